/*
 * Shows the app's installed version on the about screen and routes taps on four views: back closes
 * the screen, two open PrivateActivity with a page title and page address passed as the extras
 * web_title and web_url, and one opens ZizhiActivity. The aboutView field and the click handler
 * are wired up by AboutMeActivity_ViewBinding.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.PrivateActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;

public class AboutMeActivity extends BaseActivity {
    @BindView(R.id.about_view)
    TextView aboutView;

    @Override
    public void initData() {

    }


    @Override
    public void initView() {
        // Looks up this app's own package info with no extra flags and shows its versionName after
        // a fixed prefix, so a versionName of 1.2.0 displays as 当前版本V1.2.0.
        PackageInfo pi = null;
        PackageManager pm = getPackageManager();
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        aboutView.setText("当前版本V"+versionName);
    }

    @OnClick({R.id.about_back, R.id.about_textview, R.id.about_text_view,R.id.tv_zizhi})
    public void onViewClicked(View view) {
        // All four clickable views share this handler and the view id picks the branch, so each id
        // in this switch must also be listed in the @OnClick annotation above or its case never
        // runs.
        switch (view.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.about_textview:
                Intent intent = new Intent(this, PrivateActivity.class);
                intent.putExtra("web_title","公司介绍");
                // The company page is loaded from a file bundled in the app's assets, while the
                // agreement below is loaded from a remote page; both are passed under the same two
                // extras keys.
                intent.putExtra("web_url","file:///android_asset/html/about_us.html");
                startActivity(intent);
                break;
            case R.id.about_text_view:
                Intent intentagreement = new Intent(this, PrivateActivity.class);
                intentagreement.putExtra("web_title","用户服务协议");
                intentagreement.putExtra("web_url","http://freight.example/weixin/agreement/U-S-A.html");
                startActivity(intentagreement);
                break;
            case R.id.tv_zizhi:
                Intent intentzizhi = new Intent(this, ZizhiActivity.class);
                startActivity(intentzizhi);
                break;
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_aboutme;
    }
}
