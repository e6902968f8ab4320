/*
 * Shows an SMS verification-code dialog for wallet operations and passes the entered code back
 * through StatusCallBack. Callers build it with an activity, an operation type and a callback,
 * then set the phone before calling show; for type 0 or below they must also set a platform id and
 * an account type. show checks these settings and sends the code request, and the dialog only
 * appears when the request's result lambda runs, which also starts the resend countdown.
 * Completing the input or closing the dialog dismisses it, and dismissal cancels the countdown and
 * hides the keyboard.
 */
package com.weltedor.freight_owner_android.purse.dialog;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.request.LfSendCodeRequest;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.PasswordInputEdt;

public class LfOperationVerificationDialog {

    /**
     * Implemented by the caller to receive the complete code the user typed; it is called after
     * the dialog has already been dismissed.
     */
    public interface StatusCallBack {
        /**
         * 返回当前的验证码
         *
         * @param code 验证码
         */
        void returnSmsCode(String code);
    }

    public static class Builder extends BaseDialog.Builder<Builder>
            implements View.OnClickListener{

        private final BaseActivity ACTIVITY;
        /** 1：账户提现 2：充值 0：开户 */
        private final int TYPE;
        private final StatusCallBack CALL_BACK;
        private final TextView mTvTitle, mTvContent;
        private final PasswordInputEdt mEtVerificationCode;
        /** 重发验证码 */
        final ShapeTextView mTvResendVerification;
        private CountDownTimer mCountDownTimer;
        private String mPhone, mPlatformId;
        /**
         * -1 marks that setAccountType was never called; while it stays -1, show refuses to
         * continue for type 0 or below.
         */
        private int mAccountType = -1;

        public Builder(BaseActivity activity, int type, StatusCallBack callBack) {
            super(activity);
            ACTIVITY = activity;
            TYPE = type;
            CALL_BACK = callBack;
            setContentView(R.layout.layout_operation_verification_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            mTvTitle = findViewById(R.id.tv_title);
            mTvContent = findViewById(R.id.tv_content);
            mEtVerificationCode = findViewById(R.id.et_verification_code);
            mTvResendVerification = findViewById(R.id.tv_resend_verification);
            setOnClickListener(R.id.iv_close_dialog, R.id.tv_resend_verification);
            // Runs when the input reports that it is complete. Focus is cleared and the dialog is
            // dismissed, which also stops the countdown, before the code goes to the callback,
            // which may be null.
            mEtVerificationCode.setOnInputOverListener(code -> {
                mEtVerificationCode.clearFocus();
                dismiss();
                if (CALL_BACK != null) {
                    CALL_BACK.returnSmsCode(code);
                }
            });
            // Cancelling and clearing the timer here stops its ticks from updating the resend
            // label after the dialog is gone, however it was dismissed.
            addOnDismissListener(dialog -> {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                mEtVerificationCode.closeKeybord();
                mEtVerificationCode.clearFocus();
            });
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence title) {
            if (DataUtils.isNullString(title)) {
                return this;
            }
            mTvTitle.setText(title);
            return this;
        }

        public Builder setPhone(String phone) {
            if (DataUtils.isNullString(phone)) {
                return this;
            }
            mPhone = phone;
            String content = "请输入手机号 " + phone + " 收到的验证码";
            SpannableString spannableString = new SpannableString(content);
            // start is 7, the length of the fixed prefix before the number, so the span covers
            // exactly the phone; for an 11-digit phone it runs from 7 to 18.
            int start = 7, end = phone.length() + start;
            spannableString.setSpan(new ForegroundColorSpan(
                            OtherUtils.formatColorRes(getContext(), R.color.c_theme)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvContent.setText(spannableString);
            return this;
        }

        /**
         * Takes a caller-supplied message in which PHONE_TAG marks where the phone goes. An empty
         * message falls back to the default text, and a message without the tag is shown unchanged
         * and without highlighting.
         */
        public Builder setPhone(String phone, String content) {
            if (DataUtils.isNullString(phone)) {
                return this;
            }
            if (DataUtils.isNullString(content)) {
                return setPhone(phone);
            }
            mPhone = phone;
            if (content.contains(PHONE_TAG)) {
                // start is read before replacement, but the text in front of the first tag does
                // not change, so start to start plus the phone length covers the inserted number.
                // Every tag is replaced, but only the first is colored.
                int start = content.indexOf(PHONE_TAG);
                int end = start + phone.length();
                content = content.replaceAll(PHONE_TAG, phone);
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(
                                OtherUtils.formatColorRes(getContext(), R.color.c_theme)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvContent.setText(spannableString);
            } else {
                mTvContent.setText(content);
            }
            return this;
        }

        public Builder setPlatformId(String platformId) {
            if (DataUtils.isNullString(platformId)) {
                return this;
            }
            mPlatformId = platformId;
            return this;
        }

        public Builder setAccountType(int accountType) {
            mAccountType = accountType;
            return this;
        }

        /**
         * The dialog itself is not shown here. With no phone, a customer-service prompt appears
         * instead; for type 0 or below, a missing platform id or account type only raises a debug
         * toast.
         */
        @Override
        public void show() {
            if (DataUtils.isNullString(mPhone)) {
                new CommonDialog.Builder(getContext())
                        .setTitle("很抱歉")
                        .setContent("银行预留手机号获取失败，当前无法完成提现操作，请您联系平台客服为您处理")
                        .setCancelable(false)
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setConfirmBtnText(R.string.str_customer_service)
                        .setListener(() -> CallPhoneUtils.callCustomerServicePhone(ACTIVITY))
                        .show();
                return;
            }
            if (TYPE <= 0) {
                if (DataUtils.isNullString(mPlatformId)) {
                    ToastUtils.showDebug("错误: 弹窗需要设置网点Id才可以显示");
                    return;
                }
                if (mAccountType == -1) {
                    ToastUtils.showDebug("错误: 弹窗需要设置网点对应银行支付类型才可以显示");
                    return;
                }
            }
            getVerificationCode(true);
        }

        /**
         * Picks the request by TYPE: 1 passes 6, any value above 1 passes 2, and 0 or below passes
         * 8 plus the platform id and account type that show has checked. isShowDialog is true only
         * for the first request, made from show; resends leave the already visible dialog as it
         * is.
         */
        private void getVerificationCode(boolean isShowDialog) {
            LfSendCodeRequest request;
            if (TYPE == 1) {
                request = new LfSendCodeRequest(getContext(), mPhone, 6);
            } else if (TYPE > 1) {
                //2充值
                request = new LfSendCodeRequest(getContext(), mPhone, 2);
            } else {
                //开户
                request = new LfSendCodeRequest(getContext(), mPhone, 8)
                        .setPlatformId(mPlatformId).setAccountType(mAccountType);
            }
            NetUtils.getInstance().startRequest(
                    request, ACTIVITY.getLoadingDialog(), (String content, Double maxTime) -> {
                        if (isShowDialog) {
                            // Builder.super.show calls the base show directly, skipping this
                            // class's checking override.
                            Builder.super.show();
                        }
                        // Falls back to 600 seconds if maxTime cannot be read, e.g. when it is
                        // null; otherwise the fraction is dropped, so 59.9 gives 59.
                        long timer = 600;
                        try {
                            timer = maxTime.longValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The resend button stays disabled until onFinish, so a new request, and
                        // the new timer that replaces this field, can only start after the
                        // previous countdown ends.
                        mTvResendVerification.setEnabled(false);
                        mTvResendVerification.setText(timer + " S");
                        // The timer runs for timer seconds and ticks every second; onTick divides
                        // the remaining milliseconds by 1000, so the label shows whole seconds
                        // rounded down.
                        mCountDownTimer = new CountDownTimer(timer * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mTvResendVerification.setText("点击重发 (" + (millisUntilFinished / 1000) + "S)");
                            }

                            @Override
                            public void onFinish() {
                                mTvResendVerification.setEnabled(true);
                                mTvResendVerification.setText("点击重发");
                            }
                        }.start();
                    });
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close_dialog) {
                mEtVerificationCode.closeKeybord();
                mEtVerificationCode.clearFocus();
                dismiss();
            } else if (v.getId() == R.id.tv_resend_verification) {//重发验证码
                getVerificationCode(false);
            }
        }
    }

    /**
     * Placeholder that setPhone(phone, content) replaces with the phone number; replaceAll treats
     * it as a regular expression, which matches it literally because it has no special characters.
     */
    public static final String PHONE_TAG = "#phone";

    private LfOperationVerificationDialog() {
    }
}
