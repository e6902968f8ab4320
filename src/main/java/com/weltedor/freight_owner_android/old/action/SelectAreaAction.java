/*
 * Reads area pairs stored as {code, name} arrays, falling back to one shared default pair when an
 * array has any other length.
 */
package com.weltedor.freight_owner_android.old.action;

public interface SelectAreaAction {

    int CODE = 0;
    int NAME = 1;
    /**
     * Shared static array, so setNormalCodeInfo changes the fallback for every implementer; no
     * method here writes the name slot.
     */
    String[] NORMAL_AREA_INFO = new String[]{"", ""};

    default void setNormalCodeInfo(String code) {
        NORMAL_AREA_INFO[CODE] = code;
    }

    /**
     * Only a length of exactly 2 counts, so a three-element array returns the shared default code.
     */
    default String getCode(String[] info) {
        if (info.length == 2) {
            return info[CODE];
        } else {
            return NORMAL_AREA_INFO[CODE];
        }
    }

    default String getName(String[] info) {
        if (info.length == 2) {
            return info[NAME];
        } else {
            return NORMAL_AREA_INFO[NAME];
        }
    }

    default String[] generateAreaInfoArray(String code, String name) {
        return new String[]{code, name};
    }
}
