/*
 * Lets the user bind a bank card to their wallet. The card number can be typed, picked from cards
 * bound before, or read from a photo through an OCR token request followed by a card-reading
 * request. initCreate reads the launch extras, which decide whether a verification code is
 * required and whether earlier cards are fetched. Submitting checks every input and the agreement
 * box. For account type "4" it then polls the open state until it is final, and only then sends
 * the bind request. A single CountDownTimer field is shared by the code request, the bind-failure
 * path and onDestroy.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.event.CheckAccountProgressEvent;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.bean.LfOpenStateDataBean;
import com.weltedor.freight_owner_android.purse.request.BindBankCardRequest;
import com.weltedor.freight_owner_android.purse.request.GetBindCardListRequest;
import com.weltedor.freight_owner_android.purse.request.LfOpenStateRequest;
import com.weltedor.freight_owner_android.purse.request.LfSendCodeRequest;
import com.weltedor.freight_owner_android.purse.request.ReadBankCardRequest;
import com.weltedor.freight_owner_android.request.GetOcrTokenRequest;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.request.GetUserInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.GetBindCardListDataBean;
import com.weltedor.tools.bean.GetOcrTokenDataBean;
import com.weltedor.tools.bean.ReadBankCardResultDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.dialog.SelectBankCardDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.FileUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindBankCardActivity extends NormalActivity {

    /**
     * Intent extra keys. start writes them and initCreate reads them, so both sides must use the
     * same constants.
     */
    private static final String KEY_IS_FIRST_BIND_CARD = "IS_FIRST";
    private static final String KEY_PLATFORM_ID = "platformId";
    private static final String KEY_ACCOUNT_TYPE = "accountType";

    private RegexEditText mEtBankNumber;
    private RegexEditText mEtReservedMobileNumber;
    private ShapeButton mBtnSelectHistoryBindCardInfo;
    private LinearLayout mLayoutCreateBank;
    private View mLineView;
    private LinearLayout mLlVerificationCodeArea;
    private View mViLineVerificationCode;
    private RegexEditText mEtVerificationCode;
    /**
     * Package-private, unlike the other views. It is read inside the countdown and the
     * bind-failure callbacks.
     */
    ShapeButton mBtnGetVerificationCode;

    /**
     * Set from the launch extra. When true, earlier cards are fetched, the open-state polling
     * runs, and code type 1 is requested instead of 3.
     */
    private boolean isFirstBindCard = false;
    /**
     * True only for account types "3" and "4". It decides whether the code row is shown and
     * whether submit requires a code.
     */
    private boolean isEnterVerificationCode;
    private ShapeButton mBtnSubmit;
    /**
     * Filled only by the earlier-card request, together with the list below. Both stay null when
     * that request is skipped or fails.
     */
    private String mReservedMobileNum;
    private List<GetBindCardListDataBean.DataBean> mBankCardListData;
    private ShapeTextView mTvUserName;
    private ShapeTextView mTvIdCardNumber;
    private LinearLayout mLlAgreementArea;
    private CheckBox mCbAgreement;
    private String mPlatformId;
    private String mAccountType;
    private ShapeTextView mTvOpeningBankName;
    /**
     * Shared by getVerificationCode, which creates it, and by sendBindBankCardRequest and
     * onDestroy, which cancel it and set it to null.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Passes a null platform id with account type "4". This is the one combination where the check
     * in the overload below accepts an empty platform id.
     */
    public static void start(BaseActivity activity, boolean isFirstBindCard) {
        start(activity, isFirstBindCard, null, "4");
    }

    public static void start(BaseActivity activity, boolean isFirstBindCard, String platFormId, String accountType) {
        // Rejects an empty account type, and an empty platform id unless the type is "4". When
        // rejected, only a debug toast is shown and no page opens.
        if ((DataUtils.isNullString(platFormId) && !"4".equals(accountType)) || DataUtils.isNullString(accountType)) {
            ToastUtils.showDebug("参数异常");
            return;
        }
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        intent.putExtra(KEY_IS_FIRST_BIND_CARD, isFirstBindCard);
        intent.putExtra(KEY_PLATFORM_ID, platFormId);
        intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected void initView() {
        setPageTitle("绑定银行卡");
        setPageBackground(R.color.c_white);
        mBtnSelectHistoryBindCardInfo = findViewById(R.id.btn_select_history_bind_card_info);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvIdCardNumber = findViewById(R.id.tv_id_card_number);
        mEtBankNumber = findViewById(R.id.et_bank_number);
        mTvOpeningBankName = findViewById(R.id.tv_opening_bank_name);
        mLayoutCreateBank = findViewById(R.id.layout_create_bank);
        mLineView = findViewById(R.id.line_create_bank);
        // The opening-bank row and its divider start hidden, and nothing shown here makes them
        // visible again.
        mLayoutCreateBank.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
        mEtReservedMobileNumber = findViewById(R.id.et_reserved_mobile_number);
        mLlVerificationCodeArea = findViewById(R.id.ll_verification_code_area);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        mViLineVerificationCode = findViewById(R.id.vi_line_verification_code);
        setOnClickListener(R.id.btn_select_history_bind_card_info,
                R.id.tv_user_name,
                R.id.tv_id_card_number,
                R.id.iv_select_bank_card_pic,
                R.id.tv_opening_bank_name,
                R.id.btn_get_verification_code);

        // A long press toasts the full bank name, which can be longer than the row can show.
        mTvOpeningBankName.setOnLongClickListener(view -> {
            ToastUtils.show(0, "开户行: " + mTvOpeningBankName.getText().toString().trim());
            return true;
        });

        initAgreementArea();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        isFirstBindCard = getBoolean(KEY_IS_FIRST_BIND_CARD, false);
        mPlatformId = getString(KEY_PLATFORM_ID);
        mAccountType = getString(KEY_ACCOUNT_TYPE);
        // Must run before the visibility check below and before any submit, because both read this
        // flag.
        isEnterVerificationCode = "3".equals(mAccountType) || "4".equals(mAccountType);

        if (!isEnterVerificationCode) {
            mLlVerificationCodeArea.setVisibility(View.GONE);
            mViLineVerificationCode.setVisibility(View.GONE);
        }

        // User info and earlier cards are requested in parallel. Each callback writes only its own
        // views.
        getFirstData();

        getHistoryBindCardInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the page is gone. Clearing the
        // field keeps the bind-failure path from touching a dead timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void initContentTopLayout(FrameLayout layout) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_top_tips_include, layout);
        TextView tvTipsTitle = view.findViewById(R.id.tv_tips_title);
        tvTipsTitle.setText("请绑定持卡人本人的银行卡");
        TextView tvTipsInfo = view.findViewById(R.id.tv_tips_info);
        tvTipsInfo.setText(R.string.str_lf_bind_bank_card_hint);
    }

    @Override
    protected void initContentBottomLayout(FrameLayout layout) {
        // Values are converted from dp, so the button looks the same size on different screen
        // densities. The bottom margin of 30 dp keeps it clear of the screen edge.
        int radius = WindowUtils.dp2px(getContext(), 10);
        int padding = WindowUtils.dp2px(getContext(), 15);
        int margin = WindowUtils.dp2px(getContext(), 15);
        int bottom = WindowUtils.dp2px(getContext(), 30);
        // The submit button is built in code and has no layout id, so onClick recognises it by
        // reference instead.
        mBtnSubmit = new ShapeButton(getContext());
        mBtnSubmit.setText("绑定");
        mBtnSubmit.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(radius)
                .intoBackground();
        mBtnSubmit.getTextColorBuilder()
                .setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white))
                .intoTextColor();
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setPadding(padding, padding, padding, padding);
        mBtnSubmit.setTextSize(16);
        setOnClickListener(mBtnSubmit);

        // The width is MATCH_PARENT and the height is WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.setMargins(margin, 0, margin, bottom);
        layout.addView(mBtnSubmit, params);
    }

    private void initAgreementArea() {
        mLlAgreementArea = findViewById(R.id.ll_agreement_area);
        mCbAgreement = findViewById(R.id.cb_agreement);
        TextView mTvAgreement = findViewById(R.id.tv_agreement);
        // The span offsets below are counted from the length of this localized prefix, so the
        // links follow it however long it turns out to be.
        String firstStr = getString(R.string.str_acceptance_protocol_tips, "我");
        int firstLen = firstStr.length();
        // Each offset adds the length of the next appended piece. The four titles have 9, 8, 12
        // and 10 characters, and each separator has 1. For example, with a 6-character prefix the
        // first link covers 6 to 15, the second 16 to 24, the third 25 to 37 and the fourth 38 to
        // 48. Changing any title means updating its count here.
        int secondLen = firstLen + 9;
        int thirdLen = secondLen + 1;
        int fourthLen = thirdLen + 8;
        int fifthLen = fourthLen + 1;
        int sixthLen = fifthLen + 12;
        int seventhLen = sixthLen + 1;
        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append(firstStr)
                .append("路路盈用户服务协议")
                .append("、")
                .append("电子钱包服务协议")
                .append("、")
                .append("廊坊银行服务用户服务协议")
                .append("、")
                .append("廊坊银行服务隐私政策")
                .append(" ");

        markProtocolTag(builder, firstLen, secondLen, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HomeUtils.jumpUserAgreementPage(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        markProtocolTag(builder, thirdLen, fourthLen, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HomeUtils.jumpWalletAgreementPage(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        markProtocolTag(builder, fifthLen, sixthLen, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(), "https://admin.freight-app.example/agreement/LangFang_service_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        markProtocolTag(builder, seventhLen, seventhLen + 10, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(), "https://admin.freight-app.example/agreement/LangFang_privacy_policy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        // LinkMovementMethod is what sends taps on the spans to their onClick handlers. The
        // transparent highlight hides the tap highlight.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setHighlightColor(OtherUtils.formatColorRes(getContext(), R.color.c_transparent));
        mTvAgreement.setText(builder);

        // Tapping the row, or the text outside a link, toggles the checkbox, so the small box is
        // not the only target.
        setOnClickListener(mLlAgreementArea, mTvAgreement);
    }

    /**
     * Adds a click span and a theme-colored span over the same start and end range.
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
     */
    private void markProtocolTag(SpannableStringBuilder builder, int start, int end, ClickableSpan clickableSpan) {
        // 设置点击事件
        builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置高亮色
        builder.setSpan(
                new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_theme)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Both name fields are not clickable while loading. A failure makes them clickable with a
     * retry hint, and tapping either one calls this method again through onClick.
     */
    private void getFirstData() {
        mTvUserName.setClickable(false);
        mTvUserName.setHint("正在读取信息...");
        mTvIdCardNumber.setClickable(false);
        mTvIdCardNumber.setHint("正在读取信息...");
        NetUtils.getInstance().startRequest(new GetUserInfoRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                UserInfoDataBean userInfoDataBean = GsonUtils.format(responseString, UserInfoDataBean.class);
                // On success the clickable flag is left as it was, so a filled field does not
                // trigger another fetch.
                mTvUserName.setText(userInfoDataBean.getName());
                mTvIdCardNumber.setText(userInfoDataBean.getCardNumber());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtils.show(2, errorMsg);
                mTvUserName.setClickable(true);
                mTvUserName.setHint("点击此处重新获取");
                mTvIdCardNumber.setClickable(true);
                mTvIdCardNumber.setHint("点击此处重新获取");
            }
        });
    }

    private void getHistoryBindCardInfo() {
        // Runs only on a first bind. Otherwise the earlier-card fields stay null and the history
        // button keeps its layout default.
        if (isFirstBindCard) {
            NetUtils.getInstance().startRequest(new GetBindCardListRequest(getActivity()), getLoadingDialog(),
                    new OnCompatibleResponseListener() {
                        @Override
                        public void onSuccess(String responseString) {
                            GetBindCardListDataBean getBindCardListDataBean =
                                    GsonUtils.format(responseString, GetBindCardListDataBean.class);
                            mReservedMobileNum = getBindCardListDataBean.getPhone();
                            mBankCardListData = getBindCardListDataBean.getData();
                            int size = mBankCardListData.size();
                            // The first card and the reserved mobile fill the form. The picker
                            // button is shown only when there are at least two cards, since with
                            // one card there is nothing else to choose.
                            if (size > 0) {
                                GetBindCardListDataBean.DataBean dataBean = mBankCardListData.get(0);
                                mEtBankNumber.setText(dataBean.getBindCard());
                                mEtReservedMobileNumber.setText(mReservedMobileNum);
                                if (size > 1) {
                                    mBtnSelectHistoryBindCardInfo.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                        }
                    });
        }
    }

    /**
     * Returns the card number with spaces removed, or null after a toast. Callers stop when they
     * get null. For example, "1234 5678 9012" passes as "123456789012" if RegexUtils accepts it.
     */
    @Nullable
    private String checkBankNumber() {
        if (DataUtils.isNullString(mEtBankNumber.getText())) {
            ToastUtils.show(1, "银行卡号不能为空");
            return null;
        }
        Objects.requireNonNull(mEtBankNumber.getText());
        String bankNumber = mEtBankNumber.getText().toString().trim();
        if (bankNumber.contains(" ")) {
            bankNumber = bankNumber.replace(" ", "");
        }
        if (!RegexUtils.isBankCard(bankNumber)) {
            ToastUtils.show(1, "请输入正确的银行卡号");
            return null;
        }
        return bankNumber;
    }

    private void getVerificationCode() {
        Objects.requireNonNull(mEtReservedMobileNumber.getText());
        String mobile = mEtReservedMobileNumber.getText().toString().trim();
        // The mobile number is checked before the card, so a bad number is reported first. The
        // code request also carries the card number, which is why the card must be valid.
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        // 判断银行卡号格式
        String bankNumber = checkBankNumber();
        if (bankNumber == null) {
            return;
        }

        LfSendCodeRequest request;
        // Code type 1 is sent for a first bind and 3 otherwise. The values are passed as they
        // stand.
        if (isFirstBindCard) {
            request = new LfSendCodeRequest(getActivity(), mobile, 1);
        } else {
            request = new LfSendCodeRequest(getActivity(), mobile, 3);
        }
        // Platform id and account type are attached only when the platform id is present, the same
        // rule the bind request uses.
        if (!DataUtils.isNullString(mPlatformId)) {
            request.setPlatformId(mPlatformId).setAccountType(mAccountType);
        }
        request.setBindCard(bankNumber);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(),
                (message, object) -> {
                    long delayed;
                    try {
                        // The server's wait time may arrive as a non-integer number. The "#"
                        // pattern formats it with no decimals before parsing, so 60.0 becomes
                        // "60". If parsing throws, a 600-second wait is used instead.
                        delayed = Long.parseLong(new DecimalFormat("#").format(object));
                    } catch (Exception e) {
                        e.printStackTrace();
                        delayed = 600L;
                    }

                    ToastUtils.show(3, message);
                    // The button stays disabled for the whole wait. With delayed = 60 the timer
                    // runs 60000 ms, ticking every 1000 ms, and onFinish restores the enabled
                    // state and the original label.
                    mBtnGetVerificationCode.setEnabled(false);
                    mBtnGetVerificationCode.setText(delayed + " S");
                    // Assigning to the field lets a later bind failure or onDestroy stop this
                    // countdown.
                    mCountDownTimer = new CountDownTimer(delayed * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mBtnGetVerificationCode.setText(millisUntilFinished / 1000 + " S");
                        }

                        @Override
                        public void onFinish() {
                            mBtnGetVerificationCode.setEnabled(true);
                            mBtnGetVerificationCode.setText("获取验证码");
                        }
                    }.start();
                });
    }

    /**
     * Takes a Base64 image. First it fetches an OCR access token; an empty token stops here with a
     * toast. Then it waits 300 ms and sends the card-reading request with that token.
     */
    final void startReadBankCard(String image) {
        NetUtils.getInstance().startRequest(new GetOcrTokenRequest(getActivity()),
                getLoadingDialog(),
                tokenJsonData -> {
                    GetOcrTokenDataBean tokenDataBean = GsonUtils.format(tokenJsonData, GetOcrTokenDataBean.class);
                    String accessToken = tokenDataBean.getAccessToken();
                    if (DataUtils.isNullString(accessToken)) {
                        ToastUtils.show(2, "OCR服务鉴权失败，请稍候再试");
                        return;
                    }
                    this.postDelayed(() -> NetUtils.getInstance().startRequest(new ReadBankCardRequest(getActivity(), 7)
                                    .setAccessToken(accessToken)
                                    .setImage(image),
                            getLoadingDialog(),
                            readBankCardResultJsonData -> {
                                try {
                                    JSONObject jsonObject = new JSONObject(readBankCardResultJsonData);
                                    // The response's "result" field holds a JSON string. It is
                                    // parsed into a bean whose own getResult gives the card
                                    // fields, so there are two levels of result.
                                    String resultJson = jsonObject.getString("result");
                                    ReadBankCardResultDataBean readBankCardResultDataBean =
                                            GsonUtils.format(resultJson, ReadBankCardResultDataBean.class);
                                    ReadBankCardResultDataBean.ResultBean result = readBankCardResultDataBean.getResult();
                                    String bankCardNumber = result.getBankCardNumber();
                                    // A card type of 0 or an empty number counts as a failed read.
                                    // Any parse exception shows the same toast, and the field is
                                    // left unchanged.
                                    if (result.getBankCardType() == 0 || DataUtils.isNullString(bankCardNumber)) {
                                        ToastUtils.show(2, "图片识别失败，请重新上传识别");
                                        return;
                                    }
                                    mEtBankNumber.setText(bankCardNumber);
                                } catch (Exception e) {
                                    ToastUtils.show(2, "图片识别失败，请重新上传识别");
                                    e.printStackTrace();
                                }
                            }), 300L);
                });
    }

    /**
     * @return true 已勾选协议
     */
    private boolean checkAgreement() {
        // When the box is unchecked, the whole agreement row shakes and a toast points to the
        // agreements. Submit then stops.
        if (!mCbAgreement.isChecked()) {
            mLlAgreementArea.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            ToastUtils.show(1, "请先阅读并同意《路路盈用户服务协议》等相关协议");
            return false;
        }
        return true;
    }

    /**
     * Calls back exactly once with a final outcome. When this is not a first bind, it reports
     * success without any request.
     */
    private void getLfOpenState(OpenStatusCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (!isFirstBindCard) {
            callBack.success();
            return;
        }
        // Runs before every query, including each one-second re-poll.
        NetUtils.getInstance().cancelRequest(getActivity());
        NetUtils.getInstance().startRequest(new LfOpenStateRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String responseString) {
                LfOpenStateDataBean lfOpenStateDataBean = GsonUtils.format(responseString, LfOpenStateDataBean.class);
                LfOpenStateDataBean.DataBean dataBean = lfOpenStateDataBean.getData();
                int state = dataBean.getState();
                // Only state 2 leads to success. State 1 queries again after a second with no
                // limit, and any other state is a final failure with the server's reason, or a
                // default reason when that is empty.
                if (state == 2) {
                    // 开户成功
                    callBack.success();
                } else if (state == 1) {
                    // 仍在处理中，1秒后重新查询
                    postDelayed(() -> getLfOpenState(callBack), 1000);
                } else {
                    String failReason = dataBean.getFailReason();
                    if (DataUtils.isNullString(failReason)) {
                        failReason = "未知错误";
                    }
                    // The true flag marks a failure reported by a successful query, as opposed to
                    // a failed request, which passes false.
                    callBack.fail(failReason, true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.fail(errorMsg, false);
            }
        });
    }

    /**
     * Builds the request first. The code is added only when it is non-empty, so account types
     * without a code send none. The platform details are added only when a platform id is present.
     */
    private void startBindBankCard(String bankNumber, String mobile, String verificationCode) {
        BindBankCardRequest request =
                new BindBankCardRequest(getActivity(), isFirstBindCard)
                        .setBindCard(bankNumber)
                        .setPhone(mobile);
        if (!DataUtils.isNullString(verificationCode)) {
            request.setCode(verificationCode);
        }
        if (!DataUtils.isNullString(mPlatformId)) {
            request.setExtraInfo(mPlatformId, mAccountType);
        }
        if ("4".equals(mAccountType)) {
            // For type "4" the loading view is shown before polling. sendBindBankCardRequest is
            // then told not to show it again, and every path ends by dismissing it.
            showLoading();
            getLfOpenState(new OpenStatusCallBack() {
                @Override
                public void success() {
                    sendBindBankCardRequest(request, false);
                }

                @Override
                public void fail(String lfFailReason, boolean openResult) {
                    dismissLoading();
                    // A rejected open state gets a dialog that cannot be cancelled, leading to the
                    // wallet opening page. A failed query only gets a toast.
                    if (openResult) {
                        new CommonDialog.Builder(getContext())
                                .setTitle("很抱歉")
                                .setContent("当前暂无法完成绑卡请求，原因: \n" + lfFailReason + "\n请点击下方按钮重新提交开户信息")
                                .setConfirmBtnText("前往重新提交")
                                .setCancelBtnText("稍后")
                                .setCancelable(false)
                                .setListener(() -> {
                                    WalletOpenActivity.start(getCurrentActivity(), false, mPlatformId, mAccountType);
                                }).show();
                    } else {
                        ToastUtils.show(2, lfFailReason);
                    }
                }
            });
        } else {
            // Other account types skip the open-state check and show loading inside the send.
            sendBindBankCardRequest(request, true);
        }
    }

    private void sendBindBankCardRequest(BindBankCardRequest request, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        NetUtils.getInstance().startRequest(request, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String informationMsg, Object data) {
                dismissLoading();
                ToastUtils.show(3, informationMsg);
                // Only type "4" moves the stored account progress to 3.
                if ("4".equals(mAccountType)) {
                    UserInfoData.updateAccountProgress(3);
                }
                // Without a platform id the wallet page is opened. With one, a completion event is
                // posted for whoever listens. Either way this page then finishes.
                if (DataUtils.isNullString(mPlatformId)) {
                    startActivity(MoneyBagActivity.class);
                } else {
                    EventBus.getDefault().post(new CheckAccountProgressEvent()
                            .setComplete(true)
                            .setDelayed(false));
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                ToastUtils.show(2, errorMsg);
                // On error code -1 the countdown is cancelled and onFinish is called by hand,
                // because cancel alone does not run onFinish. This re-enables the code button at
                // once so a new code can be requested.
                if (errorCode == -1 && mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    mCountDownTimer = null;
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Checks run in this order: card number, mobile present, mobile format, code (only when
        // required), then agreement. The first failure shows its toast and stops the submit.
        if (view == mBtnSubmit) {
            String bankCard = checkBankNumber();
            if (bankCard == null) {
                return;
            }
            if (DataUtils.isNullString(mEtReservedMobileNumber.getText())) {
                ToastUtils.show(1, "预留手机号不能为空");
                return;
            }
            Objects.requireNonNull(mEtReservedMobileNumber.getText());
            String mobile = mEtReservedMobileNumber.getText().toString().trim();
            if (!RegexUtils.isMobileSimple(mobile)) {
                ToastUtils.show(1, "预留手机号格式错误，请输入正确的手机号");
                return;
            }
            String verificationCode = null;
            if (isEnterVerificationCode) {
                if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                    ToastUtils.show(1, "请输入验证码");
                    return;
                }
                Objects.requireNonNull(mEtVerificationCode.getText());
                verificationCode = mEtVerificationCode.getText().toString().trim();
                // Only a minimum of 6 characters is checked, so longer input is still sent.
                if (verificationCode.length() < 6) {
                    ToastUtils.show(1, "请输入6位验证码");
                    return;
                }
            }

            if (!checkAgreement()) {
                return;
            }
            startBindBankCard(bankCard, mobile, verificationCode);
        } else if (view.getId() == R.id.btn_select_history_bind_card_info) {
            // Both fields come from the earlier-card request. The button is shown only after that
            // request returned at least two cards.
            new SelectBankCardDialog.Builder(getContext(), mReservedMobileNum, mBankCardListData)
                    .setResultCallBack(data -> {
                        mEtBankNumber.setText(data.getBindCard());
                        mEtReservedMobileNumber.setText(mReservedMobileNum);
                    }).show();
        } else if (view.getId() == R.id.tv_user_name || view.getId() == R.id.tv_id_card_number) {
            getFirstData();
        } else if (view.getId() == R.id.iv_select_bank_card_pic) {
            PictureSelector.create(getCurrentActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.SINGLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .isGif(false)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // Single selection means only the first result is used. Its compressed
                            // path is Base64-encoded for the OCR request.
                            startReadBankCard(FileUtils.file2Base64(result.get(0).getCompressPath()));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else if (view.getId() == R.id.tv_opening_bank_name) {
            SelectedOpeningBankActivity.showPage(getCurrentActivity(), (resultCode, data) -> {
                // Only an OK result that carries data updates the bank name.
                if (resultCode == RESULT_OK && data != null) {
                    String bankName = data.getStringExtra("bankName");
                    mTvOpeningBankName.setText(bankName);
                }
            });
        } else if (view.getId() == R.id.btn_get_verification_code) {
            getVerificationCode();
        } else if (view.getId() == R.id.ll_agreement_area || view.getId() == R.id.tv_agreement) {
            // When the agreement text was clicked, a selection start other than -1 is taken to
            // mean a link was tapped. In that case the checkbox is left as it is.
            if (view.getId() == R.id.tv_agreement && ((TextView) view).getSelectionStart() != -1) {
                return;
            }
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }
    }

    /**
     * Outcome of the open-state check. fail's boolean is true when the server reported an
     * unsuccessful state and false when the request itself failed.
     */
    private interface OpenStatusCallBack {
        void success();

        void fail(String failReason, boolean openResult);
    }
}
