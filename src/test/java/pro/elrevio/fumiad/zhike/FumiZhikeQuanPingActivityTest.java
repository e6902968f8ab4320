/*
 * Drives the full-screen video ad activity the way the ad SDK does, and checks what it shows, what
 * the listener hears and what AdReporter records. setUp writes a small local file and registers a
 * 3 s duration for it with ShadowMediaPlayer, so playback follows Robolectric's clock rather than
 * the file's content. launch() buffers the video through the static playVideo and starts the
 * activity from the intent that the prepare callback produced. It then fires the surface callbacks
 * by hand, after which each test advances the main looper to move the countdown.
 */
package pro.elrevio.fumiad.zhike;

import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pro.elrevio.fumiad.FumiFullScreenVideoAdListener;
import pro.elrevio.fumiadrelease.AdBean;
import pro.elrevio.fumiadrelease.AdReporter;

/**
 * The full-screen video ad as the FuMi SDK shows it: the video is buffered with playVideo, the screen is started with
 * launch once it is prepared. Robolectric plays media by its own clock; a 3 s video is declared for the local file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FumiZhikeQuanPingActivityTest {

    /**
     * Holds the video file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the app hears from the ad. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Each callback appends one word to heard, so a test can compare the whole sequence of
     * callbacks in order.
     */
    private final FumiFullScreenVideoAdListener listener = new FumiFullScreenVideoAdListener() {
        public void onAdShow() { heard.add("show"); }
        public void onAdVideoBarClick() { heard.add("click"); }
        public void onSkippedVideo() { heard.add("skip"); }
        public void onVideoComplete() { heard.add("complete"); }
        public void onAdClose() { heard.add("close"); }
    };
    private AdBean bean;

    @Before
    public void setUp() throws Exception {
        File video = folder.newFile("ad.mp4");
        // Only the file's path and existence are used here; the MediaInfo registered below
        // supplies the duration.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        bean = new AdBean();
        bean.videoUrl = video.getAbsolutePath();
        bean.appId = "app1";
        bean.placementId = "p1";
        bean.adId = "ad1";
    }

    /** The SDK's part: buffer the video, launch the screen when prepared; then Android makes the video surface. */
    private FumiZhikeQuanPingActivity launch() {
        // A plain activity acts as the caller whose started intent is read back below.
        final Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        FumiZhikeQuanPingActivity.playVideo(bean, new FumiZhikeQuanPingActivity.VideoPrepareListener() {
            public void onPrepare() { FumiZhikeQuanPingActivity.launch(app, bean, listener); }
            public void onCached() { }
        });
        // Idling the main looper lets the player finish preparing, which calls onPrepare and so
        // starts launch.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("launched once prepared", intent);
        ActivityController<FumiZhikeQuanPingActivity> controller =
                Robolectric.buildActivity(FumiZhikeQuanPingActivity.class, intent).setup();
        FumiZhikeQuanPingActivity ad = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(ad.surfaceView)).getFakeSurfaceHolder();
        // Calling surfaceCreated by hand plays Android's part in making the video surface;
        // iterating a copy keeps the loop valid if a callback changes the list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return ad;
    }

    /** The example: the ad screen shows the local video with its countdown. */
    @Test
    public void sdkLaunchesTheAdOnALocalVideo() {
        FumiZhikeQuanPingActivity ad = launch();
        assertEquals("ad1", ad.adId);
        assertEquals("3s 跳过", ad.timeText.getText().toString());
        // mediaPlayer is static on the activity, so it is read from the class and not from the
        // instance.
        assertTrue(FumiZhikeQuanPingActivity.mediaPlayer.isPlaying());
        assertEquals("[show]", heard.toString());
    }

    @Test
    public void opensCountsDownAndCloses() {
        FumiZhikeQuanPingActivity ad = launch();
        assertEquals(View.GONE, ad.closeView.getVisibility());
        // Back is ignored while the close view is hidden, so the activity keeps running.
        ad.onBackPressed();
        assertFalse("not closable while the video runs", ad.isFinishing());

        // One second into the 3 s video, the counter reads 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s 跳过", ad.timeText.getText().toString());
        // At 4 s the video has ended: the skip area is gone and the close view is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, ad.jumpLayout.getVisibility());
        assertEquals(View.VISIBLE, ad.closeView.getVisibility());
        assertEquals("关闭", ((TextView) ad.closeView).getText().toString());

        tap(ad.closeView);
        assertTrue(ad.isFinishing());
        // Completion and close follow show in that order; no skip is heard, since the video ran to
        // its end.
        assertEquals("[show, complete, close]", heard.toString());
        List<String> reports = AdReporter.getReports();
        // getReports() is a static list, so only its newest entry is checked.
        assertEquals("app1/p1 4:0", reports.get(reports.size() - 1));
    }

    @Test
    public void skipEndsTheVideoAtOnce() {
        FumiZhikeQuanPingActivity ad = launch();
        // Tapping skip stops playback at once and shows the close view without waiting for the
        // countdown.
        tap(ad.jumpView);
        assertEquals(View.VISIBLE, ad.closeView.getVisibility());
        assertFalse(FumiZhikeQuanPingActivity.mediaPlayer.isPlaying());
        // Idling past the video's 3 s shows that a skipped video never reports completion
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[show, skip]", heard.toString());
    }
}
