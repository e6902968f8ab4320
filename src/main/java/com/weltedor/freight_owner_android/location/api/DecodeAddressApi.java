/*
 * Sends a reverse-geocoding request for one latitude/longitude pair and reports the outcome
 * through NetCallBack. The response's data field is parsed into DecodeAddressDataBean. A status of
 * "0" yields success with the result and region code. Any other status, a parse exception or a
 * network failure yields error with a message. The callback may be null; the request still runs
 * and only the logging happens.
 */
package com.weltedor.freight_owner_android.location.api;

import android.content.Context;

import com.weltedor.freight_owner_android.location.bean.DecodeAddressDataBean;
import com.weltedor.freight_owner_android.location.request.DecodeAddressRequest;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import org.json.JSONObject;

public class DecodeAddressApi {
    private static final String TAG = "DecodeAddressApi";

    public static void request(Context context, double latitude, double longitude, NetCallBack callBack) {
        NetUtils.getInstance().startRequest(new DecodeAddressRequest(context, latitude, longitude), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject root = new JSONObject(result);
                    DecodeAddressDataBean bean = GsonUtils.format(root.getString("data"), DecodeAddressDataBean.class);
                    // getStatus returns "404" when the status is missing and trims it otherwise,
                    // so a missing status takes the error branch and " 0 " still counts as
                    // success.
                    if ("0".equals(bean.getStatus())) {
                        if (callBack != null) {
                            callBack.success(bean.getResult(), bean.getRegionCode());
                        }
                    } else {
                        LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "逆地理解析接口请求异常，请检查");
                        if (callBack != null) {
                            callBack.error("发生了问题，请稍后再试！");
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing ends here, including the JSONException thrown
                    // when the data key is absent, and reports the same fallback message as a
                    // non-zero status.
                    LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "逆地理解析接口请求异常，请检查");
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.error("发生了问题，请稍后再试！");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.getInstance().showErrorLogSpecifiedTag(TAG, "逆地理解析接口请求异常，请检查");
                if (callBack != null) {
                    // An empty network error message is replaced by the fixed fallback text before
                    // it is passed on.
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
         * @param resultBean 逆地理解析后各实体
         */
        void success(DecodeAddressDataBean.ResultBean resultBean, String regionCode);

        /**
         * 数据请求失败
         *
         * @param errorMsg 错误信息
         */
        void error(String errorMsg);
    }
}
