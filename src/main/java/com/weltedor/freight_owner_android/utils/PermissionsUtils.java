/*
 * Checks runtime permissions and reports the outcome through the two IPermissionsResult callbacks,
 * asking PermissionX only for the permissions not yet granted. A single lazily created instance is
 * shared through getInstance.
 */
package com.weltedor.freight_owner_android.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionsUtils {
    private static PermissionsUtils permissionsUtils;

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /**
     * 检查权限，已全部授予时直接回调passPermissions，否则申请未授予的权限
     */
    public void checkPermissions(Activity context, IPermissionsResult permissionsResult, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When no permissions are passed, or all are already granted, passPermissions is called at
        // once and no dialog is shown.
        if (denied.isEmpty()) {
            permissionsResult.passPermissions();
            return;
        }
        // PermissionX needs a FragmentActivity, so a plain Activity is treated as a refusal
        // without asking the user.
        if (!(context instanceof FragmentActivity)) {
            permissionsResult.refusePermissions();
            return;
        }
        PermissionX.init((FragmentActivity) context)
                .permissions(denied)
                .request((allGranted, grantedList, deniedList) -> {
                    // A single denied permission leads to refusePermissions; passPermissions needs
                    // every requested permission to be granted.
                    if (allGranted) {
                        permissionsResult.passPermissions();
                    } else {
                        permissionsResult.refusePermissions();
                    }
                });
    }

    public interface IPermissionsResult {
        void passPermissions();

        void refusePermissions();
    }
}
