/*
 * A confirmation dialog for paying a deposit to the platform with an SMS verification code.
 * showDialog stores the record, position and type, then fetches the wallet balance, and it calls
 * show only when that balance comes back. onStart then fills the text from mData and mAccAmount.
 * The code button requests a code and starts a countdown. Confirm checks the code and the balance,
 * dismisses the dialog, submits the payment and reports the outcome through the callback. onStop
 * cancels the countdown and resets the input for the next opening.
 */
package com.weltedor.freight_owner_android.commission.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.bean.EarnestDataBean;
import com.weltedor.freight_owner_android.commission.callback.BrokerPaymentResultCallBack;
import com.weltedor.freight_owner_android.commission.request.BrokerPayPlatformRequest;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByBrokerRequest;
import com.weltedor.freight_owner_android.purse.request.LfSendCodeRequest;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

public class BrokerPaymentDialog extends BaseDialog {

    ShapeButton mBtnGetVerificationCode;
    private EarnestDataBean mData;

    /**
     * Wallet balance, parsed from the first entry of the balance response and compared with
     * mFreight when the user confirms.
     */
    private double mAccAmount = 0.00;
    /**
     * Amount due, computed in onStart from mData according to mType.
     */
    private double mFreight = 0.00;

    private TextView mTvTitle;
    private TextView mTvBalance;
    private TextView mTvAccountTypeName;
    private TextView mTvContent;
    private TextView mTvPhone;
    private RegexEditText mEtVerificationCode;
    /**
     * Non-null only after a code request has started a countdown, and cleared again in onStop.
     */
    private CountDownTimer mCountDownTimer;

    private final BrokerPaymentResultCallBack CALLBACK;
    private final LoadingDialog LOADING_DIALOG;

    /**
     * List position, passed back unchanged to the callback with the payment result.
     */
    private int mPos;

    /**
     * A positive value charges the total minus any deposit; zero or negative charges only the
     * deposit. The value is also sent with the pay request and returned through the callback.
     */
    private int mType;

    public BrokerPaymentDialog(Context context, LoadingDialog loadingDialog, BrokerPaymentResultCallBack callBack) {
        super(context);
        LOADING_DIALOG = loadingDialog;
        CALLBACK = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_of_freight_dialog);
        setWindowAnimations(ANIM_IOS);
        setGravity(Gravity.CENTER);
        setXOffset(0);
        setYOffset(-100);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvAccountTypeName = findViewById(R.id.tv_account_type_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        // All three ids are routed to onClick, which tells them apart by view id.
        setOnClickListener(R.id.btn_get_verification_code, R.id.tv_cancel, R.id.tv_confirm_pay);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Displays two decimals rounded half up, for example 12.345 shows as "12.35".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String tempContent;
        if (mType > 0) {

            mTvTitle.setText("确认支付保证金");
            //合同金额减去已付定金部分得出本次应付金额
            String totalAmount = String.valueOf(mData.getTotalAmount());
            // Example: a total of 1000 with a deposit of 200 gives mFreight 800.00. A deposit of 0
            // or less leaves the total, rounded, as 1000.00.
            BigDecimal bigDecimal = BigDecimal.valueOf(mData.getDepositAmount());
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                mFreight = new BigDecimal(totalAmount).subtract(bigDecimal).setScale(2, RoundingMode.HALF_UP).doubleValue();
            } else {
                mFreight = new BigDecimal(totalAmount).setScale(2, RoundingMode.HALF_UP).doubleValue();
            }
            tempContent = "您即将向平台支付保证金" + df.format(mFreight) + "元\n请核对无误后再进行支付";
        } else {
            mTvTitle.setText("确认支付保证金(定金)");
            // The deposit is used unrounded; only the displayed text is formatted to two decimals.
            mFreight = mData.getDepositAmount();
            tempContent = "您即将向平台支付保证金(定金部分)" + df.format(mFreight) + "元\n请核对无误后再进行支付";
        }
        mTvContent.setText(tempContent);
        // mAccAmount was set by getPurseBalance before show triggered this method.
        mTvBalance.setText("钱包余额: " + df.format(mAccAmount) + "元");
        mTvAccountTypeName.setText("支付渠道: " + mData.getAccountTypeName());
        //显示手机号
        mTvPhone.setVisibility(View.VISIBLE);
        mTvPhone.setText("验证码收取手机号: " + mData.getBrokerBankPhone());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Clearing the code and restoring the button means a reopened dialog starts without a
        // stale code or a disabled button.
        mEtVerificationCode.setText("");
        hideKeyboard(mEtVerificationCode);
        mBtnGetVerificationCode.setEnabled(true);
        mBtnGetVerificationCode.setText("获取验证码");
    }

    private void getPurseBalance() {
        // Queries the balance for the record's platform id and account type; the dialog becomes
        // visible only from inside this success handler.
        NetUtils.getInstance().startRequest(new GetBalanceByBrokerRequest(getContext()).setPlatformCompanyInfo(mData.getPlatformId(), mData.getAccountType()), LOADING_DIALOG, response -> {
            GetBalanceDataBean balanceBean = GsonUtils.format(response, GetBalanceDataBean.class);
            List<GetBalanceDataBean.DataBean.ListBean> list = balanceBean.getData().getList();
            // Only the first list entry is read. With an empty list the dialog is never shown, and
            // a toast appears instead.
            if (list.size() > 0) {
                mAccAmount = Double.parseDouble(list.get(0).getAccAmount());
                show();
            } else {
                ToastUtils.show(2, "未查到余额信息，请联系客服处理");
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (R.id.btn_get_verification_code == v.getId()) {
            //获取验证码
            NetUtils.getInstance().startRequest(new LfSendCodeRequest(getContext(), mData.getBrokerBankPhone(), 11).setPlatformId(mData.getPlatformId()).setAccountType(mData.getAccountType()), LOADING_DIALOG, (String message, Double response) -> {
                long timeSecond;
                try {
                    //获取倒计时时间
                    timeSecond = Long.parseLong(new DecimalFormat("#").format(response));
                } catch (Exception e) {
                    e.printStackTrace();
                    timeSecond = 600;
                }
                long timeMillis = timeSecond * 1000;
                ToastUtils.show(3, message);
                // The button stays disabled until the timer finishes or onStop resets it.
                mBtnGetVerificationCode.setEnabled(false);
                mBtnGetVerificationCode.setText(timeSecond + " S");
                mCountDownTimer = new CountDownTimer(timeMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // For example, 59400 ms remaining shows "59 S".
                        mBtnGetVerificationCode.setText((millisUntilFinished / 1000) + " S");
                    }

                    @Override
                    public void onFinish() {
                        mBtnGetVerificationCode.setEnabled(true);
                        mBtnGetVerificationCode.setText("获取验证码");
                    }
                }.start();
            });
        } else if (R.id.tv_cancel == v.getId()) {
            //取消
            dismiss();
        } else if (R.id.tv_confirm_pay == v.getId()) {
            //确认支付
            if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                // A null or empty input stops the payment here.
                ToastUtils.show(1, "请输入6位交易验证码");
                return;
            }
            // The code is read into a local before dismiss, because dismissing runs onStop, which
            // empties the field.
            String code = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
            //判断余额是否够付款
            if (mFreight > mAccAmount) {
                ToastUtils.show(1, "您余额不足，请及时充值");
            } else {
                //发起支付
                dismiss();
                goPay(code);
            }
        }
    }

    private void goPay(String code) {
        // Sends the earnest id, the payment type and the entered code.
        NetUtils.getInstance().startRequest(new BrokerPayPlatformRequest(getContext(), mData.getEarnestId(), mType, code), LOADING_DIALOG, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object response) {
                ToastUtils.show(3, message);
                if (CALLBACK != null){
                    CALLBACK.brokerPaymentResultStatus(mPos, mType, true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The listener's default failure handling runs first, then the callback reports
                // false with the stored position and type.
                OnResponseListener.super.onFailure(code, message);
                if (CALLBACK!= null){
                    CALLBACK.brokerPaymentResultStatus(mPos,mType,false);
                }
            }
        });
    }

    /**
     * Entry point for opening the dialog; calling show directly would run onStart without mData
     * and the balance being set.
     */
    public void showDialog(EarnestDataBean earnestDataBean, int pos, int type) {
        this.mData = earnestDataBean;
        this.mPos = pos;
        this.mType = type;
        getPurseBalance();
    }
}
