/*
 * Shows a waybill's reported positions on a map and as a list. start packs the order id, number,
 * both addresses and optional load and unload points into the intent. initCreate starts the map
 * view created in initView, reads the extras and, if an order id is present, requests the
 * positions. Both the success and failure callbacks end in showTracking, which converts each GPS
 * point to map coordinates, fills the list, draws markers and the route line, and fits the camera.
 * The map view is forwarded the activity's lifecycle calls.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.MyWaybillTrackingAdapter;
import com.weltedor.freight_owner_android.bean.TransportBean;
import com.weltedor.freight_owner_android.waybill.bean.GetOrderGpsDataBean;
import com.weltedor.freight_owner_android.waybill.request.WaybillTrackingDataRequest;
import com.weltedor.location.LocationUtils;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 运单跟踪（未开启在途监测的运输中运单）：地图上显示装卸点及上报的位置轨迹，下方按时间倒序列出各位置
 */
public class WaybillTrackingActivity extends NormalActivity {

    private static final String KEY_ORDER_ID = "orderId";    // 运单Id
    private static final String KEY_ORDER_NUM = "orderNum";    // 运单号
    private static final String KEY_FROM_ADDRESS = "fromAddress";    // 接货地
    private static final String KEY_TO_ADDRESS = "toAddress";    // 送货地
    private static final String KEY_START_POINT = "startPoint";    // 起始点
    private static final String KEY_END_POINT = "endPoint";    // 结束点

    private MapView mAmpViewMap;
    /**
     * Obtained from the map view in initCreate; all markers, lines and camera moves go through it.
     */
    private AMap aMap;
    private MyWaybillTrackingAdapter mTrackingAdapter;

    private String mOrderId;
    private String mOrderNum;
    private String mFromAddress;
    private String mToAddress;
    /**
     * Optional load and unload markers; either may be null and is then left off the map and out of
     * the camera bounds.
     */
    private LatLng mStartPoint;
    private LatLng mEndPoint;

    /**
     * Start and end points may be null. Each one is drawn only when present.
     */
    public static void start(BaseActivity activity, String orderId, String orderNum, String fromAddress, String toAddress,
                             LatLng startPoint, LatLng endPoint) {
        Intent intent = new Intent(activity, WaybillTrackingActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_ORDER_NUM, orderNum);
        intent.putExtra(KEY_FROM_ADDRESS, fromAddress);
        intent.putExtra(KEY_TO_ADDRESS, toAddress);
        // LatLng is Parcelable, so the points travel as parcelable extras, null included.
        intent.putExtra(KEY_START_POINT, startPoint);
        intent.putExtra(KEY_END_POINT, endPoint);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_waybill_mobile_tracking;
    }

    @Override
    protected void initView() {
        setPageBackground(R.color.c_white);
        setPageTitle("运单跟踪");
        mAmpViewMap = findViewById(R.id.amp_view_map);
        RecyclerView trackingList = findViewById(R.id.rv_tracking_list);
        trackingList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets a new list on every showTracking call, replacing rather than appending.
        mTrackingAdapter = new MyWaybillTrackingAdapter(R.layout.item_tracking);
        trackingList.setAdapter(mTrackingAdapter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The MapView has to receive every activity lifecycle call.
        mAmpViewMap.onCreate(savedInstanceState);
        // getMap is only called after the map view's onCreate above.
        aMap = mAmpViewMap.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // The keys match those written by start; the points may come back null.
        mOrderId = getString(KEY_ORDER_ID);
        mOrderNum = getString(KEY_ORDER_NUM);
        mFromAddress = getString(KEY_FROM_ADDRESS);
        mToAddress = getString(KEY_TO_ADDRESS);
        mStartPoint = getParcelable(KEY_START_POINT);
        mEndPoint = getParcelable(KEY_END_POINT);

        // Without an order id nothing is requested: only a toast appears, and the map and list
        // stay empty.
        if (DataUtils.isNullString(mOrderId)) {
            ToastUtils.show(1, "参数异常");
            return;
        }
        getTrackingData();
    }

    /**
     * 获取运单位置轨迹
     */
    private void getTrackingData() {
        WaybillTrackingDataRequest request = new WaybillTrackingDataRequest(getActivity());
        // The loading dialog from the base activity is passed along with the request.
        NetUtils.getInstance().startRequest(request.queryMobileWaybillTracking(mOrderId), getLoadingDialog(), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                // The response string is parsed with Gson into the wrapper bean, and only its data
                // list is passed on.
                GetOrderGpsDataBean dataBean = GsonUtils.format(data, GetOrderGpsDataBean.class);
                showTracking(dataBean.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(2, msg);
                // A failed request still builds the list with just the two address rows, places
                // the load and unload markers, and shows the no-track hint.
                showTracking(new ArrayList<>());
            }
        });
    }

    /**
     * 显示轨迹：地图上画出装卸点及位置折线；列表从送货地、各位置（最新在前）到接货地
     */
    private void showTracking(List<GetOrderGpsDataBean.DataBean> list) {
        // points keeps the server's order for the route line; positions is reversed later for
        // display only.
        List<LatLng> points = new ArrayList<>();
        List<TransportBean.lineList> trackList = new ArrayList<>();
        // The list is built top to bottom: delivery row first, then positions newest first, then
        // the pickup row. With positions at t1, t2 and t3 the rows read delivery, t3, t2, t1,
        // pickup.
        trackList.add(createTrackItem("送货地", mToAddress));
        List<TransportBean.lineList> positions = new ArrayList<>();
        for (GetOrderGpsDataBean.DataBean dataBean : list) {
            LatLng latLng = dataBean.getNowLocation();
            if (latLng == null) {
                // Entries without a location are skipped in both the route line and the list.
                continue;
            }
            // 设备上报的是 GPS 坐标，转换为地图坐标后再画线
            latLng = LocationUtils.getLatLngFromGps(getContext(), latLng.latitude, latLng.longitude);
            points.add(latLng);
            // The time goes into the row's time field, and the text shows longitude before
            // latitude with six decimals, taken from the converted map coordinates.
            positions.add(createTrackItem(dataBean.getNowTime(),
                    String.format(Locale.CHINA, "位置 %.6f, %.6f", latLng.longitude, latLng.latitude)));
        }
        // 位置按时间先后返回，列表中最新的在前
        Collections.reverse(positions);
        trackList.addAll(positions);
        // createTrackItem is reused for the address rows, which puts the label text in the time
        // field.
        trackList.add(createTrackItem("接货地", mFromAddress));
        mTrackingAdapter.setNewData(trackList);

        if (mStartPoint != null) {
            aMap.addMarker(new MarkerOptions().position(mStartPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_load_point)));
        }
        if (mEndPoint != null) {
            aMap.addMarker(new MarkerOptions().position(mEndPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_unload_point)));
        }
        // A line needs at least two points: a single point draws no line and shows no hint, while
        // no points at all shows the no-track toast.
        if (points.size() > 1) {
            aMap.addPolyline(new PolylineOptions().addAll(points).width(20).geodesic(true)
                    .color(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two)));
        } else if (points.isEmpty()) {
            ToastUtils.show(2, "暂无轨迹信息");
        }

        // 地图视野包含全部轨迹点及装卸点
        List<LatLng> bounds = new ArrayList<>(points);
        if (mStartPoint != null) {
            bounds.add(mStartPoint);
        }
        if (mEndPoint != null) {
            bounds.add(mEndPoint);
        }
        // With no points and no markers the camera is left where the map put it.
        if (bounds.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : bounds) {
                builder.include(latLng);
            }
            // 150 is the padding kept between the fitted area and the map edges.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
        }
    }

    private TransportBean.lineList createTrackItem(String time, String location) {
        TransportBean.lineList item = new TransportBean.lineList();
        item.setOrderLocationTime(time);
        // Null or empty addresses become empty text, so the row still renders.
        item.setOrderLocation(DataUtils.isNullString(location) ? "" : location);
        return item;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        mAmpViewMap.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state goes into the same bundle the activity receives on re-creation.
        mAmpViewMap.onSaveInstanceState(outState);
    }
}
