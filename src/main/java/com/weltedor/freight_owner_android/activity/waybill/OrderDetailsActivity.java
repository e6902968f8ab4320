/*
 * Shows one waybill to the shipper and lets them act on it. The order id comes from the launch
 * extras, and every onResume reloads the details and fills the views. The order state code chooses
 * the title, the signing label, which time rows are visible and what the main button does. Shared
 * fields (bundle, phone, driverId, state) are written by the fetch and read later by the click
 * handlers. Those handlers open tracking, receipt, cancel or evaluation screens, dial the contact,
 * or resubmit a failed audit and then fetch again.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.eventbus.ShouSuccessEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.web.PingjiaActivity;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Each view is looked up once in initView. After that, only Getorder changes what the views show.
 */
public class OrderDetailsActivity extends BaseActivity {
    private LinearLayout llOneShoukuan;
    private TextView tvShoukuanOneDetail;
    private TextView tvYundanhaoDetail;
    private TextView tvAgreetimeDetail;
    private TextView tvArrivetimeDetail;
    private LinearLayout llArrive;
    private LinearLayout llShouhuo;
    private LinearLayout llPay;
    private LinearLayout llTang;
    private LinearLayout llOilDetail;
    private TextView tvPaytimeDetail;
    private TextView tvTitleDetail;
    private TextView tvHuidanState;
    private TextView tvQianshuState;
    private Button btCancleDetail;
    private ImageView imgvBackDetail;
    private ImageView imgvHeadDetail;
    private ImageView imgvPhoneDetail;
    private TextView tvZhuangAdressDetail;
    private TextView tvXieAdressDetail;
    private LinearLayout llGuiji;
    private TextView tvDistanceDetail;
    private TextView tvPriceDetail;
    private TextView tvNameHuoDetail;
    private TextView tvJisuanNumDetail;
    private TextView tvZhuangNumDetail;
    private TextView tvXieNumDetail;
    private TextView tvDanjiaDetail;
    private TextView tvNameDriverDetail;
    private TextView tvMingchengDetail;
    private TextView tvshouhuotimeDetail;
    private LinearLayout llQianshu;
    private LinearLayout llHuidan;
    private RelativeLayout rlshenhe;
    private Button btAgainShenhe;
    private Button btcancle;
    private TextView tvReason;
    private TextView tvFrom;
    private TextView tvTang;
    /**
     * Holds the launch extras and is reused as the argument bag for tracking, receipt and cancel
     * screens. After each successful fetch it also carries plate number, order number and both
     * addresses. It stays null when the activity starts without extras.
     */
    private Bundle bundle;
    private TextView tvStatusOil;
    /**
     * Stays empty when there are no extras. It takes whatever value the extras hold under
     * "orderId" and is sent with both requests.
     */
    private String orderId = "";
    /**
     * Set from the fetched details. Photo paths from the server are appended to it to build the
     * avatar URL.
     */
    private String serverAdress = "";
    /**
     * Empty until a fetch fills it from the captain or driver phone. The dial button refuses an
     * empty value.
     */
    private String phone = "";
    private TextView tvServicePrice;
    private TextView tvDriverMoney;
    /**
     * Holds the order state code from the last fetch and is 0 before any fetch. It drives the
     * labels and is passed on to the receipt screen as orderState.
     */
    private int state;
    /**
     * The order driver id from the last fetch, turned into a string. It is passed to the
     * evaluation screen.
     */
    private String driverId = "";

    @Override
    public void initView() {
        tvTitleDetail = findViewById(R.id.tv_title_detail);
        imgvBackDetail = findViewById(R.id.imgv_back_detail);
        tvZhuangAdressDetail = findViewById(R.id.tv_zhuang_adress_detail);
        tvXieAdressDetail = findViewById(R.id.tv_xie_adress_detail);
        llGuiji = findViewById(R.id.ll_guiji);
        tvDistanceDetail = findViewById(R.id.tv_distance_detail);
        tvPriceDetail = findViewById(R.id.tv_price_detail);
        tvServicePrice = findViewById(R.id.tv_price_service);
        tvDriverMoney = findViewById(R.id.tv_driver_money);
        tvNameHuoDetail = findViewById(R.id.tv_name_huo_detail);
        tvJisuanNumDetail = findViewById(R.id.tv_jisuan_num_detail);
        tvZhuangNumDetail = findViewById(R.id.tv_zhuang_num_detail);
        tvXieNumDetail = findViewById(R.id.tv_xie_num_detail);
        tvDanjiaDetail = findViewById(R.id.tv_danjia_detail);
        imgvHeadDetail = findViewById(R.id.imgv_head_detail);
        imgvPhoneDetail = findViewById(R.id.imgv_phone_detail);
        tvNameDriverDetail = findViewById(R.id.tv_name_driver_detail);
        tvMingchengDetail = findViewById(R.id.tv_mingcheng_detail);
        llQianshu = findViewById(R.id.ll_qianshu);
        tvQianshuState = findViewById(R.id.tv_qianshu_state);
        llHuidan = findViewById(R.id.ll_huidan);
        tvHuidanState = findViewById(R.id.tv_huidan_state);
        tvYundanhaoDetail = findViewById(R.id.tv_yundanhao_detail);
        tvAgreetimeDetail = findViewById(R.id.tv_agreetime_detail);
        tvArrivetimeDetail = findViewById(R.id.tv_arrivetime_detail);
        tvshouhuotimeDetail = findViewById(R.id.tv_shouhuotime_detail);
        tvPaytimeDetail = findViewById(R.id.tv_paytime_detail);
        llArrive = findViewById(R.id.ll_arrive);
        llShouhuo = findViewById(R.id.ll_shouhuo);
        llPay = findViewById(R.id.ll_pay);
        llOneShoukuan = findViewById(R.id.ll_one_shoukuan);
        tvShoukuanOneDetail = findViewById(R.id.tv_shoukuan_one_detail);
        btCancleDetail = findViewById(R.id.bt_cancle_detail);
        tvStatusOil = findViewById(R.id.tv_status_oil);
        rlshenhe = findViewById(R.id.rl_pingtai_shenhe);
        btAgainShenhe = findViewById(R.id.bt_again_shenhe);
        btcancle = findViewById(R.id.bt_cancle_shenhe);
        tvReason = findViewById(R.id.tv_reason_shenhe);
        tvFrom = findViewById(R.id.tv_from);
        tvTang = findViewById(R.id.tv_tang_detail);
        llTang = findViewById(R.id.ll_tang_detail);
        llOilDetail = findViewById(R.id.ll_oil_detail);

        imgvBackDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Reads the order id from the extras. The same object is kept for the click handlers
        // below, so values put into it later reach every screen opened from here.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");

        }
        llGuiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking screen gets the shared bundle, so the route and plate keys are
                // present only after a fetch has succeeded.
                openActivity(WaybillTrackingActivity.class, bundle);
            }
        });

        llQianshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reacts only when the label shows the signed text. Getorder sets that text for
                // states 4, 5 and 6, so in other states a tap does nothing.
                if ("已签署".equals(tvQianshuState.getText().toString())) {
                    ToastUtils.showShort("已发起申请，请稍后查看");
                }
            }
        });

        llHuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The latest fetched state is written into the bundle on every tap, so the receipt
                // screen sees the current state, not the state at launch.
                bundle.putInt("orderState", state);
                openActivity(HuidanActivity.class, bundle);
            }
        });

        imgvPhoneDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number comes from the last fetch. Tapping before a fetch has finished shows
                // the empty-number toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(OrderDetailsActivity.this, "号码不能为空！");
                } else {
                    Intent intent = new Intent();//创建打电话的意图
                    // ACTION_DIAL only opens the dialer with the number filled in and never places
                    // the call, so no call permission is needed.
                    intent.setAction(Intent.ACTION_DIAL);//设置打电话的动作
                    intent.setData(Uri.parse("tel:" + phone));//设置拨打的号码
                    startActivity(intent);//打开拨号界面
                }
            }
        });

        btCancleDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the action by the button text Getorder set: cancel for states 2 and 4,
                // evaluate for state 6. In other states the button is hidden.
                if ("取消运单".equals(btCancleDetail.getText().toString())) {
                    openActivity(CancelOrderActivity.class, bundle);
                } else if ("评价运单".equals(btCancleDetail.getText().toString())) {
                    // The evaluation screen gets its own Intent instead of the shared bundle, with
                    // the "detail" flag and the driver id from the last fetch.
                    Intent intent = new Intent(OrderDetailsActivity.this, PingjiaActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("flag", "detail");
                    intent.putExtra("driverId", driverId);
                    startActivity(intent);
                }
            }
        });

        btcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the cancel screen as opened from the audit panel. The key stays in the
                // shared bundle for any screen opened with it afterwards.
                bundle.putBoolean("fromShenhe", true);
                openActivity(CancelOrderActivity.class, bundle);
            }
        });

        btAgainShenhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                again();
            }
        });
    }

    /**
     * Sends the order id to the rollbackAudit endpoint to resubmit a rejected audit, with the
     * progress dialog shown while it runs. When the reply has code 0, it posts ShouSuccessEvent
     * and reloads the details.
     */
    private void again() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://freight.example:8182/fr-rest-hz/order/rollbackAudit", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // The server message is shown for every reply, whatever the code, so the user
                    // also sees rejection reasons.
                    ToastUtil.showToast(OrderDetailsActivity.this, object.getString("message") + "");
                    if (0 == object.getInt("code")) {
                        EventBus.getDefault().post(new ShouSuccessEvent());//提交审核成功事件
                        // Reloading lets the audit panel hide or update once the audit state is no
                        // longer 2.
                        Getorder();
                    }
                } catch (Exception e) {
                    // If parsing fails, the error is only printed. onFinish still dismisses the
                    // dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(OrderDetailsActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error. The guard keeps it from dismissing a
                // dialog that is missing or already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that returning from the cancel, receipt or evaluation
        // screen shows the fresh state without extra signalling.
        Getorder();
    }

    /**
     * Loads the order details and fills the whole screen from them. It also stores state,
     * driverId, phone and serverAdress, and adds route keys to the bundle for the screens opened
     * later.
     */
    private void Getorder() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://freight.example:8182/fr-rest-hz/order/orderDetailsShipper", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Gson maps the body onto OrderDetailsBean. Code 0 is the only value that
                    // counts as success, and any other code shows the server message instead.
                    OrderDetailsBean orderDetailsBean = new Gson().fromJson(response.body(), OrderDetailsBean.class);
                    if (0 == orderDetailsBean.getCode()) {

                        // The trip row appears only when isManyTime is 1. For example, a manyTime
                        // of 3 shows "3" followed by the trip unit.
                        if (1 == orderDetailsBean.getIsManyTime()) {
                            llTang.setVisibility(View.VISIBLE);
                            tvTang.setText(orderDetailsBean.getManyTime() + "趟");
                        } else {
                            llTang.setVisibility(View.GONE);
                        }

                        state = orderDetailsBean.getOrderState();
                        // An orderType of 2 picks one source label, and every other value picks
                        // the other.
                        tvFrom.setText(orderDetailsBean.getOrderType() == 2 ? "盈呗" : "运呗");
                        // The audit state is compared as the string "2". When it matches, the
                        // panel shows the rejection cause, and in state 7 the resubmit and cancel
                        // buttons are hidden.
                        if ("2".equals(orderDetailsBean.getAgentAuditState())) {
                            rlshenhe.setVisibility(View.VISIBLE);
                            tvReason.setText("运单因" + orderDetailsBean.getAgentAuditCause() + ",审核不通过");
                            if (7 == state) {
                                btAgainShenhe.setVisibility(View.GONE);
                                btcancle.setVisibility(View.GONE);
                            } else {
                                btAgainShenhe.setVisibility(View.VISIBLE);
                                btcancle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlshenhe.setVisibility(View.GONE);
                        }
                        driverId = orderDetailsBean.getOrderDriverId() + "";

                        // Rows are revealed step by step: state 4 shows arrival, 5 adds receipt,
                        // and 6 adds payment as well. Any code other than 2, 4, 5 or 6, including
                        // 7, shows the cancelled title and revoked label with the button hidden.
                        if (2 == state) {//等待签署
                            tvTitleDetail.setText("待签订运输协议");
                            tvQianshuState.setText("待签署");
                            btCancleDetail.setVisibility(View.VISIBLE);
                            btCancleDetail.setText("取消运单");
                        } else if (4 == state) {
                            tvTitleDetail.setText("待收货");
                            tvQianshuState.setText("已签署");
                            btCancleDetail.setVisibility(View.VISIBLE);
                            btCancleDetail.setText("取消运单");
                            llArrive.setVisibility(View.VISIBLE);
                        } else if (5 == state) {
                            tvTitleDetail.setText("待支付");
                            tvQianshuState.setText("已签署");
                            btCancleDetail.setVisibility(View.GONE);
                            llArrive.setVisibility(View.VISIBLE);
                            llShouhuo.setVisibility(View.VISIBLE);

                        } else if (6 == state) {
                            tvTitleDetail.setText("待评价");
                            tvQianshuState.setText("已签署");
                            btCancleDetail.setVisibility(View.VISIBLE);
                            btCancleDetail.setText("评价运单");
                            llArrive.setVisibility(View.VISIBLE);
                            llShouhuo.setVisibility(View.VISIBLE);
                            llPay.setVisibility(View.VISIBLE);

                        } else {
                            tvTitleDetail.setText("已取消");
                            tvQianshuState.setText("已撤销");
                            btCancleDetail.setVisibility(View.GONE);


                        }
                        // Province, city, area and street are separated by two spaces, and the
                        // contact person goes on a second line.
                        tvZhuangAdressDetail.setText(orderDetailsBean.getShipperGoodsFormProvince() + "  " + orderDetailsBean.getShipperGoodsFormCity() + "  " + orderDetailsBean.getShipperGoodsFormArea() + "  " + orderDetailsBean.getShipperGoodsFormAdderss() + "\n" + orderDetailsBean.getFormPeople());
                        tvXieAdressDetail.setText(orderDetailsBean.getShipperGoodsToProvince() + "  " + orderDetailsBean.getShipperGoodsToCity() + "  " + orderDetailsBean.getShipperGoodsToArea() + "  " + orderDetailsBean.getShipperGoodsToAddress() + "\n" + orderDetailsBean.getToPeople());
                        tvDistanceDetail.setText("全程" + orderDetailsBean.getOrderDistance() + "公里");
                        // Rounds the unit price half-up to six decimals, drops trailing zeros and
                        // prints without exponent. For example, 12.5 becomes 12.500000, then 12.5.
                        // And 100 becomes "100" rather than 1E+2, because toPlainString is used.
                        BigDecimal p = new BigDecimal(orderDetailsBean.getShipperGoodsUnitPrice());
                        java.math.BigDecimal b = p.setScale(6, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
                        String quantityPrice = b.toPlainString();
                        tvDanjiaDetail.setText(quantityPrice + "元/" + orderDetailsBean.getShipperGoodsExesUnit());
                        tvNameHuoDetail.setText(orderDetailsBean.getShipperGoodsDetailTypeName() + "");
                        // The amount and the unit are joined with no space, and the same unit is
                        // used for the billed, loaded and unloaded amounts.
                        tvJisuanNumDetail.setText(orderDetailsBean.getQuantity() + orderDetailsBean.getShipperGoodsExesUnit());
                        tvZhuangNumDetail.setText(orderDetailsBean.getLoadAmount() + orderDetailsBean.getShipperGoodsExesUnit());
                        tvXieNumDetail.setText(orderDetailsBean.getUnloadAmount() + orderDetailsBean.getShipperGoodsExesUnit());
                        serverAdress = orderDetailsBean.getServerAddress();
                        // Money rows are filled only for states above 4. For states 2 and 4 those
                        // texts keep their layout defaults.
                        if(state>4) {
                            tvPriceDetail.setText(orderDetailsBean.getShipperGoodsSumExes() + "元");
                            //车队运单且订单类型为2时不显示油费
                            if (1 == orderDetailsBean.getOrderIsFleet() && 2 == orderDetailsBean.getOrderType()) {
                                // On this branch the oil row is hidden, and the fee and the driver
                                // amount use the shipper-side fields.
                                llOilDetail.setVisibility(View.GONE);
                                tvServicePrice.setText(orderDetailsBean.getShipperFeeInfo() + "元");
                                tvDriverMoney.setText(orderDetailsBean.getShipperAmount() + "元");
                            } else {
                                // On this branch the oil money is shown. The driver amount is
                                // whatever DoubleUtils.subTwo returns for the shipper amount and
                                // the oil money.
                                llOilDetail.setVisibility(View.VISIBLE);
                                double oilMoney = orderDetailsBean.getOilMoney();
                                tvStatusOil.setText(oilMoney + "元");
                                tvServicePrice.setText(orderDetailsBean.getFeeInfo() + "元");
                                tvDriverMoney.setText(DoubleUtils.subTwo(orderDetailsBean.getShipperAmount(), oilMoney) + "元");

                            }
                        }

                        String imgUrl = "";
                        // For fleet orders the captain's name, phone and fleet photo are shown.
                        // For other orders the driver's are used instead, and the plate number
                        // appears in both cases.
                        if (1 == orderDetailsBean.getOrderIsFleet()) {
                            tvNameDriverDetail.setText(orderDetailsBean.getCaptainName() + "  " + orderDetailsBean.getCarPlateNumber());
                            phone = orderDetailsBean.getCaptainPhone();
                            imgUrl = serverAdress + orderDetailsBean.getFleetPhoto();
                        } else {
                            tvNameDriverDetail.setText(orderDetailsBean.getDriverName() + "  " + orderDetailsBean.getCarPlateNumber());
                            phone = orderDetailsBean.getDriverPhone();
                            imgUrl = serverAdress + orderDetailsBean.getDriverPhoto();
                        }
                        // The same phone value both appears on screen and is used by the dial
                        // button.
                        tvMingchengDetail.setText(phone);

                        GlideUtils.getInstance().loadBitmap(OrderDetailsActivity.this, imgUrl, imgvHeadDetail);
                        // The receipt row offers upload only when the driver, shipper and captain
                        // return pictures are all empty. If any one is present, it offers viewing
                        // instead.
                        if (TextUtils.isEmpty(orderDetailsBean.getOrderDriverReturnPic()) && TextUtils.isEmpty(orderDetailsBean.getOrderShipperReturnPic()) && TextUtils.isEmpty(orderDetailsBean.getOrderCaptainReturnPic())) {
                            tvHuidanState.setText("上传回单");
                        } else {
                            tvHuidanState.setText("查看回单");
                        }

                        tvYundanhaoDetail.setText(orderDetailsBean.getOrderNum());
                        tvAgreetimeDetail.setText(orderDetailsBean.getOrderDriverAgreement());
                        tvArrivetimeDetail.setText(orderDetailsBean.getOrderArriveTime());
                        tvshouhuotimeDetail.setText(orderDetailsBean.getOrderReceiveTime());
                        tvPaytimeDetail.setText(orderDetailsBean.getCompanyPayDriverTime());
                        // The collection row is shown only when a collection driver name exists.
                        // The name and phone are joined with no separator.
                        if (TextUtils.isEmpty(orderDetailsBean.getCollectionDriverName())) {
                            llOneShoukuan.setVisibility(View.GONE);
                        } else {
                            llOneShoukuan.setVisibility(View.VISIBLE);
                            tvShoukuanOneDetail.setText(orderDetailsBean.getCollectionDriverName() + orderDetailsBean.getCollectionDriverPhone());
                        }
                        // These keys feed the tracking, receipt and cancel screens. The address
                        // parts are joined without the spaces used on screen.
                        bundle.putString("carPlateNumber", orderDetailsBean.getCarPlateNumber() + "");
                        bundle.putString("orderId", orderId);
                        bundle.putString("orderNum", orderDetailsBean.getOrderNum());
                        bundle.putString("fromAdress", orderDetailsBean.getShipperGoodsFormProvince() + orderDetailsBean.getShipperGoodsFormCity() + orderDetailsBean.getShipperGoodsFormArea() + orderDetailsBean.getShipperGoodsFormAdderss());
                        bundle.putString("toAdress", orderDetailsBean.getShipperGoodsToProvince() + orderDetailsBean.getShipperGoodsToCity() + orderDetailsBean.getShipperGoodsToArea() + orderDetailsBean.getShipperGoodsToAddress());

                    } else {
                        ToastUtil.showToast(OrderDetailsActivity.this, orderDetailsBean.getMessage() + "");
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport failures show the generic service error string, and onFinish still
                // closes the dialog.
                ToastUtil.showToast(OrderDetailsActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public int getLayoutContentId() {
        // Supplies the layout that the views in initView are looked up from.
        return R.layout.activity_order_details;
    }

    /**
     * Left empty because all loading happens in onResume through Getorder.
     */
    @Override
    public void initData() {

    }

}
