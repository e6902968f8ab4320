/*
 * A dialog that collects an SMS verification code and pays a waybill's deposit from the shipper's
 * wallet. showDialog stores the order, platform, amount and account type, then requests the wallet
 * balance. The dialog appears only once that response holds at least one balance entry. The code
 * button asks the server to send a code and disables itself for the countdown the server returns.
 * Confirm checks that a code was entered and that the balance covers the deposit, then dismisses
 * and submits the payment. The outcome is reported through the callback as true or false. onStop
 * resets the timer, input and button so each opening starts fresh.
 */
package com.weltedor.freight_owner_android.waybill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByShipperRequest;
import com.weltedor.freight_owner_android.waybill.bean.LfCompanySendCodeDataBean;
import com.weltedor.freight_owner_android.waybill.callback.PaymentResultCallBack;
import com.weltedor.freight_owner_android.waybill.request.CompanyPayDepositRequest;
import com.weltedor.freight_owner_android.waybill.request.LfCompanySendCodeRequest;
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

public class PaymentOfDepositDialog extends BaseDialog {

    /**
     * The same loading dialog is passed to all three network requests made here.
     */
    private final LoadingDialog LOADING_DIALOG;
    private final PaymentResultCallBack CALLBACK;
    private TextView mTvContent, mTvBalance, mTvAccountTypeName;
    private RegexEditText mEtVerificationCode;
    ShapeButton mBtnGetVerificationCode;
    /*平台id*/
    private String mPlatformId;
    /**
     * mAccAmount stays 0 until a balance response arrives, and mDepositAmount is already rounded
     * to two decimals by showDialog.
     */
    private double mAccAmount = 0, mDepositAmount;
    private int mAccountType;
    private String mAccountTypeName;
    /*获取验证码计时器*/
    private CountDownTimer mCountDownTimer;
    /*运单id*/
    private String mOrderId;


    public PaymentOfDepositDialog(Context context, LoadingDialog loadingDialog, PaymentResultCallBack callBack) {
        super(context);
        LOADING_DIALOG = loadingDialog;
        CALLBACK = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*初始化弹窗属性*/
        setContentView(R.layout.layout_payment_of_freight_dialog);
        //动画效果
        setWindowAnimations(ANIM_IOS);
        //弹窗在界面中显示的位置
        setGravity(Gravity.CENTER);
        //X轴偏移
        setXOffset(0);
        //Y轴偏移
        setYOffset(-100);
        //弹窗的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //弹窗的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击弹窗外部区域不关闭弹窗
        setCanceledOnTouchOutside(false);

        /*初始化控件*/
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText("确认支付定金");
        }
        mTvContent = findViewById(R.id.tv_content);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvAccountTypeName = findViewById(R.id.tv_account_type_name);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        /*为控件设置点击事件*/
        setOnClickListener(R.id.btn_get_verification_code, R.id.tv_cancel, R.id.tv_confirm_pay);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // HALF_UP formatting always shows two decimals, e.g. 12.5 → "12.50" and 3 → "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        mTvContent.setText("您即将向平台支付定金" + df.format(mDepositAmount) + "元\n请核对无误后再进行支付");
        mTvBalance.setText("钱包余额: " + df.format(mAccAmount) + "元");
        mTvAccountTypeName.setText("支付渠道: " + mAccountTypeName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the timer stops ticks from changing the button after the dialog is gone;
        // nulling it lets the next code request create a new one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mEtVerificationCode.setText("");
        hideKeyboard(mEtVerificationCode);
        mBtnGetVerificationCode.setEnabled(true);
        mBtnGetVerificationCode.setText("获取验证码");
    }

    /*获取钱包余额*/
    private void getPurseBalance() {
        GetBalanceByShipperRequest purseRequest = new GetBalanceByShipperRequest(getContext())
                .setPlatformId(mPlatformId, mAccountType);
        NetUtils.getInstance().startRequest(purseRequest, LOADING_DIALOG, response -> {
            GetBalanceDataBean bean = GsonUtils.format(response, GetBalanceDataBean.class);
            // Only the first list entry is used as the wallet balance.
            List<GetBalanceDataBean.DataBean.ListBean> list = bean.getData().getList();
            if (list.size() > 0) {
                GetBalanceDataBean.DataBean.ListBean info = list.get(0);
                mAccAmount = Double.parseDouble(info.getAccAmount());
                /*展示弹窗*/
                show();
            } else {
                ToastUtils.show(2, "未查到余额信息，请联系客服处理");
            }
        });
    }

    /*支付定金*/
    private void goPay(String smsCode) {
        CompanyPayDepositRequest payRequest = new CompanyPayDepositRequest(getContext(), mOrderId, smsCode);
        NetUtils.getInstance().startRequest(payRequest, LOADING_DIALOG, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object data) {
                ToastUtils.show(3, message);
                if (CALLBACK != null) {
                    CALLBACK.paymentResultStatus(true);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // The default failure handling runs first, then the caller is told the payment
                // failed.
                OnResponseListener.super.onFailure(code, error);
                if (CALLBACK != null) {
                    CALLBACK.paymentResultStatus(false);
                }
            }
        });
    }

    public void showDialog(String orderId, String platformId, String depositAmount, int accountType, String accountTypeName) {
        // The amount is rounded HALF_UP to two places before display and comparison, e.g. "12.345"
        // → 12.35; a non-numeric string makes BigDecimal throw NumberFormatException.
        mDepositAmount = new BigDecimal(depositAmount).setScale(2, RoundingMode.HALF_UP).doubleValue();
        mPlatformId = platformId;
        mOrderId = orderId;
        mAccountType = accountType;
        mAccountTypeName = accountTypeName;
        // Nothing is shown yet; getPurseBalance opens the dialog only after its request succeeds.
        getPurseBalance();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_get_verification_code) {//获取验证码
            // 发送验证码
            NetUtils.getInstance().startRequest(new LfCompanySendCodeRequest(getContext(), mPlatformId, mAccountType), LOADING_DIALOG, response -> {
                LfCompanySendCodeDataBean bean = GsonUtils.format(response, LfCompanySendCodeDataBean.class);
                // The response carries the countdown length in seconds.
                long num = bean.getData();
                ToastUtils.show(3, "验证码发送成功，您可联系" + bean.getName() + "【" + bean.getPhone() + "】索取验证码");
                mBtnGetVerificationCode.setEnabled(false);
                mBtnGetVerificationCode.setText(num + " S");
                // With num = 60, the timer runs 60000 ms and ticks each second, so the label
                // counts down ("59 S", "58 S", …). onFinish re-enables the button.
                mCountDownTimer = new CountDownTimer(num * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mBtnGetVerificationCode.setText(millisUntilFinished / 1000 + " S");
                    }

                    @Override
                    public void onFinish() {
                        mBtnGetVerificationCode.setEnabled(true);
                        mBtnGetVerificationCode.setText("获取验证码");
                    }
                };
                mCountDownTimer.start();
            });
        } else if (viewId == R.id.tv_cancel) {//取消
            dismiss();
        } else if (viewId == R.id.tv_confirm_pay) {//确认支付
            // Only an empty code is rejected at this point; its length is not checked.
            if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                ToastUtils.show(1, "请输入6位交易验证码");
                return;
            }
            String verificationCode = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
            // Compares the rounded deposit with the fetched balance, e.g. a 100.00 deposit against
            // an 80.50 balance is refused and the dialog stays open.
            if (mDepositAmount > mAccAmount) {
                ToastUtils.show(1, "您余额不足，请及时充值");
                return;
            }
            // The code is read before dismissing because dismissal runs onStop, which clears the
            // input field.
            dismiss();
            goPay(verificationCode);
        }
    }
}
