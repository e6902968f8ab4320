/*
 * Runs a two-step recharge dialog. Step one shows the amount and the chosen payment method, and
 * step two lists WeChat and Alipay to pick from. onViewClicked switches between the two panels and
 * records the method in Rechargetype. The next button then sends a request for that method and
 * closes the dialog without waiting for the reply. Both request methods read the shipper id from
 * shared preferences, build an MD5 salt from it and the amount, and post through OkGoUtils; only
 * the Alipay path passes the server's reply on to start a payment.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.alipay.AlipayUtils;
import com.weltedor.freight_owner_android.bean.WxpayBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDialog extends AlertDialog {

    /**
     * Amount shown in tvMoney. Only the String constructor sets it, so with the other constructors
     * it stays empty.
     */
    private String money = "";
    /**
     * Set only by the String constructor. It is used for preference reads, toasts and AlipayUtils.
     */
    private Context context;
    /**
     * Holds 1 while the confirm panel is shown and 2 while the method list is shown.
     */
    private int step = 1;
    /**
     * 1是微信  2是支付宝
     */
    private int Rechargetype;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ll_step_one)
    LinearLayout llStepOne;
    @BindView(R.id.ll_step_two)
    LinearLayout llStepTwo;

    protected RechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RechargeDialog(@NonNull Context context, String money) {
        super(context);
        this.context = context;
        this.money = money;
    }

    protected RechargeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up the annotated views
     * inside the window. The amount is copied into tvMoney only after binding has filled that
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);
        ButterKnife.bind(this);
        tvMoney.setText(money);
    }

    @OnClick({R.id.iv_dismis, R.id.rl_pay_type, R.id.ll_pay_wechat, R.id.ll_pay_ali, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dismis:
                dismiss();
                break;
            // Tapping the payment-method row switches to step two, which hides the confirm panel
            // and retitles the dialog.
            case R.id.rl_pay_type:
                step = 2;
                llStepOne.setVisibility(View.GONE);
                llStepTwo.setVisibility(View.VISIBLE);
                tvTitle.setText("选择付款方式");
                break;
            // Picking a method returns to step one and shows the method's name in tvPayType, which
            // the next button checks later.
            case R.id.ll_pay_wechat://微信
                step = 1;
                llStepOne.setVisibility(View.VISIBLE);
                llStepTwo.setVisibility(View.GONE);
                tvPayType.setText("微信");
                tvTitle.setText("确认付款");
                Rechargetype = 1;
                break;
            case R.id.ll_pay_ali://阿里
                step = 1;
                llStepOne.setVisibility(View.VISIBLE);
                llStepTwo.setVisibility(View.GONE);
                tvPayType.setText("支付宝");
                tvTitle.setText("确认付款");
                Rechargetype = 2;
                break;
            case R.id.tv_next:
                // The amount is read back from tvMoney, not from the field, so the request sends
                // exactly what the dialog displays.
                String payWay = tvPayType.getText().toString();
                String money = tvMoney.getText().toString();
                // A blank method label blocks payment and shows a toast asking the user to choose
                // a payment method. Otherwise Rechargetype 1 goes to WeChat and any other value
                // goes to Alipay. The dialog closes right after the request starts, so the reply
                // arrives after dismissal.
                if (!TextUtils.isEmpty(payWay)) {
                    if (Rechargetype == 1) {
                        wechatPayInfo(money);
                    } else {
                        aliRecharge(money);
                    }
                    dismiss();
                } else {
                    ToastUtil.showToast(context, "请选择付款方式");
                }
                break;
        }
    }

    /**
     * Posts shipperId, money and salt to the WeChat pay-info endpoint. A reply with code 0 is
     * parsed into WxpayBean; any other code shows the server's msg as a toast.
     */
    private void wechatPayInfo(String money) {
        String shipperId = RxSPTool.getString(context, "shipperid");
        // Gson turns the joined String into a JSON string literal, so the hashed text includes the
        // surrounding quotes. For example, shipperId 12 and money 100 hash "shipperId:12money:100"
        // with its quotes, and the MD5 hex is lowercased to give salt.
        String key = new Gson().toJson("shipperId:" + shipperId + "money:" + money);
        String salt = EncryptUtils.encryptMD5ToString(key).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("money", money);
        params.put("salt", salt);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/wechatPayInfo", getContext(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Log.e("充值", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A body that is not JSON, or that lacks code or msg, throws JSONException.
                    // The exception is only printed, so the user sees no message.
                    if (jsonObject.getInt("code") == 0) {
                        WxpayBean wxpayBean = new Gson().fromJson(response.body(), WxpayBean.class);
                    } else {
                        RxToast.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // Transport or server failures show the generic service_error string.
                RxToast.showToastShort(context.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the same parameters and the same salt as wechatPayInfo, but to the Alipay recharge
     * endpoint.
     */
    private void aliRecharge(String money) {
        String shipperId = RxSPTool.getString(context, "shipperid");
        String key = new Gson().toJson("shipperId:" + shipperId + "money:" + money);
        String salt = EncryptUtils.encryptMD5ToString(key).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("money", money);
        params.put("salt", salt);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/aliRecharge", getContext(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Log.e("充值", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        AlipayUtils alipayUtils = new AlipayUtils(context);
                        // On code 0 the reply's aliData string goes to AlipayUtils.pay to launch
                        // payment. If aliData is missing, the call throws and ends in the catch
                        // below, so nothing is shown to the user.
                        alipayUtils.pay(jsonObject.getString("aliData"));
                    } else {
                        RxToast.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                RxToast.showToastShort(context.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
