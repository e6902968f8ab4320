/*
 * Builds the tab entries for the evaluation-rank filter from a fixed title array, so a tab's index
 * matches the rank used for filtering.
 */
package com.weltedor.tools.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * 评价等级标签：全部、好评、中评、差评，下标即评价等级（0为全部）
 */
public class CommentTabDataBean {

    /**
     * The order matters: index 0 is the unfiltered tab and indexes 1 to 3 follow the evaluation
     * ranks.
     */
    private static final String[] TAB_TITLES = {"全部", "好评", "中评", "差评"};

    /**
     * Returns a new list on every call, so the caller may change it freely.
     */
    public ArrayList<CustomTabEntity> getCustomTabEntities() {
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        for (String title : TAB_TITLES) {
            entities.add(new TabEntity(title));
        }
        return entities;
    }

    /**
     * Title-only tab entry that reports 0 for both icons.
     */
    private static class TabEntity implements CustomTabEntity {

        private final String title;

        TabEntity(String title) {
            this.title = title;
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
}
