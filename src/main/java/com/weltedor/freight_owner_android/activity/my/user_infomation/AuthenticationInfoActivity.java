/*
 * Shows the shipper's verified name and a masked card number taken from the launching Intent's
 * extras, and handles three taps: back, opening the dialer with a fixed service number, and moving
 * to the real-name verification screen. initView does all the data work once, and onViewClicked
 * receives every click that the companion binder forwards.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.ShimingRenZhengActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.utils.ToastUtil;

/**
 * 货主认证
 */
public class AuthenticationInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    /**
     * Holds the extras read in initView; nothing else in this class reads it.
     */
    private Bundle bundle;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_authentication_info;
    }

    @Override
    public void initView() {
        //接受上页面的数据
        bundle = getIntent().getExtras();
        if (bundle != null) {
            String name = bundle.getString("shipperName");
            String card = bundle.getString("shipperCardNumber");

            String number = "";
            // Keeps the first six and last four characters and always puts ten asterisks between
            // them, whatever the real length. An 18-character value keeps indexes 0–5 and 14–17
            // and shows 20 characters. A 10-character value keeps every character and still gets
            // the asterisks.
            if (card.length() >= 10) {
                number = card.substring(0, 6) + "**********" + card.substring(card.length() - 4, card.length());
            } else {
                // Values shorter than ten characters are shown unmasked.
                number = card;
            }
            tvName.setText(name);
            tvCardNumber.setText(number);

        }


    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_back, R.id.tv_service, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_service:
                permission();
                break;
            case R.id.tv_change:
                openActivity(ShimingRenZhengActivity.class);
                // Closing this screen after opening the verification screen means Back from there
                // skips this page.
                finish();
                break;
        }
    }

    private void permission() {
        if (TextUtils.isEmpty("01000000000")) {
            ToastUtil.showToast(this, "号码不能为空！");
            return;
        }
        // 用intent启动拨打电话
        Intent intent = new Intent();
        // ACTION_DIAL only fills the number into the dialer and does not place the call, so no
        // call permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "01000000000"));
        startActivity(intent);
    }
}
