/*
 * Tab entry that pairs a tab title with an int query type (state) read back through getState().
 */
package com.weltedor.tools.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * 奖励金收入明细的标签（柴油、天然气）：state 为标签对应的查询类型
 */
public class BountyEarningDetailTabDataBean implements CustomTabEntity {

    private final int state;
    private final String title;

    public BountyEarningDetailTabDataBean(int state, String title) {
        this.state = state;
        this.title = title;
    }

    /**
     * Pairs the two arrays by index and stops at the shorter one, so states {1, 2} with titles
     * {"A"} give a single tab with state 1 and title "A".
     */
    public static ArrayList<CustomTabEntity> getInstance(int[] states, String[] titles) {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (int i = 0; i < states.length && i < titles.length; i++) {
            entities.add(new BountyEarningDetailTabDataBean(states[i], titles[i]));
        }
        return entities;
    }

    public int getState() {
        return state;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
