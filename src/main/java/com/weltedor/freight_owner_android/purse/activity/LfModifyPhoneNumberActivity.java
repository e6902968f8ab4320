/*
 * Changes the bank-reserved phone number of an account: start passes the account type and current
 * number, and initCreate shows the number and decides from the type whether a verification code is
 * needed. The code button checks the new number, asks the server to send a code and runs a
 * countdown of the seconds it returns; submit checks the number and, when needed, the code, sends
 * the update and closes the page on success. The countdown timer lives in a field so onDestroy can
 * cancel it.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.request.LfSendCodeRequest;
import com.weltedor.freight_owner_android.purse.request.LfUpdateBankPhoneRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * 修改银行预留手机号：账户类型为3、4时需填写新手机号收到的验证码
 */
public class LfModifyPhoneNumberActivity extends NormalActivity {

    /**
     * Intent extra keys written by start and read in initCreate.
     */
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_PHONE = "phone";

    /**
     * @param activity    跳转的基类
     * @param accountType 账户类型
     * @param phone       当前的银行预留手机号
     */
    public static void start(BaseActivity activity, int accountType, String phone) {
        Intent intent = new Intent(activity, LfModifyPhoneNumberActivity.class);
        intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    private TextView mTvOldReservedPhone;
    private RegexEditText mEtNewPhone;
    private LinearLayout mLlVerificationCodeArea;
    private RegexEditText mEtVerificationCode;
    private ShapeButton mBtnGetVerificationCode;

    private int mAccountType;
    //是否需要输入验证码
    private boolean isEnterVerificationCode;
    private CountDownTimer mCountDownTimer;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_lf_modify_phone_number;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("修改预留手机号");
        mTvOldReservedPhone = findViewById(R.id.tv_old_reserved_phone);
        mEtNewPhone = findViewById(R.id.et_new_phone);
        mLlVerificationCodeArea = findViewById(R.id.ll_verification_code_area);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        setOnClickListener(R.id.btn_get_verification_code, R.id.btn_submit_modify_phone);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // -1 when the extra is missing, which hides the code area.
        mAccountType = getInt(KEY_ACCOUNT_TYPE, -1);
        String phone = getString(KEY_PHONE);
        mTvOldReservedPhone.setText(DataUtils.isNullString(phone) ? "" : phone);
        // Only types 3 and 4 need a code; e.g. type 2 hides the area and submits a null code.
        isEnterVerificationCode = mAccountType == 3 || mAccountType == 4;
        mLlVerificationCodeArea.setVisibility(isEnterVerificationCode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the button after the page is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 获取验证码（发送到新手机号）
     */
    private void getVerificationCode() {
        // A null Editable throws NullPointerException here instead of being treated as empty.
        String phone = Objects.requireNonNull(mEtNewPhone.getText()).toString().trim();
        // A number failing the check is rejected before any request is sent.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        LfSendCodeRequest request = new LfSendCodeRequest(getActivity(), phone, LfSendCodeRequest.TYPE_CHANGE_MOBILE_NUM)
                .setAccountType(mAccountType);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, object) -> {
            // Seconds to wait before another code can be requested.
            long delayed;
            try {
                // Formats the returned number with no decimals, e.g. 60.0 becomes "60"; null or a
                // non-number makes format throw and the wait falls back to 60.
                delayed = Long.parseLong(new DecimalFormat("#").format(object));
            } catch (Exception e) {
                e.printStackTrace();
                delayed = 60L;
            }
            ToastUtils.show(3, message);
            // The button stays disabled until onFinish, which blocks a second request during the
            // countdown.
            mBtnGetVerificationCode.setEnabled(false);
            mBtnGetVerificationCode.setText(delayed + " S");
            // e.g. 60 s runs 60000 ms with a tick each second; integer division makes the first
            // tick's label read 59 once a few milliseconds have passed.
            mCountDownTimer = new CountDownTimer(delayed * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBtnGetVerificationCode.setText(millisUntilFinished / 1000 + " S");
                }

                @Override
                public void onFinish() {
                    // Restores the button so the user can request a new code.
                    mBtnGetVerificationCode.setEnabled(true);
                    mBtnGetVerificationCode.setText("获取验证码");
                }
            }.start();
        });
    }

    /**
     * 提交修改
     */
    private void submitModifyPhone() {
        String phone = Objects.requireNonNull(mEtNewPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        // Stays null for account types that need no code.
        String verificationCode = null;
        if (isEnterVerificationCode) {
            // Checks the raw field content before reading it, so an empty code stops the submit.
            if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                ToastUtils.show(1, "请输入验证码");
                return;
            }
            verificationCode = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
        }
        NetUtils.getInstance().startRequest(new LfUpdateBankPhoneRequest(getActivity(), phone, verificationCode),
                getLoadingDialog(), (message, data) -> {
                    ToastUtils.show(3, message);
                    // Closes the page only after the server accepted the change.
                    finish();
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_verification_code) {
            getVerificationCode();
        } else if (id == R.id.btn_submit_modify_phone) {
            submitModifyPhone();
        }
    }
}
