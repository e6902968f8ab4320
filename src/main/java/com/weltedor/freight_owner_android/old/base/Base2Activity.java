/*
 * Base activity that builds every screen inside one fixed frame: a status bar placeholder, a title
 * bar, top, content and bottom frames, and an optional pull-to-refresh layout around the subclass
 * layout. The final onCreate fixes the order: EventBus registration, the preInitLayout hook, frame
 * building in initLayout, then the subclass hooks initView and initCreate. Flags such as
 * setStatusBarOverlayContentArea, setTitleLayoutStyle and setUseInternalRefreshLayout are read
 * while the frame is built, so they only take effect when set in preInitLayout. The class also
 * hides the soft keyboard on navigation and outside taps, maps request codes to result callbacks,
 * and wraps an SVProgressHUD for loading and tip dialogs.
 */
package com.weltedor.freight_owner_android.old.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.listener.OnDismissListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.action.EventAction;
import com.weltedor.freight_owner_android.old.action.HandlerAction;
import com.weltedor.freight_owner_android.old.config.StyleConfig;
import com.weltedor.freight_owner_android.old.eventbus.RefreshDataEvent;
import com.weltedor.freight_owner_android.old.listener.OnActivityCallbackListener;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.utils.WindowUtils;

import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply getLayoutId, initView and initCreate; onCreate is final, so the build
 * order below always applies.
 */
@Deprecated
public abstract class Base2Activity extends AppCompatActivity implements HandlerAction, EventAction {

    private static final String BASE_TAG = "Base2Activity";

    protected static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    protected static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Created in initLayout, then passed to initView and returned by getImmersionBar; it is null
     * before initLayout runs.
     */
    private ImmersionBar mImmersionBar;
    private ConstraintLayout mRootLayout;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Its background is painted by setTitleBarBackgroundColor for both the default and a custom
     * title bar.
     */
    private ShapeLinearLayout mTitleBarArea;
    /**
     * Receives the inflated title bar layout; setShowTitleBar toggles it, and overlay mode hides
     * it.
     */
    private FrameLayout mTitleBarPlaceholder;

    /**
     * inflate with a parent attaches the layout and returns that parent, so this holds the
     * placeholder; findViewById on it still searches the inflated title bar.
     */
    private View mCurrentTitleBarLayout;

    /**
     * These views are only looked up for the default title bar (getTitleBarLayoutId() == 0); with
     * a custom layout the title stays null until bindPageTitleControl is called.
     */
    private TextView mTitleBarTitle;
    private LinearLayout mTitleBarLeftButton;
    private LinearLayout mTitleBarRightButton;

    private ShapeImageView mNormalBack;
    private ShapeTextView mNormalBackWithText;

    /**
     * Read once in initContentLayout, so changing it after initLayout has no effect;
     * setStatusBarOverlayContentArea clears it.
     */
    private boolean mUseInternalRefreshLayout = true;
    /**
     * Cleared when the left buttons are replaced, after which the back style and back text setters
     * do nothing.
     */
    private boolean mUsedNormalBackPressStyle = true;

    /**
     * Built at the end of initLayout; every show and dismiss method dereferences it, so none can
     * be called from preInitLayout.
     */
    private SVProgressHUD mStatusDialog;

    private boolean mStatusBarOverlayContentArea = false;
    /**
     * Only the value 1012 changes behaviour: dark status bar text plus the black back icon; any
     * other value keeps light text and the white icon.
     */
    private int mStatusBarStyle = 1011;

    /**
     * Created lazily by the callback overload of startActivityForResult; entries are removed once
     * their result is delivered.
     */
    private SparseArray<OnActivityCallbackListener> mOnActivityCallbackListeners;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration needs at least one @Subscribe method, which updateData provides; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Runs before any view exists, which makes it the only place where layout flags still
        // affect the frame.
        preInitLayout();

        initLayout();
        initView(mImmersionBar);
        initCreate(savedInstanceState);

        // The floating customer service button is added 800 ms after creation, docked to the right
        // edge, and places a phone call when tapped.
        if (isAddContactCustomerFloat()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Vertical offset is 20% of the screen height, for example 0.2 × 2000 px = 400 px.
                int y = (int) (WindowUtils.getScreenHeight(getContext()) * 0.2);
                EasyFloat.with(getActivity())
                        .setLayout(R.layout.layout_float_customer_service, view ->
                                view.setOnClickListener(v -> CallPhoneUtils.callCustomerServicePhone(getActivity())))
                        .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, y)
                        .setSidePattern(SidePattern.RIGHT)
                        .show();
            }, 800);
        }
    }

    @Override
    protected void onPause() {
        // 界面切换时隐藏输入法，与 startActivity 和 finish 中的处理一致。
        super.onPause();
        // 界面切换时隐藏输入法
        HiddenUtils.hidden(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallbacksAndMessages();

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Reverse slide that mirrors push_right_in/push_left_out used when starting screens;
        // setActivityResult and setBackPressListener use the same pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns the newest one when an
        // existing instance is reused.
        setIntent(intent);
    }

    /**
     * Final so that every launch hides the keyboard first and then applies the forward slide
     * animation.
     */
    @Override
    public final void startActivity(Intent intent) {
        // 跳转界面时隐藏软键盘
        HiddenUtils.hidden(this);
        super.startActivity(intent);
        // 设置跳转动画
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * The callback overload below also ends up here, so it gets the same keyboard hiding and
     * animation.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // 跳转界面时隐藏软键盘
        HiddenUtils.hidden(this);
        super.startActivityForResult(intent, requestCode);
        // 设置跳转动画
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * Callback-based launch: a random request code is mapped to the listener, and onActivityResult
     * looks it up there. If the same code is drawn while an earlier one is still pending, put
     * replaces the earlier listener.
     */
    public final void startActivityForResult(Intent intent, OnActivityCallbackListener listener) {
        if (mOnActivityCallbackListeners == null) {
            mOnActivityCallbackListeners = new SparseArray<>(1);
        }

        Random random = new Random();
        // 请求码必须在 2 的 16 次幂以内
        int requestCode = random.nextInt((int) Math.pow(2, 16));
        mOnActivityCallbackListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only codes registered through the callback overload are consumed here; every result is
        // still passed to super afterwards.
        if (mOnActivityCallbackListeners != null) {
            OnActivityCallbackListener listener = mOnActivityCallbackListeners.get(requestCode);
            if (listener != null) {
                listener.onActivityResult(resultCode, data);
                // Removed after delivery, so each listener fires at most once.
                mOnActivityCallbackListeners.remove(requestCode);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes with no result data.
     */
    public final void setActivityResult(int resultCode) {
        setActivityResult(null, resultCode);
    }

    /**
     * Finishes with RESULT_OK.
     */
    public final void setActivityResult(Intent data) {
        setActivityResult(data, RESULT_OK);
    }

    /**
     * Sets the result before finish so the caller receives it, then plays the closing slide.
     */
    public final void setActivityResult(Intent data, int resultCode) {
        setResult(resultCode, data);
        finish();
        // 设置跳转动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Final so every finish, including the one in setActivityResult, also hides the soft keyboard.
     */
    @Override
    public final void finish() {
        super.finish();
        // 销毁界面时隐藏软键盘
        HiddenUtils.hidden(this);
    }

    /**
     * 适应系统字体的大小，不随着系统字体的大小而改变
     *
     * @return Resources
     */
    @Override
    public final Resources getResources() {
        // Forces a font scale of 1.0, so sp sizes ignore the system font size setting. With
        // fontScale 1.3, the config is reset to 1.0 and the resources come from a context built on
        // that configuration.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        if (res != null && 1.0f != config.fontScale) {
            config.fontScale = 1.0f;
            res = createConfigurationContext(config).getResources();
            // With fontScale now 1.0, scaledDensity equals density, so 1 sp converts like 1 dp.
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    /**
     * 点击空白区域自动隐藏软键盘
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, once per gesture; super still dispatches the event, so the
        // tap reaches its target as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideKeyboard(view, ev)) {
                HiddenUtils.hideOneInputMethod(this, view);
                // Clearing focus means later taps find no focused EditText, so they don't hide the
                // keyboard again.
                view.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏软键盘：焦点为EditText且点击位置在其区域之外
     */
    private boolean isShouldHideKeyboard(View view, MotionEvent event) {
        // instanceof is false for null, so a missing focus view returns false and clearFocus in
        // dispatchTouchEvent never runs on null.
        if ((view instanceof EditText)) {
            //获取EditText的位置
            int[] leftTop = {0, 0};
            // Location is in window coordinates, the same frame as the activity-level touch
            // coordinates it is compared with.
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            //判断点击事件的坐标是否在EditText的区域内
            return event.getX() <= left || event.getX() >= right || event.getY() <= top || event.getY() >= bottom;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(RefreshDataEvent event) {
    }

    /**
     * Subclasses return true to get the floating customer service button in onCreate.
     */
    protected boolean isAddContactCustomerFloat() {
        return false;
    }

    private void initLayout() {
        // Zero or negative ids are rejected before any content is set.
        if (getLayoutId() <= 0) {
            throw new IllegalArgumentException("getLayoutId参数必须填写布局Id");
        }
        // activity_base2 supplies the frame ids looked up below; the subclass layout is inflated
        // later into fl_content_layout.
        setContentView(R.layout.activity_base2);

        mRootLayout = findViewById(R.id.cl_root_layout);
        mTitleBarArea = findViewById(R.id.sll_title_layout);

        View mStatusBarPlaceholder = findViewById(R.id.vi_status_bar_placeholder);
        mTitleBarPlaceholder = findViewById(R.id.fl_title_bar_placeholder);

        mImmersionBar = ImmersionBar.with(this);
        // In overlay mode both placeholders are gone, so content draws under the status bar and
        // the title bar is hidden. Otherwise ImmersionBar uses the placeholder as the status bar
        // spacer.
        if (mStatusBarOverlayContentArea) {
            mStatusBarPlaceholder.setVisibility(View.GONE);
            mTitleBarPlaceholder.setVisibility(View.GONE);
        } else {
            mImmersionBar.statusBarView(mStatusBarPlaceholder);
        }
        // Dark status bar text only for style 1012; 0.4f is the alpha ImmersionBar uses when dark
        // text is unsupported.
        mImmersionBar.statusBarDarkFont(mStatusBarStyle == 1012, 0.4f)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true, 0.3f)
                .init();

        // The title bar is built before the content frames, and the subclass hooks see a finished
        // title bar.
        initTitleBarLayout();

        FrameLayout flContentTopLayout = findViewById(R.id.fl_content_top_layout);
        // The top and bottom frames go to overridable hooks; by default they stay empty.
        initContentTopLayout(flContentTopLayout);

        FrameLayout mContentLayout = findViewById(R.id.fl_content_layout);
        initContentLayout(mContentLayout);

        FrameLayout flContentBottomLayout = findViewById(R.id.fl_content_bottom_layout);
        initContentBottomLayout(flContentBottomLayout);

        // Created last, so HUD methods work from initView onwards.
        mStatusDialog = new SVProgressHUD(getContext());
    }

    private void initTitleBarLayout() {
        // A positive custom id replaces the default title bar layout; zero or negative falls back
        // to the default.
        if (getTitleBarLayoutId() > 0) {
            mCurrentTitleBarLayout = LayoutInflater.from(this).inflate(getTitleBarLayoutId(), mTitleBarPlaceholder);
        } else {
            mCurrentTitleBarLayout = LayoutInflater.from(this).inflate(R.layout.layout_old_activity_title_bar, mTitleBarPlaceholder);
        }
        setTitleBarInternalControls(mCurrentTitleBarLayout);
    }

    private void initContentLayout(FrameLayout mContentLayout) {
        // Nesting is content frame → SmartRefreshLayout → inner FrameLayout → subclass layout; the
        // inner frame gives the refresh layout one content child whatever root the subclass layout
        // has.
        if (mUseInternalRefreshLayout) {
            mSmartRefreshLayout = new SmartRefreshLayout(getContext());
            configSmartRefreshLayout(mSmartRefreshLayout);
            mContentLayout.addView(mSmartRefreshLayout, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

            FrameLayout mContentInnerLayout = new FrameLayout(getContext());
            mSmartRefreshLayout.addView(mContentInnerLayout, new SmartRefreshLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            LayoutInflater
                    .from(getContext())
                    .inflate(getLayoutId(), mContentInnerLayout);
        } else {
            // Without the refresh layout, the subclass layout goes directly into the content
            // frame, and getRefreshLayout stays null unless bindRefreshLayout is called.
            LayoutInflater.from(getContext()).inflate(getLayoutId(), mContentLayout);
        }
    }

    private void configSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 默认纯净的滚动模式
        smartRefreshLayout.setEnablePureScrollMode(true);
    }

    /**
     * Hook for the frame above the content; empty by default.
     */
    protected void initContentTopLayout(FrameLayout mContentTopLayout) {

    }

    /**
     * Hook for the frame below the content; empty by default.
     */
    protected void initContentBottomLayout(FrameLayout mContentBottomLayout) {

    }

    protected abstract int getLayoutId();

    /**
     * Place to call the flag setters that must run before the frame is built.
     */
    protected void preInitLayout() {}

    protected abstract void initView(ImmersionBar mImmersionBar);

    protected abstract void initCreate(Bundle savedInstanceState);

    /**
     * Null until initLayout has run.
     */
    public final ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    /**
     * Must be called in preInitLayout. It also switches off the internal refresh layout, and
     * setUseInternalRefreshLayout can no longer turn it back on.
     */
    protected final void setStatusBarOverlayContentArea() {
        mStatusBarOverlayContentArea = true;
        mUseInternalRefreshLayout = false;
    }

    /**
     * Zero selects the default title bar; a positive id selects a custom one. Many setters below
     * check this value.
     */
    protected int getTitleBarLayoutId() {
        return 0;
    }

    /**
     * The background colour applies to every title bar; the view lookups and styling only run for
     * the default one. Overrides that skip super leave those views null.
     */
    protected void setTitleBarInternalControls(@NonNull View mParent) {
        setTitleBarBackgroundColor(StyleConfig.TITLE_BAR_BG_COLOR);

        if (getTitleBarLayoutId() == 0) {
            mTitleBarLeftButton = mParent.findViewById(R.id.ll_left_button_area);
            mTitleBarRightButton = mParent.findViewById(R.id.ll_right_button_area);

            mTitleBarTitle = mParent.findViewById(R.id.tv_activity_title);

            mNormalBack = mParent.findViewById(R.id.iv_activity_back);
            // Both back views call setBackPressListener, so overriding that method changes what
            // they do.
            mNormalBack.setOnClickListener(v -> setBackPressListener());

            mNormalBackWithText = mParent.findViewById(R.id.tv_activity_back);
            mNormalBackWithText.setOnClickListener(v -> setBackPressListener());

            setTitleBarStyle(mStatusBarStyle);
            setPageTitle(getTitle());
            // 1022 starts with the icon-only back button.
            setBackShowStyle(1022);
        }
    }

    private void setTitleBarStyle(int titleStyle) {
        if (getTitleBarLayoutId() == 0) {
            // For example, the default style 1011 gives the white icon and white text; 1012 gives
            // the black icon and #333333 text.
            if (titleStyle != 1012) {
                setBackIconAndTitleTextColor(R.mipmap.icon_activity_back_white, 0xFFFFFFFF);
            } else {
                setBackIconAndTitleTextColor(R.mipmap.icon_activity_back_black, 0xFF333333);
            }
        }
    }

    private void setBackIconAndTitleTextColor(@DrawableRes int backResId, @ColorInt int textColor) {
        mTitleBarTitle.setTextColor(textColor);
        mNormalBack.setImageResource(backResId);
        Drawable icon = AppCompatResources.getDrawable(this, backResId);
        // setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
        // minimum size; requireNonNull throws if the resource doesn't load.
        Objects.requireNonNull(icon).setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mNormalBackWithText.setCompoundDrawables(icon, null, null, null);
        mNormalBackWithText.setTextColor(textColor);
    }

    /**
     * Default back action for the title bar buttons: finish with the closing slide.
     */
    protected void setBackPressListener() {
        finish();
        // 设置跳转动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    protected final void setPageBackground(Drawable drawable) {
        // The root layout spans the whole page, status bar area included.
        mRootLayout.setBackground(drawable);
    }

    protected final void setPageBackground(@DrawableRes int resId) {
        mRootLayout.setBackgroundResource(resId);
    }

    protected final void setTitleBarBackgroundColor(@ColorInt int solidColor) {
        // The colour is applied through the shape builder; intoBackground rebuilds the background.
        mTitleBarArea.getShapeDrawableBuilder()
                .setSolidColor(solidColor)
                .intoBackground();
    }

    protected final void setShowTitleBar(boolean isShow) {
        // In overlay mode the placeholder is already gone, so the call does nothing.
        if (!mStatusBarOverlayContentArea) {
            mTitleBarPlaceholder.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected final void setTitleLayoutStyle(int titleLayoutStyle) {
        // Read in initLayout and setTitleBarInternalControls, so it only takes effect when called
        // in preInitLayout.
        mStatusBarStyle = titleLayoutStyle;
    }

    protected final void bindPageTitleControl(@IdRes int viewId) {
        // Only for custom title bars; an id that isn't a TextView is ignored. The activity title
        // is applied right away.
        if (getTitleBarLayoutId() > 0) {
            View view = mCurrentTitleBarLayout.findViewById(viewId);
            if (view instanceof TextView) {
                mTitleBarTitle = (TextView) view;
                setPageTitle(getTitle());
            }
        }
    }

    protected final void bindPageTitleControl(TextView tvPageTitle) {
        if (getTitleBarLayoutId() > 0) {
            // Same binding with a TextView the subclass already holds.
            mTitleBarTitle = tvPageTitle;
            setPageTitle(getTitle());
        }
    }

    protected final void setPageTitle(CharSequence title) {
        // Null-safe: custom title bars with no bound title view ignore it.
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }
    }

    protected final void setPageTitle(@StringRes int resId) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(resId);
        }
    }

    protected final void setBackShowStyle(int backShowStyle) {
        if (getTitleBarLayoutId() == 0 && mUsedNormalBackPressStyle) {
            // 1021 hides both back views, 1023 shows only the text back, and 1022 or any other
            // code shows only the icon back.
            switch (backShowStyle) {
                case 1021:
                    mNormalBack.setVisibility(View.GONE);
                    mNormalBackWithText.setVisibility(View.GONE);
                    break;
                case 1023:
                    mNormalBack.setVisibility(View.GONE);
                    mNormalBackWithText.setVisibility(View.VISIBLE);
                    break;
                case 1022:
                default:
                    mNormalBack.setVisibility(View.VISIBLE);
                    mNormalBackWithText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    protected final void setNormalBackText(CharSequence text) {
        // Skipped for custom title bars or after the left buttons were replaced, when the back
        // text view is null.
        if (getTitleBarLayoutId() == 0 && mUsedNormalBackPressStyle) {
            mNormalBackWithText.setText(text);
        }
    }

    protected final void setNormalBackText(@StringRes int resId) {
        if (getTitleBarLayoutId() == 0 && mUsedNormalBackPressStyle) {
            mNormalBackWithText.setText(resId);
        }
    }

    protected final void addButton(int buttonPosition, View mButtonView,
                                   int buttonWidth, boolean usedCoverControl) {
        // 1051 selects the left container; any other value selects the right one.
        LinearLayout mButtonLayout = buttonPosition == 1051 ? mTitleBarLeftButton : mTitleBarRightButton;
        int mButtonCount = mButtonLayout.getChildCount();
        // A container with two or more children takes no more views, so the call returns without
        // adding.
        if (mButtonCount >= 2) {
            return;
        }
        // Clearing the left side also disables the built-in back views; see
        // removeTitleBarButtonControls.
        if (usedCoverControl) {
            removeTitleBarButtonControls(buttonPosition);
        }
        // Width comes from the caller; height fills the title bar, with the view centred.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(buttonWidth, MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mButtonLayout.addView(mButtonView, mLayoutParams);
    }

    /**
     * Only horizontal padding is set, so the image fills the bar height; pressing shows a
     * translucent black background.
     */
    protected final ShapeImageView createImageButton(@Px int start, @Px int end, View.OnClickListener mClickListener) {
        ShapeImageView mImageView = new ShapeImageView(this);
        mImageView.setPadding(start, 0, end, 0);
        mImageView.getShapeDrawableBuilder()
                .setSolidPressedColor(0x33000000)
                .intoBackground();
        mImageView.setOnClickListener(mClickListener);
        return mImageView;
    }

    /**
     * Same as createImageButton, with the text centred.
     */
    protected final ShapeTextView createTextButton(@Px int start, @Px int end, View.OnClickListener mClickListener) {
        ShapeTextView mTextView = new ShapeTextView(this);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(start, 0, end, 0);
        mTextView.getShapeDrawableBuilder()
                .setSolidPressedColor(0x33000000)
                .intoBackground();
        mTextView.setOnClickListener(mClickListener);
        return mTextView;
    }

    private void removeTitleBarButtonControls(int buttonPosition) {
        if (buttonPosition == 1051) {
            // Nulling the back views and clearing the flag stops setBackShowStyle and
            // setNormalBackText from touching removed views.
            mUsedNormalBackPressStyle = false;
            mTitleBarLeftButton.removeAllViews();
            mNormalBack = null;
            mNormalBackWithText = null;
        } else {
            mTitleBarRightButton.removeAllViews();
        }
    }

    protected final void setUseInternalRefreshLayout(boolean useInternalRefreshLayout) {
        // Ignored in overlay mode; it only matters before initLayout, when initContentLayout reads
        // the flag.
        if (!mStatusBarOverlayContentArea) {
            mUseInternalRefreshLayout = useInternalRefreshLayout;
        }
    }

    /**
     * Only accepted when the internal layout is off; the layout gets pure scroll mode, and every
     * refresh helper below then acts on it.
     */
    protected final void bindRefreshLayout(SmartRefreshLayout mSmartRefreshLayout) {
        if (!mUseInternalRefreshLayout) {
            this.mSmartRefreshLayout = mSmartRefreshLayout;
            configSmartRefreshLayout(mSmartRefreshLayout);
        }
    }

    protected final SmartRefreshLayout getRefreshLayout() {
        // Null when neither the internal layout was built nor one was bound.
        return mSmartRefreshLayout == null ? null : mSmartRefreshLayout;
    }

    protected final void setRefreshLayoutGone(boolean hidden) {
        // Like every refresh helper below, it does nothing when no refresh layout exists.
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    protected final void autoRefresh() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.autoRefresh();
    }

    protected final void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Pure scroll mode is turned off first; otherwise pull-to-refresh would not trigger.
        mSmartRefreshLayout.setEnablePureScrollMode(false);
        mSmartRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }

    protected final void finishRefreshSuccess() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh();
    }

    protected final void finishRefreshFailure() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishRefresh(false);
    }

    protected final void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        // Defaults to no load-more when the content doesn't fill the screen.
        setOnLoadMoreListener(false, mOnLoadMoreListener);
    }

    protected final void setOnLoadMoreListener(boolean enableContentNotFull, OnLoadMoreListener mOnLoadMoreListener) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Turns off pure scroll mode, as setOnRefreshListener does.
        mSmartRefreshLayout.setEnablePureScrollMode(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(enableContentNotFull);
        mSmartRefreshLayout.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    protected final void autoLoadMore() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.autoLoadMore();
    }

    protected final void finishLoadMoreSuccess() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishLoadMore();
    }

    protected final void finishLoadMoreFailure() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishLoadMore(false);
    }

    protected final void finishLoadMoreWithNoMoreData() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        // Loading stays in the no-more-data state until resetNoMoreData is called.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    protected final void resetNoMoreData() {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.resetNoMoreData();
    }

    protected final void setEnableAutoLoadMore(boolean autoLoadMore) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.setEnableAutoLoadMore(autoLoadMore);
    }

    protected final void setEnableFooterFollowWhenNoMoreData(boolean followWhenNoMoreData) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(followWhenNoMoreData);
    }

    protected final void setEnableOverScrollDrag(boolean overScrollDrag) {
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.setEnableOverScrollDrag(overScrollDrag);
    }

    public final void showLoading() {
        // 默认加载提示文字。
        showLoading("正在加载......");
    }

    public final void showLoading(String showMessage) {
        // Does nothing while any HUD is showing, so use setLoadingText to change the message. The
        // dismiss listener is cleared so a listener left from an earlier tip doesn't fire.
        if (!mStatusDialog.isShowing()) {
            mStatusDialog.setOnDismissListener(null);
            mStatusDialog.showWithStatus(showMessage);
        }
    }

    public final void setLoadingText(String loadingText) {
        // Only updates a HUD that is already showing.
        if (mStatusDialog.isShowing()) {
            mStatusDialog.setText(loadingText);
        }
    }

    public final void showSuccessTips(String successTips, OnDismissListener dismiss) {
        // Any open HUD is closed at once, so the tip replaces it; the listener runs when the tip
        // is dismissed.
        if (mStatusDialog.isShowing()) {
            mStatusDialog.dismissImmediately();
        }
        mStatusDialog.setOnDismissListener(dismiss);
        mStatusDialog.showSuccessWithStatus(successTips);
    }

    public final void showErrorTips(String errorTips, OnDismissListener dismiss) {
        // Same replacement and listener rules as showSuccessTips.
        if (mStatusDialog.isShowing()) {
            mStatusDialog.dismissImmediately();
        }
        mStatusDialog.setOnDismissListener(dismiss);
        mStatusDialog.showErrorWithStatus(errorTips);
    }

    @Deprecated
    public final void showInfoTips(String infoTips, OnDismissListener dismiss) {
        if (mStatusDialog.isShowing()) {
            mStatusDialog.dismissImmediately();
        }
        mStatusDialog.setOnDismissListener(dismiss);
        mStatusDialog.showInfoWithStatus(infoTips);
    }

    public final void dismissLoading() {
        // Safe to call when nothing is showing; the HUD's own dismissal also fires any tip
        // listener.
        if (mStatusDialog.isShowing()) {
            mStatusDialog.dismiss();
        }
    }

    /**
     * Returns this typed as Base2Activity, as used by the float window setup in onCreate.
     */
    protected final Base2Activity getActivity() {
        return this;
    }

    /**
     * Returns this as a Context for view and dialog construction.
     */
    protected final Context getContext() {
        return this;
    }
}
