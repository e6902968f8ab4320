/*
 * Shows one driver's profile, vehicle details and route list, loaded from the server using the
 * driverId from the intent extras. initView reads the id, initData starts the request, and a
 * code-0 reply is parsed into a DriverDetailsBean that setData writes into the bound views. The
 * route list gets its adapter only at that point. The record link passes the same driverId on to
 * TransportRecordActivity.
 */
package com.weltedor.freight_owner_android.old.activity.home;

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
import com.weltedor.freight_owner_android.old.adapter.RouteAdapter;
import com.weltedor.freight_owner_android.old.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.DriverDetailsBean;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import org.json.JSONObject;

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
    private RouteAdapter adapter;
    /**
     * Stays empty when the intent has no extras; the request is still sent, with an empty id.
     */
    private String driverId = "";
    @Override
    public void initView() {
        if (getIntent().getExtras()!=null){
            driverId = getIntent().getStringExtra("driverId");
        }
    }

    @Override
    public void initData() {
        getDriverData();
    }

    /**
     * Sends the driver id with the shipper id stored under the preference key shipperid; onStart
     * shows the progress dialog and onFinish dismisses it.
     */
    private void getDriverData() {
        HttpParams params = new HttpParams();
        params.put("driverId",driverId);
        params.put("shipperId", RxSPTool.getString(this,"shipperid"));
        OkGoUtils.normalRequest("http://203.0.113.1:8182/fr-rest-hz/driver/findDriverById", this, params, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The whole reply, not a nested part, is mapped onto
                            // DriverDetailsBean, so the bean's fields are read from the top level
                            // of the JSON.
                            if (jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                                DriverDetailsBean  bean = gson.fromJson(jsonObject.toString(),DriverDetailsBean.class);
                                setData(bean);
                            }else {
                                ToastUtils.show(1,""+jsonObject.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    ToastUtils.show(2,getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Creates a new layout manager and RouteAdapter on each call, replacing any earlier list; the
     * avatar URL is a fixed prefix followed by the photo path from the bean.
     */
    private void setData(DriverDetailsBean  bean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvRoute.setLayoutManager(linearLayoutManager);
        adapter=new RouteAdapter(R.layout.item_route_adapter,bean.getDriverLines());
        rvRoute.setAdapter(adapter);
        GlideUtils.glideShowCircleImage(ivDriverAvatar,"https://storage.example/"+bean.getDriverPhoto());
        // Concatenating with "" makes a null name show as the text null instead of passing null to
        // setText.
        tvDriverName.setText(""+bean.getDriverName());
        tvDriverSignTime.setText("注册日期："+bean.getDriverTime());
        tvDriverPhone.setText("手  机  号："+bean.getDriverPhone());
        tvDriverCarNumber.setText("车  牌  号："+bean.getCarPlateNumber());
        tvCarModel.setText(""+bean.getCarType());
        // Units are appended to the raw values, so a load of 30 shows as 30吨 and a partnership
        // count of 4 as 4次.
        tvCarLong.setText(bean.getCarLength()+"米");
        tvCarWeight.setText(bean.getCarLoad()+"吨");
        tvCooperationNum.setText(bean.getPartnershipNum()+"次");
    }


    /**
     * Back closes the screen; the record link passes driverId on in a bundle.
     */
    @OnClick({R.id.imgv_back_jianjie, R.id.ll_look_recording})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_jianjie:
                finish();
                break;
            case R.id.ll_look_recording:
                Bundle bundle = new Bundle();
                bundle.putString("driverId",driverId);
               RxActivityTool.skipActivity(this, TransportRecordActivity.class,bundle);
                break;
        }
    }
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_driver_introduction;
    }
}
