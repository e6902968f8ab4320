/*
 * Binds freight listings to list rows: route, status badge, handling-mode tag, option tags, goods
 * summary, price, validity dates, per-stage counts and action buttons. convert fills each row
 * through private helpers. buttonConfig wires the modify and take-down buttons to an optional
 * OnBtnClickListener, passing the state, the goods id and the data position, while other child
 * views go through the adapter's child-click mechanism. After the caller acts on a click,
 * updateShipperGoodsStateType updates or removes that row. IS_MY_GOODS_LIST, fixed at
 * construction, decides whether the repeat-order button is visible.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SourceOfGoodsDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;

import java.math.BigDecimal;

/**
 * 货源
 */
public class SourceOfGoodsListAdapter extends BaseQuickAdapter<SourceOfGoodsDataBean.DataBean, BaseViewHolder> {

    /**
     * Set once in the constructor; when false, the 再来一单 button is made invisible but still takes
     * up its space.
     */
    private final boolean IS_MY_GOODS_LIST;

    public SourceOfGoodsListAdapter(boolean isMyGoodsList) {
        super(R.layout.layout_source_of_goods_list_item);
        IS_MY_GOODS_LIST = isMyGoodsList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SourceOfGoodsDataBean.DataBean item) {

        String startFormPorvince = OtherUtils.formatCity(item.getShipperGoodsFormCity());

        String startFormArea = item.getShipperGoodsFormArea();

        // Both the formatted city and the area must be non-empty, otherwise the row shows a
        // placeholder instead of a partial place; the destination below follows the same rule.
        if (!DataUtils.isNullString(startFormPorvince) && !DataUtils.isNullString(startFormArea)) {
            helper.setText(R.id.tv_start_region, startFormPorvince + startFormArea);
        } else {
            helper.setText(R.id.tv_start_region, "起始地暂无");
        }

        String endFormProvince = OtherUtils.formatCity(item.getShipperGoodsToCity());

        String endFormArea = item.getShipperGoodsToArea();

        if (!DataUtils.isNullString(endFormProvince) && !DataUtils.isNullString(endFormArea)) {
            helper.setText(R.id.tv_end_region, endFormProvince + endFormArea);
        } else {
            helper.setText(R.id.tv_end_region, "终到地暂无");
        }

        setStateType(helper.getView(R.id.tv_shipper_state_type), item.getShipperGoodsStateType());

        //发车类型
        setShippingHandlingModeShow(helper.getView(R.id.tv_shipper_goods_handling), item.getHandlingMode());

        // setGone shows a view when its condition is true and removes it from the layout
        // otherwise: the ticket tag when isTicket is 1, the deposit tag when the deposit is above
        // 0, and the repeat tag when isManyTime is 1.
        helper.setGone(R.id.tv_shipper_goods_need_tickets, item.getIsTicket() == 1);

        helper.setGone(R.id.tv_shipper_goods_deposit, item.getShipperGoodsDeposit() > 0); // 押金

        helper.setGone(R.id.tv_shipper_goods_many_times, item.getIsManyTime() == 1);

        helper.setText(R.id.tv_shipping_info, processGoodsInfo(item)); //货物信息

        helper.setText(R.id.tv_platform_scheduling_info, "平台调度: " + item.getShipperGoodsHandleName());

        // Validity runs from the order creation time to the unload time, both in epoch
        // milliseconds and printed as yyyy-MM-dd; updateShipperGoodsStateType resets both when a
        // listing goes back on shelf.
        helper.setText(R.id.tv_expiration_date_of_supply,
                "有效期: " + TimeUtils.milliseconds2String(item.getOrderCreateTime(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd")) + "至" +
                        TimeUtils.milliseconds2String(item.getShipperGoodsUnloadTime(), TimeUtils.createSimpleDateFormat("yyyy-MM-dd"))); // 有效期

        // A price is negotiable when discuss is 1, and then the amount is not shown.
        processGoodsPrice(helper.getView(R.id.tv_shipping_price),
                new BigDecimal(item.getShipperGoodsPrice()), item.getShipperGoodsExesUnit(), item.getShipperGoodsDiscuss() == 1);

        buttonConfig(helper, item);

        // Concatenation turns each count into text so that the String form of setText is used;
        // getShipperGoodData must not be null here.
        helper.setText(R.id.tv_dqxy, item.getShipperGoodData().getDqxyYd()+"");
        helper.setText(R.id.tv_dsd, item.getShipperGoodData().getDsdYd()+"");
        helper.setText(R.id.tv_dsh, item.getShipperGoodData().getDshYd()+"");
        helper.setText(R.id.tv_dshe, item.getShipperGoodData().getDshhYd()+"");
        helper.setText(R.id.tv_dzf, item.getShipperGoodData().getDzfYd()+"");
        helper.setText(R.id.tv_ywc, item.getShipperGoodData().getYwcYd()+"");
    }

    /**
     * 设置货源状态的样式
     *
     * @param stateType 货源状态
     */
    private void setStateType(ShapeTextView shippingStateType, final int stateType) {

        // Colors and labels the badge by state: 0 shows 在架, 3 shows 待审核, and 1, 2 or any other
        // value shows 下架; the chosen color reaches the view only through intoBackground at the
        // end.
        final ShapeDrawableBuilder solidColor = shippingStateType.getShapeDrawableBuilder();

        switch (stateType) {
            case 0: // 上架=上线
                solidColor.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_12d8b2));
                shippingStateType.setText("在架");
                break;
            case 3: // 待审核
                solidColor.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_theme));
                shippingStateType.setText("待审核");
                break;
            case 1: // 下架=下线
            case 2: // 删除
            default:
                solidColor.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_bababa));
                shippingStateType.setText("下架");
                break;
        }
        solidColor.intoBackground();
    }

    private void setShippingHandlingModeShow(ShapeTextView shippingHandlingMode, String item) {
        shippingHandlingMode.setText(item);
        final ShapeDrawableBuilder background = shippingHandlingMode.getShapeDrawableBuilder();
        // Matching is by exact text; any other mode, including null, gets the fallback color while
        // its text is still shown.
        if ("一装一卸(单趟)".equals(item)) {
            background.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_common_color_two));
        } else if ("一装多卸".equals(item)) {
            background.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_fa8d62));
        } else if ("多装多卸".equals(item)) {
            background.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_878eec));
        } else {
            background.setSolidColor(OtherUtils.formatColorRes(mContext, R.color.c_bf7500));
        }
        background.intoBackground();
    }

    /**
     * 处理价格
     *
     * @param discuss       面议
     * @param orderPrice    订单金额
     * @param orderQuantity 订单计价单位
     */
    private void processGoodsPrice(TextView shippingPrice,
                                   final BigDecimal orderPrice, final String orderQuantity, final boolean discuss) {
        SpannableString ss;
        // Negotiable prices show only 面议, with both characters enlarged to 23dp.
        if (discuss) {// 面议
            ss = new SpannableString("面议");
            ss.setSpan(new AbsoluteSizeSpan(23, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // stripTrailingZeros with toPlainString prints 1200.50 as 1200.5 and 100 as 100 rather
            // than 1E+2. With unit 吨, the text 1200.5元/吨 has length 9, so the spans over 0..6
            // enlarge and bold only 1200.5 and leave the last three characters at normal size.
            String info = orderPrice.stripTrailingZeros().toPlainString() + "元/" + orderQuantity;
            ss = new SpannableString(info);
            ss.setSpan(new AbsoluteSizeSpan(23, true), 0, info.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, info.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        shippingPrice.setText(ss);
    }

    /**
     * 货物信息【货物编号】+ 【货物类型】+【装货量】+【车型】（空格）【车长】米
     *
     * @param item 我的发货or货源信息对象
     * @return 格式化后的货源信息
     */
    private String processGoodsInfo(final SourceOfGoodsDataBean.DataBean item) {
        String shippingGoodsId = item.getShipperGoodsId(); // 货物编号
        String shippingGoodsType = item.getShipperGoodsDetailTypeName(); // 货物类型
        // as typed: 280, not the double's "280.0"
        String shippingGoodsQuantity = BigDecimal.valueOf(item.getShipperGoodsActualNum()).stripTrailingZeros().toPlainString()
                + item.getShipperGoodsExesUnit(); // 装货量

        String needCarModel = item.getShipperGoodsNeedCarModel(); // 需要车型
        // replace removes every comma, not just the trailing one: 厢式,平板, becomes 厢式平板, while a
        // value without a trailing comma keeps its commas; the car length below is treated the
        // same way.
        if (needCarModel.endsWith(",")) {
            needCarModel = needCarModel.replace(",", "");
        }
        String needCarLongLength = item.getShipperGoodsNeedCarLength(); // 需要车长
        if (needCarLongLength.endsWith(",")) {
            needCarLongLength = needCarLongLength.replace(",", "");
        }

        // Joins the parts as, for example, 【G1】钢材 280吨 平板 13米, with single spaces between the
        // parts.
        return "【" + shippingGoodsId + "】" +// 编号
                shippingGoodsType + " " +
                shippingGoodsQuantity + " " +
                needCarModel + " " +
                needCarLongLength + "米"; // 车长
    }

    /**
     * 按钮的配置
     *
     * @param helper 填充器
     * @param item   对应的数据对象
     */
    private void buttonConfig(BaseViewHolder helper, final SourceOfGoodsDataBean.DataBean item) {

        // indexOf finds the bean's place in the data at bind time; both click listeners capture
        // this value and report it, and it is -1 if the bean is not in the data.
        final int shippingDataPosition = getData().indexOf(item);

        final int shipperGoodsStateType = item.getShipperGoodsStateType();

        // The QR code icon shows only for an on-shelf listing (state 0) whose transport type is
        // not 2, that is not negotiable, and whose isTicket is not 0.
        helper.setGone(R.id.iv_shipping_qr_code, shipperGoodsStateType == 0 &&
                item.getShipperGoodsTransportType() != 2 &&
                item.getShipperGoodsDiscuss() != 1 &&
                item.getIsTicket() != 0);

        helper.setVisible(R.id.btn_one_more_order, IS_MY_GOODS_LIST); // 再来一单

        // Clicks on these child views go to the adapter's item-child click listener, separately
        // from OnBtnClickListener.
        helper.addOnClickListener(R.id.ll_shipper_goods_status_area,
                R.id.iv_shipping_qr_code,
                R.id.btn_one_more_order);

        ShapeButton btnModifyShippingInfo = helper.getView(R.id.btn_modify_shipping_info);
        // 修改
        btnModifyShippingInfo.setText(shipperGoodsStateType == 1 || shipperGoodsStateType == 2 ? "上架" : "修改");
        // States 1 and 2 make this a 上架 button; the tag stores the state so that the listener
        // receives the state the button was drawn with.
        btnModifyShippingInfo.setTag(shipperGoodsStateType);
        // Clicks do nothing until setOnBtnClickListener supplies a listener.
        btnModifyShippingInfo.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onBtnModifyClick((Integer) v.getTag(),
                        item.getShipperGoodsId(), // 货物id
                        shippingDataPosition); // 数据源对应的位置
            }
        });

        ShapeButton btnTakeDownShippingInfo = helper.getView(R.id.btn_take_down_shipping_info);
        // 下架/删除
        if (shipperGoodsStateType == 3) {
            btnTakeDownShippingInfo.setText("取消审核");
        } else if (shipperGoodsStateType == 0) {
            btnTakeDownShippingInfo.setText("下架");
        } else {
            btnTakeDownShippingInfo.setText("删除");
        }
        btnTakeDownShippingInfo.setTag(shipperGoodsStateType);
        btnTakeDownShippingInfo.setOnClickListener(v -> {
            if (mOnBtnClickListener != null) {
                mOnBtnClickListener.onBtnTakeDownClick((Integer) v.getTag(),
                        item.getShipperGoodsId(), // 货物id
                        shippingDataPosition); // 数据源对应的位置
            }
        });
    }

    /**
     * position must be a valid index into the current data.
     */
    public String getSelectedGoodsId(int position) {
        return getData().get(position).getShipperGoodsId();
    }

    private OnBtnClickListener mOnBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * 修改/删除 按钮按下后刷新数据源的样式
     *
     * @param dataPosition 数据对象位置
     * @param newState    最新的状态
     * @param oldState    原来的状态
     */
    public void updateShipperGoodsStateType(final int dataPosition,
                                            final int newState,
                                            final int oldState,
                                            final Long unloadTime) {
        // From old state 2, a new state 2 removes the row and any other state updates it in place.
        // From any other old state, an unchanged state updates the row in place and a changed
        // state removes it: old 0 with new 1 removes the row, and old 1 with new 1 keeps it.
        if (oldState == 2) { // 修改
            if (newState == 2) {
                remove(dataPosition);
            } else {
                final SourceOfGoodsDataBean.DataBean dataBean = getData().get(dataPosition);
                dataBean.setShipperGoodsStateType(newState);
                // Back on shelf with an unload time given, validity restarts now and ends at
                // unloadTime; a null unloadTime keeps the old dates.
                if (newState == 0) {
                    if (unloadTime != null) {
                        dataBean.setOrderCreateTime(System.currentTimeMillis());//在架后需要更新有效期 - 起始时间跟着变化
                        dataBean.setShipperGoodsUnloadTime(unloadTime);//在架后需要更新有效期 - 终点时间跟着变化
                    }
                }
                notifyItemChanged(dataPosition);
            }
        } else {
            if (oldState == newState) { // 上下架
                final SourceOfGoodsDataBean.DataBean dataBean2 = getData().get(dataPosition);
                dataBean2.setShipperGoodsStateType(newState);
                if (newState == 0) {
                    if (unloadTime != null) {
                        dataBean2.setOrderCreateTime(System.currentTimeMillis());//在架后需要更新有效期 - 起始时间跟着变化
                        dataBean2.setShipperGoodsUnloadTime(unloadTime);//在架后需要更新有效期 - 终点时间跟着变化
                    }
                }
                notifyItemChanged(dataPosition);
            } else {
                // Removing the row shifts every later position down by one.
                remove(dataPosition);// 状态不一致时移除
            }
        }
    }

    /**
     * Both callbacks receive the state tagged on the button at bind time, the goods id and the
     * data position captured by buttonConfig.
     */
    public interface OnBtnClickListener {

        void onBtnModifyClick(final int shipperGoodsStateType,
                              final String shipperGoodsId,
                              final int dataPosition);

        void onBtnTakeDownClick(final int shipperGoodsStateType,
                                final String shipperGoodsId,
                                final int dataPosition);
    }
}
