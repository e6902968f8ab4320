package com.weltedor.freight_owner_android.other.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.util.AppToolsUtils;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;

import java.util.Calendar;

/**
 * 关于我们
 */
public class AboutActivity extends NormalActivity {

    private ImageView mIvNowAppLogo;
    private TextView mTvNowAppName;
    private TextView mTvNowAppVersion;
    private ShapeTextView mTvAppIcpNum;
    private TextView mTvCopyrightInfo;
    /**
     * Stored in initCreate so onClick copies exactly the text that is displayed.
     */
    private String mAppIcp;

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setPageTitle("关于我们");
        setPageBackground(R.color.c_white);


        mIvNowAppLogo = findViewById(R.id.iv_now_app_logo);
        mTvNowAppName = findViewById(R.id.tv_now_app_name);
        mTvNowAppVersion = findViewById(R.id.tv_now_app_version);
        mTvAppIcpNum = findViewById(R.id.tv_app_icp_num);
        mTvCopyrightInfo = findViewById(R.id.tv_copyright_info);
        // Every id registered here needs a matching branch in onClick, and a click on an id
        // without one does nothing.
        setOnClickListener(R.id.tv_item_company_introduction, R.id.tv_item_user_agreement,
                R.id.tv_item_privacy_policy, R.id.tv_company_qualification, R.id.tv_app_icp_num);

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The logo is drawn with corners rounded by 12dp, converted to pixels for the current
        // screen density.
        GlideUtils.glideShowCornersImage(mIvNowAppLogo, OtherUtils.formatDrawable(getContext(),
                R.mipmap.ic_launcher), WindowUtils.dp2px(getContext(), 12));
        mTvNowAppName.setText(R.string.app_name);
        // The version name is read from the installed package, so it always matches the running
        // build.
        mTvNowAppVersion.setText("当前版本 " + AppToolsUtils.getAppVersionName(getContext()));

        mAppIcp = getString(R.string.app_icp);
        mTvAppIcpNum.setText(mAppIcp);

        // The year is read from the device clock each time the page is created and fills the
        // placeholder in str_about_copyright.
        mTvCopyrightInfo.setText(getString(R.string.str_about_copyright, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The company pages open fixed addresses in WebActivity, while the agreement pages are
        // delegated to HomeUtils helpers.
        if (id == R.id.tv_item_company_introduction) {
            //公司介绍
            String urlAboutUs = "https://admin.freight.example/weixin/agreement/about_us_hz.html";
            WebActivity.start(getActivity(), urlAboutUs);
        } else if (id == R.id.tv_item_user_agreement) {
            //用户服务协议
            HomeUtils.jumpUserAgreementPage(getActivity());
        } else if (id == R.id.tv_item_privacy_policy) {
            //隐私权政策
            HomeUtils.jumpPrivacyPolicyPage(getActivity());
        } else if (id == R.id.tv_company_qualification) {
            //公司资质
            String urlCompanyZizhi = "https://admin.freight.example/weixin/agreement/company-zizhi.html";
            WebActivity.start(getActivity(), urlCompanyZizhi);

        } else if (id == R.id.tv_app_icp_num) {
            //复制备案号并打开备案查询页
            ClipboardUtils.copy(getContext(), "App备案号", mAppIcp);
            String urlHome = "https://beian.miit.gov.cn/";
            WebActivity.start(getActivity(), urlHome);
        }
    }

}
