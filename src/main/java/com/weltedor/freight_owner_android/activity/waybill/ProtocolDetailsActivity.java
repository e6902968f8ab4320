/*
 * Shows the agreement for one waybill order. initView reads orderId from the launching intent, and
 * Getprotocol posts it to the order-agreement endpoint together with the shipper id stored in
 * shared preferences. On a success code, the response fills the route, weight, vehicle, price and
 * time views. The shipper and driver or fleet details go into a Bundle, which initTab hands to
 * both tab fragments. driverPhone is set only in that response and is read by permission when the
 * confirm button is pressed; the other buttons close the screen or open PrivateActivity on the
 * agreement page.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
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
import com.weltedor.freight_owner_android.activity.PrivateActivity;
import com.weltedor.freight_owner_android.adapter.MyViewPageAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.AgreementBean;
import com.weltedor.freight_owner_android.fragment.home.CarrierFragment;
import com.weltedor.freight_owner_android.fragment.home.ConsignmentFragment;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.CustormViewPager;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class ProtocolDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_start_place)
    TextView tvStartPlace;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_car_long)
    TextView tvCarLong;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_ship_time)
    TextView tvShipTime;
    @BindView(R.id.tv_un_ship_time)
    TextView tvUnShipTime;
    @BindView(R.id.tv_ship_address)
    TextView tvShipAddress;
    @BindView(R.id.tv_last_pay_time)
    TextView tvLastPayTime;
    @BindView(R.id.tv_un_ship_address)
    TextView tvUnShipAddress;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager_info)
    CustormViewPager viewpagerInfo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_you_fahuo)
    TextView tvOil;
    @BindView(R.id.tv_xianjin_huo)
    TextView tvXianjin;
    @BindView(R.id.tv_yueding)
    TextView tvyueding;
    @BindView(R.id.ll_pay)
    LinearLayout llPayXieyi;
    @BindView(R.id.danhao)
    TextView tvtextorder;
    /**
     * Replaced by whatever the "orderId" extra holds, which can be null when the extras exist but
     * lack that key; it is sent as it is.
     */
    private String orderId = "";
    private ConsignmentFragment fragment;
    private CarrierFragment carfragment;
    /**
     * Written only in the success handler, so until a response arrives, or after a failed one,
     * confirm only shows the empty-number toast.
     */
    private String driverPhone = "";
    @BindView(R.id.iv_protocol )
    ImageView imgvDaiqueren;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_protocol_details;
    }

    @Override
    public void initView() {
        // getExtras returns null when the intent carries no extras, and orderId then keeps its
        // empty default.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            orderId = bundle.getString("orderId");
        }
        // The tabs are not built here; initTab runs only from the success callback, so after an
        // error the pager has no adapter.
        Getprotocol();
    }

    /**
     * Pages are matched to titles by index, so the shipper-side ConsignmentFragment must stay
     * first and CarrierFragment second in both lists. Both fragments get the same Bundle instance
     * as their arguments.
     */
    private void initTab(Bundle bundle) {
        //创建集合添加对应名称Fragment
        ArrayList<String> pageTitles = new ArrayList<>();
        pageTitles.add("托运方");
        pageTitles.add("承运方");
        //创建界面
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragment = new ConsignmentFragment();
        carfragment = new CarrierFragment();
        fragment.setArguments(bundle);
        carfragment.setArguments(bundle);
        fragmentList.add(fragment);
        fragmentList.add(carfragment);
        MyViewPageAdapter pageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), pageTitles, fragmentList);
        viewpagerInfo.setAdapter(pageAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tab
        // selection and paging in step.
        tablayout.setupWithViewPager(viewpagerInfo);
        tablayout.setTabsFromPagerAdapter(pageAdapter);
    }

    /**
     * Sends shipperId and orderId. onStart shows progressDialog and onFinish dismisses it, and all
     * screen filling happens inside onSuccess.
     */
    private void Getprotocol() {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/order/orderAgreement", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    AgreementBean agreementBean = GsonUtils.getGson().fromJson(response.body(), AgreementBean.class);
                    // A code of "0" means success; any other code shows the server's message,
                    // where the added empty string turns a null message into the text "null".
                    if (agreementBean.getCode().equals("0")) {
                        //由订单属性判断该订单否为车队
                        String carPlateNumber = "";
                        String photo = "";
                        String driverName = "";
                        // Comparing the string form with "1" works whether the value is numeric or
                        // text; a null becomes "null" and falls to the own-vehicle branch.
                        if ("1".equals(agreementBean.getOrderIsFleet() + "")) {
                            // For a fleet order, the captain's name, phone and the fleet photo
                            // take the driver's place, the plate gets a placeholder, and the
                            // payment split row is hidden.
                            driverName = agreementBean.getCaptainName();
                            driverPhone = agreementBean.getCaptainPhone();
                            carPlateNumber = "暂无";
                            photo = agreementBean.getFleetPhoto();
                            llPayXieyi.setVisibility(View.GONE);
                        } else {
                            driverName = agreementBean.getDriverName();
                            driverPhone = agreementBean.getDriverPhone();
                            carPlateNumber = agreementBean.getCarPlateNumber();
                            photo = agreementBean.getDriverPhoto();
                            //自有车
                            llPayXieyi.setVisibility(View.VISIBLE);

                            // Pay type 1 hides both split labels, and any other value shows them
                            // with the oil share and its remainder.
                            if (1 == agreementBean.getPayType()) {
                                tvOil.setVisibility(View.GONE);
                                tvXianjin.setVisibility(View.GONE);
                            } else {
                                //支付方式为油卡+现金
                                tvOil.setVisibility(View.VISIBLE);
                                tvXianjin.setVisibility(View.VISIBLE);
                                // The cash share is 100 minus the oil rate: an oil rate of 30.0
                                // shows "30.0%" and "70.0%", because a double prints with a
                                // decimal point.
                                double i = agreementBean.getOilRate();
                                tvOil.setText(i + "%");
                                tvXianjin.setText((100 - i) + "%");

                            }
                        }
                        String cheName = agreementBean.getFleetName();
                        //判断订单状态
                        int orderState = agreementBean.getOrderState();
                        //服务协议
                        String xieyi = agreementBean.getServerAddress();
                        String danhao = agreementBean.getOrderNum();
                        String shipper_from_prov = agreementBean.getShipperGoodsFormProvince();//出发省
                        String shipperGoodsFormCity = agreementBean.getShipperGoodsFormCity();//出发市
                        String shipperGoodsFormArea = agreementBean.getShipperGoodsFormArea();//出发区
                        String shipper_from_address = agreementBean.getShipperGoodsFormAdderss();//出发详细地址
                        String shipper_to_prov = agreementBean.getShipperGoodsToProvince();//终点地址省
                        String shipper_to_city = agreementBean.getShipperGoodsToCity();//终点地址市
                        String shipper_to_area = agreementBean.getShipperGoodsToArea();//终点地址区
                        String shipper_to_address = agreementBean.getShipperGoodsToAddress();//终点详细地址
                        String shipperGoodsWeight = agreementBean.getShipperGoodsWeight();
                        String shipperGoodsVolume = agreementBean.getShipperGoodsVolume();
                        String shipperGoodsNeedCarModel = agreementBean.getShipperGoodsNeedCarModel();
                        String shipperGoodsNeedCarLength = agreementBean.getShipperGoodsNeedCarLength();
                        String shipperGoodsTypeName = agreementBean.getShipperGoodsTypeName();
                        String orderLoadDate = agreementBean.getOrderLoadDate();
                        String orderLoadTime = agreementBean.getOrderLoadTime();
                        String orderUnloadDate = agreementBean.getOrderUnloadDate();
                        String orderUnloadTime = agreementBean.getOrderUnloadTime();
                        String orderOverdue = agreementBean.getOrderOverdue();
                        String orderAppoint = agreementBean.getOrderAppoint();
                        String shipperName = agreementBean.getShipperName();
                        String shipperPhone = agreementBean.getShipperPhone();
                        String shipperPhoto = agreementBean.getShipperPhoto();
                        String company = agreementBean.getCompanyName();
                        String shipperContract = agreementBean.getOrderShipperAgreement();
                        String carOwnerContract = agreementBean.getOrderDriverAgreement();
                        // States 1 and 2 show the pending badge and the confirm-request label, and
                        // they also blank the plate, overriding the value chosen above even for
                        // fleet orders.
                        if (orderState != 1 && orderState != 2) {
                            btnConfirm.setText("联系对方");
                            imgvDaiqueren.setVisibility(View.GONE);
                        } else {
                            btnConfirm.setText("联系对方确认");
                            imgvDaiqueren.setVisibility(View.VISIBLE);
                            carPlateNumber = "";
                        }
                        tvtextorder.setText("运输单号：" + danhao);

                        // The parts are joined with no separators, origin then arrow then
                        // destination; a null part appears as the text "null".
                        tvStartPlace.setText(shipper_from_prov + shipperGoodsFormCity + shipperGoodsFormArea + shipper_from_address + " → " + shipper_to_prov + shipper_to_city + shipper_to_area + shipper_to_address);
                        // Volume wins when present: weight 10 and volume 30 shows 30 with the
                        // volume unit, and the weight appears only when the volume is null or
                        // empty.
                        if (TextUtils.isEmpty(shipperGoodsVolume)) {
                            tvWeight.setText("重量体积：" + shipperGoodsWeight + "吨");
                        } else {
                            tvWeight.setText("重量体积：" + shipperGoodsVolume + "方");
                        }
                        // A null vehicle type becomes an empty string, while model and length are
                        // appended as they are, before the metre unit.
                        tvCarLong.setText("车型车长：" + (null == agreementBean.getShipperGoodsVehicleType() ? "" : agreementBean.getShipperGoodsVehicleType()) + shipperGoodsNeedCarModel + shipperGoodsNeedCarLength + "米");
                        // Rounding to six places HALF_UP and then stripping trailing zeros turns
                        // 12.500000 into 12.5 and 100.000000 into 1E+2, which toPlainString prints
                        // as 100.
                        BigDecimal decimal = new BigDecimal(agreementBean.getShipperGoodsUnitPrice());
                        tvFreight.setText(decimal.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "元/" + agreementBean.getShipperGoodsExesUnit());
                        // A total of zero shows the to-be-calculated label instead of an amount.
                        if (agreementBean.getShipperGoodsSumExes() == 0 || agreementBean.getShipperGoodsSumExes() == 0f) {
                            tvToPay.setText("待计算");
                        } else {
                            tvToPay.setText(agreementBean.getShipperGoodsSumExes() + "元");
                        }
                        tvGoodsName.setText("货物名：" + shipperGoodsTypeName);
                        tvShipTime.setText("装货时间：" + orderLoadDate + orderLoadTime);
                        tvUnShipTime.setText("卸货时间：" + orderUnloadDate + orderUnloadTime);
                        // Uses the getter again, which gives the same value as
                        // shipper_from_address above.
                        tvShipAddress.setText("装货地址：" + shipper_from_prov + shipperGoodsFormCity + shipperGoodsFormArea + agreementBean.getShipperGoodsFormAdderss());
                        // orderOverdue is shown as a number of days after unloading.
                        tvLastPayTime.setText("最晚付费时间：卸货后" + orderOverdue + "天");
                        // Both null and empty agreements fall back to the placeholder text.
                        if (TextUtils.isEmpty(orderAppoint)) {
                            tvyueding.setText("其他约定：" + "暂无");
                        } else {
                            tvyueding.setText("其他约定：" + orderAppoint);
                        }

                        tvUnShipAddress.setText("卸货地址：" + shipper_to_prov + shipper_to_city + shipper_to_area + agreementBean.getShipperGoodsToAddress());

                        //初始化标签
                        Bundle bundle1 = new Bundle();
                        // Shipper values come first, then the driver or captain values chosen in
                        // the fleet branch above.
                        bundle1.putString("shipperName", shipperName);
                        bundle1.putString("shipperPhone", shipperPhone);
                        bundle1.putString("shipperPhoto", shipperPhoto);
                        bundle1.putString("companyName", company);
                        bundle1.putString("orderShipperAgreement", shipperContract);
                        bundle1.putString("driverName", driverName);
                        bundle1.putString("driverPhone", driverPhone);
                        // For fleet orders this is the fleet photo, and otherwise the driver's
                        // photo.
                        bundle1.putString("driverPhoto", photo);//车手照片
                        bundle1.putString("cheName", cheName);
                        // Blank in states 1 and 2; otherwise the placeholder for fleet orders and
                        // the real plate for own vehicles.
                        bundle1.putString("carPlateNumber", carPlateNumber);
                        bundle1.putString("orderDriverAgreement", carOwnerContract);
                        bundle1.putString("serverAddress", xieyi);
                        initTab(bundle1);
                    } else {
                        ToastUtil.showToast(ProtocolDetailsActivity.this, agreementBean.getMessage() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Any request failure shows the generic service-error string and leaves the tabs
                // unbuilt.
                ToastUtil.showToast(ProtocolDetailsActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog that onStart showed.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * One handler serves three ids, and the switch tells them apart by view id.
     */
    @OnClick({R.id.imgv_back_xieyi, R.id.bt_see_xieyi, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_xieyi:
                finish();
                break;
            case R.id.bt_see_xieyi:
                Intent intent = new Intent(ProtocolDetailsActivity.this, PrivateActivity.class);
                intent.putExtra("web_title", "协议详情");
                // The page address is fixed; the serverAddress from the response goes only to the
                // fragments.
                intent.putExtra("web_url", "http://web.example/agreement/transaction.html");
                startActivity(intent);
                break;
            case R.id.btn_confirm:
                permission();

                break;
        }
    }

    /**
     * No runtime permission is requested. ACTION_DIAL only opens the dialer with the number filled
     * in, and the user places the call.
     */
    private void permission() {
        // A null or empty number, as before the response arrives, shows a toast instead of opening
        // an empty dialer.
        if (TextUtils.isEmpty(driverPhone)) {
            ToastUtil.showToast(this, "号码不能为空！");
        } else {
            //启动拨号
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + driverPhone));
            startActivity(intent);
        }
    }
}
