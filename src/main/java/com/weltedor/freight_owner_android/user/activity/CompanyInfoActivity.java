/*
 * Shows a company's name, phone and business licence image, loaded through one network request,
 * and lets the user pull to refresh, enlarge the licence image, or call customer service from a
 * title-bar button. initCreate runs the first load with a full-page loading state. Pull-to-refresh
 * reuses getData with that state off. The success callback fills the text views and rebuilds the
 * one-item image list that onClick passes to the image viewer.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeImageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.user.bean.CompanyInfoDataBean;
import com.weltedor.freight_owner_android.user.request.GetCompanyInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends NormalActivity {
    private TextView mTvCompanyName;
    private TextView mTvCompanyPhone;
    private ImageView mIvBusinessLicensePic;
    /**
     * Holds the current licence image path for the full-screen viewer. It is rebuilt on each
     * successful load.
     */
    private List<String> mBusinessLicensePicList;

    private ShapeImageView mCustomerService;

    @Override
    protected void initView() {
        setPageTitle("企业信息");
        setPageBackground(R.color.c_white);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvCompanyPhone = findViewById(R.id.tv_company_phone);
        mIvBusinessLicensePic = findViewById(R.id.iv_business_license_pic);
        // Registers the licence image with the activity's click handling, so onClick below can
        // match it by view id.
        setOnClickListener(R.id.iv_business_license_pic);
        mBusinessLicensePicList = new ArrayList<>();

        // Refreshing calls getData(false), so a pull shows only the refresh header, not the
        // full-page loading view. Load-more is turned off because the page shows a single record.
        setOnRefreshListener((RefreshLayout refreshLayout) -> getData(false));
        setEnableLoadMore(false);
        setEnableOverScrollDrag(true);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        getData(true);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout buttonLayout) {
        int padding = WindowUtils.dp2px(getContext(), 5.0F);

        // Passing this as the listener routes taps to onClick. There this button is matched by
        // object reference rather than by a layout id.
        mCustomerService = createImageButton(padding, padding, this);
        mCustomerService.setImageResource(R.mipmap.ic_customer_service_black);
        mCustomerService.setScaleType(ImageView.ScaleType.CENTER);
        addButton(buttonLayout, mCustomerService, -2, true);
    }

    /**
     * isShowLoading picks the feedback path. true (first load or retry) shows root loading, then
     * complete or an error tip. false (pull-to-refresh) only finishes the refresh header with
     * success or failure.
     */
    private void getData(boolean isShowLoading) {
        if (isShowLoading) {
            showRootLoading();
        }

        NetUtils.getInstance().startRequest(new GetCompanyInfoRequest(getActivity()),
                new OnCompatibleResponseListener() {

                    @Override
                    public void onSuccess(String obj) {
                        CompanyInfoDataBean companyInfoDataBean = GsonUtils.format(obj, CompanyInfoDataBean.class);
                        CompanyInfoDataBean.CompanyInfoBean companyInfo = companyInfoDataBean.getCompanyInfo();
                        mTvCompanyName.setText(companyInfo.getCompanyName());
                        mTvCompanyPhone.setText(companyInfo.getPhone());
                        String companyAptitude = companyInfo.getCompanyAptitude();
                        // Clearing before adding keeps the list at exactly one entry. Index 0 in
                        // onClick then always points at the latest image, even after repeated
                        // refreshes.
                        mBusinessLicensePicList.clear();
                        mBusinessLicensePicList.add(companyAptitude);
                        // The full image address is built by prefixing the returned path. The 8 dp
                        // corner radius is converted to pixels, and the placeholder drawable is
                        // passed along with it.
                        GlideUtils.glideShowCornersImage(mIvBusinessLicensePic,
                                "https://storage.example/" + companyAptitude,
                                WindowUtils.dp2px(getContext(), 8.0F),
                                R.drawable.ic_business_license_placeholder_bg);

                        if (isShowLoading) {
                            showRootComplete();
                        } else {
                            finishRefreshSuccess();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (isShowLoading) {
                            // The error tip's retry action reloads with isShowLoading true, so the
                            // full-page loading view shows again.
                            showRootTips(msg, (layout) -> getData(true));
                        } else {
                            finishRefreshFailure();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == mCustomerService) {
            CallPhoneUtils.callCustomerServicePhone(getActivity());
        } else if (v.getId() == R.id.iv_business_license_pic) {
            // Opens the viewer at index 0, which is the only entry in mBusinessLicensePicList.
            ShowImageUtils.showBigImage(getActivity(), 0, true
                    , mBusinessLicensePicList, true);
        }
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_company_info;
    }
}
