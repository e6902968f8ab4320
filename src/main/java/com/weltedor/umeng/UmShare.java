/*
 * Shows Umeng's share board limited to WeChat chat, WeChat Moments and QQ. When a platform is
 * picked, it builds a web-link share with a title, a description and a scaled thumbnail and sends
 * it straight to that platform. The hosting activity must forward onActivityResult so the other
 * app's answer is passed on to UMShareAPI, and must call release when it is destroyed.
 * OnShareListener is a ready-made listener that logs the start and errors and can also toast the
 * outcome.
 */
package com.weltedor.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * DESCRIPTION：友盟分享（网页链接分享到微信、朋友圈、QQ）
 */
public final class UmShare {

    private static final String TAG = "UmShare";

    /**
     * 打开分享面板，选择平台后分享网页链接
     *
     * @param activity   当前页面
     * @param boardTitle 分享面板标题，为空时不显示标题
     * @param thumbRes   缩略图资源
     * @param title      分享标题
     * @param content    分享描述
     * @param url        分享链接
     * @param listener   分享结果回调
     */
    public static void start(Activity activity, String boardTitle, int thumbRes, String title, String content,
                             String url, UMShareListener listener) {
        // This outer ShareAction only drives the board. The actual share is a second ShareAction
        // built inside the click callback, so the media and the listener are attached only after
        // the user has chosen a platform.
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback((snsPlatform, shareMedia) -> {
                    // The web media and thumbnail are built anew from the captured arguments on
                    // each board click; nothing is prepared before the board opens.
                    UMWeb web = new UMWeb(url);
                    UMImage thumb = new UMImage(activity, thumbRes);
                    //大小压缩
                    thumb.compressStyle = UMImage.CompressStyle.SCALE;
                    web.setTitle(title);
                    web.setDescription(content);
                    web.setThumb(thumb);
                    new ShareAction(activity).withMedia(web)
                            .setPlatform(shareMedia)
                            .setCallback(listener)
                            .share();
                });
        // Null and empty titles both open the default board. For example, "" opens the plain
        // board, while "Share to" is set as the title through a ShareBoardConfig.
        if (boardTitle == null || boardTitle.isEmpty()) {
            shareAction.open();
        } else {
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText(boardTitle);
            shareAction.open(config);
        }
    }

    /**
     * 分享页面的 onActivityResult 中调用，接收第三方应用返回结果
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Passes the three values unchanged to UMShareAPI, so the result coming back from the
        // other app can reach the pending share.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享页面的 onDestroy 中调用，释放分享资源
     */
    public static void release(Context context) {
        UMShareAPI.get(context).release();
    }

    /**
     * 默认分享结果回调
     */
    public static class OnShareListener implements UMShareListener {

        /**
         * 是否提示分享结果
         */
        private final boolean showTips;

        public OnShareListener(boolean showTips) {
            this.showTips = showTips;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "开始分享：" + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // With showTips false the listener stays silent apart from the log lines: only start
            // and errors are logged, and success or cancel leave no trace.
            if (showTips) {
                ToastUtils.show(3, "分享成功");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "分享失败：" + (t == null ? "" : t.getMessage()));
            if (showTips) {
                ToastUtils.show(2, "分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (showTips) {
                ToastUtils.show(1, "分享已取消");
            }
        }
    }
}
