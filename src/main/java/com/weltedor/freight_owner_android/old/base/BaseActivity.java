/*
 * Serves as a deprecated abstract base for activities: onCreate sets the subclass layout, binds
 * ButterKnife views, builds a shared loading dialog, runs the initView and initData hooks, then
 * styles the system bars and can add a floating button that dials customer service. The
 * startActivity, startActivityForResult and onBackPressed overrides read mPageJumpType to pick
 * transition animations, so setPageJumpType must be called before navigating. Once
 * enableHiddenSoftKeyboardOnTouch is called, dispatchTouchEvent hides the keyboard on a touch-down
 * outside the focused EditText. getResources pins the font scale to 1 so text ignores the system
 * font size.
 */
package com.weltedor.freight_owner_android.old.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxtool.RxImageTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.view.dialog.ProgressDialog;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.utils.WindowUtils;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Chooses the transition used by the navigation overrides; starts as DEFAULT_JUMP_TYPE and is
     * only ever compared against the four constants declared below.
     */
    private int mPageJumpType = DEFAULT_JUMP_TYPE;

    /**
     * Once set by enableHiddenSoftKeyboardOnTouch it stays true for the life of the activity,
     * since nothing here resets it.
     */
    private boolean canHiddenSoftKeyboardOnTouch;

    /**
     * 返回布局资源ID
     */
    public abstract int getLayoutContentId();

    /**
     * Called in onCreate after initView and before initData(Bundle), so views are already bound
     * when it runs.
     */
    public abstract void initData();

    /**
     * Optional hook that receives savedInstanceState, which is null on a fresh start; it runs
     * right after initData().
     */
    public void initData(Bundle bundle) {
    }

    public abstract void initView();

    /**
     * activity是否全屏
     */
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * 是否添加公司的联系方式悬浮按钮
     */
    protected boolean isAddContactCustomerFloat() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int contentId = getLayoutContentId();
        // A non-positive id skips setContentView, leaving the subclass to provide content itself;
        // ButterKnife.bind still runs on whatever content exists.
        if (contentId > 0) {
            setContentView(contentId);
        }
        // Binding must follow setContentView so annotated views can be found, and precede initView
        // so subclasses see bound fields there.
        ButterKnife.bind(this);//设置注解框架
        // Built before the subclass hooks so initView and initData can already show
        // progressDialog.
        initDialog();//初始化loading框
        initView();
        initData();
        initData(savedInstanceState);
        boolean fullScreen = isFullScreen();
        // Bar styling is applied after the hooks, so isFullScreen may depend on state set in them.
        ImmersionBar barBuilder = ImmersionBar.with(this);
        if (fullScreen) {
            barBuilder.hideBar(BarHide.FLAG_HIDE_BAR)
                    .fitsSystemWindows(false);
        } else {
            // Visible bars with fitsSystemWindows true keep content laid out below the status bar;
            // autoDarkModeEnable lets ImmersionBar choose bar icon colours from the bar colours.
            barBuilder.hideBar(BarHide.FLAG_SHOW_BAR)
                    .statusBarColor(R.color.colorAccent)
                    .navigationBarColor(R.color.white)
                    .autoDarkModeEnable(true, 0.3f)
                    .fitsSystemWindows(true);
        }
        barBuilder.init();
        if (isAddContactCustomerFloat()) {
            // The float is added 800 ms later on the main thread rather than during onCreate.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                int screenHeight = WindowUtils.getScreenHeight(this);
                // The float sits 20% of the screen height down from the END|CENTER_VERTICAL
                // anchor; for a 2000 px screen, top is 400 px, and SidePattern.RIGHT snaps it to
                // the right edge.
                int top = (int) (screenHeight * 0.2);
                EasyFloat.with(BaseActivity.this)
                        .setLayout(R.layout.layout_float_customer_service, view -> {
                            view.setOnClickListener(v -> {
                                // Tapping the floating view dials customer service through
                                // CallPhoneUtils.
                                CallPhoneUtils.callCustomerServicePhone(BaseActivity.this);
                            });
                        })
                        .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, top)
                        .setSidePattern(SidePattern.RIGHT)
                        .show();
            }, 800);
        }
    }

    /**
     * Returns the framework content frame that holds the layout set in onCreate.
     */
    protected ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * On any non-default fontScale, sets it to 1, builds a configuration context and returns its
     * resources, and makes scaledDensity equal density so sp converts like dp; at density 3 and
     * fontScale 1.3, scaledDensity becomes 3 rather than about 3.9.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        if (res != null && configuration.fontScale != 1f) {//非默认值
            configuration.fontScale = 1f;
            Context context = createConfigurationContext(configuration);
            res = context.getResources();
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        return res;
    }

    /**
     * Shared loading dialog created in onCreate; it is null before that, so subclass field
     * initialisers cannot use it.
     */
    public ProgressDialog progressDialog;

    /**
     * 加载loading框
     */
    private void initDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        progressDialog.setCanceledOnTouchOutside(false);//点击外部不消失
        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sized to 100 by 100 dp and centred, with a transparent window background so only the
        // dialog layout is drawn.
        attributes.width = RxImageTool.dp2px(100f);
        attributes.height = RxImageTool.dp2px(100F);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Cancelling the dialog aborts OkGo requests tagged with this activity, so requests meant
        // to stop with the loading dialog need this activity as their tag.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                OkGo.getInstance().cancelTag(BaseActivity.this);
            }
        });
    }

    /**
     * Activity跳转动画类型
     */
    public static final int DEFAULT_JUMP_TYPE = 1;
    public static final int BOTTOM_JUMP_TYPE = 2;
    public static final int RIGHT_IN_LEFT_OUT_TYPE = 3;
    public static final int ALPHA_ANIMATION_TYPE = 4;

    /**
     * Accepts any int; values other than the four constants get the slide-from-right pair on
     * startActivity and the system default on back.
     */
    public void setPageJumpType(int pageJumpType) {
        this.mPageJumpType = pageJumpType;
    }

    /**
     * Takes effect from the next touch-down event passed through dispatchTouchEvent.
     */
    protected void enableHiddenSoftKeyboardOnTouch() {
        canHiddenSoftKeyboardOnTouch = true;
    }

    /**
     * The transition is set after super.onBackPressed so it applies to the finish that call
     * starts; ALPHA_ANIMATION_TYPE and unknown values keep the system default.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mPageJumpType == BOTTOM_JUMP_TYPE) {
            overridePendingTransition(0, R.anim.push_bottom_out);
        } else if (mPageJumpType == RIGHT_IN_LEFT_OUT_TYPE) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        } else if (mPageJumpType == DEFAULT_JUMP_TYPE) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (mPageJumpType == BOTTOM_JUMP_TYPE) {
            overridePendingTransition(R.anim.push_bottom_in, 0);
        } else if (mPageJumpType == ALPHA_ANIMATION_TYPE) {
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    /**
     * Unlike startActivity there is no alpha branch, so ALPHA_ANIMATION_TYPE gets the
     * slide-from-right pair here.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (mPageJumpType == BOTTOM_JUMP_TYPE) {
            overridePendingTransition(R.anim.push_bottom_in, 0);
        } else {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture that starts inside the field keeps the
        // keyboard; the event is always passed on to super so normal touch handling continues.
        if (canHiddenSoftKeyboardOnTouch && MotionEvent.ACTION_DOWN == ev.getAction()) {
            View currentFocusView = getCurrentFocus();
            if (isShouldHideKeyboard(currentFocusView, ev)) {
                hideKeyboard(currentFocusView.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window bounds;
     * comparisons are strict, so a touch exactly on an edge counts as outside. A field at (100,
     * 200) sized 300 by 50 keeps the keyboard only for 100 < x < 400 and 200 < y < 250.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null window token skips the call; HIDE_NOT_ALWAYS leaves a keyboard the user opened
        // explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Goes through the overridden startActivity, so the mPageJumpType animation applies; the
     * Bundle overload below does the same after copying the extras into the intent.
     */
    public void openActivity(Class<?> o) {
        Intent intent = new Intent();
        intent.setClass(this, o);
        startActivity(intent);
    }

    public void openActivity(Class<?> o, Bundle bundle) {
        Intent intent = new Intent(this, o);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
