/*
 * Lets the user either apply the company seal to a waybill batch or refuse and send it back, with
 * the mode chosen by a state passed in the launching intent. The static start methods put the
 * state, the batch parcel and, for refusal, the order ids into the intent. initCreate reads them,
 * and showModule switches which sections and button label appear. In the seal state, each resume
 * fetches the user's seal status and image, which gates the submit. In the refusal state, a picked
 * file is uploaded to OSS and its URL is sent with the typed reason. A successful submit posts
 * refresh events and closes the page.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.user.activity.UserInfoActivity;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.request.GetUserInfoRequest;
import com.weltedor.freight_owner_android.waybill.bean.WaybillBatchDetailDataBean;
import com.weltedor.freight_owner_android.waybill.request.CompanyAffixOfficialRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.FileUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CompanyAffixOfficialActivity extends NormalActivity implements OSSStatusCallBack {
    /**
     * Intent extra keys shared by the start methods, which write them, and initCreate, which reads
     * them back.
     */
    private static final String KEY_STATE = "state";
    private static final String KEY_DATA = "data";
    private static final String KEY_ORDER_IDS = "orderIds";
    private int mState = 1;//1是同意用印，其余为拒绝退回

    private DrawableTextView mTvConfirmInfoTips;
    private ShapeConstraintLayout mClBatchBasicInfo;
    private TextView mTvBatchNum;
    private TextView mTvTotalAmount;
    private TextView mTvPlatformName;
    private TextView mTvAccountName;
    private TextView mTvQuantity;
    private ConstraintLayout mClConsentToSealArea;
    private TextView mTvSignStateTips;
    private DrawableTextView mTvJumpPerfectionSignState;
    private ImageView mIvSignaturePic;
    private ShapeEditText mEtRefuseMsg;
    private ShapeFrameLayout mLlUploadRefusePicArea;
    private DrawableTextView mTvUploadRefusePicStatus;

    private ShapeButton mBtnSubmit;

    private WaybillBatchDetailDataBean mData;
    private boolean mUploadSignStatus;//印章是否已完善
    /**
     * Only checked in state 3, where initCreate rejects an empty value; it is passed unchanged to
     * the refusal request.
     */
    private String mOrderIds = null;
    /**
     * Holds two different things by mode: in state 1, the seal image path from the user info;
     * otherwise, the URL returned by a successful file upload, which the refusal request sends.
     */
    private String mUploadExtraUrl;

    /**
     * Opens the page in seal mode (state 1) with no order ids.
     */
    public static void start(BaseActivity currentActivity, WaybillBatchDetailDataBean data) {
        Intent intent = new Intent(currentActivity, CompanyAffixOfficialActivity.class);
        intent.putExtra(KEY_STATE, 1);
        intent.putExtra(KEY_DATA, data);
        currentActivity.startActivity(intent);
    }

    /**
     * isAgree true gives state 2 and false gives state 3. Both differ from 1, so showModule and
     * the title treat both as refusal, and only state 3 needs non-empty orderIds.
     */
    public static void start(BaseActivity currentActivity, WaybillBatchDetailDataBean data, boolean isAgree, String orderIds) {
        Intent intent = new Intent(currentActivity, CompanyAffixOfficialActivity.class);
        intent.putExtra(KEY_STATE, isAgree ? 2 : 3);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_ORDER_IDS, orderIds);
        currentActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        mTvConfirmInfoTips = findViewById(R.id.tv_confirm_info_tips);
        mClBatchBasicInfo = findViewById(R.id.cl_batch_basic_info);
        mTvBatchNum = findViewById(R.id.tv_batch_num);
        mTvTotalAmount = findViewById(R.id.tv_total_amount);
        mTvPlatformName = findViewById(R.id.tv_platform_name);
        mTvAccountName = findViewById(R.id.tv_account_name);
        mTvQuantity = findViewById(R.id.tv_quantity);
        mClConsentToSealArea = findViewById(R.id.cl_consent_to_seal_area);
        mTvSignStateTips = findViewById(R.id.tv_sign_state_tips);
        mTvJumpPerfectionSignState = findViewById(R.id.tv_jump_perfection_sign_state);
        mIvSignaturePic = findViewById(R.id.iv_signature_pic);
        mEtRefuseMsg = findViewById(R.id.et_refuse_msg);
        mLlUploadRefusePicArea = findViewById(R.id.ll_upload_refuse_pic_area);
        mTvUploadRefusePicStatus = findViewById(R.id.tv_upload_refuse_pic_status);
        // The submit button is not in the layout, so it is registered separately in
        // initContentBottomLayout and matched by reference in onClick.
        setOnClickListener(R.id.tv_jump_perfection_sign_state, R.id.iv_signature_pic, R.id.ll_upload_refuse_pic_area);
    }

    @Override
    protected void initCreate(Bundle state) {
        mState = getInt(KEY_STATE, 1);
        mData = (WaybillBatchDetailDataBean) getParcelable(KEY_DATA);
        mOrderIds = getString(KEY_ORDER_IDS);

        // A missing batch or, in state 3, missing order ids replaces the page with an error tip
        // and returns before showModule. The submit button text then stays unset.
        if (mData == null) {
            showRootTips("参数异常", null);
            return;
        }
        if (mState == 3 && DataUtils.isNullString(mOrderIds)) {
            showRootTips("参数异常", null);
            return;
        }
        setPageTitle(mState == 1 ? "同意用印" : "拒绝退回");
        // showModule sets text on mBtnSubmit, so it depends on initContentBottomLayout having
        // already created the button.
        showModule();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from UserInfoActivity, opened by the
        // seal-completion link, updates the seal status and image without reopening this page.
        if (mState == 1) {
            //重新获取印章数据
            getSignStateInfo();
        }
    }

    @Override
    protected void initContentBottomLayout(FrameLayout parentView) {
        int radius = WindowUtils.dp2px(getContext(), 6);
        int padding = WindowUtils.dp2px(getContext(), 17);
        int margins = WindowUtils.dp2px(getContext(), 20);
        int marginBottom = WindowUtils.dp2px(getContext(), 40);

        mBtnSubmit = new ShapeButton(getContext());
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
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button spans the width minus the
        // 20dp side margins and sits 40dp above the bottom.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(margins, 0, margins, marginBottom);
        parentView.addView(mBtnSubmit, layoutParams);
    }

    /**
     * 根据当前状态展示对应的模块数据
     */
    private void showModule() {
        if (mState == 1) {//页面内容
            mTvConfirmInfoTips.setVisibility(View.VISIBLE);
            mClBatchBasicInfo.setVisibility(View.VISIBLE);
            showBatchInfo();
            mClConsentToSealArea.setVisibility(View.VISIBLE);
            mEtRefuseMsg.setVisibility(View.GONE);
            mLlUploadRefusePicArea.setVisibility(View.GONE);
            mBtnSubmit.setText("发起用印申请");
        } else {
            mTvConfirmInfoTips.setVisibility(View.GONE);
            mClBatchBasicInfo.setVisibility(View.GONE);
            mClConsentToSealArea.setVisibility(View.GONE);
            mEtRefuseMsg.setVisibility(View.VISIBLE);
            mLlUploadRefusePicArea.setVisibility(View.VISIBLE);
            mBtnSubmit.setText("确认拒绝退回");
        }
    }

    /**
     * 展示批次基础信息
     */
    private void showBatchInfo() {
        mTvBatchNum.setText(mData.getReconNum());
        String totalAmountStr = formatPriceStr(mData.getTotalAmount());
        double shipperDepositAmount = formatPrice(mData.getShipperDepositAmount());
        StringBuilder sb = new StringBuilder();
        sb.append(totalAmountStr).append("元");
        // A deposit of zero or less is left out. Because the deposit is appended as a double, a
        // value of "100" shows as "100.0元定金", while the total goes through formatPriceStr and
        // shows two decimals.
        if (shipperDepositAmount > 0) {
            sb.append("\n(包含").append(shipperDepositAmount).append("元定金)");
        }
        mTvTotalAmount.setText(sb.toString());
        mTvPlatformName.setText(mData.getPlatformName());
        mTvAccountName.setText(mData.getAccountName());
        mTvQuantity.setText(mData.getQuantity() + "吨");
    }

    /**
     * 重新获印章信息
     */
    private void getSignStateInfo() {
        showRootLoading();
        // The submit button stays hidden until the status arrives, so the seal cannot be requested
        // against stale status. On failure it stays hidden, and the retry tip calls this method
        // again.
        mBtnSubmit.setVisibility(View.GONE);
        NetUtils.getInstance().startRequest(new GetUserInfoRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String message) {
                showRootComplete();
                mBtnSubmit.setVisibility(View.VISIBLE);
                //刷新用户信息
                UserInfoDataBean dataBean = GsonUtils.format(message, UserInfoDataBean.class);
                // Only the exact string "1" counts as a completed seal. Any other value, including
                // null, takes the incomplete branch, which clears mUploadExtraUrl.
                mUploadSignStatus = "1".equals(dataBean.getSignState());
                if (mUploadSignStatus) {
                    //已完善
                    mTvSignStateTips.setText("贵公司平台印章如下，请核实确认后再继续操作");
                    mTvJumpPerfectionSignState.setVisibility(View.GONE);
                    mIvSignaturePic.setVisibility(View.VISIBLE);
                    mUploadExtraUrl = dataBean.getSignaturePic();
                    GlideUtils.glideShowImage(mIvSignaturePic, "https://oss.example/" + mUploadExtraUrl);
                } else {
                    //未完善
                    mTvSignStateTips.setText("贵公司平台印章目前尚未完善，请点击右侧按钮前往完善");
                    mTvJumpPerfectionSignState.setVisibility(View.VISIBLE);
                    mIvSignaturePic.setVisibility(View.GONE);
                    mUploadExtraUrl = null;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showRootTips(message, v -> getSignStateInfo());
            }
        });
    }

    private void startSelectedFile() {
        FileUtils.selectFileBySaf(getCurrentActivity(), OSSUrlConfig.COMMON_FILE_PREFIX, "_bzcl", fileInfoDataBean -> {
            String filePath = fileInfoDataBean.getFilePath();
            String path = OSSUrlConfig.createCompanyAffixOfficialPath("release", fileInfoDataBean.getFileName());
            GetOssTokenRequest getOssTokenRequest = new GetOssTokenRequest(getActivity());
            // Images are uploaded without a size check. Other files are converted to megabytes and
            // rounded to two places before comparison with MAX_FILE_SIZE. For example, 2048.004 MB
            // rounds to 2048.00 and passes, while 2048.005 rounds to 2048.01 and is rejected.
            if (fileInfoDataBean.isImageFile()) {
                showLoading();
                // Passing this routes the result to success or error below. The loading shown here
                // is dismissed in both.
                OSSUtils.uploadImageFile(getOssTokenRequest, path, filePath, true, this);
            } else {
                // Long.parseLong throws NumberFormatException if the reported size is null or not
                // a plain integer string.
                double fileSizeMB = FileUtils.byte2Size(Long.parseLong(fileInfoDataBean.getFileSize()), FileUtils.MemoryUnit.MB);
                BigDecimal fileSizeBigDecimal = BigDecimal.valueOf(fileSizeMB).setScale(2, RoundingMode.HALF_UP);
                double doubleValue = fileSizeBigDecimal.doubleValue();
                if (doubleValue > MAX_FILE_SIZE) {
                    ToastUtils.show(2, "文件过大，无法上传，请更换一个文件重试");
                    return;
                }
                showLoading();
                OSSUtils.uploadFile(getOssTokenRequest, path, filePath, false, this);
            }
        });
    }

    //文件上传最大限制2GB
    private static final double MAX_FILE_SIZE = 2048;

    /**
     * 固定内容转换成数值格式
     *
     * @param str 数据内容
     * @return 格式化成功的参数
     */
    private double formatPrice(String str) {
        // new BigDecimal throws on a null or non-numeric string, so every amount field shown must
        // hold a number. HALF_UP turns "12.345" into 12.35 and "12.344" into 12.34.
        BigDecimal bigDecimal = new BigDecimal(str);
        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 固定内容转换成数值格式
     *
     * @param str 数据内容
     * @return 格式化成功的参数
     */
    private String formatPriceStr(String str) {
        // The "0.00" pattern forces two decimals on the rounded value, so "5" becomes "5.00" and
        // "1200.5" becomes "1200.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(formatPrice(str));
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            //公共提交按钮
            CompanyAffixOfficialRequest request = new CompanyAffixOfficialRequest(getActivity(), mData.getId());
            // The seal request can only go out after getSignStateInfo has confirmed a completed
            // seal. Until then, or if that fetch failed, the flag is false and a toast is shown.
            if (mState == 1) {
                if (mUploadSignStatus) {
                    request.agree();
                } else {
                    ToastUtils.show(1, "贵公司平台印章目前尚未完善，请先去完善");
                    return;
                }
            } else {
                if (DataUtils.isNullString(mEtRefuseMsg.getText())) {
                    ToastUtils.show(1, "请填写拒绝原因");
                    return;
                }
                // The selected state on the upload status text is the marker that a file uploaded
                // successfully. Only success sets it, so an upload failure keeps the refusal
                // blocked.
                if (!mTvUploadRefusePicStatus.isSelected()) {
                    ToastUtils.show(1, "请上传补证材料");
                    return;
                }
                // The reason is trimmed before sending, and mUploadExtraUrl here is the uploaded
                // file URL set in success.
                request.refuse(Objects.requireNonNull(mEtRefuseMsg.getText()).toString().trim(), mUploadExtraUrl, mOrderIds);
            }

            NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, data) -> {
                ToastUtils.show(3, message);
                //刷新相关页面数据
                EventBus.getDefault().post(new RefreshDataEvent(1005));
                // The second event carries mState, so listeners can tell a seal from a refusal.
                // finish runs only in this success callback, so a failed request leaves the page
                // open.
                EventBus.getDefault().post(new RefreshDataEvent(1021, mState));
                finish();
            });
            return;
        }
        switch (v.getId()) {
            case R.id.tv_jump_perfection_sign_state:
                //跳转到证件完善管理界面
                startActivity(UserInfoActivity.class);
                break;
            case R.id.iv_signature_pic:
                //查看签章图片
                ShowImageUtils.showBigImageSimple(getCurrentActivity(), "查看签章", mUploadExtraUrl, true, false);
                break;
            case R.id.ll_upload_refuse_pic_area:
                startSelectedFile();
                break;
        }
    }

    @Override
    public void success(String url) {
        // The upload callback passes its view updates to post rather than changing views directly
        // from wherever OSSUtils invokes it.
        post(() -> {
            dismissLoading();
            ToastUtils.show(3, "文件上传成功");
            mUploadExtraUrl = url;
            mTvUploadRefusePicStatus.setText("已上传");
            mTvUploadRefusePicStatus.setSelected(true);
        });
    }

    @Override
    public void error(String message) {
        post(() -> {
            dismissLoading();
            // A null or empty upload error message falls back to a generic retry toast.
            if (DataUtils.isNullString(message)) {
                ToastUtils.show(2, "文件上传失败，请稍候再试");
            } else {
                ToastUtils.show(2, message);
            }
        });
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_company_affix_official;
    }
}
