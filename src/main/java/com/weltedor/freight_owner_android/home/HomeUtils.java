/*
 * Static helpers for home screens: opening agreement pages, building the company QR code text and
 * caption, showing certification, wallet and e-signature dialogs, checking wallet status, and
 * installing a downloaded APK. checkWalletOpenStatus combines the cached account progress with a
 * server query and reports a status code through a callback. showOpenWallet takes a code of the
 * same kind and picks which dialog to show. Cached user data from UserInfoData is shared by most
 * helpers.
 */
package com.weltedor.freight_owner_android.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.config.H5UrlConfig;
import com.weltedor.freight_owner_android.home.request.BrokerAgreeSignRequest;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.activity.BindBankCardActivity;
import com.weltedor.freight_owner_android.purse.activity.WalletOpenActivity;
import com.weltedor.freight_owner_android.purse.bean.LfOpenStateDataBean;
import com.weltedor.freight_owner_android.purse.request.LfOpenStateRequest;
import com.weltedor.freight_owner_android.user.activity.UserInfoActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.callback.WalletOpenStatusCallBack;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.io.File;

public class HomeUtils {

    //打开服务协议/用户协议
    public static void jumpUserAgreementPage(Activity context) {
        WebActivity.start(context, H5UrlConfig.URL_USER_AGREEMENT);
    }

    //打开隐私政策
    public static void jumpPrivacyPolicyPage(Activity context) {
        WebActivity.start(context, H5UrlConfig.URL_PRIVACY_POLICY);
    }

    //打开钱包服务协议
    public static void jumpWalletAgreementPage(Activity context) {
        WebActivity.start(context, H5UrlConfig.URL_WALLET_AGREEMENT);
    }

    /**
     * 构建公司二维码数据
     *
     * @return Code info
     */
    public static String createShipperCompanyCode() {
        // The code value is the company id only when the bound state is 1, and otherwise -1, and
        // it always ends in "-h"; for example, bound company 57 gives code=57-h, and unbound gives
        // code=-1-h.
        return "https://admin.freight-app.example?source=scanCode&type=shipperCode&code="
                + (UserInfoData.getCompanyBoundState() == 1 ? UserInfoData.getCompanyId() : "-1")
                + "-h";
    }

    /**
     * 构建二维码公司信息
     *
     * @param companyName 公司名称
     * @return 公司信息
     */
    public static String createQrCodeCompanyInfo(String companyName) {
        // Bound state 1 gives "companyName(userName)"; any other state gives "userName(货主)" and
        // ignores companyName.
        return (UserInfoData.getCompanyBoundState() == 1 ? (companyName + "(" + UserInfoData.getUserName(true) + ")") :
                UserInfoData.getUserName(true) + "(货主)");
    }

    /**
     * 显示实名认证通知
     */
    public static void showCertificationNoticeDialog(BaseActivity activity) {
        new CommonDialog.Builder(activity)
                .setTitle("认证通知")
                .setContent("您尚未完成认证，要进行当前操作，请先完成实名认证。")
                .setCancelBtnText("暂不认证")
                .setConfirmBtnText("现在去认证")
                .setListener(() -> activity.startActivity(UserInfoActivity.class))
                .show();
    }

    /**
     * 检查钱包开通进度
     */
    public static void checkWalletOpenStatus(BaseActivity activity, WalletOpenStatusCallBack listener) {
        // With no callback there is nowhere to report a status, so no request is made.
        if (listener == null) {
            return;
        }
        int accountProgress = UserInfoData.getAccountProgress();
        // Cached progress 3 answers at once with status 3 and skips the network call.
        if (accountProgress == 3) {
            //已开通
            listener.walletOpenStatus(3, null);
            return;
        }
        NetUtils.getInstance().startRequest(new LfOpenStateRequest(activity), activity.getLoadingDialog(), new OnCompatibleResponseListener() {

            @Override
            public void onSuccess(String result) {
                // The server state and fail reason drive the status; the cached progress read
                // before the request is still used inside this callback.
                LfOpenStateDataBean.DataBean stateInfo = GsonUtils.format(result, LfOpenStateDataBean.class).getData();
                int state = stateInfo.getState();
                String message = stateInfo.getFailReason();
                // Cached progress 4 changes the mapping below.
                boolean isAccountVerifying = (accountProgress == 4);
                // State 0 or 3 reports 5 when cached progress is 4, and 0 otherwise; for example,
                // cached 2 with state 3 gives 0.
                if (state == 0 || state == 3) {
                    listener.walletOpenStatus(isAccountVerifying ? 5 : 0, message);
                } else if (isAccountVerifying && stateInfo.getAccountProgress() == 1) {
                    listener.walletOpenStatus(4, message);
                } else {
                    listener.walletOpenStatus(1, message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed request reports -1 with no message, so callers can tell a network
                // failure apart from a server-reported state.
                listener.walletOpenStatus(-1, null);
            }

        });
    }

    /**
     * 显示开通状态
     *
     * @param status 开通状态
     */
    public static void showOpenWallet(BaseActivity activity, int status) {
        // Every branch shares the "稍后" cancel text set here.
        final CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                .setCancelBtnText("稍后");
        // Any positive status leads to card binding; the flag passed to BindBankCardActivity is
        // false only for status 2.
        if (status > 0) {
            builder.setTitle("绑定银行卡")
                    .setConfirmBtnText("前往绑定")
                    .setContent("您的钱包已开通成功，请绑定银行卡。")
                    .setListener(() -> BindBankCardActivity.start(activity, status != 2)).show();
        } else if (status == 0) {
            builder.setTitle("开通钱包")
                    .setConfirmBtnText("前往开通")
                    .setContent(R.string.str_wallet_open_tips)
                    .setListener(() -> WalletOpenActivity.start(activity, true)).show();
        } else {
            builder.setTitle("提示")
                    .setConfirmBtnText("前往完善")
                    .setContent(R.string.str_wallet_update_tips)
                    .setListener(() -> WalletOpenActivity.start(activity, true)).show();
        }
    }

    /**
     * 展示协议申请授权提示框
     */
    public static void showAgreeSignDialog(BaseActivity activity) {
        // The dialog is shown only when the stored user type is 1; other users return without a
        // prompt.
        if (UserInfoData.getUserType() != 1) {
            return;
        }
        new CommonDialog.Builder(activity)
                .setTitle("电子签名申请授权")
                .setContent(R.string.str_agree_sign_tips)
                .setCancelBtnText("不同意")
                .setConfirmBtnText("同意")
                .setListener(() -> NetUtils.getInstance().startRequest(new BrokerAgreeSignRequest(activity), activity.getLoadingDialog(), (result, message) -> {
                    ToastUtils.show(3, "签名成功");
                    // The cached sign flag is set to 1 only in the success callback, after the
                    // server call returns.
                    UserInfoData.updateAgreeSign(1);
                }))
                .show();
    }

    /**
     * 安装 apk 安装包
     *
     * @param apkFile apk文件
     */
    public static void installApk(Activity activity, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the package installer start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) { // 包名.fileprovider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.weltedor.freight_owner_android.fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        activity.startActivity(intent);
    }

}
