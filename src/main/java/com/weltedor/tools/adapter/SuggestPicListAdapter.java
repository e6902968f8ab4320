/*
 * Shows OSS object names as an image grid, with an optional add cell at the end. The constructor
 * drops blank names and then calls updateAddPicTag. That method keeps one rule: the add marker,
 * when present, is the single last item, and it exists only while editable and under five
 * pictures. Tapping the add cell runs startSelectedImage, which hands the chosen path to
 * uploadPic. The upload callback posts back through the activity, appends the returned key and
 * reapplies the rule. getSuggestPicData joins every non-marker item with commas for the caller to
 * submit.
 */
package com.weltedor.tools.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.request.IRequest;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议图片列表适配器：列表项为图片在 OSS 上的对象名。
 * 可编辑时末尾多一个“添加”格（最多 {@link #MAX_PIC_NUM} 张），点击添加格选择一张图片并上传，图片右上角可删除；
 * 点击图片查看大图。
 */
public class SuggestPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * 添加格的标记，不是图片
     */
    private static final String ADD_PIC_TAG = "addPicTag";

    /**
     * 最多图片数
     */
    private static final int MAX_PIC_NUM = 5;

    /**
     * 图片域名前缀（与查看大图一致）
     */
    private static final String PIC_URL_PREFIX = "https://pics.example/";

    private final BaseActivity ACTIVITY;
    /**
     * Passed unchanged to OSSUtils.uploadImageFile on every upload, together with the directory
     * that OSSUrlConfig builds from ENV.
     */
    private final IRequest TOKEN_REQUEST;
    private final String ENV;
    private final boolean IS_EDITABLE;

    /**
     * @param activity     当前页面
     * @param tokenRequest 获取 OSS 上传凭证的请求
     * @param env          OSS 环境目录（如 release）
     * @param data         已有图片的对象名
     * @param isEditable   是否可添加、删除图片
     */
    public SuggestPicListAdapter(BaseActivity activity, IRequest tokenRequest, String env,
                                 ArrayList<String> data, boolean isEditable) {
        // A null list is replaced by an empty one, so getData() is never null in the cleanup loop
        // below.
        super(R.layout.layout_suggest_pic_list_item, data == null ? new ArrayList<>() : data);
        ACTIVITY = activity;
        TOKEN_REQUEST = tokenRequest;
        ENV = env;
        IS_EDITABLE = isEditable;
        // 空的对象名（如 "a,,b" 拆出的空项）不显示
        for (int i = getData().size() - 1; i >= 0; i--) {
            if (DataUtils.isNullString(getData().get(i))) {
                getData().remove(i);
            }
        }
        // Appends the add cell when editable with fewer than five pictures; for example, two
        // pictures give three items.
        updateAddPicTag();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        boolean isAddTag = ADD_PIC_TAG.equals(item);
        ImageView ivPic = helper.getView(R.id.iv_suggest_pic);
        // The add cell shows a fixed icon, while real items load the prefix plus the trimmed
        // object name through Glide.
        if (isAddTag) {
            ivPic.setImageResource(R.mipmap.ic_add_pic_tag);
        } else {
            GlideUtils.glideShowImage(ivPic, PIC_URL_PREFIX + item.trim());
        }
        // The delete badge appears only on real pictures, and only when the list is editable.
        helper.setGone(R.id.iv_delete_suggest_pic, IS_EDITABLE && !isAddTag);
        ivPic.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind time, because deletions
            // shift items; a negative (detached) or out-of-range position is ignored.
            int position = helper.getAdapterPosition();
            if (position < 0 || position >= getData().size()) {
                return;
            }
            if (ADD_PIC_TAG.equals(getData().get(position))) {
                startSelectedImage();
            } else {
                // Passes the list without the marker; because the marker is always last, the
                // clicked position indexes the same picture in that list.
                ShowImageUtils.showBigImage(ACTIVITY, position, true, getSuggestPicList(), false);
            }
        });
        helper.getView(R.id.iv_delete_suggest_pic).setOnClickListener(v -> {
            int position = helper.getAdapterPosition();
            // Stale positions and the add cell itself are ignored.
            if (position < 0 || position >= getData().size() || ADD_PIC_TAG.equals(getData().get(position))) {
                return;
            }
            // After removal, updateAddPicTag re-adds the marker once the count drops below five;
            // for example, deleting one of five pictures brings the add cell back. A full refresh
            // follows because the item count can change by more than one.
            getData().remove(position);
            updateAddPicTag();
            notifyDataSetChanged();
        });
    }

    /**
     * 已有图片的对象名，用“,”连接（没有图片时为空字符串）
     */
    public String getSuggestPicData() {
        // The separator goes before every item except the first, so [a, b] gives "a,b".
        StringBuilder builder = new StringBuilder();
        for (String pic : getSuggestPicList()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(pic);
        }
        return builder.toString();
    }

    /**
     * 已有图片的对象名（不含添加格）
     */
    private List<String> getSuggestPicList() {
        List<String> list = new ArrayList<>();
        for (String pic : getData()) {
            if (!ADD_PIC_TAG.equals(pic)) {
                list.add(pic);
            }
        }
        return list;
    }

    /**
     * 可编辑且未满时末尾保留一个添加格，满了或不可编辑时去掉
     */
    private void updateAddPicTag() {
        // Removing first makes the call repeatable and keeps the marker last: four pictures plus
        // marker end as four plus marker again, and five pictures end with no marker.
        getData().remove(ADD_PIC_TAG);
        if (IS_EDITABLE && getData().size() < MAX_PIC_NUM) {
            getData().add(ADD_PIC_TAG);
        }
    }

    /**
     * 选择一张图片，压缩后上传到 OSS，成功后加入列表
     */
    private void startSelectedImage() {
        // Allows a single image, camera included and GIFs excluded, with compression on; onResult
        // uses only the first result.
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
                        // A null or empty result uploads nothing.
                        if (result == null || result.isEmpty()) {
                            return;
                        }
                        LocalMedia media = result.get(0);
                        // Uses the compressed file when the selector produced one, otherwise the
                        // original path.
                        String path = DataUtils.isNullString(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                        uploadPic(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 上传图片，回调切回主线程
     */
    private void uploadPic(String localPath) {
        // The loading dialog is shown before the upload and dismissed on both success and error.
        ACTIVITY.showLoading();
        OSSUtils.uploadImageFile(TOKEN_REQUEST, OSSUrlConfig.createProposalPicPath(ENV), localPath, true, new OSSStatusCallBack() {
            @Override
            public void success(String ossUrlKey) {
                // Both callbacks are re-posted through the activity, so list changes and
                // notifyDataSetChanged run on the activity's handler thread rather than the upload
                // thread.
                ACTIVITY.post(() -> {
                    ACTIVITY.dismissLoading();
                    // The marker is taken off first so the new key lands before the add cell;
                    // updateAddPicTag then restores the marker only if the count is still under
                    // five, so the fifth upload leaves no add cell.
                    getData().remove(ADD_PIC_TAG);
                    getData().add(ossUrlKey);
                    updateAddPicTag();
                    notifyDataSetChanged();
                });
            }

            @Override
            public void error(String msg) {
                ACTIVITY.post(() -> {
                    ACTIVITY.dismissLoading();
                    // An empty error message falls back to a fixed retry prompt.
                    ToastUtils.show(2, DataUtils.isNullString(msg) ? "图片上传失败，请重新上传" : msg);
                });
            }
        });
    }
}
