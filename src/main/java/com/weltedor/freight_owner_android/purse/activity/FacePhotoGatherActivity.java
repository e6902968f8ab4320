/*
 * Saves a snapshot of the preview view as a JPEG and hands its path back: the take-photo button
 * calls takePhoto, which draws the view into a bitmap, writes it to the cache directory and sets
 * RESULT_OK with the path under KEY_OUT_PIC_PATH. If writing fails the user gets a toast and no
 * result is set.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 人脸照片采集：拍下取景框内的画面，保存为本地 jpg，把路径（outPicPath）返回给调用页。
 * 这里没有接入相机，取景框只是一块普通的视图，拍照即保存它当前的画面。
 */
public class FacePhotoGatherActivity extends NormalActivity {

    /**
     * Key callers read from the result Intent to get the absolute file path.
     */
    public static final String KEY_OUT_PIC_PATH = "outPicPath";

    /**
     * 打开人脸照片采集页
     *
     * @param activity 跳转的基类
     * @param callback 结果回调：RESULT_OK 时 data 中的 outPicPath 为照片的本地路径
     */
    public static void start(BaseActivity activity, BaseActivity.OnActivityCallback callback) {
        activity.startActivityForResult(new Intent(activity, FacePhotoGatherActivity.class), callback);
    }

    private FrameLayout mFlFacePreview;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_face_photo_gather;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("人脸采集");
        mFlFacePreview = findViewById(R.id.fl_face_preview);
        setOnClickListener(R.id.btn_take_face_photo);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
    }

    /**
     * 拍照：保存取景框画面
     */
    private void takePhoto() {
        // 未完成布局时按 480x640 取画面
        int width = mFlFacePreview.getWidth() > 0 ? mFlFacePreview.getWidth() : 480;
        int height = mFlFacePreview.getHeight() > 0 ? mFlFacePreview.getHeight() : 640;
        // ARGB_8888 takes 4 bytes per pixel, e.g. 480x640 uses about 1.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Renders the view's current content into the bitmap at the chosen size.
        mFlFacePreview.draw(new Canvas(bitmap));
        // Timestamped name keeps earlier snapshots from being overwritten.
        File file = new File(getCacheDir(), "face_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(2, "照片保存失败，请重试");
            return;
        } finally {
            // Recycled on success and failure alike; only the file is used afterwards.
            bitmap.recycle();
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_OUT_PIC_PATH, file.getAbsolutePath());
        setActivityResult(intent, RESULT_OK);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_take_face_photo) {
            takePhoto();
        }
    }
}
