/*
 * Shows the freight payment dialog for one waybill. showDialog stores the waybill and requests the
 * wallet balance. Only a non-empty balance list stores the first entry's amount and shows the
 * dialog. onStart then works out the payable freight and fills in the texts. Paying needs a
 * verification code, and asking for one starts a countdown on the button. Confirming checks the
 * code and the balance, dismisses the dialog and submits the payment, and the outcome goes to the
 * callback. onStop resets the timer, the input and the button so that each showing starts clean.
 */
package com.weltedor.freight_owner_android.waybill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByShipperRequest;
import com.weltedor.freight_owner_android.waybill.bean.LfCompanySendCodeDataBean;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.waybill.callback.PaymentResultCallBack;
import com.weltedor.freight_owner_android.waybill.request.CompanyPaymentRequest;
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

/**
 * 运费支付Dialog
 */
public class PaymentOfFreightDialog extends BaseDialog {

    /**
     * 定时器
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 交易验证码
     */
    private RegexEditText  mEtVerificationCode;
    /**
     * 获取验证码
     */
    ShapeButton mBtnGetVerificationCode;
    /**
     * 支付内容
     */
    private TextView       mTvContent;
    /**
     * Shows mAccAmount to two decimals and is filled in onStart.
     */
    private TextView       mTvBalance;
    /**
     * 账户类型
     */
    private TextView       mTvAccountTypeName;
    /**
     * 总余额
     */
    private double         mAccAmount = 0;
    /**
     * 应付运费
     */
    private double         mFreight   = 0;
    /**
     * Loading dialog supplied by the caller and passed to the balance, send-code and payment
     * requests.
     */
    private final LoadingDialog        LOADING_DIALOG;
    /**
     * 该运单数据
     */
    private       OrderListDataBean    mData;
    /**
     * May be null, so goPay checks it before reporting true on success or false on failure.
     */
    private final PaymentResultCallBack CALLBACK;

    /**
     * Only stores its arguments, so mData stays null until showDialog sets it.
     */
    public PaymentOfFreightDialog(@NonNull Context context, LoadingDialog loadingDialog, PaymentResultCallBack callBack) {
        super(context);
        this.LOADING_DIALOG = loadingDialog;
        this.CALLBACK       = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_of_freight_dialog);
        setWindowAnimations(ANIM_IOS);
        setGravity(Gravity.CENTER);
        setXOffset(0);
        // Moves the centred dialog up from the middle of the screen.
        setYOffset(-100);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside does not close the dialog.
        setCanceledOnTouchOutside(false);
        this.mTvContent         = findViewById(R.id.tv_content);
        this.mTvBalance         = findViewById(R.id.tv_balance);
        this.mTvAccountTypeName = findViewById(R.id.tv_account_type_name);
        this.mEtVerificationCode     = findViewById(R.id.et_verification_code);
        this.mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        // All three views route to onClick.
        setOnClickListener(R.id.btn_get_verification_code, R.id.tv_cancel, R.id.tv_confirm_pay);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Relies on mData from showDialog. Both amounts must be numeric strings, because new
        // BigDecimal throws on null or non-numeric text.
        String       amount       = mData.getTotalAmount();
        String       depositAmount       = mData.getDepositAmount();
        BigDecimal   decimal      = new BigDecimal(depositAmount);
        BigDecimal   ten          = BigDecimal.ZERO;
        // The deposit is subtracted only when it is greater than zero. A zero or negative deposit
        // charges the whole total.
        if (decimal.compareTo(ten) > 0) {
            // Example: total "1000.005" and deposit "200" give 800.005, which rounds HALF_UP to
            // 800.01.
            this.mFreight = new BigDecimal(amount).subtract(decimal).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } else {
            this.mFreight = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        // "0.00" with HALF_UP always shows two decimals, for example 12.5 as "12.50" and 0 as
        // "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);  //取值策略
        this.mTvContent.setText("您即将向平台支付运费" + decimalFormat.format(mFreight) + "元\n请核对无误后再进行支付");
        this.mTvBalance.setText("钱包余额: " + decimalFormat.format(mAccAmount) + "元");
        this.mTvAccountTypeName.setText("支付渠道: " + mData.getAccountTypeName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling the timer stops a pending onTick or onFinish from changing the button after
        // the dialog closes.
        if (null != this.mCountDownTimer) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
        this.mEtVerificationCode.setText("");
        hideKeyboard(mEtVerificationCode);
        this.mBtnGetVerificationCode.setEnabled(true);
        this.mBtnGetVerificationCode.setText("获取验证码");

    }


    /**
     * 查询当前余额
     */
    private void getPurseBalance() {
        GetBalanceByShipperRequest request = new GetBalanceByShipperRequest(getContext())
                .setPlatformId(mData.getPlatformId(), mData.getAccountType());
        NetUtils.getInstance().startRequest(request, LOADING_DIALOG, result -> {
            GetBalanceDataBean bean = GsonUtils.format(result, GetBalanceDataBean.class);
            List<GetBalanceDataBean.DataBean.ListBean> list = bean.getData().getList();
            if (list.size() > 0) {
                // Uses the first list entry's balance. Calling show() only here makes onStart
                // display the fetched amount. When the list is empty, the dialog is never shown.
                this.mAccAmount = Double.parseDouble(list.get(0).getAccAmount());
                show();
            } else {
                ToastUtils.show(2, "未查到余额信息，请联系客服处理");
            }
        });
    }

    /**
     * 支付运费
     */
    private void goPay(String code) {
        CompanyPaymentRequest request = new CompanyPaymentRequest(getContext(), mData.getOrderId(), code);
        NetUtils.getInstance().startRequest(request, LOADING_DIALOG, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String result, @Nullable Object data) {
                ToastUtils.show(3, result);
                if (null != CALLBACK) {
                    CALLBACK.paymentResultStatus(true);
                }
            }

            @Override
            public void onFailure(int code, @Nullable String msg) {
                // Runs the listener's default failure handling before reporting false.
                OnResponseListener.super.onFailure(code, msg);
                if (null != CALLBACK) {
                    CALLBACK.paymentResultStatus(false);
                }
            }
        });
    }

    /**
     * Entry point for callers in place of show(), so that mData is set before onStart runs.
     */
    public void showDialog(OrderListDataBean data) {
        this.mData = data;
        getPurseBalance();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_get_verification_code) {
            // Asks for a code for the waybill's platform id and account type.
            NetUtils.getInstance().startRequest(new LfCompanySendCodeRequest(getContext(), mData.getPlatformId(), mData.getAccountType()), LOADING_DIALOG, result -> {
                LfCompanySendCodeDataBean dataBean = GsonUtils.format(result, LfCompanySendCodeDataBean.class);
                // Countdown length in seconds, as returned by the response.
                long                      countTime        = dataBean.getData();
                ToastUtils.show(3, "验证码发送成功，您可联系" + dataBean.getName() + "【" + dataBean.getPhone() + "】索取验证码");
                mBtnGetVerificationCode.setEnabled(false);
                mBtnGetVerificationCode.setText(countTime + " S");
                // Example: 60 gives a 60000 ms timer ticking every 1000 ms. A tick at 59400 ms
                // shows "59 S" through integer division. onFinish re-enables the button, and the
                // button stays disabled meanwhile, so no second timer starts.
                mCountDownTimer = new CountDownTimer(countTime * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        mBtnGetVerificationCode.setText((l / 1000) + " S");
                    }

                    @Override
                    public void onFinish() {
                        mBtnGetVerificationCode.setEnabled(true);
                        mBtnGetVerificationCode.setText("获取验证码");
                    }
                }.start();
            });
        } else if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_confirm_pay) {
            // An empty field stops here with a toast.
            if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                ToastUtils.show(1, "请输入6位交易验证码");
                return;
            }
            // The code must be read before dismiss(), because onStop clears the field.
            String verificationCode = mEtVerificationCode.getText().toString().trim();
            // Example: freight 800.01 against balance 800.00 shows the top-up toast and leaves the
            // dialog open.
            if (mFreight > mAccAmount) {
                ToastUtils.show(1, "您余额不足，请及时充值");
            } else {
                // Dismissing first closes the dialog before the payment request runs.
                dismiss();
                goPay(verificationCode);
            }
        }
    }
}
