/*
 * Lets the shipper set a payment password after proving they own their phone. The send button
 * requests an SMS code for the phone passed in the launching intent, and a 60-second countdown
 * locks that button until it may be pressed again. The next button posts the typed code for
 * checking, and only an accepted code opens PayPwdChange2Activity in setting mode. Both requests
 * show the shared progress dialog from start to finish, and the timer is cancelled on destroy.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 */
public class PayPwdSettingActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView     tvContent;
    @BindView(R.id.et_invification)
    EditText     etInvification;
    @BindView(R.id.stv_send)
    SuperTextView stvSend;
    /**
     * Filled from the shipperPhone extra in initView, and both requests send it as the phone
     * parameter, so initView must run before any click.
     */
    private       String phone = "";

    /**
     * One countdown of 60000 ms with 1000 ms ticks, started only after the server accepts a send
     * request.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows as 42秒.
            stvSend.setCenterString(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is the only way it becomes clickable again after a
            // successful send.
            stvSend.setEnabled(true);
            stvSend.setCenterString("重新发送验证码");
        }
    };

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_pay_pwd_setting;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("shipperPhone");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they cannot update the send button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.stv_send, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.stv_send:
                getPayCode();
                // The hint is written as soon as the request is queued, before any reply, so it
                // appears even if sending fails. It masks the middle digits, so 13812345678 shows
                // as 138****5678. The phone must have at least seven characters, otherwise
                // substring throws.
                tvContent.setText("平台已经向" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()) + "发送验证码，请注意查收");
                break;
            case R.id.tv_next:
                // An empty code stops here with a toast and no request; the content is not checked
                // in any other way.
                if (TextUtils.isEmpty(etInvification.getText().toString())) {
                    ToastUtil.showToast(this, "验证码不能为空");
                    return;
                }
                getPrivingPayCode();
                break;
            default:
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void getPrivingPayCode() {
        // Posts the phone and the typed code; a reply code of 0 means the code was accepted.
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("code", etInvification.getText().toString());
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipperProving/getPrivingPayCode", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any non-zero code keeps the user on this screen and shows the server's
                    // message.
                    if (jsonObject.getInt("code") == 0) {
                        Intent intent = new Intent(PayPwdSettingActivity.this, PayPwdChange2Activity.class);
                        String code = etInvification.getText().toString();
                        // The next screen receives only type=setting; the verified code is not
                        // passed on.
                        intent.putExtra("type", "setting");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(PayPwdSettingActivity.this, "" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or lacks code or message is only logged, so the user
                    // sees nothing beyond the dialog closing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network or HTTP failure shows a generic service error string instead of a
                // server message.
                ToastUtil.showToast(PayPwdSettingActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Called after both success and error, so the dialog opened in onStart is always
                // dismissed.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 发送验证码
     */
    private void getPayCode() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipperProving/getPayCode", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only an accepted send starts the countdown and disables the button; a
                    // rejected send leaves it clickable.
                    if (jsonObject.getInt("code") == 0) {
                        timer.start();
                        stvSend.setEnabled(false);
                    }
                    // Runs for both outcomes, so the server message is shown whether or not a code
                    // was sent.
                    ToastUtil.showToast(PayPwdSettingActivity.this, "" + jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(PayPwdSettingActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
