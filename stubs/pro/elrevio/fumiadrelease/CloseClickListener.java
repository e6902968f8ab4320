// Stand-in for pro.elrevio.fumiadrelease.CloseClickListener (FuMi ad SDK): the close button of the full-screen video ad.
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class CloseClickListener implements View.OnClickListener {

    private final FumiZhikeQuanPingActivity activity;

    public CloseClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isClosable) {
            return;
        }
        AdReporter.report(activity.adBean.appId, activity.adBean.placementId, AdReporter.TYPE_CLOSE, 0);
        FumiZhikeQuanPingActivity.fullScreenAdListener.onAdClose();
        activity.finish();
    }
}
