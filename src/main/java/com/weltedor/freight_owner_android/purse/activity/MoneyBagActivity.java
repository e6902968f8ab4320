/*
 * Shows the wallet total and builds the per-platform breakdown that a tips popup shows when the
 * balance area is tapped. Balances are fetched in onResume, so they reload each time the screen
 * comes back to the foreground, for example after returning from a recharge or withdrawal screen.
 * User type 1 is treated as a broker: it gets the broker balance request and five management
 * buttons. Any other type uses the shipper request and sees only the balance. onClick maps each
 * visible button to its screen.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByBrokerRequest;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByShipperRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.List;

public class MoneyBagActivity extends NormalActivity {

    private AppCompatTextView mTvYingBeiBalance;
    private AppCompatTextView mTvBonusBalance;
    private ShapeTextView mTvBankCardManage;
    private ShapeTextView mTvRecharge;
    private ShapeTextView mTvRechargeRecord;
    private ShapeTextView mTvWalletWithdrawal;
    private ShapeTextView mTvTransactionDetail;
    private ShapeTextView mTvResetPaymentPassword;
    /**
     * Created once in initView and reused. Its text is replaced on every balance result, whether
     * the request succeeds or fails.
     */
    private TipsPopupWindow mTipsPopupWindow;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_money_bag;
    }

    @Override
    protected int titleBarStyle() {
        return 1010;
    }

    @Override
    protected void initView() {
        setPageTitle("物流钱包");
        mTvYingBeiBalance = findViewById(R.id.tv_ying_bei_balance);
        mTvBonusBalance = findViewById(R.id.tv_bonus_balance);
        mTvBankCardManage = findViewById(R.id.tv_bank_card_manage);
        mTvRecharge = findViewById(R.id.tv_recharge);
        mTvRechargeRecord = findViewById(R.id.tv_recharge_record);
        mTvWalletWithdrawal = findViewById(R.id.tv_wallet_withdrawal);
        mTvTransactionDetail = findViewById(R.id.tv_transaction_detail);
        mTvResetPaymentPassword = findViewById(R.id.tv_reset_payment_password);
        // One click handler serves the balance area and all six buttons, and onClick tells them
        // apart by view id.
        setOnClickListener(R.id.fl_ying_bei_balance_area, R.id.tv_bank_card_manage, R.id.tv_recharge, R.id.tv_recharge_record, R.id.tv_wallet_withdrawal, R.id.tv_transaction_detail, R.id.tv_reset_payment_password);
        mTipsPopupWindow = new TipsPopupWindow(getContext());
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Button visibility is decided once, at creation, from the stored user type, and is not
        // recalculated in onResume.
        boolean isBroker = UserInfoData.getUserType() == 1;
        mTvBankCardManage.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvRecharge.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvRechargeRecord.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvWalletWithdrawal.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        mTvTransactionDetail.setVisibility(isBroker ? View.VISIBLE : View.GONE);
        // The reset-password button stays hidden for every user type.
        mTvResetPaymentPassword.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance(new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                GetBalanceDataBean getBalanceDataBean = GsonUtils.format(response, GetBalanceDataBean.class);
                GetBalanceDataBean.DataBean data = getBalanceDataBean.getData();
                // The headline amount is the server's total string, shown as received. The bonus
                // line is always set to "0.00".
                mTvYingBeiBalance.setText(data.getTotalAmount());
                mTvBonusBalance.setText("0.00");
                List<GetBalanceDataBean.DataBean.ListBean> list = data.getList();
                StringBuilder stringBuilder = new StringBuilder();
                // Each platform becomes a name line and an amount line, with a blank line between
                // platforms but none after the last. Platforms A at 10.00 and B at 5.00 give "A:
                // \n10.00元\n\nB: \n5.00元".
                int size = list.size();
                for (int i = 0; i < list.size(); i++) {
                    GetBalanceDataBean.DataBean.ListBean bean = list.get(i);
                    stringBuilder.append(bean.getPlatformName());
                    stringBuilder.append(": \n");
                    stringBuilder.append(bean.getAccAmount()).append("元");
                    if (i + 1 != size) stringBuilder.append("\n\n");
                }
                // An empty list leaves the popup text empty.
                mTipsPopupWindow.setTipsText(stringBuilder.toString());
            }

            @Override
            public void onFailure(int type, String info) {
                // On failure the popup gets placeholder text so that tapping the balance area
                // still shows something. The balance labels keep their previous text.
                ToastUtils.show(2, info);
                mTipsPopupWindow.setTipsText("暂无详细信息");
            }
        });
    }

    /**
     * 获取余额信息
     */
    private void getBalance(OnCompatibleResponseListener listener) {
        // Both requests share the loading dialog and the listener; only the endpoint differs by
        // user type. This matches the button visibility set in initCreate.
        if (UserInfoData.getUserType() == 1) {
            NetUtils.getInstance().startRequest(new GetBalanceByBrokerRequest(getActivity()), getLoadingDialog(), listener);
        } else {
            NetUtils.getInstance().startRequest(new GetBalanceByShipperRequest(getActivity()), getLoadingDialog(), listener);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_ying_bei_balance_area) {
            // The popup is anchored to the balance text view, not to the tapped area.
            mTipsPopupWindow.showTips(mTvYingBeiBalance);
        } else if (id == R.id.tv_bank_card_manage) {
            //跳转到银行卡管理界面
            startActivity(BankCardManagementActivity.class);
        } else if (id == R.id.tv_recharge) {
            startActivity(RechargeListActivity.class);
        } else if (id == R.id.tv_recharge_record) {
            startActivity(RechargeRecordActivity.class);
        } else if (id == R.id.tv_wallet_withdrawal) {
            startActivity(ListOfWithdrawalsActivity.class);
        } else if (id == R.id.tv_transaction_detail) {
            startActivity(TransactionDetailsListActivity.class);
        }
    }
}
