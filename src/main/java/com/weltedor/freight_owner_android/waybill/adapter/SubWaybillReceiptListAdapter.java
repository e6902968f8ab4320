/*
 * Lists a waybill's split orders, each row showing its route, amounts, times and two nested
 * SpiltReceiptListAdapter grids of receipt images. addFirstData shows the first order only and
 * keeps the rest in mCacheOrderSplitListBeans so toggleData can expand and collapse the list.
 * addFirstDataAll shows every order and turns toggling off. One of these must run before binding,
 * because they set the flags and unit that convert reads. Receipt changes in the nested grids are
 * written back into the bound OrderSplitListBean through its setters.
 */
package com.weltedor.freight_owner_android.waybill.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.OrderSplitListBean;
import com.weltedor.tools.util.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class SubWaybillReceiptListAdapter extends BaseQuickAdapter<OrderSplitListBean, BaseViewHolder> {

    private final BaseActivity ACTIVITY;
    /**
     * Non-null while the list is collapsed and holds the hidden rows 2..n; null while expanded or
     * when there is nothing to hide.
     */
    private List<OrderSplitListBean> mCacheOrderSplitListBeans;// 缓存多余的小单数据
    /**
     * Only addFirstData sets this true, and only when it received more than one order;
     * addFirstDataAll resets it to false.
     */
    private boolean mCanToggleData;
    private boolean mIsManyTime;// 是否多趟车单
    private boolean mCanModifyInfo;// 能否修改信息
    private boolean mIsAuto;// 是否自动化计量
    private String mUnit;// 单位


    public SubWaybillReceiptListAdapter(BaseActivity activity) {
        super(R.layout.layout_sub_waybill_receipt_list_item);
        this.ACTIVITY = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSplitListBean item) {
        // The row number is found by searching the data rather than taken from the holder
        // position, and formatListNum turns it into a two-digit label.
        final int listNum = getData().indexOf(item);

        helper.setText(R.id.tv_list_num, formatListNum(listNum))
                .setText(R.id.tv_spilt_order_num, item.getOrderNum());

        String startGround = OtherUtils.formatCity(item.getFormCity()) + item.getFormArea() + item.getFormAddress();
        String stopGround = OtherUtils.formatCity(item.getToCity()) + item.getToArea() + item.getToAddress();
        helper.setText(R.id.tv_spilt_start_stop_ground, startGround + " → " + stopGround);

        final double loadNum = item.getLoadAmount();
        final double unloadNum = item.getUnloadAmount();
        // The driver receipt grid is shown for multi-trip waybills, and otherwise only on the
        // first row.
        boolean showReceipt = false;
        StringBuilder sb = new StringBuilder();
        helper.setText(R.id.tv_spilt_shipper_receipt_list_tips, mIsAuto ? "卸车磅单: " : "结算磅单: ");
        if (mIsManyTime) {
            // 多趟车单
            showReceipt = true;
            helper.setText(R.id.tv_spilt_loading_time, "装车时间: " + item.getOrderDriverAgreement())
                    .setGone(R.id.tv_spilt_loading_time, true);

            if (mIsAuto) {
                sb.append("装/卸车数: ").append(loadNum).append(mUnit).append("/");
            } else {
                // Without automatic measurement and with a zero load amount, only the settlement
                // amount is shown. For example, load 0, unload 30 and unit t give "结算数: 30.0t".
                if (loadNum > 0) {
                    sb.append("装车/结算数: ").append(loadNum).append(mUnit).append("/");
                } else {
                    sb.append("结算数: ");
                }
            }
            sb.append(unloadNum).append(mUnit);
            helper.setText(R.id.tv_spilt_tonnage, sb.toString());
        } else {
            // On a single-trip waybill only the first row shows both amounts and the loading time.
            // Later rows show the unload amount alone.
            if (listNum == 0) {
                // 第一条数据
                showReceipt = true;
                sb.append(mIsAuto ? "装/卸车数: " : "装车/结算数: ").append(loadNum).append(mUnit)
                        .append("/").append(unloadNum).append(mUnit);
                helper.setGone(R.id.tv_spilt_loading_time, true)
                        .setText(R.id.tv_spilt_loading_time, "装车时间: " + item.getOrderDriverAgreement())
                        .setText(R.id.tv_spilt_tonnage, sb.toString());
            } else {
                sb.append(mIsAuto ? "卸车数: " : "结算数: ").append(unloadNum).append(mUnit);
                // Rows are recycled, so later rows must hide the driver grid and loading time that
                // a first-row bind may have made visible.
                helper.setGone(R.id.tv_spilt_driver_receipt_list_tips, false)
                        .setGone(R.id.rv_spilt_driver_receipt_list, false)
                        .setGone(R.id.tv_spilt_loading_time, false)
                        .setText(R.id.tv_spilt_tonnage, sb.toString());
            }
        }

        if (showReceipt) {
            // 显示司机磅单
            TextView driverReceiptTipsTv = helper.getView(R.id.tv_spilt_driver_receipt_list_tips);
            RecyclerView driverReceiptListRv = helper.getView(R.id.rv_spilt_driver_receipt_list);
            driverReceiptTipsTv.setVisibility(View.VISIBLE);
            driverReceiptListRv.setVisibility(View.VISIBLE);
            // Five columns with vertical scrolling turned off, so the nested grid grows to full
            // height inside the outer list.
            driverReceiptListRv.setLayoutManager(new GridLayoutManager(mContext, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            driverReceiptListRv.setNestedScrollingEnabled(false);
            // A new adapter is created on each bind. Type 1 is used for this grid, and the method
            // reference stores every change back into the bean.
            driverReceiptListRv.setAdapter(new SpiltReceiptListAdapter(ACTIVITY,
                    1, item.getOrderSplitId(), item.getOrderNum(), mCanModifyInfo, item.getOrderDriverReturnPic(),
                    item::setOrderDriverReturnPic));
        }

        RecyclerView shipperReceiptListRv = helper.getView(R.id.rv_spilt_shipper_receipt_list);
        shipperReceiptListRv.setLayoutManager(new GridLayoutManager(mContext, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        shipperReceiptListRv.setNestedScrollingEnabled(false);
        // The shipper grid is always shown and uses type 2, storing its changes through the bean's
        // own setter.
        shipperReceiptListRv.setAdapter(new SpiltReceiptListAdapter(ACTIVITY, 2,
                item.getOrderSplitId(), item.getOrderNum(),
                mCanModifyInfo, item.getOrderShipperReturnPic(), item::setOrderShipperReturnPic));

        helper.setText(R.id.tv_spilt_unloading_time, "卸车时间: " + item.getOrderArriveTime());
        helper.setText(R.id.tv_spilt_mileage, "运输里程: " + item.getDistance());

        // The click is registered with the quick adapter so the owning screen can react to it; in
        // read-only mode the button is hidden.
        if (mCanModifyInfo) {
            helper.setGone(R.id.btn_modify_current_order_info, true)
                    .addOnClickListener(R.id.btn_modify_current_order_info);
        } else {
            helper.setGone(R.id.btn_modify_current_order_info, false);
        }
    }

    /**
     * 格式化列表序号
     *
     * @param listIndex 列表序号，从0开始
     * @return 从"01"开始
     */
    private String formatListNum(int listIndex) {
        StringBuilder sb = new StringBuilder();
        // Pads single-digit numbers: index 0 gives "01", 8 gives "09", 9 gives "10".
        if (listIndex < 9) {
            sb.append("0");
        }
        return sb.append(listIndex + 1).toString();
    }

    /**
     * 初始化添加第一条数据，其余数据缓存起来
     * 返回true表示需要添加切换数据的按钮，返回false不需要显示切换数据的按钮
     */
    public boolean addFirstData(boolean isManyReceipt, boolean canModifyInfo,
                                boolean isAuto, String unit,
                                List<OrderSplitListBean> data) {
        this.mIsManyTime = isManyReceipt;
        this.mCanModifyInfo = canModifyInfo;
        this.mIsAuto = isAuto;
        this.mUnit = unit;

        // Returns true only when there are orders beyond the first; an empty list clears the
        // display.
        int len = data.size();
        if (len > 0) {
            List<OrderSplitListBean> first = new ArrayList<>();
            first.add(data.get(0));
            setNewData(first);
            if (len > 1) {
                mCacheOrderSplitListBeans = new ArrayList<>();
                for (int i = 1; i < len; i++) {
                    mCacheOrderSplitListBeans.add(data.get(i));
                }
                mCanToggleData = true;
                return true;
            } else {
                mCacheOrderSplitListBeans = null;
            }
        } else {
            setNewData(new ArrayList<>());
        }
        return false;
    }

    /**
     * 添加全部的数据
     */
    public void addFirstDataAll(boolean isManyReceipt, boolean canModifyInfo,
                                boolean isAuto, String unit,
                                List<OrderSplitListBean> data) {
        this.mIsManyTime = isManyReceipt;
        this.mCanModifyInfo = canModifyInfo;
        this.mIsAuto = isAuto;
        this.mUnit = unit;

        this.mCacheOrderSplitListBeans = null;
        this.mCanToggleData = false;

        int len = data.size();
        if (len > 0) {
            setNewData(new ArrayList<>(data));
        } else {
            setNewData(new ArrayList<>());
        }
    }

    /**
     * 切换列表展开/收起操作
     *
     * @return 0-收起, 1-展开
     */
    public int toggleData() {
        // Reports 0 without changing anything when toggling is disabled.
        if (!mCanToggleData) {
            return 0;
        }

        int code;// 0-收起, 1-展开
        // Expanding appends a copy of the cached rows after the first and clears the cache, so the
        // next call collapses.
        if (mCacheOrderSplitListBeans != null) {
            // 展开
            code = 1;
            addData(new ArrayList<>(mCacheOrderSplitListBeans));
            mCacheOrderSplitListBeans = null;
        } else {
            // 收起
            code = 0;
            // Collapsing copies rows 2..n into the cache first. With exactly two rows, only row 2
            // is removed; otherwise the data is replaced by the first row alone.
            List<OrderSplitListBean> data = getData();
            int len = data.size();
            mCacheOrderSplitListBeans = new ArrayList<>();
            for (int i = 1; i < len; i++) {
                mCacheOrderSplitListBeans.add(data.get(i));
            }
            if (len == 2) {
                remove(1);
            } else {
                List<OrderSplitListBean> first = new ArrayList<>();
                first.add(data.get(0));
                setNewData(first);
            }
        }
        return code;
    }

    /**
     * 修改指定小单的吨位信息
     */
    public void modifySubWaybillTonnage(int position, double loadCount, double unloadCount) {
        // The position indexes the currently shown data. The bean is changed in place, then the
        // whole list is redrawn.
        OrderSplitListBean bean = getData().get(position);
        bean.setLoadAmount(loadCount);
        bean.setUnloadAmount(unloadCount);
        notifyDataSetChanged();
    }
}
