/*
 * Supplies a pager with fragments that are already built, together with their tab titles, from two
 * parallel lists held by reference. The count comes from the fragment list, so the title list must
 * be at least as long. Otherwise getPageTitle throws IndexOutOfBoundsException for the extra
 * positions.
 */
package com.weltedor.freight_owner_android.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标题和页面一一对应的Fragment页面适配器
 */
public class MyViewPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public MyViewPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
