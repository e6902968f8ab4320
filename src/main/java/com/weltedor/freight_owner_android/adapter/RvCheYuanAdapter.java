/*
 * Binds each CheYuanBean to an item_rv_cheyuan row: plate, length and use type on the top line,
 * driver name and trade count below, and a circular avatar loaded through GlideUtils. The phone
 * and tv_shuche views are registered as child click targets, so taps on them go to the adapter's
 * item-child click listener instead of the row click.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.CheYuanBean;
import com.weltedor.freight_owner_android.utils.GlideUtils;

import java.util.List;

public class RvCheYuanAdapter extends BaseQuickAdapter<CheYuanBean, BaseViewHolder> {

    /**
     * Kept for the GlideUtils call, which needs a Context. BaseQuickAdapter inflates the row
     * layout itself.
     */
    private final Context context;

    public RvCheYuanAdapter(Context context, List<CheYuanBean> data) {
        super(R.layout.item_rv_cheyuan, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheYuanBean item) {
        helper.setText(R.id.tv_top, item.getCarPlateNumber()+"  "+item.getCarLength()+"米/"+item.getCarUseType())
        .setText(R.id.tv_bottom, item.getDriverName()+"  交易量"+item.getDriverMakeGood()+"")
        .addOnClickListener(R.id.tv_dianhua)
        .addOnClickListener(R.id.tv_shuche);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The avatar URL is the item's picture-address prefix joined straight to the driver photo
        // path, with no separator added between them.
        GlideUtils.getInstance().LoadContextCircleBitmap(context, item.getPicAddress() + item.getDriverPhoto(),iv_avatar);
    }
}
