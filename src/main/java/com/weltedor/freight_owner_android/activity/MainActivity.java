/*
 * Hosts the app's four bottom tabs and talks to the server at startup and on every resume.
 * initView picks the first tab from the "grxx" intent extra, and after that the radio buttons
 * switch tabs through FragmentMgr. When update notices are enabled, getUpdate asks for the newest
 * version. A confirmed update or a retry goes through the handler to doDownLoad, which checks the
 * downloaded APK's signer before installApk hands it to the system installer. onResume copies the
 * shipper profile into RxSPTool preferences and asks the user to finish verification unless the
 * audit value is "3".
 */
package com.weltedor.freight_owner_android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BanbenEntity;
import com.weltedor.freight_owner_android.bean.MyBean;
import com.weltedor.freight_owner_android.fragment.home.DeliveryFragment;
import com.weltedor.freight_owner_android.fragment.my.MyFragment;
import com.weltedor.freight_owner_android.fragment.shop.ShopFragment;
import com.weltedor.freight_owner_android.fragment.waybill.WaybillFragment;
import com.weltedor.freight_owner_android.listener.onDownloadFileListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.mgr.FragmentMgr;
import com.weltedor.freight_owner_android.utils.FormatSize;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.PhoneIMEI;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Implements OnCheckedChangeListener so the bound radio buttons can pass their check changes to
 * onCheckedChanged.
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initView. Every tab switch goes through it, so it must exist before any radio
     * button fires.
     */
    private FragmentMgr mFragmentMgr;
    @BindView(R.id.main_home_shop_radioButton)
    RadioButton mainHomeShopRadioButton;
    @BindView(R.id.main_home_mine_radioButton)
    RadioButton mainHomeMineRadioButton;
    /**
     * Kept as a field because the negative button and the positive click listener built in
     * getUpdate both dismiss this same instance.
     */
    private AlertDialog alertDialog;


    /**
     * Only message code 2 is handled. Both the update dialog and the error dialog post it, and it
     * starts doDownLoad with the current url field. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                doDownLoad(url);
            }
        }
    };

    /**
     * Set from the version response before the dialog shows. The handler reads it later, so a
     * retry downloads from the same address.
     */
    private String url = "";
    /**
     * Last total size reported by the download, used as the divisor for the percentage.
     */
    private long total = 0l;
    private Dialog downdialog;
    private AlertDialog errorDialog;
    /**
     * Update mode from the server. With "1" the dialogs have no dismiss button, so the user can
     * only update or retry. Any other value, including the default "2", adds a button that closes
     * the dialog.
     */
    private String isMust = "2";

    /**
     * Leaves outState empty and does not call super, so the framework stores no view or fragment
     * state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The container id must be set before the first showTabFragment call.
        mFragmentMgr = new FragmentMgr(this);
        mFragmentMgr.setContainerId(R.id.first_tab_container);
        // grxx selects the starting tab: 1 opens MyFragment, 3 opens WaybillFragment, and any
        // other value opens DeliveryFragment, including -1 when the extra is absent. For 1 and 3
        // the matching radio button is also checked, so the tab bar agrees with the fragment
        // shown.
        int grxx=getIntent().getIntExtra("grxx",-1);
        if (grxx==1){
            mFragmentMgr.showTabFragment(MyFragment.class);
            mainHomeMineRadioButton.setChecked(true);
        }else if (grxx==3){
            mFragmentMgr.showTabFragment(WaybillFragment.class);
            mainHomeShopRadioButton.setChecked(true);
        }else{
            mFragmentMgr.showTabFragment(DeliveryFragment.class);
        }
    }

    @Override
    public void initData() {
        // The update check runs only when this application-wide flag is set. Any exception thrown
        // while starting the request is swallowed so startup continues.
        if (MyApplication.isNotifyUpdate) {
            try {
                getUpdate();
            } catch (Exception e) {

            }
        }
    }

    private void getUpdate() {
        HttpParams httpParams = new HttpParams();
        // Fixed query values sent with the version lookup. Their meaning is decided by the server.
        httpParams.put("phone", "1");
        httpParams.put("sort", "2");

        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tPhoneUpdate/selectMaxVersion", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // progressDialog comes from the base class. onError and onFinish both dismiss it,
                // guarding against null and against a dialog that is already closed.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {

                    BanbenEntity banbenEntity = new Gson().fromJson(response.body().toString(), BanbenEntity.class);


                    // Only code 0 is handled. An update is offered when newVersion is non-empty
                    // and, read as an integer, greater than the installed version code. For
                    // newVersion "12" against code 11 the dialog appears; for "11" nothing
                    // happens. A non-numeric value throws and is caught below, so no dialog shows.
                    if (banbenEntity.getCode() == 0) {
                        if (!TextUtils.isEmpty(banbenEntity.getData().getNewVersion()) && Integer.parseInt(banbenEntity.getData().getNewVersion()) > PhoneIMEI.getVersionCode()) {
                            //下载地址
                            url = banbenEntity.getData().getApkFileUrl();
                            //是否强制更新
                            isMust = banbenEntity.getData().getUpdateOrNot();

                            String message = banbenEntity.getData().getUpdateNotes();
                            if ("1".equals(isMust)) {
                                alertDialog = new AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage(message).setPositiveButton("更新", null).create();
                            } else {
                                alertDialog = new AlertDialog.Builder(MainActivity.this).setTitle("版本更新").setMessage(message).setPositiveButton("更新", null).setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).create();
                            }
                            // setCancelable(false) stops the back key and outside touches from
                            // closing the dialog, so only its buttons dismiss it.
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            // The positive listener is attached after show() because getButton
                            // returns null until the dialog is shown. It posts code 2 to the
                            // handler, so doDownLoad runs on a later pass of the handler's queue,
                            // and then dismisses the dialog.
                            alertDialog.getButton(alertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Message message = handler.obtainMessage();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                    alertDialog.dismiss();

                                }
                            });
                        }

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

            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });


    }

    private void doDownLoad(String url) {

        // A non-cancelable progress dialog that stays up until one of the download callbacks
        // cancels it.
        downdialog = new Dialog(this, R.style.dialog);
        downdialog.setContentView(R.layout.dialog_xiazai_zuixin_banben);
        downdialog.setCancelable(false);
        final ProgressBar mProgressbar = downdialog.findViewById(R.id.pb_xiazai_jindu_dialog);//进度条
        final TextView mTvDown = downdialog.findViewById(R.id.tv_yixiazai_jindu_dialog);
        final TextView mTvTotal = downdialog.findViewById(R.id.tv_totalxiazai_jindu_dialog);
        // The bar works in percent, from 0 to 100.
        mProgressbar.setMax(100);

        mProgressbar.setProgress(0);
        mTvDown.setText("0k");
        mTvTotal.setText("0k");
        downdialog.show();

        // Prefixing the current time in milliseconds gives every attempt its own file name in the
        // cache directory, so a retry never writes over an earlier download.
        OkGoUtils.downloadFile(url, this, MyApplication.CACHE_PATH, System.currentTimeMillis() + "shipper.apk", new onDownloadFileListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDownloadProgress(Progress progress) {
                total = progress.totalSize;
                mTvTotal.setText(FormatSize.format(total));
                long down = progress.currentSize;
                mTvDown.setText(FormatSize.format(down));
                // Multiplies before dividing so the long arithmetic keeps the fraction. For
                // 2,500,000 of 10,000,000 bytes: 250,000,000 / 10,000,000 = 25 percent.
                int pro = (int) ((down * 100) / total);
                mProgressbar.setProgress(pro);
            }

            @Override
            public void onSuccess(Response<File> response) {
                // The dialog is also closed in onFinish. The isShowing check makes whichever call
                // comes second do nothing.
                if (downdialog != null && downdialog.isShowing()) {
                    downdialog.cancel();
                }
                File file = response.body();
                // The file is installed only when its package name and signer set match this app.
                // Otherwise the file is deleted and the retry dialog is shown.
                if (file != null && isSignedLikeThisApp(file)) {
                    installApk(file);
                } else {
                    if (file != null) {
                        file.delete();
                    }
                    updateError();
                }
            }

            @Override
            public void onError(Response<File> response) {
                if (downdialog != null && downdialog.isShowing()) {
                    downdialog.cancel();
                }
                updateError();
            }

            @Override
            public void onFinish() {
                if (downdialog != null && downdialog.isShowing()) {
                    downdialog.cancel();
                }
            }
        });

    }

    /**
     * Shows the failure dialog in the same forced or optional form as the update dialog, chosen by
     * isMust. Retry posts code 2, so doDownLoad starts again with the stored url.
     */
    private void updateError() {
        if ("1".equals(isMust)) {
            errorDialog = new AlertDialog.Builder(this).setMessage("升级失败").setPositiveButton("重试", null).create();
        } else {
            errorDialog = new AlertDialog.Builder(this).setMessage("升级失败").setPositiveButton("重试", null).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    errorDialog.dismiss();

                }
            }).create();
        }
        errorDialog.setCanceledOnTouchOutside(true);
        errorDialog.setCancelable(false);
        errorDialog.show();
        errorDialog.getButton(errorDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
                errorDialog.dismiss();

            }
        });

    }

    /**
     * Returns true only when the archive can be parsed, carries at least one signature, declares
     * this app's package name, and has signatures equal to those of the installed package. The
     * signatures are compared as HashSets, so order is ignored and duplicates collapse. Any
     * exception, such as an unreadable file, gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the file in a new task.
     */
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置intent flag
            Uri apkUri = FileProvider.getUriForFile(this, "com.weltedor.freight_owner_android.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        startActivity(intent);
    }


    /**
     * Asks the shipper to finish real-name verification. The positive button opens
     * UserInfoActivity and the negative one only closes the dialog. A new dialog is built on every
     * call.
     */
    private void Showdiao() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("认证通知");
        builder.setMessage("您已注册示例货源货主，想通过平台发货吗？请完成货主认证。货主认证信息：实名认证。");
        builder.setPositiveButton("现在去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(UserInfoActivity.class);
            }
        });

        builder.setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @OnCheckedChanged({R.id.main_home_shop_radioButton, R.id.main_home_plan_radioButton, R.id.main_shop_radioButton, R.id.main_home_mine_radioButton})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the button turning off and the one turning on report here. Returning on unchecked
        // means only the newly checked button switches the tab.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            // Each button id maps to one fragment: the shop button shows WaybillFragment, plan
            // shows DeliveryFragment, main_shop shows ShopFragment and mine shows MyFragment.
            case R.id.main_home_shop_radioButton:
                mFragmentMgr.showTabFragment(WaybillFragment.class);
                break;
            case R.id.main_home_plan_radioButton:
                mFragmentMgr.showTabFragment(DeliveryFragment.class);
                break;
            case R.id.main_shop_radioButton:
                mFragmentMgr.showTabFragment(ShopFragment.class);
                break;
            case R.id.main_home_mine_radioButton://我的
                mFragmentMgr.showTabFragment(MyFragment.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so the cached profile is refreshed each time the user returns
        // here. The shipper id is read from preferences saved earlier and written back on success.
        super.onResume();
        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(MainActivity.this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/myInfo", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Codes 503 and 501 only show a re-login toast and skip everything else,
                    // including the audit prompt.
                    if (503 == jsonObject.getInt("code") || 501 == jsonObject.getInt("code")) {
                        ToastUtil.showToast(MainActivity.this, "登录状态失效，请重新登录");
                        return;
                    }
                    if (jsonObject.getInt("code") == 0) {
                        MyBean myBean = GsonUtils.getGson().fromJson(response.body(), MyBean.class);
                        // Values are written with "" + so a null field is stored as the text
                        // "null" rather than failing.
                        RxSPTool.putString(MainActivity.this, "phone", "" + myBean.getShipperPhone());
                        RxSPTool.putString(MainActivity.this, "name", "" + myBean.getShipperName());
                        RxSPTool.putString(MainActivity.this, "shipperCardAudit", "" + myBean.getShipperCardAudit());
                        RxSPTool.putString(MainActivity.this, "shipperid", "" + myBean.getShipperId());

                        String companyId = "" + RxSPTool.getString(MainActivity.this, "companyId");
                        // With exactly one company, that company is bound outright and its id and
                        // name are saved. With several, the list is searched for the stored
                        // companyId. A match sets bangdingState to "1" with its payment flags and
                        // stops the loop. Every non-match before it clears those three keys, so
                        // when nothing matches all three end empty. An empty or missing list
                        // clears them too.
                        if (myBean.getCompanyList() != null && myBean.getCompanyList().size() > 0) {
                            if (1 == myBean.getCompanyList().size()) {
                                RxSPTool.putString(MainActivity.this, "bangdingState", "1");
                                RxSPTool.putString(MainActivity.this, "companyId", "" + myBean.getCompanyList().get(0).getCompanyId());
                                RxSPTool.putString(MainActivity.this, "companyName", "" + myBean.getCompanyList().get(0).getCompanyName());
                                RxSPTool.putString(MainActivity.this, "canPay", "" + myBean.getCompanyList().get(0).getMobilePayment());
                                RxSPTool.putString(MainActivity.this, "isTwo", "" + myBean.getCompanyList().get(0).getTwoPayment());
                            } else {
                                for (int i = 0; i < myBean.getCompanyList().size(); i++) {
                                    if (companyId.equals("" + myBean.getCompanyList().get(i).getCompanyId())) {
                                        RxSPTool.putString(MainActivity.this, "bangdingState", "1");
                                        RxSPTool.putString(MainActivity.this, "canPay", "" + myBean.getCompanyList().get(i).getMobilePayment());
                                        RxSPTool.putString(MainActivity.this, "isTwo", "" + myBean.getCompanyList().get(i).getTwoPayment());
                                        break;
                                    } else {
                                        RxSPTool.putString(MainActivity.this, "bangdingState", "");
                                        RxSPTool.putString(MainActivity.this, "canPay", "");
                                        RxSPTool.putString(MainActivity.this, "isTwo", "");
                                    }
                                }
                            }
                        } else {
                            RxSPTool.putString(MainActivity.this, "bangdingState", "");
                            RxSPTool.putString(MainActivity.this, "canPay", "");
                            RxSPTool.putString(MainActivity.this, "isTwo", "");
                        }
                        // Any audit value other than "3" shows the toast and the verification
                        // dialog, on every resume.
                        if (!("" + myBean.getShipperCardAudit()).equals("3")) {
                            ToastUtil.showToast(MainActivity.this, "实名认证未提交或已驳回");
                            Showdiao();
                        }
                    } else {
                        // When the code is neither 0 nor a re-login code, the audit value cached
                        // by an earlier call decides whether to prompt.
                        if (!RxSPTool.getString(MainActivity.this, "shipperCardAudit").equals("3")) {
                            ToastUtil.showToast(MainActivity.this, "实名认证未提交或已驳回");
                            Showdiao();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    // On a network error the cached audit value decides. The empty catch keeps any
                    // failure here from propagating.
                    if (!RxSPTool.getString(MainActivity.this, "shipperCardAudit").equals("3")) {
                        ToastUtil.showToast(MainActivity.this, "实名认证未提交或已驳回");
                        Showdiao();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so none outlives the activity window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (downdialog != null && downdialog.isShowing()) {
            downdialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        // Cancels every request on the shared OkGo instance, including an update download still in
        // progress.
        OkGo.getInstance().cancelAll();
    }
}
