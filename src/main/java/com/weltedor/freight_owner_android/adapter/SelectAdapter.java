/*
 * Lists companies by name in item_select_com, with an icon that shows whether each bean's isSelect
 * flag is set. The flag is only read here, so changing the selection means updating the bean and
 * binding the row again.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.CompanyEntity;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<CompanyEntity.CompanyListsBean, BaseViewHolder> {

    public SelectAdapter(Context context, List<CompanyEntity.CompanyListsBean> data) {
        super(R.layout.item_select_com, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyEntity.CompanyListsBean item) {
        ImageView imgv_company_item = helper.getView(R.id.imgv_company_item);
        helper.setText(R.id.tv_name_com, ""+item.getCompanyName());
        // One of the two mipmap icons is always set, so a recycled row never keeps the previous
        // item's mark.
        if (item.isSelect()){
            imgv_company_item.setImageResource(R.mipmap.yes);
        }else {
            imgv_company_item.setImageResource(R.mipmap.wei_duihao);
        }
    }
}
