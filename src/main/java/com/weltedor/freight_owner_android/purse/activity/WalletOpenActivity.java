/*
 * Lets the user open an electronic wallet once a face photo is on file, a phone number is entered
 * where the account type needs one, and the agreements are accepted. The page loads the user's
 * name, ID number and any saved face photo. A captured photo is uploaded to object storage and
 * then passed to face recognition, and the URL that comes back is kept. Submitting sends the open
 * request. A first-time open then offers card binding, and any other open polls the account state
 * until it stops reading as in progress. isFirstOpenWallet, mPlatformId and mAccountType come from
 * the intent and shape both the layout and the request.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.bean.LfOpenStateDataBean;
import com.weltedor.freight_owner_android.purse.request.FaceRecognitionRequest;
import com.weltedor.freight_owner_android.purse.request.LfOpenStateRequest;
import com.weltedor.freight_owner_android.purse.request.WalletOpenRequest;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.request.GetUserInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;
import com.weltedor.tools.widget.view.RegexEditText;

/**
 * 开通电子钱包页面
 */
 public class WalletOpenActivity extends NormalActivity {
     /**
      * Intent extra keys written by start and read back in initCreate; both sides must use the
      * same constants.
      */
     private static final String KEY_IS_FIRST_OPEN_WALLET = "isFirstOpenWallet";
     private static final String KEY_PLATFORM_ID = "platformId";
     private static final String KEY_ACCOUNT_TYPE = "accountType";

     /**
      * Refuses to launch when accountType is empty, or when platformId is empty and accountType is
      * not "4", showing a debug toast instead.
      */
     public static void start(BaseActivity activity, boolean isFirstOpenWallet, String platformId, String accountType) {
         // For example (null, "4") passes and (null, "3") is rejected, because only account type
         // "4" may go without a platform id.
         if ((DataUtils.isNullString(platformId) && !"4".equals(accountType)) || DataUtils.isNullString(accountType)) {
             ToastUtils.showDebug("参数异常");
             return;
         }
         Intent intent = new Intent(activity, WalletOpenActivity.class);
         intent.putExtra(KEY_IS_FIRST_OPEN_WALLET, isFirstOpenWallet);
         intent.putExtra(KEY_PLATFORM_ID, platformId);
         intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
         activity.startActivity(intent);
     }

     /**
      * Uses account type "4" with no platform id, the one combination the validation above lets
      * through without a platformId.
      */
     public static void start(BaseActivity activity, boolean isFirstOpenWallet) {
         start(activity, isFirstOpenWallet,null,"4");
     }

    //==========================================================================================
    //= 组件
    //==========================================================================================
    private TextView mTvUserName;
    private TextView mTvIdCardNumber;
    private ConstraintLayout mClFacePhotoArea;
    private DrawableTextView mTvUploadFacePhotoStatus;
    private ShapeButton mBtnUploadFacePhoto;
    /**
     * Shown only for account type "3"; its visibility decides whether onClick reads and checks the
     * phone number.
     */
    private ConstraintLayout mClPhoneArea;
    private RegexEditText mEtPhoneNumber;
    private LinearLayout mLlAgreementArea;
    private CheckBox mCbAgreement;

    //==========================================================================================
    //= 参数
    //==========================================================================================
    //是否是首次开通钱包
    boolean isFirstOpenWallet;
    //平台id
    String mPlatformId;
    //账号类型
    String mAccountType;
    //上传人脸照片的路径
    private String mUploadFacePhotoUrl;
    //手机号
    private String mPhoneNumber;


    @Override
    protected int rootLayoutId() {
        return R.layout.activity_wallet_open;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("钱包开通");
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvIdCardNumber = findViewById(R.id.tv_id_card_number);
        mClFacePhotoArea = findViewById(R.id.cl_face_photo_area);
        mTvUploadFacePhotoStatus = findViewById(R.id.tv_upload_face_photo_status);
        mBtnUploadFacePhoto = findViewById(R.id.btn_upload_face_photo);
        mClPhoneArea = findViewById(R.id.cl_phone_area);
        mEtPhoneNumber = findViewById(R.id.et_phone_number);

        // The agreement row and its text register their clicks in initAgreementArea, so onClick
        // also handles those ids.
        setOnClickListener(R.id.tv_upload_face_photo_status,
                R.id.btn_upload_face_photo,R.id.btn_start_wallet_open);
        initTipsInfo();
        initAgreementArea();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // mClPhoneArea is used below, so the views must already have been found by initView.
        isFirstOpenWallet = getBoolean(KEY_IS_FIRST_OPEN_WALLET, false);
        mPlatformId = getString(KEY_PLATFORM_ID);
        mAccountType = getString(KEY_ACCOUNT_TYPE);
        mClPhoneArea.setVisibility("3".equals(mAccountType) ? View.VISIBLE : View.GONE);
        getFirstData();
    }

    private void initTipsInfo() {
        ((TextView) findViewById(R.id.tv_tips_title))
                .setText("请确认开通姓名及身份证号码");

        TextView tvTipsInfo = findViewById(R.id.tv_tips_info);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String infoOne = "如需更改姓名或身份证号码，请拨打400-0000000转0";
        // The prefix before the phone number is 16 characters long, so both spans start at offset
        // 16 and run to the end, making only the number clickable and coloured.
        spannable.append(infoOne);
        // 从电话号码处开始可点击
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //拨打客服电话
                CallPhoneUtils.callCustomerServicePhone(getActivity());
            }
        }, 16, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_one)), 16, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only gets taps when a LinkMovementMethod is set; the transparent highlight
        // hides the tap background.
        tvTipsInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvTipsInfo.setHighlightColor(OtherUtils.formatColorRes(getContext(), R.color.c_transparent));
        tvTipsInfo.setText(spannable);
    }

    private void initAgreementArea() {
        mLlAgreementArea = findViewById(R.id.ll_agreement_area);
        mCbAgreement = findViewById(R.id.cb_agreement);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        String mConsentTips = getActivity().getString(R.string.str_acceptance_protocol_tips,
                "我");
        // Offsets are counted from the title lengths (9, 8, 12, 10) plus one separator each. With
        // a tips string of length 10, the spans are [10,19), [20,28), [29,41) and [42,52), and the
        // trailing space falls outside every link. Changing any title text means changing these
        // numbers.
        int mConsentTipsSize = mConsentTips.length();
        int serviceAgreementSize = mConsentTipsSize + 9;      // 《路路盈用户服务协议》
        int walletAgreementSize = serviceAgreementSize + 1 + 8;     // 《电子钱包服务协议》
        int cooperativeBankSize = walletAgreementSize + 1 + 12;     // 《廊坊银行服务用户服务协议》
        int privacyPolicySize = cooperativeBankSize + 1 + 10;   // 《廊坊银行服务隐私政策》
        SpannableStringBuilder mConsentNotice = new SpannableStringBuilder()
                .append(mConsentTips)
                .append("路路盈用户服务协议")
                .append("、")
                .append("电子钱包服务协议")
                .append("、")
                .append("廊坊银行服务用户服务协议")
                .append("、")
                .append("廊坊银行服务隐私政策")
                .append(" ");

        // Each link turns off underlining in updateDrawState; its colour comes from
        // markProtocolTag.
        markProtocolTag(mConsentNotice, mConsentTipsSize, serviceAgreementSize, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户服务协议
                HomeUtils.jumpUserAgreementPage(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });

        markProtocolTag(mConsentNotice, serviceAgreementSize + 1, walletAgreementSize, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                HomeUtils.jumpWalletAgreementPage(getActivity());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        markProtocolTag(mConsentNotice, walletAgreementSize + 1, cooperativeBankSize, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The bank agreements open as web pages, while the first two go through HomeUtils.
                WebActivity.start(getActivity(), "https://admin.example/agreement/LangFang_service_agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        markProtocolTag(mConsentNotice, cooperativeBankSize + 1, privacyPolicySize, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(getActivity(), "https://admin.example/agreement/LangFang_privacy_policy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        });
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(OtherUtils.formatColorRes(getContext(), R.color.c_transparent));
        tvAgreement.setText(mConsentNotice);
        // The row and the text also toggle the checkbox in onClick, so a tap outside a link still
        // changes agreement.
        setOnClickListener(mLlAgreementArea, tvAgreement);
    }

    /**
     * Sets a click span and a theme-coloured span over the same range [startIndex, endIndex), with
     * endIndex exclusive.
     */
    private void markProtocolTag(SpannableStringBuilder mConsentTips, int startIndex, int endIndex, ClickableSpan clickableSpan) {
        mConsentTips.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConsentTips.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_theme)),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Covers the page with the loading state until user info arrives; a failure shows tips whose
     * action calls this method again.
     */
    private void getFirstData() {
        showRootLoading();
        NetUtils.getInstance().startRequest(new GetUserInfoRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                showRootComplete();
                UserInfoDataBean infoData = GsonUtils.format(data, UserInfoDataBean.class);

                String facePic = infoData.getFacePic();
                mTvUserName.setText(infoData.getName());
                mTvIdCardNumber.setText(infoData.getCardNumber());
                // A face photo already on file counts as uploaded, so the user can open the wallet
                // without taking a new one.
                if (!DataUtils.isNullString(facePic)) {
                    setUploadFacePhotoUrl(facePic);
                }
                // Only a first-time open reveals the face photo area and shows the notice about
                // required information.
                if(isFirstOpenWallet){
                    mClFacePhotoArea.setVisibility(View.VISIBLE);
                    new CommonDialog.Builder(getContext())
                            .setTitle("温馨提示")
                            .setContent(getString(R.string.str_wallet_open_need_info_tips))
                            .setConfirmBtnText("知道了")
                            .show();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showRootTips(message, layout -> WalletOpenActivity.this.getFirstData());
            }
        });
    }

    /**
     * 上传图片到阿里云
     *
     * @param picLocalPath 图片本地路径
     */
    private void uploadPic(String picLocalPath) {
        showLoading();
        // Uploads the local file to a per-user face picture path. On success the stored URL goes
        // to face recognition, and only a recognition success records it as the face photo.
        OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()), OSSUrlConfig.createUserFacePicPath("release", UserInfoData.getUserId()), picLocalPath, true, new OSSStatusCallBack() {
            @Override
            public void success(String url) {
                // The request is posted through post(), so it is started by whatever post() runs,
                // not directly inside the upload callback.
                post(() -> NetUtils.getInstance()
                        .startRequest(new FaceRecognitionRequest(getActivity(), url), new OnResponseListener<Object>() {

                            @Override
                            public void onSuccess(String message, Object o) {
                                dismissLoading();
                                ToastUtils.show(3, message);
                                // A failed recognition leaves mUploadFacePhotoUrl unchanged, so
                                // the open button stays blocked until a photo passes.
                                setUploadFacePhotoUrl(url);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                dismissLoading();
                                ToastUtils.show(2, message);
                            }
                        }));
            }

            @Override
            public void error(String message) {
                ToastUtils.show(2, DataUtils.isNullString(message) ? "图片上传失败，请稍候再试" : message);
                // The loading dismissal goes through post(), the same route the success path
                // takes.
                post(() -> dismissLoading());
            }
        });
    }


    /**
     * Stores the accepted photo URL and switches the status text and button to their uploaded
     * state. Called both for a photo already on file and after a new upload passes recognition.
     */
    final void setUploadFacePhotoUrl(String uploadFacePhotoUrl) {
        this.mUploadFacePhotoUrl = uploadFacePhotoUrl;
        mBtnUploadFacePhoto.setText("重新上传");
        mTvUploadFacePhotoStatus.setText("已上传");
        Drawable drawableSuccessTag = AppCompatResources.getDrawable(getContext(), R.mipmap.ic_processed_tag);
        if (drawableSuccessTag != null) {
            // setCompoundDrawables draws nothing without bounds, so the drawable gets its
            // intrinsic minimum size first.
            drawableSuccessTag.setBounds(0, 0, drawableSuccessTag.getMinimumWidth(), drawableSuccessTag.getMinimumHeight());
            mTvUploadFacePhotoStatus.setCompoundDrawables(drawableSuccessTag, null, null, null);
        }
    }

    /**
     * 检查用户是否同意协议
     */
    private boolean checkAgreement() {
        // An unchecked box shakes the agreement row and shows a toast, and the caller stops before
        // the confirm dialog.
        if (!mCbAgreement.isChecked()) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim);
            mLlAgreementArea.startAnimation(anim);
            ToastUtils.show(1,"请先阅读并同意《路路盈用户服务协议》等相关协议");
            return false;
        }
        return true;
    }

    @SingleClick
    private void openWallet() {
        // Loading stays up on success until the bind dialog appears or polling in getLfOpenState
        // ends.
        showLoading();
        WalletOpenRequest walletOpenRequest = new WalletOpenRequest(getActivity());
        // Platform id and account type go into the request only together, and only when a platform
        // id was supplied, so the two-argument start sends neither.
        if (!DataUtils.isNullString(mPlatformId)) {
            walletOpenRequest.setExtraInfo(mPlatformId, mAccountType);
        }
        //填写了手机号时一并提交
        if(!DataUtils.isNullString(mPhoneNumber)){
            // mPhoneNumber is set in onClick only while the phone area is visible, so other
            // account types send no phone.
            walletOpenRequest.setPhone(mPhoneNumber);
        }
        NetUtils.getInstance().startRequest(walletOpenRequest, new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String message, Object o) {
                // A first-time open asks the user to bind a bank card. Both buttons finish this
                // page, and confirming opens card binding with the same platform id and account
                // type.
                if (isFirstOpenWallet) {
                    dismissLoading();
                    new CommonDialog.Builder(getContext())
                            .setTitle("绑定银行卡")
                            .setContent("您的钱包已开通成功，请绑定银行卡。")
                            .setConfirmBtnText("前往绑定")
                            .setCancelBtnText("稍后")
                            .setListener(new CommonDialog.OnListener() {
                                @Override
                                public void onConfirm() {
                                    BindBankCardActivity.start(getCurrentActivity(), true, mPlatformId, mAccountType);
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // Other opens are checked by polling the account state.
                    getLfOpenState();
                }
            }


            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                // Delegates the failure message to the listener's default handling after dropping
                // the loading state.
                OnResponseListener.super.onFailure(code, message);
            }
        });
    }

    final void getLfOpenState() {
        // Cancels requests tied to this activity before each query.
        NetUtils.getInstance().cancelRequest(getActivity());
        NetUtils.getInstance().startRequest(new LfOpenStateRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                LfOpenStateDataBean dataBean = GsonUtils.format(data, LfOpenStateDataBean.class);
                LfOpenStateDataBean.DataBean mData = dataBean.getData();
                int state = mData.getState();
                // State 1 repeats the query every 1000 ms while loading stays up. State 2 is
                // success and closes the page, and any other state shows failReason or a generic
                // message.
                if (state == 1) {
                    // 开户处理中，1秒后再次查询
                    postDelayed(() -> getLfOpenState(), 1000);
                } else {
                    dismissLoading();
                    if(state == 2){
                        ToastUtils.show(3,"钱包开户成功");
                        finish();
                    }else{
                        String failReason = mData.getFailReason();
                        ToastUtils.show(2,DataUtils.isNullString(failReason)?"出现未知错误，请稍后重试":failReason);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                ToastUtils.show(2, message);
            }
        });
    }


    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        // Previews the accepted face photo, and does nothing until one is set.
        if (viewId == R.id.tv_upload_face_photo_status) {
            //预览图片
            if (!DataUtils.isNullString(mUploadFacePhotoUrl)) {
                ShowImageUtils.showBigImageSimple(getCurrentActivity(), "预览", mUploadFacePhotoUrl, true, true);
            }
        } else if (viewId == R.id.btn_upload_face_photo) {
            //上传图片
            FacePhotoGatherActivity.start(getCurrentActivity(), (resultCode, data) -> {
                // Only an OK result with data is uploaded; the captured file path arrives in the
                // "outPicPath" extra.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uploadPic(data.getStringExtra("outPicPath"));
                }
            });
        } else if (viewId == R.id.btn_start_wallet_open) {
            //开通钱包
            //校验人脸照片
            if (DataUtils.isNullString(mUploadFacePhotoUrl)) {
                // Checks run in order: face photo, then phone when visible, then agreement. The
                // first failure stops the click, and the wallet opens only after the confirm
                // dialog.
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim);
                mTvUploadFacePhotoStatus.startAnimation(anim);
                ToastUtils.show(1, "请上传人脸照片");
                return;
            }
            //校验手机号
            if(mClPhoneArea.getVisibility()==View.VISIBLE){
                // The trimmed input is kept in mPhoneNumber even when it fails the check, and
                // openWallet later reads that field.
                mPhoneNumber = mEtPhoneNumber.getText().toString().trim();
                if(!RegexUtils.isMobileSimple(mPhoneNumber)){
                    ToastUtils.show(1, "请输入正确的手机号");
                    return;
                }
            }
            //验证协议
            if (!checkAgreement()) {
                return;
            }
            //弹出确认窗口
            new CommonDialog.Builder(getContext())
                    .setTitle("钱包开通")
                    .setContent("请认真核实姓名和身份证号，如有误将影响运费结算。")
                    .setCancelBtnText(R.string.str_cancel_text)
                    .setConfirmBtnText("确认无误")
                    .setListener(() -> openWallet())
                    .show();
        } else if (viewId == R.id.ll_agreement_area || viewId == R.id.tv_agreement) {
            // Tapping the row or the agreement text outside a link toggles the checkbox, just as
            // tapping the box itself does.
            if (viewId == R.id.tv_agreement && ((TextView) view).getSelectionStart() != -1) {
                // LinkMovementMethod selects a link's range when it is tapped, so a selection
                // start other than -1 means a link was hit and its own onClick handles the tap.
                return;
            }
            // Inverts the current state, so each tap outside a link flips agreement the same way
            // the box does.
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }
    }


}
