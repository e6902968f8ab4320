/*
 * Splash screen. Once the agreement status is 1, it fades in two slogan images and then routes to
 * the main page when a user id is stored, or to the login splash when none is. Without agreement
 * it first shows the privacy dialog; accepting runs the same flow and reports consent to the AMap
 * location, map and search SDKs, and declining finishes. The shared mAnimatorSet and mCanContinue
 * tie the animations, the skip button and the countdown together, and onDestroy cancels the set
 * and clears the flag so countDown schedules no more ticks.
 */
package com.weltedor.freight_owner_android.home.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.activity.SplashLoginActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.PrivacyPolicyDialog;
import com.weltedor.tools.mmkv.AppAgreementStatus;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.glide.GlideUtils;

@Deprecated
public class SplashActivity extends BaseActivity implements PrivacyPolicyDialog.OnStatusListener {


    private ImageView mIvSloganFirst;

    private ImageView mIvSloganSecond;

    private ImageView mIvAdView;

    private ShapeTextView mTvJumpTime;

    private TextView mTvDebugTag;

    /**
     * Gate for countDown. It is set true when the ad fade ends and false on skip or destroy, which
     * stops further ticks from being scheduled.
     */
    private boolean mCanContinue;

    private AnimatorSet mAnimatorSet;

    /**
     * Seconds left in the skip countdown, starting at 2.
     */
    private int mCountTime;

    @Override
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(getActivity())
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mIvSloganFirst = findViewById(R.id.iv_slogan_first);
        mIvSloganSecond = findViewById(R.id.iv_slogan_second);
        mIvAdView = findViewById(R.id.iv_ad_view);
        mTvJumpTime = findViewById(R.id.tv_jump_time);
        mTvDebugTag = findViewById(R.id.tv_debug_tag);
        // Skip clears the countdown gate and calls removeCallbacks before going to the main page.
        mTvJumpTime.setOnClickListener(view -> {
            mCanContinue = false;
            removeCallbacks();
            jumpPage(true);
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        showDebugInfo();
        if (AppAgreementStatus.getAgreementStatus() == 1) {
            initApp();
        } else {
            new PrivacyPolicyDialog.Builder(getContext())
                    .setUserAgreementUrl("https://admin.freight.example/weixin/agreement/U-S-A.html")
                    .setPrivacyPolicyUrl("https://admin.freight.example/weixin/agreement/hz_privacy.html")
                    .setOnStatusListener(this).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCanContinue = false;
        // Listeners are removed before cancel because cancelling an AnimatorSet fires
        // onAnimationEnd, which would otherwise route to another page.
        if (mAnimatorSet != null) {
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    /**
     * Stores agreement status 1, waits for the slogan animation to end plus 500 ms, then goes to
     * login when isNullString reports the stored user id, and to the main page otherwise.
     */
    private void initApp() {
        AppAgreementStatus.setAgreementStatus(1);
        startSloganAnimator(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(() -> {
                    if (DataUtils.isNullString(UserInfoData.getUserId())) {
                        jumpPage(false);
                    } else {
                        jumpPage(true);
                    }
                }, 500);
            }
        });
    }

    private void getLaunchAd() {
    }

    /**
     * Shows an ad image in mIvAdView. A failed load jumps straight to the main page. A loaded
     * image fades in over 250 ms, together with a fade-out of the debug tag if it was visible, and
     * then starts the 2-second skip countdown.
     */
    private void showAd(String launchScreenAdResource) {
        mIvAdView.setVisibility(View.VISIBLE);
        GlideUtils.glideShowImageWithListener(this, launchScreenAdResource, new ImageViewTarget<Drawable>(mIvAdView) {
            @Override
            public void onLoadFailed(@Nullable Drawable failed) {
                super.onLoadFailed(failed);
                jumpPage(true);
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                super.onResourceReady(drawable, transition);
                mIvAdView.setImageDrawable(drawable);
                // A running set, such as the slogan one, loses its listeners before cancel so its
                // end callback cannot route the page a second time.
                if (mAnimatorSet != null) {
                    mAnimatorSet.removeAllListeners();
                    mAnimatorSet.cancel();
                }
                mAnimatorSet = new AnimatorSet();
                ObjectAnimator adAlphaAnimator = ObjectAnimator.ofFloat(mIvAdView, "alpha", 1.0f);
                AnimatorSet.Builder builder = mAnimatorSet.play(adAlphaAnimator);
                // Visibility is captured once, so the end callback hides the tag only if it was
                // faded out.
                final int debugTagVisibility = mTvDebugTag.getVisibility();
                if (debugTagVisibility == View.VISIBLE) {
                    builder.with(ObjectAnimator.ofFloat(mTvDebugTag, "alpha", 0.0f));
                }
                mAnimatorSet.setDuration(250);
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (debugTagVisibility == View.VISIBLE) {
                            mTvDebugTag.setVisibility(View.GONE);
                        }
                        mCountTime = 2;
                        mCanContinue = true;
                        mTvJumpTime.setText("跳过 2s");
                        mTvJumpTime.setVisibility(View.VISIBLE);
                        countDown();
                    }
                });
                mAnimatorSet.start();
            }

            @Override
            protected void setResource(@Nullable Drawable drawable) {
                if (drawable != null) {
                    mIvAdView.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * Ticks once per second while mCanContinue holds. Starting from 2, the label reads 1s and then
     * 0s, clicking is disabled at 0, and the tick after that jumps to the main page, about three
     * seconds after the fade.
     */
    private void countDown() {
        if (mCanContinue) {
            postDelayed(() -> {
                try {
                    if (mCountTime > 0) {
                        mCountTime--;
                        if (mCountTime == 0) {
                            mTvJumpTime.setClickable(false);
                        }
                        mTvJumpTime.setText("跳过 " + mCountTime + "s");
                        countDown();
                    } else {
                        jumpPage(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 1000);
        }
    }

    /**
     * After a 450 ms start delay the first slogan fades in and then the second, each over 900 ms;
     * the listener's end callback fires after the second one finishes.
     */
    private void startSloganAnimator(AnimatorSet.AnimatorListener animatorListener) {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mIvSloganFirst, "alpha", 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mIvSloganSecond, "alpha", 1.0f);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(objectAnimator1).before(objectAnimator2);
        mAnimatorSet.setDuration(900);
        mAnimatorSet.setStartDelay(450);
        mAnimatorSet.addListener(animatorListener);
        mAnimatorSet.start();
    }

    /**
     * The splash finishes after starting either page, so pressing back does not return to it.
     */
    private void jumpPage(boolean canAutoLogin) {
        if (canAutoLogin) {
            MainActivity.start(getContext(),false);
        } else {
            SplashLoginActivity.start(getContext(),false);
        }
        finish();
    }

    /**
     * Fills the debug label and then hides it; showAd checks this visibility before fading the
     * label out.
     */
    private void showDebugInfo() {
        mTvDebugTag.setText("货主端 " + OtherUtils.showDebugInfo("release", 245,
                "3.3.05", "2025-01-09 08:50:16"));
        mTvDebugTag.setVisibility(View.GONE);
    }

    /**
     * On acceptance initApp runs first, and then privacy-shown and agreed flags are reported as
     * true to the AMap location client, maps and search settings, which those SDKs need before
     * use.
     */
    @Override
    public void status(boolean status) {
        if (status) {
            initApp();
            AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
            MapsInitializer.updatePrivacyShow(getApplicationContext(), true, true);
            MapsInitializer.updatePrivacyAgree(getApplicationContext(), true);
            ServiceSettings.updatePrivacyShow(getApplicationContext(), true, true);
            ServiceSettings.updatePrivacyAgree(getApplicationContext(), true);
        } else {
            finish();
        }
    }

}
