/*
 * Shows saved usual addresses, one row per bean, with a label and the loading and unloading
 * address and area text. The delete and modify icons are registered as child clicks. The host
 * handles those clicks and uses the position helpers here to read a row's id or bean, or to remove
 * it.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UsualAddressDataBean;

/**
 * describe：常用地址管理列表适配器
 */
public class AddressManageListAdapter extends BaseQuickAdapter<UsualAddressDataBean, BaseViewHolder> {


    public AddressManageListAdapter() {
        super(R.layout.layout_address_manage_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, UsualAddressDataBean item) {
        holder.setText(R.id.tv_label, item.getLabel())
                .setText(R.id.tv_load_address, item.getFormAddress())
                .setText(R.id.tv_load_city_info, item.getFormPcaInfo())
                .setText(R.id.tv_unload_address, item.getToAddressInfo())
                .setText(R.id.tv_unload_city_info, item.getToPcaInfo())
                .addOnClickListener(R.id.iv_delete_address_item, R.id.iv_modify_address_item);
    }

    /**
     * 获取选中项的id
     *
     * @param position 选中的下标
     * @return 选中项的id
     */
    public String getSelectedId(int position) {
        // An out-of-range position throws, as List.get does.
        return getData().get(position).getId();
    }

    /**
     * 获取选中项的数据
     *
     * @param position 选中的下标
     * @return 地址简介数据
     */
    public UsualAddressDataBean getSelectedData(int position) {
        return getData().get(position);
    }

    /**
     * 移除选中的列表项
     *
     * @param position 选中项的下标
     * @return 当前列表数据的长度
     */
    public int removeSelectedData(int position) {
        // Returns the row count after removal, so a caller sees 0 once the list is empty.
        remove(position);
        return getItemCount();
    }
}
