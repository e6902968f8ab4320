// Stand-in for the Baidu OCR UI camera screen (com.baidu.ocr.ui.camera.CameraActivity, copied into this package by the app):
// no camera here; it writes a placeholder photo to the requested file and returns RESULT_OK.
package com.weltedor.freight_owner_android.baidu.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照页（替身）：读取 extra outputFilePath（保存路径）和 contentType（IDCardFront / IDCardBack / general），
 * 把一张纯色的占位照片写到该路径后立即返回 RESULT_OK，返回的 Intent 带回同样的 contentType。
 */
public class CameraActivity extends Activity {

    /**
     * The caller passes the output path and the content type. Only the content type is sent back
     * in the result Intent.
     */
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    /**
     * Any other value, or a missing content type, produces a gray image.
     */
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is set, because the activity finishes within onCreate.
        super.onCreate(savedInstanceState);
        String outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        // An empty path or a failed write returns RESULT_CANCELED with no data Intent.
        if (TextUtils.isEmpty(outputFilePath) || !writePlaceholder(new File(outputFilePath), contentType)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        // Echoing the content type lets the caller's result handler tell whether a front, back or
        // general photo was written.
        result.putExtra(KEY_CONTENT_TYPE, contentType);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * 身份证正反面与普通照片用不同颜色，便于区分
     */
    private boolean writePlaceholder(File file, String contentType) {
        int color;
        if (CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
            color = Color.rgb(0x42, 0x85, 0xF4);
        } else if (CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
            color = Color.rgb(0x34, 0xA8, 0x53);
        } else {
            color = Color.GRAY;
        }
        File dir = file.getParentFile();
        // Creates missing parent directories. If that fails, the method returns false before any
        // file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A 320x200 bitmap filled with a single color is written as JPEG at quality 90. An
        // existing file at the path is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The stream is closed by try-with-resources. Either a false return from compress or an
        // IOException reports failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs on every path, so the bitmap's pixel memory is freed whether the write
            // succeeded or not.
            bitmap.recycle();
        }
    }
}
