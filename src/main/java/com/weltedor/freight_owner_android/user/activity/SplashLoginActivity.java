/*
 * On start, initCreate sends a user with a stored id straight to MainActivity; otherwise it
 * restores the mode and the prefilled phone and password or code from the extras the start methods
 * wrote. Each login checks the visible fields and the agreement box, asks the server whether the
 * account has applied for cancellation, and only then sends the password, code or WeChat request.
 * Successful responses end in processLoginData, which stores the user by type and company binding,
 * sometimes after a company choice, and then opens home. isPwdLogin and mUnionId decide the
 * tracked fields and which request a code login sends.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.config.H5UrlConfig;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.freight_owner_android.user.bean.CheckApplyCancelDataBean;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;
import com.weltedor.freight_owner_android.user.bean.LoginDataBean;
import com.weltedor.freight_owner_android.user.constant.UserType;
import com.weltedor.freight_owner_android.user.dialog.SelectCompanyDialog;
import com.weltedor.freight_owner_android.user.helper.LoginUserInfoHelper;
import com.weltedor.freight_owner_android.user.request.CheckApplyCancelRequest;
import com.weltedor.freight_owner_android.user.request.GetCodeRequest;
import com.weltedor.freight_owner_android.user.request.LoginByCodeRequest;
import com.weltedor.freight_owner_android.user.request.LoginByPasswordRequest;
import com.weltedor.freight_owner_android.user.request.LoginByWeChatRequest;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.manager.InputTextManager;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.PasswordEditText;
import com.weltedor.tools.widget.view.RegexEditText;
import com.weltedor.umeng.UmLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动登录页：已登录直接进入首页；否则手机号密码或验证码登录（也可微信登录），勾选协议后才发送登录请求。
 * 合并了旧版 SplashActivity（启动判断）与 LoginActivity（登录）。
 */
public class SplashLoginActivity extends BaseActivity {
    /**
     * Extras written by the four-argument start and read back in initCreate: the mode flag, the
     * phone, and the password or code to prefill.
     */
    private static final String KEY_IS_PWD_LOGIN = "isPwdLogin";
    private static final String KEY_LOGIN_PHONE = "loginPhone";
    private static final String KEY_LOGIN_AUTH_INFO = "loginAuthInfo";
    /**
     * Written only by the two-argument start; that overload sets no login extras, so initCreate
     * falls back to code mode through the getBoolean default of false.
     */
    private static final String KEY_IS_FIRST_AGREE = "isFirstAgree";

    /**
     * 退出登录：关闭其它页面，以验证码方式打开登录页，输入框为空
     */
    public static void start(Context context) {
        start(context, false, "", "");
    }

    /**
     * 启动入口（PrepareStartActivity）：关闭其它页面打开本页；isFirstAgree 为刚同意隐私政策，
     * 此时补做需同意后才能进行的地图隐私设置（与旧版 SplashActivity 相同）。
     */
    public static void start(Context context, boolean isFirstAgree) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FIRST_AGREE, isFirstAgree);
        ActivityManager.getInstance().startActivityAndFinishOtherActivity(context, SplashLoginActivity.class, bundle);
    }

    /**
     * Every other activity is finished and this page opens in the given mode with the phone and
     * the auth info filled in (e.g. after a password reset).
     */
    public static void start(Context context, boolean isPwdLogin, String phone, String loginAuthInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_PWD_LOGIN, isPwdLogin);
        bundle.putString(KEY_LOGIN_PHONE, phone);
        bundle.putString(KEY_LOGIN_AUTH_INFO, loginAuthInfo);
        ActivityManager.getInstance().startActivityAndFinishOtherActivity(context, SplashLoginActivity.class, bundle);
    }

    private ShapeTextView mTvNowAppName;
    private ShapeTextView mTvChangeLoginMode;
    private ClearEditText mEtPhone;
    private PasswordEditText mEtPassword;
    private RegexEditText mEtVerificationCode;
    private ShapeButton mBtnGetVerificationCode;
    private ShapeButton mBtnSubmitLogin;
    private ShapeTextView mTvForgetThePassword;
    private TextView mTvLoginTips;

    private LinearLayout mLlAgreementArea;
    private CheckBox mCbAgreement;

    /**
     * Decides when the submit button is enabled; the IME listeners read it too, so the Go key does
     * nothing while the button is disabled.
     */
    private InputTextManager mInputTextManager;
    private CountDownTimer mCountDownTimer;

    /**
     * Current mode: set from the extras in initCreate, flipped by the mode toggle and forced to
     * false after a failed WeChat login; changeLoginMode must run after every change so the shown
     * and tracked fields match.
     */
    private boolean isPwdLogin;
    /**
     * Starts null; once a WeChat login fails it keeps that unionId for the rest of the page's
     * life, which turns every later code login into a WeChat bind request and passes the id on to
     * registration.
     */
    private String mUnionId;//未绑定账号的微信唯一id：验证码登录或注册时一并提交完成绑定

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // initControl must run first because the later steps and the listeners use the views it
        // looks up.
        initControl();
        adaptiveControl();
        initAgreementArea();

        mTvNowAppName.setText(R.string.app_name);
        mTvLoginTips.setText("如果您想找货接单，请下载司机版");

        // 点击虚拟键盘前往键触发登录
        mEtPassword.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // mInputTextManager is assigned further down in initView; this listener only runs
                // later, once it exists.
                if (mInputTextManager.isEnabled()) {
                    hideKeyboard(mEtPassword);
                    // checkLogin is the same path the submit button takes, so all validation also
                    // applies to the keyboard Go key.
                    checkLogin();
                }
            }
            // Returns true for every action, so the IME action counts as handled even when the
            // submit button is disabled and nothing happens.
            return true;
        });
        mEtVerificationCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (mInputTextManager.isEnabled()) {
                    hideKeyboard(mEtVerificationCode);
                    checkLogin();
                }
            }
            return true;
        });

        // Starts with the phone and code fields, matching code mode; changeLoginMode swaps in the
        // password field when password mode is chosen.
        mInputTextManager = InputTextManager.with(getActivity())
                .setMain(mBtnSubmitLogin)
                .addView(mEtPhone)
                .addView(mEtVerificationCode)
                .build();

        // 60 s countdown ticking each second; onTick shows whole seconds left, e.g. 42,500 ms left
        // shows "42 S".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetVerificationCode.setText(millisUntilFinished / 1000 + " S");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, so a new code can't be requested until the
                // 60 s have passed.
                mBtnGetVerificationCode.setEnabled(true);
                mBtnGetVerificationCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // 刚同意隐私政策：补做地图 SDK 的隐私设置（应用启动时未同意，MyApplication 未做）
        if (getBoolean(KEY_IS_FIRST_AGREE, false)) {
            initPrivacySdk();
        }
        // 已登录（有用户id）直接进入首页，与旧版启动页相同
        if (!DataUtils.isNullString(UserInfoData.getUserId())) {
            // This runs before any extras are read, so a stored user id wins over whatever mode or
            // prefill the caller asked for.
            MainActivity.start(getContext(), false);
            finish();
            return;
        }
        // Must run after initView, because changeLoginMode needs the input manager built there.
        // The auth info goes into whichever field matches the mode.
        isPwdLogin = getBoolean(KEY_IS_PWD_LOGIN, false);
        mEtPhone.setText(getString(KEY_LOGIN_PHONE));
        if (isPwdLogin) {
            mEtPassword.setText(getString(KEY_LOGIN_AUTH_INFO));
        } else {
            mEtVerificationCode.setText(getString(KEY_LOGIN_AUTH_INFO));
        }
        changeLoginMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no later tick or finish updates the button of a destroyed page.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 释放微信授权资源
        UmLogin.release(getContext());
    }

    /**
     * 同意隐私政策后，告知高德定位、地图、搜索 SDK 已展示并同意隐私政策
     */
    private void initPrivacySdk() {
        // Each of the location, map and search SDKs gets the same pair of calls, first show and
        // then agree, with every flag true.
        AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
        MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
        ServiceSettings.updatePrivacyShow(getApplicationContext(), true, true);
        ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        mTvNowAppName = findViewById(R.id.tv_now_app_name);
        mTvChangeLoginMode = findViewById(R.id.tv_change_login_mode);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        mBtnSubmitLogin = findViewById(R.id.btn_submit_login);
        mTvForgetThePassword = findViewById(R.id.tv_forget_the_password);
        mTvLoginTips = findViewById(R.id.tv_login_tips);
        setOnClickListener(R.id.tv_change_login_mode, R.id.btn_get_verification_code,
                R.id.btn_submit_login, R.id.tv_forget_the_password, R.id.tv_register,
                R.id.iv_login_by_we_chat);
    }

    /**
     * 控件适配
     */
    private void adaptiveControl() {
        // Both corner icons are pushed down by the status bar height.
        int statusBarHeight = WindowUtils.getStatusBarHeight(getContext());

        ShapeImageView helpView = findViewById(R.id.iv_help);
        ((ConstraintLayout.LayoutParams) helpView.getLayoutParams()).topMargin = statusBarHeight;

        ShapeImageView customerServiceView = findViewById(R.id.iv_contact_customer_service);
        ((ConstraintLayout.LayoutParams) customerServiceView.getLayoutParams()).topMargin = statusBarHeight;

        // Both icons are routed to onClick: help opens a web page and customer service starts a
        // phone call.
        setOnClickListener(helpView, customerServiceView);
    }

    /**
     * 初始化用户协议区域
     */
    private void initAgreementArea() {
        // Resolved once and shared by both ForegroundColorSpans.
        @SuppressLint("ResourceType") int color = OtherUtils.formatColorRes(getContext(), R.color.c_theme);
        mLlAgreementArea = findViewById(R.id.ll_agreement_area);
        mCbAgreement = findViewById(R.id.cb_agreement);
        TextView tvAgreement = findViewById(R.id.tv_agreement);

        // The offsets 7–13 and 14–18 (end exclusive) index into str_login_agreement_tips; changing
        // that text means updating all four spans.
        SpannableStringBuilder SpannableString = new SpannableStringBuilder()
                .append(getString(R.string.str_login_agreement_tips)).append(" ");

        // 设置自定义文本点击事件
        SpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                HomeUtils.jumpUserAgreementPage(SplashLoginActivity.this.getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link keeps the theme color from its ForegroundColorSpan but gets no
                // underline.
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString.setSpan(new ForegroundColorSpan(color), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 隐私协议
        SpannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                HomeUtils.jumpPrivacyPolicyPage(SplashLoginActivity.this.getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 14, 18, 33);
        SpannableString.setSpan(new ForegroundColorSpan(color), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans receive no taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(SpannableString);

        // The row and the text view both toggle the checkbox in onClick, except when the tap lands
        // on a link.
        setOnClickListener(mLlAgreementArea, tvAgreement);
    }

    /**
     * 检测同意协议
     *
     * @return 是否同意
     */
    private boolean checkAgreement() {
        // Every login path goes through this check; an unchecked box shakes the area and shows a
        // toast.
        if (!mCbAgreement.isChecked()) {
            mLlAgreementArea.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            ToastUtils.show(0, "请先同意用户服务协议、隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        String phone = mEtPhone.getText().toString().trim();
        // Same phone check as login, so no code request is sent for a malformed number.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(0, "请输入正确的手机号");
            return;
        }

        GetCodeRequest request = new GetCodeRequest(getActivity(), 0)
                .setPhone(phone);

        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, data) -> {
            ToastUtils.show(3, message);
            // The button is disabled only in the success callback, so a request that doesn't
            // succeed leaves it usable.
            mBtnGetVerificationCode.setEnabled(false);
            // Set at once so the label changes before the first tick arrives.
            mBtnGetVerificationCode.setText("60 S");
            mCountDownTimer.start();
        });
    }

    /**
     * 检测登录
     */
    private void checkLogin() {
        // The phone is checked first in both modes, so a bad number is reported before any
        // password or code problem.
        String phone = mEtPhone.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(0, "请输入正确的手机号");
            return;
        }

        if (isPwdLogin) {
            // Trimmed, so spaces around the password neither count toward 6–16 nor get sent.
            String password = mEtPassword.getText().toString().trim();
            int passwordLength = password.length();
            // The trimmed length must be 6–16 inclusive; 5 or 17 characters are rejected.
            if (passwordLength < 6 || passwordLength > 16) {
                ToastUtils.show(0, "请输入6-16位密码");
                return;
            }
            // Fields are validated before the agreement, so input errors are reported first.
            if (checkAgreement()) {
                // phone and password are captured now, so the login that runs after the
                // cancellation check sends exactly what was validated, even if the fields change
                // in the meantime.
                checkApplyCancel(new CheckApplyCancelRequest(getActivity()).setPhone(phone),
                        () -> startLoginByPassword(phone, password));
            }
        } else {
            // Trimmed the same way; the trimmed code is what reaches the login request.
            String code = mEtVerificationCode.getText().toString().trim();
            // Only a minimum of 4 characters is enforced here.
            if (code.length() < 4) {
                ToastUtils.show(0, "请输入正确的验证码");
                return;
            }
            if (checkAgreement()) {
                checkApplyCancel(new CheckApplyCancelRequest(getActivity()).setPhone(phone),
                        () -> startLoginByVerificationCode(phone, code));
            }
        }
    }

    /**
     * 查询账号是否已申请注销：已申请注销的账号不再登录
     */
    private void checkApplyCancel(CheckApplyCancelRequest request, Runnable loginAction) {
        // The login runnable is called only inside this callback, so nothing logs in until the
        // check has answered.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), response -> {
            // applyStatus 1 blocks the login with a toast; every other value lets it go ahead.
            if (GsonUtils.format(response, CheckApplyCancelDataBean.class).getApplyStatus() == 1) {
                ToastUtils.show(1, "该账号已申请注销，无法登录");
                return;
            }
            loginAction.run();
        });
    }

    /**
     * 密码登录方式
     *
     * @param phone    手机号
     * @param password 密码
     */
    private void startLoginByPassword(String phone, String password) {
        LoginByPasswordRequest request = new LoginByPasswordRequest(getActivity())
                .setPhone(phone)
                .setPassword(password);
        // The phone and the typed secret are passed on to processLoginData together with the
        // response.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), response -> processLoginData(response, phone, password));
    }

    /**
     * 验证码登录方式
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void startLoginByVerificationCode(String phone, String code) {
        // 微信未绑定账号时，以微信登录接口提交手机号和验证码完成绑定
        ShipperHostRequest request = DataUtils.isNullString(mUnionId) ?
                new LoginByCodeRequest(getActivity()).setPhone(phone).setCode(code) :
                new LoginByWeChatRequest(getActivity()).addParams(mUnionId, phone, code);
        // The code fills the authInfo slot here, while the WeChat path puts the unionId in that
        // slot.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), response -> processLoginData(response, phone, code));
    }

    /**
     * 微信登录
     */
    private void startLoginByWeChat() {
        // UmLogin hands back a unionId, and the same cancellation check runs on it before the
        // WeChat login request is sent.
        UmLogin.start(getCurrentActivity(), unionId -> checkApplyCancel(
                new CheckApplyCancelRequest(getActivity()).setUnionId(unionId),
                () -> NetUtils.getInstance().startRequest(new LoginByWeChatRequest(getActivity()).addParams(unionId),
                        getLoadingDialog(), new OnCompatibleResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                                // The phone comes from this response because the user typed none;
                                // processLoginData parses the same response again.
                                processLoginData(response, GsonUtils.format(response, LoginDataBean.class).getPhone(), unionId);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                // 微信未绑定账号：改用验证码登录（或注册），提交时一并绑定微信
                                mUnionId = unionId;
                                ToastUtils.show(1, errorMsg);
                                isPwdLogin = false;
                                // Forces code mode, the only mode whose submit sends mUnionId, and
                                // refreshes the fields to match.
                                changeLoginMode();
                            }
                        })));
    }

    /**
     * 选择注册身份（货主 / 经纪人）后进入注册，微信未绑定账号时带上微信唯一id
     */
    private void showRegisterTypeDialog() {
        // Two fixed choices, owner first and broker second; no listener is attached to cancel.
        List<DefaultOptionDataBean> optionData = new ArrayList<>();
        optionData.add(new DefaultOptionDataBean(UserType.SHIPPER, "货主用户注册"));
        optionData.add(new DefaultOptionDataBean(UserType.BROKER, "经纪人用户注册"));
        // Each option's id is its UserType value, which RegisterActivity receives as getInfoId
        // together with the trimmed phone read at the moment of selection and mUnionId, which is
        // null unless a WeChat login failed.
        InfoOptionDialog<DefaultOptionDataBean> dialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("选择注册身份")
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, itemData) -> RegisterActivity.showPage(getCurrentActivity(),
                        itemData.getInfoId(), mEtPhone.getText().toString().trim(), mUnionId))
                .create();
        dialog.setListData(optionData);
        dialog.show();
    }

    /**
     * 绑定了多家公司的货主选择本次登录的公司，登录信息由 loginInfo 带到选择之后
     */
    private void selectCompany(List<CompanyListDataBean> companyList, Bundle loginInfo, String phone) {
        // Nothing is stored before a company is picked; the callback then saves the user with that
        // company's id, name and mobilePayment value and goes home.
        new SelectCompanyDialog(getContext(), "进入", bean -> {
            String userName = LoginUserInfoHelper.getUserName(loginInfo);
            UserInfoData.setUserInfo(LoginUserInfoHelper.getUserId(loginInfo), userName, phone,
                    LoginUserInfoHelper.getIdCardAudit(loginInfo), LoginUserInfoHelper.getToken(loginInfo),
                    LoginUserInfoHelper.getCompanyBoundState(loginInfo), bean.getCompanyId(),
                    bean.getCompanyName(), bean.getMobilePayment());
            // Same welcome text format as a single-company login, built from the picked company.
            jumpHomePage(userName + "【" + bean.getCompanyName() + "】" + "\n欢迎回来", false);
        }).showDialog(companyList, getLoadingDialog(), 0);
    }

    /**
     * 处理登录信息
     *
     * @param response 登录信息
     */
    private void processLoginData(String response, String phone, String authInfo) {
        LoginDataBean info = GsonUtils.format(response, LoginDataBean.class);
        String token = info.getToken();
        // Without a token nothing is stored and the page stays open.
        if (DataUtils.isNullString(token)) {
            ToastUtils.show(2, "身份获取失败，请稍后再试");
            return;
        }

        String id = info.getId();
        String customName = info.getCustomName();
        int cardAudit = info.getCardAudit();
        int userType = info.getUserType();
        // userType 0 stores owner data and 1 stores broker data; any other value is rejected like
        // a missing token.
        if (userType == 0) {
            // 货主
            int bandState = info.getBandState();
            // bandState 0 saves the owner without any company and shows the warning toast; any
            // other bandState, including pending review, goes through the company list.
            if (bandState == 0) {
                // 未绑定公司
                UserInfoData.setUserInfo(id, customName, phone, cardAudit, token, bandState);
                jumpHomePage(customName + "【货主】" + "\n您当前未绑定公司，请尽快联系公司管理员绑定您",
                        true);
            } else {
                // 已绑定公司或者待审核
                List<CompanyListDataBean> companyList = info.getCompanyList();
                // With several companies the stored login waits for the dialog; loginInfo carries
                // the fields that setUserInfo will need once a company is chosen.
                if (companyList.size() > 1) {
                    selectCompany(companyList, LoginUserInfoHelper.createLoginInfo(id, customName, cardAudit,
                            token, bandState), phone);
                    return;
                }
                // 当前只有一家绑定过的公司
                CompanyListDataBean companyInfo = companyList.get(0);
                String companyName = companyInfo.getCompanyName();
                UserInfoData.setUserInfo(id, customName, phone, cardAudit, token, bandState,
                        companyInfo.getCompanyId(), companyName, companyInfo.getMobilePayment());
                // The toast text is the custom name, then the company name in 【】, then a line
                // break and 欢迎回来.
                jumpHomePage(customName + "【" + companyName + "】" + "\n欢迎回来",
                        false);
            }
        } else if (userType == 1) {
            // 经纪人
            UserInfoData.setUserInfo(id, customName, phone, cardAudit,
                    info.getAccountProgress(), info.getAgreeSign(), token);
            jumpHomePage(customName + "【经纪人】" + "\n欢迎回来",
                    false);
        } else {
            ToastUtils.show(2, "身份获取失败，请稍后再试");
        }
    }

    /**
     * 跳转主页
     */
    private void jumpHomePage(String content, boolean isWarning) {
        // The warning style is used only for an owner with no bound company.
        ToastUtils.show(isWarning ?
                        1 :
                        3,
                content);
        // This page finishes after starting home, so Back does not return to it.
        MainActivity.start(getContext(), false);
        finish();
    }

    /**
     * 切换登录方式
     */
    @SuppressLint("SetTextI18n")
    private void changeLoginMode() {
        // Swapping the tracked views makes the submit button's enabled state depend only on the
        // visible fields.
        if (isPwdLogin) {
            // 密码登录
            mInputTextManager.removeViews(mEtVerificationCode);
            mInputTextManager.addViews(mEtPassword);
            mTvChangeLoginMode.setText("验证码登录");
            // The forgot-password link shows only in password mode and the get-code button only in
            // code mode.
            mEtPassword.setVisibility(View.VISIBLE);
            mEtVerificationCode.setVisibility(View.GONE);
            mBtnGetVerificationCode.setVisibility(View.GONE);
            mTvForgetThePassword.setVisibility(View.VISIBLE);
        } else {
            // 验证码登录
            mInputTextManager.removeViews(mEtPassword);
            mInputTextManager.addViews(mEtVerificationCode);
            mTvChangeLoginMode.setText("密码登录");
            mEtPassword.setVisibility(View.GONE);
            mEtVerificationCode.setVisibility(View.VISIBLE);
            mBtnGetVerificationCode.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps its space, so the layout doesn't shift between
            // modes.
            mTvForgetThePassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.tv_change_login_mode) {
            // Field contents are kept when switching; only visibility and the tracked fields
            // change.
            isPwdLogin = !isPwdLogin;
            changeLoginMode();
        } else if (id == R.id.btn_get_verification_code) {
            getVerificationCode();
        } else if (id == R.id.btn_submit_login) {
            checkLogin();
        } else if (id == R.id.tv_forget_the_password) {
            // Passes the trimmed phone, which may be empty, so the reset page opens with that
            // number filled in.
            ResetPasswordActivity.showPage(getCurrentActivity(), mEtPhone.getText().toString().trim());
        } else if (id == R.id.tv_register) {
            showRegisterTypeDialog();
        } else if (id == R.id.iv_login_by_we_chat) {
            // WeChat login also needs the agreement, and it is checked before WeChat authorization
            // starts.
            if (checkAgreement()) {
                startLoginByWeChat();
            }
        } else if (id == R.id.iv_help) {
            WebActivity.start(getActivity(), H5UrlConfig.URL_LOGIN_HELP);
        } else if (id == R.id.iv_contact_customer_service) {
            CallPhoneUtils.callCustomerServicePhone(getActivity());
        } else if (id == R.id.ll_agreement_area || id == R.id.tv_agreement) {
            // Tapping the area or its text outside a link also toggles the checkbox.
            if (id == R.id.tv_agreement && ((TextView) view).getSelectionStart() != -1) {
                // LinkMovementMethod keeps a selection on a tapped link span, so a selection start
                // other than -1 means a link was hit; the link's own onClick handles it and the
                // checkbox stays as it was.
                return;
            }
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }
    }
}
