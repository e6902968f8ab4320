/*
 * Shows the shipper's profile screen. On every resume it draws a QR code from the stored company
 * id and fetches profile data. It writes the name, photo and audit status to the views, and writes
 * the company-binding flags to RxSPTool storage, where the invoice button later reads them. The
 * update path runs getUpdate, which stores the APK address in url; a message to handler then
 * starts doDownLoad. The downloaded file is installed only if matchesInstalledPackage accepts it;
 * otherwise updateError offers a retry that sends the same message. onDestroyView closes whichever
 * of the three dialogs is still showing.
 */
package com.weltedor.freight_owner_android.fragment.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.MoneyActivity;
import com.weltedor.freight_owner_android.activity.PrivateActivity;
import com.weltedor.freight_owner_android.activity.QuanActivity;
import com.weltedor.freight_owner_android.old.activity.my.InvoiceManagementActivity;
import com.weltedor.freight_owner_android.activity.my.setting.SettingActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.BanbenEntity;
import com.weltedor.freight_owner_android.bean.MyBean;
import com.weltedor.freight_owner_android.listener.onDownloadFileListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.FormatSize;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.PhoneIMEI;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.dialog.QRcodeDialog;
import com.weltedor.freight_owner_android.web.PingjiaActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;

public class MyFragment extends BaseFragment {
    @BindView(R.id.sdv_icon)
    ImageView sdvIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.tv_banben_my)
    TextView tvBanbenMy;

    @BindView(R.id.imgv_ma_self)
    ImageView imgvMaMy;


    /**
     * The update prompt is kept in a field so that its own button listeners and onDestroyView can
     * dismiss it.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the APK address from the latest update check. handler reads it when a download or a
     * retry starts, so it always holds whatever getUpdate stored last.
     */
    private String url = "";


    @Override
    public int getLayoutContentId() {
        return R.layout.old_fragment_my;
    }

    @Override
    public void initView(View view) {


    }

    /**
     * A message with what == 2 starts a download of url. Both the update dialog and the retry
     * dialog post this message rather than calling doDownLoad themselves; other message codes are
     * ignored.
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

    @Override
    public void initData() {
        //获取版本号
        //获取packagemanager的实例
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = packInfo.versionName;

        // An empty versionName clears the label. Otherwise the version is appended after the fixed
        // title prefix, so 1.2.0 ends the label with V1.2.0.
        if (TextUtils.isEmpty(version)) {
            tvBanbenMy.setText("");
        } else {
            tvBanbenMy.setText("路路盈货主端V" + version);
        }

    }

    /**
     * Sends the stored shipperid and, on success, fills the header views and rewrites the storage
     * keys that other parts of this screen read. Any parse error is only logged, which leaves the
     * previously stored values in place.
     */
    private void myInfo() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight-app.example:8182/fr-rest-hz/shipper/myInfo", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed by whichever of onSuccess, onError or
                // onFinish runs first; each checks isShowing, so the later ones do nothing.
                progressDialog.show();

            }

            @Override
            public void onSuccess(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(response.body());

                    // Codes 503 and 501 are handled as an expired session.
                    // TokenDialog.tokenShixiao takes over, and nothing is written to the views or
                    // to storage.
                    if (503 == json.getInt("code") || 501 == json.getInt("code")) {
                        TokenDialog.tokenShixiao(getContext());
                        return;
                    }

                    // Only code 0 updates anything; any other code falls through without feedback.
                    if (json.getInt("code") == 0) {
                        MyBean myBean = GsonUtils.getGson().fromJson(response.body(), MyBean.class);
                        tvPhone.setText(myBean.getShipperPhone() + "");
                        // A null or empty name shows a placeholder label. The stored name still
                        // gets the raw value, though, so a null name is saved as the text null.
                        if (myBean.getShipperName() == null || "".equals(myBean.getShipperName())) {
                            tvName.setText("用户名");
                        } else {
                            tvName.setText(myBean.getShipperName() + "");
                        }

                        RxSPTool.putString(getContext(), "name", myBean.getShipperName() + "");

                        // The photo address is the server address joined directly to the photo
                        // path, with no separator added.
                        GlideUtils.getInstance().LoadContextCircleBitmap(MyApplication.mContext, myBean.getServerAddress() + myBean.getShipperPhoto(), sdvIcon);

                        // Audit value 0 shows the unverified label, 3 shows verified, and any
                        // other value, such as 1 or 2, shows in progress. The raw number is stored
                        // as text for the invoice check in onViewClicked.
                        if (myBean.getShipperCardAudit() == 0) {
                            tvState.setText("未认证");
                        } else if (myBean.getShipperCardAudit() == 3) {
                            tvState.setText("已认证");
                        } else {
                            tvState.setText("认证中");
                        }
                        RxSPTool.putString(getContext(), "shipperCardAudit", myBean.getShipperCardAudit() + "");

                        RxSPTool.putString(getContext(), "shipperid", myBean.getShipperId() + "");
                        RxSPTool.putString(getContext(), "phone", myBean.getShipperPhone() + "");

                        //默认值
                        String companyId = "" + RxSPTool.getString(getContext(), "companyId");

                        if (myBean.getCompanyList() != null && myBean.getCompanyList().size() > 0) {
                            // A single company counts as bound outright, and its id, name and two
                            // payment flags replace the stored ones.
                            if (1 == myBean.getCompanyList().size()) {
                                RxSPTool.putString(getContext(), "bangdingState", "1");
                                RxSPTool.putString(getContext(), "companyId", "" + myBean.getCompanyList().get(0).getCompanyId());
                                RxSPTool.putString(getContext(), "companyName", "" + myBean.getCompanyList().get(0).getCompanyName());
                                RxSPTool.putString(getContext(), "canPay", "" + myBean.getCompanyList().get(0).getMobilePayment());
                                RxSPTool.putString(getContext(), "isTwo", "" + myBean.getCompanyList().get(0).getTwoPayment());
                            } else {
                                // Each non-matching entry clears the three flags, but the loop
                                // writes the flags of the first match and stops. For example,
                                // stored id 7 with companies 5, 7 and 9 clears at 5, sets at 7 and
                                // exits. With no match, the flags end up empty.
                                for (int i = 0; i < myBean.getCompanyList().size(); i++) {
                                    if (companyId.equals("" + myBean.getCompanyList().get(i).getCompanyId())) {
                                        RxSPTool.putString(getContext(), "bangdingState", "1");
                                        RxSPTool.putString(getContext(), "canPay", "" + myBean.getCompanyList().get(i).getMobilePayment());
                                        RxSPTool.putString(getContext(), "isTwo", "" + myBean.getCompanyList().get(i).getTwoPayment());
                                        break;
                                    } else {
                                        RxSPTool.putString(getContext(), "bangdingState", "");
                                        RxSPTool.putString(getContext(), "canPay", "");
                                        RxSPTool.putString(getContext(), "isTwo", "");
                                    }
                                }
                            }

                        } else {
                            // No companies at all leaves the user unbound, which disables the
                            // invoice entry in onViewClicked.
                            RxSPTool.putString(getContext(), "bangdingState", "");
                            RxSPTool.putString(getContext(), "canPay", "");
                            RxSPTool.putString(getContext(), "isTwo", "");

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
                // A failed request only closes the progress dialog and shows a toast; the
                // previously stored values stay unchanged.
                ToastUtil.showToast(getContext(), getString(R.string.service_error));

            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The QR content is the stored company id followed by -h, drawn at 200 by 200 pixels. It
        // is rebuilt on every resume, so the picture always follows the currently stored company.
        Bitmap mBitmap = CodeUtils.createImage(RxSPTool.getString(getContext(), "companyId") + "-h", 200, 200, null);
        imgvMaMy.setImageBitmap(mBitmap);
        // Fetching the profile on each resume also refreshes the stored audit and binding flags
        // that the invoice button depends on.
        myInfo();
    }

    /**
     * One handler serves all the listed views and picks an action by view id. The two money
     * entries open the same activity and differ only in the from extra, 1 or 2.
     */
    @OnClick({R.id.rl_head_my, R.id.tv_shezhi, R.id.tv_pingjia, R.id.tv_update, R.id.tv_falv, R.id.tv_fapiao, R.id.imgv_ma_self, R.id.sdv_icon, R.id.tv_quan_my,
            R.id.tv_money_frag, R.id.tv_money_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money_frag:
                startActivity(new Intent(getContext(), MoneyActivity.class).putExtra("from", "1"));
                break;

            case R.id.tv_money_new:
                startActivity(new Intent(getContext(), MoneyActivity.class).putExtra("from", "2"));
                break;
            case R.id.tv_quan_my:
                startActivity(new Intent(getContext(), QuanActivity.class));
                break;
            case R.id.sdv_icon:
                //评价管理
                startActivity(new Intent(getContext(), PingjiaActivity.class).putExtra("flag", "head_huozhu"));
                break;
            case R.id.imgv_ma_self:
                //二维码

                Bitmap mBitmap = CodeUtils.createImage(RxSPTool.getString(getContext(), "companyId") + "-h", 200, 200, null);

                // The dialog builds its bitmap again from the same content as onResume, so it
                // matches the image on screen as long as companyId has not changed since then.
                new QRcodeDialog(getActivity(), mBitmap, "", "", "").show();

                break;
            case R.id.rl_head_my:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.tv_fapiao:
                //发票管理
                String shipperCardAudit = RxSPTool.getString(getContext(), "shipperCardAudit");
                String bangding = RxSPTool.getString(getContext(), "bangdingState");
                // Invoice management opens only when the audit value is 3 and the binding state is
                // 1, both written by myInfo. Otherwise a dialog offers to open the user info
                // screen, and its negative button just closes the dialog.
                if (shipperCardAudit.equals("3") && bangding.equals("1")) {
                    openActivity(InvoiceManagementActivity.class);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("认证通知");
                    builder.setMessage("您已注册智联货源货主，想通过平台发货吗？请完成货主认证。货主认证信息：实名认证，绑定公司。");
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


                break;
            case R.id.tv_falv:
                Intent intent = new Intent(getActivity(), PrivateActivity.class);
                intent.putExtra("web_title", "法律公告");
                intent.putExtra("web_url", "http://freight-app.example/weixin/agreement");
                startActivity(intent);
                break;
            case R.id.tv_shezhi:
                openActivity(SettingActivity.class);

                break;
            case R.id.tv_update:
                getUpdate();
                break;
            case R.id.tv_pingjia:
                //评价管理
                startActivity(new Intent(getContext(), PingjiaActivity.class).putExtra("flag", "my"));
                break;
            default:
                break;

        }
    }

    /**
     * Asks the server for the newest version, using the fixed parameters phone=1 and sort=2. If
     * the server reports a newer version, url is set to its APK and the update dialog is shown.
     */
    private void getUpdate() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", "1");
        httpParams.put("sort", "2");

        OkGoUtils.normalRequest("http://shipper.freight-app.example:8182/fr-rest-hz/tPhoneUpdate/selectMaxVersion", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BanbenEntity banbenEntity = new Gson().fromJson(response.body().toString(), BanbenEntity.class);

                    if (banbenEntity.getCode() == 0) {

                        String newVersion = banbenEntity.getData().getNewVersion();

                        if (!TextUtils.isEmpty(newVersion)) {

                            // newVersion must be an integer string and is compared with
                            // PhoneIMEI.getVersionCode(). For example, 12 against 11 shows the
                            // dialog, while 11 against 11 shows the already-latest toast. A
                            // non-numeric value throws, and the exception is only logged.
                            int aa = Integer.parseInt(newVersion);

                            if (aa > PhoneIMEI.getVersionCode()) {
                                String notes = banbenEntity.getData().getUpdateNotes();
                                // url has to be set before the dialog appears, because the handler
                                // message sent by the update button reads this field.
                                url = banbenEntity.getData().getApkFileUrl();
                                // The positive button gets a null listener here and is wired after
                                // show(), because getButton only returns the button once the
                                // dialog is shown.
                                alertDialog = new AlertDialog.Builder(getActivity())
                                        .setTitle("版本更新")
                                        .setMessage(notes)
                                        // 设置内容
                                        .setPositiveButton("更新",null)
                                        // 设置确定按钮
                                        .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {

                                                alertDialog.dismiss();

                                            }
                                        })
                                        // 设置取消按钮
                                        .create();
                                // 创建对话框
                                alertDialog.setCanceledOnTouchOutside(true);
                                // 设置点击对话框外的屏幕是否可以关闭对话框
                                alertDialog.setCancelable(false);
                                // 设置点击回退按钮是否可以关闭对话框

                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The click posts to handler instead of downloading
                                        // inline, then closes the prompt.
                                        Message message = handler.obtainMessage();//获取一个现有的消息实例，若无则生成新实例。
                                        message.what = 2;
                                        handler.sendMessage(message);
                                        alertDialog.dismiss();


                                    }
                                });


                            } else {
                                ToastUtil.showToast(getActivity(), "已经是最新版本");
                            }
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

    /**
     * Total size taken from the most recent progress callback.
     */
    private long total = 0;

    /**
     * Shows a progress dialog that cannot be cancelled, then downloads to the cache path. The file
     * name is prefixed with the current time, so each attempt, including a retry, writes a new
     * file. The finished file goes through the signature check before it is installed.
     */
    private void doDownLoad(String url) {
        downdialog = new Dialog(getActivity(), R.style.dialog);
        downdialog.setContentView(R.layout.dialog_xiazai_zuixin_banben);
        downdialog.setCancelable(false);
        ProgressBar mProgressbar = downdialog.findViewById(R.id.pb_xiazai_jindu_dialog);
        TextView mTvDown = downdialog.findViewById(R.id.tv_yixiazai_jindu_dialog);
        TextView mTvTotal = downdialog.findViewById(R.id.tv_totalxiazai_jindu_dialog);
        mProgressbar.setMax(100);
        mProgressbar.setProgress(0);
        mTvDown.setText("0k");
        mTvTotal.setText("0k");
        downdialog.show();
        OkGoUtils.downloadFile(url, getActivity(), MyApplication.CACHE_PATH, System.currentTimeMillis() + "shipper.apk", new onDownloadFileListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDownloadProgress(Progress progress) {
                total = progress.totalSize;

                mTvTotal.setText(FormatSize.format(total));
                long writen = progress.currentSize;

                mTvDown.setText(FormatSize.format(writen));

                // Percent done. For example, 512 KB of 2048 KB gives 512*100/2048 = 25.
                // Multiplying before dividing keeps the integer division from rounding early
                // results down to 0.
                int index = (int) (writen * 100 / total);
                mProgressbar.setProgress(index);

            }

            @Override
            public void onSuccess(Response<File> response) {
                if (downdialog != null && downdialog.isShowing()) {
                    downdialog.cancel();
                }

                File f = response.body();

                // Only a file that passes matchesInstalledPackage reaches the installer. A
                // rejected file is deleted and the retry dialog is shown.
                if (f != null && matchesInstalledPackage(f)) {
                    installApk(f);
                } else {
                    if (f != null) {
                        f.delete();
                    }
                    updateError();
                }

            }

            @Override
            public void onError(Response<File> response) {

                if (downdialog != null && downdialog.isShowing()) {
                    downdialog.cancel();
                }

                // A failed download closes the progress dialog and offers the same retry dialog as
                // a rejected file.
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
     * Builds the failure dialog. Its retry button resends the what == 2 message, so url is
     * downloaded again under a new file name.
     */
    private void updateError() {
        errorDialog = new AlertDialog.Builder(getActivity())
                .setMessage("升级失败")
                // 设置内容
                .setPositiveButton("重试", null)
                // 设置确定按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        errorDialog.dismiss();
                    }
                })
                // 设置取消按钮
                .create();
        // 创建对话框
        errorDialog.setCanceledOnTouchOutside(true);
        // 设置点击对话框外的屏幕是否可以关闭对话框
        errorDialog.setCancelable(false);
        // 设置点击回退按钮是否可以关闭对话框
        errorDialog.show();

        // As with the update prompt, the retry button can only be fetched and rewired after
        // show().
        errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                //获取一个现有的消息实例，若无则生成新实例。
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
                errorDialog.dismiss();

            }
        });
    }

    private AlertDialog errorDialog;
    private Dialog downdialog;

    /**
     * Accepts the archive only if it parses, has the same package name as this app and carries
     * exactly the same set of signing certificates. Comparing them as sets ignores their order,
     * and any exception counts as a rejection.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signature arrays on either side reject the file, so two empty sets
            // are never treated as a match.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!installed.packageName.equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.weltedor.freight_owner_android.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            //否则使用之前的覆盖安装即可
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        }

        startActivity(intent);

    }

    /**
     * Dismisses any dialog still showing, so that none stays attached after the fragment's view
     * has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (downdialog != null && downdialog.isShowing()) {
            downdialog.dismiss();
        }

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

    }
}
