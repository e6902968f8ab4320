/*
 * A screen where the user types a six-digit payment password twice. The tv_next button validates
 * the input locally, then posts the user id and the password through OkGoUtils.normalRequest. The
 * request callbacks show the inherited progressDialog when the request starts, hide it when it
 * finishes, toast the server's message on success, and close the screen only when the server
 * returns code 0.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码第二步：输入两次6位数字支付密码并提交(extra type："setting")
 */
public class PayPwdChange2Activity extends BaseActivity implements View.OnClickListener {

    private EditText etPayPwd;
    private EditText etPayPwdAgain;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_pay_pwd_change2;
    }

    @Override
    public void initView() {
        etPayPwd = findViewById(R.id.et_pay_pwd);
        etPayPwdAgain = findViewById(R.id.et_pay_pwd_again);
        // Both clicks go to this activity's onClick switch, which dispatches on the view id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // The input is trimmed, so " 123456 " is accepted as "123456".
                String pwd = etPayPwd.getText().toString().trim();
                // The pattern must match the whole string, so "123456" passes while "12345a" and
                // "1234567" get the toast.
                if (TextUtils.isEmpty(pwd) || !pwd.matches("\\d{6}")) {
                    ToastUtil.showToast(this, "支付密码为6位数字");
                    return;
                }
                // The confirmation is trimmed the same way and then compared exactly.
                if (!pwd.equals(etPayPwdAgain.getText().toString().trim())) {
                    ToastUtil.showToast(this, "两次输入的支付密码不一致");
                    return;
                }
                setPayPwd(pwd);
                break;
            default:
                break;
        }
    }

    /**
     * 提交支付密码
     */
    private void setPayPwd(String pwd) {
        HttpParams httpParams = new HttpParams();
        // The user id is read from preferences under the "shipperid" key at the moment of
        // submission.
        httpParams.put("userId", RxSPTool.getString(this, "shipperid"));
        httpParams.put("paymentPwd", pwd);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/tBankPlat/setDriverPaymentPwd", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The message is shown whatever the code is. A missing "message" key throws
                    // into the catch, so nothing is shown.
                    ToastUtil.showToast(PayPwdChange2Activity.this, "" + jsonObject.getString("message"));
                    // Any non-zero code keeps the screen open so the user can try again.
                    if (jsonObject.getInt("code") == 0) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key only prints the stack trace, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The generic service error string is shown, and the response body is not read.
                ToastUtil.showToast(PayPwdChange2Activity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Hides the dialog that onStart showed.
                progressDialog.dismiss();
            }
        });
    }
}
