/*
 * Runs a PermissionX request for one of two fixed permission groups. It shows a reason dialog when
 * a retry is allowed and a settings dialog for permissions the user refused permanently. The
 * listener runs only when every permission in the group ends up granted; otherwise a warning toast
 * appears.
 */
package com.weltedor.tools.util.permission;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请工具类
 */
public final class PermissionUtils {

    /**
     * 相机与存储权限（拍照、选择图片）
     */
    public static final int PERMISSION_CAMERA_AND_STORAGE = 1201;

    /**
     * 定位权限
     */
    public static final int PERMISSION_LOCATION = 1202;

    private PermissionUtils() {
    }

    /**
     * 申请一组权限，全部授予后执行回调
     *
     * @param type 权限组类型，见本类常量
     */
    public static void requestPermission(FragmentActivity activity, int type, OnPermissionGrantedListener listener) {
        List<String> permissions = new ArrayList<>();
        String reason;
        // Any type other than PERMISSION_LOCATION, including unknown values, falls to the
        // camera-and-storage group.
        if (type == PERMISSION_LOCATION) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            reason = "需要定位权限以获取您的位置信息";
        } else {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            reason = "需要相机和存储权限以拍摄或选择图片";
        }
        PermissionX.init(activity)
                .permissions(permissions)
                .onExplainRequestReason((scope, deniedList) ->
                        scope.showRequestReasonDialog(deniedList, reason, "确定", "取消"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "您需要去设置中手动开启权限", "去设置", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        listener.onGranted();
                    } else {
                        // Type 1 is ToastUtils.TYPE_WARNING. A partial grant never reaches the
                        // listener.
                        ToastUtils.show(1, "权限被拒绝，无法使用该功能");
                    }
                });
    }

    public interface OnPermissionGrantedListener {

        /**
         * 权限全部授予
         */
        void onGranted();
    }
}
