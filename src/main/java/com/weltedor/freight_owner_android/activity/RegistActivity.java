/*
 * Registers a new shipper account: the user enters a phone number, requests an SMS code, then
 * submits phone, code and a password of 6 to 16 characters. Clicks arrive through onViewClicked,
 * which checks the fields and calls RegistVerificationCode or reg. Both post form parameters
 * through OkGoUtils and show the inherited progressDialog from onStart until onFinish. A
 * successful code request starts the 60-second timer that keeps the code button disabled. A
 * successful registration stores shipperid, shipperCardAudit and token with RxSPTool, queues push
 * setup through mHandler and opens MainActivity. getticket and postRegistMsg form a second chain
 * that stores a ticket first and then asks the server for the shipper id.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.regist_phone)
    EditText registPhone;
    @BindView(R.id.regist_getcode_btn)
    Button registGetcodeBtn;
    @BindView(R.id.regist_code)
    EditText registCode;
    @BindView(R.id.tv_yinsi_xieyi_reg)
    TextView tvYinsiXieyi;
    @BindView(R.id.tv_user_xieyi_reg)
    TextView tvUserXieyi;
    @BindView(R.id.edt_pwd_reg)
    EditText edtPwdReg;
    /**
     * Message code that mHandler matches to run push setup; the message's obj must then be a
     * String.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_regist;
    }

    /**
     * setAlias reaches this handler by posting a MSG_SET_ALIAS message, so the push calls run
     * after the current response callback has returned, on the thread that created the activity.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The cast relies on setAlias always putting a String in obj; reg and
                    // postRegistMsg pass the shipper id here, whatever the variable is called.
                    String phone = (String) msg.obj;
                    //开启推送后设置别名

                    PushAgent pushAgent = PushAgent.getInstance(RegistActivity.this);
                    // The alias is set only inside onSuccess, so it is applied only after push is
                    // enabled, with the literal alias type "id". Failures in either callback are
                    // ignored, and the "shipper" tag below is requested right away without waiting
                    // for enable to answer.
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            pushAgent.setAlias(phone, "id", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean b, String s) {

                                }
                            });
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                    //标签设置
                    pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean b, ITagManager.Result result) {

                        }
                    }, "shipper");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // setFlags replaces every paint flag, which clears anti-aliasing, so the next lines turn
        // it back on after the agreement links are underlined.
        tvUserXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvYinsiXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvUserXieyi.getPaint().setAntiAlias(true);
        tvYinsiXieyi.getPaint().setAntiAlias(true);
        //密码中不允许输入空格
        edtPwdReg.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // An insertion whose text is exactly one space is replaced with empty text and so
                // dropped; returning null keeps any other edit as typed.
                if (source.equals(" ")) return "";
                return null;
            }
        }});
    }

    @Override
    public void initView() {

    }

    /**
     * The single click entry for all five views; RegistActivity_ViewBinding forwards each of their
     * clicks here.
     */
    @OnClick({R.id.regist_getcode_btn, R.id.regist_btn, R.id.regist_back,R.id.tv_yinsi_xieyi_reg,R.id.tv_user_xieyi_reg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_getcode_btn:
                // The phone is checked before any request is sent: first for empty, then with
                // isMobile; either failure shows a toast and sends nothing.
                if (TextUtils.isEmpty(registPhone.getText().toString())) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (!isMobile(registPhone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入正确手机号");
                    return;
                }
                // Reached only when both checks pass; the button is not disabled here but only
                // once the server answers with code 0.
                RegistVerificationCode();

                break;
            case R.id.regist_btn:
                // Registration checks run in the order phone, code, password and stop with a toast
                // at the first empty one; the password counts as empty if it holds only spaces.
                if (TextUtils.isEmpty(registPhone.getText().toString())) {
                    ToastUtil.showToast(this, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(registCode.getText().toString())) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(edtPwdReg.getText().toString().trim())) {
                    ToastUtil.showToast(this, "请输入密码");
                    return;
                }
                // Length is counted after trim, so "  abc12  " counts as 5 and shows the
                // R.string.pwd toast, while any length from 6 to 16 inclusive calls reg.
                if ((edtPwdReg.getText().toString().trim().length() >= 6 && edtPwdReg.getText().toString().trim().length() <= 16)) {
                    reg();
                }else{
                    ToastUtil.showToast(this, "" + getString(R.string.pwd));
                    return;
                }

                break;
            case R.id.regist_back:
                onBackPressed();
                break;
            case R.id.tv_yinsi_xieyi_reg:
                // Both agreement links open PrivateActivity with the extras web_title and web_url;
                // only the title and the page differ.
                Intent intentYinsi = new Intent(this, PrivateActivity.class);
                intentYinsi.putExtra("web_title", "隐私协议");
                intentYinsi.putExtra("web_url", "http://freight.example/weixin/agreement/privacy.html");
                startActivity(intentYinsi);
                break;
            case R.id.tv_user_xieyi_reg:
                Intent intentXy = new Intent(this, PrivateActivity.class);
                intentXy.putExtra("web_title", "用户服务协议");
                intentXy.putExtra("web_url", "http://freight.example/weixin/agreement/U-S-A.html");
                startActivity(intentXy);
                break;
        }
    }

    /**
     * Asks the server to send a code to the untrimmed phone text. In the JSON reply, code 0 starts
     * the countdown and disables the button, and the server's message is toasted for any code. A
     * body that isn't JSON or lacks these keys only has its stack trace printed.
     */
    private void RegistVerificationCode() {
        HttpParams params = new HttpParams();
        params.put("phone", registPhone.getText().toString());
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz//shipperProving/" +
                "getRegisterCode", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        timer.start();
                        registGetcodeBtn.setEnabled(false);
                    }
                    ToastUtil.showToast(RegistActivity.this, "" + object.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure shows the generic service_error text and leaves the button
                // enabled, so the user can try again.
                ToastUtil.showToast(RegistActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks while the code button stays disabled; a successful
     * code request starts it and onDestroy cancels it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division of the milliseconds left: with 45800 ms left the button shows 45
            // followed by the seconds suffix.
            registGetcodeBtn.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Turns the button back on and changes its label to the resend text, so a new code can
            // be requested.
            registGetcodeBtn.setEnabled(true);
            registGetcodeBtn.setText("重新发送验证码");
        }
    };


    /**
     * Submits the trimmed phone, code and password. On code 0 the reply must carry shipperId,
     * shipperCardAudit and token; they are saved before the alias is queued and MainActivity
     * opens, and finish takes this screen off the back stack.
     */
    private void reg() {
        HttpParams params = new HttpParams();
        params.put("phone", registPhone.getText().toString().trim());
        params.put("code", registCode.getText().toString().trim());
        params.put("password", edtPwdReg.getText().toString().trim());
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/shipperRegist",
                this, params, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == 0) {
                                // getInt throws if shipperId is missing or not numeric; the catch
                                // below only prints it, so nothing is stored, no toast appears and
                                // the screen stays open.
                                int shipperId = object.getInt("shipperId");
                                String shipperCardAudit = object.getString("shipperCardAudit");
                                // Values are stored as strings, so an id of 42 is saved as "42"
                                // under the key shipperid.
                                RxSPTool.putString(getApplicationContext(), "shipperid", shipperId + "");
                                RxSPTool.putString(getApplicationContext(), "shipperCardAudit", shipperCardAudit + "");
                                RxSPTool.putString(getApplicationContext(), "token", "" + object.getString("token"));
                                //设置别名
                                setAlias(shipperId + "");
                                openActivity(MainActivity.class);
                                finish();
                            } else {
                                String msg = object.getString("message");
                                ToastUtil.showToast(RegistActivity.this, msg + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // This error toast shows response.message() instead of the service_error
                        // text used for the code request.
                        ToastUtil.showToast(RegistActivity.this, response.message());
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }


    /**
     * Registers through nomiRequest against a separate server. On code 0 it saves the returned
     * ticket under the key ticket and then calls postRegistMsg; any other code toasts the server
     * message.
     */
    private void getticket() {
        HttpParams params = new HttpParams();
        params.put("phone", registPhone.getText().toString().trim());
        params.put("code", registCode.getText().toString().trim());
        params.put("password", edtPwdReg.getText().toString().trim());
        OkGoUtils.nomiRequest("http://203.0.113.10:8090/ssoServer/shipperLogin/shipperRegist", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        RxSPTool.putString(RegistActivity.this, "ticket", "" + object.getString("ticket"));
                        postRegistMsg();
                    } else {
                        ToastUtil.showToast(RegistActivity.this, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(RegistActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Dismisses only when the dialog exists and is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * The step after getticket: it posts no parameters of its own. On code 0 it stores shipperId
     * and a fixed shipperCardAudit of "0", then queues the alias and opens MainActivity.
     */
    private void postRegistMsg() {
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/checkTicket", this, new HttpParams(), new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        int shipperId = object.getInt("shipperId");
                        RxSPTool.putString(getApplicationContext(), "shipperid", shipperId + "");
                        RxSPTool.putString(getApplicationContext(), "shipperCardAudit", "0");
                        //设置别名
                        setAlias(shipperId + "");
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        String msg = object.getString("message");
                        ToastUtil.showToast(RegistActivity.this, msg + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(RegistActivity.this, response.message());
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
 
    /**
     * Defers push setup to mHandler; the argument is whatever id string the caller passes, here
     * always a shipper id.
     */
    private void setAlias(String phone) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, phone));
    }


    /**
     * Cancels the countdown so onTick and onFinish stop changing registGetcodeBtn once the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }
}
