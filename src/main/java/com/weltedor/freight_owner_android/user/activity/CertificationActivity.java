/*
 * Runs an identity-card verification screen in which the user supplies a photo of each side of the
 * card and the page builds a submission from it. Each photo goes through a chain in
 * startReadIdCardInfo: an OCR access-token request, then a recognition request with the image as
 * base64, then an OSS upload. The chain continues only when recognition passes, and the uploaded
 * URL comes back through the callback built in onClick. processData copies the recognised words
 * into the form, and clearData resets one or both sides. The two sides share mIdCardNumber,
 * mFrontData, mBackData and the image URL fields, so the front must succeed before the back is
 * allowed, and a new front wipes the back. submitCertificationInfo checks the fields in a fixed
 * order and sends the request. For a re-upload where a reserved phone was found at startup, it
 * then asks for a verification code and sends an update request before finishing.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.bean.LfOpenStateDataBean;
import com.weltedor.freight_owner_android.purse.dialog.LfOperationVerificationDialog;
import com.weltedor.freight_owner_android.purse.request.GetBindCardListRequest;
import com.weltedor.freight_owner_android.purse.request.LfOpenStateRequest;
import com.weltedor.freight_owner_android.purse.request.LfUpdateUserInfoRequest;
import com.weltedor.freight_owner_android.request.GetOcrTokenRequest;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.user.request.ReadIdCardRequest;
import com.weltedor.freight_owner_android.user.request.SubmitCertificationInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.bean.GetBindCardListDataBean;
import com.weltedor.tools.bean.GetOcrTokenDataBean;
import com.weltedor.tools.bean.ReadIdCardResultDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.dialog.UploadCertificationTipsDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.FileUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.permission.PermissionUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户实名认证页面
 */
public class CertificationActivity extends NormalActivity {
    /**
     * Intent extra key read back in initCreate; the flag it carries gates both the reserved-phone
     * lookup at startup and the verification-code step after submit.
     */
    private static final String KEY_IS_UN_FIRST_UPLOAD = "isUnFirstUpload";

    /**
     * Opens the screen with the isUnFirstUpload flag in the intent. Nothing is returned to the
     * caller; updateUserData reports completion by posting a RefreshDataEvent on EventBus.
     */
    public static void start(BaseActivity activity, boolean isUnFirstUpload) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra(KEY_IS_UN_FIRST_UPLOAD, isUnFirstUpload);
        activity.startActivity(intent);
    }

    private AppCompatTextView mTvTipsTitle;
    private AppCompatTextView mTvTipsInfo;
    private ShapeButton mBtnSubmit;

    private ImageView mIvIdCardFront, mIvIdCardBack;
    private LinearLayout mLlNameArea;
    private RegexEditText mEtName;
    private LinearLayout mLlIdCardNumberArea;
    private ShapeTextView mTvIdCardNumber;
    private LinearLayout mLlIdCardAddressArea;
    private RegexEditText mEtIdCardAddress;
    private LinearLayout mLlIssuingAuthorityArea;
    private RegexEditText mEtIssuingAuthority;
    private LinearLayout mLlDateOfIssueArea;
    private ShapeTextView mTvDateOfIssue;
    private LinearLayout mLlDateOfExpirationArea;
    private ShapeTextView mTvDateOfExpiration;

    private boolean isUnFirstUpload;
    /**
     * Filled only asynchronously by GetBindCardListRequest in initCreate. It stays null if either
     * startup request fails or the account progress is not 1, and submit then skips the
     * verification dialog.
     */
    private String mReservedMobileNumber;
    /**
     * Taken from the front-side OCR result and never shown in the form; each is an empty string
     * when not recognised and is sent to the server as is.
     */
    private String mNation, mSex, mBirth;
    /**
     * Set true once the front has been processed and false when the front is cleared; onClick
     * refuses a back upload while it is false.
     */
    private boolean isAllowUploadBack;
    /**
     * Upper-cased ID number from the front OCR, so a trailing lowercase x becomes X. It is also
     * part of the OSS path for both sides, so the back's upload path depends on the front having
     * been read first.
     */
    private String mIdCardNumber = "";
    /**
     * URLs returned by the OSS upload callbacks in onClick; clearData resets them to empty, and
     * submit requires both to be non-empty.
     */
    String mIdCardFrontImage, mIdCardBackImage;
    /**
     * Raw OCR word results for each side; processData reads them and clearData sets them to null.
     */
    private ReadIdCardResultDataBean.WordsResultBean mFrontData, mBackData;

    @Override
    protected void initView() {
        setPageTitle("实名认证");
        initControl();
    }

    @Override
    protected int titleBarStyle() {
        return 1011;
    }

    @Override
    protected boolean isScreenshotsAreProhibited() {
        // The same value is passed to the start dialog in initCreate, so that dialog follows the
        // page's screenshot setting.
        return true;
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Defaults to false, so a launch without the extra behaves as a first upload and skips the
        // phone lookup.
        isUnFirstUpload = getBoolean(KEY_IS_UN_FIRST_UPLOAD, false);
        // The open-state query runs only for user type 1 on a re-upload; the bank-card phone
        // lookup is nested inside its success callback, so the two requests always run in that
        // order.
        if (UserInfoData.getUserType() == 1 && isUnFirstUpload) {
            NetUtils.getInstance().startRequest(new LfOpenStateRequest(getActivity()), new OnCompatibleResponseListener() {
                @Override
                public void onSuccess(String responseData) {
                    LfOpenStateDataBean lfOpenStateDataBean = GsonUtils.format(responseData, LfOpenStateDataBean.class);
                    // Only an account progress of exactly 1 leads on to the card-list request; any
                    // other value leaves mReservedMobileNumber unset.
                    boolean isActive = lfOpenStateDataBean.getData().getAccountProgress() == 1;
                    if (isActive) {
                        // 取绑定银行卡的预留手机号
                        NetUtils.getInstance().startRequest(new GetBindCardListRequest(getActivity()), new OnCompatibleResponseListener() {
                            @Override
                            public void onSuccess(String responseData) {
                                GetBindCardListDataBean dataBean = GsonUtils.format(responseData, GetBindCardListDataBean.class);
                                // This phone number is the only value that later makes submit show
                                // the verification-code dialog.
                                mReservedMobileNumber = dataBean.getPhone();
                            }

                            // A failure here is ignored, so submit goes straight to updateUserData
                            // without a code step.
                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                            }
                        });
                    }
                }

                // A failure of the open-state query is likewise ignored and leaves the reserved
                // phone null.
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                }
            });
        }
        // Prompt shown on every creation, before any upload. It is set non-cancelable, so the user
        // must pick a button: cancel leaves the page through onBackPressed, and confirm just
        // closes the dialog.
        new CommonDialog.Builder(getContext())
                .setTitle("温馨提示")
                .setContent(R.string.str_start_certification_tips)
                .setCancelBtnText(R.string.str_cancel_text)
                .setConfirmBtnText(R.string.str_confirm_text)
                .setScreenshotsAreProhibited(isScreenshotsAreProhibited())
                .setListener(new CommonDialog.OnListener() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }

                    @Override
                    public void onConfirm() {
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void initContentBottomLayout(FrameLayout bottomLayout) {
        // The submit button is built in code rather than in the layout. The dp values are
        // converted to pixels: a 6 dp corner radius, 17 dp padding on every side, 20 dp side
        // margins and a 40 dp bottom margin.
        int radius = WindowUtils.dp2px(getContext(), 6);
        int padding = WindowUtils.dp2px(getContext(), 17);
        int margin = WindowUtils.dp2px(getContext(), 20);
        int bottomMargin = WindowUtils.dp2px(getContext(), 40);
        mBtnSubmit = new ShapeButton(getContext());
        mBtnSubmit.setText("提交");
        mBtnSubmit.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(radius).intoBackground();
        mBtnSubmit.getTextColorBuilder().setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white)).intoTextColor();
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setPadding(padding, padding, padding, padding);
        mBtnSubmit.setTextSize(16);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(margin, 0, margin, bottomMargin);
        bottomLayout.addView(mBtnSubmit, btnParams);
        // Registers through the base class so the tap reaches onClick, which calls
        // submitCertificationInfo.
        setOnClickListener(mBtnSubmit);
    }

    private void initControl() {
        mIvIdCardFront = findViewById(R.id.iv_id_card_front);
        mIvIdCardBack = findViewById(R.id.iv_id_card_back);
        mTvTipsTitle = findViewById(R.id.tv_tips_title);
        mTvTipsInfo = findViewById(R.id.tv_tips_info);
        mLlNameArea = findViewById(R.id.ll_name_area);
        mEtName = findViewById(R.id.et_name);
        mLlIdCardNumberArea = findViewById(R.id.ll_id_card_number_area);
        mTvIdCardNumber = findViewById(R.id.tv_id_card_number);
        mLlIdCardAddressArea = findViewById(R.id.ll_id_card_address_area);
        mEtIdCardAddress = findViewById(R.id.et_id_card_address);
        mLlIssuingAuthorityArea = findViewById(R.id.ll_issuing_authority_area);
        mEtIssuingAuthority = findViewById(R.id.et_issuing_authority);
        mLlDateOfIssueArea = findViewById(R.id.ll_date_of_issue_area);
        mTvDateOfIssue = findViewById(R.id.tv_date_of_issue);
        mLlDateOfExpirationArea = findViewById(R.id.ll_date_of_expiration_area);
        mTvDateOfExpiration = findViewById(R.id.tv_date_of_expiration);

        findViewById(R.id.iv_id_card_front_speak).setVisibility(View.GONE);
        findViewById(R.id.iv_id_card_back_speak).setVisibility(View.GONE);

        // The three read-only text views are registered only so that a tap shows a toast saying
        // the value changes only by re-uploading the card.
        setOnClickListener(mIvIdCardFront, mIvIdCardBack, mTvIdCardNumber, mTvDateOfIssue, mTvDateOfExpiration);

        // The prompt is formatted with "*" as its argument, and indexOf then finds the first
        // asterisk in the result. The span colours exactly that one character.
        String mainText = getString(R.string.str_certificate_info_supplement_prompt, "*");
        int startIndex = mainText.indexOf("*");
        SpannableString spannableString = new SpannableString(mainText);
        spannableString.setSpan(
                new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one)),
                startIndex, startIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mTvTipsInfo.setText(spannableString);
    }

    /**
     * Reports whether a picture still has to be chosen. true means no picture exists yet and false
     * means the user chose re-upload; onClick passes the value on as isShowTips.
     */
    private interface SelectedPicCallBack {
        void selectedPic(boolean isModifyPic);
    }

    /**
     * With no URL yet the menu is skipped and the callback receives true at once. Otherwise a
     * two-item menu is shown: position 0 opens the uploaded image full size and returns without
     * calling back, position 1 calls back with false, and cancel does nothing.
     */
    private void showPicOptionsDialog(final String picUrl, final SelectedPicCallBack callBack) {
        if (DataUtils.isNullString(picUrl)) {
            if (callBack != null) {
                callBack.selectedPic(true);
            }
            return;
        }
        List<DefaultOptionDataBean> listData = new ArrayList<>();
        listData.add(new DefaultOptionDataBean("查看图片"));
        listData.add(new DefaultOptionDataBean("重新上传"));
        new InfoOptionDialog.Builder<>(getContext())
                .setDialogTitle("操作")
                .setCancelTextAndListener("取消", null)
                .setListData(listData)
                .setOnItemSelectedClickListener((position, data) -> {
                    if (position == 0) {
                        ShowImageUtils.showBigImageSimple(
                                getCurrentActivity(),
                                "查看图片",
                                picUrl, true, false
                        );
                        return;
                    }
                    if (callBack != null) {
                        callBack.selectedPic(false);
                    }
                }).create().show();
    }

    /**
     * When isShowTips is true, a tips dialog for the chosen side is shown and its start listener
     * runs the permission request and the picker. Otherwise the picker opens directly. A cardSide
     * above 0 selects the back artwork and text, and anything else the front. The two picker
     * setups are identical (one image, camera allowed, compressed, no GIF), so a change to one
     * must be made to both.
     */
    private void showUploadIdCardTipsDialog(int cardSide, boolean isShowTips, OnResultCallbackListener<LocalMedia> mCallBack) {
        if (isShowTips) {
            UploadCertificationTipsDialog.OnStartUploadPicListener listener = () ->
                    PermissionUtils.requestPermission(getCurrentActivity(), 1201, () -> {
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.SINGLE)
                                .isPreviewImage(true)
                                .isCamera(true)
                                .isCompress(true)
                                .isGif(false)
                                .forResult(mCallBack);
                    });
            UploadCertificationTipsDialog.Builder tipsDialog = new UploadCertificationTipsDialog.Builder(getContext(), getStatusBarConfig());
            if (cardSide > 0) {
                tipsDialog.setTipsPic(R.mipmap.ic_id_card_back_tips_tag)
                        .setTipsTitle(R.string.str_upload_id_card_back_tips_title)
                        .setTipsDesc(R.string.str_upload_id_card_back_tips_desc)
                        .setOnStartUploadPicListener(listener);
            } else {
                tipsDialog.setTipsPic(R.mipmap.ic_id_card_front_tips_tag)
                        .setTipsTitle(R.string.str_upload_id_card_front_tips_title)
                        .setTipsDesc(R.string.str_upload_id_card_front_tips_desc)
                        .setOnStartUploadPicListener(listener);
            }
            tipsDialog.show();
            return;
        }
        PermissionUtils.requestPermission(getCurrentActivity(), 1201, () -> {
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.SINGLE)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isCompress(true)
                    .isGif(false)
                    .forResult(mCallBack);
        });
    }

    /**
     * Shows the loading indicator at the start. Every rejection or failure path inside the chain
     * dismisses it, while the success path leaves it up until the OSS callback from onClick
     * dismisses it on the main thread.
     */
    final void startReadIdCardInfo(int cardSide, String filePath, OSSStatusCallBack callBack) {
        showLoading();
        // 获取服务鉴权Token
        NetUtils.getInstance().startRequest(new GetOcrTokenRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String responseData) {
                GetOcrTokenDataBean ocrTokenDataBean = GsonUtils.format(responseData, GetOcrTokenDataBean.class);
                String accessToken = ocrTokenDataBean.getAccessToken();
                // An empty token ends the chain here with a toast, before any image is read or
                // sent.
                if (DataUtils.isNullString(accessToken)) {
                    dismissLoading();
                    ToastUtils.show(2, "OCR服务鉴权失败，请稍候再试");
                    return;
                }
                // 正面为1，反面为2
                int cardSideCode = cardSide <= 0 ? 1 : 2;
                // The image is sent as base64 of the compressed file path chosen in the picker.
                ReadIdCardRequest readIdCardRequest = new ReadIdCardRequest(getActivity(), cardSideCode)
                        .setAccessToken(accessToken)
                        .setImage(FileUtils.file2Base64(filePath));
                NetUtils.getInstance().startRequest(readIdCardRequest, new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            // 读取身份证信息
                            JSONObject jsonInfo = new JSONObject(responseData);
                            ReadIdCardResultDataBean resultDataBean = GsonUtils.format(
                                    jsonInfo.getString("result"),
                                    ReadIdCardResultDataBean.class
                            );
                            // Rejects a result that has no recognised words or whose image status
                            // is "unknown", for either side.
                            if (resultDataBean.getWordsResultNum() == 0 ||
                                    "unknown".equals(resultDataBean.getImageStatus())) {
                                dismissLoading();
                                ToastUtils.show(2, "图片识别失败，请重新上传识别");
                                return;
                            }
                            // The back side gets no further content checks. Its words are stored
                            // and its photo is shown locally before the upload finishes, then it
                            // is uploaded to a path built from the front's ID number with side 1.
                            if (cardSide > 0) {
                                mBackData = resultDataBean.getWordsResult();
                                // 本地显示上传的背面
                                GlideUtils.glideShowCornersImage(mIvIdCardBack, filePath, WindowUtils.dp2px(getContext(), 6));
                                // 上传背面的图片
                                OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()), OSSUrlConfig.createUploadIdCardPath("release", mIdCardNumber, 1), filePath, true, callBack);
                            } else {
                                // 校验正面是身份证正面
                                int cardType = resultDataBean.getIdCardNumberType();
                                if (cardType == -1) {
                                    dismissLoading();
                                    ToastUtils.show(2, "图片识别失败，请重新上传识别");
                                    return;
                                }
                                if (cardType == 0) {
                                    dismissLoading();
                                    ToastUtils.show(2, "未识别到身份证证号，请重新上传识别");
                                    return;
                                }
                                if (cardType != 1) {
                                    dismissLoading();
                                    ToastUtils.show(2, "身份证证号和性别或出生信息不一致，请重新上传识别");
                                    return;
                                }
                                mFrontData = resultDataBean.getWordsResult();
                                // A front image can pass the type check and still lack the number
                                // field, so it is checked separately before it is used for the
                                // upload path.
                                if (mFrontData.get公民身份号码() == null ||
                                        DataUtils.isNullString(mFrontData.get公民身份号码().getWords())) {
                                    dismissLoading();
                                    ToastUtils.show(2, "未识别到身份证证号，请重新上传识别");
                                    return;
                                }
                                // Set before the upload so the OSS path below and processData both
                                // use the upper-cased number.
                                mIdCardNumber = mFrontData.get公民身份号码().getWords().toUpperCase();

                                // 本地显示上传的正面
                                GlideUtils.glideShowCornersImage(mIvIdCardFront, filePath, WindowUtils.dp2px(getContext(), 6));
                                // 上传正面的图片
                                OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()), OSSUrlConfig.createUploadIdCardPath("release", mIdCardNumber, 0), filePath, true, callBack);
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            e.printStackTrace();
                            ToastUtils.show(2, "图片识别失败，请重新上传识别");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed recognition request shows the server's message and leaves the
                        // form untouched.
                        dismissLoading();
                        ToastUtils.show(2, errorMsg);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed token request ends the chain the same way.
                dismissLoading();
                ToastUtils.show(2, errorMsg);
            }
        });
    }

    /**
     * Runs on the main thread after an upload succeeds and shows the rows for that side. A field
     * whose OCR words are missing is disabled, emptied and given a re-upload hint, while a
     * recognised field is filled and left editable. The number and date views can only ever get
     * text from OCR.
     */
    final void processData(int cardSide) {
        mTvTipsTitle.setVisibility(View.VISIBLE);
        mTvTipsInfo.setVisibility(View.VISIBLE);
        if (cardSide > 0) {
            mLlIssuingAuthorityArea.setVisibility(View.VISIBLE);
            mLlDateOfIssueArea.setVisibility(View.VISIBLE);
            mLlDateOfExpirationArea.setVisibility(View.VISIBLE);
            if (mBackData.get签发机关() == null ||
                    DataUtils.isNullString(mBackData.get签发机关().getWords())) {
                mEtIssuingAuthority.setEnabled(false);
                mEtIssuingAuthority.setHint("未识别到签发机关，请重新上传证件");
                mEtIssuingAuthority.setText("");
            } else {
                mEtIssuingAuthority.setEnabled(true);
                mEtIssuingAuthority.setHint("请输入身份证反面的签发机关");
                mEtIssuingAuthority.setText(mBackData.get签发机关().getWords());
            }
            // The hint is set before the text, so an empty date shows the re-upload message
            // instead of the "upload first" hint left by clearData.
            mTvDateOfIssue.setHint("未识别到签发日期，请重新上传证件");
            if (mBackData.get签发日期() == null ||
                    DataUtils.isNullString(mBackData.get签发日期().getWords())) {
                mTvDateOfIssue.setText("");
            } else {
                mTvDateOfIssue.setText(mBackData.get签发日期().getWords());
            }
            mTvDateOfExpiration.setHint("未识别到失效日期，请重新上传证件");
            if (mBackData.get失效日期() == null ||
                    DataUtils.isNullString(mBackData.get失效日期().getWords())) {
                mTvDateOfExpiration.setText("");
            } else {
                mTvDateOfExpiration.setText(mBackData.get失效日期().getWords());
            }
        } else {
            mLlNameArea.setVisibility(View.VISIBLE);
            mLlIdCardNumberArea.setVisibility(View.VISIBLE);
            mLlIdCardAddressArea.setVisibility(View.VISIBLE);
            if (mFrontData.get姓名() == null ||
                    DataUtils.isNullString(mFrontData.get姓名().getWords())) {
                mEtName.setEnabled(false);
                mEtName.setHint("未识别到姓名，请重新上传证件");
                mEtName.setText("");
            } else {
                mEtName.setEnabled(true);
                mEtName.setHint("请输入姓名");
                mEtName.setText(mFrontData.get姓名().getWords());
            }
            mTvIdCardNumber.setHint("未识别到身份证号，请重新上传证件");
            // mIdCardNumber was already checked as non-empty in startReadIdCardInfo before the
            // upload that leads here.
            mTvIdCardNumber.setText(mIdCardNumber);
            if (mFrontData.get住址() == null ||
                    DataUtils.isNullString(mFrontData.get住址().getWords())) {
                mEtIdCardAddress.setEnabled(false);
                mEtIdCardAddress.setHint("未识别到住址信息，请重新上传证件");
                mEtIdCardAddress.setText("");
            } else {
                mEtIdCardAddress.setEnabled(true);
                mEtIdCardAddress.setHint("请输入住址信息");
                mEtIdCardAddress.setText(mFrontData.get住址().getWords());
            }
            // Nation, sex and birth are only kept in fields for the request and are never shown; a
            // missing value becomes an empty string.
            if (mFrontData.get民族() == null ||
                    DataUtils.isNullString(mFrontData.get民族().getWords())) {
                mNation = "";
            } else {
                mNation = mFrontData.get民族().getWords();
            }
            if (mFrontData.get性别() == null ||
                    DataUtils.isNullString(mFrontData.get性别().getWords())) {
                mSex = "";
            } else {
                mSex = mFrontData.get性别().getWords();
            }
            if (mFrontData.get出生() == null ||
                    DataUtils.isNullString(mFrontData.get出生().getWords())) {
                mBirth = "";
            } else {
                mBirth = mFrontData.get出生().getWords();
            }
            // After a new front, the back is unlocked and clearData(false) wipes any earlier back
            // photo, URL and words. A back read against an older front, and uploaded under the
            // older number's path, is never submitted.
            isAllowUploadBack = true;
            clearData(false);
        }
    }

    /**
     * With isFront true, both sides are reset and the back is locked again; with false, only the
     * back part at the end runs. Hints revert to "upload first" and the editable fields are
     * disabled, so they cannot be typed into without an upload.
     */
    final void clearData(boolean isFront) {
        if (isFront) {
            isAllowUploadBack = false;
            mIdCardFrontImage = "";
            mIdCardNumber = "";
            mFrontData = null;
            mIvIdCardFront.setImageResource(R.mipmap.ic_id_card_front_tag);
            mEtName.setEnabled(false);
            mEtName.setHint("请先上传证件");
            mEtName.setText("");
            mTvIdCardNumber.setHint("请先上传证件");
            mTvIdCardNumber.setText("");
            mEtIdCardAddress.setEnabled(false);
            mEtIdCardAddress.setHint("请先上传证件");
            mEtIdCardAddress.setText("");
            mNation = "";
            mSex = "";
            mBirth = "";
        }
        mIdCardBackImage = "";
        mBackData = null;
        mIvIdCardBack.setImageResource(R.mipmap.ic_id_card_back_tag);
        mEtIssuingAuthority.setEnabled(false);
        mEtIssuingAuthority.setHint("请先上传证件");
        mEtIssuingAuthority.setText("");
        mTvDateOfIssue.setHint("请先上传证件");
        mTvDateOfIssue.setText("");
        mTvDateOfExpiration.setHint("请先上传证件");
        mTvDateOfExpiration.setText("");
    }

    /**
     * Each check, in order, shows a toast and returns at the first failure, so the request is sent
     * only when every field has passed. Fields are copied into the request as they pass.
     */
    @SingleClick
    private void submitCertificationInfo() {
        SubmitCertificationInfoRequest request = new SubmitCertificationInfoRequest(getActivity());
        if (DataUtils.isNullString(mIdCardFrontImage)) {
            ToastUtils.show(1, "请重新上传身份证正面");
            return;
        }
        request.setFrontCardPic(mIdCardFrontImage);
        if (DataUtils.isNullString(mIdCardBackImage)) {
            ToastUtils.show(1, "请重新上传身份证反面");
            return;
        }
        request.setBackCardPic(mIdCardBackImage);
        // A disabled name field means OCR found no name, so the toast asks for a new front photo
        // instead of typing.
        if (DataUtils.isNullString(mEtName.getText())) {
            ToastUtils.show(1, mEtName.isEnabled() ? "请输入姓名" : "请重新上传身份证正面");
            return;
        }
        String name = mEtName.getText().toString().trim();
        // The toast text shows this check requires a Chinese name.
        if (!RegexUtils.isName(name)) {
            ToastUtils.show(1, "姓名格式错误，请输入中文");
            return;
        }
        request.setName(name);
        String cardNumber = mTvIdCardNumber.getText().toString().trim();
        if (DataUtils.isNullString(cardNumber)) {
            ToastUtils.show(1, "证件模糊，未识别出证件号码，请重新上传证件");
            return;
        }
        // The ID check returns an error message, or an empty one when the number passes; a
        // non-empty message is shown as the toast.
        String errorMsg = RegexUtils.detailedCheckIdCard(cardNumber);
        if (!DataUtils.isNullString(errorMsg)) {
            ToastUtils.show(1, errorMsg);
            return;
        }
        request.setCardNumber(cardNumber);
        if (DataUtils.isNullString(mEtIdCardAddress.getText())) {
            ToastUtils.show(1, mEtIdCardAddress.isEnabled() ? "请输入住址信息" : "请重新上传身份证正面");
            return;
        }
        request.setAddress(mEtIdCardAddress.getText().toString().trim());
        if (DataUtils.isNullString(mEtIssuingAuthority.getText())) {
            ToastUtils.show(1, mEtIssuingAuthority.isEnabled() ? "请输入身份证反面的签发机关" : "请重新上传身份证反面");
            return;
        }
        request.setMade(mEtIssuingAuthority.getText().toString().trim());
        String beginDate = mTvDateOfIssue.getText().toString().trim();
        if (DataUtils.isNullString(beginDate)) {
            ToastUtils.show(1, "证件模糊，未识别出签发日期，请重新上传证件");
            return;
        }
        // The issue date must parse in yyyyMMdd form, which is the form the OCR text is expected
        // in.
        if (!TimeUtils.isValidDate(beginDate, "yyyyMMdd")) {
            ToastUtils.show(1, "签发日期不合法，请重新上传证件进行识别");
            return;
        }
        request.setBeginDate(beginDate);
        String expirationDate = mTvDateOfExpiration.getText().toString().trim();
        if (DataUtils.isNullString(expirationDate)) {
            ToastUtils.show(1, "证件模糊，未识别出失效日期，请重新上传证件");
            return;
        }
        // The literal long-term value "长期" skips both date checks and is sent unchanged as the end
        // date.
        if (!"长期".equals(expirationDate)) {
            if (!TimeUtils.isValidDate(expirationDate, "yyyyMMdd")) {
                ToastUtils.show(1, "失效日期不合法，请重新上传证件进行识别");
                return;
            }
            // Both dates are yyyyMMdd with fixed-width fields from year down to day, so comparing
            // them as integers matches comparing them as dates. An expiry equal to today passes,
            // since only a strictly later today is rejected.
            String nowDate = TimeUtils.date2String(new Date(), TimeUtils.createSimpleDateFormat("yyyyMMdd"));
            if (Integer.parseInt(nowDate) > Integer.parseInt(expirationDate)) {
                ToastUtils.show(1, "身份证有效期已过，请重新上传身份证件");
                return;
            }
        }
        request.setEndDate(expirationDate);
        request.setNation(mNation);
        request.setSex(mSex);
        request.setBirth(mBirth);
        // After the submit response, a re-upload with a known reserved phone opens the
        // verification dialog. The code it returns is sent in the update request, and only that
        // request's response reaches updateUserData; any other case finishes straight away.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (isSuccess, responseData) -> {
            // 绑过卡，需短信验证后更新用户信息
            if (isUnFirstUpload && !DataUtils.isNullString(mReservedMobileNumber)) {
                new LfOperationVerificationDialog.Builder(getCurrentActivity(), 1, verifyCode -> {
                    NetUtils.getInstance().startRequest(new LfUpdateUserInfoRequest(getActivity(), verifyCode), getLoadingDialog(), (isSuccess1, responseData1) -> updateUserData());
                }).setPhone(mReservedMobileNumber).show();
                return;
            }
            updateUserData();
        });
    }

    /**
     * Shows the success toast, posts a RefreshDataEvent with 1000 for EventBus subscribers, then
     * leaves the page.
     */
    private void updateUserData() {
        // 提示成功
        ToastUtils.show(3, "实名认证成功");
        // 更新数据
        EventBus.getDefault().post(new RefreshDataEvent(1000));
        onBackPressed();
    }

    /**
     * Dispatches by comparing view identity with the stored fields; each branch returns, so a tap
     * triggers at most one action.
     */
    @Override
    public void onClick(View view) {
        if (view == mIvIdCardFront) {
            // Front flow: the option menu, then the picker (with tips only when there is no
            // picture yet), then recognition and upload, then processData or clearData on the main
            // thread.
            showPicOptionsDialog(mIdCardFrontImage, isModifyPic -> {
                showUploadIdCardTipsDialog(0, isModifyPic, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single selection with compression on, so the first item's compressed
                        // path is the file passed to recognition.
                        startReadIdCardInfo(0, result.get(0).getCompressPath(), new OSSStatusCallBack() {
                            @Override
                            public void success(String url) {
                                // The URL is stored before posting, so it is already set by the
                                // time processData runs and before submit can read it.
                                mIdCardFrontImage = url;
                                post(() -> {
                                    dismissLoading();
                                    processData(0);
                                });
                            }

                            @Override
                            public void error(String msg) {
                                post(() -> {
                                    dismissLoading();
                                    // A failed front upload resets both sides, because the back's
                                    // upload path depended on the front's number.
                                    clearData(true);
                                });
                                // The toast uses a fixed upload-failed text when the callback
                                // message is empty.
                                ToastUtils.show(2, DataUtils.isNullString(msg) ? "图片上传失败，请稍候再试" : msg);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            });
            return;
        }
        if (view == mIvIdCardBack) {
            // The back cannot be picked until a front has gone through processData.
            if (!isAllowUploadBack) {
                ToastUtils.show(1, "请先上传身份证正面");
                return;
            }
            showPicOptionsDialog(mIdCardBackImage, isModifyPic -> {
                showUploadIdCardTipsDialog(1, isModifyPic, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                startReadIdCardInfo(1, result.get(0).getCompressPath(), new OSSStatusCallBack() {
                                    @Override
                                    public void success(String url) {
                                        mIdCardBackImage = url;
                                        post(() -> {
                                            dismissLoading();
                                            processData(1);
                                        });
                                    }

                                    @Override
                                    public void error(String msg) {
                                        post(() -> {
                                            dismissLoading();
                                            // A failed back upload clears only the back side and
                                            // keeps the front data and the unlock.
                                            clearData(false);
                                        });
                                        ToastUtils.show(2, DataUtils.isNullString(msg) ? "图片上传失败，请稍候再试" : msg);
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                );
            });
            return;
        }
        // Read-only fields only explain that a value changes only by re-uploading the card.
        if (view == mTvIdCardNumber) {
            ToastUtils.show(0, "如需更改身份证号，请重新上传身份证证件");
            return;
        }
        if (view == mTvDateOfIssue) {
            ToastUtils.show(0, "如需更改签发日期，请重新上传身份证证件");
            return;
        }
        if (view == mTvDateOfExpiration) {
            ToastUtils.show(0, "如需更改失效日期，请重新上传身份证证件");
            return;
        }
        if (view == mBtnSubmit) {
            // All validation happens inside submitCertificationInfo, so the button handler only
            // forwards the tap.
            submitCertificationInfo();
            return;
        }
    }
}
