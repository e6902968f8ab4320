/*
 * Encodes text as a QR code with ZXing and paints the module matrix into an ARGB bitmap, black for
 * set modules and white for the rest. Empty input, a non-positive size or an encoder error all
 * return null instead of throwing.
 */
package com.weltedor.tools.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.log.LogUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成工具
 */
public final class QrUtils {

    /**
     * 默认边长（像素）
     */
    private static final int DEFAULT_SIZE = 500;

    private QrUtils() {
    }

    /**
     * 生成默认大小的二维码
     *
     * @param content 二维码内容
     * @return 二维码图片，内容为空或生成失败时为 null
     */
    public static Bitmap buildQrCode(String content) {
        return buildQrCode(content, DEFAULT_SIZE);
    }

    /**
     * 生成二维码（黑色码点，白色背景，UTF-8 编码，容错等级 M）
     *
     * @param content 二维码内容
     * @param size    边长（像素）
     * @return 二维码图片，内容为空或生成失败时为 null
     */
    public static Bitmap buildQrCode(String content, int size) {
        if (DataUtils.isNullString(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // Uses a one-module quiet zone instead of ZXing's larger default border, so more of the
        // image is code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Width and height are read back from the matrix rather than assumed, since a
            // requested size smaller than the code needs gives a larger matrix.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout that matches setPixels with stride width: in a 500-wide
                    // image, pixel (3, 2) goes to index 2*500+3 = 1003.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.getInstance().showErrorLog("二维码生成失败：" + e.getMessage());
            return null;
        }
    }
}
