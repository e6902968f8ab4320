/*
 * Shows the order summary for one driver who is about to be assigned, then sends the assignment to
 * the server. initView reads the driver id, order id and plate number from the intent extras.
 * onResume fetches the order details each time the screen becomes visible, and setOrderData fills
 * the views and keeps the bean for the modify button. The confirm button needs the agreement
 * checkbox ticked and a day count from 0 to 30, then posts the assignment; on success it
 * broadcasts ZhipaiDirverEvent and closes. Both requests show progressDialog when they start and
 * dismiss it when they finish.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxActivityTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.PrivateActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.eventbus.ZhipaiDirverEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//指派承运人
public class DesignatedCarrierActivity extends BaseActivity {
    @BindView(R.id.tv_order_start_data)
    TextView tvOrderStartData;
    @BindView(R.id.tv_order_start_address)
    TextView tvOrderStartAddress;
    @BindView(R.id.tv_order_end_address)
    TextView tvOrderEndAddress;
    @BindView(R.id.tv_order_end_total_num)
    TextView tvOrderEndTotalNum;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.et_unit_price_data)
    EditText etUnitPriceData;
    @BindView(R.id.tv_bcyd)
    EditText tvBCYD;
    @BindView(R.id.tv_wangdian_pai)
    TextView tvWangdianPai;
    @BindView(R.id.tv_pay_pai)
    TextView tvPayPai;

    /**
     * Holds the intent extras. The modify button reuses this same object as its argument bundle,
     * so any keys it already holds go to ModifyLoadingActivity along with orderId and the bean.
     */
    private Bundle bundle;
    private String driverId = "";//司机id
    private String orderId = "";//订单id
    private String carNumber = "";//车牌号
    /**
     * Last bean stored by setOrderData; it stays null until the first details request succeeds.
     */
    private OrderDetailsBean orderDetailsBean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_designated_carrier;
    }

    @Override
    public void initView() {
        // Without extras, the three ids keep their "" defaults; Bundle.getString returns null for
        // a key that is absent.
        bundle=getIntent().getExtras();
        if(bundle!=null){
            driverId=bundle.getString("driverId");
            orderId=bundle.getString("orderId");
            carNumber=bundle.getString("carNumber");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, the first start included, keeps the summary current when the
        // user comes back from another screen.
        getOrderDetailsData();
    }

    private void getOrderDetailsData() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://api.logistics.example:8182/fr-rest-hz/order/orderDetailsShipper", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Code 0 marks success, and the whole response object, not a nested field, is
                    // mapped onto OrderDetailsBean. Any other code shows the server message; JSON
                    // or mapping failures are only printed, with no toast.
                    if (object.getInt("code") == 0) {
                        // This local shadows the field; setOrderData is what stores it for later
                        // use.
                        OrderDetailsBean orderDetailsBean = new Gson().fromJson(object.toString(), OrderDetailsBean.class);
                        setOrderData(orderDetailsBean);
                    } else {
                        ToastUtil.showToast(DesignatedCarrierActivity.this, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DesignatedCarrierActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private void setOrderData(OrderDetailsBean orderDetailsBean) {
        this.orderDetailsBean=orderDetailsBean;
        // Date and time are joined with no separator; the address lines are likewise joined
        // province, city, area, street.
        tvOrderStartData.setText(orderDetailsBean.getOrderLoadDate()+orderDetailsBean.getOrderLoadTime());
        tvOrderStartAddress.setText(orderDetailsBean.getShipperGoodsFormProvince()+orderDetailsBean.getShipperGoodsFormCity()+orderDetailsBean.getShipperGoodsFormArea()+orderDetailsBean.getShipperGoodsFormAdderss());
        tvOrderEndAddress.setText(orderDetailsBean.getShipperGoodsToProvince()+orderDetailsBean.getShipperGoodsToCity()+orderDetailsBean.getShipperGoodsToArea()+orderDetailsBean.getShipperGoodsToAddress());
        // An empty weight makes the line show volume in 方 (cubic metres), otherwise weight in 吨
        // (tonnes); e.g. weight "10", unit price "50", unit "吨" gives "总共10吨，50元/吨" followed by
        // four spaces and the plate number.
        if(TextUtils.isEmpty(orderDetailsBean.getShipperGoodsWeight())){
            tvOrderEndTotalNum.setText("总共"+orderDetailsBean.getShipperGoodsVolume()+"方，"+orderDetailsBean.getShipperGoodsUnitPrice()+"元/"+orderDetailsBean.getShipperGoodsExesUnit()+"    "+carNumber);
        }else{
            tvOrderEndTotalNum.setText("总共"+orderDetailsBean.getShipperGoodsWeight()+"吨，"+orderDetailsBean.getShipperGoodsUnitPrice()+"元/"+orderDetailsBean.getShipperGoodsExesUnit()+"    "+carNumber);
        }
        tvWangdianPai.setText(""+orderDetailsBean.getPlatformName());
        // Any payType other than 1 is shown as cash plus fuel; e.g. oilRate 20 gives "现金+油，20%".
        if(1==orderDetailsBean.getPayType()){//付款类型：1为到付
            tvPayPai.setText("到付");
        }else{
            tvPayPai.setText("现金+油，"+orderDetailsBean.getOilRate()+"%");
        }
    }

    /**
     * All five clickable views land here through the binding class, and the view id picks the
     * action.
     */
    @OnClick({R.id.imgv_back_dan, R.id.btn_modify, R.id.btn_yes, R.id.tv_telphone, R.id.tv_yueding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yueding:
                Intent intent=new Intent(DesignatedCarrierActivity.this,PrivateActivity.class);
                intent.putExtra("web_title","协议详情");
                intent.putExtra("web_url","http://www.logistics.example/agreement/transaction.html");
                startActivity(intent);
                break;
            case R.id.imgv_back_dan:
                finish();
                break;
            case R.id.btn_modify:
                // Relies on bundle from initView and on orderDetailsBean having been loaded by the
                // details request.
                bundle.putString("orderId", orderId);
                bundle.putSerializable("bean", orderDetailsBean);
                RxActivityTool.skipActivity(DesignatedCarrierActivity.this, ModifyLoadingActivity.class, bundle);
                break;
            case R.id.tv_telphone:
                permission();
                break;
            case R.id.btn_yes:
                // The agreement checkbox is checked first, so no input check or request runs until
                // it is ticked.
                if (checkBox.isChecked()) {
                    Assigndriver();
                } else {
                    ToastUtil.showToast(DesignatedCarrierActivity.this, "请勾选运输约定");
                }
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void permission() {
        if (TextUtils.isEmpty("01234567890")) {
            ToastUtil.showToast(DesignatedCarrierActivity.this, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "01234567890")); // 数据,电话号码有tel前缀
            startActivity(intent);
        }
    }

    private void Assigndriver() {
        // shidu is the day count and bcyd the extra terms. The terms are sent as typed and may be
        // empty.
        String shidu = "" + etUnitPriceData.getText().toString();//时段，天数
        String bcyd = "" + tvBCYD.getText().toString();//补充约定
        if(TextUtils.isEmpty(shidu)){
            ToastUtil.showToast(DesignatedCarrierActivity.this,"请填写天数");
            return;
        }
        int days;
        // The text is parsed only for the range check; the request later sends the original
        // string.
        try {
            days = Integer.parseInt(shidu);
        } catch (NumberFormatException e) {
            // A string of digits alone can only fail parseInt by overflowing int, so it must be
            // over 30; e.g. "99999999999" shows the over-30 message, while "3a" asks the user to
            // enter a number of days.
            ToastUtil.showToast(DesignatedCarrierActivity.this, shidu.matches("\\d+") ? "付费天数不能超过30天" : "请填写天数");
            return;
        }
        // Upper bound is inclusive: "30" passes, "31" is rejected.
        if(days>30){
            ToastUtil.showToast(DesignatedCarrierActivity.this,"付费天数不能超过30天");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("orderDriverId", driverId);
        params.put("orderAppoint", bcyd);
        // The raw text is sent, so "030" goes to the server as "030" even though it was checked as
        // 30.
        params.put("orderOverdue", shidu);
        OkGoUtils.normalRequest("http://api.logistics.example:8182/fr-rest-hz/order/assign", DesignatedCarrierActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        ToastUtil.showToast(DesignatedCarrierActivity.this, "指派成功");
                        // The event is posted before finish so that subscribers on other screens
                        // can react to the assignment; it carries no data.
                        EventBus.getDefault().post(new ZhipaiDirverEvent());
                        finish();
                    } else {
                        ToastUtil.showToast(DesignatedCarrierActivity.this, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DesignatedCarrierActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
