/*
 * Looks up an administrative region by code and reports its name and center point through
 * NetCallBack. The data field of the response is parsed into XzghSearchDataBean, and status 200
 * means success. Only the first district in the list is used. Its center latitude and longitude go
 * through LocationUtils.getLatLngFromGps with the context before they reach the callback as a
 * LatLng. Other statuses, parse exceptions and network failures go to error, and a null callback
 * suppresses only the reporting.
 */
package com.weltedor.freight_owner_android.location.api;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.weltedor.freight_owner_android.location.bean.XzghSearchDataBean;
import com.weltedor.freight_owner_android.location.request.XzqhSearchRequest;
import com.weltedor.location.LocationUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import org.json.JSONObject;

public class XzqhSearchApi {
    private static final String TAG = "XzqhSearchApi";

    public static void request(Context context, String code, NetCallBack callBack) {
        NetUtils.getInstance().startRequest(new XzqhSearchRequest(context, code), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    XzghSearchDataBean bean = GsonUtils.format(root.getString("data"), XzghSearchDataBean.class);
                    if (bean.getStatus() == 200) {
                        // getDistrictItem never returns null. With an empty or absent district
                        // list it yields a blank DistrictBean, so success can fire with an empty
                        // name and a center built from 0.0, 0.0.
                        XzghSearchDataBean.DataBean.DistrictBean districtItem = bean.getData().getDistrictItem();
                        XzghSearchDataBean.DataBean.DistrictBean.CenterBean centerBean = districtItem.getCenter();
                        LatLng latLng = LocationUtils.getLatLngFromGps(context, centerBean.getLat(), centerBean.getLng());
                        if (callBack != null) {
                            callBack.success(districtItem.getName(), latLng);
                        }
                    } else {
                        LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "行政区划检索接口请求异常，请检查");
                        if (callBack != null) {
                            // The server message is passed on as is and may be an empty string,
                            // because getMessage turns a missing message into an empty one.
                            callBack.error(bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "行政区划检索接口请求异常，请检查");
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.error("发生了问题，请稍后再试！");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "行政区划检索接口请求异常，请检查");
                if (callBack != null) {
                    // An empty error message from the network layer is swapped for the fixed
                    // fallback text.
                    if (DataUtils.isNullString(errorMsg)) {
                        errorMsg = "发生了问题，请稍后再试！";
                    }
                    callBack.error(errorMsg);
                }
            }
        });
    }

    public interface NetCallBack {
        /**
         * 数据请求成功
         *
         * @param name  行政区划名称
         * @param gcj02 行政区划中心点 高德采用的坐标系
         */
        void success(String name, LatLng gcj02);

        /**
         * 数据请求失败
         *
         * @param errorMsg 错误信息
         */
        void error(String errorMsg);
    }

}
