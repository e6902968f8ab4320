/*
 * Shows one freight order's details to the shipper. initView reads orderId and ordertype from the
 * launching Intent and hides sections by order type. Each onResume then posts orderId to the
 * order-details endpoint and fills the views from the parsed OrderDetailsBean. A successful
 * response also sets the fields the click handler reads: driverPhone for dialing, driverId for the
 * evaluation screen, and the bundle of receipt pictures and goods attributes for
 * LookReceiptActivity. Before any successful load those fields hold empty strings, and the bundle
 * stays empty.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.waybill.LookReceiptActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.web.PingjiaActivity;

/**
 * 订单详情界面
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * ButterKnife view fields; OrderDetailActivity_ViewBinding assigns each one from the layout
     * and clears it again in unbind.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivuserhead;
    @BindView(R.id.tv_order_name)
    TextView tvordername;
    @BindView(R.id.tv_order_carnumber)
    TextView tvordercarnumber;
    @BindView(R.id.tv_start_place)
    TextView tvstartplace;
    @BindView(R.id.tv_order_car_style)
    TextView tvordercarstyle;
    @BindView(R.id.tv_cancle_time)
    TextView tvcancletime;
    @BindView(R.id.tv_order_type)
    TextView tvordertype;
    @BindView(R.id.tv_order_qian)
    TextView tvorderqian;
    @BindView(R.id.tv_order_yuan)
    TextView tvorderyuan;
    @BindView(R.id.tv_cancle_order_hao)
    TextView tvcancleorderhao;
    @BindView(R.id.tv_order_cancle_time)
    TextView tvordercancletime;
    @BindView(R.id.tv_time_detail)
    TextView tvtimedetail;
    @BindView(R.id.tv_dingdan)
    TextView tvdingdan;
    @BindView(R.id.tv_served_topview)
    TextView tvSuccess;
    @BindView(R.id.tv_feiyong)
    TextView tvfeiyong;
    @BindView(R.id.tv_daipingjia)
    Button tvdaipingjia;
    @BindView(R.id.sv_detail_cancle)
    NestedScrollView svDetailCancle;
    @BindView(R.id.tv_order_look)
    Button tvOrderLook;
    @BindView(R.id.order_detail_huidan_type)
    TextView tvIsChuan;
    @BindView(R.id.tv_total_detail)
    TextView tvTotalDetail;
    @BindView(R.id.tv_status_oil)
    TextView tvStatusOil;
    @BindView(R.id.tv_jisuan_num)
    TextView tvJisuanNum;
    @BindView(R.id.tv_zhuangche_num)
    TextView tvZhuangcheNum;
    @BindView(R.id.tv_xieche_num)
    TextView tvXiecheNum;
    @BindView(R.id.ll_jisuan_detail)
    LinearLayout llJisuan;
    @BindView(R.id.ll_zhaungche_detail)
    LinearLayout llZhuangche;
    @BindView(R.id.ll_xieche_detail)
    LinearLayout llXieche;
    /**
     * Read from the extras. It is sent with every detail request and passed on to the evaluation
     * and receipt screens.
     */
    private String orderId = "";
    /**
     * Holds the captain's phone for fleet orders and the driver's phone otherwise, as set by the
     * last successful load.
     */
    private String driverPhone = "";
    /**
     * Prefix joined to the avatar photo path and also handed to the receipt screen in the bundle.
     */
    private String serverAddress = "";
    /**
     * One bundle is reused for the receipt screen. Each successful load overwrites the same keys,
     * so it always reflects the latest response.
     */
    Bundle bundle = new Bundle();
    private String orderShipperReturnPic = "";
    /**
     * Text form of the order's driver id, taken from the response and passed to the evaluation
     * screen.
     */
    private String     driverId                = "";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Nothing to prepare here, because data is loaded in onResume instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // When the Intent has no extras, orderId stays "" and no section is hidden.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            // Bundle.getInt gives 0 when the key is missing, so neither branch below runs.
            int ordertype = extras.getInt("ordertype");
            // Type 1 swaps the sent-time label for the completion header and relabels the time row
            // as completion time.
            if (ordertype == 1) {
                //隐藏发出时间
                tvdingdan.setVisibility(View.GONE);
                //显示完成时间
                tvSuccess.setVisibility(View.VISIBLE);
                //显示时间
                tvtimedetail.setText("完成时间：");
            } else if (ordertype == 2) {
                //隐藏回单信息

                LinearLayout huidan = findViewById(R.id.rl_huidan);
                // Type 2 hides the receipt row, divider, fee, amount and receipt-picture sections
                // and the evaluate button. The response handler can still show that button again
                // when the order state is 6.
                View vi_ew = findViewById(R.id.vi_ew);
                LinearLayout rl_jine = findViewById(R.id.rl_jine);
                LinearLayout rl_pic_huidan = findViewById(R.id.rl_pic_huidan);
                huidan.setVisibility(View.GONE);
                vi_ew.setVisibility(View.GONE);
                tvfeiyong.setVisibility(View.GONE);
                rl_jine.setVisibility(View.GONE);
                rl_pic_huidan.setVisibility(View.GONE);
                //隐藏待评价
                tvdaipingjia.setVisibility(View.GONE);

            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the page after the user returns from the evaluation
        // or receipt screen.
        GetCancleOrder();
    }

    /**
     * Posts orderId and renders the result. The progress dialog appears in onStart and is
     * dismissed in onFinish, whether the request succeeds or fails.
     */
    private void GetCancleOrder() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/order/orderDetailsShipper", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Only code 0 fills the page. Any other code shows the server's message and
                    // hides the detail scroll view.
                    OrderDetailsBean orderDetailsBean = GsonUtils.getGson().fromJson(response.body(), OrderDetailsBean.class);
                    if (orderDetailsBean.getCode() == 0) {
                        svDetailCancle.setVisibility(View.VISIBLE);
                        // Converted to text so that the "1" comparison below works whatever type
                        // the getter returns.
                        String orderIsFleet = orderDetailsBean.getOrderIsFleet() + "";
                        //出发地市
                        String city_one = "";

                        //出发地县
                        String area_one = "";

                        //目的地市
                        String city_two = "";

                        //目的地县
                        String area_two = "";

                        //需要车长
                        String need_car_long = "";

                        //需要车型
                        String need_car_category = "";

                        //计费重量
                        String charging_weight = "";

                        //装货时间
                        String loading_time = "";

                        //装货时间
                        String loading_time_every = "";
                        //货物类型
                        String order_goods_type = "";
                        //装卸方式
                        String order_loading_unloading_mode = "";
                        //付款方式
                        String order_payment_type = "";

                        // The route, vehicle and goods values are kept in locals because they are
                        // used both for display and for the receipt bundle.
                        city_one = orderDetailsBean.getShipperGoodsFormCity();
                        area_one = orderDetailsBean.getShipperGoodsFormArea();
                        city_two = orderDetailsBean.getShipperGoodsToCity();
                        area_two = orderDetailsBean.getShipperGoodsToArea();
                        need_car_long = orderDetailsBean.getShipperGoodsNeedCarLength();
                        need_car_category = orderDetailsBean.getShipperGoodsNeedCarModel();
                        charging_weight = orderDetailsBean.getShipperGoodsWeight();
                        loading_time = orderDetailsBean.getOrderLoadDate();
                        loading_time_every = orderDetailsBean.getOrderLoadTime();
                        order_goods_type = orderDetailsBean.getShipperGoodsTypeName();
                        order_loading_unloading_mode = orderDetailsBean.getShipperGoodsHandling();
                        order_payment_type = orderDetailsBean.getShipperGoodsPaymentType();
                        serverAddress = orderDetailsBean.getServerAddress();
                        //运单回执单
                        String order_waybill_pic = "";
                        orderShipperReturnPic = orderDetailsBean.getOrderShipperReturnPic();

                        // The driver and captain receipt pictures go only into the bundle. The
                        // shipper's picture is also kept in a field.
                        String order_waybill_pic2 = orderDetailsBean.getOrderDriverReturnPic();


                        String order_waybill_pic3 = orderDetailsBean.getOrderCaptainReturnPic();

                        driverId= orderDetailsBean.getOrderDriverId()+"";

                        String photoName = "";
                        String photo = "";
                        //如果是车队
                        if ("1".equals(orderIsFleet)) {
                            photoName = orderDetailsBean.getFleetName() + "";
                            driverPhone = orderDetailsBean.getCaptainPhone() + "";
                            order_waybill_pic = serverAddress + orderDetailsBean.getFleetPhoto();
                            tvordercarnumber.setText(orderDetailsBean.getCaptainName() + "");
                            tvTotalDetail.setText("实付金额");
                        } else {
                            photoName = orderDetailsBean.getDriverName() + "";
                            driverPhone = orderDetailsBean.getDriverPhone() + "";
                            order_waybill_pic = serverAddress + orderDetailsBean.getDriverPhoto();
                            tvordercarnumber.setText(orderDetailsBean.getCarPlateNumber() + "");
                            // With payType 1 there is no oil share. Otherwise the label shows the
                            // oil rate, and the oil status appears only in state 6. Status 0 means
                            // pending, 1 means paid, and any other value means failed. For
                            // example, an oil amount of 200 with status 0 reads "(200元油费待支付)".
                            if (1 == orderDetailsBean.getPayType()) {
                                tvTotalDetail.setText("实付金额");
                                tvStatusOil.setVisibility(View.GONE);
                            } else {
                                tvTotalDetail.setText("实付金额(含油" + orderDetailsBean.getOilRate() + "%)");

                                if (6 == orderDetailsBean.getOrderState()) {
                                    tvStatusOil.setVisibility(View.VISIBLE);
                                    if (orderDetailsBean.getOilStatus() == 0) {
                                        tvStatusOil.setText("(" + orderDetailsBean.getOilMoney() + "元油费待支付)");
                                    } else if (1 == orderDetailsBean.getOilStatus()) {
                                        tvStatusOil.setText("(" + orderDetailsBean.getOilMoney() + "元油费支付成功)");
                                    } else {
                                        tvStatusOil.setText("(" + orderDetailsBean.getOilMoney() + "元油费支付失败)");
                                    }
                                } else {
                                    tvStatusOil.setVisibility(View.GONE);
                                }
                            }

                        }

                        tvordername.setText(photoName);
                        photo = order_waybill_pic;
                        //运单编号
                        String order_number = "";

                        //发单时间
                        String order_create_time = "";

                        // Loads the avatar cropped to a circle. For fleets the URL is built from
                        // the fleet photo.
                        GlideUtils.getInstance().LoadContextCircleBitmap(OrderDetailActivity.this, photo, ivuserhead);
                        order_number = orderDetailsBean.getOrderNum();
                        order_create_time = orderDetailsBean.getOrderModifyTime();

                        //起始地
                        tvstartplace.setText(orderDetailsBean.getShipperGoodsFormProvince() + city_one + area_one + orderDetailsBean.getShipperGoodsFormAdderss() + " → " + orderDetailsBean.getShipperGoodsToProvince() + city_two + area_two + orderDetailsBean.getShipperGoodsToAddress());
                        //需要车型
                        String volume = "";
                        // Weight takes priority; volume is used only when weight is empty. For
                        // example, weight "" and volume 12 give "12方", while weight "5" gives
                        // "5吨".
                        if (TextUtils.isEmpty(charging_weight)) {
                            volume = orderDetailsBean.getShipperGoodsVolume() + "方";
                        } else {
                            volume = orderDetailsBean.getShipperGoodsWeight() + "吨";
                        }
                        // Joins length, model, amount and goods type with four spaces, e.g. "9.6米
                        // <model>    5吨    <type>".
                        tvordercarstyle.setText(need_car_long + "米" + "    " + need_car_category + "    " + volume + "    " + order_goods_type);
                        //装货时间
                        if (TextUtils.isEmpty(loading_time) && TextUtils.isEmpty(loading_time_every)) {
                            // The "unlimited" text appears only when both date and time are empty.
                            // If just one is set, the other part of the text stays blank.
                            tvcancletime.setText("装货时间不限");
                        } else {
                            tvcancletime.setText("装货时间" + loading_time + "，" + loading_time_every);
                        }
                        //货物类型
                        tvordertype.setText(order_goods_type + "    " + order_loading_unloading_mode + "    " + order_payment_type);
                        //运费
                        String freight = orderDetailsBean.getShipperGoodsSumExes() + "";
                        // The same freight value fills both the "共计…元" summary and the plain
                        // amount field.
                        tvorderqian.setText("共计" + freight + "元");
                        tvorderyuan.setText(freight);
                        //发单编号
                        tvcancleorderhao.setText(order_number);
                        //发单时间
                        tvordercancletime.setText(order_create_time + "");

                        //状态
                        if (TextUtils.isEmpty(orderDetailsBean.getOrderDriverReturnPic()) && TextUtils.isEmpty(orderDetailsBean.getOrderShipperReturnPic()) && TextUtils.isEmpty(orderDetailsBean.getOrderCaptainReturnPic())) {
                            // Counts as uploaded if any of the driver, shipper or captain receipt
                            // pictures is non-empty. The view-receipt button is shown only in that
                            // case.
                            tvIsChuan.setText("（未上传）");
                            tvOrderLook.setVisibility(View.GONE);
                        } else {
                            tvIsChuan.setText("（已上传）");
                            tvOrderLook.setVisibility(View.VISIBLE);
                        }
                        //判断是否是待评价
                        if (6 == orderDetailsBean.getOrderState()) {
                            // Order state 6 shows the evaluate button. This overrides the hiding
                            // done in initView for ordertype 2.
                            tvdaipingjia.setVisibility(View.VISIBLE);
                        } else {
                            tvdaipingjia.setVisibility(View.GONE);
                        }

                        // Everything the receipt screen needs is stored here. Under the weight key
                        // goes the unit-suffixed volume text, such as "5吨", not the raw weight.
                        bundle.putString("serverAddress", serverAddress);
                        bundle.putString("orderDriverReturnPic", order_waybill_pic2);
                        bundle.putString("orderShipperReturnPic", orderShipperReturnPic);
                        bundle.putString("orderCaptainReturnPic", order_waybill_pic3);
                        bundle.putString("shipperGoodsFormCity", city_one);
                        bundle.putString("shipperGoodsFormArea", area_one);
                        bundle.putString("shipperGoodsToCity", city_two);
                        bundle.putString("shipperGoodsToArea", area_two);
                        bundle.putString("shipperGoodsTypeName", order_goods_type);
                        bundle.putString("shipperGoodsWeight", volume);
                        bundle.putString("shipperGoodsNeedCarLength", need_car_long);
                        bundle.putString("shipperGoodsNeedCarModel", need_car_category);
                        bundle.putString("shipperGoodsHandling", order_loading_unloading_mode);
                        bundle.putString("orderId", orderId + "");
                        // The three quantity rows appear only for a positive quantity, each
                        // suffixed with the fee unit. For example, quantity 30 with unit "吨" shows
                        // "30吨".
                        if (orderDetailsBean.getQuantity() > 0) {
                            //计算量>0,显示计算量
                            //装车量，卸车量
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
                        ToastUtil.showToast(OrderDetailActivity.this, orderDetailsBean.getMessage() + "");
                        // Hiding the scroll view keeps a failed or rejected load from showing
                        // stale or empty fields.
                        svDetailCancle.setVisibility(View.GONE);

                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a transport or server failure, a generic error toast appears and the details
                // are hidden, as for a non-zero code.
                ToastUtil.showToast(OrderDetailActivity.this, getString(R.string.service_error));
                svDetailCancle.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Debounced click listeners in the binding class route all four views here.
     */
    @OnClick({R.id.iv_back, R.id.iv_cancle_order_phone, R.id.tv_daipingjia, R.id.tv_order_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Dials whatever driverPhone the last successful load stored, which is the captain's
            // phone for fleet orders.
            case R.id.iv_cancle_order_phone:
                //打电话
                call(driverPhone);

                break;
            case R.id.tv_daipingjia:

                // Opens the evaluation screen with the flag "detail", along with the order and
                // driver ids.
                Intent intent = new Intent(OrderDetailActivity.this, PingjiaActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("flag", "detail");
                intent.putExtra("driverId", driverId + "");
                startActivity(intent);
                break;
            case R.id.tv_order_look:
                // Order state 6 is written into the shared bundle before each opening of the
                // receipt screen, whatever the order's real state.
                bundle.putInt("orderState", 6);
                openActivity(LookReceiptActivity.class, bundle);
                break;
        }
    }

    private void call(String driverPhone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
