/*
 * Binds one agreement record to a list row, in one of two display modes fixed at construction. In
 * pending mode the row shows the sign button and an invitation sentence. In signed mode the button
 * is hidden, and the row shows an agreed or refused tag image with a matching sentence. The sign
 * button is registered as a child-click target, so the hosting screen decides what a tap on it
 * does.
 */
package com.weltedor.freight_owner_android.agreement.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.bean.BrokerAgreementItemDataBean;
import com.weltedor.freight_owner_android.agreement.constant.AgreeState;

/**
 * 经纪人代收费协议管理页面-列表适配器
 */
public class BrokerAgreementListAdapter extends BaseQuickAdapter<BrokerAgreementItemDataBean,BaseViewHolder> {
    //协议状态
    private final int AGREE_STATE;

    /**协议状态
     * @param agreeState 1，待签署，2，已签署
     * @see com.weltedor.freight_owner_android.agreement.constant.AgreeState
     * */
    public BrokerAgreementListAdapter(int agreeState) {
        super(R.layout.layout_broker_agreement_list_item);
        // The mode is stored once, and every row bound by this adapter uses it, so pending and
        // signed lists each need their own adapter instance.
        AGREE_STATE = agreeState;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokerAgreementItemDataBean item) {
        helper.addOnClickListener(R.id.btn_jump_sign)//点击签名按钮
                .setText(R.id.tv_start_time,"发起日期: "+item.getAgreeStart())//协议发起日期
                .setText(R.id.tv_end_time,"截止日期: "+item.getAgreeEnd());//截止日期

        // The tag view is looked up before the branch because both modes change it: pending rows
        // hide it, and signed rows show it with a tag image.
        ImageView ivAgreementState = helper.getView(R.id.iv_agreement_state);

        String platformName = item.getPlatformName();
        if(AGREE_STATE == AgreeState.STATE_ONE){//待签署列表
            helper.setGone(R.id.btn_jump_sign, true)//显示按钮
                    .setText(R.id.tv_item_info,platformName+"向您发起了协议，待您签署");
            ivAgreementState.setVisibility(View.GONE);
        }else{//已签署列表
            helper.setGone(R.id.btn_jump_sign, false);//隐藏按钮

            StringBuilder sbInfo = new StringBuilder();
            String agreeState = item.getAgreeState();
            // Only the exact string "2" counts as agreed. Any other value goes to the refused
            // branch, including the "1" the getter returns when the state is missing.
            if("2".equals(agreeState)){//同意协议
                ivAgreementState.setImageResource(R.mipmap.ic_broker_agreement_agree_tag);
                sbInfo.append("您已同意签署");
            }else{//拒绝协议
                ivAgreementState.setImageResource(R.mipmap.ic_broker_agreement_refuse_tag);
                sbInfo.append("您已拒绝签署");
            }

            sbInfo.append(platformName).append("发起的协议");
            helper.setText(R.id.tv_item_info, sbInfo.toString());

            ivAgreementState.setVisibility(View.VISIBLE);
        }
    }
}
