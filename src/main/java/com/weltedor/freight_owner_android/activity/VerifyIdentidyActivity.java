/*
 * Second step of changing the shipper's phone number: it checks the old phone, name and ID number
 * typed into three fields. It then sends them with the shipper id to the server, and on a success
 * code opens NewPhoneActivity with the same shipper id and closes itself. The shipper id arrives
 * as an intent extra read in initView, which must run before the Next button is used, since
 * NextVerification reads it. Every failed check and every server reply is reported with a toast,
 * and the inherited progress dialog stays up for the life of the request.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

public class VerifyIdentidyActivity extends BaseActivity {


    @BindView(R.id.verify_old_phone)
    EditText verifyoldphone;
    @BindView(R.id.verify_ET_name)
    EditText verifyetname;
    @BindView(R.id.verify_ET_Identity)
    EditText verifyetidentity;

    /**
     * Stays null if the intent carries no extras at all.
     */
    private Long shipperId;


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_verifydentidy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getLong yields 0, not null, when extras exist but have no shipperId key.
            shipperId = extras.getLong("shipperId");
        }
    }


    @OnClick({R.id.Next_btn, R.id.verify_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Next_btn:
                NextVerification();
                break;
            case R.id.verify_back:
                finish();
                break;
        }
    }

    //下一步
    private void NextVerification() {
        // isMobile comes from BaseActivity; the checks run in field order and stop at the first
        // failure, so only one toast ever shows.
        String Phone_old = verifyoldphone.getText().toString();
        if (!isMobile(Phone_old)) {
            ToastUtil.showToast(this, "请输入正确手机号");
            return;
        }
        String name = verifyetname.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "姓名不能为空");
            return;
        }
        String idcarid = verifyetidentity.getText().toString();
        // Accepts exactly 18 characters: six digits starting 1-9, a four-digit year starting 1-9,
        // a two-digit month, a two-digit day, three digits, then a digit or X/x; a 15-character
        // number is rejected.
        String IdcardValidate = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
        if (!idcarid.matches(IdcardValidate)) {
            ToastUtil.showToast(this, "请输入正确的身份证号");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("shipperId", shipperId);
        params.put("phoneOld", Phone_old);
        params.put("shipperName", name);
        params.put("shipperCardNumber", idcarid);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/updatePhoneProvingCard", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    // The message toast below runs for both outcomes, so on code "0" it shows
                    // while this screen is finishing; any other code leaves the user here to
                    // correct the fields and retry.
                    if (baseBean.getCode().equals("0")) {
                        startActivity(new Intent(VerifyIdentidyActivity.this, NewPhoneActivity.class).putExtra("shipperId",shipperId));
                        finish();
                    }
                    ToastUtil.showToast(VerifyIdentidyActivity.this, baseBean.getMessage() + "");
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(VerifyIdentidyActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
