/*
 * A dialog that shows a QR bitmap with start and end addresses, a type label and a stored user
 * name, and can save the panel as an image file. onCreate sizes the panel to the screen, toggles
 * optional rows and fills in text, and a debounced tap on tv_qr calls saveView. saveView measures
 * and lays out llMa to the screen width, draws it through viewConversionBitmap into a bitmap,
 * writes it under external storage's Pictures folder and broadcasts the file to the media scanner.
 * Views are usable only after onCreate has run ButterKnife.bind.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.utils.ButtonUtils;
import com.weltedor.freight_owner_android.utils.DpToPx;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class QRcodeDialog extends AppCompatDialog {

    @BindView(R.id.qr_imageview)
    ImageView qrImageview;
    @BindView(R.id.tv_adress_ma)
    TextView tvAdressStart;
    @BindView(R.id.tv_adress_end_ma)
    TextView tvAdressEnd;
    @BindView(R.id.tv_type_ma)
    TextView tvTypeMa;
    @BindView(R.id.tv_name_ma)
    TextView tvNameMa;
    @BindView(R.id.fl_ma)
    FrameLayout flMa;
    @BindView(R.id.ll_ma)
    LinearLayout llMa;
    @BindView(R.id.ll_erweima)
    LinearLayout llErweima;
    private Bitmap bitmap;
    /**
     * Start here as empty strings but are replaced by whatever the constructor receives, null
     * included.
     */
    private String adress_start = "", adress_end = "", type = "";
    private Activity context;

    public QRcodeDialog(Activity context, Bitmap bitmap, String adress_start, String adress_end, String type) {
        super(context);
        this.context = context;
        this.bitmap = bitmap;
        this.adress_start = adress_start;
        this.adress_end = adress_end;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_qrcode_dialog);
        ButterKnife.bind(this);
        // Panel width is the screen width from MyApplication minus 30dp; for a width of 1080 and a
        // dip2px result of 90, the panel becomes 990 pixels wide.
        float dimension = MyApplication.width - DpToPx.dip2px(context, 30);
        ViewGroup.LayoutParams linearParams = llErweima.getLayoutParams();
        // 宽度设为屏幕宽度减去30dp
        linearParams.width = (int) dimension;
        llErweima.setLayoutParams(linearParams);
        // An empty or null type hides the frame and both address rows, leaving just the code and
        // name.
        if (TextUtils.isEmpty(type)) {
            flMa.setVisibility(View.GONE);
            tvAdressEnd.setVisibility(View.GONE);
            tvAdressStart.setVisibility(View.GONE);
        } else {
            flMa.setVisibility(View.VISIBLE);
            tvAdressEnd.setVisibility(View.VISIBLE);
            tvAdressStart.setVisibility(View.VISIBLE);
        }
        // The name comes from shared preferences under the key "name"; with none stored, its row
        // is hidden rather than left blank.
        String name = RxSPTool.getString(context, "name");
        if (TextUtils.isEmpty(name)) {
            tvNameMa.setVisibility(View.GONE);
        } else {
            tvNameMa.setVisibility(View.VISIBLE);
            tvNameMa.setText(DpToPx.replaceNameX(name));
        }
        qrImageview.setImageBitmap(bitmap);
        tvAdressStart.setText(adress_start);
        tvAdressEnd.setText(adress_end);
        tvTypeMa.setText(type);
    }

    /**
     * Double taps on tv_qr within ButtonUtils' interval are ignored, so one tap yields one saved
     * file; errors from saving are printed, not rethrown.
     */
    @OnClick(R.id.tv_qr)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_qr) {
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_qr)) {
                try {
                    saveView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Saves llMa as an image; any exception along the way is swallowed, so on failure there is no
     * toast and the dialog stays open.
     */
    public void saveView() {
        try {

            // 生成bitmap
            WindowManager wm = context.getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int w = outMetrics.widthPixels;
            int h = outMetrics.heightPixels;

            // The first layout gives llMa screen-sized bounds; the measure and second layout then
            // fix the width to the screen exactly and let the height shrink to content, capped at
            // the screen height.
            llMa.layout(0, 0, w, h);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(w,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(h,
                    View.MeasureSpec.AT_MOST);
            llMa.measure(widthSpec, heightSpec);
            llMa.layout(0, 0, llMa.getMeasuredWidth(), llMa.getMeasuredHeight());

            // Drawing cache settings are cleared again by destroyDrawingCache once the file is
            // written.
            llMa.setDrawingCacheEnabled(true);
            llMa.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            llMa.setDrawingCacheBackgroundColor(Color.WHITE);

            // Reads llMa's width and height as just laid out, so the measure and layout above must
            // come first.
            Bitmap bmp = viewConversionBitmap(llMa);

            File cacheDir = new File(Environment.getExternalStorageDirectory(), "Pictures");


            if (!cacheDir.exists()) cacheDir.mkdirs();
            // The file name is the current time in milliseconds plus a fixed suffix, for example
            // 1700000000000yundan.png, so repeated saves do not overwrite each other.
            String imgPath = System.currentTimeMillis() + "yundan" + ".png";
            File file = new File(cacheDir, imgPath);
            if (!file.exists()) file.createNewFile();
            FileOutputStream fos;

            fos = new FileOutputStream(file);
            // Encodes at quality 90; the bitmap is recycled right after, so it cannot be drawn
            // again.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            bmp.recycle();
            fos.flush();
            fos.close();

            llMa.destroyDrawingCache();

            ToastUtil.showToast(context, "保存成功");
            dismiss();
            // The scanner broadcast lets gallery apps index the new file; it is sent after
            // dismiss, using the Activity as context.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);


        } catch (Exception e) {
        }


    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size after filling the canvas with
     * a fixed color; a zero width or height makes createBitmap throw, which saveView's catch
     * absorbs.
     */
    private Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.parseColor("#f89504"));
        /** 先填充画布背景色，否则生成的图片背景透明 */

        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }


}
