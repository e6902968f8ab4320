// Stand-in for pro.elrevio.fumiadrelease.SurfaceHolderCallback (FuMi ad SDK): when the video surface is ready, shows
// the pre-buffered video on it and counts its seconds down on the screen's handler.
package pro.elrevio.fumiadrelease;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class SurfaceHolderCallback implements SurfaceHolder.Callback {

    private final FumiZhikeQuanPingActivity activity;
    /** The countdown starts once; a surface made again (after the screen comes back) only gets the video. */
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // skipped, or the screen is gone
            if (activity.isClosable || activity.isDestroyed()) {
                return;
            }
            activity.time--;
            if (activity.time > 0) {
                activity.timeText.setText(activity.time + "s 跳过");
                activity.handler.postDelayed(this, 1000);
            } else {
                AdReporter.report(activity.adBean.appId, activity.adBean.placementId,
                        AdReporter.TYPE_VIDEO, AdReporter.VIDEO_COMPLETE);
                showEnd(activity);
                FumiZhikeQuanPingActivity.fullScreenAdListener.onVideoComplete();
            }
        }
    };

    public SurfaceHolderCallback(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = FumiZhikeQuanPingActivity.mediaPlayer;
        if (player == null) {
            return;
        }
        player.setDisplay(holder);
        if (started) {
            return;
        }
        started = true;
        activity.time = FumiZhikeQuanPingActivity.videoDuration > 0
                ? FumiZhikeQuanPingActivity.videoDuration : player.getDuration() / 1000;
        // 倒计时结束前不能关闭
        FumiZhikeQuanPingActivity.setClosable(activity, false);
        activity.closeView.setVisibility(View.GONE);
        activity.jumpLayout.setVisibility(View.VISIBLE);
        activity.timeText.setText(activity.time + "s 跳过");
        activity.handler.postDelayed(tick, 1000);
        AdReporter.report(activity.adBean.appId, activity.adBean.placementId, AdReporter.TYPE_SHOW, 0);
        FumiZhikeQuanPingActivity.fullScreenAdListener.onAdShow();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (FumiZhikeQuanPingActivity.mediaPlayer != null) {
            FumiZhikeQuanPingActivity.mediaPlayer.setDisplay(null);
        }
    }

    /** The video is over (played out or skipped): it stops, the skip button goes, the close button comes. */
    static void showEnd(FumiZhikeQuanPingActivity activity) {
        FumiZhikeQuanPingActivity.setClosable(activity, true);
        if (FumiZhikeQuanPingActivity.mediaPlayer != null) {
            FumiZhikeQuanPingActivity.mediaPlayer.pause();
        }
        activity.jumpLayout.setVisibility(View.GONE);
        activity.closeView.setVisibility(View.VISIBLE);
    }
}
