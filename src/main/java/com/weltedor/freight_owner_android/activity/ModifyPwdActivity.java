/*
 * Drives a password-reset screen: the user enters a phone number, requests a verification code,
 * then submits that code with a new password typed twice. Clicks on the back image, the code
 * button and the commit button all go to one onClick, which checks the input and then calls
 * getcode or modify. Both methods post form parameters through OkGoUtils and read a JSON reply
 * whose integer "code" of 0 means success and whose "message" is always shown. A 60-second
 * CountDownTimer shares the code button with getcode: it relabels the button each second and makes
 * it clickable again when time runs out.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgvPwdBack;
    private EditText edtPhoneModify;
    private Button btCodeModify;
    private EditText edtCodeModify;
    private EditText edtPwdNew;
    private Button btCommitPwd;
    private EditText edtPwdAgain;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        imgvPwdBack = findViewById(R.id.imgv_pwd_back);
        edtPhoneModify = findViewById(R.id.edt_phone_modify);
        btCodeModify = findViewById(R.id.bt_code_modify);
        edtCodeModify = findViewById(R.id.edt_code_modify);
        edtPwdNew = findViewById(R.id.edt_pwd_new);
        btCommitPwd = findViewById(R.id.bt_commit_pwd);
        edtPwdAgain = findViewById(R.id.edt_pwd_again);
        // The activity is the single click listener for all three views, and onClick tells them
        // apart by view id.
        btCommitPwd.setOnClickListener(this);
        btCodeModify.setOnClickListener(this);
        imgvPwdBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the new-password field gets this filter, so the confirmation field can still take
        // spaces.
        edtPwdNew.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the inserted text and returning null keeps it.
                // Only a source that is exactly one space is dropped this way.
                if (source.equals(" ")) {//不允许输入空格
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_pwd_back:
                finish();
                break;
            case R.id.bt_code_modify:
                if (TextUtils.isEmpty(edtPhoneModify.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                getcode();
                // The button is disabled as soon as the request is sent. It becomes clickable
                // again when the request errors, when the server returns a non-zero code, or when
                // the countdown finishes.
                btCodeModify.setClickable(false);
                break;
            case R.id.bt_commit_pwd:
                if (TextUtils.isEmpty(edtPhoneModify.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(edtCodeModify.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(edtPwdNew.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入新密码");
                    return;
                }
                // The length is counted after trimming and must be 6 to 16 inclusive, so a
                // 5-character password is rejected and a 16-character one is accepted.
                if (edtPwdNew.getText().toString().trim().length() < 6 || edtPwdNew.getText().toString().trim().length() > 16) {
                    ToastUtil.showToast(this, getString(R.string.pwd));
                    return;
                }
                // Both fields are trimmed before comparing, so they still match if they differ
                // only by leading or trailing whitespace.
                if (!(edtPwdAgain.getText().toString().trim()).equals(edtPwdNew.getText().toString().trim())) {
                    ToastUtil.showToast(this, "两次密码不一致");
                    return;
                }

                // This is only reached after every check above has passed.
                modify();
                break;
        }

    }

    private void getcode() {
        HttpParams params = new HttpParams();
        // The phone number is trimmed the same way it was checked in onClick.
        params.put("phone", edtPhoneModify.getText().toString().trim());
        OkGoUtils.normalRequest("http://freight.example:8182/fr-rest-hz/shipperProving/findPasswordCode", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // The dialog is shown here and dismissed in onFinish, so it closes after both
                // success and error.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Only code 0 starts the countdown, which keeps the button disabled for 60
                    // seconds.
                    if (object.getInt("code") == 0) {
                        timer.start();
                        btCodeModify.setClickable(false);

                    } else {
                        btCodeModify.setClickable(true);
                    }

                    ToastUtil.showToast(ModifyPwdActivity.this, object.getString("message") + "");

                } catch (Exception e) {
                    // A reply that is not valid JSON, or that lacks "code" or "message", ends up
                    // here. Only the stack trace is printed and no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The button is made clickable again so the user can retry after a network or
                // server failure.
                btCodeModify.setClickable(true);
                ToastUtil.showToast(ModifyPwdActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 倒计时
     * 总时长    60000
     * 间隔时间  1000
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 59400 ms left shows 59.
            btCodeModify.setText((millisUntilFinished / 1000) + "秒");
        }

        /**
         * 计时完毕时触发
         */
        @Override
        public void onFinish() {
            // This runs only when the full 60 seconds have elapsed without a cancel.
            btCodeModify.setClickable(true);
            btCodeModify.setText("重新发送验证码");
        }
    };

    private void modify() {
        HttpParams params = new HttpParams();
        params.put("phone", edtPhoneModify.getText().toString().trim());
        params.put("code", edtCodeModify.getText().toString().trim());
        // The password is sent trimmed, matching the value that passed the length and match
        // checks.
        params.put("password", edtPwdNew.getText().toString().trim());
        OkGoUtils.normalRequest("http://freight.example:8182/fr-rest-hz/shipper/findPassword", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // On success the soft keyboard is hidden before the screen is closed.
                    if (object.getInt("code") == 0) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        finish();
                    }

                    ToastUtil.showToast(ModifyPwdActivity.this, object.getString("message") + "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike getcode's handler, this one leaves all input and button state unchanged,
                // so the user can submit again.
                ToastUtil.showToast(ModifyPwdActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果关闭的时候，还有倒计时没结束，则取消掉
        if (null != timer) {
            // Cancelling stops later onTick and onFinish calls from touching the button after the
            // activity is destroyed.
            timer.cancel();
        }
    }
}
