// Stand-in for pro.elrevio.fumiadrelease.SurfaceClickListener (FuMi ad SDK): a tap on the video opens the ad's page in
// the screen's web layer over the video; there is no ad server here, so the page is blank.
package pro.elrevio.fumiadrelease;

import android.view.View;

import pro.elrevio.fumiad.zhike.FumiZhikeQuanPingActivity;

public class SurfaceClickListener implements View.OnClickListener {

    private final FumiZhikeQuanPingActivity activity;

    public SurfaceClickListener(FumiZhikeQuanPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdReporter.report(activity.adBean.appId, activity.adBean.placementId, AdReporter.TYPE_CLICK, 0);
        activity.webView.loadUrl("about:blank");
        activity.webLayout.setVisibility(View.VISIBLE);
        FumiZhikeQuanPingActivity.fullScreenAdListener.onAdVideoBarClick();
    }
}
