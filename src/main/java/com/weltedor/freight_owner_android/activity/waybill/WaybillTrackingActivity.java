/*
 * Shows the tracked route of one waybill. The launching intent's extras supply the order id, the
 * order number and the two addresses. GetTransport requests the order's location list, and its
 * success callback fills two shared lists: latLngs drives the AMap markers, polyline and camera,
 * and list_track feeds the timeline adapter. Every activity lifecycle callback is forwarded to
 * mMapView. The share button opens a share board, and the platform the user picks receives a web
 * link built from orderNum.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.MyWaybillTrackingAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.TransportBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.FormatTime;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaybillTrackingActivity extends BaseActivity  {

    private MapView mMapView;
    AMap aMap;
    /**
     * Sent as the request's only parameter; it stays empty when the intent has no extras.
     */
    private String orderId="";
    /**
     * Filled in reversed server order by the success callback and only ever appended to here, so
     * index 0 is the route's start.
     */
    private List<LatLng> latLngs=new ArrayList<>();
    private RecyclerView Rv;
    /**
     * Timeline rows in display order: an optional arrival row, then the server rows as received,
     * then the pickup row.
     */
    private List<TransportBean.lineList> list_track=new ArrayList<>();
    private MyWaybillTrackingAdapter myAdapter;
    /**
     * Holds the formatted order creation time, which becomes the time of the pickup row.
     */
    private String orderModifyTime="";
    private String formAdress="";
    private String endtime="";
    private String toAdress="";
    private String orderNum="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById call below relies on the content view already being set by
        // super.onCreate.
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.view_map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // The map is fetched only after mMapView.onCreate has received the saved state.
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);



    }


    @Override
    public void initView() {
        // When extras exist, a missing key makes Bundle.getString return null, so that field
        // becomes null rather than empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");//物流单ID
            orderNum = bundle.getString("orderNum");//物流单Num
            formAdress = bundle.getString("fromAdress");//接货地
            toAdress = bundle.getString("toAdress");//送货地
        }

        Rv=findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        Rv.setLayoutManager(layoutManager);
        Rv.setHasFixedSize(true);
        // Starts empty; rows arrive only through setNewData in the request callback.
        myAdapter=new MyWaybillTrackingAdapter(R.layout.item_tracking);
        Rv.setAdapter(myAdapter);
    }

    @Override
    public void initData() {
        GetTransport();
    }

    /**
     * Fetches the order's location list and, on code "0", draws the route and fills the timeline
     * in one pass.
     */
    private void GetTransport() {
        HttpParams params=new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/orderRealtimeLocation/getlist", WaybillTrackingActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // Paired with the dismiss in onFinish, so the dialog is hidden after success and
                // after failure alike.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = GsonUtils.getGson();
                    TransportBean transportBean = gson.fromJson(response.body(), TransportBean.class);
                    // Any code other than "0" skips all drawing and only toasts the server
                    // message.
                    if (transportBean.getCode().equals("0")) {
                        // Zero means the order has not arrived; it decides both the final marker's
                        // icon and whether an arrival row is added.
                        long orderArriveTime = transportBean.getOrderArriveTime();//送达时间
                        long orderCreateTime = transportBean.getOrderCreateTime();
                        orderModifyTime = FormatTime.formatMillis(orderCreateTime);
                        List<TransportBean.lineList> linelist = transportBean.getLineList();
                        if (linelist.size() > 0) {
                            for (TransportBean.lineList track : linelist) {
                                latLngs.add(new LatLng(track.getOrderLat(), track.getOrderLng()));
                            }
                            // Example: server points A, B, C become C, B, A, so C gets the start
                            // marker, because the server list sits between the arrival and pickup
                            // rows, newest first.
                            Collections.reverse(latLngs);
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_start)));
                            // With a single point only this start marker is drawn.
                            markerOption.position(latLngs.get(0)).snippet("起点");
                            aMap.addMarker(markerOption);//起点
                            if (latLngs.size() > 1) {
                                if (latLngs.size() > 2) {
                                    // Example: 5 points give middle 2, the third point; 3 points
                                    // give middle 1. With exactly 2 points no middle marker is
                                    // drawn.
                                    int middle = latLngs.size() / 2;
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_through)));
                                    markerOption.position(latLngs.get(middle)).snippet("经点");
                                    aMap.addMarker(markerOption);//途中点
                                }
                                // The same options object is re-iconed and repositioned before
                                // each addMarker call, so the icon must be set again here.
                                if (orderArriveTime == 0) {
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_through)));
                                    markerOption.position(latLngs.get(latLngs.size() - 1)).snippet("经点");
                                    aMap.addMarker(markerOption);//途中点
                                } else {
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_end)));
                                    markerOption.position(latLngs.get(latLngs.size() - 1)).snippet("终点");
                                    aMap.addMarker(markerOption);//终点
                                }
                            }
                        }
                        // Cleared first so that a repeated response does not stack a second set of
                        // rows.
                        list_track.clear();
                        // The arrival row goes on top, timed by the arrival time and placed at the
                        // delivery address.
                        if (0 != orderArriveTime) {
                            endtime = FormatTime.formatMillis(orderArriveTime);
                            TransportBean.lineList endbean = new TransportBean.lineList();
                            endbean.setOrderLocationTime(endtime);
                            endbean.setOrderLocation(toAdress);
                            list_track.add(endbean);
                        }
                        list_track.addAll(linelist);
                        // The pickup row always goes last, even when the server list is empty.
                        TransportBean.lineList startbean = new TransportBean.lineList();
                        startbean.setOrderLocationTime(orderModifyTime);
                        startbean.setOrderLocation(formAdress);
                        list_track.add(startbean);
                        // The adapter is created in initView, so it is normally already set when a
                        // response arrives.
                        if (myAdapter != null) {
                            myAdapter.setNewData(list_track);
                        }


                        // The polyline joins all the points in start-to-latest order, drawn
                        // geodesic in the fixed blue.
                        Polyline polyline =aMap.addPolyline(new PolylineOptions()
                                .addAll(latLngs)
                                .width(8)
                                .geodesic(true)
                                .color(Color.parseColor("#17a0f7")));
                        polyline.setVisible(true);
                        LatLngBounds builder = getLatLngBounds(latLngs);
                        // The camera fits the box around all points, with 50 pixels of padding on
                        // each side.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder, 50);
                        aMap.moveCamera((cameraUpdate));



                    } else {
                        // The empty-string concatenation turns a null message into the text "null"
                        // instead of passing null.
                        ToastUtil.showLongToast(WaybillTrackingActivity.this, transportBean.getMessage() + "");
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows only the generic service error; the map and list keep
                // whatever they held.
                ToastUtil.showToast(WaybillTrackingActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Widens a bounds builder by each point in turn, giving the smallest box that contains every
     * route point.
     */
    private LatLngBounds getLatLngBounds(List<LatLng> list){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i< list.size();i++){
            LatLng p = list.get(i);
            builder.include(p);
        }
        return builder.build();
    }



    /**
     * Called by the binding class's debounced click listeners for the back and share views.
     */
    @OnClick({R.id.imgv_back_genzong, R.id.tv_share_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_genzong:
                finish();
                break;
            case R.id.tv_share_location:
                share();
                break;
        }
    }
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Holds the activity weakly, so a listener kept by the share SDK does not keep a finished
     * screen alive. Errors and cancellations are toasted; start and result do nothing.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<WaybillTrackingActivity> mActivity;

        public CustomShareListener(WaybillTrackingActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(mActivity.get(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(mActivity.get(), "分享已取消");
        }
    }
    /**
     * A new listener and share board are built on each tap. The board offers only the three listed
     * platforms and shares directly to the one picked.
     */
    private void share() {
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The link is built on each click from orderNum, which was read from the
                        // intent.
                        String detail="https://freight.example/admin/indexMap.html?orderNum="+orderNum;
                        UMWeb web = new UMWeb(detail);
                        UMImage thumb =  new UMImage(WaybillTrackingActivity.this, R.drawable.share_icon);
                        // Scale compression shrinks the thumbnail before it is shared.
                        thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                        web.setTitle("示例货运提醒您，运输状态已更新！");
                        web.setDescription("点击查看运输详情");//描述
                        web.setThumb(thumb);
                        //分享
                        new ShareAction(WaybillTrackingActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                }).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the share SDK receive the results that the platform apps return to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity before the map view is destroyed.
        UMShareAPI.get(this).release();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView must receive resume, pause, destroy and save-state calls to render the
        // map and free its resources.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view keep its own state in the same bundle that onCreate later passes back
        // to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }



    @Override
    public int getLayoutContentId() {
        return R.layout.activity_tracking;
    }
}
