/*
 * Shows one transaction record as read-only text. showDetailPage puts the
 * TransactionDetailItemBean into the launch Intent under KEY_DETAIL. The page finds its text views
 * in initView; initCreate then reads the parcelable back and copies each field into its view, or
 * shows a tip instead when the extra is missing.
 */
package com.weltedor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.TransactionDetailItemBean;

/**
 * 交易详情：金额、类型、说明、平台、交易后余额、时间、流水号
 */
public class TransactionDetailActivity extends NormalActivity {

    /**
     * showDetailPage and initCreate both use this key, so the item reaches the page only if the
     * two stay the same.
     */
    private static final String KEY_DETAIL = "transactionDetail";

    private TextView mTvTransactionAmount;
    private TextView mTvTransactionType;
    private TextView mTvTransactionTitle;
    private TextView mTvPlatformName;
    private TextView mTvTransactionBalance;
    private TextView mTvTransactionTime;
    private TextView mTvTransactionNumber;

    /**
     * 显示交易详情页
     *
     * @param activity 跳转的基类
     * @param item     交易明细条目
     */
    public static void showDetailPage(BaseActivity activity, TransactionDetailItemBean item) {
        // A null item starts nothing, so this entry point never opens the page without data.
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity, TransactionDetailActivity.class);
        intent.putExtra(KEY_DETAIL, item);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("交易详情");
        mTvTransactionAmount = findViewById(R.id.tv_transaction_amount);
        mTvTransactionType = findViewById(R.id.tv_transaction_type);
        mTvTransactionTitle = findViewById(R.id.tv_transaction_title);
        mTvPlatformName = findViewById(R.id.tv_platform_name);
        mTvTransactionBalance = findViewById(R.id.tv_transaction_balance);
        mTvTransactionTime = findViewById(R.id.tv_transaction_time);
        mTvTransactionNumber = findViewById(R.id.tv_transaction_number);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The text views filled below come from initView, so this relies on initView having
        // already run.
        TransactionDetailItemBean item = getParcelable(KEY_DETAIL);
        if (item == null) {
            // A null listener leaves the tip without a retry button; retrying could not bring back
            // a missing extra anyway.
            showRootTips("参数异常", null);
            return;
        }
        mTvTransactionAmount.setText(item.getAmount());
        mTvTransactionType.setText(item.getTypeName());
        mTvTransactionTitle.setText(item.getTitle());
        mTvPlatformName.setText(item.getPlatformName());
        mTvTransactionBalance.setText(item.getBalance());
        mTvTransactionTime.setText(item.getTradeTime());
        // The item's id is the value shown as the transaction serial number.
        mTvTransactionNumber.setText(item.getId());
    }
}
