/*
 * Shows vehicles in transit on an AMap map, with one colored marker per vehicle, summary counts
 * and a per-province tally. initCreate binds the adapter, starts the map and calls getCarsData. On
 * success, getCarsData hands the parsed bean to getOrderGps, which draws markers and counts
 * states, and then passes the raw JSON to setListData for the province list and summary text. The
 * counters totalNum, onLineNum and offLineNum are shared between those two steps, so the counting
 * has to run first. mRunnable repeats the request silently every ten seconds while isNetWork stays
 * true, and the activity lifecycle callbacks are forwarded to the MapView.
 */
package com.weltedor.freight_owner_android.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.other.adapter.CarInTransitListAdapter;
import com.weltedor.freight_owner_android.other.databean.CarsInMapDataBean;
import com.weltedor.freight_owner_android.user.request.GetCarListInMapRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.flowlayout.TagFlowLayout;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息地图显示界面
 */

public class CarsInMapActivity extends NormalActivity {
    private MapView mAmpViewMap;
    private ShapeTextView mTvFresh;
    /**
     * Shows FBBean province counts through mAdapter, which setListData refills.
     */
    private TagFlowLayout<FBBean> mFlowLayout;
    private DrawableTextView mDtvNoDataTip, tvOnLine, tvOffLine;
    private LinearLayout flInfoArea, llTransitArea;
    private TextView mapsTip, carsTips;
    private CarInTransitListAdapter mAdapter;
    private AMap aMap;
    /**
     * The last marker added in a run. getOrderGps treats it being non-null as a sign that markers
     * were drawn before, and opens its info window.
     */
    private Marker mCarMarker;
    /**
     * Every marker drawn by the last getOrderGps run, kept so the next run can remove them all
     * before adding new ones.
     */
    private final List<Marker> mCarMarkers = new ArrayList<>();
    /**
     * Set true by a successful response that carries data, and false by a failed request. The
     * polling runnable reads it to decide whether to keep going.
     */
    private boolean isNetWork = false;
    private int totalNum = 0;
    private int offLineNum = 0;
    private int onLineNum = 0;
    /**
     * Stays true until a later run with orders clears the old markers, so the camera zoom and
     * center are applied only on the first map draw.
     */
    private boolean isFirst = true; //第一次进来需要显示zoom

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that finds isNetWork false does not schedule another, so polling ends there.
            // Passing true keeps the poll silent, with no loading dialog or placeholder text.
            if (isNetWork) {
                getCarsData(true);
                //设置下一次轮询方法
                postDelayed(this, 10 * 1000);
            }

        }
    };
    /**
     * Rebuilt on each setListData call that gets past the empty-data check, then handed to
     * mAdapter.
     */
    List<FBBean> provinceList;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CarsInMapActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout includeRightButtonLayout) {
        int padding = WindowUtils.dp2px(getContext(), 15);
        // Manual refresh passes false, so unlike the poll it shows the loading dialog and the
        // loading text.
        mTvFresh = createTextButton(padding, padding, view -> getCarsData(false));
        mTvFresh.setText("刷新");
        mTvFresh.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        addButton(includeRightButtonLayout, mTvFresh, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_cars_trajectory;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("在途监测");
        mAmpViewMap = findViewById(R.id.amp_view_map);
        mFlowLayout = findViewById(R.id.tfl_province);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);
        flInfoArea = findViewById(R.id.ll_cars_info_area);
        llTransitArea = findViewById(R.id.ll_transit_area);
        mapsTip = findViewById(R.id.maps_tips_total);
        carsTips = findViewById(R.id.tv_cars_in_province);

        tvOnLine = findViewById(R.id.maps_tips_online);
        tvOffLine = findViewById(R.id.maps_tips_offline);

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mAdapter = new CarInTransitListAdapter(getContext());
        mFlowLayout.setAdapter(mAdapter);
        //开始地图
        mAmpViewMap.onCreate(savedInstanceState);
        aMap = mAmpViewMap.getMap();
        aMap.setMapType(1);
        // The first fetch shows the loading dialog. The first poll fires 10 s later and only
        // continues if isNetWork is true by then.
        getCarsData(false);
        //10秒后开始轮询
        postDelayed(mRunnable, 10 * 1000);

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
        mAmpViewMap.onSaveInstanceState(outState);
    }

    /**
     * 省份分布数据设置
     */
    private void setListData(String data) {
        //省份数据需要从总的数据解析出来的
        llTransitArea.setVisibility(View.VISIBLE);
        // The summary text uses counters computed by getOrderGps, so this must run after them. The
        // raw response JSON is expected in the form {"data":{"FB":[{province:count},...]}}; for
        // example {"data":{"FB":[{"A":3}]}} yields one FBBean with province A and num 3.
        mapsTip.setText("总运力：" + totalNum + ",");
        tvOnLine.setText("活跃运力：" + onLineNum + ",");
        tvOffLine.setText("离线运力：" + offLineNum);
        if (data != null && data.length() > 0) {
            JSONObject myJsonObject = JSONObject.parseObject(data);
            provinceList = new ArrayList<>();
            // Every top-level key other than "data" sets the no-data state. Unless an early return
            // fires, the code after the loop shows the list area again.
            for (String s : myJsonObject.keySet()) {

                if (s.equals("data")) {
                    JSONObject dataJson = (JSONObject) myJsonObject.get(s);
                    // An empty data object or an empty FB array returns early, leaving the no-data
                    // tip visible and the adapter untouched.
                    if (dataJson.size() == 0) {
                        flInfoArea.setVisibility(View.GONE);
                        mDtvNoDataTip.setVisibility(View.VISIBLE);
                        mDtvNoDataTip.setText("暂无车辆在各省分布数据");
                        return;
                    } else {
                        for (String s1 : dataJson.keySet()) {
                            if (s1.equals("FB")) {
                                JSONArray js = (JSONArray) dataJson.get(s1);
                                if (js.size() == 0) {
                                    flInfoArea.setVisibility(View.GONE);
                                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                                    mDtvNoDataTip.setText("暂无车辆在各省分布数据");
                                    return;
                                } else {
                                    for (int i = 0; i < js.size(); i++) {
                                        JSONObject object = js.getJSONObject(i);
                                        FBBean fbBean = new FBBean();
                                        // Each element is expected to hold one key. If it holds
                                        // several, the bean keeps the last key and value iterated.
                                        // The value is cast to Integer, so a count parsed as
                                        // another type throws ClassCastException.
                                        for (String s2 : object.keySet()) {
                                            fbBean.setProvince(s2);
                                            fbBean.setNum((Integer) object.get(s2));
                                            //取数据放入
                                        }
                                        provinceList.add(fbBean);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    flInfoArea.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                    mDtvNoDataTip.setText("暂无车辆在各省分布数据");
                }
            }
            flInfoArea.setVisibility(View.VISIBLE);
            mDtvNoDataTip.setVisibility(View.GONE);
            mAdapter.updateData(provinceList);
        } else {
            flInfoArea.setVisibility(View.GONE);
            mDtvNoDataTip.setVisibility(View.VISIBLE);
            mDtvNoDataTip.setText("暂无车辆在各省分布数据");
        }

    }

    /**
     * 地图赋值
     *
     * @param dataBean
     */
    private void getOrderGps(CarsInMapDataBean.DataBean dataBean, String data) {
        // With no orders, this shows "no data" and hides the transit area, and existing markers
        // stay on the map. If data is non-empty, setListData then shows that area again with the
        // counters from the previous run, since they are only reset further down.
        if (dataBean.getRealOrder() == null || dataBean.getRealOrder().size() == 0) {
            flInfoArea.setVisibility(View.GONE);
            mDtvNoDataTip.setVisibility(View.VISIBLE);
            llTransitArea.setVisibility(View.GONE);
            mDtvNoDataTip.setText("暂无数据");
            if (data != null && data.length() > 0) {
                setListData(data);
            }
            return;
        }
        if (aMap == null) {
            aMap = mAmpViewMap.getMap();
        }

        List<LatLng> latLngList = new ArrayList<>();
        List<Boolean> onLineList = new ArrayList<>();
        List<String> plates = new ArrayList<>();

        // Counters are reset per run. totalNum counts every order even past the 999 cap, while the
        // online and offline counts cover only drawn orders; for example, 1200 orders give
        // totalNum 1200 with online plus offline at most 999.
        offLineNum = 0;
        onLineNum = 0;
        totalNum = dataBean.getRealOrder().size();
        // At most 999 markers are drawn; when there are more orders, only the first 999 are used.
        if (dataBean.getRealOrder().size() < 999) {
            for (int i = 0; i < dataBean.getRealOrder().size(); i++) {
                // An offline (离线) state gives a yellow marker and adds to the offline count, and
                // online (在线) gives green and adds to the online count. Any other state gives
                // yellow but is counted in neither, so online plus offline can be below the total.
                if ("离线".equals(dataBean.getRealOrder().get(i).getOfflineState())) {
                    //黄色marker
                    offLineNum++;
                    onLineList.add(false);
                } else if ("在线".equals(dataBean.getRealOrder().get(i).getOfflineState())) {
                    //绿色marker
                    onLineNum++;
                    onLineList.add(true);
                } else {
                    onLineList.add(false);
                }
                latLngList.add(new LatLng(dataBean.getRealOrder().get(i).getLat(), dataBean.getRealOrder().get(i).getLon()));
                plates.add(dataBean.getRealOrder().get(i).getCarPlateNum());
            }
        } else {
            for (int i = 0; i < 999; i++) {
                if ("离线".equals(dataBean.getRealOrder().get(i).getOfflineState())) {
                    //黄色marker
                    offLineNum++;
                    onLineList.add(false);
                } else if ("在线".equals(dataBean.getRealOrder().get(i).getOfflineState())) {
                    //绿色marker
                    onLineNum++;
                    onLineList.add(true);
                } else {
                    onLineList.add(false);
                }
                latLngList.add(new LatLng(dataBean.getRealOrder().get(i).getLat(), dataBean.getRealOrder().get(i).getLon()));
                plates.add(dataBean.getRealOrder().get(i).getCarPlateNum());
            }
        }


        if (latLngList.size() > 0) {
            // A non-null mCarMarker means an earlier run drew markers. They are removed so the map
            // shows only this run's positions, and isFirst is cleared so the camera stays where
            // the user left it.
            if (mCarMarker != null) {
                for (Marker marker : mCarMarkers) {
                    marker.remove();
                }
                mCarMarkers.clear();
                isFirst = false;

            }
            for (int i = 0; i < latLngList.size(); i++) {
                MarkerOptions options = new MarkerOptions();
                options.position(latLngList.get(i));
                // The title is a fixed label and the snippet carries the plate number, both shown
                // in the info window.
                options.title("车牌号：").snippet(plates.get(i));
                setIconToOptions(options, onLineList.get(i));

                mCarMarker = aMap.addMarker(options);
                mCarMarkers.add(mCarMarker);

            }
            // Only the last marker added gets its info window opened.
            mCarMarker.showInfoWindow();
            if (isFirst) {
                //第一次先设置zoom
                aMap.moveCamera(CameraUpdateFactory.zoomTo(4.0f));
                aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(34.3227, 108.5525)));
            }
        }
        // The province list and summary text follow the markers so that they read the counters
        // just set.
        if (data != null && data.length() > 0) {
            setListData(data);
        }
    }

    /**
     * Renders an ImageView into the marker bitmap: a green icon for online and yellow otherwise,
     * laid out 50 by 90 px and stretched with FIT_XY.
     */
    private void setIconToOptions(MarkerOptions options, Boolean isWorking) {
        ImageView img = new ImageView(this);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(50, 90, 1.0f);
        if (isWorking) {
            img.setImageResource(R.mipmap.icon_car_green);
        } else {
            img.setImageResource(R.mipmap.icon_car_yellow);
        }
        img.setLayoutParams(ll);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        options.icon(BitmapDescriptorFactory.fromView(img));
    }


    /**
     * 获取车辆位置
     */
    private void getCarsData(Boolean isHideDialog) {
        // The poll passes isHideDialog true, which shows no dialog and leaves the current view as
        // it is. False shows the loading tip and the dialog.
        GetCarListInMapRequest request = new GetCarListInMapRequest(getContext());
        if (!isHideDialog) {
            flInfoArea.setVisibility(View.GONE);
            mDtvNoDataTip.setVisibility(View.VISIBLE);
            mDtvNoDataTip.setText("正在加载...");
        }
        NetUtils.getInstance().startRequest(request, isHideDialog ? null : getLoadingDialog(), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                CarsInMapDataBean carsBean = GsonUtils.format(data, CarsInMapDataBean.class);
                // A response whose data is null is shown as empty rather than treated as a
                // failure, and isNetWork keeps its previous value.
                if (carsBean.getData() != null) {
                    isNetWork = true;
                    getOrderGps(carsBean.getData(), data);
                } else {
                    flInfoArea.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                    llTransitArea.setVisibility(View.GONE);
                    mDtvNoDataTip.setText("暂无数据");
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // Failure stops polling through isNetWork and shows the error text in the tip.
                isNetWork = false;
                flInfoArea.setVisibility(View.GONE);
                llTransitArea.setVisibility(View.GONE);
                mDtvNoDataTip.setVisibility(View.VISIBLE);
                mDtvNoDataTip.setText(error);
            }
        });
    }


    /**
     * One province and its vehicle count, shown as an item in the flow layout.
     */
    public static class FBBean {
        private String province;
        private int num;

        public String getProvince() {
            // Gives "" when DataUtils.isNullString reports the value as null, and otherwise
            // returns the trimmed name.
            return DataUtils.isNullString(province) ? "" : province.trim();
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
