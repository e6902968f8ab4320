/*
 * Collects a phone number, checks it, asks the server to send an SMS code, and on a zero response
 * code opens CodeActivity with the number and closes itself. Every click goes through
 * onViewClicked, switched on the view id. Other ids open the two agreement pages, registration or
 * phone change, prefill the dialer, or clear the field. onViewClicked reads edtPhoneLogin, which
 * initView assigns. The base class's progressDialog is shown when the request starts and dismissed
 * when it finishes.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 登录（手机号）：输入手机号后获取短信验证码，进入验证码页(CodeActivity)完成登录；
 * 也可注册、查看协议、更换手机号、联系客服。视图由 LoginActivity_ViewBinding 绑定。
 */
public class LoginActivity extends BaseActivity {

    Button tvGetMsgcode;
    TextView tvYinsiXieyi;
    TextView tvUserXieyi;
    private EditText edtPhoneLogin;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initView() {
        // Until this runs the field is null, and the code button and clear button both dereference
        // it.
        edtPhoneLogin = findViewById(R.id.edt_phone_login);
        //验证码页返回时回填手机号
        String phone = getIntent().getStringExtra("phone");
        // Without the extra the field keeps whatever the layout gives it.
        if (phone != null) {
            edtPhoneLogin.setText(phone);
        }
    }

    @Override
    public void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_msg_code:
                // Trimming means input of only spaces becomes empty and gets the empty-number
                // toast, not the format one.
                String phone = edtPhoneLogin.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                // Runs only after the empty check, so blank input gets the more specific message.
                if (!isMobile(phone)) {
                    ToastUtil.showToast(this, "请输入正确手机号");
                    return;
                }
                getCode(phone);
                break;
            case R.id.tv_yinsi_xieyi:
                Intent intentYinsi = new Intent(this, PrivateActivity.class);
                // The page title and address travel as the web_title and web_url extras.
                intentYinsi.putExtra("web_title", "隐私协议");
                intentYinsi.putExtra("web_url", "http://freight.example/weixin/agreement/privacy.html");
                startActivity(intentYinsi);
                break;
            case R.id.tv_user_xieyi:
                Intent intentXy = new Intent(this, PrivateActivity.class);
                intentXy.putExtra("web_title", "用户服务协议");
                intentXy.putExtra("web_url", "http://freight.example/weixin/agreement/U-S-A.html");
                startActivity(intentXy);
                break;
            case R.id.tv_regist:
                openActivity(RegistActivity.class);
                break;
            case R.id.tv_change_telphone:
                openActivity(ModifyActivity.class);
                break;
            case R.id.tv_kefu:
                // ACTION_DIAL only fills in the dialer, and the user still presses call, so no
                // call permission is needed.
                Intent intentKefu = new Intent(Intent.ACTION_DIAL);
                intentKefu.setData(Uri.parse("tel:" + "01000000000"));
                startActivity(intentKefu);
                break;
            case R.id.imgv_clear:
                edtPhoneLogin.setText("");
                break;
            default:
                break;
        }
    }

    //发送登录验证码，成功后进入验证码页
    private void getCode(String phone) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        // The callbacks run as onStart, then onSuccess or onError, then onFinish.
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperProving/getAddCode", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Zero means the code was sent. Any other value shows the server's message
                    // field instead.
                    if (object.getInt("code") == 0) {
                        Intent intent = new Intent(LoginActivity.this, CodeActivity.class);
                        // The key here is phone_login, not the phone key that initView reads.
                        intent.putExtra("phone_login", phone);
                        startActivity(intent);
                        // Finishing takes this screen off the back stack, so Back from the code
                        // page does not land here.
                        finish();
                    } else {
                        ToastUtil.showToast(LoginActivity.this, object.getString("message") + "");
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or lacks code or message, ends here and nothing is
                    // shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request gets one generic service-error text, whatever the cause.
                ToastUtil.showToast(LoginActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Pairs with the show call in onStart.
                progressDialog.dismiss();
            }
        });
    }
}
