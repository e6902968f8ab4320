/*
 * Binds freight order rows. The types mode string decides the label and visibility of the action
 * button, and optional multi-select checkboxes can be shown. Selection is kept in two places: each
 * bean's select flag, which drives its checkbox, and the static ids map of positions, which every
 * instance shares. setSelectAll writes both, and setCBshow(false) clears them. For order type 2, a
 * carrier status message is chosen by processStatus code. The canPay preference read through
 * RxSPTool gates the pay-related buttons, and fleet orders show the fleet photo and name instead
 * of the driver's.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.PayyundanEntity;
import com.weltedor.freight_owner_android.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayyundanAdapter extends BaseQuickAdapter<PayyundanEntity.ResultBean.OrderListBean, BaseViewHolder> {

    /**
     * Context used for the canPay preference reads and for image loading; it is kept apart from
     * the base class's own mContext.
     */
    private Context mContext;
    /**
     * Mode string: "1" to "7" each pick a branch in convert, and any other value hides the button.
     */
    private String types = "";
    //选中的position
    public  static Map<Integer, Boolean> ids = new HashMap<>();
    //是否显示多选框
    private boolean isCBshow;
    /**
     * super receives no data here, so the rows come from data set on the adapter later;
     * setSelectAll only touches the beans in this list, so checkboxes follow it only when the
     * shown beans are these same objects.
     */
    private List<PayyundanEntity.ResultBean.OrderListBean> list;

    public PayyundanAdapter(int layoutResId, Context context, String type, List<PayyundanEntity.ResultBean.OrderListBean> data) {
        super(layoutResId);
        this.mContext = context;
        this.types = type;
        this.list = data;
    }

    /**
     * 控制多选框显示隐藏
     */
    public void setCBshow(boolean CBshow) {
        isCBshow = CBshow;
        //隐藏多选框时清空全部选中状态
        if (!CBshow) {
            setSelectAll(false);
        }
        // When hiding, setSelectAll has already refreshed once, so this makes a second refresh.
        this.notifyDataSetChanged();
    }


    /**
     * 全选
     */
    public void setSelectAll(boolean selectAll) {

        // With a null list, nothing changes, not even the ids map.
        if (list == null) {
            return;
        }
        //循环选中全部数据
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(selectAll);
        }
        if (selectAll) {
            //全选
            for (int i = 0; i < list.size(); i++) {
                // Keys are positions 0 to size-1; for example, a list of 3 gives {0:true, 1:true,
                // 2:true}.
                ids.put(i, true);
            }
        } else {
            //全不选
            ids.clear();
        }
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PayyundanEntity.ResultBean.OrderListBean item) {
        CheckBox cb_pay_item = helper.getView(R.id.cb_pay_item);
        TextView tv_message_fengxian = helper.getView(R.id.tv_message_fengxian);
        Button btn_confirm = helper.getView(R.id.btn_confirm);
        // The warning and the red background are reset on every bind because views are recycled,
        // and only modes 4 and 6 change them below.
        tv_message_fengxian.setVisibility(View.GONE);
        btn_confirm.setBackgroundResource(R.drawable.bg_red);
        //多选框根据被选中的变量布尔值来判断是否显示
        if (isCBshow) {
            cb_pay_item.setVisibility(View.VISIBLE);
        } else {
            cb_pay_item.setVisibility(View.GONE);
            // Binding any row while checkboxes are hidden empties the shared ids map.
            ids.clear();
        }
        //多选框是否被选中根据缓存在bean里面的变量布尔值来判断是否选中
        cb_pay_item.setChecked(item.isSelect());

        ImageView imgv_type = helper.getView(R.id.imgv_type);
        TextView tv_look_guiji_yundan = helper.getView(R.id.tv_look_guiji_yundan);
        View line_dingdan = helper.getView(R.id.line_dingdan);
        // Only orders with a state above 2 show the track link and its divider line.
        if (item.getOrderState() > 2) {
            tv_look_guiji_yundan.setVisibility(View.VISIBLE);
            line_dingdan.setVisibility(View.VISIBLE);
        } else {
            tv_look_guiji_yundan.setVisibility(View.GONE);
            line_dingdan.setVisibility(View.GONE);
        }
        TextView tv_chepai_yundan = helper.getView(R.id.tv_chepai_yundan);
        TextView tv_process_states = helper.getView(R.id.tv_process_states);
        if (2 == item.getOrderType()) {
            imgv_type.setImageResource(R.mipmap.yingb);
            String processStatus=item.getProcessStatus();
            // Code "8" hides the carrier message; the other listed codes map to their own texts,
            // and codes 2 and 4, and likewise 5 and 7, share one text each.
            if ("8".equals(processStatus)){
                tv_process_states.setVisibility(View.GONE);
            }else {
                tv_process_states.setVisibility(View.VISIBLE);
                if ("0".equals(processStatus)){
                    tv_process_states.setText("承运司机未绑卡，为保证运费正常支付，请承运司机绑定银行卡");
                } else if ("1".equals(processStatus)){
                    tv_process_states.setText("承运司机银行卡审核中，为保证运费正常支付，请稍后操作");
                }else if ("3".equals(processStatus)){
                    tv_process_states.setText("承运司机绑卡失败，为保证运费正常支付，请承运司机核对绑卡信息，重新绑卡");
                }else if ("2".equals(processStatus)||"4".equals(processStatus)){
                    tv_process_states.setText("承运司机未开通余额支付权限，为保证运费正常支付，请承运司机开通");
                }else if ("5".equals(processStatus)||"7".equals(processStatus)){
                    tv_process_states.setText("承运司机未进行支付宝授权操作，为保证运费正常支付，请承运司机授权");
                }else if ("6".equals(processStatus)){
                    tv_process_states.setText("承运司机开通余额支付权限失败，为保证运费正常支付，请承运司机重新核对绑卡信息，进行绑卡");
                }

            }
        } else {
            imgv_type.setImageResource(R.mipmap.yunb);
            tv_process_states.setVisibility(View.GONE);
        }
        // An empty or null plate number hides the plate view.
        if (TextUtils.isEmpty(item.getCarPlateNumber())) {
            tv_chepai_yundan.setVisibility(View.GONE);
        } else {
            tv_chepai_yundan.setVisibility(View.VISIBLE);
            tv_chepai_yundan.setText(item.getCarPlateNumber());
        }
        helper.setText(R.id.tv_adress_start, item.getFormCity() + "  " + item.getFormArea())
                .setText(R.id.tv_detail_adress_start_yundan, item.getFormAddress())
                .setText(R.id.tv_detail_adress_end, item.getToAddress())
                .setText(R.id.tv_adress_xie, item.getToCity() + "  " + item.getToArea())
                .setText(R.id.tv_des_dan, item.getShipperGoodsDetailTypeName())
                .setText(R.id.tv_time_jiadan, "货运单号：" + item.getOrderNum())
                .addOnClickListener(R.id.btn_confirm)
                .addOnClickListener(R.id.iv_waybill_tou)
                .addOnClickListener(R.id.iv_phone)
                .addOnClickListener(R.id.tv_look_guiji_yundan)
                .addOnClickListener(R.id.cb_pay_item);


        TextView tv_waybill_yunfei = helper.getView(R.id.tv_waybill_yunfei);
        // Visible by default, so a recycled row shows the freight again; modes 1 and 2 hide it.
        tv_waybill_yunfei.setVisibility(View.VISIBLE);
        if ("1".equals(types)) {
            tv_waybill_yunfei.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
            // In mode 1, states 2 and 4 set the label, and a fleet order (orderIsFleet other than
            // 0) hides the button.
            if (2 == item.getOrderState()) {
                btn_confirm.setText("司机待签署");
                if (0 != item.getOrderIsFleet()){
                    btn_confirm.setVisibility(View.GONE);
                }
            } else if (4 == item.getOrderState()) {
                btn_confirm.setText("司机待送达");
                if (0 != item.getOrderIsFleet()){
                    btn_confirm.setVisibility(View.GONE);
                }
            }

        } else if ("2".equals(types)) {
            tv_waybill_yunfei.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.VISIBLE);
            // The consignee value "1" takes priority over the car state when picking the label.
            if ("1".equals(item.getOrderConsignee().toString())) {
                btn_confirm.setText("车队长收货");
            } else if (2 == item.getOrderCarState()) {
                btn_confirm.setText("确认收货");
            } else {
                btn_confirm.setText("司机待送达");
            }
        } else if ("3".equals(types)) {
            //审核
            /**
             * 是否可以支付运费 1可以
             */
            if("1".equals(RxSPTool.getString(mContext, "canPay"))){
                // With canPay "1", the button is hidden only when the captain-pay flag is 0 and
                // amountThree is positive.
                if (item.getOrderCaptainPay()==0&&item.getAmountThree()>0){
                    btn_confirm.setVisibility(View.GONE);
                }else {
                    btn_confirm.setVisibility(View.VISIBLE);
                }
            }else {
                btn_confirm.setVisibility(View.GONE);
            }
            btn_confirm.setText("审核");
        } else if ("4".equals(types)) {

            //支付运费
            if("1".equals(RxSPTool.getString(mContext, "canPay"))){
                btn_confirm.setVisibility(View.VISIBLE);
                // An agent audit state other than "1" shows the notice and a gray background, but
                // the button stays visible and its click is still reported.
                if(!"1".equals(item.getAgentAuditState())){
                    tv_message_fengxian.setText("运单运输异常，当前不可操作，可联系平台客服：0100-5550100处理");
                    tv_message_fengxian.setVisibility(View.VISIBLE);
                    btn_confirm.setBackgroundResource(R.drawable.gray);
                }
            }else {
                btn_confirm.setVisibility(View.GONE);
            }
            btn_confirm.setText("支付运费");

        } else if ("5".equals(types)) {
            // Mode 5 never shows the button.
            btn_confirm.setVisibility(View.GONE);
        } else if ("6".equals(types)) {
            //重新支付
            /**
             * 是否可以支付运费 1可以
             */
            if("1".equals(RxSPTool.getString(mContext, "canPay"))){
                btn_confirm.setVisibility(View.VISIBLE);
                if(!"1".equals(item.getAgentAuditState())){
                    tv_message_fengxian.setText("运单运输异常，当前不可操作，可联系平台客服：0100-5550100处理");
                    tv_message_fengxian.setVisibility(View.VISIBLE);
                    btn_confirm.setBackgroundResource(R.drawable.gray);
                }
            }else {
                btn_confirm.setVisibility(View.GONE);
            }

            btn_confirm.setText("重新支付");
        } else if ("7".equals(types)) {
            //评价
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText("评价");
        } else {
            btn_confirm.setVisibility(View.GONE);
        }


        TextView tv_status_oil_item = helper.getView(R.id.tv_status_oil_item);
        // The oil line is hidden unless the order is not a fleet order, its pay type is not 1, its
        // state is 6 and its oil status is 2.
        tv_status_oil_item.setVisibility(View.GONE);
        tv_waybill_yunfei.setText("运费￥" + item.getTotalAmount());
        String phone;
        String name;

        // Fleet values 1 and 2 use the fleet photo and "fleet-captain" name; any other value uses
        // the driver's.
        if (1 == item.getOrderIsFleet()||2==item.getOrderIsFleet()) {
            phone = "https://bucket.example" + item.getFleetPhoto();
            name = item.getFleetName() + "-" + item.getCaptainName();
        } else {
            // Any pay type other than 1 adds the oil share to the freight text: a total of 1000
            // with an oil rate of 30 shows "运费￥1000，含油30%".
            if (1 != item.getPayType()) {
                tv_waybill_yunfei.setText("运费￥" + item.getTotalAmount() + "，含油" + item.getOilRate() + "%");
                if (6 == item.getOrderState()) {
                    if (2 == item.getOilStatus()) {
                        tv_status_oil_item.setText(item.getOilMoney() + "元油费支付失败！");
                        tv_status_oil_item.setVisibility(View.VISIBLE);
                    } else {
                        tv_status_oil_item.setVisibility(View.GONE);
                    }
                }
            }
            phone = "https://bucket.example" + item.getDriverPhoto();
            name = item.getDriverName() + "";
        }
        ImageView iv_waybill_tou = helper.getView(R.id.iv_waybill_tou);
        // Loads the avatar chosen above into the header image for this row.
        GlideUtils.getInstance().loadBitmap(mContext, phone, iv_waybill_tou);
        helper.setText(R.id.tv_name, name);
    }
}
