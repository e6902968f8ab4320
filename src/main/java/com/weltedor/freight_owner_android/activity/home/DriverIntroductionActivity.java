/*
 * Shows one driver's profile: avatar, name, registration date, phone, plate, vehicle type, length
 * and load, cooperation count, and a list of routes. initView takes driverId from the intent.
 * initData sends it, with the value stored under "shipperid", to findDriverById. On code 0 the
 * response is mapped to DriverDetailsBean, and setData fills the views and builds the route list.
 * The record entry opens TransportRecordActivity for the same driver.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RouteAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.DriverDetailsBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

//司机简介
public class DriverIntroductionActivity extends BaseActivity {
    @BindView(R.id.iv_driver_avatar)
    ImageView ivDriverAvatar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_sign_time)
    TextView tvDriverSignTime;
    @BindView(R.id.tv_driver_phone)
    TextView tvDriverPhone;
    @BindView(R.id.tv_driver_car_number)
    TextView tvDriverCarNumber;
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.tv_car_long)
    TextView tvCarLong;
    @BindView(R.id.tv_car_weight)
    TextView tvCarWeight;
    @BindView(R.id.tv_cooperation_num)
    TextView tvCooperationNum;
    @BindView(R.id.rv_route)
    RecyclerView rvRoute;

    /**
     * Stays "" when the intent has no extras; getStringExtra gives null if extras exist but lack
     * the key.
     */
    private String driverId = "";
    private RouteAdapter adapter;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_driver_introduction;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            driverId = getIntent().getStringExtra("driverId");
        }
    }

    @Override
    public void initData() {
        getDriverData();
    }

    private void getDriverData() {
        HttpParams params = new HttpParams();
        params.put("driverId", driverId);
        // Reads the shipper id from shared preferences through RxSPTool and sends it with the
        // driver id.
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://api.logistics.example:8182/fr-rest-hz/driver/findDriverById", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Only code 0 fills the screen; other codes show the server message, and parse
                    // failures are only printed.
                    if (object.getInt("code") == 0) {
                        DriverDetailsBean driverDetailsBean = new Gson().fromJson(object.toString(), DriverDetailsBean.class);
                        setData(driverDetailsBean);
                    } else {
                        ToastUtil.showToast(DriverIntroductionActivity.this, "" + object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DriverIntroductionActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    private void setData(DriverDetailsBean driverDetailsBean) {
        // Each setData call builds a new layout manager and a new RouteAdapter over
        // getDriverLines, replacing any earlier list.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rvRoute.setLayoutManager(linearLayoutManager);
        adapter = new RouteAdapter(R.layout.item_route_adapter, driverDetailsBean.getDriverLines());
        rvRoute.setAdapter(adapter);
        // The photo value is appended directly to the file host, so it must be a path that starts
        // with "/"; the image is drawn cropped to a circle.
        GlideUtils.getInstance().LoadContextCircleBitmap(this, "https://files.logistics.example"+driverDetailsBean.getDriverPhoto(), ivDriverAvatar);
        tvDriverName.setText(""+driverDetailsBean.getDriverName());
        tvDriverSignTime.setText("注册日期："+driverDetailsBean.getDriverTime());
        tvDriverPhone.setText("手  机  号："+driverDetailsBean.getDriverPhone());
        tvDriverCarNumber.setText("车  牌  号："+driverDetailsBean.getCarPlateNumber());
        tvCarModel.setText(""+driverDetailsBean.getCarType());
        // The units are appended here: metres for length, tonnes for load, and 次 (times) for
        // cooperation count; e.g. carLength 9.6 shows "9.6米".
        tvCarLong.setText(driverDetailsBean.getCarLength()+"米");
        tvCarWeight.setText(driverDetailsBean.getCarLoad()+"吨");
        tvCooperationNum.setText(driverDetailsBean.getPartnershipNum()+"次");
    }

    @OnClick({R.id.imgv_back_jianjie, R.id.ll_look_recording})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_jianjie:
                finish();
                break;
            case R.id.ll_look_recording:
                // A new bundle carries only driverId to the record screen.
                Bundle bundle = new Bundle();
                bundle.putString("driverId", driverId);
                RxActivityTool.skipActivity(DriverIntroductionActivity.this, TransportRecordActivity.class,bundle);
                break;
        }
    }

}
