/*
 * Changes the shipper's phone number through two server calls. The first sends a verification code
 * to the new number, and the second submits the number, the code and shipperId. After a code is
 * sent, a 60-second CountDownTimer keeps the send button disabled and shows the seconds left.
 * onDestroy cancels the timer so no tick touches the button after the screen closes. A successful
 * update simply closes the screen.
 */
package com.weltedor.freight_owner_android.activity;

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
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class NewPhoneActivity extends BaseActivity {

    @BindView(R.id.new_et_telphone)
    EditText newettelphone;
    @BindView(R.id.new_et_enter_code)
    EditText newetentercode;
    @BindView(R.id.new_tv_get_msg_code)
    Button newtvgetmsgcode;
    /**
     * Boxed from the primitive returned by getLongExtra, so it is never null; it is 0 when the
     * extra is absent, and 0 is then sent to the server.
     */
    private Long shipperId;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_newphone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        shipperId = getIntent().getLongExtra("shipperId", 0);
    }

    @OnClick({R.id.new_back, R.id.new_tv_login, R.id.new_tv_get_msg_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_back:
                finish();
                break;
            case R.id.new_tv_login:
                NewLogin();
                break;
            case R.id.new_tv_get_msg_code:
                String number = newettelphone.getText().toString();
                if (!isMobile(number)) {
                    ToastUtil.showToast(this, "请输入正确手机号");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                // Reached only when the number passed the checks above.
                GetNewCode();
                break;
        }
    }

    private void GetNewCode() {//获取验证码
        HttpParams params = new HttpParams();
        params.put("phone", newettelphone.getText().toString());
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperProving/getUpdateNewPhoneCode", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 0 starts the countdown and locks the button; the server message is
                    // toasted in every case.
                    if (jsonObject.getInt("code") == 0) {
                        // timer is a field set up when the activity is constructed, so it exists
                        // before any click can reach here.
                        timer.start();
                        newtvgetmsgcode.setEnabled(false);
                    }
                    ToastUtil.showToast(NewPhoneActivity.this, jsonObject.getString("message") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(NewPhoneActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private void NewLogin() {
        // Checks run before any request, so nothing is sent with a bad number or an empty code.
        String number = newettelphone.getText().toString();
        if (!isMobile(number)) {
            ToastUtil.showToast(this, "请输入正确手机号");
            return;
        }
        String code = newetentercode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("phoneNew", number);
        params.put("code", code);
        // longValue unboxes the id; it is 0 if the intent had no shipperId.
        params.put("shipperId", shipperId.longValue());
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/updatePhone", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    // Here code is compared as a String. Success closes the screen without a
                    // message; other codes show the server message.
                    if (baseBean.getCode().equals("0")) {
                        finish();
                    } else {
                        ToastUtil.showToast(NewPhoneActivity.this, baseBean.getMessage() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(NewPhoneActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds; for example, 45300 ms remaining shows 45.
            newtvgetmsgcode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the count ends, the button is enabled again and its label changes, so a new
            // code can be requested.
            newtvgetmsgcode.setEnabled(true);
            newtvgetmsgcode.setText("重新发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled first so that no pending tick or finish callback updates the button after the
        // activity is torn down.
        timer.cancel();
        super.onDestroy();
    }

}
