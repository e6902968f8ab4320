/*
 * Collects the details of a new bank card and submits them. Every edit of the card number field
 * stores the text in metbanknumber and calls checkBankCard. That method asks the server which bank
 * issued the card and maps the returned bank code to a display name through the bank_name.json
 * asset, writing the name into tvbank. The next button reads the form, stops at the first empty
 * field with a toast, and calls addPersonalCardNew. When that succeeds, it opens BankCardActivity3
 * with the reserved phone number and the new bankId.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.content.Intent;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.vondear.rxtool.RxSPTool;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity2 extends BaseActivity {

    @BindView(R.id.et_banka_name)
    EditText etbankaname;
    @BindView(R.id.et_bank_number)
    EditText etbanknumber;
    @BindView(R.id.et_bank_adress)
    EditText etbankadress;
    @BindView(R.id.et_bank_phone)
    EditText etbankphone;
    @BindView(R.id.et_bank_shenfen)
    EditText etbankshenfen;
    @BindView(R.id.tv_bank)
    TextView tvbank;

    /**
     * The card number exactly as last typed, untrimmed. onViewClicked reads this field rather than
     * the EditText.
     */
    private String metbanknumber = "";
    /**
     * Text of the bank_name.json asset. It keeps the last content read between lookups.
     */
    private String json = "";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_bank2_card;
    }

    @Override
    public void initView() {

        // Every keystroke, including partial numbers and clearing the field, sends its own
        // request, and each successful lookup overwrites tvbank.
        etbanknumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                metbanknumber = s.toString();
                checkBankCard(metbanknumber);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, and only the value passed in is salted and
     * sent.
     */
    private void checkBankCard(final String metbanknumber) {
        String unEncryptParams = "cardNo:" + metbanknumber;
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();

        HttpParams params = new HttpParams();
        params.put("cardNo", metbanknumber);
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/checkBankCard", this, params, new onNormalRequestListener() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        // With code 0, result.bank is the key looked up in the asset map. Any
                        // other code is ignored and leaves tvbank as it was.
                        JSONObject result = object.getJSONObject("result");
                        String bankname = result.getString("bank");

                        // Map the bank code to its display name via the bundled asset
                        AssetManager mAssetManager = getApplicationContext().getAssets();//得到AssetManager
                        InputStream inputStream = mAssetManager.open("bank_name.json");//根据资源文件获得输入流
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole stream as one token.
                        Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                        // An empty asset leaves json unchanged. Starting from its initial empty
                        // value, new JSONObject then throws JSONException, which is caught.
                        if (scanner.hasNext()) {
                            json = scanner.next();
                        }
                        inputStream.close();//记得关流哦

                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException when the code is not in the asset, so an
                        // unknown bank leaves tvbank unchanged and only prints a stack trace.
                        String banknameres = jsonObject.getString(bankname);
                        tvbank.setText(banknameres);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(BankCardActivity2.this, "加载失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_bank_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bank_next:
                // The card type comes from tvbank, which in this code only checkBankCard fills, so
                // an empty type means no lookup has succeeded yet.
                String banktype = tvbank.getText().toString().trim();
                String bankname = etbankaname.getText().toString().trim();

                String bankadress = etbankadress.getText().toString().trim();
                String metbankphone = etbankphone.getText().toString().trim();
                String banknumber = etbankshenfen.getText().toString().trim();

                // The checks run in form order and stop at the first empty field, so each click
                // shows at most one toast.
                if (TextUtils.isEmpty(banktype)) {
                    ToastUtils.showShort("卡类型不能为空");
                    return;
                }
                if (TextUtils.isEmpty(bankname)) {
                    ToastUtils.showShort("持卡人不能为空");
                    return;
                }

                // The card number comes from the stored field, not a trimmed read of the EditText,
                // so it is checked and sent with any spaces the user typed.
                if (TextUtils.isEmpty(metbanknumber)) {
                    ToastUtils.showShort("卡号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(bankadress)) {
                    ToastUtils.showShort("开户地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(metbankphone)) {
                    ToastUtils.showShort("预留手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(banknumber)) {
                    ToastUtils.showShort("身份证号不能为空");
                    return;
                }

                addPersonalCardNew(banktype, bankname, metbanknumber, bankadress, metbankphone, banknumber);
                break;

        }
    }

    private void addPersonalCardNew(String banktype, String driverName, String bankAccount, String driverAddress, final String metbankphone, String identification) {
        // The digest string labels the shipper id as driverId and joins the pairs in the order
        // driverId, name, accountNo, idCard, mobile, bankName with no separator. Changing the
        // order or any label changes the salt.
        String unEncryptParams = "driverId:" + RxSPTool.getString(this, "shipperid") + "name:" + driverName + "accountNo:" + bankAccount + "idCard:" + identification + "mobile:" + metbankphone + "bankName:" + banktype;
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("name", driverName);
        params.put("accountNo", bankAccount);
        params.put("idCard", identification);
        params.put("mobile", metbankphone);
        params.put("bankName", banktype);
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/addPersonalCardNew", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        // The bankId from the reply and the phone number are both passed on,
                        // because BankCardActivity3 needs them for its SMS and verification
                        // requests.
                        String bankId = object.getString("bankId");
                        startActivity(new Intent(BankCardActivity2.this, BankCardActivity3.class).putExtra("metbankphone", metbankphone).putExtra("bankId", bankId));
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
