/*
 * Reuses the recharge record page with its own title and a request for all transactions, keeping
 * the parent's page and month arguments.
 */
package com.weltedor.freight_owner_android.purse.activity;

import com.weltedor.freight_owner_android.purse.request.GetTransactionDetailsRequest;

/**
 * 交易明细：按月查看全部交易记录（每页20条），点击条目查看交易详情。
 * 与充值记录（RechargeRecordActivity）共用布局、列表与请求，只是不限定交易类型。
 */
public class TransactionDetailsListActivity extends RechargeRecordActivity {

    @Override
    protected void initView() {
        super.initView();
        setPageTitle("交易明细");
    }

    /**
     * Builds the list request from the same page number and month start the parent passes in.
     */
    @Override
    protected GetTransactionDetailsRequest createRequest(int page, String beginDate) {
        return new GetTransactionDetailsRequest(getActivity(), page, beginDate);
    }
}
