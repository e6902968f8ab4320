/*
 * Lets the user set a new password with a phone number and an SMS code. The get-code button checks
 * the phone and asks for a reset-type code; on success it locks itself behind a 60-second
 * CountDownTimer, which unlocks it in onFinish, and onDestroy cancels that timer. Submit checks
 * the phone, the code, the password length and the repeated password in that order before sending
 * the reset request. On success the page closes when a user is logged in; otherwise it reopens
 * login in password mode with the fields filled in.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.request.GetCodeRequest;
import com.weltedor.freight_owner_android.user.request.ResetPasswordRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.manager.InputTextManager;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.PasswordEditText;
import com.weltedor.tools.widget.view.RegexEditText;

import java.util.Objects;

/**
 * 重置密码：手机号 + 短信验证码设置新密码。
 * 从登录页进入时，重置成功后回到登录页并以密码方式填好手机号和新密码；已登录时（个人信息页修改密码）关闭本页。
 */
public class ResetPasswordActivity extends NormalActivity {

    private static final String KEY_PHONE = "phone";

    /**
     * 显示重置密码
     *
     * @param activity 跳转的基类
     * @param phone    手机号码（可为空）
     */
    public static void showPage(BaseActivity activity, String phone) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    private ClearEditText mEtPhone;//手机号码
    private RegexEditText mEtVerificationCode;//验证码
    private ShapeButton mBtnGetVerificationCode;//获取验证码
    private PasswordEditText mEtPassword;//新密码
    private PasswordEditText mEtPasswordAgain;//重复新密码
    private ShapeButton mBtnSubmitResetPassword;//提交重置密码
    /**
     * Built in initView, started only from getVerificationCode's success callback, and cancelled
     * then nulled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initView() {
        setPageTitle("重置密码");
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        mEtPassword = findViewById(R.id.et_password);
        mEtPasswordAgain = findViewById(R.id.et_password_again);
        mBtnSubmitResetPassword = findViewById(R.id.btn_submit_reset_password);
        setOnClickListener(R.id.btn_get_verification_code, R.id.btn_submit_reset_password);

        // 四项都填写后才能提交
        InputTextManager.with(getActivity())
                .setMain(mBtnSubmitResetPassword)
                .addView(mEtPhone)
                .addView(mEtVerificationCode)
                .addView(mEtPassword)
                .addView(mEtPasswordAgain)
                .build();
        // 60,000 ms in 1,000 ms steps; onTick shows whole seconds left, so 42,500 ms remaining
        // displays 42 S.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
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
    }

    @Override
    protected void initCreate(Bundle bundle) {
        // Prefills the phone passed to showPage, which may be empty, so a code can be requested
        // without retyping the number.
        mEtPhone.setText(getString(KEY_PHONE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // requireNonNull throws if the field has no Editable; the number is trimmed before the
        // format check so surrounding spaces don't make it fail.
        String phone = Objects.requireNonNull(mEtPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        GetCodeRequest request = new GetCodeRequest(getActivity(), GetCodeRequest.RESET_PASSWORD_CODE)
                .setPhone(phone);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, data) -> {
            ToastUtils.show(3, message);
            // The button locks only on success, so a failed request leaves it usable; the label is
            // set to 60 S at once so it changes before the first tick arrives.
            mBtnGetVerificationCode.setEnabled(false);
            mBtnGetVerificationCode.setText("60 S");
            mCountDownTimer.start();
        });
    }

    /**
     * 提交重置密码
     */
    private void submitResetPassword() {
        String phone = Objects.requireNonNull(mEtPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        String code = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
        // Only a lower bound of 4 characters is checked here.
        if (code.length() < 4) {
            ToastUtils.show(1, "请输入正确的验证码");
            return;
        }
        String password = Objects.requireNonNull(mEtPassword.getText()).toString().trim();
        // 与登录页的密码长度要求一致
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(1, "请输入6-16位密码");
            return;
        }
        // Both entries are trimmed before the comparison, so abc123 with a trailing space matches
        // abc123; only the first entry's length is checked, so a repeat of a different length is
        // reported as a mismatch.
        String passwordAgain = Objects.requireNonNull(mEtPasswordAgain.getText()).toString().trim();
        if (!passwordAgain.equals(password)) {
            ToastUtils.show(1, "两次输入密码必须相同");
            return;
        }
        // The trimmed password is what gets sent, so leading or trailing spaces the user typed are
        // never part of the new password.
        ResetPasswordRequest request = new ResetPasswordRequest(getActivity())
                .setPhone(phone)
                .setCode(code)
                .setPassword(password);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, data) -> {
            ToastUtils.show(3, message);
            hideKeyboard(mEtPasswordAgain);
            // With a user logged in the page just closes; otherwise SplashLoginActivity.start
            // finishes every other activity and opens login in password mode with this phone and
            // the new password filled in.
            if (UserInfoData.isLogin(getContext())) {
                finish();
            } else {
                SplashLoginActivity.start(getContext(), true, phone, password);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_get_verification_code) {
            getVerificationCode();
        } else if (id == R.id.btn_submit_reset_password) {
            submitResetPassword();
        }
    }
}
