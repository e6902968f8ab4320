// Stand-in for pro.elrevio.fumiadrelease.JumpClickListener (FuMi ad SDK): the skip button of the full-screen video ad.
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class JumpClickListener implements View.OnClickListener {

    private final FumiZhikeQuanPingActivity activity;

    public JumpClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isClosable) {
            return;
        }
        AdReporter.report(activity.adBean.appId, activity.adBean.placementId,
                AdReporter.TYPE_VIDEO, AdReporter.VIDEO_SKIP);
        SurfaceHolderCallback.showEnd(activity);
        FumiZhikeQuanPingActivity.fullScreenAdListener.onSkippedVideo();
    }
}
