/*
 * Binds receipt image paths into a grid of square cells. fromShenhe sets the cell size: six
 * columns after 60dp is subtracted from the screen width, otherwise three columns after 20dp is
 * subtracted.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.utils.DpToPx;

import java.util.List;

public class HuidanShouAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String serverAddress = "";
    private Context context;
    private boolean fromShenhe;

    public HuidanShouAdapter(Context context, List<String> data, String serverAddress, boolean fromShenhe) {
        super(R.layout.item_gv_huidan_sh, data);
        this.context = context;
        this.fromShenhe = fromShenhe;
        this.serverAddress = serverAddress;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        float ff;
        if (fromShenhe) {
            // For example, a width of 1080 pixels with a 60dp margin of 180 pixels gives cells of
            // (1080 - 180) / 6 = 150 pixels. The int cast drops any fraction.
            ff = (MyApplication.width - DpToPx.dip2px(context, 60)) * 1.0f / 6;
        } else {
            ff = (MyApplication.width - DpToPx.dip2px(context, 20)) * 1.0f / 3;
        }
        ImageView imgv = helper.getView(R.id.imgv_huidan_sh_item);
        ViewGroup.LayoutParams params = imgv.getLayoutParams();
        params.height = (int) ff;
        params.width = (int) ff;
        imgv.setLayoutParams(params);
        // The literal item "zhanwei" marks a slot that shows the local addhuidan image instead of
        // a server image.
        if ("zhanwei".equals(item)) {
            Glide.with(context).load(R.mipmap.addhuidan).into(imgv);
        } else {
            String addr = serverAddress + item;
            // A remote load that fails shows car_avatar instead.
            RequestOptions options = RequestOptions.errorOf(R.mipmap.car_avatar);
            Glide.with(context).load(addr).apply(options).into(imgv);
        }
    }
}
