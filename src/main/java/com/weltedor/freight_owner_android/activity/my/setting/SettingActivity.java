/*
 * Settings screen for a shipper account. It routes row taps to other screens, logs out, dials a
 * support number, opens a share board, and lets the user pick which company the account acts for.
 * Company data comes from a server request whose result fills two parallel lists and writes the
 * chosen company into shared preferences under companyId, companyName, canPay, isTwo and
 * bangdingState. The first flag decides whether that request may open a picker: the load from
 * initData only refreshes or auto-binds, while a tap on the company row clears the flag so that
 * several companies produce a picker. Logout clears the stored session and then queues removal of
 * the push alias and tags through a main-thread Handler.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.LoginActivity;
import com.weltedor.freight_owner_android.activity.ModifyPwdActivity;
import com.weltedor.freight_owner_android.activity.ZhuxiaoActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.CompanyEntity;
import com.weltedor.freight_owner_android.eventbus.SwitchCompanyEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_qiehuan)
    TextView tvQiehuan;
    @BindView(R.id.ll_qiehuan)
    LinearLayout llQiehuan;
    /**
     * Both are created anew on each share() call, and the per-platform share actions built from
     * the board report to this listener.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;


    @Override
    public int getLayoutContentId() {
        return R.layout.old_activity_setting;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        // Kept in a field because showCompany sends it and the push handler later uses it as the
        // alias to delete; logout blanks only the preference, not this field.
        shipperId = RxSPTool.getString(SettingActivity.this, "shipperid");
        // This runs with first still true, so the load can bind a single company automatically but
        // never opens the picker.
        showCompany();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the label shows the company most recently saved to
        // preferences.
        tvQiehuan.setText(RxSPTool.getString(SettingActivity.this, "companyName") + "");
    }

    @OnClick({R.id.iv_back, R.id.btn_exit,
            R.id.tv_modify_my, R.id.tv_share, R.id.textview_me, R.id.textview_opinion, R.id.rl_kefu,
            R.id.ll_qiehuan,R.id.tv_zhuxiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_exit:
                // Session keys are blanked before leaving, but the shipperId field keeps the old
                // id, which deleteAlias needs below.
                RxSPTool.putString(SettingActivity.this, "shipperid", "");
                RxSPTool.putString(SettingActivity.this, "shipperCardAudit", "");
                RxSPTool.putString(SettingActivity.this, "bangdingState", "");
                RxSPTool.putString(SettingActivity.this, "companyId", "");
                RxSPTool.putString(SettingActivity.this, "companyName", "");
                RxSPTool.putString(SettingActivity.this, "canPay", "");
                RxSPTool.putString(SettingActivity.this, "isTwo", "");
                RxSPTool.putString(SettingActivity.this, "ticket", "");
                RxActivityTool.skipActivityAndFinishAll(this, LoginActivity.class);

                // This only posts a message, so the push cleanup runs on a later pass of the main
                // looper, after the login screen has been requested.
                deleteAlias();
                break;
            case R.id.textview_me:
                openActivity(AboutMeActivity.class);
                break;
            case R.id.textview_opinion:
                openActivity(SuggestActivity.class);
                break;
            case R.id.rl_kefu:
                // Opens the phone dialer with the support number; see permission().
                permission();
                break;
            case R.id.tv_modify_my:
                openActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.ll_qiehuan://切换公司

                // Clearing the flag lets the response open the picker when the account has more
                // than one company; nothing sets it back to true, so it stays false for the rest
                // of this screen's life.
                first = false;
                showCompany();
                break;
            case R.id.tv_zhuxiao://注销
                openActivity(ZhuxiaoActivity.class);
                break;
        }
    }

    /**
     * Parallel to list_name: index i in both lists refers to the same company, and the picker's
     * selected index is used to read both.
     */
    private List<CompanyEntity.CompanyListsBean> list_company = new ArrayList<>();
    private List<String> list_name = new ArrayList<>();
    /**
     * True only until the first tap on the company row; while it is true, a response with several
     * companies shows no picker.
     */
    private boolean first = true;
    private String shipperId = "";

    /**
     * Both lists are cleared before each request so that repeated taps don't append the same
     * companies twice.
     */
    private void showCompany() {
        list_company.clear();
        list_name.clear();
        HttpParams params = new HttpParams();
        params.put("shipperId", shipperId + "");
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/getCompanys", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    CompanyEntity companyEntity = gson.fromJson(response.body(), CompanyEntity.class);
                    // A nonzero code or an empty list hides the company row. A null list throws
                    // here instead, and the catch below swallows it, leaving the row as it was.
                    if (companyEntity.getCode() == 0 && companyEntity.getCompanyLists().size() > 0) {
                        llQiehuan.setVisibility(View.VISIBLE);
                        for (int i = 0; i < companyEntity.getCompanyLists().size(); i++) {
                            list_company.add(companyEntity.getCompanyLists().get(i));
                            list_name.add(companyEntity.getCompanyLists().get(i).getCompanyName());
                        }
                        // With exactly one company there is nothing to choose, so it is bound at
                        // once on every load, including the first.
                        if (companyEntity.getCompanyLists().size() == 1) {//只有一个公司 就绑定
                            EventBus.getDefault().post(new SwitchCompanyEvent());
                            tvQiehuan.setText(list_name.get(0));
                            RxSPTool.putString(SettingActivity.this, "companyId", list_company.get(0).getCompanyId() + "");
                            RxSPTool.putString(SettingActivity.this, "companyName", list_company.get(0).getCompanyName() + "");
                            RxSPTool.putString(SettingActivity.this, "canPay", list_company.get(0).getMobilePayment() + "");
                            RxSPTool.putString(SettingActivity.this, "isTwo", list_company.get(0).getTwoPayment() + "");
                            // bangdingState "1" marks that a company is bound; logout resets it to
                            // an empty string.
                            RxSPTool.putString(SettingActivity.this, "bangdingState", "1");
                        } else {
                            if (!first) {
                                // The picker appears only after a row tap with two or more
                                // companies; choosing an option rebinds the account the same way
                                // the single-company branch does.
                                OptionsPickerView pvOptions = new OptionsPickerView.Builder(SettingActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        EventBus.getDefault().post(new SwitchCompanyEvent());
                                        // Example: with three companies, picking the second gives
                                        // options1 = 1, so list_name.get(1) becomes the label and
                                        // list_company.get(1) supplies the stored id, name and
                                        // payment flags.
                                        String tx = list_name.get(options1);
                                        tvQiehuan.setText(tx);
                                        RxSPTool.putString(SettingActivity.this, "companyId", list_company.get(options1).getCompanyId() + "");
                                        RxSPTool.putString(SettingActivity.this, "companyName", list_company.get(options1).getCompanyName() + "");
                                        RxSPTool.putString(SettingActivity.this, "canPay", list_company.get(options1).getMobilePayment() + "");
                                        RxSPTool.putString(SettingActivity.this, "isTwo", list_company.get(options1).getTwoPayment() + "");
                                        RxSPTool.putString(SettingActivity.this, "bangdingState", "1");


                                    }
                                })

                                        .setSubCalSize(15)
                                        .setSubmitColor(Color.parseColor("#17a0f7"))
                                        .setCancelColor(Color.parseColor("#333333"))
                                        .build();
                                // Options come from list_name, so picker indices line up with
                                // list_company.
                                pvOptions.setPicker(list_name);
                                pvOptions.show();
                            }
                        }
                    } else {
                        llQiehuan.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // Parse errors are only logged; the user sees no message and the row
                    // visibility stays as it was before.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SettingActivity.this, SettingActivity.this.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // The check is needed because onSuccess or onError may already have closed the
                // dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The only message this Handler acts on; any other what value falls through to default and is
     * ignored.
     */
    private static final int MSG_SET_ALIAS = 1001;


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's looper and handles messages there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //调用开启接口
                    PushAgent pushAgent = PushAgent.getInstance(SettingActivity.this);
                    // Push is enabled first because the alias is deleted only from the enable
                    // success callback; if enable fails, the alias is not removed.
                    pushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            //取消别名
                            pushAgent.deleteAlias(shipperId, "id", new UTrack.ICallBack() {
                                @Override
                                public void onMessage(boolean isSuccess, String message) {
                                }
                            });
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });


                    //删除该用户下的tags
                    pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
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


    /**
     * Moves the push cleanup out of the click handler and onto the handler's message queue.
     */
    private void deleteAlias() {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));
    }


    private void permission() {
        String phone = "01000000000";
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(SettingActivity.this, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            // ACTION_DIAL only fills in the number in the dialer; the user still places the call,
            // so no call permission is involved.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    //分享
    private void share() {
        // A new listener and a new board are built on every tap. The listener is shared by
        // whichever platform share the user then triggers.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb("http://www.freight.example/down/");
                        UMImage thumb = new UMImage(SettingActivity.this, R.drawable.share_icon);
                        thumb.compressStyle = UMImage.CompressStyle.SCALE;
                        web.setTitle("我们都用这个平台发货！");
                        web.setDescription("司机多，好找车，平台给担保");
                        web.setThumb(thumb);
                        // A separate ShareAction targets the chosen platform; mShareAction itself
                        // only displays the board.
                        new ShareAction(SettingActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener).share();

                    }

                });
        mShareAction.open();
    }

    /**
     * Reports each share outcome as a toast, using the activity read from a weak reference; get()
     * returns null once that reference has been cleared.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<SettingActivity> mActivity;

        public CustomShareListener(SettingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(mActivity.get(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(mActivity.get(), "分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(mActivity.get(), "分享已取消");
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the share SDK, so it can handle results from
        // screens it launched for sharing.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the share SDK holds for this activity.
        UMShareAPI.get(this).release();


    }


}
