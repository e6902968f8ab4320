/*
 * Wraps one location SDK client so callers can check or request the fine and coarse location
 * permissions, then run either a single fix or a fix repeated every 4 seconds. Every outcome
 * reaches the optional listener through locationResult. When permission is missing or no valid fix
 * arrives, the listener gets fixed fallback coordinates. Once a fix mode has started, mMode locks
 * the instance to that mode, so using the other mode takes a new instance. After
 * locationPermissionSuccess hands this instance back, a start method can run; after release, the
 * start methods do nothing.
 */
package com.weltedor.location;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import com.weltedor.location.listener.OnLocationClientListener;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 定位工具类
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    /**
     * 上下文
     */
    private final Context CONTEXT;

    /**
     * 权限列表
     */
    private final List<String> PERMISSIONS;

    /**
     * 定位客户端
     */
    private AMapLocationClient mLocationClient = null;

    /**
     * 定位客户端配置参数
     */
    private AMapLocationClientOption mLocationOption = null;

    /**
     * 单次定位和连续定位标记，用户防止重复开启单次或常连续定位
     * 1：单次定位
     * 2：连续定位
     */
    private int mMode;

    /**
     * 定位客户端回调接口
     */
    private OnLocationClientListener mOnLocationClientListener;

    /**
     * Fills the permission list with fine and coarse location and builds the SDK client at once.
     * The listener may be null until setOnLocationClientListener supplies one.
     */
    private LocationClient(Context context, OnLocationClientListener listener) {
        this.CONTEXT = context;
        this.mOnLocationClientListener = listener;
        PERMISSIONS = new ArrayList<>();
        PERMISSIONS.add(Manifest.permission.ACCESS_FINE_LOCATION);
        PERMISSIONS.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        initLocationClient();
    }

    public LocationClient(Context context) {
        this(context, null);
    }

    /**
     * Each call builds a new instance with its own SDK client, so no instance is shared between
     * calls.
     */
    public static LocationClient getInstance(Context context) {
        return new LocationClient(context);
    }

    public static LocationClient getInstance(Context context, OnLocationClientListener listener) {
        return new LocationClient(context, listener);
    }

    /**
     * 初始化定位服务，并设置定位结果监听，超时时间20秒
     */
    private void initLocationClient() {
        // If a step here throws, the exception is only printed. mLocationClient or mLocationOption
        // may then stay null, and the null check in both start methods turns them into no-ops.
        try {
            mLocationClient = new AMapLocationClient(CONTEXT);
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(false);
            //允许模拟位置
            mLocationOption.setMockEnable(true);
            //设置定位请求超时时间，单位为毫秒
            mLocationOption.setHttpTimeOut(20000);
            // The callback reads mOnLocationClientListener when a result arrives, so a listener
            // set later still receives results; with no listener the result is dropped.
            mLocationClient.setLocationListener((AMapLocation location) -> {
                if (mOnLocationClientListener != null) {
                    // A null location reports -1. A non-null location with a nonzero code reports
                    // that code, e.g. 12 gives locationResult(12, fallback latitude, fallback
                    // longitude). Both failure paths send the same fallback point.
                    int errorCode = -1;//默认失败
                    if (location != null) {//返回内容不为空
                        errorCode = location.getErrorCode();
                        if (errorCode == 0) {//成功
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "定位成功，当前纬度: " + latitude + "  当前经度: " + longitude);
                            mOnLocationClientListener.locationResult(errorCode, latitude, longitude);
                            return;
                        }
                    }
                    LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "定位失败，将返回默认位置信息");
                    mOnLocationClientListener.locationResult(errorCode, 36.869760, 114.392293);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新设置模式回调监听器
     */
    public void setOnLocationClientListener(OnLocationClientListener listener) {
        // Replaces the listener for every later callback, including results from a permission
        // request or a fix already in progress.
        this.mOnLocationClientListener = listener;
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission(FragmentActivity activity) {
        // Requests both permissions and shows a settings dialog with these texts when the user
        // must enable them by hand. On a full grant, locationPermissionSuccess receives this
        // client. Any denial sends -1 with the fallback point, so a partial grant counts as
        // failure.
        PermissionX.init(activity)
                .permissions(PERMISSIONS)
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,
                            "应用已无法帮您获取定位权限，您需要前往设置页面手动开启被禁止的权限",
                            "前往设置", "暂不");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (mOnLocationClientListener != null) {
                        if (allGranted) {
                            mOnLocationClientListener.locationPermissionSuccess(this);
                        } else {
                            mOnLocationClientListener.locationResult(-1, 36.869760, 114.392293);
                        }
                    }
                });
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission(Fragment fragment) {
        // Same flow as the activity overload, but hosted by a fragment.
        PermissionX.init(fragment)
                .permissions(PERMISSIONS)
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,
                            "应用已无法帮您获取定位权限，您需要前往设置页面手动开启被禁止的权限",
                            "前往设置", "暂不");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (mOnLocationClientListener != null) {
                        if (allGranted) {
                            mOnLocationClientListener.locationPermissionSuccess(this);
                        } else {
                            mOnLocationClientListener.locationResult(-1, 36.869760, 114.392293);
                        }
                    }
                });
    }

    /**
     * 开始单次定位
     *
     * @param showTips 未获得定位权限时是否显示权限提示，如果为true，显示提示，如果为false，直接返回默认位置
     */
    public void startOnceLocation(boolean showTips) {
        // Both permissions must be held; holding only coarse location counts as missing.
        boolean accessFinePermission = PermissionX.isGranted(CONTEXT, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean accessCoarsePermission = PermissionX.isGranted(CONTEXT, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!(accessFinePermission && accessCoarsePermission)) {
            // With showTips false, the listener gets -1 and the fallback point at once. With true,
            // only showPermissionTips is called and no location result is sent here.
            if (!showTips) {
                if (mOnLocationClientListener != null) {
                    mOnLocationClientListener.locationResult(-1, 36.869760, 114.392293);
                }
            } else {
                if (mOnLocationClientListener != null) {
                    mOnLocationClientListener.showPermissionTips(this);
                }
            }
        } else {
            if (mLocationClient != null && mLocationOption != null) {
                // Once continuous mode has run, a single fix is refused with a debug toast.
                // Neither stopLocation nor release resets mMode.
                if (mMode == 2) {
                    ToastUtils.showDebug("当前实例已启动连续定位，如需单次定位，请重新初始化");
                    return;
                }
                mMode = 1;
                mLocationOption.setOnceLocation(true);
                //最佳定位定位模式
                mLocationOption.setOnceLocationLatest(true);
                mLocationClient.setLocationOption(mLocationOption);
                // Stops any request in progress so that the restart uses the option just applied.
                mLocationClient.stopLocation();
                LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "定位开始");
                mLocationClient.startLocation();
            }
        }
    }

    /**
     * 开始连续定位
     *
     * @param showTips 未获得定位权限时是否显示权限提示，如果为true，显示提示，如果为false，直接返回默认位置
     */
    public void startLocation(boolean showTips) {
        boolean accessFinePermission = PermissionX.isGranted(CONTEXT, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean accessCoarsePermission = PermissionX.isGranted(CONTEXT, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!(accessFinePermission && accessCoarsePermission)) {
            if (!showTips) {
                if (mOnLocationClientListener != null) {
                    mOnLocationClientListener.locationResult(-1, 36.869760, 114.392293);
                }
            } else {
                if (mOnLocationClientListener != null) {
                    mOnLocationClientListener.showPermissionTips(this);
                }
            }
        } else {
            if (mLocationClient != null && mLocationOption != null) {
                if (mMode == 1) {
                    ToastUtils.showDebug("当前实例已启动单次定位，如需连续定位，请重新初始化");
                    return;
                }
                mMode = 2;
                // Sets 4000 ms between fixes. Mode 1 is refused above, so the option never carries
                // the once flag when it reaches this point.
                mLocationOption.setInterval(4000);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.stopLocation();
                LogUtils.getInstance().showInfoLogSpecifiedTag(TAG, "连续定位开始");
                mLocationClient.startLocation();
            }
        }
    }

    //结束定位
    public void stopLocation() {
        // Halts updates but keeps the client and mMode, so the same mode can start again while the
        // other mode stays refused.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    //销毁
    public void release() {
        // Stops the client only if it is running, then destroys it and drops the listener and
        // option. Later start calls find null fields and do nothing.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mOnLocationClientListener = null;
        mLocationOption = null;
    }

}
