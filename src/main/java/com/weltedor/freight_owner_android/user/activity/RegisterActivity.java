/*
 * Registers a new account of the user type passed in by showPage; a phone and union id from a
 * third-party login can prefill and lock the phone field. getVerificationCode requests an SMS code
 * and starts the shared 60-second button countdown. checkRegister validates the fields and the
 * agreement checkbox, then sends RegisterRequest. On success, the returned LoginDataBean is stored
 * through UserInfoData, and jumpHomePage sets push alias and tags on a pool thread while opening
 * MainActivity. A text watcher keeps mRank current as the password changes, and checkRegister
 * reads it. The agreement row doubles as a checkbox toggle and as two clickable links.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.bean.LoginDataBean;
import com.weltedor.freight_owner_android.user.request.GetCodeRequest;
import com.weltedor.freight_owner_android.user.request.RegisterRequest;
import com.weltedor.tools.action.CheckPasswordStrengthAction;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.manager.InputTextManager;
import com.weltedor.tools.manager.ThreadPoolManager;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.PasswordEditText;
import com.weltedor.tools.widget.view.RegexEditText;
import com.weltedor.umeng.UmClient;

import java.util.Objects;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements CheckPasswordStrengthAction {

    /**
     * Intent extra keys written by showPage and read back in initCreate.
     */
    private static final String KEY_USER_TYPE = "userType";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_UNION_ID = "unionId";

    /**
     * 显示用户注册
     *
     * @param activity 跳转的基类
     * @param userType 用户类型
     * @param phone    手机号码
     * @param unionId  第三方登录唯一id
     */
    public static void showPage(BaseActivity activity, int userType, String phone, String unionId) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(KEY_USER_TYPE, userType);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_UNION_ID, unionId);
        activity.startActivity(intent);
    }

    private int mUserType;//用户类型
    private String mUnionId;//第三方登录唯一编号
    /**
     * Updated by the password watcher on every edit; checkRegister accepts only the value 3.
     */
    private int mRank;//密码强度

    private InputTextManager mInputTextManager;
    private DefaultTextWatcher mRankCheckTextManager;//密码强度检查

    private TextView mTvPageTitle;
    private ClearEditText mEtPhone;//手机号码
    private RegexEditText mEtVerificationCode;//验证码
    private ShapeButton mBtnGetVerificationCode;//获取验证码
    private PasswordEditText mEtPassword;//密码
    private PasswordEditText mEtPasswordAgain;//重复密码
    private ShapeButton mBtnSubmitRegister;//提交用户注册
    private LinearLayout mLlAgreementArea;//同意协议
    private CheckBox mCbAgreement;//选中同意协议
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public ViewGroup getPasswordStrengthView() {
        return getContentView();
    }

    @Override
    protected void initView() {
        ImmersionBar.setStatusBarView(getActivity(), findViewById(R.id.vi_status_bar));
        initControl();
        initAgreementArea();
        // The GO action submits only when mInputTextManager reports enabled. That field is
        // assigned just below, but the listener fires only on later user input, so it is set by
        // then. Returning true consumes every editor action.
        mEtPasswordAgain.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (mInputTextManager.isEnabled()) {
                    hideKeyboard(mEtPasswordAgain);
                    checkRegister();
                }
            }
            return true;
        });

        mInputTextManager = InputTextManager.with(getActivity())
                .setMain(mBtnSubmitRegister)
                .addView(mEtPhone)
                .addView(mEtVerificationCode)
                .addView(mEtPassword)
                .addView(mEtPasswordAgain)
                .build();
        // Kept in a field so onDestroy can detach exactly this watcher from the password field.
        mRankCheckTextManager = new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                mRank = setPasswordStrengthStatus(editable.toString().trim());
            }
        };
        mEtPassword.addTextChangedListener(mRankCheckTextManager);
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
        mUserType = getInt(KEY_USER_TYPE, 0);
        // A user type of 0 gets the first title; any other value gets the second.
        mTvPageTitle.setText(mUserType == 0 ? "货主用户注册" : "经纪人用户注册");
        String phone = getString(KEY_PHONE);
        mUnionId = getString(KEY_UNION_ID);
        // The phone is locked only when both a phone and a union id arrive. For example, a phone
        // with an empty union id leaves the field editable and empty. The union id is then nulled,
        // so checkRegister sends none.
        if (DataUtils.isNullString(phone) || DataUtils.isNullString(mUnionId)) {
            mUnionId = null;
            mEtPhone.setEnabled(true);
        } else {
            mEtPhone.setText(phone);
            mEtPhone.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEtPassword.removeTextChangedListener(mRankCheckTextManager);
        mRankCheckTextManager = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void initControl() {
        mTvPageTitle = findViewById(R.id.tv_page_title);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        mEtPassword = findViewById(R.id.et_password);
        mEtPasswordAgain = findViewById(R.id.et_password_again);
        mBtnSubmitRegister = findViewById(R.id.btn_submit_register);
        setOnClickListener(R.id.iv_back,
                R.id.btn_get_verification_code,
                R.id.btn_submit_register);
    }

    /**
     * 初始化同意协议
     */
    private void initAgreementArea() {
        // Theme colour for the two link spans, which replaces the default link colour that
        // updateDrawState no longer applies.
        @ColorInt int colorTheme = OtherUtils.formatColorRes(getContext(), R.color.c_theme);
        mLlAgreementArea = findViewById(R.id.ll_agreement_area);
        mCbAgreement = findViewById(R.id.cb_agreement);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        SpannableStringBuilder ssb = new SpannableStringBuilder()
                .append(getString(R.string.str_login_agreement_tips))
                .append(" ");
        // Offsets 7–13 and 14–18 are character positions in str_login_agreement_tips. They must
        // follow any change to that text, and an end past the text length makes setSpan throw.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                HomeUtils.jumpUserAgreementPage(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops both the underline and the default link
                // colour, so the ForegroundColorSpan below supplies the colour.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(colorTheme), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                HomeUtils.jumpPrivacyPolicyPage(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(colorTheme), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tvAgreement.setText(ssb);
        // Tapping the row, or the text outside a link, toggles the checkbox; see onClick.
        setOnClickListener(mLlAgreementArea, tvAgreement);
    }

    /**
     * 检查是否选中协议
     *
     * @return 是否选中协议
     */
    private boolean checkAgreement() {
        // An unchecked box shakes the agreement row, shows a toast and blocks registration.
        if (!mCbAgreement.isChecked()) {
            mLlAgreementArea.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            ToastUtils.show(1, "请先同意用户服务协议、隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        String phone = Objects.requireNonNull(mEtPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        //获取验证码
        GetCodeRequest request = new GetCodeRequest(getActivity(), 1)
                .setPhone(phone)
                .setType(mUserType);

        // The button is disabled and the countdown started only after a successful request, so a
        // failed send can be retried at once.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (serviceType, data) -> {
            ToastUtils.show(3, serviceType);
            mBtnGetVerificationCode.setEnabled(false);
            mBtnGetVerificationCode.setText("60 S");
            mCountDownTimer.start();
        });

    }

    /**
     * 检查是否能进行用户注册
     */
    private void checkRegister() {
        // Checks run in a fixed order, and the first failure shows a toast and stops: phone
        // format, a code of at least 4 characters, a trimmed password of 8–16 characters, strength
        // rank 3, the repeat's length, equality of the two passwords, then the agreement.
        // "abc12345" passes the length check but still needs rank 3.
        String phone = Objects.requireNonNull(mEtPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        String verificationCode = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
        if (verificationCode.length() < 4) {
            ToastUtils.show(1, "请输入正确的验证码");
            return;
        }
        String password = Objects.requireNonNull(mEtPassword.getText()).toString().trim();
        int passwordLen = password.length();
        if (passwordLen < 8 || passwordLen > 16) {
            ToastUtils.show(1, "请输入8-16位密码");
            return;
        }
        if (mRank != 3) {
            ToastUtils.show(1, "密码强度过低，请按要求设置密码");
            return;
        }
        String passwordAgain = Objects.requireNonNull(mEtPasswordAgain.getText()).toString().trim();
        int passwordAgainLen = passwordAgain.length();
        if (passwordAgainLen < 6 || passwordAgainLen > 16) {
            ToastUtils.show(1, "请再次输入一次密码");
            return;
        }
        if (!passwordAgain.equals(password)) {
            ToastUtils.show(1, "两次输入密码必须相同");
            return;
        }
        //检查是否同意协议
        if (!checkAgreement()) {
            return;
        }
        //注册用户
        RegisterRequest request = new RegisterRequest(getActivity())
                .setPhone(phone)
                .setType(mUserType)
                .setCode(verificationCode)
                .setPassword(password);
        // The union id is attached only for third-party sign-ups; initCreate nulls it otherwise.
        if (!DataUtils.isNullString(mUnionId)) {
            request.setUnionId(mUnionId);
        }
        // The callback receives raw JSON, parsed here into LoginDataBean. An empty token shows an
        // error and saves nothing.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), json -> {
            LoginDataBean entity = GsonUtils.format(json, LoginDataBean.class);
            String token = entity.getToken();
            if (DataUtils.isNullString(token)) {
                ToastUtils.show(2, "身份获取失败，请稍后再试");
                return;
            }
            //保存用户信息
            String userId = entity.getId(), userName = entity.getCustomName();
            int idCardAudit = entity.getCardAudit(), userType = entity.getUserType();
            // Branches on the user type in the response, not on mUserType. Types 0 and 1 use
            // different setUserInfo overloads with different extra fields. Any other type shows an
            // error and does not navigate.
            if (userType == 0) {
                UserInfoData.setUserInfo(userId, userName, phone, idCardAudit,
                        token, entity.getBandState());
                jumpHomePage(phone);
            } else if (userType == 1) {
                UserInfoData.setUserInfo(userId, userName, phone, idCardAudit,
                        entity.getAccountProgress(), entity.getAgreeSign(), token);
                jumpHomePage(phone);
            } else {
                ToastUtils.show(2, "身份获取失败，请稍后再试");
            }
        });

    }

    /**
     * 跳转首页
     *
     * @param phone 手机号
     */
    private void jumpHomePage(String phone) {
        ToastUtils.show(3, "新用户注册成功\n欢迎使用");
        // Alias and tag calls run on a pool thread, and MainActivity.start below does not wait for
        // them.
        ThreadPoolManager.getInstance().execute(() -> {
            UmClient.setAlias(getContext(), "id", null, phone);
            String tag;
            // The tag comes from the type stored in UserInfoData; an unknown type yields an empty
            // tag, and addTags is skipped.
            int userType = UserInfoData.getUserType();
            switch (userType) {
                case 0:
                    tag = "shipper";
                    break;
                case 1:
                    tag = "broker";
                    break;
                default:
                    tag = "";
                    break;
            }
            if (!DataUtils.isNullString(tag)) {
                UmClient.addTags(getApplicationContext(), null, tag);
            }
        });
        MainActivity.start(getContext(), true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //返回
        if (id == R.id.iv_back) {
            finish();
        }
        //获取验证码
        else if (id == R.id.btn_get_verification_code) {
            getVerificationCode();
        }
        //提交用户注册
        else if (id == R.id.btn_submit_register) {
            checkRegister();
        }
        //同意协议
        else if (id == R.id.ll_agreement_area || id == R.id.tv_agreement) {
            // LinkMovementMethod leaves a selection on a tapped link. A selection start other than
            // -1 therefore means a link was hit, and the checkbox is left unchanged.
            if (id == R.id.tv_agreement && ((TextView) view).getSelectionStart() != -1) {
                return;
            }
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }
    }
}
