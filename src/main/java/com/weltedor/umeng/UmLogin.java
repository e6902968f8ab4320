/*
 * Starts WeChat authorization through the Umeng share API and reduces the returned user data to a
 * single unionid, which goes to the caller. Failure, cancellation and a missing unionid each end
 * in a toast instead of a callback. Every call creates its own anonymous listener, so nothing is
 * shared between calls except the UMShareAPI taken from the context. release is meant to be called
 * when the hosting page is destroyed.
 */
package com.weltedor.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.Map;

/**
 * DESCRIPTION：友盟第三方登录（微信授权获取 unionId）
 */
public final class UmLogin {

    private static final String TAG = "UmLogin";

    /**
     * 授权成功回调
     */
    public interface OnLoginCallBack {
        /**
         * @param unionId 微信 unionId
         */
        void success(String unionId);
    }

    /**
     * 发起微信授权，成功后回调 unionId；失败或取消时提示，不回调
     */
    public static void start(Activity activity, OnLoginCallBack callBack) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "开始授权：" + platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The map handed to onComplete is read only for the key "unionid". A null map and
                // a blank value are both treated as a failed authorization and get a toast.
                String unionId = data == null ? null : data.get("unionid");
                if (DataUtils.isNullString(unionId)) {
                    ToastUtils.show(2, "授权失败，未获取到微信信息");
                    return;
                }
                // A null callBack is accepted, in which case a successful authorization has no
                // visible effect.
                if (callBack != null) {
                    callBack.success(unionId);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "授权失败：" + (t == null ? "" : t.getMessage()));
                ToastUtils.show(2, "授权失败" + (t == null ? "" : "：" + t.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtils.show(1, "授权已取消");
            }
        });
    }

    /**
     * 授权页面的 onDestroy 中调用，释放授权资源
     */
    public static void release(Context context) {
        UMShareAPI.get(context).release();
    }
}
