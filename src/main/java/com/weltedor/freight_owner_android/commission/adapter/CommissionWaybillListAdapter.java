/*
 * Binds commission waybill rows with a selection checkbox and enforces the rules for applying for
 * several rows together. Every selected row must share one platform id, company id and account
 * type. The first pick stores these keys in the adapter's fields, and later picks are checked
 * against them. setSelectedItem toggles one row and setSelectedAll ticks or clears the whole list;
 * each rejects a mismatch with a toast and a null result, otherwise returning the count, the
 * two-decimal commission sum and whether every row is ticked. getSelectedItems then gathers the
 * ticked rows' ids and commissions.
 */
package com.weltedor.freight_owner_android.commission.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.tools.bean.SelectedWaybillDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommissionWaybillListAdapter extends BaseQuickAdapter<OrderListDataBean, BaseViewHolder> {

    /**
     * Reference keys for the current selection, where an empty string and -1 mean nothing is
     * selected. They are set by the first row picked or by a successful select-all, and cleared by
     * resetSelectedStatus.
     */
    private String mSelectedPlatformId = "";
    private String mSelectedCompanyId = "";
    private int mSelectedAccountType = -1;
    private String mSelectedAccountTypeName = "";
    /**
     * Count of rows whose selected flag is true, kept in step by setSelectedItem and
     * setSelectedAll. When setSelectedItem brings it to 0, the keys are reset.
     */
    private int mSelectedNum;


    public CommissionWaybillListAdapter() {
        super(R.layout.layout_waybill_list_item);
    }


    public int getSelectedNum(){
        return mSelectedNum;
    }

    public String getSelectedPlatformId() {
        return mSelectedPlatformId;
    }

    public int getSelectedAccountType() {
        return mSelectedAccountType;
    }

    public String getSelectedAccountTypeName() {
        return mSelectedAccountTypeName;
    }

    /**
     * Clears only the adapter's keys and count, not the rows' selected flags. It therefore matches
     * the rows only when no row is flagged, or when the caller also clears the flags as
     * setSelectedAll(false) does.
     */
    public void resetSelectedStatus(){
        mSelectedPlatformId = "";
        mSelectedCompanyId = "";
        mSelectedAccountType = -1;
        mSelectedAccountTypeName = "";
        mSelectedNum = 0;
    }

    /**
     * Walks the list in order and collects every flagged row: order ids go into one comma-joined
     * string and commission strings into a list in the same order, so flagged ids 7 and 9 give
     * "7,9". With nothing flagged, both come back empty.
     */
    public SelectedWaybillDataBean getSelectedItems(){
        StringBuilder builder = new StringBuilder();
        List<String> data = new ArrayList<>();
        OrderListDataBean orderListDataBean ;
        for (int i = 0; i < getData().size(); i++) {
            orderListDataBean = getData().get(i);
            if (orderListDataBean.isSelectedStatus()){
                if (builder.length() > 0){
                    builder.append(",");
                }
                builder.append(orderListDataBean.getOrderId());
                data.add(orderListDataBean.getCaptainCommission());
            }
        }
        SelectedWaybillDataBean dataBean = new SelectedWaybillDataBean();
        dataBean.setData(data);
        dataBean.setOrderIds(builder.toString());
        return dataBean;
    }


    /**
     * Toggles the row at position, returning null and changing nothing if its keys differ from the
     * current selection. When nothing is selected, the row's own keys become the reference first,
     * so a first pick always passes the checks below.
     */
    public SelectedItemDataBean setSelectedItem(int position) {
        OrderListDataBean orderListDataBean = getData().get(position);
        String platformId = orderListDataBean.getPlatformId();
        int accountType = orderListDataBean.getAccountType();
        String companyId = orderListDataBean.getCompanyId();
        if (mSelectedNum == 0) {
            //首次选中时，设置单据标准
            mSelectedPlatformId = platformId;
            mSelectedCompanyId = companyId;
            mSelectedAccountType = accountType;
            mSelectedAccountTypeName = orderListDataBean.getAccountTypeName();
        }
        //判断网点
        if (!mSelectedPlatformId.equals(platformId)) {
            ToastUtils.show(1, "订单网点公司和上一单不同，不能一起申请");
            return null;
        }

        //判断货主公司
        if (!mSelectedCompanyId.equals(companyId)) {
            ToastUtils.show(1, "订单货主公司和上一单不同，不能一起申请");
            return null;
        }

        //判断支付渠道
        if (mSelectedAccountType != accountType) {
            ToastUtils.show(1, "订单支付渠道和上一单不同，不能一起申请");
            return null;
        }

        //标记选择状态
        if (!orderListDataBean.isSelectedStatus()) {
            orderListDataBean.setSelectedStatus(true);
            mSelectedNum += 1;
        } else {
            orderListDataBean.setSelectedStatus(false);
            mSelectedNum -= 1;
            // Deselecting the last row clears the keys, so the next pick may come from a different
            // platform, company or channel.
            if (mSelectedNum == 0) {
                resetSelectedStatus();
            }
        }
        notifyDataSetChanged();

        //重新统计用户选择的单据申请金额以及判断是否符合全选条件
        boolean isSelectedAll = true;
        BigDecimal totalAmount = new BigDecimal("0.00");
        for (int i = 0; i < getData().size(); i++) {
            orderListDataBean = getData().get(i);
            if (orderListDataBean.isSelectedStatus()) {
                totalAmount = totalAmount.add(new BigDecimal(orderListDataBean.getCaptainCommission()));
            } else {
                isSelectedAll = false;
            }
        }

        //将BigDecimal转化成String
        DecimalFormat df = new DecimalFormat("0.00");
        String amount = df.format(totalAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());

        return new SelectedItemDataBean(mSelectedNum, amount, isSelectedAll);
    }


    /**
     * A true argument tries to tick every row. False clears every row's flag and the keys, then
     * returns a zero count, "0.00" and false.
     */
    public SelectedItemDataBean setSelectedAll(boolean isSelect) {
        if (isSelect) {
            //用户执行全选操作，检查列表中每项订单中是否可以一起申请
            String platformId = "";
            String companyId = "";
            String accountTypeName = "";
            int accountType = -1;

            //计算列表中所有选中单子的佣金之和用来显示
            BigDecimal totalAmount = new BigDecimal("0.00");

            int size = getData().size();
            OrderListDataBean listDataBean;
            for (int i = 0; i < size; i++) {
                listDataBean = getData().get(i);
                // Each empty reference (empty string, or -1 for the type) is filled from the
                // current row before the comparison. The keys therefore come from the first row
                // that supplies them.
                if (DataUtils.isNullString(platformId)) {
                    platformId = listDataBean.getPlatformId();
                }
                if (DataUtils.isNullString(companyId)) {
                    companyId = listDataBean.getCompanyId();
                }
                if (accountType == -1) {
                    accountType = listDataBean.getAccountType();
                }
                if (DataUtils.isNullString(accountTypeName)) {
                    accountTypeName = listDataBean.getAccountTypeName();
                }

                //如果列表中的单子所属网点公司不同，则无法执行全选操作
                if (!platformId.equals(listDataBean.getPlatformId())) {
                    ToastUtils.show(1, "列表内存在多个网点公司，无法执行多选操作");
                    return null;
                }

                //如果列表中的单子所属货主公司不同，则无法执行全选操作
                if (!companyId.equals(listDataBean.getCompanyId())) {
                    ToastUtils.show(1, "列表内存在多个货主公司，无法执行多选操作");
                    return null;
                }

                //如果列表中的单子支付渠道不同，则无法执行全选操作
                if (accountType != (listDataBean.getAccountType())) {
                    ToastUtils.show(1, "列表内存在多种支付渠道，无法执行多选操作");
                    return null;
                }
                // Each row is summed only after it has passed all three checks.
                totalAmount = totalAmount.add(new BigDecimal(listDataBean.getCaptainCommission()));
            }
            // Rows are flagged only once the whole list has passed the checks.
            for (int i = 0; i < size; i++) {
                getData().get(i).setSelectedStatus(true);
            }
            notifyDataSetChanged();

            //保存部分状态用于用户点选订单列表时判断选中条件是否合理
            mSelectedPlatformId = platformId;
            mSelectedCompanyId = companyId;
            mSelectedAccountType = accountType;
            mSelectedAccountTypeName = accountTypeName;

            // Every row is now flagged, so the count equals the list size. On an empty list the
            // loops do nothing and the result is a count of 0, "0.00" and select-all true.
            mSelectedNum = size;

            //将BigDecimal转化成String
            DecimalFormat df = new DecimalFormat("0.00");
            String amount = df.format(totalAmount.setScale(2, RoundingMode.HALF_UP).doubleValue());

            return new SelectedItemDataBean(size, amount, true);
        } else {
            //用户执行取消全选操作
            for (int i = 0; i < getData().size(); i++) {
                //清除列表中所有订单选择状态
                getData().get(i).setSelectedStatus(false);
            }
            notifyDataSetChanged();
            resetSelectedStatus();
        }

        return new SelectedItemDataBean(0, "0.00", false);
    }


    /**
     * Binds like the other waybill rows but with the checkbox shown, plus the platform name, the
     * auto-calculation label and the payment channel line. The captain commission is the only fare
     * shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListDataBean item) {

        helper.setChecked(R.id.cb_selected_item, item.isSelectedStatus())
                .setGone(R.id.cb_selected_item, true);

        //货物详情
        String shipperGoodsDetailTypeName = item.getShipperGoodsDetailTypeName();

        //设置订单起止城市位置，详细地址
        helper.setText(R.id.tv_start_region, OtherUtils.formatCity(item.getFormCity()) + item.getFormArea())
                .setText(R.id.tv_end_region, OtherUtils.formatCity(item.getToCity()) + item.getToArea())
                .setText(R.id.tv_start_address, item.getFormAddress())
                .setText(R.id.tv_end_address, item.getToAddress())
                .setGone(R.id.tv_expiry_date_info, false)

                //设置订单号,货物信息
                .setText(R.id.tv_order_num, "订单号: " + item.getOrderNum())
                .setText(R.id.tv_goods_detail_name, "" + shipperGoodsDetailTypeName)

                //设置网点公司名称
                .setText(R.id.tv_platform_name, item.getPlatformName())

                //设置佣金是否自动计算（注意：是否自动计算和字段的值是反义的）
                .setText(R.id.tv_is_auto, item.getIsAuto() > 0 ? "非自动计算" : "自动计算");


        //设置车主信息
        GlideUtils.glideShowImage(helper.getView(R.id.iv_driver_avatar),
                "https://images.example/" + item.getDriverPhoto(),
                R.mipmap.ic_default_driver);
        helper.setText(R.id.tv_driver_name, item.getDriverName());

        //显示车辆牌照号
        String carNumber = item.getCarPlateNumber();
        ShapeTextView licenseView = helper.getView(R.id.tv_car_plate_number);
        // The else branch sets VISIBLE again because a recycled view may arrive hidden from an
        // earlier row.
        if (DataUtils.isNullString(carNumber)) {
            licenseView.setVisibility(View.GONE);
        } else {
            licenseView.setText(carNumber);
            licenseView.setVisibility(View.VISIBLE);
        }


        //是否需要钱包打款
        int accountProgress = item.getAccountProgress();
        DrawableTextView accountPurseView = helper.getView(R.id.tv_account_purse_tips);
        // Values 0 and 1 pick the two wallet hints; any other progress hides the view.
        if (accountProgress == 0) {
            accountPurseView.setVisibility(View.VISIBLE);
            accountPurseView.setText(R.string.str_account_purse_hint_0);
        } else if (accountProgress == 1) {
            accountPurseView.setVisibility(View.VISIBLE);
            accountPurseView.setText(R.string.str_account_purse_hint_1);
        } else {
            accountPurseView.setVisibility(View.GONE);
        }

        //显示订单和支付信息
        helper.setGone(R.id.ll_order_message_area, true);
        helper.setGone(R.id.iv_tips_tag, false)
                .setText(R.id.tv_order_message, "支付渠道: " + item.getAccountTypeName());

        //显示费用
        helper.setGone(R.id.tv_total_fare_info, true)
                .setText(R.id.tv_total_fare_info, "佣金" + formatPrice(item.getCaptainCommission()) + "元");


        //隐藏路线按钮
        helper.setGone(R.id.btn_show_route, false);

        //隐藏功能按钮和联系车主按钮
        helper.setGone(R.id.btn_function, false)
                .setGone(R.id.iv_contact_driver, false);

        //点击监听
        helper.addOnClickListener(R.id.tv_copy_order,
                R.id.tv_show_waybill_detail,
                R.id.iv_driver_avatar);
    }

    /**
     * Rounds the parsed amount half-up to two places and prints it with pattern 0.00, so "12.345"
     * gives 12.35 and "20" gives 20.00. Null or non-numeric text makes the BigDecimal constructor
     * throw.
     */
    private String formatPrice(String price) {
        //费用以元为单位
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).doubleValue());
    }


    /**
     * Immutable result of a selection change: the selected count, the commission sum as a
     * two-decimal string, and whether every row is flagged.
     */
    public static class SelectedItemDataBean {

        private final int SELECTED_ITEM;
        private final String AMOUNT;
        private final boolean IS_SELECT_ALL;

        public SelectedItemDataBean(int selectedNum, String amount, boolean isSelectAll) {
            this.SELECTED_ITEM = selectedNum;
            this.AMOUNT = amount;
            this.IS_SELECT_ALL = isSelectAll;
        }


        public int getSelectedNum() {
            return SELECTED_ITEM;
        }

        public String getAmount() {
            return AMOUNT;
        }

        public boolean isSelectAll() {
            return IS_SELECT_ALL;
        }

    }


}
