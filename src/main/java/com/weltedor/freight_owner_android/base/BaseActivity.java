/*
 * Provides an abstract base for the app's activities. onCreate applies an enter transition,
 * inflates the layout from getLayoutContentId and registers the activity with RxActivityTool. It
 * then runs optional ButterKnife binding, status-bar tinting and EventBus registration, builds a
 * shared progress dialog, and calls the subclass hooks initView and initData. The protected
 * enable/disable switches are read during that setup, so subclasses change them before calling
 * super.onCreate. startActivity, startActivityForResult and onBackPressed pick page-change
 * animations from mPageJumpType, using window Slide transitions when canUseAndroidLOLLIPOPAnim is
 * set and overridePendingTransition resources otherwise.
 */
package com.weltedor.freight_owner_android.base;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxImageTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.utils.SDKUtils;
import com.weltedor.freight_owner_android.utils.StatusBarCompat;
import com.weltedor.freight_owner_android.view.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Values for mPageJumpType; each launch and back path maps them to its own enter/exit
     * animation pair.
     */
    public static final int DEFAULT_JUMP_TYPE = 1;//来回的动画
    public static final int BOTTOM_JUMP_TYPE = 2;
    public static final int RIGHT_IN_LEFT_OUT_TYPE = 3;
    public static final int ALPHA_ANIMATION_TYPE = 4;

    /**
     * Read when the enter transition is set up in onCreate and again on every launch or back
     * press, so setPageJumpType affects only later transitions.
     */
    private int mPageJumpType = DEFAULT_JUMP_TYPE;

    /**
     * Tinting is on by default only when SDKUtils.hasLOLLIPOP() is true; disableStatusBarCompat
     * must run before initOtherData in onCreate to have any effect.
     */
    private boolean canUseStatusBarCompat = SDKUtils.hasLOLLIPOP();
    private boolean canUseEventBus;
    private boolean canHiddenSoftKeyboardOnTouch;
    private boolean canUseButterKnife = true;

    /**
     * Created in onCreate before initView and initData, so subclasses can show it from those
     * hooks.
     */
    public ProgressDialog progressDialog;

    /**
     * Static, so one value is shared by every activity; when false, launch and back paths use
     * overridePendingTransition resources instead of window Slide transitions.
     */
    private static boolean canUseAndroidLOLLIPOPAnim;


    /**
     * Return a layout resource id; 0 or below skips setContentView.
     */
    public abstract int getLayoutContentId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the window enter transition before the layout is inflated.
        setUpWindowEnterTransitionForLOLLIPOP();

        int layoutId = getLayoutContentId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Adds this activity to RxActivityTool's stack; onDestroy removes it again.
        RxActivityTool.addActivity(this);

        // Binding happens after setContentView, so ButterKnife can find the views before initView
        // runs.
        initOtherData();
        initDialog();
        initView();
        initData();


    }




    @Override
    public Resources getResources() {
        Resources resources = super.getResources();    //防止系统字体影响
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Pins fontScale to 1.0 so the system font-size setting does not scale text. With a user
        // scale of 1.3 and density 3.0, scaledDensity would be 3.9; after the reset it is 3.0 ×
        // 1.0 = 3.0.
        if (resources != null && configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)    //API 17
            {
                Configuration config = configuration;

                // On API 17 and later a configuration context supplies Resources built from the
                // adjusted configuration; older versions update the existing Resources in place.
                Context context = createConfigurationContext(config);

                resources = context.getResources();

                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }

        return resources;
    }

    /**
     * Subclasses override this to change the color resource that initOtherData passes to
     * StatusBarCompat.
     */
    protected int getStatusBarColor() {
        return R.color.colorWhite;
    }




    /**
     * 设置进入动画
     */
    @TargetApi(21)
    private void setUpWindowEnterTransitionForLOLLIPOP() {
        if (canUseAndroidLOLLIPOPAnim) {
            Slide transition = new Slide();
            // Bottom type slides the new page in from the bottom; every other type slides in from
            // the right.
            transition.setSlideEdge(mPageJumpType == BOTTOM_JUMP_TYPE ? Gravity.BOTTOM : Gravity.RIGHT);
            transition.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            getWindow().setEnterTransition(transition);
        }
    }


    /**
     * 设置退出动画
     */
    @TargetApi(21)
    private void setUpWindowExitTransitionForLOLLIPOP() {
        if (canUseAndroidLOLLIPOPAnim) {
            Slide transition = new Slide();
            // Exit mirrors the enter edge: bottom type leaves through the top, every other type
            // through the left.
            transition.setSlideEdge(mPageJumpType == BOTTOM_JUMP_TYPE ? Gravity.TOP : Gravity.LEFT);
            transition.setDuration(getResources().getInteger(R.integer.anim_duration_long));
            getWindow().setExitTransition(transition);
        }
    }

    /**
     * 其他部件初始化
     */
    private void initOtherData() {
        if (canUseButterKnife) {
            ButterKnife.bind(this);
        }
        if (canUseStatusBarCompat)
            StatusBarCompat.compat(this, SDKUtils.getColor(this, getStatusBarColor()));
        if (canUseEventBus)
            EventBus.getDefault().register(this);
    }


    /**
     * 初始化对话框控件
     */
    private void initDialog() {
        // Builds an untitled 100×100 dp dialog, centered on a transparent window background, that
        // touching outside cannot dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        Window mWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = RxImageTool.dp2px(100);
        lp.height = RxImageTool.dp2px(100);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(lp);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling the dialog, for example with the back key, cancels every OkGo request tagged
        // with this activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(BaseActivity.this);
            }
        });
    }

    /**
     * 设置页面跳转的动画
     *
     * @param pageJumpType 页面跳转的动画
     */
    public void setPageJumpType(int pageJumpType) {
        mPageJumpType = pageJumpType;
    }

    /**
     * 禁用状态栏着色
     */
    protected void disableStatusBarCompat() {
        // Must be called before super.onCreate, because initOtherData reads the flag there.
        canUseStatusBarCompat = false;
    }

    /**
     * 使用EventBus
     */
    protected void enableEventBus() {
        // Call before super.onCreate so initOtherData registers with EventBus; onDestroy
        // unregisters whenever the flag is set.
        canUseEventBus = true;
    }

    /**
     * 启用隐藏软键盘
     */
    protected void enableHiddenSoftKeyboardOnTouch() {
        // The flag is read on every touch dispatch, so it can be enabled at any point.
        canHiddenSoftKeyboardOnTouch = true;
    }

    /**
     * 禁用黄油刀
     */
    protected void disableButterKnife() {
        // Call before super.onCreate so initOtherData skips ButterKnife.bind.
        canUseButterKnife = false;
    }

    /**
     * 返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the closing animation is chosen. With Lollipop
        // animations on, the window exit Slide is used. Otherwise bottom, right-in and default
        // types each get a resource pair, while ALPHA_ANIMATION_TYPE and unknown values keep the
        // system default.
        super.onBackPressed();
        if (canUseAndroidLOLLIPOPAnim) {
            setUpWindowExitTransitionForLOLLIPOP();
        } else {
            if (mPageJumpType == BOTTOM_JUMP_TYPE) {
                overridePendingTransition(0, R.anim.push_bottom_out);
            } else if (mPageJumpType == RIGHT_IN_LEFT_OUT_TYPE) {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            } else if (mPageJumpType == DEFAULT_JUMP_TYPE) {
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
            }
        }
    }

    /**
     * 开始页面跳转(实现页面动画跳转)
     *
     * @param intent intent
     */
    @Override
    public void startActivity(Intent intent) {
        // The Lollipop path launches with a scene-transition bundle. Otherwise it launches
        // normally, then overrides the transition: bottom type slides up with no exit animation,
        // alpha type fades, and any other value uses right-in/left-out.
        if (canUseAndroidLOLLIPOPAnim) {
            startActivityForLOLLIPOP(intent);
        } else {
            super.startActivity(intent);
            if (mPageJumpType == BOTTOM_JUMP_TYPE) {
                overridePendingTransition(R.anim.push_bottom_in, 0);
            } else if (mPageJumpType == ALPHA_ANIMATION_TYPE) {
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            } else {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * 开始页面跳转
     *
     * @param intent      intent
     * @param requestCode requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Without Lollipop animations, bottom type slides up and every other type, alpha included,
        // uses right-in/left-out.
        super.startActivityForResult(intent, requestCode);
        if (canUseAndroidLOLLIPOPAnim) {
            startActivityForResultForLOLLIPOP(intent, requestCode);
        } else {
            if (mPageJumpType == BOTTOM_JUMP_TYPE) {
                overridePendingTransition(R.anim.push_bottom_in, 0);
            } else {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        }
    }

    /**
     * 开始页面跳转(实现共享View跳转动画)
     *
     * @param intent intent
     */
    public void startActivityTransitionViews(Intent intent, View... views) {
        // Shared-element launches depend only on the platform version, not on
        // canUseAndroidLOLLIPOPAnim; older platforms fall back to the animated startActivity.
        if (SDKUtils.hasLOLLIPOP()) {
            startActivityTransitionViewsForLOLLIPOP(intent, views);
        } else {
            startActivity(intent);
        }

    }

    /**
     * 开始页面跳转
     *
     * @param intent      intent
     * @param requestCode requestCode
     */
    public void startActivityForResultTransitionViews(Intent intent, int requestCode, View... views) {
        if (SDKUtils.hasLOLLIPOP()) {
            startActivityForResultTransitionViewsForLOLLIPOP(intent, requestCode, views);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 针对android 5.0以上实现跳转动画
     *
     * @param intent intent
     */
    @TargetApi(21)
    private void startActivityForLOLLIPOP(Intent intent) {
        super.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }


    /**
     * 针对android 5.0以上实现页面跳转动画
     *
     * @param intent      intent
     * @param requestCode requestCode
     */
    @TargetApi(21)
    private void startActivityForResultForLOLLIPOP(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    /**
     * 针对android 5.0以上实现跳转动画
     *
     * @param intent intent
     * @param views  views
     */
    @TargetApi(21)
    private void startActivityTransitionViewsForLOLLIPOP(Intent intent, View... views) {
        // Each view is paired with its own transition name so the started activity can match
        // shared elements by name. When views is null or empty, the method returns without
        // launching.
        if (views != null && views.length > 0) {
            final Pair<View, String>[] pairs = new Pair[views.length];
            for (int i = 0; i < pairs.length; i++) {
                pairs[i] = Pair.create(views[i], views[i].getTransitionName());
            }
            // Calls the Bundle overload, which does not pass through this class's
            // startActivity(Intent) override.
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
        }
    }

    /**
     * 针对android 5.0以上实现页面跳转动画
     *
     * @param intent      intent
     * @param requestCode requestCode
     * @param views       views
     */
    @TargetApi(21)
    private void startActivityForResultTransitionViewsForLOLLIPOP(Intent intent, int requestCode, View... views) {
        if (views != null && views.length > 0) {
            final Pair<View, String>[] pairs = new Pair[views.length];
            for (int i = 0; i < pairs.length; i++) {
                pairs[i] = Pair.create(views[i], views[i].getTransitionName());
            }
            startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
        }
    }

    /**
     * 清除动画
     *
     * @param view view
     */
    protected void clearTransition(View view) {
        // Clearing the transition name stops the view from being matched as a shared element in
        // later transitions.
        if (SDKUtils.hasLOLLIPOP()) {
            // Transitions (Animation) are implemented in LOLLIPOP or higher versions only.
            view.setTransitionName(null);
        }
    }


    /**
     * 隐藏软键盘
     *
     * @param ev MotionEvent
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a tap begins. The event still goes
        // to super, so the touched view receives it.
        if (canHiddenSoftKeyboardOnTouch && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击位置是否在输入框之外，需要关闭键盘
     *
     * @param v     View
     * @param event MotionEvent
     * @return boolean
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText counts. Example: an EditText at left 40, top 200, 300 wide and
        // 120 high gives right 340 and bottom 320, so a tap at (500, 250) returns true and (100,
        // 250) returns false. A tap exactly at x 40 is outside, because the comparisons are
        // strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token 窗口token
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call; HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
        // a forced request.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /***
     * 打开指定名称的Activity
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Goes through the overridden startActivity, so the jump-type animation applies.
        startActivity(intent);
    }

    /***
     * 利用Bundle实现Activity传值
     */
    public void openActivity(Class<?> cls, Bundle b) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(b);
        startActivity(intent);
    }



    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate and is skipped when EventBus was
        // never enabled.
        if (canUseEventBus)
            EventBus.getDefault().unregister(this);
        RxActivityTool.removeActivity(this);
        super.onDestroy();

    }

    /**
     * 判断是否为手机号
     *
     * @return boolean
     */
    public boolean isMobile(String phoneNumber) {
        // Accepts exactly 11 digits starting with 1. For example 13800000000 matches, while
        // 23800000000 and the 10-digit 1380000000 do not. A null argument throws
        // NullPointerException.
        String regExp = "^[1]\\d{10}$";
        return phoneNumber.matches(regExp);
    }



}
