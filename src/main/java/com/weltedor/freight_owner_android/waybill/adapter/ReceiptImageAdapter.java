/*
 * Shows an order's receipt images in a nine-grid view, where the sentinel entry "addImageTag" is
 * drawn as an add button instead of an image. Tapping the sentinel opens the picker to upload a
 * new image, tapping a real image opens the full-screen viewer, and long-pressing a real image
 * opens a dialog to replace or delete it. A picked image is compressed and uploaded under a path
 * built from the order number, and the result reaches the upload listener on the UI thread as a
 * Bundle. A delete only notifies the delete listener. mOldUrl and mNowPosition carry the tapped
 * item from the tap to the later dialog click or picker result.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;

import java.util.List;

public class ReceiptImageAdapter extends NineGridImageViewAdapter<String> {
    /**
     * Used to launch the picker and the big-image viewer, to show and hide the loading indicator,
     * and to post upload callbacks onto the UI thread.
     */
    private final BaseActivity ACTIVITY;
    /**
     * Built once here and reused for every long press; its buttons act on whatever mOldUrl and
     * mNowPosition hold when they are clicked.
     */
    private final Dialog CHANGE_IMAGE_DIALOG;
    private OnImageUploadStatusListener mOnImageUploadStatusListener;
    private OnImageDeleteStatusListener mOnImageDeleteStatusListener;
    /**
     * Grid entry of the image being replaced; it is cleared to empty for a fresh upload and copied
     * into the upload bundle under KEY_IMAGE_NAME_OLD.
     */
    private String mOldUrl = "";
    private String mOrderNum = "";
    /**
     * Index of the last tapped grid item, reported in the upload bundle and in the delete
     * callback.
     */
    private int mNowPosition = 0;

    /**
     * 补充图片key
     */
    public static final String KEY_FROM = "from";
    /**
     * KEY_IMAGE_NAME holds the new upload path, KEY_IMAGE_NAME_OLD the replaced entry (empty for a
     * new image), and KEY_NOW_POSITION the grid index.
     */
    public static final String KEY_IMAGE_NAME = "name";
    public static final String KEY_IMAGE_NAME_OLD = "nameOld";
    public static final String KEY_NOW_POSITION = "nowPosition";


    /**
     * msg is null on success and carries the upload error text on failure; the bundle uses the
     * KEY_ constants above.
     */
    public interface OnImageUploadStatusListener {
        void onImageUploadResult(boolean isSuccess, Bundle bundle, String msg);
    }

    /**
     * 图片删除监听
     */
    public interface OnImageDeleteStatusListener {
        /**
         * The adapter does not change the grid data itself, so the listener must remove the entry
         * and refresh the view.
         */
        void onImageDeleteResult(int position, String name);
    }

    public void setOnImageUploadStatusListener(OnImageUploadStatusListener onImageUploadStatusListener) {
        mOnImageUploadStatusListener = onImageUploadStatusListener;
    }

    public void setOnImageDeleteStatusListener(OnImageDeleteStatusListener onImageDeleteStatusListener) {
        mOnImageDeleteStatusListener = onImageDeleteStatusListener;
    }

    /**
     * Read when a picked image is uploaded, so it must be set before the user can pick one; the
     * default is empty.
     */
    public void setUploadOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    public ReceiptImageAdapter(BaseActivity mActivity) {
        ACTIVITY = mActivity;
        CHANGE_IMAGE_DIALOG = new Dialog(mActivity, R.style.dialog);
        View view = LayoutInflater.from(ACTIVITY).inflate(R.layout.layout_deal_pic_item, null);
        TextView tvChange = view.findViewById(R.id.tv_content);
        tvChange.setText("替换该磅单图片");
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        tvDelete.setText("删除该磅单图片");
        // 1 = replace an existing image
        tvChange.setOnClickListener(v -> {
            CHANGE_IMAGE_DIALOG.dismiss();
            startSelectedImage(1);
        });
        tvDelete.setOnClickListener(v -> {
            CHANGE_IMAGE_DIALOG.dismiss();
            // Uses the position and entry stored by the long press that opened the dialog.
            deletePic(mNowPosition, mOldUrl);
        });
        CHANGE_IMAGE_DIALOG.setContentView(view);
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String s) {
        if ("addImageTag".equals(s)) {
            imageView.setImageResource(R.mipmap.ic_add_pic_tag);
        } else {
            // Grid entries are stored as relative names and prefixed with a fixed base address; a
            // default drawable is passed as the fallback image.
            GlideUtils.glideShowImage(imageView, "https://images.example/" + s, R.mipmap.ic_default_driver);
        }
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
        // An add tap is a new upload, so mOldUrl is cleared, and the picker opens only when
        // isCanUpload allows it.
        if ("addImageTag".equals(list.get(index))) {
            if (isCanUpload()) {
                mOldUrl = "";
                mNowPosition = index;
                // 0 = upload a new image
                startSelectedImage(0);
            }
        } else {
            // The viewer receives the whole list and the tapped index.
            ShowImageUtils.showBigImage(ACTIVITY, index, true, list, true);
        }
    }

    @Override
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
        String mUrl = list.get(index);
        // Long presses on the add button do nothing, but the method still returns true, which
        // consumes the event.
        if (!"addImageTag".equals(mUrl)) {
            if (isCanReplace()) {
                mOldUrl = mUrl;
                mNowPosition = index;
                CHANGE_IMAGE_DIALOG.show();
            }
        }
        return true;
    }

    /**
     * Only forwards to the listener; with no listener set, a delete does nothing.
     */
    private void deletePic(int index, String url) {
        if (mOnImageDeleteStatusListener != null) {
            mOnImageDeleteStatusListener.onImageDeleteResult(index, url);
        }
    }

    /**
     * 图片选择
     */
    private void startSelectedImage(int from) {
        // Opens a single-image picker with camera capture and compression on and GIFs off, so
        // later code reads only the compressed file.
        PictureSelector.create(ACTIVITY)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(true)
                .isCompress(true)
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> resultList) {
                        // The loading indicator stays up until the success or error callback
                        // dismisses it.
                        ACTIVITY.showLoading();
                        // maxSelectNum(1) means only the first result exists; the compressed copy
                        // is uploaded rather than the original.
                        String mOutPath = resultList.get(0).getCompressPath();
                        String uploadName = OSSUrlConfig.createReceiptPicPath("release", mOrderNum);
                        // Captures from, both names and the position at result time, so the
                        // listener gets the values from the tap that started this upload.
                        Bundle mBundle = new Bundle();
                        mBundle.putInt(KEY_FROM, from);
                        mBundle.putString(KEY_IMAGE_NAME, uploadName);
                        mBundle.putString(KEY_IMAGE_NAME_OLD, mOldUrl);
                        mBundle.putInt(KEY_NOW_POSITION, mNowPosition);
                        OSSUtils.uploadFile(new GetOssTokenRequest(ACTIVITY), uploadName, mOutPath, true, new OSSStatusCallBack() {
                            @Override
                            public void success(String url) {
                                // Both callbacks hop onto the UI thread before touching the
                                // loading view or the listener.
                                ACTIVITY.post(() -> {
                                    ACTIVITY.dismissLoading();
                                    if (mOnImageUploadStatusListener != null) {
                                        mOnImageUploadStatusListener.onImageUploadResult(true, mBundle, null);
                                    }
                                });
                            }

                            @Override
                            public void error(String msg) {
                                ACTIVITY.post(() -> {
                                    ACTIVITY.dismissLoading();
                                    if (mOnImageUploadStatusListener != null) {
                                        mOnImageUploadStatusListener.onImageUploadResult(false, mBundle, msg);
                                    }
                                });
                            }
                        }, "jpg", "png", "jpeg");
                    }

                    // A cancelled pick leaves the loading indicator unshown and the stored state
                    // unused.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Both gates return true here; being public and non-final, they can be overridden to block
     * replace or upload.
     */
    public boolean isCanReplace () {
        return true;
    }

    public boolean isCanUpload() {
        return true;
    }
}
