/*
 * Keeps filter history as string sets in a separate MMKV store, one set per key such as the plate
 * or batch key. Each save overload replaces the whole set for a key, get returns that set as a new
 * list, and clear drops the key. Every save and get also writes the key and its joined values to
 * the warning log. Entry order is not kept, because values are held as sets.
 */
package com.weltedor.freight_owner_android.mmkv;

import com.tencent.mmkv.MMKV;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.log.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WaybillFilterHistoryData {
    public static final String KEY_CAR_PLATE_NUMBER = "carPlateNumber"; // 车牌筛选
    public static final String KEY_BATCH_NUM = "batchNum";  // 批次筛选

    private static final String MMKV_WITH_ID = "WaybillFilterHistoryInfo";

    private WaybillFilterHistoryData() {

    }

    private static MMKV mmkvInstance() {
        return MMKV.mmkvWithID(MMKV_WITH_ID);
    }

    /**
     * Goes through a HashSet, so duplicates collapse and order is lost: ["A","B","A"] is stored as
     * two entries. A null list or an empty key does nothing.
     */
    public static void save(@KeysCheck String key, List<String> list) {
        if (list == null || DataUtils.isNullString(key)) {
            return;
        }
        Set<String> storeSet = new HashSet<>(list);
        Iterator<String> it = storeSet.iterator();
        StringBuilder valueHistory = new StringBuilder();
        while (it.hasNext()) {
            valueHistory.append(it.next());
            if (it.hasNext()) {
                valueHistory.append(", ");
            }
        }
        LogUtils.getInstance().showWarnLog("============== save ==============");
        LogUtils.getInstance().showWarnLog("key: " + key);
        LogUtils.getInstance().showWarnLog("value: " + valueHistory.toString());
        LogUtils.getInstance().showWarnLog("========= save complete =========");
        mmkvInstance().encode(key, storeSet);
    }

    /**
     * Stores the given set as it is; unlike the list overload, this one does not check whether the
     * key is empty.
     */
    public static void save(@KeysCheck String key, Set<String> set) {
        if (set == null) {
            return;
        }
        Iterator<String> it = set.iterator();
        StringBuilder valueHistory = new StringBuilder();
        while (it.hasNext()) {
            valueHistory.append(it.next());
            if (it.hasNext()) {
                valueHistory.append(", ");
            }
        }
        LogUtils.getInstance().showWarnLog("============== save ==============");
        LogUtils.getInstance().showWarnLog("key: " + key);
        LogUtils.getInstance().showWarnLog("value: " + valueHistory.toString());
        LogUtils.getInstance().showWarnLog("========= save complete =========");
        mmkvInstance().encode(key, set);
    }

    public static ArrayList<String> get(@KeysCheck String key) {
        if (DataUtils.isNullString(key)) {
            return new ArrayList<>();
        }
        // A missing key gives an empty set, so the caller gets an empty list.
        Set<String> stringSet = mmkvInstance().getStringSet(key, new HashSet<>());
        Iterator<String> it = stringSet.iterator();
        StringBuilder valueHistory = new StringBuilder();
        while (it.hasNext()) {
            valueHistory.append(it.next());
            if (it.hasNext()) {
                valueHistory.append(", ");
            }
        }
        LogUtils.getInstance().showWarnLog("============== get ==============");
        LogUtils.getInstance().showWarnLog("key: " + key);
        LogUtils.getInstance().showWarnLog("value: " + valueHistory.toString());
        LogUtils.getInstance().showWarnLog("========= get complete =========");
        if (stringSet != null) {
            // The list is a new copy, with its order taken from the set's iteration order.
            return new ArrayList<>(stringSet);
        }
        return new ArrayList<>();
    }

    /**
     * An empty key does nothing; otherwise the key's whole history is removed.
     */
    public static void clear(@KeysCheck String key) {
        if (DataUtils.isNullString(key)) {
            return;
        }
        mmkvInstance().removeValueForKey(key);
    }

    /**
     * Source-only marker on key parameters; nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface KeysCheck {

    }
}
