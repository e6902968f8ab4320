/*
 * Collects a complaint about a driver and posts it to the server. Four option rows act as a
 * single-choice group: tapping one copies its label into message and marks only that row's image
 * as selected. On submit, TiJiao checks the fields in a fixed order and stops at the first invalid
 * one with a toast. Otherwise it sends the shipper id saved in preferences together with the form
 * values, and a response code of 0 closes the screen.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.RexUtisl;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

public class ComplaintsActivity extends BaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_driver_name)
    EditText etDriverName;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_starting_point)
    EditText etStartingPoint;
    @BindView(R.id.et_destination)
    EditText etDestination;
    @BindView(R.id.et_last_freight)
    EditText etLastFreight;
    @BindView(R.id.tousu_img_1)
    ImageView tousuImg1;
    @BindView(R.id.tousu_img_2)
    ImageView tousuImg2;
    @BindView(R.id.tousu_img_3)
    ImageView tousuImg3;
    @BindView(R.id.tousu_img_4)
    ImageView tousuImg4;
    @BindView(R.id.yijian_content_et)
    EditText yijianContentEt;

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    /**
     * Label of the chosen complaint option. When it equals 其他 (Other), the free text in
     * yijianContentEt is sent as the reason instead.
     */
    private String message = "";

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Seeds the reason with the first option's label, so a submit made without tapping any row
        // still sends a reason.
        message = tv1.getText().toString();
    }

    @OnClick({R.id.bt_tijiao_tousu, R.id.iv_back, R.id.tousu_ll_1, R.id.tousu_ll_2, R.id.tousu_ll_3, R.id.tousu_ll_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_tijiao_tousu:
                TiJiao();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tousu_ll_1:
                message = tv1.getText().toString();
                // The images are reset before the tapped one is set; swapping these two steps
                // would leave the tapped row cleared as well.
                tousuview();

                tousuImg1.setImageResource(R.drawable.back_conner_yuan_sel);
                break;
            case R.id.tousu_ll_2:
                message = tv2.getText().toString();
                tousuview();
                tousuImg2.setImageResource(R.drawable.back_conner_yuan_sel);
                break;
            case R.id.tousu_ll_3:
                message = tv3.getText().toString();
                tousuview();
                tousuImg3.setImageResource(R.drawable.back_conner_yuan_sel);
                break;
            case R.id.tousu_ll_4:
                message = tv4.getText().toString();
                tousuview();
                tousuImg4.setImageResource(R.drawable.back_conner_yuan_sel);
                break;
        }
    }

    /**
     * Resets every option image to the unselected drawable; each caller then marks its own row.
     */
    private void tousuview() {
        tousuImg1.setImageResource(R.drawable.back_conner_yuan_no);
        tousuImg2.setImageResource(R.drawable.back_conner_yuan_no);
        tousuImg3.setImageResource(R.drawable.back_conner_yuan_no);
        tousuImg4.setImageResource(R.drawable.back_conner_yuan_no);
    }

    /**
     * Fields are checked in this order: phone, the Other text, driver name, plate, start,
     * destination, fare. Only the first failure is reported, so a bad phone number together with
     * an empty name shows just the phone toast. Name, places and fare are checked for emptiness
     * only and are not trimmed, so a value made only of spaces passes.
     */
    private void TiJiao() {
        String etPhoneNumberText = etPhoneNumber.getText().toString();
        boolean mobile = isMobile(etPhoneNumberText);
        if (!mobile) {
            ToastUtil.showToast(ComplaintsActivity.this, "请输入正确手机号");
            return;
        }

        // The Other text is trimmed before the empty check and again before it is sent, so a value
        // made only of spaces is rejected here.
        if ("其他".equals(message)) {
            if (TextUtils.isEmpty(yijianContentEt.getText().toString().trim())) {
                ToastUtil.showToast(ComplaintsActivity.this, "其他投诉原因不能为空");
                return;
            }

        }
        String reason = message;
        if ("其他".equals(message)) {
            reason = yijianContentEt.getText().toString().trim();
        }
        String etDriverNameText = etDriverName.getText().toString();
        if (TextUtils.isEmpty(etDriverNameText)) {
            ToastUtil.showToast(ComplaintsActivity.this, "姓名不能为空");
            return;
        }
        String etCarNumberText = etCarNumber.getText().toString();
        // RexUtisl.checkVehicleNo alone decides whether the plate is accepted; a false result
        // stops the request.
        boolean fermention = RexUtisl.checkVehicleNo(etCarNumberText);

        if (!fermention) {
            ToastUtil.showToast(ComplaintsActivity.this, "车牌号不正确");
            return;
        }
        String etStartingPointText = etStartingPoint.getText().toString();
        if (TextUtils.isEmpty(etStartingPointText)) {
            ToastUtil.showToast(ComplaintsActivity.this, "起始地不能为空");
            return;
        }
        String etDestinationText = etDestination.getText().toString();
        if (TextUtils.isEmpty(etDestinationText)) {
            ToastUtil.showToast(ComplaintsActivity.this, "目的地不能为空");
            return;
        }
        String etLastFreightText = etLastFreight.getText().toString();
        if (TextUtils.isEmpty(etLastFreightText)) {
            ToastUtil.showToast(ComplaintsActivity.this, "运费不能为空");
            return;
        }
        HttpParams params = new HttpParams();
        // The shipper id is read from preferences under the key shipperid at submit time, not
        // taken from the form.
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("complainDriverPhone", etPhoneNumberText);
        params.put("complainReason", reason);
        params.put("complainDriverName", etDriverNameText);
        params.put("complainCarNum", etCarNumberText);

        params.put("complainFromAddress", etStartingPointText);
        params.put("complainToAddress", etDestinationText);
        params.put("complainFare", etLastFreightText);
        // The listener's onStart and onFinish bracket the request with the inherited progress
        // dialog, showing it before the request and hiding it afterwards.
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/complaint/addComplaint", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());

                    // The server's message is shown as a toast for every reply that parses,
                    // whether it reports success or not. Only code 0 closes the screen, so a
                    // rejected complaint leaves the form filled in for correction.
                    ToastUtil.showToast(ComplaintsActivity.this, "" + object.getString("message"));

                    int code = object.getInt("code");
                    if (code == 0) {
                        finish();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows the generic service_error text and leaves the screen
                // open.
                ToastUtil.showToast(ComplaintsActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_complaints;
    }
}
