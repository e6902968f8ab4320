/*
 * Shows a waybill's vehicle track on an AMap map. It is opened through showPage with a mode, an
 * order number and optional load and unload points. On creation the map view is created from saved
 * state, the endpoint markers are placed, and a GPS track request is sent. The response goes to
 * showGpsTrack, which converts each GPS point to map coordinates and draws them as one polyline.
 * In mode 0 the camera is fitted to the track; in a positive mode a car marker showing time and
 * speed is placed at the last point. The MapView needs every activity lifecycle call forwarded to
 * it, as the overrides below do.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.hjq.shape.view.ShapeImageView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.config.ShareHostUrlConfig;
import com.weltedor.freight_owner_android.waybill.bean.GetOrderGpsDataBean;
import com.weltedor.freight_owner_android.waybill.request.WaybillTrackingDataRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.umeng.UmShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单轨迹页
 */
public class NewWaybillTrackingActivity extends NormalActivity {

    private static final String KEY_ORDER_NUM = "orderNum";    // 运单号
    /**
     * Any value above 0 is treated as monitoring mode; 0 or a missing extra gives the plain track
     * view.
     */
    private static final String KEY_MODE = "mode";    // 模式 0 地图轨迹 1 在途监测
    private static final String KEY_START_POINT = "startPoint";    // 起始点
    private static final String KEY_END_POINT = "endPoint";    // 结束点
    /**
     * Used only when centring on the car marker in monitoring mode.
     */
    private static final float ZOOM_LEVEL = 16f;   // 缩放级别
    private MapView mAmpViewMap;

    /**
     * 轨迹来源 0 地图轨迹 1 在途监测
     */
    private int mMode;
    /**
     * 运单号
     */
    private String mOrderNum = "";
    /**
     * 起始坐标
     */
    private LatLng mStartPoint;
    /**
     * 结束坐标
     */
    private LatLng mEndPoint;

    /**
     * 地图对象
     */
    private AMap aMap;
    /**
     * 车辆Marker
     */
    private Marker mCarMarker;
    /**
     * 车辆详细信息
     */
    private CarInfoDataBean mCarInfo;

    /**
     * 分享按钮
     */
    private ShapeImageView mShareButton;

    /**
     * LatLng is Parcelable, so the points travel as intent extras. Either point may be null;
     * initCreate reads them back and skips a null one.
     */
    public static void showPage(Activity activity, int mode, String orderNum, LatLng startPoint, LatLng endPoint) {
        Intent intent = new Intent(activity, NewWaybillTrackingActivity.class);
        intent.putExtra(KEY_MODE, mode);
        intent.putExtra(KEY_ORDER_NUM, orderNum);
        intent.putExtra(KEY_START_POINT, startPoint);
        intent.putExtra(KEY_END_POINT, endPoint);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_waybill_tracking;
    }

    @Override
    protected void initView() {
        setPageBackground(R.color.c_white);
        mAmpViewMap = findViewById(R.id.amp_view_map);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The MapView must receive the saved bundle in onCreate before getMap is used.
        // onSaveInstanceState writes the map state into that bundle.
        mAmpViewMap.onCreate(savedInstanceState);
        aMap = mAmpViewMap.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        mMode = getInt(KEY_MODE, 0);
        // The title follows the same rule as every other mode check here: greater than 0 means
        // monitoring.
        setPageTitle(mMode > 0 ? "在途监测" : "车辆轨迹");
        mOrderNum = getString(KEY_ORDER_NUM);

        // Without an order number nothing is drawn or requested, and only a toast is shown.
        if (!DataUtils.isNullString(mOrderNum)) {
            // The endpoint markers are added before the request, so they stay on the map even if
            // the request fails.
            mStartPoint = (LatLng) getParcelable(KEY_START_POINT);
            if (mStartPoint != null)
                addTagPoint(0, mStartPoint);
            mEndPoint = (LatLng) getParcelable(KEY_END_POINT);
            if (mEndPoint != null)
                addTagPoint(1, mEndPoint);
            initRouteSearch();
            getOrderGps();
        } else {
            ToastUtils.show(1, "参数异常");
        }
    }

    private void initRouteSearch() {
    }

    /**
     * 获取运单轨迹
     */
    private void getOrderGps() {
        WaybillTrackingDataRequest request = new WaybillTrackingDataRequest(getActivity());
        // The request shows the loading dialog while it runs. The result arrives in exactly one of
        // the two callbacks below.
        NetUtils.getInstance().startRequest(request.queryGpsWaybillTracking(mOrderNum), getLoadingDialog(), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                GetOrderGpsDataBean dataBean = GsonUtils.format(data, GetOrderGpsDataBean.class);
                showGpsTrack(dataBean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the camera is fitted to whichever endpoints are known, with 150 px
                // padding. If neither is known, the camera is left where it is.
                ToastUtils.show(2, msg);
                // 添加起始点坐标
                List<LatLng> list = new ArrayList<>();
                if (mStartPoint != null)
                    list.add(mStartPoint);
                if (mEndPoint != null)
                    list.add(mEndPoint);
                if (list.size() > 0)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(createLatLngBounds(list), 150));
            }
        });
    }

    /**
     * 添加标注点
     *
     * @param mode  0 装  1 卸
     * @param point
     */
    private void addTagPoint(int mode, LatLng point) {
        // The icon is chosen by mode: above 0 gives the unload icon, and 0 gives the load icon.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), mode > 0 ? R.mipmap.ic_map_unload_point :
                R.mipmap.ic_map_load_point));
        Marker marker = aMap.addMarker(new MarkerOptions().position(point).icon(descriptor));
        // Endpoint markers are made unclickable, so tapping them opens no info window.
        marker.setClickable(false);
    }

    /**
     * 添加折线
     *
     * @param mode   0 默认 1 虚线
     * @param points
     */
    private void addPolyline(int mode, List<LatLng> points) {
        // Every caller in this file passes mode 0, so the line is solid. It is 20 px wide, drawn
        // geodesic, and uses the common colour resource.
        PolylineOptions options = new PolylineOptions().addAll(points).width(20)
                .geodesic(true).setDottedLine(mode > 0).color(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two));
        aMap.addPolyline(options);
    }

    /**
     * 展示轨迹
     *
     * @param list 轨迹数据
     */
    private void showGpsTrack(List<GetOrderGpsDataBean.DataBean> list) {
        // Example: three entries where the second has no location give two converted points. In
        // that case time, speed and rotation are taken from the third entry, the last one with a
        // location.
        int size = list.size();
        List<LatLng> points = new ArrayList<>();
        if (size > 0) {
            String time = null, speed = null, rotate = null;
            for (int i = 0; i < size; i++) {
                GetOrderGpsDataBean.DataBean dataBean = list.get(i);
                LatLng latLng = dataBean.getNowLocation();
                if (latLng != null) {
                    time = dataBean.getNowTime();
                    speed = dataBean.getSpd();
                    rotate = dataBean.getAgl();
                    // A new converter is built for each point. Each one is set to GPS as its
                    // source type and converts a single coordinate.
                    CoordinateConverter converter = new CoordinateConverter(getContext());
                    // CoordType.GPS 待转换坐标类型
                    converter.from(CoordinateConverter.CoordType.GPS);
                    // sourceLatLng待转换坐标点 LatLng类型
                    converter.coord(latLng);
                    // The converted value replaces the raw GPS point. The polyline and the camera
                    // bounds only ever use converted coordinates.
                    latLng = converter.convert();
                    points.add(latLng);
                }
            }
            // This call runs even when no entry had a location, so the polyline may be empty.
            addPolyline(0, points);
            if (mMode > 0) {
                mCarInfo = new CarInfoDataBean(time, speed, rotate);
                // The last converted point is taken as the car's current position in monitoring
                // mode. Without any converted point, the load point is used.
                startRoutePlanning(points.isEmpty() ? mStartPoint : points.get(points.size() - 1));
            } else {
                // 显示折线
                if (points.size() > 0)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(createLatLngBounds(points), 150));
            }
        } else if (mMode > 0) {
            // 实时监测 无车辆数据
            mCarInfo = new CarInfoDataBean();
            // With no track in monitoring mode, the empty CarInfoDataBean makes the info window
            // read "未知" for both time and speed. The car marker goes on the load point, if one was
            // passed.
            startRoutePlanning(mStartPoint);
        } else {
            // In track mode with no data, the camera is framed on the known endpoints, the same
            // way the failure callback does it.
            ToastUtils.show(2, "暂无轨迹信息");
            // 添加起始点坐标
            if (mStartPoint != null)
                points.add(mStartPoint);
            if (mEndPoint != null)
                points.add(mEndPoint);
            if (points.size() > 0)
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(createLatLngBounds(points), 150));
        }
    }

    /**
     * 在途监测 实时监测
     */
    private void startRoutePlanning(LatLng point) {
        // 车辆Marker
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_car_point));
        // 车辆Marker
        if (point != null) {
            // 创建 MarkerOptions 对象
            MarkerOptions markerOption = new MarkerOptions()
                    .position(point)
                    .anchor(0.5f, 0.5f)
                    .title("车辆实时信息")
                    .rotateAngle(mCarInfo.getAgl())  // 设置 Marker 角度
                    .icon(descriptor)
                    .setInfoWindowOffset(0, WindowUtils.dp2px(getContext(), 25));
            // With the anchor at 0.5/0.5 the icon is centred on the point, so the rotation from
            // getAgl turns it about its middle. The info window is offset vertically by 25 dp.
            mCarMarker = aMap.addMarker(markerOption);
            mCarMarker.setClickable(false);
            // The camera is centred on the car at zoom 16, replacing any bounds-based framing.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, ZOOM_LEVEL));
        }
        // This runs even when point is null. If no car marker was created, showCarInfo does
        // nothing.
        showCarInfo(mCarInfo.getInfo());
    }

    /**
     * 展示车辆信息
     */
    private void showCarInfo(String info) {
        // mCarMarker is set only when startRoutePlanning had a non-null point.
        if (mCarMarker != null) {
            mCarMarker.setSnippet(info);
            mCarMarker.showInfoWindow();
        }
    }

    /**
     * 创建边界
     */
    private LatLngBounds createLatLngBounds(List<LatLng> latLngs) {
        // Each call site passes a non-empty list. The bounds are the smallest box that contains
        // every included point.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < latLngs.size(); i++) {
            latLngBoundsBuilder.include(latLngs.get(i));
        }
        return latLngBoundsBuilder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map's onResume must follow the activity's own onResume.
        mAmpViewMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAmpViewMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 界面销毁后 释放分享类
        UmShare.release(getContext());
        // The share helper is released first, and then the map view is destroyed.
        mAmpViewMap.onDestroy();
    }

    /**
     * 保存地图状态
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state is stored in the same bundle that initCreate later passes to
        // MapView.onCreate.
        mAmpViewMap.onSaveInstanceState(outState);
    }

    /**
     * 分享返回
     *
     * @param requestCode 请求码
     * @param resultCode  结果
     * @param data        向开放平台带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回调
        UmShare.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout rightBar) {
        // The 5 dp value is used for both arguments of createImageButton.
        int dp = WindowUtils.dp2px(getContext(), 5);
        mShareButton = createImageButton(dp, dp, this);
        mShareButton.setImageResource(R.mipmap.ic_share_black);
        mShareButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton(rightBar, mShareButton, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // The button is added to the title bar and then hidden with GONE.
        mShareButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The shared link is built from the order number, so the share only makes sense after
        // initCreate has read it.
        if (view == mShareButton) {
            UmShare.start(getActivity(), "运单轨迹分享", R.drawable.share_icon,
                    getString(R.string.str_waybill_tracking_share_title),
                    getString(R.string.str_waybill_tracking_share_content),
                    ShareHostUrlConfig.shareWaybillTracking(mOrderNum), new UmShare.OnShareListener(true));
        }
    }

    // 车辆信息类
    private static class CarInfoDataBean {
        /**
         * These fields may be null when they come from the track data. The getters below
         * substitute "未知" for null or empty values.
         */
        private final String TIME;  // 车辆行驶当前时间
        private final String SPEED; // 当前速度
        private final String ROTATE; // Marker角度

        /**
         * 创建空车辆信息
         */
        public CarInfoDataBean() {
            // Empty strings make getNowTime and getSpd return "未知", and make getAgl return 0.
            TIME = "";
            SPEED = "";
            ROTATE = "";
        }

        public CarInfoDataBean(String time, String speed, String rotate) {
            TIME = time;
            SPEED = speed;
            ROTATE = rotate;
        }

        // 格式化当前时间
        public String getNowTime() {
            return DataUtils.isNullString(TIME) ? "未知" : TIME.trim();
        }

        public String getSpd() {
            // Example: " 42 " becomes "42km/h", and an empty or null speed gives "未知".
            return DataUtils.isNullString(SPEED) ? "未知" : SPEED.trim() + "km/h";
        }

        public String getInfo() {
            // The result is two lines, time and then speed, and becomes the snippet in the car
            // marker's info window.
            return "时间" + ": " + getNowTime() + "\n" + "速度" + ": " + getSpd();
        }

        public float getAgl() {
            // Example: "90" gives 270 and "0" gives 360, while null or empty gives 0. Text that is
            // not a number makes parseFloat throw NumberFormatException.
            return DataUtils.isNullString(ROTATE) ? 0 : (360f - Float.parseFloat(ROTATE));
        }
    }
}
