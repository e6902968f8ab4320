/*
 * Collects a reason for cancelling a waybill and submits it to one of two server endpoints, chosen
 * by a flag in the launching intent. The radio group listener keeps the label of the checked
 * reason in a field. Submit reads that field and, for the option labelled 其他, also reads the
 * free-text box. On a zero response code the screen closes and posts a CancleEvent on the default
 * EventBus so other screens can react. When launched with flag 10, it first shows a dialog
 * reporting a driver's cancellation, with a button that opens OrderDetailsActivity for the same
 * order.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.eventbus.CancleEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class    CancelOrderActivity extends BaseActivity {

    @BindView(R.id.rg_group)
    RadioGroup rggroup;
    /**
     * Read from the extras and false when absent; false selects the apply-cancel endpoint and adds
     * the shipper id to the request.
     */
    private boolean fromShenhe;

    @BindView(R.id.rg_button1)
    RadioButton rgbutton1;
    @BindView(R.id.rg_button2)
    RadioButton rgbutton2;
    @BindView(R.id.rg_button3)
    RadioButton rgbutton3;
    @BindView(R.id.rg_button4)
    RadioButton rgbutton4;

    @BindView(R.id.et_text_message)
    EditText ettextmessage;
    /**
     * Stays empty until a radio button is checked, and submit refuses to send while it is empty.
     */
    private String rgbuttonmessage = "";
    private String orderId = "";    //要取消的运单orderId

    @Override
    public void initView() {
        final Intent intent = getIntent();
        final int flag = intent.getIntExtra("flag", 0);
        String formCity = intent.getStringExtra("shipperGoodsFormCity");//取消的城市
        String formArea = intent.getStringExtra("shipperGoodsFormArea");
        String toCity = intent.getStringExtra("shipperGoodsToCity");
        String toArea = intent.getStringExtra("shipperGoodsToArea");
        String shipperName = intent.getStringExtra("shipperName");
        orderId = intent.getStringExtra("orderId");
        // Only flag 10 shows the driver-cancellation dialog; any other value, including the
        // default 0 when the extra is missing, goes straight to the reason form.
        if (flag == 10) {
            ShowCanclediao(formCity, formArea, toCity, toArea, shipperName);//flag=10时提示取消
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads the same orderId key from the same extras, so it keeps the value already set
            // above; fromShenhe is read only here.
            orderId = bundle.getString("orderId");
            fromShenhe = bundle.getBoolean("fromShenhe");
        }
        //RadioGroup选中变化监听
        rggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Compares the checked id against each button and copies that button's label, so
                // the value later sent as handleCause is the visible text, not an id.
                if (rgbutton1.getId() == i) {   //找到当前选中项id，然后根据id取得文本内容
                    rgbuttonmessage = rgbutton1.getText().toString();   //取得文本内容
                } else if (rgbutton2.getId() == i) {
                    rgbuttonmessage = rgbutton2.getText().toString();
                } else if (rgbutton3.getId() == i) {
                    rgbuttonmessage = rgbutton3.getText().toString();
                } else if (rgbutton4.getId() == i) {
                    rgbuttonmessage = rgbutton4.getText().toString();
                }
            }
        });
    }

    //flag为10时的取消提示
    private void ShowCanclediao(String formCity, String formArea, String toCity, String toArea, String shipperName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息提示");
        builder.setMessage("司机" + shipperName + "取消订单:" + formCity + formArea + "-" + toCity + toArea);
        builder.setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // bundle is the instance field declared below; orderId is read when the button is
                // tapped, after initView has already set it.
                bundle.putString("orderId", orderId);
                openActivity(OrderDetailsActivity.class, bundle);
            }
        });
        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    Bundle bundle = new Bundle();

    /**
     * 监听控件
     */
    @OnClick({R.id.imgv_back_cancle_order, R.id.bt_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_cancle_order:   //返回
                finish();
                break;
            case R.id.bt_button://提交
                submitMessage();
                break;
        }
    }

    /**
     * 提交取消原因
     */
    private void submitMessage() {
        String message = ettextmessage.getText().toString();
        String url;
        // Without a selected reason nothing is sent and the toast at the end is shown, even if
        // text was typed.
        if (!TextUtils.isEmpty(rgbuttonmessage)) {
            HttpParams params = new HttpParams();

            // Audit cancellation (fromShenhe true) posts only orderId and handleCause; the
            // ordinary path also sends the shipper id read from shared preferences.
            if (!fromShenhe) {
                params.put("shipperId", RxSPTool.getString(this, "shipperid"));
                url = "http://shipper.freight.example:8182/fr-rest-hz/orderCancel/applyCancel";
            } else {
                url = "http://shipper.freight.example:8182/fr-rest-hz/order/cancelAuditOrder";
            }
            params.put("orderId", orderId);
            // Only the option whose label is exactly 其他 uses the typed text, and that text must
            // then be non-empty; for every other option the text box is ignored.
            if (rgbuttonmessage.equals("其他")) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(this, "输入框不能为空");
                    return;
                }
                params.put("handleCause", message);
            } else {
                params.put("handleCause", rgbuttonmessage);
            }

            OkGoUtils.normalRequest(url, this, params, new onNormalRequestListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // On code 0 the screen closes and a CancleEvent is posted; any other code
                        // shows the server's message and keeps the form open for another try. A
                        // body that is not JSON or lacks these keys only prints a stack trace.
                        if (jsonObject.getInt("code") == 0) {
                            finish();
                            EventBus.getDefault().post(new CancleEvent());
                        } else {
                            ToastUtil.showToast(CancelOrderActivity.this, "" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Request failures show OkGo's response message rather than a fixed string.
                    ToastUtil.showToast(CancelOrderActivity.this, response.message());
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            });
        } else {
            ToastUtil.showToast(this, "取消原因不能为空");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_cancle_order;
    }
}
