/*
 * Binds one evaluation row per item in a quick-adapter list. Every row gets the driver avatar,
 * name, plate, waybill number and time. The item's type then picks one of two looks: a pending row
 * with the route and an evaluate button, or a posted or received evaluation with its rank, label,
 * text and up to three pictures. Because rows are recycled, each branch sets the visibility of
 * every view the other branch changes. Clicks on the button or the pictures go to the adapter's
 * child-click listener.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.fragment.CommentFragment;
import com.weltedor.tools.bean.CommentItemDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.glide.GlideUtils;

import java.util.List;

/**
 * 评价列表：待评价的运单显示“评价”按钮，发表的/收到的评价显示等级、标签、内容及最多三张图片
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentItemDataBean, BaseViewHolder> {

    public CommentListAdapter() {
        super(R.layout.layout_comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemDataBean item) {
        GlideUtils.glideShowCircleImage(helper.getView(R.id.iv_comment_avatar), item.getDriverPhoto(), R.mipmap.ic_default_driver_circle);
        // Null or empty strings show as empty text, and a create time of 0 or less leaves the time
        // blank.
        helper.setText(R.id.tv_comment_name, formatText(item.getDriverName()))
                .setText(R.id.tv_comment_car_plate_number, formatText(item.getCarPlateNumber()))
                .setText(R.id.tv_comment_order_num, "运单号: " + formatText(item.getOrderNum()))
                .setText(R.id.tv_comment_time, item.getCreateTime() > 0 ? TimeUtils.milliseconds2String(item.getCreateTime()) : "");

        // 待评价：只显示运单信息及评价按钮
        if (item.getType() == CommentFragment.TYPE_WAIT_EVALUATE) {
            // setGone's boolean means "show": the route and button appear, every evaluation view
            // is hidden, and the button's click goes to the child-click listener.
            helper.setText(R.id.tv_comment_address, formatText(item.getFormCity()) + " → " + formatText(item.getToCity()))
                    .setGone(R.id.tv_comment_address, true)
                    .setGone(R.id.bt_pjlist, true)
                    .setGone(R.id.tv_comment_rank, false)
                    .setGone(R.id.tv_comment_label, false)
                    .setGone(R.id.tv_comment_text, false)
                    .setGone(R.id.ll_comment_pic_area, false)
                    .addOnClickListener(R.id.bt_pjlist);
            return;
        }

        // Evaluated rows hide the pending-only views and show the rank, which maps 1 to 3 to text
        // and any other value to empty.
        helper.setGone(R.id.tv_comment_address, false)
                .setGone(R.id.bt_pjlist, false)
                .setGone(R.id.tv_comment_rank, true)
                .setText(R.id.tv_comment_rank, formatRank(item.getEvaluateRank()));

        String label = item.getEvaluateLabel();
        // The label and text rows are shown only when they have content.
        helper.setGone(R.id.tv_comment_label, !DataUtils.isNullString(label))
                .setText(R.id.tv_comment_label, formatText(label));

        String text = item.getEvaluateText();
        helper.setGone(R.id.tv_comment_text, !DataUtils.isNullString(text))
                .setText(R.id.tv_comment_text, formatText(text));

        // 最多显示三张图片，按下标对应 imgv_one、imgv_two、imgv_three
        List<String> picList = item.getEvaluatePicList();
        // The picture area is hidden when the list is empty.
        helper.setGone(R.id.ll_comment_pic_area, !picList.isEmpty());
        int[] picIds = {R.id.imgv_one, R.id.imgv_two, R.id.imgv_three};
        for (int i = 0; i < picIds.length; i++) {
            ImageView imageView = helper.getView(picIds[i]);
            // Example: two pictures show imgv_one and imgv_two and hide imgv_three, even if a
            // recycled row had shown a third picture.
            if (i < picList.size()) {
                helper.setGone(picIds[i], true);
                GlideUtils.glideShowImage(imageView, picList.get(i));
            } else {
                helper.setGone(picIds[i], false);
            }
        }
        // Registered on all three slots; hidden ones receive no taps.
        helper.addOnClickListener(R.id.imgv_one, R.id.imgv_two, R.id.imgv_three);
    }

    private String formatText(String text) {
        return DataUtils.isNullString(text) ? "" : text;
    }

    /**
     * 1-好评，2-中评，3-差评
     */
    private String formatRank(int rank) {
        if (rank == 1) {
            return "好评";
        } else if (rank == 2) {
            return "中评";
        } else if (rank == 3) {
            return "差评";
        }
        return "";
    }
}
