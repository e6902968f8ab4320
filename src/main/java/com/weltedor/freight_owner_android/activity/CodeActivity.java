/*
 * Handles the second login step: the user enters the SMS code sent to the phone number carried
 * over from LoginActivity, and a complete code logs the shipper in. initView reads the phone,
 * binds the views and starts a sixty-second countdown that keeps the resend button disabled.
 * initData then attaches the input listener and raises the keyboard. A successful login stores the
 * shipper's ids in preferences, registers the shipper id as the push alias through mHandler, and
 * opens company selection or the main screen.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.weltedor.freight_owner_android.bean.LoginBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import lsp.com.lib.PasswordInputEdt;

import org.json.JSONObject;

public class CodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgvBackCode;
    private TextView mTvCodeHint;
    private TextView mTvModifyCode;
    private PasswordInputEdt mEdtCode;
    private Button mBtLoginGo;
    /**
     * Set from the "phone_login" extra in initView. It is used in the hint text, in every request
     * and in the Intent back to LoginActivity.
     */
    private String phone = "";
    /**
     * Replaced by each Countdown call, so Countdown must run before every timer.start(). onDestroy
     * cancels whichever timer is current.
     */
    private CountDownTimer timer;
    /**
     * The Message.what value that mHandler handles as a request to bind the push alias.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    public void initData() {
        // The listener fires once the code input is fully entered and passes the whole code
        // straight to login, so no button press is needed to log in.
        mEdtCode.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String str) {
                login(str);
            }
        });
        mEdtCode.requestFocus();

        // The keyboard request runs 300 ms later on the java.util.Timer's own thread, after
        // requestFocus has been called. This local Timer is unrelated to the countdown field of
        // the same name.
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEdtCode, 2);
                    inputManager.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        } catch (Exception e) {

        }
    }

    @Override
    public void initView() {

        //获取手机号回填
        Intent intentPhone = getIntent();
        // Without extras, phone keeps its empty default. With extras but no "phone_login" key,
        // getStringExtra gives null.
        if (intentPhone != null && intentPhone.getExtras() != null) {
            phone = getIntent().getStringExtra("phone_login");
        }
        mImgvBackCode = findViewById(R.id.imgv_back_code);
        mTvCodeHint = findViewById(R.id.tv_code_hint);
        mTvModifyCode = findViewById(R.id.tv_modify_code);
        mEdtCode = findViewById(R.id.edt_code);
        mBtLoginGo = findViewById(R.id.bt_login_go);
        mImgvBackCode.setOnClickListener(this);
        mTvModifyCode.setOnClickListener(this);
        mBtLoginGo.setOnClickListener(this);
        mTvCodeHint.setText("已将验证码发至：" + phone);
        // The resend button starts disabled. Only the countdown's onFinish or a failed resend
        // request enables it again.
        mBtLoginGo.setEnabled(false);
        // Countdown only builds the timer, so start must follow it.
        Countdown();
        timer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_code: {
                // Passing phone back lets LoginActivity fill in the same number, and finish keeps
                // this screen from staying under the login screen.
                Intent intent = new Intent(CodeActivity.this, LoginActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.tv_modify_code: {
                // Unlike the back arrow, this passes no phone extra, so the user can enter a
                // different number.
                Intent intent = new Intent(CodeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            break;
            case R.id.bt_login_go: {
                // The bt_login_go button asks for a new code. The login itself is started by the
                // code input listener.
                GetVerificationCode();
            }
            break;
        }
    }


    //点击重新获取验证码
    private void GetVerificationCode() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperProving/getAddCode" ,this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // On code 0 the button is locked again and a fresh 60-second countdown starts.
                    // Any other code enables the button so the user can retry at once. The
                    // server's message is shown in both cases.
                    if (object.getInt("code") == 0) {
                        mBtLoginGo.setBackgroundResource(R.color.tou_blue);
                        mBtLoginGo.setEnabled(false);
                        Countdown();
                        timer.start();
                    } else {
                        mBtLoginGo.setBackgroundResource(R.color.colorAccent);
                        mBtLoginGo.setEnabled(true);
                    }
                    ToastUtil.showToast(CodeActivity.this, object.getString("message") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(CodeActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 登录验证码倒计时
     */
    private void Countdown() {
        // Counts 60 seconds in 1-second ticks. The label shows whole seconds left, so 42,300 ms
        // remaining displays 42s. onFinish restores the resend label and enables the button.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtLoginGo.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                mBtLoginGo.setEnabled(true);
                mBtLoginGo.setText("重新获取验证码");
                mBtLoginGo.setBackgroundResource(R.color.colorAccent);
            }
        };
    }


    /**
     * Sends the phone, the entered code and version "1" to the login endpoint.
     */
    private void login(String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("code", code);
        httpParams.put("version", "1");
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/login" ,this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LoginBean loginBean = GsonUtils.getGson().fromJson(response.body(), LoginBean.class);
                    // The response code is compared as the String "0" here, not as a number.
                    if (loginBean.getCode().equals("0")){
                        // The shipperid, shipperCardAudit and token preferences are read by other
                        // screens; ChangfaActivity, for example, sends shipperid. The same shipper
                        // id becomes the push alias.
                        String shipperid = loginBean.getShipperId() + "";
                        RxSPTool.putString(getApplicationContext(), "shipperid", shipperid);
                        RxSPTool.putString(getApplicationContext(), "shipperCardAudit", loginBean.getShipperCardAudit()+"");
                        RxSPTool.putString(getApplicationContext(), "token", loginBean.getToken()+"");
                        setAlias(shipperid);
                        // A non-empty company list sets bangdingState to "1" and opens
                        // SelectCompanyActivity. A null or empty list sets it to "" and opens
                        // MainActivity. In either case finish removes this screen.
                        if (loginBean.getCompanyList() != null && loginBean.getCompanyList().size() > 0) {
                            RxSPTool.putString(getApplicationContext(), "bangdingState", "1");
                            openActivity(SelectCompanyActivity.class);
                        } else {
                            RxSPTool.putString(getApplicationContext(), "bangdingState", "");
                            openActivity(MainActivity.class);
                        }
                        finish();
                    }else{
                        ToastUtil.showToast(getApplicationContext(), loginBean.getMessage() + "");
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(CodeActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Exchanges the phone and code for a ticket through nomiRequest. On code 0 the ticket is saved
     * under "ticket" in preferences before the no-argument login is called.
     */
    private void getticket(String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", phone);
        httpParams.put("code", code);
        httpParams.put("version", "1");
        OkGoUtils.nomiRequest("http://203.0.113.76:8090/ssoServer/shipperLogin/login",this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("===========reg", "ticket response received");
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        RxSPTool.putString(CodeActivity.this, "ticket", object.getString("ticket") + "");
                        login();
                    } else {
                        ToastUtil.showToast(CodeActivity.this, object.getString("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(CodeActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

    }


    /**
     * 校验ticket登录
     */
    private void login() {
        HttpParams httpParams = new HttpParams();
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/checkTicket" ,this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    LoginBean loginBean = GsonUtils.getGson().fromJson(response.body(), LoginBean.class);
                    if (loginBean.getCode().equals("0")){
                        String shipperid = loginBean.getShipperId() + "";
                        RxSPTool.putString(getApplicationContext(), "shipperid", shipperid);
                        RxSPTool.putString(getApplicationContext(), "shipperCardAudit", loginBean.getShipperCardAudit()+"");
                        setAlias(shipperid);
                        if (loginBean.getCompanyList() != null && loginBean.getCompanyList().size() > 0) {
                            RxSPTool.putString(getApplicationContext(), "bangdingState", "1");
                            openActivity(SelectCompanyActivity.class);
                        } else {
                            RxSPTool.putString(getApplicationContext(), "bangdingState", "");
                            openActivity(MainActivity.class);
                        }
                        finish();
                    }else{
                        ToastUtil.showToast(getApplicationContext(), loginBean.getMessage() + "");
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(CodeActivity.this,getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 设置别名。
     *
     * @param alias 别名
     */
    private void setAlias(String alias) {
        // The alias work is posted to mHandler rather than done inline, so it runs on the thread
        // that created the handler, which is the one that built this activity.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * For MSG_SET_ALIAS the handler enables push, then deletes the shipper id alias of type "id"
     * before setting it again, so the id is bound afresh even if it was already set. The "shipper"
     * tag is added right after enable is requested, without waiting for its callback. All callback
     * results are ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    String id = (String) msg.obj;
                    PushAgent pushAgent = PushAgent.getInstance(CodeActivity.this);
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            pushAgent.deleteAlias(id, "id", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                    pushAgent.setAlias(id, "id", new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(boolean isSuccess, String message) {
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                    TagManager tagManager = pushAgent.getTagManager();
                    tagManager.addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {

                        }
                    }, "shipper");
            }
        }
    };

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_code;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from touching the button after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to LoginActivity with the phone filled in, like the back arrow.
        Intent intent = new Intent(CodeActivity.this, LoginActivity.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        finish();
    }
}
