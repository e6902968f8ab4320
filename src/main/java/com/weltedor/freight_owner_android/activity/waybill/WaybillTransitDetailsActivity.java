/*
 * Shows the shipper's view of one waybill. Each time the screen resumes it fetches the order
 * details from the server and fills the driver or fleet card, cargo, price, payment-deadline and
 * receipt views from the response. It also asks the AMap route search for a driving route between
 * the pickup and delivery coordinates. The fetch stores coordinates, phone number, order state and
 * two extras bundles in fields. The route callback then draws the first returned path, and the
 * click handler reuses those fields to dial the phone or open the tracking, agreement, cancel and
 * receipt screens, while the embedded MapView gets each activity lifecycle call forwarded to it.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.map.DrivingRouteOverlay;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.PermissionsUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.vondear.rxtool.RxDeviceTool;

import java.math.BigDecimal;

/**
 * Implements the route-search listener so drive results come back to onDriveRouteSearched; the
 * walk, bus and ride callbacks stay empty because only a drive query is ever issued.
 */
public class WaybillTransitDetailsActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    @BindView(R.id.tv_shangchuan)
    TextView tvshangchuan;
    @BindView(R.id.way_details_avatar)
    ImageView wayDetailsAvatar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_num)
    TextView tvDriverNum;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.map_hui_dan_see)
    Button btSeeHuidan;
    @BindView(R.id.tv_nexttime)
    TextView tvnexttime;
    @BindView(R.id.tv_order_cancle)
    TextView tvordercancle;
    @BindView(R.id.tv_order_start)
    TextView tvorderstart;
    @BindView(R.id.tv_order_chang)
    TextView tvorderchang;
    @BindView(R.id.tv_order_time)
    TextView tvordertime;
    @BindView(R.id.tv_order_huo)
    TextView tvorderhuo;
    @BindView(R.id.tv_zhuangche_num)
    TextView tvZhuangcheNum;
    @BindView(R.id.tv_xieche_num)
    TextView tvXiecheNum;
    @BindView(R.id.tv_licheng)
    TextView tvlicheng;
    @BindView(R.id.btn_order_cancel)
    Button btnOrderCancel;
    /**
     * Bound to the same R.id.map view that onCreate also looks up into mMapView, so map_detail is
     * used to hide the map while mMapView receives the lifecycle calls.
     */
    @BindView(R.id.map)
    MapView map_detail;
    @BindView(R.id.sv_detail_sending)
    NestedScrollView svDetail;
    private MapView mMapView;

    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_yunfei_detail)
    TextView tvYunfeiDetail;
    @BindView(R.id.tv_name_collection)
    TextView tvNameCollection;
    @BindView(R.id.tv_unit_price_detail)
    TextView tvUnitPriceDetail;
    @BindView(R.id.ll_xieyi_detail)
    LinearLayout llXieyiDetail;
    @BindView(R.id.tv_jisuan_num)
    TextView tvJisuanNum;
    @BindView(R.id.ll_jisuan_detail)
    LinearLayout llJisuan;
    @BindView(R.id.ll_zhaungche_detail)
    LinearLayout llZhuangche;
    @BindView(R.id.ll_xieche_detail)
    LinearLayout llXieche;

    private RouteSearch mRouteSearch;

    private AMap aMap;
    private Bundle bundle;
    /**
     * Sent as the request's orderId; stays empty if the intent carries no extras.
     */
    private String orderId = "";
    private String orderNum = "";
    /**
     * Filled from the captain phone for fleet orders or the driver phone otherwise, and stays
     * empty until the first successful load.
     */
    private String driverPhone = "";
    /**
     * Pickup and delivery coordinates copied from the response; they stay 0.0 until it arrives and
     * are read by FromAndTo, so they must be set before that call.
     */
    private double shipperGoodsFormLongitude, shipperGoodsFormLatitude,
            shipperGoodsToLongitude, shipperGoodsToLatitude;
    /**
     * Extras for the receipt screen, kept apart from bundle so it carries only the state, id,
     * server address and the three receipt picture paths.
     */
    private Bundle bundle_see = new Bundle();
    @BindView(R.id.iv_waybill_back)
    ImageView imgvBack;
    @BindView(R.id.iv_waybill_phone)
    ImageView imgvPhone;
    @BindView(R.id.ll_topview)
    RelativeLayout lltopview;
    @BindView(R.id.price)
    TextView price;
    /**
     * Kept from the last response so the agreement screen gets the current state when tv_sign is
     * clicked.
     */
    private int orderState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is used on the next
        // lines.
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // One RouteSearch for the activity; each FromAndTo call queues a new asynchronous drive
        // query on it.
        mRouteSearch = new RouteSearch(this);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_waybill_transit_details;
    }

    @Override
    public void initView() {
        // bundle is the intent's own extras object; Getorder later adds route and address keys to
        // it, and the click handler forwards it to other screens.
        bundle = getIntent().getExtras();
        if (null != bundle) {
            orderId = bundle.getString("orderId");
            int looktype = bundle.getInt("looktype");
            // A looktype of 11 switches to the same compact layout that Getorder applies for order
            // states outside the listed ones: the map and the back and phone icons are hidden, and
            // the top bar and cancel notice are shown.
            if (looktype == 11) {
                lltopview.setVisibility(View.VISIBLE);
                tvordercancle.setVisibility(View.VISIBLE);
                map_detail.setVisibility(View.GONE);
                imgvBack.setVisibility(View.GONE);
                imgvPhone.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Runs on every resume, not just once, so coming back from the receipt or agreement screen
        // reloads the order and starts a new route search.
        Getorder();
    }

    private void Getorder() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/order/orderDetailsShipper", this, httpParams, new onNormalRequestListener() {

            @Override
            public void onStart() {
                // Shown here and dismissed in onFinish, which runs after either onSuccess or
                // onError.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    OrderDetailsBean orderDetailsBean = GsonUtils.getGson().fromJson(response.body(), OrderDetailsBean.class);
                    // Only a code of 0 fills the views; any other code shows the server message
                    // and hides the scroll view.
                    if (orderDetailsBean.getCode() == 0) {
                        svDetail.setVisibility(View.VISIBLE);
                        //是否车队订单
                        String orderIsFleet = orderDetailsBean.getOrderIsFleet() + "";
                        String ShipperGoodsFormCity = orderDetailsBean.getShipperGoodsFormCity();
                        String ShipperGoodsFormArea = orderDetailsBean.getShipperGoodsFormArea();
                        String ShipperGoodsToCity = orderDetailsBean.getShipperGoodsToCity();
                        String ShipperGoodsToArea = orderDetailsBean.getShipperGoodsToArea();
                        String ShipperGoodsNeedCarLength = orderDetailsBean.getShipperGoodsNeedCarLength();
                        String ShipperGoodsNeedCarModel = orderDetailsBean.getShipperGoodsNeedCarModel();
                        String ShipperGoodsWeight = orderDetailsBean.getShipperGoodsWeight();
                        String OrderLoadDate = orderDetailsBean.getOrderLoadDate();
                        String OrderLoadTime = orderDetailsBean.getOrderLoadTime();
                        String ShipperGoodsTypeName = orderDetailsBean.getShipperGoodsTypeName();
                        String ShipperGoodsHandling = orderDetailsBean.getShipperGoodsHandling();
                        String ShipperGoodsPaymentType = orderDetailsBean.getShipperGoodsPaymentType();
                        shipperGoodsFormLongitude = orderDetailsBean.getShipperGoodsFormLongitude();
                        shipperGoodsFormLatitude = orderDetailsBean.getShipperGoodsFormLatitude();
                        shipperGoodsToLongitude = orderDetailsBean.getShipperGoodsToLongitude();
                        shipperGoodsToLatitude = orderDetailsBean.getShipperGoodsToLatitude();
                        // Used below as a day count for the payment notice.
                        int orderOverdue = orderDetailsBean.getOrderOverdue();
                        orderState = orderDetailsBean.getOrderState();
                        String collectionDriverName = orderDetailsBean.getCollectionDriverName();
                        // With no collecting driver the freight-collection notice is hidden;
                        // otherwise it names who collects the freight.
                        if (TextUtils.isEmpty(collectionDriverName)) {
                            tvNameCollection.setVisibility(View.GONE);
                        } else {
                            tvNameCollection.setVisibility(View.VISIBLE);
                            tvNameCollection.setText("此订单运费由" + collectionDriverName + "代收");
                        }
                        orderNum = orderDetailsBean.getOrderNum();
                        String modifyTime = orderDetailsBean.getOrderModifyTime() + "";
                        // Starts the route search now that the four coordinate fields above hold
                        // this response's values; the result arrives later in
                        // onDriveRouteSearched.
                        FromAndTo();
                        tvorderstart.setText(orderDetailsBean.getShipperGoodsFormProvince() + ShipperGoodsFormCity
                                + ShipperGoodsFormArea + orderDetailsBean.getShipperGoodsFormAdderss() + " → "
                                + orderDetailsBean.getShipperGoodsToProvince() + ShipperGoodsToCity +
                                ShipperGoodsToArea + orderDetailsBean.getShipperGoodsToAddress());
                        String shipperGoodsSUnitType;
                        // Weight wins when present: a weight of 12 gives "12吨", while an empty
                        // weight with volume 30 gives "30方".
                        if (TextUtils.isEmpty(ShipperGoodsWeight)) {
                            //字符串为空
                            shipperGoodsSUnitType = orderDetailsBean.getShipperGoodsVolume() + "方";
                        } else {
                            //字符串不为空
                            shipperGoodsSUnitType = orderDetailsBean.getShipperGoodsWeight() + "吨";
                        }

                        tvorderchang.setText(ShipperGoodsNeedCarLength + "米    " + ShipperGoodsNeedCarModel + "    "
                                + shipperGoodsSUnitType + "    " + ShipperGoodsTypeName);
                        // The no-time-limit text is used only when both date and time are empty;
                        // otherwise the time comes before the date.
                        if (TextUtils.isEmpty(OrderLoadDate) && TextUtils.isEmpty(OrderLoadTime)) {
                            tvordertime.setText("装货时间不限");
                        } else {
                            tvordertime.setText("装货时间" + OrderLoadTime + "，" + OrderLoadDate);
                        }
                        tvorderhuo.setText(ShipperGoodsTypeName + "    " + ShipperGoodsHandling + "    " +
                                ShipperGoodsPaymentType + "    需回单");
                        // serverAddress prefixes the photo paths below and is also passed to the
                        // receipt screen.
                        String serverAddress = orderDetailsBean.getServerAddress();
                        String drivername, photo;
                        // Fleet orders show the fleet name, fleet photo, and the captain's name
                        // and phone; driver orders show the driver's name, photo, plate number and
                        // phone. The photo path gets serverAddress prepended in both cases.
                        if ("1".equals("" + orderIsFleet.trim())) {
                            //车队
                            drivername = orderDetailsBean.getFleetName();
                            //队长电话
                            driverPhone = orderDetailsBean.getCaptainPhone() + "";
                            //车队头像
                            photo = serverAddress + orderDetailsBean.getFleetPhoto();
                            //队长姓名
                            String captainName = orderDetailsBean.getCaptainName();
                            tvDriverNum.setText(captainName);
                            //显示费用为运费
                            tvYunfeiDetail.setText("运费");
                        } else {
                            //司机
                            drivername = orderDetailsBean.getDriverName() + "";
                            //司机电话
                            driverPhone = orderDetailsBean.getDriverPhone() + "";
                            //司机头像
                            photo = serverAddress + orderDetailsBean.getDriverPhoto();
                            //车牌号
                            String carPlateNumber = orderDetailsBean.getCarPlateNumber();
                            tvDriverNum.setText(carPlateNumber);

                            // For driver orders the fee label includes the oil share unless
                            // payType is 1; an oil rate of 10 gives "运费(含油10%)".
                            int payType = orderDetailsBean.getPayType();
                            if (1 == payType) {
                                tvYunfeiDetail.setText("运费");
                            } else {
                                tvYunfeiDetail.setText("运费(含油" + orderDetailsBean.getOilRate() + "%)");
                            }
                        }
                        //加载头像和名字
                        GlideUtils.getInstance().LoadContextCircleBitmap(WaybillTransitDetailsActivity.this, photo, wayDetailsAvatar);
                        tvDriverName.setText(drivername);
                        // The modification time is shown as it is and also passed on as
                        // createTime.
                        tvnexttime.setText(modifyTime);
                        String shipperGoodsSumExes = orderDetailsBean.getShipperGoodsSumExes() + "";
                        // Overwritten below with the pending-calculation text when the order state
                        // is 2 or 4.
                        price.setText("待支付(含服务费)￥" + shipperGoodsSumExes);
                        //单价
                        BigDecimal b = new BigDecimal(orderDetailsBean.getShipperGoodsUnitPrice());
                        String s = b.setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                        tvUnitPriceDetail.setText(s + "元/" + orderDetailsBean.getShipperGoodsExesUnit());
                        //订单号
                        tvOrderNumber.setText(orderNum);
                        //欠款提示
                        if (orderOverdue > 0) {
                            tvPayTime.setText(orderOverdue + "天后未支付运费，将影响企业信用");
                        } else if (orderOverdue == 0) {
                            tvPayTime.setText("今天后未支付运费，将影响企业信用");
                        } else {
                            tvPayTime.setText("您已违约，请尽快支付运费");
                        }
                        //回单上传
                        String orderDriverReturnPic = orderDetailsBean.getOrderDriverReturnPic();
                        String orderShipperReturnPic = orderDetailsBean.getOrderShipperReturnPic();
                        String orderCaptainReturnPic = orderDetailsBean.getOrderCaptainReturnPic();

                        // The receipt counts as uploaded if any one of the driver, shipper or
                        // captain pictures is present. The button text switches between upload and
                        // view, while the click always opens the receipt screen.
                        if (TextUtils.isEmpty(orderDriverReturnPic) && TextUtils.isEmpty(orderShipperReturnPic) &&
                                TextUtils.isEmpty(orderCaptainReturnPic)) {
                            tvshangchuan.setText("（未上传）");
                            btSeeHuidan.setText("上传回单");
                        } else {
                            tvshangchuan.setText("（已上传）");
                            btSeeHuidan.setText("查看回单");
                        }
                        tvlicheng.setText("最短里程约" + orderDetailsBean.getOrderDistance() + "公里");

                        // Only cancelType 1 shows the self-cancelled notice; the state block below
                        // can still show the notice again or change its text.
                        int cancelType = orderDetailsBean.getCancelType();
                        if (1 == cancelType) {
                            tvordercancle.setText("订单已由我发起取消");
                            tvordercancle.setVisibility(View.VISIBLE);
                        } else {
                            tvordercancle.setVisibility(View.GONE);
                        }

                        //订单状态
                        if (orderState == 2 || orderState == 4) {
                            btnOrderCancel.setVisibility(View.VISIBLE);
                            price.setText("待计算(未收货)");
                        } else if (orderState == 5 || orderState == 6 || orderState == 8) {
                            btnOrderCancel.setVisibility(View.GONE);
                        } else {
                            btnOrderCancel.setVisibility(View.GONE);
                            lltopview.setVisibility(View.VISIBLE);
                            tvordercancle.setVisibility(View.VISIBLE);
                            map_detail.setVisibility(View.GONE);
                            imgvBack.setVisibility(View.GONE);
                            imgvPhone.setVisibility(View.GONE);
                        }
                        // State 7 falls into the last branch above, so the notice is already
                        // visible and only its text changes here.
                        if (7 == orderState) {
                            tvordercancle.setText("订单已取消");
                        }
                        //传值
                        bundle.putDouble("shipperGoodsFormLongitude", shipperGoodsFormLongitude);
                        bundle.putDouble("shipperGoodsFormLatitude", shipperGoodsFormLatitude);
                        bundle.putDouble("shipperGoodsToLongitude", shipperGoodsToLongitude);
                        bundle.putDouble("shipperGoodsToLatitude", shipperGoodsToLatitude);
                        bundle.putString("carPlateNumber", orderDetailsBean.getCarPlateNumber() + "");
                        bundle.putString("orderId", orderId);
                        bundle.putString("fromAdress", orderDetailsBean.getShipperGoodsFormProvince() +
                                ShipperGoodsFormCity + ShipperGoodsFormArea +
                                orderDetailsBean.getShipperGoodsFormAdderss());
                        bundle.putString("toAdress", orderDetailsBean.getShipperGoodsToProvince() +
                                ShipperGoodsToCity + ShipperGoodsToArea + orderDetailsBean.getShipperGoodsToAddress());
                        bundle.putString("createTime", modifyTime + "");
                        // Filled on every successful load, so the receipt screen always gets the
                        // latest state and picture paths.
                        bundle_see.putInt("orderState", orderState);
                        bundle_see.putString("orderId", orderId);
                        bundle_see.putString("serverAddress", serverAddress + "");
                        bundle_see.putString("orderDriverReturnPic", orderDetailsBean.getOrderDriverReturnPic() + "");
                        bundle_see.putString("orderShipperReturnPic", orderDetailsBean.getOrderShipperReturnPic() + "");
                        bundle_see.putString("orderCaptainReturnPic", orderDetailsBean.getOrderCaptainReturnPic() + "");
                        // Runs after the state block, so a fleet order never shows the cancel
                        // button or the agreement row, whatever its state.
                        if ("1".equals(orderIsFleet)) {
                            btnOrderCancel.setVisibility(View.GONE);
                            llXieyiDetail.setVisibility(View.GONE);

                        }
                        // The quantity, loading and unloading rows appear together only when the
                        // quantity is positive; each value gets the fee unit appended, so quantity
                        // 20 with unit u reads 20u.
                        if (orderDetailsBean.getQuantity() > 0) {
                            llJisuan.setVisibility(View.VISIBLE);
                            llZhuangche.setVisibility(View.VISIBLE);
                            llXieche.setVisibility(View.VISIBLE);
                            tvJisuanNum.setText(orderDetailsBean.getQuantity() + orderDetailsBean.getShipperGoodsExesUnit());
                            tvZhuangcheNum.setText(orderDetailsBean.getLoadAmount() + orderDetailsBean.getShipperGoodsExesUnit());
                            tvXiecheNum.setText(orderDetailsBean.getUnloadAmount() + orderDetailsBean.getShipperGoodsExesUnit());
                        } else {
                            llJisuan.setVisibility(View.GONE);
                            llZhuangche.setVisibility(View.GONE);
                            llXieche.setVisibility(View.GONE);
                        }


                    } else {
                        ToastUtil.showToast(WaybillTransitDetailsActivity.this, orderDetailsBean.getMessage() + "");
                        // Hiding the scroll view keeps details from an earlier load off the
                        // screen.
                        svDetail.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(WaybillTransitDetailsActivity.this, getString(R.string.service_error));
                // A network or server failure shows a generic message and hides the details, as a
                // non-zero code does.
                svDetail.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Builds a drive query from pickup to delivery; LatLonPoint takes latitude first. Before any
     * response the fields are 0.0, so this must run only after they are set, as Getorder does.
     */
    private void FromAndTo() {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(shipperGoodsFormLatitude, shipperGoodsFormLongitude),
                new LatLonPoint(shipperGoodsToLatitude, shipperGoodsToLongitude));

        // Mode 0 with no waypoints, avoid areas or avoid road, so the route depends only on the
        // two points.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
        // 设置数据回调监听器
        mRouteSearch.setRouteSearchListener(this);
    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Runs for each drive query; clearing the map first removes the overlay from an earlier load,
     * since every resume searches again.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        aMap.clear();
        // Only code 1000 with at least one path draws a route; any other code is shown as a bare
        // number in a toast, and an empty result shows the no-route text.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null
                    && !driveRouteResult.getPaths().isEmpty()) {
                // Only the first path is drawn: node markers are hidden, the overlay is removed
                // and then added, and the camera zooms to fit the start and target.
                DrivePath drivePath = driveRouteResult.getPaths().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                        driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap(true);
                drivingRouteOverlay.zoomToSpan();

            } else {
                ToastUtil.showToast(WaybillTransitDetailsActivity.this, "暂无可规划的路线");
            }
        } else {
            ToastUtil.showToast(WaybillTransitDetailsActivity.this, i + "");
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

    //重写onPause()方法
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    //重写onSaveInstanceState (Bundle outState)方法
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the map state here lets onCreate hand it back to mMapView.onCreate when the
        // activity is recreated.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * One handler for all bound clicks; both phone targets use driverPhone as it stands at click
     * time, so before the first load it is empty.
     */
    @OnClick({R.id.tv_view_track, R.id.tv_sign, R.id.way_details_phone, R.id.iv_waybill_back, R.id.iv_waybill_phone, R.id.iv_back, R.id.btn_order_cancel, R.id.map_hui_dan_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_waybill_back:
                finish();
                break;
            case R.id.iv_waybill_phone:
                permission(driverPhone);
                break;
            case R.id.btn_order_cancel:
                // Cancel passes the shared extras bundle and closes this screen, so leaving the
                // cancel screen does not return here.
                bundle.putString("orderId", orderId);
                openActivity(CancelOrderActivity.class, bundle);
                finish();
                break;
            case R.id.map_hui_dan_see:
                // The receipt screen gets bundle_see, filled during the last successful load.
                openActivity(LookReceiptActivity.class, bundle_see);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_view_track:
                // Tracking and agreement receive the same extras bundle, which after a load also
                // holds the coordinates, plate, addresses and time.
                bundle.putString("orderId", orderId);
                openActivity(WaybillTrackingActivity.class, bundle);
                break;
            case R.id.tv_sign:
                bundle.putString("orderId", orderId);
                bundle.putInt("orderState", orderState);
                openActivity(ProtocolDetailsActivity.class, bundle);
                break;

            case R.id.way_details_phone:
                permission(driverPhone);
                break;
            default:
                break;
        }
    }

    //请求电话权限
    private void permission(String driverPhone) {
        // Asks for CALL_PHONE through PermissionsUtils and dials the given number only when the
        // permission is granted; a refusal does nothing. The parameter hides the field of the same
        // name.
        PermissionsUtils.getInstance().checkPermissions(this,
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        RxDeviceTool.callPhone(WaybillTransitDetailsActivity.this, driverPhone);
                    }

                    @Override
                    public void refusePermissions() {

                    }

                }, "android.permission.CALL_PHONE");
    }
}
