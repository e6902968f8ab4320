// Stand-in for pro.elrevio.fumiad.FumiFullScreenVideoAdListener (FuMi ad SDK): what the app hears from a full-screen video ad.
package pro.elrevio.fumiad;

public interface FumiFullScreenVideoAdListener {

    /** The ad screen shows the video. */
    void onAdShow();

    /** The user tapped the video. */
    void onAdVideoBarClick();

    /** The user skipped the rest of the video. */
    void onSkippedVideo();

    /** The countdown reached the end of the video. */
    void onVideoComplete();

    /** The user closed the ad screen. */
    void onAdClose();
}
