/*
 * Lets a user withdraw part or all of an available balance to a bound bank card. The caller passes
 * the available amount, a platform id and an account type through start, and initCreate reads them
 * back and stops the page if any is missing. Each time the page resumes, it fetches the bound card
 * list and the account phone, then shows the first card or offers a customer-service call when no
 * card is bound. Confirming checks the typed amount against zero and the available balance, then
 * opens a verification dialog whose code triggers the withdraw request; on success it posts a
 * refresh event and closes the page.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.dialog.LfOperationVerificationDialog;
import com.weltedor.freight_owner_android.purse.request.BrokerWithdrawApplyRequest;
import com.weltedor.freight_owner_android.purse.request.GetBindCardListRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.GetBindCardListDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;
import com.weltedor.tools.widget.view.RegexEditText;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ConfirmWithdrawActivity extends NormalActivity {

    private TextView mTvBankName;
    private TextView mTvBankCardNumber;
    private RegexEditText mEtWithdrawAmount;
    private TextView mTvTotalWithdrawAmount;
    private ShapeTextView mTvWithdrawAll;

    // 可提现金额
    private String mAmount;
    private String mPlatformId;
    private int mAccountType;
    /**
     * Set only from the card-list response in onResume; if that request fails it keeps its
     * previous value, possibly null, and is passed to the verification dialog as is.
     */
    private String mPhone;

    /**
     * These keys are shared by start and initCreate, so renaming one without the other makes
     * initCreate report missing parameters.
     */
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_PLATFORM_ID = "platformId";
    private static final String KEY_ACCOUNT_TYPE = "accountType";

    /**
     * The amount travels as a string because onClick later parses both it and the typed value with
     * BigDecimal, so it must be a plain decimal such as "120.50".
     */
    public static void start(BaseActivity activity, String amount, String platformId, int accountType) {
        Intent intent = new Intent(activity, ConfirmWithdrawActivity.class);
        intent.putExtra(KEY_AMOUNT, amount);
        intent.putExtra(KEY_PLATFORM_ID, platformId);
        intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_confirm_withdraw;
    }

    @Override
    protected void initView() {
        setPageTitle("提现");

        mTvBankName = findViewById(R.id.tv_bank_name);
        mTvBankCardNumber = findViewById(R.id.tv_bank_card_number);
        mEtWithdrawAmount = findViewById(R.id.et_withdraw_amount);
        mTvTotalWithdrawAmount = findViewById(R.id.tv_total_withdraw_amount);
        mTvWithdrawAll = findViewById(R.id.tv_withdraw_all);
        setOnClickListener(R.id.tv_withdraw_all, R.id.btn_confirm_withdraw);
        mEtWithdrawAmount.addTextChangedListener(new NumberLimitTextWatcher(0, 2));
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mPlatformId = getString(KEY_PLATFORM_ID);
        mAmount = getString(KEY_AMOUNT);
        // -1 is the default used to detect a missing extra, so no real account type may use that
        // value.
        mAccountType = getInt(KEY_ACCOUNT_TYPE, -1);
        if (DataUtils.isNullString(mPlatformId) || DataUtils.isNullString(mAmount) || mAccountType == -1) {
            // Returning here skips setting the available-amount text and making the withdraw-all
            // button visible.
            showRootTips("参数异常", null);
            return;
        }
        mTvTotalWithdrawAmount.setText("可提现金额" + mAmount + "元");
        mTvWithdrawAll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // The card list is requested on every resume, not just on the first, so the card shown is
        // re-read whenever the user comes back to this page.
        super.onResume();
        // 查询提现帐号
        NetUtils.getInstance().startRequest(new GetBindCardListRequest(getActivity()),
                new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String message) {
                        GetBindCardListDataBean bean = GsonUtils.format(message, GetBindCardListDataBean.class);
                        mPhone = bean.getPhone();
                        List<GetBindCardListDataBean.DataBean> list = bean.getData();
                        // Only the first bound card is displayed; any further cards in the list
                        // are ignored.
                        if (list.size() > 0) {
                            GetBindCardListDataBean.DataBean dataBean = list.get(0);
                            mTvBankName.setText(dataBean.getBankName());
                            mTvBankCardNumber.setText("尾号 " + DataUtils.formatCardEnd4(dataBean.getBindCard()));
                        } else {
                            mTvBankName.setText("银行卡信息获取失败，请拨打客服热线400-0000000转0寻求帮助");
                            mTvBankCardNumber.setText("");
                            // The dialog cannot be dismissed by back or outside touch, and both of
                            // its buttons finish the page, so a user with no bound card cannot
                            // reach the withdraw flow.
                            new CommonDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setContent("您的钱包绑卡状态存在异常，为了您能正常使用钱包功能，请联系平台客服协助处理")
                                    .setCancelBtnText("知道了")
                                    .setConfirmBtnText("联系客服")
                                    .setCancelable(false)
                                    .setListener(new CommonDialog.OnListener() {
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            CallPhoneUtils.callCustomerServicePhone(getCurrentActivity());
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // On failure the page stays open with the error text, and mPhone is not
                        // updated.
                        mTvBankName.setText("银行卡信息获取失败，请拨打客服热线400-0000000转0寻求帮助");
                        mTvBankCardNumber.setText("");
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_withdraw_all) {
            mEtWithdrawAmount.setText(mAmount);
            // Moves the cursor to the end of the filled-in amount so further typing appends.
            mEtWithdrawAmount.setSelection(Objects.requireNonNull(mEtWithdrawAmount.getText()).toString().length());
        } else if (v.getId() == R.id.btn_confirm_withdraw) {
            // Emptiness is checked first because new BigDecimal on an empty string throws
            // NumberFormatException.
            if (DataUtils.isNullString(mEtWithdrawAmount.getText())) {
                ToastUtils.show(1, "提现金额不能为空");
                return;
            }
            String amount = Objects.requireNonNull(mEtWithdrawAmount.getText()).toString().trim();
            // BigDecimal comparison ignores scale, so typed "100.5" against an available "100.50"
            // compares equal and passes, while "0.00" compares equal to zero and is rejected
            // below.
            BigDecimal big = new BigDecimal(amount);
            if (big.compareTo(new BigDecimal(BigInteger.ZERO)) <= 0) {
                ToastUtils.show(1, "提现金额应大于0元");
                return;
            }
            // The upper bound is the amount passed in at start, not a freshly fetched balance.
            if (big.compareTo(new BigDecimal(mAmount)) > 0) {
                ToastUtils.show(1, "提现金额不能超过" + mAmount + "元");
                return;
            }
            showOperationVerificationDialog(amount);
        }
    }

    /**
     * 显示操作验证弹窗
     */
    private void showOperationVerificationDialog(String amount) {
        // The lambda runs with the code entered in the dialog and forwards the already validated,
        // trimmed amount string unchanged.
        new LfOperationVerificationDialog.Builder(getCurrentActivity(), 0,
                verificationCode -> startWithdraw(amount, verificationCode))
                .setPhone(mPhone)
                .setPlatformId(mPlatformId)
                .setAccountType(mAccountType)
                .show();
    }

    /**
     * 开始提现
     */
    private void startWithdraw(String amount, String verificationCode) {
        // The loading dialog covers the request; only the success path is handled here, so a
        // failure leaves the page open for another attempt.
        NetUtils.getInstance().startRequest(new BrokerWithdrawApplyRequest(getActivity(), amount,
                verificationCode, mPlatformId, mAccountType), getLoadingDialog(), (message, data) -> {
            // 提现申请成功
            ToastUtils.show(3, message);
            // The event is posted before finish so any subscribed screens can reload their balance
            // data while this page closes.
            EventBus.getDefault().post(new RefreshDataEvent(1012));
            finish();
        });
    }
}
