/*
 * Lists known vehicles and their drivers. Each row shows plate, length and use type on top, driver
 * name and trade count below, and a circular driver photo loaded from the image server address
 * joined to the photo path. Taps on the phone and view buttons are forwarded through the adapter's
 * child click listener.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ShuCheListBean;
import com.weltedor.freight_owner_android.utils.GlideUtils;

import java.util.List;

public class GarageCookedcarAdapter extends BaseQuickAdapter<ShuCheListBean,BaseViewHolder> {
    private Context mContext;
    private String address="";
    public GarageCookedcarAdapter(Context context,String serviceAddress,List<ShuCheListBean> data) {
        super(R.layout.item_cookedcar, data);
        mContext = context;
        address = serviceAddress;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShuCheListBean item) {
        helper.setText(R.id.tv_top, item.getCar_plate_number()+"  "+item.getCar_length()+"米/"+item.getCar_use_type())
                .setText(R.id.tv_bottom,item.getDriver_name()+"  交易量"+item.getDriver_make_good())
                .addOnClickListener(R.id.tv_dianhua)
                .addOnClickListener(R.id.tv_chakan);
        ImageView imgv = helper.getView(R.id.iv_avatar);
        GlideUtils.getInstance().LoadContextCircleBitmap(mContext, address+item.getDriver_photo(), imgv);
    }

    //设置图片地址
    public void setServiceAddress(String addresss){
        // convert reads the prefix at bind time, so only rows bound after this call use it; rows
        // already on screen keep their images until they are rebound.
        address = addresss;
    }
}
