/*
 * Gives subclasses a fixed page shell: a status-bar view, a title bar, optional top and bottom
 * slots, and a content area that sits either with the built-in SmartRefreshLayout or in a plain
 * frame. initLayout wires these in order: the title bar is inflated (custom or default) and
 * styled, then the top hook runs, then rootLayoutId is inflated into one of two page frames, then
 * the bottom hook runs. The refresh helpers all pass through checkSmartRefreshLayout and do
 * nothing but show a debug toast while no refresh layout is held. The page title is written
 * through mTitleBarTitle, which is set automatically for the default bar and through
 * bindPageTitleControl for a custom one.
 */
package com.weltedor.tools.activity;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weltedor.tools.R;
import com.weltedor.tools.action.StatusAction;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 一个标题栏一个内容区
 */
public abstract class NormalActivity extends BaseActivity implements StatusAction {

    /**
     * 标题栏样式
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TITLE_BAR_NORMAL_STYLE, TITLE_BAR_WHITE_STYLE})
    @interface TitleBarStyleCheck {

    }

    /**
     * 标题栏普通样式
     */
    protected static final int TITLE_BAR_NORMAL_STYLE = 1010;

    /**
     * 标题栏白色样式
     */
    protected static final int TITLE_BAR_WHITE_STYLE = 1011;

    /**
     * 标题栏内部按钮个数
     */
    private static final int TITLE_BAR_BUTTON_NUMBER = 2;

    /**
     * 根布局对象
     */
    private ConstraintLayout mRootLayout;

    /**
     * 标题栏最外层布局
     */
    private ShapeLinearLayout mTitleLayout;

    /**
     * 标题栏占位布局
     */
    private FrameLayout mTitleBarPlaceholder;

    /**
     * 当前标题栏布局
     */
    private View mCurrentTitleBarLayout;

    /**
     * 标题栏标题对象
     */
    private TextView mTitleBarTitle;

    /**
     * 刷新控件
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    //返回布局
    protected abstract int rootLayoutId();

    /**
     * Final so that subclasses supply their page through rootLayoutId rather than replacing the
     * shell layout.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_normal;
    }

    @Override
    public final StatusLayout getStatusLayout() {
        // Looked up by id on each call; onDestroy releases the same view.
        return findViewById(R.id.fl_activity_content_layout);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // rootLayoutId must be positive, and 0 or a negative value throws before any view is
        // touched; it is called again in initContentLayout, so it should return the same id each
        // time.
        if(rootLayoutId() <= 0){
            throw new IllegalArgumentException("rootLayoutId参数必须填写布局Id");
        }
        // These fields have to be assigned before initTitleBarLayout, because
        // setTitleBarInternalControls colours mTitleLayout through setTitleBarBackgroundColor.
        mRootLayout = findViewById(R.id.cl_activity_root_layout);
        mTitleLayout = findViewById(R.id.ll_activity_title_layout);
        mTitleBarPlaceholder = findViewById(R.id.fl_activity_title_bar_placeholder);
        ImmersionBar.setStatusBarView(getActivity(), findViewById(R.id.vi_status_bar));
        initTitleBarLayout();
        initContentTopLayout(findViewById(R.id.fl_activity_content_top_layout));
        initContentLayout();
        initContentBottomLayout(findViewById(R.id.fl_activity_content_bottom_layout));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status layout after the base class has finished its own teardown.
        getStatusLayout().release();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // The white bar gets dark status-bar text and the theme-coloured bar gets light text.
        return titleBarStyle() == TITLE_BAR_WHITE_STYLE;
    }

    /**
     * 返回标题栏样式：TITLE_BAR_NORMAL_STYLE为主题色标题栏，TITLE_BAR_WHITE_STYLE为白色标题栏
     */
    @TitleBarStyleCheck
    protected int titleBarStyle() {
        // Defaults to the white bar; overrides should return one of the two style constants that
        // the IntDef annotation allows.
        return TITLE_BAR_WHITE_STYLE;
    }

    /**
     * 返回自定义标题栏布局
     */
    protected int getTitleBarLayoutId() {
        // 0 selects the built-in title bar; a positive layout id is inflated instead.
        return 0;
    }

    /**
     * 初始化标题栏相关布局
     */
    private void initTitleBarLayout() {
        if (getTitleBarLayoutId() > 0) {
            // inflate with a non-null root attaches the layout and returns the root, so
            // mCurrentTitleBarLayout is the placeholder frame, and later findViewById calls search
            // the inflated bar beneath it.
            mCurrentTitleBarLayout = LayoutInflater.from(getContext()).inflate(getTitleBarLayoutId(), mTitleBarPlaceholder);
        } else {
            mCurrentTitleBarLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_activity_title_bar, mTitleBarPlaceholder);
        }
        setTitleBarInternalControls(mCurrentTitleBarLayout);
    }

    /**
     * 返回初始化内容顶部布局方法
     * **注**:当写业务需要在内容顶部添加一些布局时可以重写此方法。
     */
    protected void initContentTopLayout(FrameLayout contentTopLayout) {

    }

    /**
     * 初始化内容区域布局
     * 默认使用内置刷新控件，若isUseInternalRefreshLayout()返回false，
     * 则需通过方法bindRefreshLayout()绑定自定义刷新控件
     */
    private void initContentLayout() {
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.srl_activity_refresh_layout);
        FrameLayout pageLayoutOne = findViewById(R.id.fl_activity_page_layout_one);
        FrameLayout pageLayoutTwo = findViewById(R.id.fl_activity_page_layout_two);
        // With the built-in refresh layout, the content goes into page frame one and
        // mSmartRefreshLayout is set; otherwise the refresh layout is hidden, the content goes
        // into frame two, and mSmartRefreshLayout stays null until bindRefreshLayout is called.
        if (isUseInternalRefreshLayout()) {
            pageLayoutTwo.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mSmartRefreshLayout = smartRefreshLayout;
            configSmartRefreshLayout(mSmartRefreshLayout);
            LayoutInflater.from(getContext()).inflate(rootLayoutId(), pageLayoutOne);
        } else {
            smartRefreshLayout.setVisibility(View.GONE);
            pageLayoutTwo.setVisibility(View.VISIBLE);
            LayoutInflater.from(getContext()).inflate(rootLayoutId(), pageLayoutTwo);
        }
    }

    /**
     * 返回是否使用内部刷新控件状态
     * 重写并返回false即可在业务中使用自定义刷新控件
     */
    protected boolean isUseInternalRefreshLayout() {
        return true;
    }

    /**
     * 配置刷新控件
     */
    private void configSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pure scroll mode lets the layout only over-scroll, without refresh or load-more;
        // setOnRefreshListener and setOnLoadMoreListener switch it off.
        smartRefreshLayout.setEnablePureScrollMode(true);
    }

    /**
     * 检测是否有SmartRefreshLayout绑定
     */
    private boolean checkSmartRefreshLayout() {
        // Each refresh helper below calls this first, so a call made while no refresh layout is
        // held is skipped apart from the debug toast.
        if (mSmartRefreshLayout != null) {
            return true;
        }
        ToastUtils.showDebug("您尚未绑定SmartRefreshLayout控件，当前方法将返回null，请先绑定控件或使用默认实现。");
        return false;
    }

    /**
     * 返回初始化内容底部区域方法
     * **注**:当写业务需要在内容底部添加一些布局时可以重写此方法。
     */
    protected void initContentBottomLayout(FrameLayout contentBottomLayout) {

    }

    /**
     * 设置标题栏内部控件
     *
     * @param titleBarLayout 标题栏布局对象
     */
    @CallSuper
    protected void setTitleBarInternalControls(View titleBarLayout) {
        // The style picks both colours: a white bar with main-colour title text, or a
        // theme-coloured bar with white title text.
        boolean isWhiteTitle = titleBarStyle() == TITLE_BAR_WHITE_STYLE;
        setTitleBarBackgroundColor(OtherUtils.formatColorRes(getContext(), isWhiteTitle ? R.color.c_white : R.color.c_theme));
        // Only the built-in bar is wired here: its title view is found, set from getTitle(), and
        // the left and right button areas are filled. A custom bar has to call
        // bindPageTitleControl for the setPageTitle calls to take effect.
        if (getTitleBarLayoutId() == 0) {
            mTitleBarTitle = titleBarLayout.findViewById(R.id.tv_activity_title);
            mTitleBarTitle.setTextColor(OtherUtils.formatColorRes(getContext(), isWhiteTitle ? R.color.c_main_text_color : R.color.c_white));
            setPageTitle(getTitle());
            configTitleBarLeftButton(titleBarLayout.findViewById(R.id.ll_left_button_area));
            configTitleBarRightButton(titleBarLayout.findViewById(R.id.ll_right_button_area));
        }
    }

    /**
     * 配置左侧按钮数据
     */
    protected void configTitleBarLeftButton(LinearLayout leftButtonArea) {
        // A back button with 9dp of left and 12dp of right padding; its icon is black on the white
        // bar and white on the theme bar, so it contrasts with the background.
        ShapeImageView imageView = createImageButton(WindowUtils.dp2px(getContext(), 9), WindowUtils.dp2px(getContext(), 12), v -> onBackPressed());
        imageView.setImageResource(titleBarStyle() == TITLE_BAR_WHITE_STYLE ? R.mipmap.ic_activity_back_black : R.mipmap.ic_activity_back_white);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // clear is true, so the back button replaces anything already in the left area.
        addButton(leftButtonArea, imageView, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 配置右侧按钮数据
     */
    protected void configTitleBarRightButton(LinearLayout rightButtonArea) {

    }

    /**
     * 设置页面背景
     *
     * @param background 背景对象
     */
    protected final void setPageBackground(Drawable background) {
        // mRootLayout is set in initLayout, so the background methods can only be used after it
        // has run.
        mRootLayout.setBackground(background);
    }

    /**
     * 设置页面背景
     *
     * @param backgroundRes 背景资源id
     */
    protected final void setPageBackground(@DrawableRes int backgroundRes) {
        mRootLayout.setBackgroundResource(backgroundRes);
    }

    /**
     * 设置整体布局焦点状态
     */
    protected final void setFocusableInTouchMode(boolean isFocus) {
        mRootLayout.setFocusableInTouchMode(isFocus);
    }

    /**
     * 设置标题栏背景
     *
     * @param color 背景颜色
     */
    protected final void setTitleBarBackgroundColor(@ColorInt int color) {
        // Only the solid colour of the shape drawable is set before it is applied as the
        // background.
        mTitleLayout.getShapeDrawableBuilder().setSolidColor(color).intoBackground();
    }

    /**
     * 设置是否显示标题栏
     *
     * @param isShow 是否显示
     */
    protected final void setShowTitleBar(boolean isShow) {
        // Only the placeholder holding the inflated bar is toggled; the outer title layout keeps
        // its own visibility.
        mTitleBarPlaceholder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置页面标题
     */
    protected final void setPageTitle(CharSequence title) {
        // While no title view is held, for example a custom bar that is not yet bound, title calls
        // are ignored.
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }
    }

    /**
     * 设置页面标题
     */
    protected final void setPageTitle(@StringRes int titleId) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(titleId);
        }
    }

    /**
     * 外部控件引用内部实现
     *
     * @param resId 控件布局Id
     */
    protected final void bindPageTitleControl(@IdRes int resId) {
        if(getTitleBarLayoutId() > 0){
            // The id is searched beneath the current bar; an id that is not found returns null,
            // fails the instanceof check and reaches the same debug toast.
            View view = mCurrentTitleBarLayout.findViewById(resId);
            if (view instanceof TextView) {
                mTitleBarTitle = (TextView) view;
                setPageTitle(getTitle());
            } else {
                ToastUtils.showDebug("待绑定的控件非TextView及其子类，绑定失败！");
            }
        }else{
            ToastUtils.showDebug("缺省布局标题控件已在内部实现引用，不需要单独绑定！");
        }
    }

    /**
     * 外部控件引用内部实现
     */
    protected final void bindPageTitleControl(TextView titleControl) {
        if(getTitleBarLayoutId() > 0){
            // No type or null check is needed here; binding null simply makes later setPageTitle
            // calls do nothing.
            mTitleBarTitle = titleControl;
            setPageTitle(getTitle());
        }else{
            ToastUtils.showDebug("缺省布局标题控件已在内部实现引用，不需要单独绑定！");
        }
    }

    /**
     * 添加按钮
     *
     * @param buttonArea  按钮区域布局
     * @param button      按钮
     * @param buttonWidth 按钮宽度
     * @param clear       是否先清除布局控件
     */
    protected final void addButton(LinearLayout buttonArea, View button, int buttonWidth, boolean clear) {
        // With clear the area is emptied first, so the button is always added; without it, an area
        // that already holds two children drops the new button silently.
        if (clear) {
            buttonArea.removeAllViews();
        }
        if (buttonArea.getChildCount() >= TITLE_BAR_BUTTON_NUMBER) {
            return;
        }
        // Each button fills the bar's height and is centred, with the width given by the caller.
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(buttonWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonLp.gravity = Gravity.CENTER;
        buttonArea.addView(button, buttonLp);
    }

    /**
     * 创建图片按钮
     *
     * @param leftPadding   左边距
     * @param rightPadding  右边距
     * @param onClickListener 点击事件
     */
    protected final ShapeImageView createImageButton(int leftPadding, int rightPadding, OnClickListener onClickListener) {
        ShapeImageView imageView = new ShapeImageView(getContext());
        // Only horizontal padding is set; the transparent background turns to a light black tint
        // while pressed, as touch feedback.
        imageView.setPadding(leftPadding, 0, rightPadding, 0);
        imageView.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_transparent))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_black10))
                .intoBackground();
        imageView.setOnClickListener(onClickListener);
        return imageView;
    }

    /**
     * 创建文字按钮
     *
     * @param leftPadding   左边距
     * @param rightPadding  右边距
     * @param onClickListener 点击事件
     */
    protected final ShapeTextView createTextButton(int leftPadding, int rightPadding, OnClickListener onClickListener) {
        ShapeTextView textView = new ShapeTextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(leftPadding, 0, rightPadding, 0);
        // setTextSize with a plain float uses sp units, so this is 13sp.
        textView.setTextSize(13f);
        textView.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_transparent))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_black10))
                .intoBackground();
        textView.setOnClickListener(onClickListener);
        return textView;
    }

    /**
     * 外部引用控件，进行初始化操作
     */
    protected final void bindRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // This works only when the built-in refresh layout is turned off. It also applies the
        // default configuration, which turns pure scroll mode back on, so listeners have to be set
        // after binding.
        if (!isUseInternalRefreshLayout()) {
            mSmartRefreshLayout = smartRefreshLayout;
            configSmartRefreshLayout(mSmartRefreshLayout);
        } else {
            ToastUtils.showDebug("缺省刷新控件已在内部实现引用，不需要单独绑定！");
        }
    }

    /**
     * 返回实际刷新控件
     */
    @Nullable
    protected final SmartRefreshLayout getRefreshLayout() {
        // Returns null, after the debug toast, when no refresh layout is held.
        if (checkSmartRefreshLayout()) {
            return mSmartRefreshLayout;
        }
        return null;
    }

    /**
     * 设置刷新控件是否显示
     */
    protected final void setRefreshLayoutVisibility(boolean isShow) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新控件开始刷新操作
     */
    protected final void autoRefresh() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 设置刷新控件刷新监听事件
     */
    protected final void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        if (checkSmartRefreshLayout()) {
            // Pure scroll mode is turned off so that the pull-to-refresh gesture can reach the
            // listener.
            mSmartRefreshLayout.setEnablePureScrollMode(false);
            mSmartRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * 设置刷新控件刷新成功操作
     */
    protected final void finishRefreshSuccess() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 设置刷新控件刷新失败操作
     */
    protected final void finishRefreshFailure() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishRefresh(false);
        }
    }

    /**
     * 设置刷新控件刷新成功后直接展示无更多数据状态
     * 开启此状态后加载数据将直接展示没有更多数据状态
     */
    protected final void finishRefreshWithNoMoreData() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishRefreshWithNoMoreData();
        }
    }

    /**
     * 设置刷新控件加载更多监听事件
     */
    protected final void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        // Passes false, so content shorter than the screen does not trigger load-more.
        setOnLoadMoreListener(false, onLoadMoreListener);
    }

    /**
     * 设置刷新控件加载更多监听事件
     *
     * @param isEnableLoadMoreWhenContentNotFull true ：即使内容没有充满屏幕也触发加载更多
     *                                           false : 内容不满一页时不触发加载更多
     */
    protected final void setOnLoadMoreListener(boolean isEnableLoadMoreWhenContentNotFull, OnLoadMoreListener onLoadMoreListener) {
        if (checkSmartRefreshLayout()) {
            // Like setOnRefreshListener, this turns pure scroll mode off, so the load-more gesture
            // can reach the listener.
            mSmartRefreshLayout.setEnablePureScrollMode(false);
            mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(isEnableLoadMoreWhenContentNotFull);
            mSmartRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        }
    }

    /**
     * 设置刷新控件加载更多
     */
    protected final void autoLoadMore() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.autoLoadMore();
        }
    }

    /**
     * 设置刷新控件加载更多成功操作
     */
    protected final void finishLoadMoreSuccess() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置刷新控件加载更多失败操作
     */
    protected final void finishLoadMoreFailure() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 设置刷新控件加载更多成功展示没有更多数据状态
     * 设置此状态后，继续加载数据将展示没有更多数据状态
     */
    protected final void finishLoadMoreWithNoMoreData() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 重置无更多数据状态
     */
    protected final void resetNoMoreData() {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.resetNoMoreData();
        }
    }

    /**
     * 设置是否在列表滚动到底部时自动加载更多
     */
    protected final void setEnableAutoLoadMore(boolean enable) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setEnableAutoLoadMore(enable);
        }
    }

    protected final void setEnableFooterFollowWhenNoMoreData(boolean enable) {
        if (checkSmartRefreshLayout()) {
            // This and the helpers below are thin pass-throughs to SmartRefreshLayout, guarded in
            // the same way.
            mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(enable);
        }
    }

    protected final void setEnableOverScrollDrag(boolean enable) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setEnableOverScrollDrag(enable);
        }
    }

    /**
     * 是否启用刷新功能
     */
    protected final void setEnableRefresh(boolean enable) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setEnableRefresh(enable);
        }
    }

    /**
     * 是否启用加载更多功能
     */
    protected final void setEnableLoadMore(boolean enable) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setEnableLoadMore(enable);
        }
    }

    /**
     * 设置刷新控件刷新头部
     * 在需要动态设置刷新头部时使用此方法
     */
    protected final void setRefreshHeader(RefreshHeader refreshHeader) {
        if (checkSmartRefreshLayout()) {
            mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        }
    }

    /**
     * 设置刷新控件刷新头部
     * 在需要动态设置刷新头部时使用此方法
     */
    protected final void setRefreshHeader(RefreshHeader refreshHeader, int width, int height) {
        if (checkSmartRefreshLayout()) {
            // The width and height are passed straight to SmartRefreshLayout with the header.
            mSmartRefreshLayout.setRefreshHeader(refreshHeader, width, height);
        }
    }

}
