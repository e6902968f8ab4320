/*
 * Lets a shipper replace the account phone number. A tap on the code button checks the typed
 * number and asks the server to send an SMS code to it. A tap on next sends that number, the typed
 * code and the stored shipper id to the server. A successful code request starts a 60-second
 * countdown that disables the code button and shows the seconds left on it, then re-enables it
 * with a resend label. Both requests show the inherited progress dialog from start to finish, and
 * the countdown is cancelled when the activity is destroyed.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.os.CountDownTimer;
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
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 个人信息--更改手机号
 */
public class UserChangePhoneNumberActivity extends BaseActivity {
    /**
     * Holds the new number, which both requests read only at click time, so a number edited after
     * the code was requested is the one submitted by next.
     */
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification)
    EditText etVerification;
    /**
     * The code request button; it also serves as the countdown display and stays disabled while
     * the timer runs.
     */
    @BindView(R.id.tv_new_phonecode)
    TextView tvCodeNew;

    @Override
    public int getLayoutContentId() {

        return R.layout.activity_user_phone_number_change;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * All three clickable views lead here, because the binding class gives each id a listener that
     * calls this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_new_phonecode, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_new_phonecode:
                Getnenwphone();
                break;
            case R.id.tv_next:
                //下一步，提交新手机号和验证码修改电话账号
                GetNext();
                break;
            default:
                break;
        }
    }

    /**
     * 下一步，提交新手机号和验证码
     */
    private void GetNext() {
        String phoneNumber = etPhoneNumber.getText().toString();
        // The number is checked before the code, so an invalid number reports only the phone error
        // even when the code box is also empty.
        if (isMobile(phoneNumber)) {
            String sms = etVerification.getText().toString();
            if (TextUtils.isEmpty(sms)) {
                ToastUtil.showToast(this, "验证码不能为空");
            } else {
                HttpParams httpParams = new HttpParams();
                httpParams.put("phoneNew", phoneNumber);
                httpParams.put("code", sms);
                // The shipper id is read from shared preferences under the key shipperid and sent
                // as stored.
                httpParams.put("shipperId", RxSPTool.getString(this, "shipperid"));
                OkGoUtils.normalRequest("http://api.freight.example:8182/fr-rest-hz/shipper/updatePhone", UserChangePhoneNumberActivity.this, httpParams, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                            // Success is the string code "0", which closes the screen; any other
                            // code shows the server's message as a toast.
                            if (baseBean.getCode().equals("0")) {
                                ToastUtil.showToast(UserChangePhoneNumberActivity.this, "手机号修改成功");
                                finish();
                            } else {
                                ToastUtil.showToast(UserChangePhoneNumberActivity.this, "" + baseBean.getMessage());
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(UserChangePhoneNumberActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }


                });

            }
        } else {
            ToastUtil.showToast(this, "请输入正确手机号");
            return;
        }

    }

    /****
     * 变更后的手机号发送验证码
     */
    private void Getnenwphone() {
        // Only the number is sent here, and on any successful response the reply's message is
        // shown whatever code the body carries.
        String phone = etPhoneNumber.getText().toString();
        if (isMobile(phone)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("phone", phone);
            OkGoUtils.normalRequest("http://api.freight.example:8182/fr-rest-hz/shipperProving/getUpdateNewPhoneCode", UserChangePhoneNumberActivity.this, httpParams, new onNormalRequestListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // The countdown starts and the button is disabled before the message is
                        // read. A JSON body without a message key therefore still locks the button
                        // for the full minute, while a body that is not JSON leaves it enabled.
                        timer.start();
                        tvCodeNew.setEnabled(false);
                        ToastUtil.showToast(UserChangePhoneNumberActivity.this, "" + jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    ToastUtil.showToast(UserChangePhoneNumberActivity.this, getString(R.string.service_error));
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });

        } else {
            ToastUtil.showToast(this, "请输入正确手机号");
        }

    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. It is created with the activity, so it exists before
     * any click can start it.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division drops the fraction, e.g. 42300 ms left gives 42 and shows 42秒.
            tvCodeNew.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // When the minute runs out the code button becomes usable again and is relabelled as
            // resend.
            tvCodeNew.setEnabled(true);
            tvCodeNew.setText("重新发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the code button once the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }
}
