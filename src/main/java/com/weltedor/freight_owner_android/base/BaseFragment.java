/*
 * Provides an abstract base for the app's fragments. onCreateView inflates getLayoutContentId,
 * binds ButterKnife to the inflated view, calls initData, builds a progress dialog and finally
 * calls initView with the view. The class also builds a per-instance tag on demand and keeps a
 * container id set by the host. Activity launches go through the host activity or, when detached,
 * the application context. onCreateAnimation reports animation start and end to overridable hooks;
 * the end call is delayed 100 ms and skipped once the fragment is no longer added.
 */
package com.weltedor.freight_owner_android.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.tamsiree.rxtool.RxImageTool;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.view.dialog.ProgressDialog;

public abstract class BaseFragment extends Fragment {

    private boolean canUseButterKnife = true;
    /**
     * Null until initDialog runs in onCreateView after initData, so it is available in initView
     * but not in initData.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by the host through setContainerId and returned by getContainerId.
     */
    private int mContainerId;
    private String UNIQUE_TAG;
    public static final String TAG_CONNECTOR = "-";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View mView = inflater.inflate(getLayoutContentId(), container, false);
        // Binding first makes annotated fields usable in both initData and initView.
        initOtherData(mView);
        initData();
        initDialog();
        initView(mView);
        return mView;
    }

    /**
     * 初始化对话框控件
     */
    private void initDialog() {
        // Uses getContext(), the host activity while attached, with the same 100×100 dp centered
        // transparent layout as the activity's dialog.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        Window mWindow = progressDialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = RxImageTool.dp2px(100);
        lp.height = RxImageTool.dp2px(100);
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setAttributes(lp);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Listens for any dismissal, not only cancellation as the activity does.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after destruction; the VM may ignore it.
        System.gc();
    }

    public abstract int getLayoutContentId();

    public abstract void initView(View mView);

    public abstract void initData();

    /**
     * 禁用黄油刀
     */
    protected void disableButterKnife() {
        // Must be called before onCreateView runs for the bind in initOtherData to be skipped.
        canUseButterKnife = false;
    }

    /**
     * 不重新计算加载失败页的位置。本基类不显示加载失败页，调用时无需处理
     */
    protected void disableRecalculateLoadingFailedPosition() {
    }

    private void initOtherData(View mView) {
        if (canUseButterKnife) {
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * 获取唯一标记
     */
    public String getUniqueTag() {
        // Built once and cached from the class name, TAG_CONNECTOR and hashCode; a.b.HomeFragment
        // with hashCode 12345 gives a.b.HomeFragment-12345.
        if (UNIQUE_TAG == null) {
            UNIQUE_TAG = getClass().getName() + TAG_CONNECTOR + hashCode();
        }
        return UNIQUE_TAG;
    }

    public int getContainerId() {
        return mContainerId;
    }

    public void setContainerId(int containerId) {
        this.mContainerId = containerId;
    }

    /**
     * 返回Activity，Activity为空时返回Application的Context
     *
     * @return Context
     */
    public Context getActivitySafely() {
        FragmentActivity act = getActivity();
        // Falls back to MyApplication.mContext when detached, so callers then get a non-activity
        // context.
        return act == null ? MyApplication.mContext : act;
    }

    /**
     * 加载切换动画，并在动画开始和结束时回调
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, final int nextAnim) {
        Animation anim = null;
        try {
            // An id of 0 or an unloadable resource makes loadAnimation throw; the exception is
            // swallowed and anim stays null.
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        } catch (Exception e) {
            // ignore
        }
        // With no animation, the end hook fires at once with a null animation and null is returned
        // to the fragment framework.
        if (anim == null) {
            onFragmentAnimationEnd(enter, null);
            return null;
        }
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                onFragmentAnimationStart(enter, animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                View view = getView();
                // 防止退出时可能会找不到View的情况
                if (view != null) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 防止Fragment已不在Activity中时回调
                            if (isAdded()) {
                                onFragmentAnimationEnd(enter, animation);
                            }
                        }
                    }, 100); // 延迟100毫秒回调
                }
            }
        });
        return anim;
    }

    /**
     * fragment动画即将执行时的工作
     *
     * @param enter     是否在进入（true：进入； false：返回）
     * @param nextAnim  下一个动画
     */
    protected void onFragmentAnimationStart(boolean enter, Animation nextAnim) {
    }

    /**
     * Fragment动画执行完成时的工作
     *
     * @param enter     是否在进入（true：进入； false：返回）
     * @param lastAnim  刚执行完的动画
     */
    protected void onFragmentAnimationEnd(boolean enter, Animation lastAnim) {
    }

    /**
     * 通过安全获取的Context启动Activity
     */
    @Override
    public void startActivity(Intent intent) {
        // Starting from an application context needs FLAG_ACTIVITY_NEW_TASK, so the flag is added
        // only when there is no host activity.
        if (getActivity() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getActivitySafely().startActivity(intent);
    }

    /**
     * 点击返回
     */
    public boolean onBackPressed() {
        // Returns false by default to report the back press as not handled; subclasses return true
        // to claim it.
        return false;
    }



    /***
     * 打开指定名称的Activity
     */
    public void openActivity(Class<?> cls) {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        startActivity(intent);
    }

    /***
     * 利用Bundle实现Activity传值
     */
    public void openActivity(Class<?> cls, Bundle b) {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, cls);
        intent.putExtras(b);
        startActivity(intent);
    }

}
