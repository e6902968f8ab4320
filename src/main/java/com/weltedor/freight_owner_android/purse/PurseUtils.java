/*
 * Closes the wallet screens as a group: five activity classes are collected into a fixed list and
 * each one, in list order, is passed to the shared ActivityManager instance to be finished. It
 * holds no state, and BankCardManagementActivity calls it on every exit path after an unbind.
 */
package com.weltedor.freight_owner_android.purse;

import com.weltedor.freight_owner_android.purse.activity.BankCardManagementActivity;
import com.weltedor.freight_owner_android.purse.activity.ConfirmWithdrawActivity;
import com.weltedor.freight_owner_android.purse.activity.LfModifyPhoneNumberActivity;
import com.weltedor.freight_owner_android.purse.activity.ListOfWithdrawalsActivity;
import com.weltedor.freight_owner_android.purse.activity.MoneyBagActivity;
import com.weltedor.tools.manager.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 结束钱包相关Activity
 */
public class PurseUtils {

    /**
     * 结束相关Activity
     */
    public static void finishActivities() {
        // The list includes BankCardManagementActivity, so the page that calls this method is
        // itself among those passed.
        List<Class<?>> activityType = new ArrayList<>();
        activityType.add(BankCardManagementActivity.class);
        activityType.add(ConfirmWithdrawActivity.class);
        activityType.add(LfModifyPhoneNumberActivity.class);
        activityType.add(ListOfWithdrawalsActivity.class);
        activityType.add(MoneyBagActivity.class);
        // Every class is passed even if no screen of that type is open.
        for (int i = 0; i < activityType.size(); i++) {
            ActivityManager.getInstance().finishActivity(activityType.get(i));
        }
    }


}
