/*
 * Shows a full-screen video ad with tappable jump and close areas, sized from the FuMiAd config.
 * Callers first use playVideo, which prepares a static MediaPlayer shared by every instance and
 * reports "prepared" and "cached" through a VideoPrepareListener; launch then stores the static ad
 * listener and starts the activity with the AdBean. onCreate wires its views to click and surface
 * callbacks that receive this activity. Lifecycle methods pause, resume and release the shared
 * player, and back presses are ignored.
 */
package pro.elrevio.fumiad.zhike;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.Timer;

import pro.elrevio.fumiad.FuMiAd;
import pro.elrevio.fumiad.FumiFullScreenVideoAdListener;
import pro.elrevio.fumiad.R;
import pro.elrevio.fumiadrelease.AdBean;
import pro.elrevio.fumiadrelease.AdReporter;
import pro.elrevio.fumiadrelease.CloseClickListener;
import pro.elrevio.fumiadrelease.DensityUtil;
import pro.elrevio.fumiadrelease.JumpClickListener;
import pro.elrevio.fumiadrelease.SurfaceClickListener;
import pro.elrevio.fumiadrelease.SurfaceHolderCallback;

public class FumiZhikeQuanPingActivity extends AppCompatActivity {


    public WebView webView;
    public TextView timeText;
    public RelativeLayout jumpLayout;
    public RelativeLayout adLayout;
    public RelativeLayout webLayout;
    public SurfaceView surfaceView;
    public View closeView;
    public View jumpView;

    /**
     * Cancelled and cleared in onDestroy; time, isClosable and the views are public so the click
     * and surface helpers can reach them.
     */
    public Timer countdownTimer;
    public int time = 0;
    public boolean isClosable = true;
    /**
     * Static, so each launch replaces it and only the most recent listener is kept.
     */
    public static FumiFullScreenVideoAdListener fullScreenAdListener;

    public AdBean adBean;
    public String adId;
    /**
     * Static and shared between playVideo and whichever activity is showing; onDestroy releases it
     * and sets it to null.
     */
    public static MediaPlayer mediaPlayer;
    public static boolean isPlaying;
    /**
     * The previous buffering percent, kept so an unchanged percent can be taken as a stall.
     */
    public static int lastBufferPercent;
    /**
     * Whole seconds; getDuration is in milliseconds and integer division drops the rest, so 30999
     * ms gives 30.
     */
    public static int videoDuration;

    public Handler handler = new Handler();

    public static void playVideo(AdBean bean, final VideoPrepareListener listener) {
        // Arms the buffering check below so that onCached can fire.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(bean.videoUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoDuration = mediaPlayer.getDuration() / 1000;
                    listener.onPrepare();
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Once either branch calls setPlaying(false), later updates do nothing until
                    // isPlaying is set true again, so onCached fires once per arming.
                    if (isPlaying) {
                        if (i == 100) {
                            listener.onCached();
                            setPlaying(false);
                        } else {
                            // 缓冲进度不再变化时也视为缓存完成
                            if (i == lastBufferPercent) {
                                listener.onCached();
                                setPlaying(false);
                            }
                            lastBufferPercent = i;
                        }
                    }
                }
            });
        } catch (IOException e) {
            // When setDataSource fails, the error goes to AdReporter with the bean's app and
            // placement ids, and neither listener method is called.
            AdReporter.report(bean.appId, bean.placementId, 2, 4);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fumi_activity_zhike_quan_ping);
        // Expects the "KEY_bean" extra that launch puts; adId is read from it at once.
        adBean = getIntent().getParcelableExtra("KEY_bean");
        adId = adBean.adId;
        surfaceView = findViewById(R.id.surfaceView);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        timeText = findViewById(R.id.tv_time);
        jumpLayout = findViewById(R.id.rl_jump);
        adLayout = findViewById(R.id.rl_ad);
        webLayout = findViewById(R.id.rl_web);
        closeView = findViewById(R.id.v_jump_x);

        jumpView = findViewById(R.id.v_jump);
        // The config sizes are in dp and converted to pixels for the layout params.
        jumpView.getLayoutParams().width = DensityUtil.dip2px(this,FuMiAd.sConfig.getXin_daXiao_kaiPing_kuan());
        jumpView.getLayoutParams().height = DensityUtil.dip2px(this, FuMiAd.sConfig.getXin_daXiao_kaiPing_gao());
        jumpView.setOnClickListener(new JumpClickListener(this));

        // The close area is square; width and height both use the same config value.
        closeView .getLayoutParams().width = DensityUtil.dip2px(this,FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        closeView .getLayoutParams().height = DensityUtil.dip2px(this, FuMiAd.sConfig.getXin_daXiao_tanChuang_x());
        closeView .setOnClickListener(new CloseClickListener(this));

        surfaceView.setOnClickListener(new SurfaceClickListener(this));
        surfaceView.getHolder().addCallback(new SurfaceHolderCallback(this));
    }

    public static void launch(Activity mContext, AdBean bean, FumiFullScreenVideoAdListener listener) {
        Intent intent = new Intent(mContext, FumiZhikeQuanPingActivity.class);
        intent.putExtra("KEY_bean", bean);
        // The listener is stored before startActivity so it is already set when the new activity
        // runs.
        fullScreenAdListener = listener;
        mContext.startActivity(intent);
    }

    /**
     * Returns its argument so a caller can set the flag and test it in one expression.
     */
    public static boolean setClosable(FumiZhikeQuanPingActivity activity, boolean closable) {
        activity.isClosable = closable;
        return closable;
    }

    public static boolean setPlaying(boolean playing) {
        isPlaying = playing;
        return playing;
    }

    /**
     * With back disabled, the ad can only be left through the jump or close areas.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public interface VideoPrepareListener {

        void onPrepare();

        void onCached();
    }
}
