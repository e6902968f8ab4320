package com.weltedor.freight_owner_android.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class ModifyActivity extends BaseActivity {

    //获取短信验证按钮
    @BindView(R.id.modify_tv_get_msg_code)
    Button modifytvgetmsgcode;
    //输入手机号
    @BindView(R.id.modify_et_telphone)
    EditText modifyettelphone;
    //输入验证码
    @BindView(R.id.modify_et_enter_code)
    EditText modifyetentercode;


    Bundle bundle = new Bundle();
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            modifytvgetmsgcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            modifytvgetmsgcode.setEnabled(true);
            modifytvgetmsgcode.setText("重新发送验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.modify_tv_login, R.id.modify_back, R.id.modify_tv_get_msg_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_back:
                onBackPressed();
                break;
            case R.id.modify_tv_get_msg_code:
                if (TextUtils.isEmpty(modifyettelphone.getText().toString())) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (!isMobile(modifyettelphone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入正确手机号");
                    return;
                }
                GetOldPhoneCode();
                break;
            case R.id.modify_tv_login:
                GetOldPhoneLOgin();
                break;
        }
    }

    private void GetOldPhoneLOgin() {
        String phone = modifyettelphone.getText().toString();
        if (!isMobile(phone)) {
            ToastUtil.showToast(this, "请输入正确手机号");
            return;
        }
        String code = modifyetentercode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/shipperProving/getPrivingOldPhoneCode", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtil.showToast(ModifyActivity.this, jsonObject.getString("message") + "");
                    if (jsonObject.getInt("code") == 0) {
                        openActivity(VerifyIdentidyActivity.class, bundle);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ModifyActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private void GetOldPhoneCode() {
        HttpParams params = new HttpParams();
        params.put("phone", modifyettelphone.getText().toString());
        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/shipperProving/getUpdateOldPhoneCode", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ToastUtil.showToast(ModifyActivity.this, jsonObject.getString("message"));
                    if (jsonObject.getInt("code") == 0) {
                        Long shipperId = jsonObject.getLong("shipperId");
                        bundle.putLong("shipperId", shipperId);
                        timer.start();
                        modifytvgetmsgcode.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ModifyActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
