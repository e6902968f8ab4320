/*
 * Shows a grid of receipt image paths for one split order, plus a trailing placeholder entry that
 * opens the image picker when changes are allowed. Tapping a picture opens the full-size viewer.
 * Long-pressing one stores its path and position in mOldUrl and mNowPosition and shows a dialog to
 * replace or delete it. A picked image is uploaded to object storage, then registered with the
 * server by uploadImage or replaceImage, while deletePic removes one; each success edits DATA,
 * refreshes the grid and passes the listener the paths without the placeholder.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.waybill.request.DeletePicRequest;
import com.weltedor.freight_owner_android.waybill.request.SetSubWaybillReturnPicInfoRequest;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每张小单的司机回单列表及收货单据列表
 */
public class SpiltReceiptListAdapter extends RecyclerView.Adapter<SpiltReceiptListAdapter.ViewHolder> {

    /**
     * 回单可以上传的最大数值
     */
    private static final int MAX_SPILT_RECEIPT_IMG = 10;

    /**
     * 列表中“添加图片”项的占位标记
     */
    private static final String ADD_IMAGE_TAG = "addImageTag";

    private final BaseActivity ACTIVITY;
    /**
     * Passed unchanged into every upload, replace and delete request, so the server knows which
     * receipt list of the split order to edit.
     */
    private final int RECEIPT_TYPE;
    private final String ORDER_SPLIT_ID;
    private final String ORDER_NUM;// 运单号
    private final boolean CAN_MODIFY_INFO;// 能够修改信息
    /**
     * The adapter's own copy of the paths, optionally followed by the ADD_IMAGE_TAG placeholder;
     * adding or removing the placeholder here leaves the caller's list untouched.
     */
    private final List<String> DATA;
    private final Dialog CHANGE_IMAGE_DIALOG;
    private final OnReceiptChangeListener LISTENER;
    /**
     * Set by the click handlers before the picker or a request starts, and read later when the
     * asynchronous callbacks arrive; empty means the flow adds rather than replaces.
     */
    private String mOldUrl;// 替换图片的原始地址
    private int mNowPosition;// 当前操作的位置

    public SpiltReceiptListAdapter(BaseActivity activity, int receiptType,
                                   String orderSplitId, String orderNum, boolean canModifyInfo,
                                   List<String> receiptList, OnReceiptChangeListener l) {
        this.mOldUrl = "";
        this.mNowPosition = 0;
        this.ACTIVITY = activity;
        this.RECEIPT_TYPE = receiptType;
        this.ORDER_SPLIT_ID = orderSplitId;
        this.ORDER_NUM = orderNum;
        this.CAN_MODIFY_INFO = canModifyInfo;
        // Copies the list so the placeholder inserted below never reaches the list passed in.
        this.DATA = new ArrayList<>(receiptList);
        this.LISTENER = l;

        // The replace/delete dialog is built once per adapter and reused by every long press;
        // mOldUrl and mNowPosition tell it which picture to act on.
        this.CHANGE_IMAGE_DIALOG = new Dialog(activity, R.style.dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_deal_pic_item, null);
        TextView contentTv = dialogView.findViewById(R.id.tv_content);
        contentTv.setText("替换该磅单图片");
        TextView deleteTv = dialogView.findViewById(R.id.tv_delete);
        deleteTv.setText("删除该磅单图片");

        // Dismisses the dialog before opening the picker; any value of from above 0 takes the
        // replace path after upload.
        contentTv.setOnClickListener(view -> {
            CHANGE_IMAGE_DIALOG.dismiss();
            // 替换图片
            startSelectedImage(1);
        });
        deleteTv.setOnClickListener(view -> {
            CHANGE_IMAGE_DIALOG.dismiss();
            // 删除图片
            deletePic();
        });
        CHANGE_IMAGE_DIALOG.setContentView(dialogView);

        // Appends a placeholder only when there are fewer than 10 entries, none is already a
        // placeholder, and changes are allowed. For example, 3 paths become 4 entries, while 10
        // paths get no placeholder, so the grid stays full.
        boolean needAddTag = true;
        if (DATA.size() < MAX_SPILT_RECEIPT_IMG) {
            for (int index = 0, count = DATA.size(); index < count; index++) {
                if (ADD_IMAGE_TAG.equals(DATA.get(index))) {
                    needAddTag = false;
                    break;
                }
            }

            if (needAddTag && CAN_MODIFY_INFO) {
                DATA.add(ADD_IMAGE_TAG);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spilt_receipt_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The value for this position is captured by the click lambdas below, so they decide
        // between add and view from this bind's value.
        String url = DATA.get(position);
        if (ADD_IMAGE_TAG.equals(url)) {
            // 添加图片标签
            holder.mAddReceiptImage.setVisibility(View.VISIBLE);
            holder.mReceiptImage.setVisibility(View.GONE);
        } else {
            holder.mAddReceiptImage.setVisibility(View.GONE);
            holder.mReceiptImage.setVisibility(View.VISIBLE);
            // 图片地址
            GlideUtils.glideShowImage(holder.mReceiptImage, "https://receipt-images.example/" + url, R.mipmap.ic_default_driver);
        }
        // The position goes into the view tag and is read back when the view is clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // A placeholder tap is handled as an add only when changes are allowed; clearing
            // mOldUrl marks the flow as an add. Any other tap opens the viewer at that index.
            if (ADD_IMAGE_TAG.equals(url) && CAN_MODIFY_INFO) {
                // 点击添加按钮
                mOldUrl = "";
                mNowPosition = pos;
                startSelectedImage(0);
            } else {
                // 查看大图
                ShowImageUtils.showBigImage(ACTIVITY, pos, true, DATA, true);
            }
        });

        // Returning false for the placeholder or in read-only mode leaves the long press
        // unconsumed, so no dialog appears.
        holder.itemView.setOnLongClickListener(view -> {
            if (!ADD_IMAGE_TAG.equals(url) && CAN_MODIFY_INFO) {
                mOldUrl = url;
                mNowPosition = (int) view.getTag();
                CHANGE_IMAGE_DIALOG.show();
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return DATA.size();
    }

    /**
     * @param from 0-添加图片
     *             >0-替换图片
     */
    private void startSelectedImage(final int from) {
        // Single-image gallery with camera and compression enabled and GIFs excluded, so onResult
        // can read the compressed path of the first item.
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
                    public void onResult(List<LocalMedia> result) {
                        ACTIVITY.showLoading();
                        String compressPath = result.get(0).getCompressPath();
                        // A new object name is built from the order number; after a successful
                        // upload this same name is what the server gets.
                        final String name = OSSUrlConfig.createReceiptPicPath("release", ORDER_NUM);
                        // The trailing arguments list the accepted extensions, and the true flag
                        // is passed to OSSUtils as is. Both callbacks go through ACTIVITY.post
                        // before touching the loading dialog or the list.
                        OSSUtils.uploadFile(new GetOssTokenRequest(ACTIVITY), name, compressPath, true,
                                new OSSStatusCallBack() {
                                    @Override
                                    public void success(String res) {
                                        ACTIVITY.post(() -> {
                                            ACTIVITY.dismissLoading();
                                            if (from > 0) {
                                                replaceImage(name);
                                            } else {
                                                uploadImage(name);
                                            }
                                        });
                                    }

                                    @Override
                                    public void error(String error) {
                                        ACTIVITY.post(() -> {
                                            ACTIVITY.dismissLoading();
                                            // With an empty error text, a generic failure message
                                            // is chosen according to whether this was a replace or
                                            // an add.
                                            if (DataUtils.isNullString(error)) {
                                                ToastUtils.show(2,
                                                        from > 0 ? "磅单图片替换失败，请稍后重试" : "磅单图片上传失败，请稍后重试");
                                            } else {
                                                ToastUtils.show(2, error);
                                            }
                                        });
                                    }
                                }, "jpg", "png", "jpeg");
                    }

                    // A cancelled pick needs no cleanup, because the loading indicator only
                    // appears once a result arrives.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Registers a newly uploaded path with the server. mNowPosition still points at the
     * placeholder that was tapped.
     */
    private void uploadImage(String url) {
        NetUtils.getInstance().startRequest(
                new SetSubWaybillReturnPicInfoRequest(ACTIVITY, ORDER_SPLIT_ID).uploadImage(RECEIPT_TYPE, url),
                ACTIVITY.getLoadingDialog(), new OnResponseListener<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.show(3, msg);
                        // The placeholder slot becomes the new path, and a fresh placeholder is
                        // appended if there is room. With 3 paths plus the placeholder at index 3,
                        // set(3) gives 4 paths and the placeholder is appended as the 5th entry;
                        // with 9 paths plus the placeholder, the result is 10 paths and no
                        // placeholder.
                        DATA.set(mNowPosition, url);
                        if (DATA.size() < MAX_SPILT_RECEIPT_IMG) {
                            DATA.add(ADD_IMAGE_TAG);
                        }

                        notifyDataSetChanged();

                        // The listener gets only real paths; the owning list binds this to a bean
                        // setter, which keeps the split order's data in step with the grid.
                        List<String> urlList = new ArrayList<>();
                        for (int index = 0, count = DATA.size(); index < count; index++) {
                            String item = DATA.get(index);
                            if (!ADD_IMAGE_TAG.equals(item)) {
                                urlList.add(item);
                            }
                        }
                        if (LISTENER != null) {
                            LISTENER.onReceiptChange(urlList);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(2, msg);
                    }
                });
    }

    // 替换图片
    private void replaceImage(final String url) {
        // Sends both the old path from the long press and the new path; the list size is
        // unchanged, so the placeholder never needs adjusting.
        NetUtils.getInstance().startRequest(
                new SetSubWaybillReturnPicInfoRequest(ACTIVITY, ORDER_SPLIT_ID)
                        .replaceImage(RECEIPT_TYPE, mOldUrl, url),
                ACTIVITY.getLoadingDialog(), new OnResponseListener<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.show(3, msg);
                        DATA.set(mNowPosition, url);
                        notifyDataSetChanged();

                        List<String> urlList = new ArrayList<>();
                        for (int index = 0, count = DATA.size(); index < count; index++) {
                            String url = DATA.get(index);
                            if (!ADD_IMAGE_TAG.equals(url)) {
                                urlList.add(url);
                            }
                        }
                        if (LISTENER != null) {
                            LISTENER.onReceiptChange(urlList);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(2, msg);
                    }
                });
    }

    // 删除图片
    private void deletePic() {
        NetUtils.getInstance().startRequest(
                new DeletePicRequest(ACTIVITY, ORDER_SPLIT_ID, mOldUrl, RECEIPT_TYPE, 1),
                ACTIVITY.getLoadingDialog(), (msg, data) -> {
                    ToastUtils.show(3, "删除成功");

                    // The size is taken before removal. A full grid of 10 paths with no
                    // placeholder drops to 9 and gets the placeholder back; a grid that already
                    // has a placeholder keeps it.
                    int len = DATA.size();
                    DATA.remove(mNowPosition);
                    // 列表已满（没有添加按钮）时，删除后补回添加按钮
                    if (len == MAX_SPILT_RECEIPT_IMG && !DATA.contains(ADD_IMAGE_TAG)) {
                        DATA.add(ADD_IMAGE_TAG);
                    }

                    notifyDataSetChanged();

                    List<String> urlList = new ArrayList<>();
                    for (int index = 0, count = DATA.size(); index < count; index++) {
                        String url = DATA.get(index);
                        if (!ADD_IMAGE_TAG.equals(url)) {
                            urlList.add(url);
                        }
                    }
                    if (LISTENER != null) {
                        LISTENER.onReceiptChange(urlList);
                    }
                });
    }

    /**
     * Called after every successful add, replace or delete, with a newly built list of paths only.
     */
    public interface OnReceiptChangeListener {
        void onReceiptChange(List<String> receiptList);
    }


    /**
     * Each row inflates both image views; onBindViewHolder shows exactly one of them, depending on
     * whether the entry is the placeholder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mAddReceiptImage;
        private final ImageView mReceiptImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mAddReceiptImage = itemView.findViewById(R.id.iv_add_receipt_image);
            mReceiptImage = itemView.findViewById(R.id.iv_receipt_image);
        }
    }
}
