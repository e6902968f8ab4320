/*
 * Last step of adding a card: the user requests an SMS code and enters it to confirm the card.
 * initView reads the reserved phone number and the bankId from the intent sent by
 * BankCardActivity2. tv_submit calls getValidateSms with the phone number, and tv_bank3_next
 * checks that the code is not empty before calling verificationCode with the bankId. When the code
 * is verified, the info layout is swapped for the completion layout, BankCardActivity opens, and
 * this screen closes.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity3 extends BaseActivity {
    @BindView(R.id.et_code)
    EditText etcode;
    @BindView(R.id.ll_xinxi)
    LinearLayout llxinxi;
    @BindView(R.id.ll_wancheng)
    LinearLayout llwancheng;
    private String metbankphone = "";
    private String bankId = "";

    @Override
    public void initView() {
        // A missing extra makes these values null, and the salt strings then contain the text
        // "null".
        metbankphone = getIntent().getStringExtra("metbankphone");
        bankId = getIntent().getStringExtra("bankId");
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_bank3_card;
    }

    @OnClick({R.id.tv_submit, R.id.tv_bank3_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:

                getValidateSms();
                break;
            case R.id.tv_bank3_next:
                String code = etcode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("验证码不能为空");
                    return;
                }
                verificationCode(code);
                break;

        }
    }

    private void verificationCode(String code) {
        // The salt covers the two pairs joined with no separator, e.g. "bankId:5code:1234",
        // lower-cased after hashing.
        String unEncryptParams = "bankId:" + bankId + "code:" + code;
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("bankId", bankId);
        params.put("code", code);
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/verificationCode", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Only code 0 leaves the screen. Any other code toasts the server message and
                    // keeps the entered code for another try.
                    if (object.getInt("code") == 0) {
                        ToastUtils.showShort(object.getString("message"));
                        llxinxi.setVisibility(View.GONE);
                        llwancheng.setVisibility(View.VISIBLE);
                        // A new BankCardActivity runs its initData and reloads the card list, and
                        // finish removes this screen from the back stack.
                        startActivity(new Intent(BankCardActivity3.this, BankCardActivity.class));
                        finish();
                    } else {
                        ToastUtil.showToast(BankCardActivity3.this, "" + object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(R.string.error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sends the phone number passed from BankCardActivity2. Both reply branches toast the server
     * message, so success and refusal differ only in that text.
     */
    private void getValidateSms() {
        String unEncryptParams = "mobile:" + metbankphone;
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("mobile", metbankphone);
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/getValidateSms", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        ToastUtils.showShort(object.getString("message"));

                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(R.string.error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
