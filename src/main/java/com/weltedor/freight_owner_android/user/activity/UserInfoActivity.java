/*
 * Shows and edits the current user's profile: avatar, phone, identity certification, company
 * binding, company seal and WeChat binding. getUserInfo fetches the profile, stores it through
 * UpdateUserInfoHelper, and copies values into the m-prefixed fields. showUserInfo then paints the
 * rows from those fields and from UserInfoData. onClick reads the same state to decide which
 * screen, dialog or upload to start. Avatar and seal changes run picker, then OSS upload, then a
 * submit request, then a silent getUserInfo(-1). WeChat bind and unbind update mBindWeChatStatus
 * and the row directly from the server's reply.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.user.bean.BindWeChatStatusDataBean;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.helper.UpdateUserInfoHelper;
import com.weltedor.freight_owner_android.user.request.GetUserInfoRequest;
import com.weltedor.freight_owner_android.user.request.SetBindWeChatStatusRequest;
import com.weltedor.freight_owner_android.user.request.UploadSealRequest;
import com.weltedor.freight_owner_android.user.request.UploadUserHeadRequest;
import com.weltedor.tools.activity.CertificationShowActivity;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.permission.PermissionUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.umeng.UmLogin;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends NormalActivity {
    /**
     * Option ids carried by DefaultOptionDataBean in the avatar dialog. onClick builds the list
     * from them and the item listener in initView switches on them, so the two places must use the
     * same values.
     */
    private static final int MODE_SHOW_HEAD_PIC = 14000;
    private static final int MODE_UPLOAD_HEAD_PIC = 14001;

    private ImageView mIvUserAvatar;
    private AppCompatTextView mTvUserPhone;
    private ShapeTextView mTvCertificationStatus;
    private AppCompatTextView mTvCertificationInfo;
    private View mViCompanyAreaLine;
    private ShapeLinearLayout mLlCompanyArea;
    private ShapeLinearLayout mLlCompanySeal;
    private ShapeTextView mTvCompanyStatus;
    private ShapeTextView mTvSealStatus;
    private AppCompatTextView mTvCompanyInfo;
    private ShapeTextView mTvBindWeChatStatus;
    private AppCompatTextView mTvBindWeChatInfo;
    private AppCompatTextView mTvUploadSeal;
    private ImageView mImgReason;
    /**
     * Rejection message for the seal. It is set only when signState is "2" and the role is "1" or
     * "2", and it is shown by the tv_reason popup. Each refresh hides the icon that opens it
     * first.
     */
    private String refuseReason = "";
    /**
     * Built once in initView with no items; its list is replaced on every avatar click so the
     * options match whether a photo exists.
     */
    private InfoOptionDialog<DefaultOptionDataBean> mUploadHeadPicTipsDialog;
    private TipsPopupWindow mTipsPopupWindow;

    /**
     * Profile values cached from the last successful getUserInfo and read by showUserInfo and
     * onClick. Until the first success they keep their Java defaults.
     */
    private String mPhone;
    private String mName;
    private String mCardNumber;
    private String mIdPic;
    private String mIdFzJg;
    private String mIdValidityRange;
    /**
     * Copied from UserInfoData.getIdCardAudit() after each fetch. setCertificationStatus maps it
     * to a label, and onClick gives 3 and 1 their own paths.
     */
    private int mCertificationStatus;
    /**
     * Full avatar URL, or "" when the server sent no photo. Emptiness decides both the default
     * image and which avatar options are offered.
     */
    private String mPhotoUrl;
    /**
     * Second certification image: from getBackIdPic when the user type is 1, otherwise from
     * getHandCardPic.
     */
    private String mBackIdPic;
    /**
     * Feeds createShipperSignaturePicPath when a seal is uploaded, so the seal's object path
     * follows the most recently fetched profile.
     */
    String mUniformCreditCode;

    /**
     * True when the server's start field is 1. onClick uses it to choose bind or unbind, and those
     * flows change it only after a confirming reply.
     */
    private boolean mBindWeChatStatus;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setPageTitle("用户资料");
        mIvUserAvatar = findViewById(R.id.iv_user_avatar);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mTvCertificationStatus = findViewById(R.id.tv_certification_status);
        mTvCertificationInfo = findViewById(R.id.tv_certification_info);
        mViCompanyAreaLine = findViewById(R.id.vi_company_area_line);
        mLlCompanyArea = findViewById(R.id.ll_company_area);
        mLlCompanySeal = findViewById(R.id.ll_company_seal);
        mTvCompanyStatus = findViewById(R.id.tv_company_status);
        mTvSealStatus = findViewById(R.id.tv_company_seal_status);
        mTvCompanyInfo = findViewById(R.id.tv_company_info);
        mTvBindWeChatStatus = findViewById(R.id.tv_bind_we_chat_status);
        mTvBindWeChatInfo = findViewById(R.id.tv_bind_we_chat_info);
        mTvUploadSeal = findViewById(R.id.tv_upload_seal);
        mImgReason = findViewById(R.id.tv_reason);
        // Every id listed here has a branch in onClick; a view left out of this list never reaches
        // onClick.
        setOnClickListener(
            R.id.fl_user_avatar_area, R.id.fl_user_phone_area, R.id.ll_certification_area,
            R.id.ll_company_area, R.id.ll_bind_we_chat_area, R.id.fl_user_modify_password_area,
            R.id.fl_cancel_an_account_area, R.id.tv_upload_seal, R.id.tv_reason
        );
        // Created without items; onClick calls setListData just before show.
        mUploadHeadPicTipsDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("操作")
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, itemData) -> {
                    // Dispatch is by infoId, not by position, because the upload option sits at
                    // index 0 when there is no photo but at index 1 when there is one.
                    int infoId = itemData.getInfoId();
                    if (infoId == MODE_SHOW_HEAD_PIC) {
                        // mPhotoUrl is non-empty here, because onClick offers MODE_SHOW_HEAD_PIC
                        // only in that case.
                        ShowImageUtils.showBigImageSimple(getCurrentActivity(), "查看头像", mPhotoUrl,
                                false, false);
                    } else if (infoId == MODE_UPLOAD_HEAD_PIC) {
                        startUploadUserHead();
                    }
                })
                .create();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Created before the first fetch; only the tv_reason click uses it.
        mTipsPopupWindow = new TipsPopupWindow(getContext());
        // Mode 0: the page shows its own loading state, and a failure replaces it with a retry
        // view.
        getUserInfo(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what UmLogin holds for this context, since bindWeChat may have started a
        // UmLogin flow from this page.
        UmLogin.release(getContext());
    }

    /**
     * 网络请求部分
     */

    //获取用户信息：大于0显示加载弹窗，等于0显示页面加载状态，小于0静默刷新
    private void getUserInfo(int getTextureMode) {
        // The callers use three modes. updateData passes 1, so the request gets a loading dialog.
        // initCreate passes 0, which shows the root loading view and no dialog. The two submit
        // methods pass -1, which shows nothing while the data reloads.
        LoadingDialog loadingDialog;
        if (getTextureMode > 0) {
            loadingDialog = getLoadingDialog();
        } else {
            if (getTextureMode == 0) {
                showRootLoading();
            }
            loadingDialog = null;
        }
        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(getActivity());
        NetUtils.getInstance().startRequest(getUserInfoRequest,
                loadingDialog, new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Only mode 0 put the page into its loading state, so only mode 0 has to
                        // restore it.
                        if (getTextureMode == 0) {
                            showRootComplete();
                        }
                        UserInfoDataBean userInfoDataBean = null;
                        userInfoDataBean = GsonUtils.format(result, UserInfoDataBean.class);
                        mUniformCreditCode = userInfoDataBean.getUniformCreditCode();
                        // Hidden on every refresh so a previous rejection icon cannot linger once
                        // the state is no longer "2".
                        mImgReason.setVisibility(View.GONE);
                        // signState arrives as a string code. "-1" shows 未上传. "0" shows 待审核 if a
                        // signature picture exists, otherwise 未上传. "1" shows 已上传 and "2" shows
                        // 已驳回. In each case the upload button appears only for role "1" or "2". An
                        // unlisted code leaves the seal texts as they were.
                        switch (userInfoDataBean.getSignState()) {
                            case "-1":
                                mTvSealStatus.setText("未上传");
                                if (userInfoDataBean.getRoleId().equals("1") || userInfoDataBean.getRoleId().equals("2")) {
                                    mTvUploadSeal.setVisibility(View.VISIBLE);
                                    mTvUploadSeal.setText("上传签章");
                                } else {
                                    mTvUploadSeal.setVisibility(View.GONE);
                                }
                                break;
                            case "0":
                                // A "0" state with an empty signature picture is handled like
                                // "-1", so the user is offered the upload button again.
                                if (userInfoDataBean.getSignaturePic().length() > 0) {
                                    mTvSealStatus.setText("待审核");
                                    mTvUploadSeal.setVisibility(View.GONE);
                                    break;
                                } else {
                                    mTvSealStatus.setText("未上传");
                                    if (userInfoDataBean.getRoleId().equals("1") || userInfoDataBean.getRoleId().equals("2")) {
                                        mTvUploadSeal.setVisibility(View.VISIBLE);
                                        mTvUploadSeal.setText("上传签章");
                                    } else {
                                        mTvUploadSeal.setVisibility(View.GONE);
                                    }
                                    break;

                                }

                            case "1":
                                mTvSealStatus.setText("已上传");
                                // Selected styling marks the uploaded state, in the same way
                                // bindStatus marks bound rows.
                                mTvSealStatus.setSelected(true);
                                if (userInfoDataBean.getRoleId().equals("1") || userInfoDataBean.getRoleId().equals("2")) {
                                    mTvUploadSeal.setVisibility(View.VISIBLE);
                                    mTvUploadSeal.setText("更新签章");
                                } else {
                                    mTvUploadSeal.setVisibility(View.GONE);
                                }
                                break;
                            case "2":
                                mTvSealStatus.setText("已驳回");
                                if (userInfoDataBean.getRoleId().equals("1") || userInfoDataBean.getRoleId().equals("2")) {
                                    mTvUploadSeal.setVisibility(View.VISIBLE);
                                    mTvUploadSeal.setText("上传签章");
                                    // The reason is stored only for roles that can upload again,
                                    // because only they get the visible icon that opens the popup.
                                    refuseReason = userInfoDataBean.getSignatureHandleMsg();
                                    mImgReason.setVisibility(View.VISIBLE);
                                } else {
                                    mTvUploadSeal.setVisibility(View.GONE);
                                }
                                break;
                        }
                        // start == 1 means bound; bindWeChat and unbindWeChat read the same field
                        // from their own replies.
                        mBindWeChatStatus = userInfoDataBean.getStart() == 1;
                        // Stores the profile first. The lines below read the certification status
                        // and user name back from UserInfoData, so this call must stay before
                        // them.
                        UpdateUserInfoHelper.updateUserInfo(getCurrentActivity(), true, userInfoDataBean);
                        mCertificationStatus = UserInfoData.getIdCardAudit();
                        String headUrl = userInfoDataBean.getPhoto();
                        // A null or empty photo becomes "", which showUserInfo and onClick treat
                        // as having no avatar.
                        if (DataUtils.isNullString(headUrl)) {
                            mPhotoUrl = "";
                        } else {
                            // The server returns an object key; the shown URL is the OSS host
                            // prefix plus that key.
                            mPhotoUrl = "https://oss-files.example/" + headUrl;
                        }
                        mPhone = userInfoDataBean.getPhone();
                        // While the status is 0 the certification row shows no name; otherwise the
                        // stored name is read with the false flag.
                        mName = mCertificationStatus == 0 ? "" : UserInfoData.getUserName(false);
                        mCardNumber = userInfoDataBean.getCardNumber();
                        // Prefixed without a check. These images are opened only from the
                        // certification row when the status is 3.
                        mIdPic = "https://oss-files.example/" + userInfoDataBean.getCardPic();

                        // The same mBackIdPic slot holds a different server image depending on the
                        // stored user type.
                        if (UserInfoData.getUserType() == 1) {
                            mBackIdPic = "https://oss-files.example/" + userInfoDataBean.getBackIdPic();
                        } else {
                            mBackIdPic = "https://oss-files.example/" + userInfoDataBean.getHandCardPic();
                        }

                        // This response does not fill mIdFzJg or mIdValidityRange, so they are
                        // reset and CertificationShowActivity receives empty strings.
                        mIdFzJg = "";
                        mIdValidityRange = "";
                        // Painting comes last, because showUserInfo reads every field set above.
                        showUserInfo();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Mode 0 swaps the page for an error view whose retry repeats mode 0. The
                        // other modes keep the current content and show only a toast.
                        if (getTextureMode == 0) {
                            showRootTips(errorMessage, layoutStatus -> getUserInfo(0));
                        } else {
                            ToastUtils.show(2, errorMessage);
                        }
                    }
                });
    }

    /**
     * Renders only from fields and UserInfoData and sends no request, so it can be rerun safely
     * after any fetch.
     */
    private void showUserInfo() {
        if (DataUtils.isNullString(mPhotoUrl)) {
            mIvUserAvatar.setImageResource(R.mipmap.ic_default_shipper_circle);
        } else {
            GlideUtils.glideShowCircleImage(mIvUserAvatar, mPhotoUrl, R.mipmap.ic_default_shipper_circle);
        }
        mTvUserPhone.setText(mPhone);
        mTvCertificationInfo.setText(mName);
        setCertificationStatus();

        // The company row exists only for user type 0. Other types hide both the row and its
        // divider.
        if (UserInfoData.getUserType() == 0) {
            mViCompanyAreaLine.setVisibility(View.VISIBLE);
            mLlCompanyArea.setVisibility(View.VISIBLE);
            // The company name shows only when the bound state is 1, the same check onClick makes
            // before opening CompanyInfoActivity.
            boolean status = UserInfoData.getCompanyBoundState() == 1;
            mTvCompanyInfo.setText(status ? UserInfoData.getCompanyName() : "");
            bindStatus(mTvCompanyStatus, status);
        } else {
            mViCompanyAreaLine.setVisibility(View.GONE);
            mLlCompanyArea.setVisibility(View.GONE);
        }
        // The info text names the action a tap will perform, so it is always the opposite of the
        // current state.
        mTvBindWeChatInfo.setText(mBindWeChatStatus ? "解除绑定" : "立即绑定");
        bindStatus(mTvBindWeChatStatus, mBindWeChatStatus);
    }

    /**
     * Starts from 已认证 with selected styling. 0, 1 and 2 override both the label and the selection,
     * and 3 keeps the defaults. Any other value also falls through to the defaults, so a status of
     * 5 shows 已认证 as selected.
     */
    private void setCertificationStatus() {
        String infoText = "已认证";
        boolean textSelect = true;
        switch (mCertificationStatus) {
            case 0:
                infoText = "未认证";
                textSelect = false;
                break;
            case 1:
                infoText = "认证中";
                textSelect = false;
                break;
            case 3:
                infoText = "已认证";
                break;
            case 2:
                infoText = "已驳回";
                textSelect = false;
                break;
            default:
                break;
        }
        mTvCertificationStatus.setText(infoText);
        mTvCertificationStatus.setSelected(textSelect);
    }

    /**
     * The selected state and the label change together, so the company and WeChat rows look the
     * same for the same status.
     */
    private void bindStatus(ShapeTextView textView, boolean status) {
        textView.setSelected(status);
        if (status) {
            textView.setText("已绑定");
        } else {
            textView.setText("未绑定");
        }
    }

    /**
     * 微信绑定相关
     */

    //绑定微信
    private void bindWeChat() {
        // The flow is: confirm dialog, then UmLogin.start yields an id, then
        // SetBindWeChatStatusRequest with flag 0 and that union id. Local state changes only if
        // the reply's start is 1, so a failed bind leaves the row untouched.
        new CommonDialog.Builder(getContext())
                .setTitle("绑定微信")
                .setContent("进行此操作可将您的微信号与本应用当前登录的账号相关联，绑定完成后，您将能使用微信快速登录功能，是否继续操作?")
                .setCancelBtnText(R.string.str_cancel_text)
                .setConfirmBtnText("立即绑定")
                .setListener(() -> UmLogin.start(getCurrentActivity(), oId ->
                        NetUtils.getInstance().startRequest(new SetBindWeChatStatusRequest(getActivity(),
                                0).setUnionId(oId), getLoadingDialog(), result -> {
                            BindWeChatStatusDataBean bindWeChatStatusDataBean = null;
                            bindWeChatStatusDataBean = GsonUtils.format(result, BindWeChatStatusDataBean.class);
                            // Masks mPhone from the last fetch for the toast text.
                            String phoneText = OtherUtils.replacePhoneX(mPhone);
                            // Success is judged by the returned start value, not just by a
                            // successful response, and the row is updated in place without a
                            // refetch.
                            if (bindWeChatStatusDataBean.getStart() == 1) {
                                ToastUtils.show(3, "账号 " + phoneText + " 绑定微信成功");
                                mBindWeChatStatus = true;
                                mTvBindWeChatInfo.setText("解除绑定");
                                bindStatus(mTvBindWeChatStatus, mBindWeChatStatus);
                            } else {
                                ToastUtils.show(2, "账号 " + phoneText + " 绑定微信失败");
                            }
                        })))
                .show();

    }

    //解除绑定微信
    private void unbindWeChat() {
        // Sends the same request with flag 1 and no union id, so no UmLogin step is needed.
        // Success here means the reply's start is 0.
        new CommonDialog.Builder(getContext())
                .setTitle("解绑微信")
                .setContent("继续此操作将会解除当前账号与微信账号的绑定关系，您将无法再使用当前微信号快速登录本账号，是否继续操作?")
                .setCancelBtnText(R.string.str_cancel_text)
                .setConfirmBtnText("确认解绑")
                .setListener(() -> NetUtils.getInstance().startRequest(new SetBindWeChatStatusRequest(getActivity(),
                        1), getLoadingDialog(), result -> {
                    BindWeChatStatusDataBean bindWeChatStatusDataBean = null;
                    bindWeChatStatusDataBean = GsonUtils.format(result, BindWeChatStatusDataBean.class);
                    String phoneText = OtherUtils.replacePhoneX(mPhone);
                    if (bindWeChatStatusDataBean.getStart() == 0) {
                        ToastUtils.show(3, "账号 " + phoneText + " 解绑微信成功");
                        mBindWeChatStatus = false;
                        mTvBindWeChatInfo.setText("立即绑定");
                        bindStatus(mTvBindWeChatStatus, mBindWeChatStatus);
                    } else {
                        ToastUtils.show(2, "账号 " + phoneText + " 解绑微信失败");
                    }
                }))
                .show();
    }

    /**
     * 签章相关
     */

    //开始上传公司签章
    private void startUploadSeal() {
        // Asks for permission first, then opens a single-image picker with camera allowed, GIFs
        // excluded and compression on. The picked file goes to OSS, and the value OSS returns is
        // passed to submitSeal.
        PermissionUtils.requestPermission(getCurrentActivity(), 1201, () ->
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(1)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isCompress(true)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                showLoading();
                                // The object path is keyed by mUniformCreditCode, which comes from
                                // the last getUserInfo.
                                String ossObjectName = OSSUrlConfig.createShipperSignaturePicPath("release", mUniformCreditCode);
                                // maxSelectNum(1) makes index 0 the only pick, and
                                // isCompress(true) is why the compressed path is used.
                                String localPath = result.get(0).getCompressPath();
                                OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()),
                                        ossObjectName, localPath, false, new OSSStatusCallBack() {
                                            @Override
                                            public void success(String result) {
                                                // The OSS result is handed to post before the dialog
                                                // is dismissed and the next request starts.
                                                post(() -> {
                                                    dismissLoading();
                                                    // Whatever OSS reports on success is sent to the
                                                    // server unchanged as the seal value.
                                                    submitSeal(result);
                                                });
                                            }

                                            @Override
                                            public void error(String reason) {
                                                post(() -> dismissLoading());
                                                ToastUtils.show(2, DataUtils.isNullString(reason) ?
                                                        "签章上传失败，请稍后再试" : reason);
                                            }
                                        });
                            }

                            // Cancelling the picker does nothing; no loading was shown before
                            // onResult.
                            @Override
                            public void onCancel() {

                            }
                        })
        );
    }

    //提交公司签章
    final void submitSeal(String sealUrl) {
        // On success, shows the server's message and refreshes silently with mode -1, so the seal
        // row moves to its new state without a page loader.
        NetUtils.getInstance().startRequest(
                new UploadSealRequest(getActivity(), sealUrl),
                getLoadingDialog(), (message, extra) -> {
                    ToastUtils.show(3, message);
                    getUserInfo(-1);
                }
        );
    }

    /**
     * 上传用户头像部分
     */

    private void startUploadUserHead() {
        // Same pipeline as startUploadSeal, except that the object path does not depend on any
        // profile field.
        PermissionUtils.requestPermission(getCurrentActivity(), 1201, () ->
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(1)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isCompress(true)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                showLoading();
                                String ossObjectName = OSSUrlConfig.createUserHeadPicPath("release");
                                String localPath = result.get(0).getCompressPath();
                                OSSUtils.uploadFile(new GetOssTokenRequest(getActivity()),
                                        ossObjectName, localPath, false, new OSSStatusCallBack() {
                                            @Override
                                            public void success(String result) {
                                                post(() -> {
                                                    dismissLoading();
                                                    submitUserHead(result);
                                                });
                                            }

                                            @Override
                                            public void error(String reason) {
                                                post(() -> dismissLoading());
                                                ToastUtils.show(2, DataUtils.isNullString(reason) ?
                                                        "头像上传失败，请稍后再试" : reason);
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
        );
    }

    final void submitUserHead(String headUrl) {
        // After the server records the new key, the silent refresh rebuilds mPhotoUrl with the
        // prefix, which updates both the avatar and the dialog options.
        NetUtils.getInstance().startRequest(
                new UploadUserHeadRequest(getActivity(), headUrl),
                getLoadingDialog(), (message, extra) -> {
                    ToastUtils.show(3, message);
                    getUserInfo(-1);
                }
        );
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Only event type 1000 triggers a refresh. It uses mode 1, so a loading dialog covers the
        // update while the page stays visible.
        if (event.getEventType() == 1000) {
            getUserInfo(1);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fl_user_avatar_area) {
            // With no photo the list holds one option, upload. With a photo it holds view and then
            // modify, both mapped by id in initView.
            List<DefaultOptionDataBean> optionData = new ArrayList<>();
            if (DataUtils.isNullString(mPhotoUrl)) {
                optionData.add(new DefaultOptionDataBean(MODE_UPLOAD_HEAD_PIC, "上传头像"));
            } else {
                optionData.add(new DefaultOptionDataBean(MODE_SHOW_HEAD_PIC, "查看头像"));
                optionData.add(new DefaultOptionDataBean(MODE_UPLOAD_HEAD_PIC, "修改头像"));
            }
            mUploadHeadPicTipsDialog.setListData(optionData);
            mUploadHeadPicTipsDialog.show();
        } else if (viewId == R.id.fl_user_phone_area) {
            ModifyMobilePhoneNumberActivity.startFirstStep(getCurrentActivity(), mPhone);
        } else if (viewId == R.id.ll_certification_area) {
            // Status 3 opens the read-only view with the images and name from the last fetch.
            // Status 1 asks first, and only the 重新提交 cancel button reopens the form.
            if (mCertificationStatus == 3) {
                CertificationShowActivity.start(getCurrentActivity(), mIdPic, mBackIdPic, mName,
                        mCardNumber, mIdFzJg, mIdValidityRange);
            } else if (mCertificationStatus == 1) {
                new CommonDialog.Builder(getContext())
                        .setTitle("温馨提示")
                        .setContent(R.string.str_certification_success_tips)
                        .setCancelBtnText("重新提交")
                        .setConfirmBtnText("确定")
                        .setListener(new CommonDialog.OnListener() {
                            @Override
                            public void onCancel() {
                                CertificationActivity.start(getCurrentActivity(), false);
                            }

                            @Override
                            public void onConfirm() {

                            }
                        }).show();
            } else {
                // Reached for 0, 2 and any unmapped value. Only 0 passes false.
                CertificationActivity.start(getCurrentActivity(), mCertificationStatus != 0);
            }
        } else if (viewId == R.id.ll_company_area) {
            // Reads the stored bound state directly, the same source showUserInfo used to label
            // this row.
            if (UserInfoData.getCompanyBoundState() == 1) {
                startActivity(CompanyInfoActivity.class);
            } else {
                ToastUtils.show(0, "请让公司绑定您");
            }
        } else if (viewId == R.id.ll_bind_we_chat_area) {
            // mBindWeChatStatus holds the state from the last fetch or the last successful bind or
            // unbind, so a tap always offers the opposite action.
            if (mBindWeChatStatus) {
                unbindWeChat();
            } else {
                bindWeChat();
            }
        } else if (viewId == R.id.fl_user_modify_password_area) {
            ResetPasswordActivity.showPage(getCurrentActivity(), mPhone);
        } else if (viewId == R.id.fl_cancel_an_account_area) {
            CancelAccountActivity.start(getCurrentActivity(), mPhone);
        } else if (viewId == R.id.tv_upload_seal) {
            startUploadSeal();
        } else if (viewId == R.id.tv_reason) {
            // Shows the message stored by the last "2" fetch. The icon is visible only in that
            // state, so this branch is not reachable otherwise.
            mTipsPopupWindow.showTips(mImgReason, "驳回原因：" + refuseReason);
        }
    }
}
