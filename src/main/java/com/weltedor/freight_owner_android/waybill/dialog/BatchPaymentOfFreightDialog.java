/*
 * A dialog that pays freight for several orders at once from a wallet, authorised by a
 * verification code. Callers only call showDialog, which stores the platform id, joined order ids,
 * per-order amount strings and account details, then requests the balance and shows the dialog
 * once a balance entry arrives. onStart sums the amounts and fills the texts. Requesting a code
 * starts a countdown on the button using the server-supplied seconds. Confirming checks for a code
 * and enough balance, dismisses the dialog, sends the payment request and reports the outcome
 * through PaymentResultCallBack. onStop cancels the timer and resets the code field and button, so
 * each showing starts clean.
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
 * 类名称: BatchPaymentOfFreightDialog<br>
 * 内容摘要: 批量支付运费弹框<br>
 */
public class BatchPaymentOfFreightDialog extends BaseDialog
{
    /**
     * 加载弹框
     */
    private final LoadingDialog LOADING_DIALOG;

    /**
     * 支付结果回调
     */
    private final PaymentResultCallBack CALLBACK;

    /**
     * 内容
     */
    private TextView mTvContent;
    private TextView mTvBalance;
    private TextView mTvAccountTypeName;

    /**
     * 验证码
     */
    private RegexEditText mEtVerificationCode;

    /**
     * 获取验证码
     */
    ShapeButton mBtnGetVerificationCode;

    /**
     * 平台ID
     */
    private String mPlatformId;

    /**
     * 验证码计时器
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 订单ids
     */
    private String mOrderIds;

    /**
     * 订单金额集合
     */
    private List<String> mData;

    /**
     * 账号类型
     */
    private int mAccountType;

    /**
     * 账号类型名称
     */
    private String mAccountTypeName;

    /**
     * 账户余额
     */
    private double mAccAmount = 0.00;

    /**
     * 订单总金额
     */
    private double mTotalAmount = 0.00;

    /**
     * The loading dialog is shared by all three requests; the callback may be null and is checked
     * before every use.
     */
    public BatchPaymentOfFreightDialog(Context context, LoadingDialog loadingDialog, PaymentResultCallBack paymentResultCallBack)
    {
        super(context);
        LOADING_DIALOG = loadingDialog;
        CALLBACK = paymentResultCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment_of_freight_dialog);

        // The dialog is centred, raised 100 px, full width, and not cancellable by touching
        // outside, so it can be closed only by cancelling or confirming.
        setWindowAnimations(ANIM_IOS);
        setGravity(Gravity.CENTER);
        setXOffset(0);
        setYOffset(-100);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        //标题
        TextView mTvTitle = findViewById(R.id.tv_title);
        if (mTvTitle != null)
        {
            mTvTitle.setText("批量支付");
        }

        //内容
        mTvContent = findViewById(R.id.tv_content);

        //账户余额
        mTvBalance = findViewById(R.id.tv_balance);
        //账户名称
        mTvAccountTypeName = findViewById(R.id.tv_account_type_name);


        //输入验证码
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);

        //设置监听器
        setOnClickListener(R.id.btn_get_verification_code,
                R.id.tv_cancel,
                R.id.tv_confirm_pay);
    }

    /**
     * Runs on each showing and rebuilds the total from scratch, relying on showDialog having
     * stored mData first.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        final int size = mData.size();
        mTotalAmount = 0.00;
        for (int i = 0; i < size; i++)
        {
            // Each amount is parsed as a BigDecimal and the total is rounded HALF_UP to 2 places
            // after every addition. For example, "12.345" then "0.10" gives 12.35, then 12.45. A
            // string that is not in BigDecimal form throws NumberFormatException.
            mTotalAmount = BigDecimal.valueOf(mTotalAmount).add(new BigDecimal(mData.get(i)))
                    .setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        // This format is used for both total and balance, so 5.0 displays as "5.00".
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        mTvContent.setText("您批量选择了" + size + "笔订单\n" + "共需向平台支付" + decimalFormat.format(mTotalAmount) + "元");

        mTvBalance.setText("钱包余额: " + decimalFormat.format(mAccAmount) + "元");
        mTvAccountTypeName.setText("支付渠道: " + mAccountTypeName);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancelling stops ticks from rewriting the button after the dialog is hidden, and nulling
        // the timer lets a later countdown start fresh.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        //清空验证码
        mEtVerificationCode.setText("");
        hideKeyboard(mEtVerificationCode);
        mBtnGetVerificationCode.setEnabled(true);
        mBtnGetVerificationCode.setText("获取验证码");
    }

    @SingleClick
    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        // The code request uses the platform id and account type that showDialog stored.
        if (id == R.id.btn_get_verification_code)
        {
            //获取验证码
            NetUtils.getInstance().startRequest(new LfCompanySendCodeRequest(getContext(), mPlatformId,
                    mAccountType), LOADING_DIALOG, result1 -> handleSendCodeResult(result1));
        }
        else if (id == R.id.tv_cancel)
        {
            //取消
            dismiss();
        }
        else if (id == R.id.tv_confirm_pay)
        {
            //确定支付
            if (DataUtils.isNullString(mEtVerificationCode.getText()))
            {
                ToastUtils.show(1, "请输入6位交易验证码");
                return;
            }
            //交易验证码
            final String password = mEtVerificationCode.getText().toString().trim();

            //校验账户余额，是否充足
            if (mTotalAmount > mAccAmount)
            {
                ToastUtils.show(1, "您余额不足，请及时充值");
                return;
            }
            // The code is read before dismissing because onStop clears the field; the payment
            // result therefore arrives after the dialog is hidden.
            dismiss();
            goPay(password);
        }
    }

    /**
     * 获取账户余额
     */
    private void getPurseBalance()
    {
        // The balance is fetched for the same platform and account type that are used for the
        // verification code.
        final GetBalanceByShipperRequest request = new GetBalanceByShipperRequest(getContext())
                .setPlatformId(mPlatformId, mAccountType);
        NetUtils.getInstance().startRequest(request, LOADING_DIALOG, result ->
        {
            final List<GetBalanceDataBean.DataBean.ListBean> listBeans = GsonUtils.format(result, GetBalanceDataBean.class)
                    .getData().getList();

            // Only the first list entry is used; an empty list shows a toast and the dialog is
            // never shown.
            if (listBeans.size() > 0)
            {
                // The balance string must parse as a double; show() then triggers onStart, which
                // displays this value.
                mAccAmount = Double.parseDouble(listBeans.get(0).getAccAmount());
                show();
            }
            else
            {
                ToastUtils.show(2, "未查到余额信息，请联系客服处理");
            }
        });
    }

    /**
     * 处理发送验证码接口结果
     *
     * @param result 结果
     */
    private void handleSendCodeResult(String result)
    {
        final LfCompanySendCodeDataBean dataBean = GsonUtils.format(result, LfCompanySendCodeDataBean.class);
        // The server supplies the countdown length in seconds; for example, 60 becomes a 60000 ms
        // timer that ticks every 1000 ms.
        final long time = dataBean.getData();
        ToastUtils.show(3, "验证码发送成功，您可联系" + dataBean.getName() + "【" + dataBean.getPhone() + "】索取验证码");
        mBtnGetVerificationCode.setEnabled(false);
        mBtnGetVerificationCode.setText(time + " S");

        //开始计时
        mCountDownTimer = new CountDownTimer(time * 1000L, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Remaining milliseconds are divided down to whole seconds, so 59400 ms displays
                // as "59 S".
                mBtnGetVerificationCode.setText((millisUntilFinished / 1000) + " S");
            }

            @Override
            public void onFinish()
            {
                // Re-enables the button so a new code can be requested once the countdown ends.
                mBtnGetVerificationCode.setEnabled(true);
                mBtnGetVerificationCode.setText("获取验证码");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 向平台支付
     */
    private void goPay(String password)
    {
        final CompanyPaymentRequest request = new CompanyPaymentRequest(getContext(),
                mOrderIds,
                password);

        NetUtils.getInstance().startRequest(request,
                LOADING_DIALOG,
                new OnResponseListener<Object>()
                {
                    @Override
                    public void onSuccess(String result, Object data)
                    {
                        //支付成功
                        ToastUtils.show(3, result);
                        // On success the server's message is toasted before the caller is told
                        // true.
                        if (CALLBACK != null)
                        {
                            CALLBACK.paymentResultStatus(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message)
                    {
                        // The interface's default failure handling runs first, then the caller is
                        // told false.
                        OnResponseListener.super.onFailure(code, message);
                        if (CALLBACK != null)
                        {
                            CALLBACK.paymentResultStatus(false);
                        }
                    }
                });
    }

    /**
     * 显示
     *
     * @param platformId 平台ID
     * @param orderIds   拼接的订单id
     * @param dataList   订单金额集合
     */
    public void showDialog(String platformId, String orderIds, List<String> dataList, int accountType, String accountTypeName)
    {
        // These values are read later by onStart, onClick and all three requests; the dialog
        // appears only after the balance request succeeds.
        this.mPlatformId = platformId;
        this.mOrderIds = orderIds;
        this.mData = dataList;
        this.mAccountType = accountType;
        this.mAccountTypeName = accountTypeName;

        //获取余额
        getPurseBalance();
    }
}
