/*
 * Fragment base class that sets up its views as soon as the view exists but loads data only on the
 * first onResume after each view creation, and tells later resumes apart by where they came from.
 * onAttach caches the host activity and onDetach clears it, and every helper that forwards to the
 * host reads that cached field. onCreateView inflates getLayoutId(), and onViewCreated keeps the
 * root view and calls initView(). The first onResume then calls initData() and
 * onFragmentResume(true), and later resumes call onActivityResume() or onFragmentResume(false).
 * onDestroyView resets the loaded flag so that a recreated view loads its data again, and the
 * fragment stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.weltedor.tools.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.tools.action.HandlerAction;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：懒加载（第一次可见时才初始化控件和数据）
 *
 * @param <A> 依附的 Activity 类型
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements HandlerAction, View.OnClickListener {

    /**
     * Activity 对象
     */
    private A mActivity;

    /**
     * 根布局
     */
    private View mView;

    /**
     * 当前是否加载过
     */
    private boolean mLoading;

    /**
     * The cast to A erases to its bound, BaseActivity, so hosting this fragment in any other
     * activity throws ClassCastException here, at attach time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 获得全局的 Activity
        mActivity = (A) requireActivity();
    }

    /**
     * Clearing the field turns the host-forwarding helpers that null-check it (finish,
     * showLoading, dismissLoading) into no-ops once the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a second onCreate on this instance; updateData gives every subclass at least one
        // @Subscribe method, which register requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view needs its data loaded again, so the next onResume takes the first-time path.
        mLoading = false;
        // With no positive layout id no view is returned, so the framework never calls
        // onViewCreated and initView() is not invoked for such a fragment.
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored here because getView() and findViewById read this field rather than the
        // framework's view.
        mView = view;
        if (isStatusBarEnabled()) {
            setTitleBarImmersion();
        }
        // 控件在视图创建后就初始化（子类的 onResume 可能先于 super.onResume 用到控件），数据在首次可见时才加载
        initView();
    }

    /**
     * Pending handler callbacks are removed with the view, so none of them runs against views that
     * are being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        removeCallbacksAndMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so RefreshDataEvent is delivered
        // for the whole life of the fragment instance, including while its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次可见时重新设置沉浸式状态栏（多个 Fragment 的状态栏样式可能不同）
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont(), 0.2f).init();
        }
        // The first resume after a view is created loads the data and reports first=true, then
        // returns so that it is never also reported as an activity resume.
        if (!mLoading) {
            mLoading = true;
            initData();
            onFragmentResume(true);
            return;
        }
        // Later resumes are split by the host's lifecycle state: while the host activity is still
        // STARTED the resume is reported as the activity coming back, and otherwise as the
        // fragment itself becoming visible again.
        if (mActivity != null && mActivity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            onActivityResume();
        } else {
            onFragmentResume(false);
        }
    }

    /**
     * 是否由 Fragment 自己设置沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // When a subclass returns true, setTitleBarImmersion() runs once per created view and the
        // status bar font is applied again on every resume.
        return false;
    }

    /**
     * 状态栏字体是否为深色，默认与依附的 Activity 一致
     */
    protected boolean isStatusBarDarkFont() {
        // Reports false while the fragment is detached, because the host is needed to decide.
        return mActivity != null && mActivity.isStatusBarDarkFont();
    }

    /**
     * 设置标题栏沉浸（如设置状态栏占位控件），在 isStatusBarEnabled() 为 true 时调用
     */
    protected void setTitleBarImmersion() {
    }

    /**
     * 这个 Fragment 是否已经加载过了
     */
    public boolean isLoading() {
        // True from the first onResume after a view is created until onDestroyView.
        return mLoading;
    }

    /**
     * Fragment 可见回调
     *
     * @param first 是否首次调用
     */
    protected void onFragmentResume(boolean first) {
    }

    /**
     * Activity 可见回调
     */
    protected void onActivityResume() {
    }

    /**
     * Returns the view kept in onViewCreated, so it is null until that callback has run.
     */
    @Nullable
    @Override
    public View getView() {
        return mView;
    }

    /**
     * 获取绑定的 Activity，防止出现 getActivity 为空
     */
    public A getAttachActivity() {
        // Both this getter and getLifecycleActivity return the same cached host, which is null
        // before onAttach and after onDetach.
        return mActivity;
    }

    /**
     * 获取依附的 Activity（生命周期内不为空）
     */
    public A getLifecycleActivity() {
        return mActivity;
    }

    /**
     * 关闭依附的 Activity
     */
    public void finish() {
        // Skipping an activity that is already finishing keeps repeated calls from finishing it
        // twice.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * 获取加载框
     */
    public LoadingDialog getLoadingDialog() {
        // Delegates straight to the host activity, so it needs the fragment to be attached.
        return mActivity.getLoadingDialog();
    }

    public void showLoading() {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    public void dismissLoading() {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 数据刷新事件，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(RefreshDataEvent event) {

    }

    /**
     * 根据资源 id 获取一个 View 对象
     */
    public <V extends View> V findViewById(@IdRes int id) {
        // Looks up within the stored root view, so it can only be called after onViewCreated.
        return mView.findViewById(id);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Ids that are not in this layout are skipped without error, and clicks on the others go to
     * this fragment's onClick.
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Every view passed in must be non-null, because this overload does no null check.
     */
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    // ---------------------------------- 参数 ----------------------------------

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Bundle bundle = getArguments();
        // A fragment without arguments, or a key that is missing, yields the default value.
        return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Bundle bundle = getArguments();
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    @Nullable
    public String getString(String key) {
        Bundle bundle = getArguments();
        // Returns null both when there are no arguments and when the key is absent.
        return bundle == null ? null : bundle.getString(key);
    }

    // ---------------------------------- 跳转与软键盘 ----------------------------------

    public void startActivity(Class<? extends android.app.Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void hideKeyboard(View view) {
        if (view != null) {
            // A null view is ignored, so callers can pass a view that may be missing.
            HiddenUtils.hideOneInputMethod(view.getContext(), view);
        }
    }
}
