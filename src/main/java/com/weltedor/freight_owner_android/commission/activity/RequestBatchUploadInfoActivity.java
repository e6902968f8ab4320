/*
 * Confirms and submits an application for a set of already selected waybills, as commission when
 * the mode extra is above zero, otherwise as earnest. initCreate reads the selection, sums its
 * prices and writes a confirmation sentence. In commission mode the page also shows an invoice
 * area: tapping it picks one image, uploads it, and keeps the returned path in mInvoiceUrl. The
 * submit button is built in code and placed in the bottom layout. On success the earnest path
 * first fetches the account progress and broadcasts it. Both paths then post a refresh event and
 * close the page.
 */
package com.weltedor.freight_owner_android.commission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.commission.bean.EarnestMoneyApplyDataBean;
import com.weltedor.freight_owner_android.commission.request.BrokerCommissionRequest;
import com.weltedor.freight_owner_android.commission.request.EarnestMoneyApplyRequest;
import com.weltedor.freight_owner_android.commission.request.GetBrokerAccountProgressRequest;
import com.weltedor.freight_owner_android.event.CheckAccountProgressEvent;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.SelectedWaybillDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RequestBatchUploadInfoActivity extends NormalActivity {

    /**
     * Every argument becomes an intent extra; platformId and accountType are only used later to
     * fill CheckAccountProgressEvent on the earnest path.
     */
    public static void start(BaseActivity cxt, SelectedWaybillDataBean bean, String platformId, int accountType, String accountTypeName, int mode) {
        Intent in = new Intent(cxt, RequestBatchUploadInfoActivity.class);
        in.putExtra(KEY_SELECTED_WAYBILL_DATA, bean);
        in.putExtra(KEY_PLATFORM_ID, platformId);
        in.putExtra(KEY_ACCOUNT_TYPE, accountType);
        in.putExtra(KEY_ACCOUNT_TYPE_NAME, accountTypeName);
        in.putExtra(KEY_MODE, mode);
        cxt.startActivity(in);
    }

    private ShapeImageView mIvInvoice;
    private TextView mTvInvoiceTips;
    private Group mGrUploadInvoiceArea;
    private TextView mTvConfirmInfo;
    private ShapeButton mBtnSubmit;
    /**
     * 这个暂时只做保证金使用
     */
    String mPlatformId;
    /**
     * Defaults to -1 when the extra is missing, which is the value then forwarded in
     * CheckAccountProgressEvent.
     */
    int mAccountType;
    /**
     * 当前页面的模式，便于区分开佣金
     */
    private int mMode;
    /**
     * Stays null until an image upload succeeds, and it is sent unchanged with the commission
     * request.
     */
    private String mInvoiceUrl = null;

    private static final String KEY_SELECTED_WAYBILL_DATA = "selectedWaybillData";
    private static final String KEY_PLATFORM_ID = "platformId";
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_ACCOUNT_TYPE_NAME = "accountTypeName";
    private static final String KEY_MODE = "mode";
    /**
     * Comes from the selected waybill bean and is the only waybill data sent on submit; it stays
     * null when the bean extra is missing.
     */
    private String mOrderIds;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_request_batch_upload_info;
    }


    @Override
    protected void initView() {
        setPageTitle("发起申请");
        setPageBackground(R.color.c_white);
        mIvInvoice = findViewById(R.id.iv_invoice);
        mTvInvoiceTips = findViewById(R.id.tv_invoice_tips);
        mGrUploadInvoiceArea = findViewById(R.id.gr_upload_invoice_area);
        mTvConfirmInfo = findViewById(R.id.tv_confirm_info);
        setOnClickListener(R.id.iv_invoice);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        SelectedWaybillDataBean selectedWaybillDataBean
                = (SelectedWaybillDataBean) getParcelable(KEY_SELECTED_WAYBILL_DATA);
        // A missing mode extra reads as 0, so the page falls back to earnest mode and hides the
        // invoice upload area.
        mMode = getInt(KEY_MODE, 0);
        mGrUploadInvoiceArea.setVisibility(mMode > 0 ? View.VISIBLE : View.GONE);
        // Without the bean, a toast reports the error and the confirmation text, order ids,
        // platform id and account type are all left unset.
        if (selectedWaybillDataBean != null) {
            mPlatformId = getString(KEY_PLATFORM_ID);
            mAccountType = getInt(KEY_ACCOUNT_TYPE, -1);
            String accountTypeName = getString(KEY_ACCOUNT_TYPE_NAME);
            if (DataUtils.isNullString(accountTypeName)) {
                accountTypeName = "未知";
            }
            mOrderIds = selectedWaybillDataBean.getOrderIds();
            List<String> data = selectedWaybillDataBean.getData();
            int waybillSum = data.size();
            double priceSum = 0;
            // Each entry is parsed with new BigDecimal(String), so entries must be plain decimal
            // strings. The running sum is rounded HALF_UP to two places after every addition, e.g.
            // "10.005" then "2" gives 10.01 and then 12.01.
            for (int i = 0; i < waybillSum; i++) {
                priceSum = BigDecimal.valueOf(priceSum)
                        .add(new BigDecimal(data.get(i)))
                        .setScale(2, RoundingMode.HALF_UP)
                        .doubleValue();
            }
            DecimalFormat df = new DecimalFormat("0.00");
            // HALF_UP replaces DecimalFormat's default HALF_EVEN, keeping the displayed total
            // consistent with the rounding used in the sum.
            df.setRoundingMode(RoundingMode.HALF_UP);
            String typeName = mMode > 0 ? "佣金" : "保证金";
            mTvConfirmInfo.setText("您即将申请" + waybillSum + "笔运单，总计"
                    + typeName + "金额为"
                    + df.format(priceSum) + "元，对应支付渠道为: " + accountTypeName + "，请确认信息无误后再提交");
        } else {
            ToastUtils.show(1, "参数异常");
        }
    }

    @Override
    protected void initContentBottomLayout(FrameLayout bottomLayout) {
        int circular = WindowUtils.dp2px(getContext(), 6);
        int padding = WindowUtils.dp2px(getContext(), 17);
        int marginLR = WindowUtils.dp2px(getContext(), 20);
        int marginBottom = WindowUtils.dp2px(getContext(), 40);

        mBtnSubmit = new ShapeButton(getContext());
        mBtnSubmit.setText("提交");
        mBtnSubmit.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(circular)
                .intoBackground();
        mBtnSubmit.getTextColorBuilder()
                .setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white))
                .intoTextColor();
        mBtnSubmit.setGravity(Gravity.CENTER);
        mBtnSubmit.setPadding(padding, padding, padding, padding);
        mBtnSubmit.setTextSize(16);
        setOnClickListener(mBtnSubmit);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLR, 0, marginLR, marginBottom);
        bottomLayout.addView(mBtnSubmit, params);
    }

    /**
     * 启动图片选择器
     */
    private void startSelectedImage() {
        // Only one still image can be picked, from the gallery or the camera. Compression is
        // enabled and GIFs are excluded, because onResult reads the compressed path of the first
        // result.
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
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        showLoading();
                        String compressPath = result.get(0).getCompressPath();
                        // The upload first obtains a token through GetOssTokenRequest and stores
                        // the file under the commission invoice path. The loading shown just
                        // before is dismissed in both callbacks.
                        OSSUtils.uploadFile(
                                new GetOssTokenRequest(getActivity()),
                                OSSUrlConfig.createCommissionInvoicePicPath("release"),
                                compressPath,
                                true,
                                new OSSStatusCallBack() {
                                    @Override
                                    public void success(String url) {
                                        // The stored value is the path the uploader returns, and a
                                        // fixed host prefix is added to it only for display.
                                        RequestBatchUploadInfoActivity.this.mInvoiceUrl = url;
                                        ToastUtils.show(3, "发票上传成功");
                                        // View changes are wrapped in post so they run on the UI
                                        // thread whatever thread the upload callback comes back
                                        // on.
                                        post(() -> {
                                            dismissLoading();
                                            mTvInvoiceTips.setVisibility(View.GONE);
                                            GlideUtils.glideShowCornersImage(
                                                    mIvInvoice,
                                                    "https://images.example/" + mInvoiceUrl,
                                                    WindowUtils.dp2px(getContext(), 9)
                                            );
                                        });
                                    }

                                    @Override
                                    public void error(String error) {
                                        // Shows the uploader's own error text when there is one,
                                        // otherwise a generic retry message; mInvoiceUrl keeps its
                                        // previous value.
                                        ToastUtils.show(2,
                                                DataUtils.isNullString(error) ? "图片上传失败，请稍候再试" : error);
                                        post(() -> {
                                            dismissLoading();
                                        });
                                    }
                                }
                        );
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void commitData(OnCompatibleResponseListener listener) {
        // Commission submits the order ids together with the invoice path, while earnest sends
        // only the order ids.
        if (mMode > 0) {
            NetUtils.getInstance().startRequest(
                    new BrokerCommissionRequest(getActivity(), mOrderIds, mInvoiceUrl),
                    getLoadingDialog(),
                    listener
            );
        } else {
            NetUtils.getInstance().startRequest(
                    new EarnestMoneyApplyRequest(getActivity(), mOrderIds),
                    getLoadingDialog(),
                    listener
            );
        }
    }

    /**
     * Shared exit for all success paths: toast the server message, broadcast RefreshDataEvent with
     * code 1007 and the current mode so listeners can tell the two kinds apart, then close.
     */
    final void successAndExitPage(String message) {
        ToastUtils.show(3, message);
        EventBus.getDefault().post(new RefreshDataEvent(1007, mMode));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            commitData(response -> {
                // Both modes parse the response as EarnestMoneyApplyDataBean, and the message is
                // read once so every exit shows the same text.
                EarnestMoneyApplyDataBean dataBean = GsonUtils.format(response, EarnestMoneyApplyDataBean.class);
                String message = dataBean.getMessage();
                if (mMode == 0) {
                    // Earnest mode asks for the account progress of the new earnest id before
                    // leaving. A failure of that call still closes the page with the original
                    // success message.
                    NetUtils.getInstance().startRequest(
                            new GetBrokerAccountProgressRequest(getActivity(), dataBean.getEarnestId()),
                            getLoadingDialog(),
                            new OnResponseListener<Double>() {
                                @Override
                                public void onSuccess(String desc, Double data) {
                                    // The progress arrives as a Double and is truncated to an int,
                                    // e.g. 2.0 becomes 2, and it is sent with the platform id and
                                    // account type taken from the start extras.
                                    EventBus.getDefault().post(new CheckAccountProgressEvent()
                                            .setAccountProgress(data.intValue())
                                            .setPlatformId(RequestBatchUploadInfoActivity.this.mPlatformId)
                                            .setAccountType(RequestBatchUploadInfoActivity.this.mAccountType)
                                    );
                                    successAndExitPage(message);
                                }

                                @Override
                                public void onFailure(int code, String error) {
                                    successAndExitPage(message);
                                }
                            }
                    );
                } else {
                    successAndExitPage(message);
                }

            });
        } else if (v.getId() == R.id.iv_invoice) {
            // The invoice view only accepts taps while the upload area is visible, which is
            // commission mode only.
            startSelectedImage();
        }
    }

}
