/*
 * Pager adapter backed by two parallel lists, one of fragments and one of titles. They are filled
 * only through addFragment, so their indexes always line up. Off-screen pages are never resumed.
 * setPrimaryItem records the fragment the pager reports as current, and getShowFragment returns
 * it.
 */
package com.weltedor.tools.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentPagerAdapter 封装：添加 Fragment 和标题，记录当前显示的 Fragment
 *
 * @param <F> Fragment 类型
 */
public final class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * Fragment 集合
     */
    private final List<F> FRAGMENT_SET = new ArrayList<>();

    /**
     * Fragment 标题
     */
    private final List<CharSequence> FRAGMENT_TITLE = new ArrayList<>();

    /**
     * 当前显示的 Fragment
     */
    private F mShowFragment;

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentPagerAdapter(FragmentManager manager) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps off-screen pages at the started state, so
        // only the current page is resumed.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return FRAGMENT_SET.get(position);
    }

    @Override
    public int getCount() {
        return FRAGMENT_SET.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Null for a fragment that was added without a title.
        return FRAGMENT_TITLE.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Compared by reference. The unchecked cast holds because the pager hands back objects
        // that getItem returned, and those all come from the F list.
        if (getShowFragment() != object) {
            // 记录当前的 Fragment 对象
            mShowFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        // getCount reads the list size directly, so fragments added after the pager is attached
        // appear only after notifyDataSetChanged.
        FRAGMENT_SET.add(fragment);
        FRAGMENT_TITLE.add(title);
    }

    /**
     * 获取当前的 Fragment
     */
    public F getShowFragment() {
        // Null until the pager first sets a primary item.
        return mShowFragment;
    }
}
