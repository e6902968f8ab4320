/*
 * Shows a waybill's route and goods summary taken from intent extras, and lets the user choose one
 * of three rating levels and write a comment. It then posts these, together with the order id and
 * a stored shipper id, to the evaluation endpoint. initView fills the header texts and keeps
 * orderId for the later submit. The submit button runs SubmitEvaluation, which checks the rating
 * and then the text before it sends the request. BaseActivity's progressDialog is shown when the
 * request starts and dismissed when it finishes. A response code of 0 closes the screen; any other
 * code shows the server's message.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.vondear.rxtool.RxSPTool;

import org.json.JSONObject;

//评价运单
public class EvaluationwaybillActivity extends BaseActivity {
    /**
     * These view fields are filled by the matching _ViewBinding class when the activity binds its
     * layout and are nulled again on unbind.
     */
    @BindView(R.id.tv_evl_from_city)
    TextView tvevlfromcity;
    @BindView(R.id.tv_evl_to_city)
    TextView tvevltocity;
    @BindView(R.id.tv_evl_name_type)
    TextView tvevlnametype;
    @BindView(R.id.rb_evl_button1)
    RadioButton rbevlbutton1;
    @BindView(R.id.rb_evl_button2)
    RadioButton rbevlbutton2;
    @BindView(R.id.rb_evl_button3)
    RadioButton rbevlbutton3;
    @BindView(R.id.et_text_message)
    EditText ettextmessage;
    /**
     * Stays empty only when the intent has no extras; if the bundle exists but lacks the key,
     * getString leaves it null.
     */
    private String orderId = "";
    /**
     * Holds the rating level 1, 2 or 3 chosen on the most recent submit, and is sent as
     * orderEvaluateRank.
     */
    private int RadioButtontype;


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_evluation_waybill;
    }

    @Override
    public void initView() {
        // Every header value comes from extras, so a missing key makes its piece of text render as
        // the word null in the concatenations below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            String shipperGoodsFormCity = bundle.getString("shipperGoodsFormCity");
            String shipperGoodsFormArea = bundle.getString("shipperGoodsFormArea");
            String shipperGoodsToCity = bundle.getString("shipperGoodsToCity");
            String shipperGoodsToArea = bundle.getString("shipperGoodsToArea");
            String shipperGoodsTypeName = bundle.getString("shipperGoodsTypeName");
            String shipperGoodsWeight = bundle.getString("shipperGoodsWeight");
            String shipperGoodsNeedCarLength = bundle.getString("shipperGoodsNeedCarLength");
            String shipperGoodsNeedCarModel = bundle.getString("shipperGoodsNeedCarModel");
            String shipperGoodsHandling = bundle.getString("shipperGoodsHandling");
            tvevlfromcity.setText(shipperGoodsFormCity + shipperGoodsFormArea);
            tvevltocity.setText(shipperGoodsToCity + shipperGoodsToArea);
            // With type A, model B, length 9.6, weight 30 and handling C, this shows "A    B
            // 9.6米    30吨    C", with four spaces between parts.
            tvevlnametype.setText(shipperGoodsTypeName + "    " + shipperGoodsNeedCarModel + "    "
                    + shipperGoodsNeedCarLength + "米" + "    " + shipperGoodsWeight + "吨" + "    " + shipperGoodsHandling);
        }
    }

    /**
     * Nothing is fetched here, so the screen shows only what initView took from the extras.
     */
    @Override
    public void initData() {
    }


    @OnClick({R.id.tv_evl_submit, R.id.imgv_back_pingjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_evl_submit://提交评价

                SubmitEvaluation();
                break;
            case R.id.imgv_back_pingjia:
                finish();
                break;
        }
    }
    //提交评价信息
    private void SubmitEvaluation() {
        // The comment text is read first but only checked after a rating is found.
        String messageevl = ettextmessage.getText().toString();
        // The first checked button wins, in order 1 to 3; with none checked the user is told to
        // pick a level and nothing is sent.
        if (rbevlbutton1.isChecked()) {
            RadioButtontype = 1;
        } else if (rbevlbutton2.isChecked()) {
            RadioButtontype = 2;
        } else if (rbevlbutton3.isChecked()) {
            RadioButtontype = 3;
        } else {
            ToastUtil.showToast(this, "请选择评价等级");
            return;
        }
        // TextUtils.isEmpty only rejects an empty string, so a comment of spaces alone is still
        // submitted.
        if (TextUtils.isEmpty(messageevl)) {
            ToastUtil.showToast(this, "评价内容不能为空");
        } else {
            HttpParams params = new HttpParams();
            params.put("orderId", orderId);
            // The shipper id is read from shared preferences under the key shipperid, not from the
            // intent.
            params.put("shipperId", RxSPTool.getString(this, "shipperid"));
            params.put("orderEvaluateContent", messageevl);
            params.put("orderEvaluateRank", RadioButtontype);
            OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/orderEvaluate/addEvaluate", this, params, new onNormalRequestListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // A body that is not JSON, or that lacks code or message, lands in the
                        // catch, so no toast appears and the screen stays open.
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Only code 0 counts as success and closes the screen; any other code
                        // shows the server's message text.
                        if (jsonObject.getInt("code") == 0) {
                            ToastUtil.showToast(EvaluationwaybillActivity.this, "评价成功");
                            finish();
                        } else {
                            ToastUtil.showToast(EvaluationwaybillActivity.this, "" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Network or HTTP failures show a fixed toast, and the entered rating and text
                    // stay in place so the user can retry.
                    ToastUtil.showToast(EvaluationwaybillActivity.this, "网络异常");
                }

                @Override
                public void onFinish() {
                    // onFinish dismisses the dialog opened in onStart, whichever of success or
                    // error came before it.
                    progressDialog.dismiss();
                }
            });
        }
    }

}
