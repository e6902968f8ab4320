/*
 * Verifies the shipper's identity before a phone-number change. It shows the current number passed
 * in the launching intent, takes a name and an ID-card number, and posts them with the stored
 * shipper id to the server. Input is checked locally first, and a request goes out only when both
 * checks pass. A response code of "0" moves on to UserChangePhoneNumberActivity and closes this
 * screen; any other code shows the server's message. A separate button opens the dialer with the
 * service number.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.RexUtisl;
import com.weltedor.freight_owner_android.utils.ToastUtil;

public class UserPhoneNumberActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    /**
     * Display-only view holding the current number; its text is read back and sent as phoneOld, so
     * whatever initData put here is what gets submitted.
     */
    @BindView(R.id.et_phone_number)
    TextView etPhoneNumber;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String shipperPhone = bundle.getString("shipperPhone");
            // Concatenating with an empty string guarantees a non-null String, so a missing extra
            // shows as the literal text null.
            shipperPhone += "";
            etPhoneNumber.setText(shipperPhone);
        }
    }

    /**
     * 监听控件
     */
    @OnClick({R.id.iv_back, R.id.tv_service, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.tv_service://客服
                permission();
                break;
            case R.id.tv_next://下一步
                Modifyphone();
                break;
        }
    }

    /**
     * 客服电话
     */
    private void permission() {
        String phone = "01012345678";
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "号码不能为空！");
        } else {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still
            // places the call, so no call permission is needed here.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * 身份验证
     */
    private void Modifyphone() {
        // Checks run in order and stop at the first failure, so only one toast appears: first an
        // empty name, then an ID number rejected by RexUtisl.checkIdCard.
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "姓名不能为空");
            return;
        }
        String cardNumber = etCardNumber.getText().toString();
        if (!RexUtisl.checkIdCard(cardNumber)) {
            ToastUtil.showToast(this, "身份证号不正确");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("phoneOld", etPhoneNumber.getText().toString());
        params.put("shipperName", name);
        params.put("shipperCardNumber", cardNumber);

        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/updatePhoneProvingCard", this,
                params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                // progressDialog is inherited from BaseActivity; it is shown here and dismissed in
                // onFinish, so it stays up for the whole request whether it succeeds or fails.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // The code is compared as a string, so only an exact "0" counts as success;
                    // any exception while parsing or reading the bean is swallowed, leaving the
                    // screen unchanged and showing no message.
                    BaseBean bean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    if (bean.getCode().equals("0")) {
                        ToastUtil.showToast(UserPhoneNumberActivity.this, "身份证验证成功");
                        // Calling finish() after opening the next screen removes this verification
                        // step from the back stack, so going back from the next screen does not
                        // return here.
                        openActivity(UserChangePhoneNumberActivity.class);
                        finish();
                    } else {
                        ToastUtil.showToast(UserPhoneNumberActivity.this, bean.getMessage() + "");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(UserPhoneNumberActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_user_phone_number;
    }
}
