/*
 * Binds order rows in a receipt list, where each row can expand its fee details, be checked for
 * batch actions, and show a settlement quantity picked by the driver rule. The expanded and
 * selected flags live on the SmartOrderListDataBean items themselves. The toggle methods therefore
 * flip a flag and refresh the row, and convert redraws from those flags. setSelectedWaybill and
 * setSelectAllWaybills tell the listener whether every row is now selected. getSelectedWaybillIds
 * joins the ids of checked rows, and both remove methods return how many rows remain.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.bean.SmartOrderListDataBean;
import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartWaybillReceiptListAdapter extends BaseQuickAdapter<SmartOrderListDataBean, BaseViewHolder> {
    /**
     * Told after each selection change whether all rows are selected, typically to drive a
     * select-all control.
     */
    private OnSelectAllWaybillsStatusListener mListener;

    public SmartWaybillReceiptListAdapter() {
        super(R.layout.item_new_shouhuo);
    }

    public interface OnSelectAllWaybillsStatusListener {
        void onSelectAllWaybillsStatus(boolean isSelected);
    }

    public void setSelectAllWaybillsStatusListener(OnSelectAllWaybillsStatusListener onSelectAllWaybillsStatusListener) {
        mListener = onSelectAllWaybillsStatusListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartOrderListDataBean item) {
        RelativeLayout layoutMX = helper.getView(R.id.rl_mx);
        TextView tvDetail = helper.getView(R.id.tv_seedetail);
        TextView tvFee = helper.getView(R.id.tv_totalfei);
        TextView tvSeeReceipt = helper.getView(R.id.tv_see_receipt);
        // An expanded row shows the breakdown and hides the one-line total, and the toggle text
        // switches between collapse and view-details.
        if (item.isShowDetail()) {
            layoutMX.setVisibility(View.VISIBLE);
            tvFee.setVisibility(View.GONE);
            tvDetail.setText("收起");
        } else {
            layoutMX.setVisibility(View.GONE);
            tvFee.setVisibility(View.VISIBLE);
            tvDetail.setText("查看明细");
        }
        // Transport type 7, or any isManyTime above zero, labels the button as split-order detail;
        // every other row gets the view-weigh-ticket label.
        if (item.getShipperGoodsTransportType() == 7 || item.getIsManyTime() > 0) {
            tvSeeReceipt.setText("分单明细");
        } else {
            tvSeeReceipt.setText("查看磅单");
        }
        CheckBox cbEdit = helper.getView(R.id.cb_new_item);
        // Set from the bean on every bind, so a recycled view never keeps the previous row's check
        // state.
        cbEdit.setChecked(item.isSelected());
        StringBuilder sbDriverAndCar = new StringBuilder();
        sbDriverAndCar.append("【")
                .append(item.getShipperGoodsName())
                .append("】").append("  承运方: ");
        // orderIsFleet 1 names the fleet as carrier; any other value names the driver.
        if (item.getOrderIsFleet() == 1) {
            sbDriverAndCar.append(item.getFleetName());
        } else {
            sbDriverAndCar.append(item.getDriverName());
        }

        sbDriverAndCar.append("\n\t车牌号: ").append(item.getCarPlateNumber());
        if (item.getZhangdunState() == 2) {
            sbDriverAndCar.append("  发生涨吨");
        }
        // Rule 1 shows the load amount, rule 2 the unload amount, rule 3 the smaller of the two
        // and rule 4 the larger. For example, with load "30.5" and unload "30.2", rule 3 shows
        // 30.2 and rule 4 shows 30.5. Any other rule leaves tv_check_num unset in this pass. Rules
        // 3 and 4 parse both strings as doubles.
        switch (item.getDriverRule()) {
            case 1:
                helper.setText(R.id.tv_check_num, item.getLoadAmount()+item.getShipperGoodsExesUnit());
                break;
            case 2:
                helper.setText(R.id.tv_check_num, item.getUnloadAmount()+item.getShipperGoodsExesUnit());
                break;
            case 3:
                if (Double.parseDouble(item.getLoadAmount()) > Double.parseDouble(item.getUnloadAmount())) {
                    helper.setText(R.id.tv_check_num, item.getUnloadAmount()+item.getShipperGoodsExesUnit());
                } else {
                    helper.setText(R.id.tv_check_num, item.getLoadAmount()+item.getShipperGoodsExesUnit());
                }
                break;
            case 4:
                if (Double.parseDouble(item.getLoadAmount()) < Double.parseDouble(item.getUnloadAmount())) {
                    helper.setText(R.id.tv_check_num, item.getUnloadAmount()+item.getShipperGoodsExesUnit());
                } else {
                    helper.setText(R.id.tv_check_num, item.getLoadAmount()+item.getShipperGoodsExesUnit());
                }
                break;
        }
        helper.setText(R.id.tv_dan_new, "货运单号 " + item.getOrderNum())
                .setText(R.id.tv_adress_new, item.getFormProvince() + item.getFormCity() + item.getFormArea() + item.getFormAddress() + " → " + item.getToProvince() + item.getToCity() + item.getToArea() + item.getToAddress())
                .setText(R.id.tv_chepai_new, sbDriverAndCar.toString())
                .setText(R.id.tv_hetongjia_new, item.getOrderPrice() + "元/" + item.getShipperGoodsExesUnit())
                .setText(R.id.tv_huojiesuan_new, item.getLoadAmount() + item.getShipperGoodsExesUnit())
                .setText(R.id.tv_sijijiesuan_new, item.getUnloadAmount() + item.getShipperGoodsExesUnit())
                .setText(R.id.tv_totalfei_new, item.getTotalAmount() + "元")
                .setText(R.id.tv_totalfei, "总运费 " + item.getTotalAmount() + " 元")
                .setText(R.id.tv_qitafei_new, item.getDeductExes() + "元")
                .setText(R.id.tv_zhuangfei_new, item.getLoadExes() + "元")
                .setText(R.id.tv_xiefei_new, item.getUnLoadExes() + "元")
                .addOnClickListener(R.id.cb_new_item)
                .addOnClickListener(R.id.tv_seedetail)
                .addOnClickListener(R.id.tv_modify_info)
                .addOnClickListener(R.id.tv_see_receipt);
    }

    /**
     * 显示或隐藏明细
     */
    public void showWaybillDetail(int position) {
        // Flips the bean's flag and rebinds only this row, which lets convert redraw it expanded
        // or collapsed.
        boolean isShowDetail = getData().get(position).isShowDetail();
        getData().get(position).setShowDetail(!isShowDetail);
        notifyItemChanged(position);
    }

    /**
     * 选中或取消选中订单
     */
    public void setSelectedWaybill(int position) {
        boolean isSelected = getData().get(position).isSelected();
        getData().get(position).setSelected(!isSelected);
        notifyItemChanged(position);
        // The scan stops at the first unselected row; the result is sent even when this toggle
        // unchecked a row, so a select-all control can clear itself.
        boolean isAllSelected = true;
        for (int i = 0; i < getData().size(); i++) {
            if (!getData().get(i).isSelected()) {
                isAllSelected = false;
                break;
            }
        }
        if (mListener != null) {
            mListener.onSelectAllWaybillsStatus(isAllSelected);
        }
    }

    public void setSelectAllWaybills(boolean isAllSelected) {
        // Sets every bean to the given state, redraws all rows, and echoes that state back to the
        // listener.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(isAllSelected);
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSelectAllWaybillsStatus(isAllSelected);
        }
    }

    /**
     * 获取所有选中的货运单id
     */
    public String getSelectedWaybillIds() {
        // Each selected id is followed by a comma, and the final comma is cut off: with ids 5 and
        // 9 selected, "5,9," becomes "5,9". An empty data list returns null rather than a string.
        if (getData().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getData().size(); i++) {
                SmartOrderListDataBean bean = getData().get(i);
                if (bean.isSelected()) {
                    sb.append(bean.getOrderId()).append(",");
                }
            }
            String result = sb.toString();
            return DataUtils.isNullString(result) ? "" : result.substring(0, result.length() - 1);
        }
        return null;
    }

    public int removeWaybill(int position) {
        // BaseQuickAdapter's remove drops the item and notifies the view; the returned count lets
        // the caller react to an empty list.
        remove(position);
        return getData().size();
    }

    public int removeSelectedWaybills() {
        // Selected beans are collected first and removed afterwards, because removing during the
        // index loop would shift later rows and skip some of them.
        List<SmartOrderListDataBean> selectList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            SmartOrderListDataBean bean = getData().get(i);
            if (bean.isSelected()) {
                selectList.add(bean);
            }
        }
        for (int i = 0; i < selectList.size(); i++) {
            getData().remove(selectList.get(i));
        }
        // The whole list is refreshed because several, possibly non-adjacent, rows may have gone.
        notifyDataSetChanged();
        return getData().size();
    }
}
