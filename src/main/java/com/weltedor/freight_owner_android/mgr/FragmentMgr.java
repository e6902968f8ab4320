/*
 * Switches the home tab fragments in one container: each call hides the other visible fragments
 * there and shows or creates the requested one, tagged by class name, in one transaction.
 * setContainerId must come first, as the id is 0 until then.
 */
package com.weltedor.freight_owner_android.mgr;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 首页底部标签的Fragment切换：每个标签的Fragment只创建一次(以类名为tag)，切换时隐藏其他的
 */
public class FragmentMgr {
    private final FragmentActivity mActivity;
    private int mContainerId;

    public FragmentMgr(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 放置Fragment的容器id
     */
    public void setContainerId(int containerId) {
        this.mContainerId = containerId;
    }

    /**
     * 显示某个标签的Fragment，没有时创建并添加
     */
    public void showTabFragment(Class<? extends Fragment> clazz) {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        String tag = clazz.getName();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            // Only fragments in this container are hidden; the target itself is skipped.
            if (fragment.getId() == mContainerId && !tag.equals(fragment.getTag()) && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            try {
                // The fragment class needs a no-argument constructor; otherwise creation fails
                // with IllegalStateException.
                target = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + tag, e);
            }
            ft.add(mContainerId, target, tag);
        } else {
            ft.show(target);
        }
        // Commits at once and allows state loss, so the switch is applied before this method
        // returns even after state has been saved.
        ft.commitNowAllowingStateLoss();
    }
}
