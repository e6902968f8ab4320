/*
 * Account cancellation screen for the logged-in shipper. It shows the phone number stored in
 * preferences, and the confirm button only calls zhuxiao once the checkbox is ticked; the checkbox
 * label carries a tappable link to the cancellation notice. zhuxiao posts the shipperId. On a "0"
 * code it queues removal of the push alias, blanks the stored session keys and moves to
 * LoginActivity through RxActivityTool. The alias removal reads "shipperid" at the moment
 * deleteAlias is called, so that call must come before the key is cleared.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxSPTool;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

/**
 * 注销
 */

public class ZhuxiaoActivity extends BaseActivity {

    private ImageView imgvBackZhuxiao;
    private CheckBox cbZhuxiao;
    private Button btZhuxiao;
    private TextView tvOneZhuxiao;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    public void initView() {
        imgvBackZhuxiao = findViewById(R.id.imgv_back_zhuxiao);
        cbZhuxiao = findViewById(R.id.cb_zhuxiao);
        btZhuxiao = findViewById(R.id.bt_zhuxiao);
        tvOneZhuxiao = findViewById(R.id.tv_one_zhuxiao);
        tvOneZhuxiao.setText("您即将注销" + RxSPTool.getString(this, "phone") + "的登录账户");
        btZhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbZhuxiao.isChecked()) {
                    zhuxiao();
                } else {
                    ToastUtil.showToast(ZhuxiaoActivity.this, "请勾选账户注销须知");
                }

            }
        });
        try {
            // The span from 7 to 20 covers the bracketed notice title. The first seven characters
            // are the lead-in, and the bracketed title runs from index 7 to the text's end at 20,
            // so changing the text means changing both numbers. Any exception here is swallowed,
            // and the checkbox keeps its layout text.
            final SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append("我已阅读并同意《示例通平台账户注销须知》");
            spb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent submitIntent = new Intent(ZhuxiaoActivity.this, PrivateActivity.class);
                    submitIntent.putExtra("web_title", "示例通平台账户注销须知");
                    submitIntent.putExtra("web_url", "http://freight.example/weixin/agreement/logout.html");
                    startActivity(submitIntent);
                }
            }, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            cbZhuxiao.setMovementMethod(LinkMovementMethod.getInstance());
            cbZhuxiao.setText(spb);
        } catch (Exception e) {

        }
        imgvBackZhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void zhuxiao() {

        HttpParams params = new HttpParams();
        params.put("shipperId", "" + RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/shipperOff", ZhuxiaoActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is dismissed in onSuccess, onError and onFinish; the isShowing check
                // means only the first of these actually closes it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    BaseBean bean = new Gson().fromJson(response.body(), BaseBean.class);
                    // The code is compared as the string "0", not as a number.
                    if ("0".equals(bean.getCode())) {
                        ToastUtil.showToast(ZhuxiaoActivity.this, "注销成功");
                        // deleteAlias runs before "shipperid" is blanked, so the queued message
                        // carries the real id.
                        deleteAlias();
                        // Each session key is overwritten with an empty string rather than
                        // removed.
                        RxSPTool.putString(ZhuxiaoActivity.this, "shipperid", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "shipperCardAudit", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "bangdingState", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "companyId", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "companyName", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "canPay", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "isTwo", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "token", "");
                        RxSPTool.putString(ZhuxiaoActivity.this, "phone", "");
                        RxActivityTool.skipActivityAndFinishAll(ZhuxiaoActivity.this, LoginActivity.class);
                    } else {
                        ToastUtil.showToast(ZhuxiaoActivity.this, "" + bean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(ZhuxiaoActivity.this, getString(R.string.service_error));

            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * The message code that handleMessage uses to start the alias and tag removal.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private void deleteAlias() {
        // obtainMessage stores the current shipperid as msg.obj, so the value survives the key
        // being blanked right afterwards.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, RxSPTool.getString(this, "shipperid")));
    }

    /**
     * A Handler created with no arguments binds to the looper of the thread constructing the
     * activity, so handleMessage runs on that thread after the current callback returns.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //删除设置别名
                    final String aliasId = "" + msg.obj;
                    final PushAgent pushAgent = PushAgent.getInstance(ZhuxiaoActivity.this);
                    // Push is enabled first, and the alias of type "id" is deleted only if
                    // enabling succeeds; the results of both calls are ignored.
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            pushAgent.deleteAlias(aliasId, "id", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });

                    // The "shipper" tag is removed without waiting for the enable callback, and
                    // its result is ignored.
                    pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                                             @Override
                                                             public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                                             }

                                                         },
                            "shipper");
                    break;
            }
        }
    };
}
