/*
 * Shows a receipt-confirmation dialog for one order. The caller passes the unit price, unit,
 * service-fee rate and oil rate, and the dialog recomputes the service fee, total, oil fee and net
 * payment whenever the quantity or the deduction field changes. The two text watchers share the
 * fields num, other, huidannum and feilv, and each reads the other field's current text so the
 * figures stay consistent. Pressing confirm validates the input and posts the quantity and
 * deduction to the order confirmation endpoint. On a server code of "0" it broadcasts a
 * ShouhuoEvent on EventBus and closes; views exist only after onCreate, so all of this runs once
 * the dialog is shown.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.eventbus.ShouhuoEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.vondear.rxtool.RxSPTool;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认收货的弹框
 */
public class ConfirmReceiptDialog extends Dialog {
    /**
     * Optional callback fired on every confirm tap; it stays null unless setYesOnclickListener is
     * called.
     */
    private onyesonclicklistener yesOnclickListener;
    private ImageView imgvCloseShouhuo;
    private TextView tvDialogUnitPrice;
    private EditText etDialogTotalWeight;               //总重量
    private TextView tvDialogTotalPay, tvunit;                  //总费用
    private TextView tvDialogServicePay;                //技术服务费
    private TextView tvOilPay;//油费
    private EditText edtOtherFei;                       //其他费用
    private Button btnDialogConfirm;
    private TextView tvRealPay;                           //最后付款
    private LinearLayout llOilPay;
    private Context context;
    private String orderId = "";
    private double shipperGoodsUnitPrice = 0.00;                //单价
    private String shipperGoodsExesUnit = "";                    //供应商品单位
    /**
     * Taken as a percentage and divided by 100 before use, so 10 means 10%.
     */
    private double shipperGoodsServiceRate = 0.00;              //技术服务费率
    /**
     * These four are shared by both watchers and the per-trip branch. huidannum is unit price
     * times num minus other, and feilv is the service fee grossed up from it; together they hold
     * the most recent successful calculation.
     */
    private double huidannum = 0.00;
    private double other = 0.00;
    private double feilv = 0.00;
    private double num = 0.00;
    /**
     * Applied as a plain fraction, unlike the service rate, so 0.2 takes one fifth of huidannum;
     * when it is not positive the oil row is hidden.
     */
    private double oilRate = 0.00;//油费比例

    /**
     * Only stores the values; views are looked up in onCreate, so the view fields stay null until
     * the dialog is shown.
     */
    public ConfirmReceiptDialog(@NonNull Context context, String orderId,
                                double shipperGoodsUnitPrice, String shipperGoodsExesUnit,
                                double shipperGoodsServiceRate, double oilRate) {
        super(context);
        this.context = context;
        this.orderId = orderId;
        this.shipperGoodsUnitPrice = shipperGoodsUnitPrice;
        this.shipperGoodsExesUnit = shipperGoodsExesUnit;
        this.shipperGoodsServiceRate = shipperGoodsServiceRate;
        this.oilRate = oilRate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_receipt);
        initView();
    }

    private void initView() {
        tvOilPay = findViewById(R.id.tv_oil_pay);//油费
        llOilPay = findViewById(R.id.ll_oil_pay);
        // The oil row shows only for a positive rate; zero or a negative rate hides it.
        if (oilRate > 0) {
            llOilPay.setVisibility(View.VISIBLE);
        } else {
            llOilPay.setVisibility(View.GONE);
        }
        imgvCloseShouhuo = findViewById(R.id.imgv_close_shouhuo);                           //关闭
        tvDialogUnitPrice = findViewById(R.id.tv_dialog_unit_price);                         //单价

        TextView tv_type = findViewById(R.id.tv_type);
        etDialogTotalWeight = findViewById(R.id.et_dialog_total_weight);                     //总重量
        tvRealPay = findViewById(R.id.tv_real_pay);
        tvDialogServicePay = findViewById(R.id.tv_dialog_service_pay);                       //技术服务费
        tvDialogTotalPay = findViewById(R.id.tv_dialog_total_pay);                           //总费用
        edtOtherFei = findViewById(R.id.edt_other_fei);                                      //其他费用
        btnDialogConfirm = findViewById(R.id.btn_dialog_confirm);                              //确认按钮
        tvunit = findViewById(R.id.tv_unit);                                                 //单位
        tvDialogUnitPrice.setText(shipperGoodsUnitPrice + "元");
        tv_type.setText("/" + shipperGoodsExesUnit);
        tvunit.setText(shipperGoodsExesUnit);
        // With the unit 趟 the quantity is fixed at 1 and locked against editing. The figures are
        // computed right here because the watchers are attached later, so setting the text to "1"
        // triggers no recalculation.
        if ("趟".equals(tvunit.getText().toString().trim())) {
            etDialogTotalWeight.setText("1");
            etDialogTotalWeight.setFocusable(false);
            etDialogTotalWeight.setClickable(false);
            num = 1;
            if (TextUtils.isEmpty(edtOtherFei.getText().toString().trim())) {
                other = 0;
            } else {
                other = Double.parseDouble(edtOtherFei.getText().toString().trim());
            }
            huidannum = shipperGoodsUnitPrice * num - other;
            // Grosses the amount up so the fee is the rate's share of the gross. For example, unit
            // price 100, quantity 2 and deduction 10 give huidannum 190, and at rate 10 the fee is
            // 190 / 0.9 − 190 = 21.11. With oil rate 0.2 the oil fee is 38.00, the net pay 152.00
            // and the total 211.11.
            feilv = huidannum / (1 - shipperGoodsServiceRate / 100) - huidannum;                                                                   //技术服务费
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tvDialogServicePay.setText(String.valueOf(decimalFormat.format(feilv)));
            double oil = huidannum * oilRate;//油费
            tvRealPay.setText(String.valueOf(decimalFormat.format(huidannum - oil)));
            tvDialogTotalPay.setText(String.valueOf(decimalFormat.format(huidannum + feilv)));
            tvOilPay.setText(String.valueOf(decimalFormat.format(oil)));
        }

        imgvCloseShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        try {
            etDialogTotalWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (!TextUtils.isEmpty(editable.toString())) {
                            // A leading point gets a 0 prefix; the insert fires this watcher again
                            // with text such as 0.5, which then takes the parsing branch.
                            if (editable.toString().startsWith(".")) {
                                editable.insert(0, "0");
                            } else {
                                // Text that does not parse as a number throws here, and the catch
                                // leaves the previous figures on screen.
                                num = Double.parseDouble(editable.toString());
                                if (TextUtils.isEmpty(edtOtherFei.getText().toString().trim())) {
                                    other = 0;
                                } else {
                                    other = Double.parseDouble(edtOtherFei.getText().toString().trim());
                                }
                                huidannum = shipperGoodsUnitPrice * num - other;
                                feilv = huidannum / (1 - shipperGoodsServiceRate / 100) - huidannum;                                                                   //技术服务费
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                tvDialogServicePay.setText(String.valueOf(decimalFormat.format(feilv)));
                                double oil = huidannum * oilRate;//油费
                                tvRealPay.setText(String.valueOf(decimalFormat.format(huidannum - oil)));
                                tvDialogTotalPay.setText(String.valueOf(decimalFormat.format(huidannum + feilv)));
                                tvOilPay.setText(String.valueOf(decimalFormat.format(oil)));
                            }
                        } else {
                            // An emptied quantity clears every computed field, while num and other
                            // keep their last values.
                            tvDialogServicePay.setText("");
                            tvDialogTotalPay.setText("");
                            tvRealPay.setText("");
                            tvOilPay.setText("");
                        }
                    } catch (Exception e) {
                    }
                }
            });

            edtOtherFei.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The deduction triggers a recalculation only when a quantity is present;
                        // the quantity is re-read here because either field may have changed last.
                        if (!TextUtils.isEmpty(etDialogTotalWeight.getText().toString().trim())) {
                            num = Double.parseDouble(etDialogTotalWeight.getText().toString().trim());
                            if (!TextUtils.isEmpty(editable.toString())) {
                                if (editable.toString().startsWith(".")) {
                                    editable.insert(0, "0");
                                } else {
                                    other = Double.parseDouble(editable.toString());
                                }
                            } else {
                                // An empty deduction counts as zero, so the net pay becomes the
                                // full unit price times quantity, minus oil.
                                other = 0;
                            }
                            huidannum = shipperGoodsUnitPrice * num - other;
                            feilv = huidannum / (1 - shipperGoodsServiceRate / 100) - huidannum;                                                                   //技术服务费
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            tvDialogServicePay.setText(String.valueOf(decimalFormat.format(feilv)));
                            double oil = huidannum * oilRate;//油费
                            tvRealPay.setText(String.valueOf(decimalFormat.format(huidannum - oil)));
                            tvOilPay.setText(String.valueOf(decimalFormat.format(oil)));
                            tvDialogTotalPay.setText(String.valueOf(decimalFormat.format(huidannum + feilv)));
                        } else {
                            // Without a quantity, a leading point is still prefixed with 0 and all
                            // outputs are cleared.
                            if (editable.toString().startsWith(".")) {
                                editable.insert(0, "0");
                            }
                            tvDialogServicePay.setText("");
                            tvDialogTotalPay.setText("");
                            tvRealPay.setText("");
                            tvOilPay.setText("");
                        }
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }
        btnDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receipt returns nothing, so onYesClick runs right after validation rejects the
                // input or the request is sent, not after the server answers.
                Receipt();
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    /**
     * 收货
     */
    private void Receipt() {
        // Validates in order before sending anything: an empty quantity is rejected first, then
        // the decimal places of both fields are checked.
        String total_weigh = etDialogTotalWeight.getText().toString().trim();
        String etOtherFei = edtOtherFei.getText().toString().trim();
        if (TextUtils.isEmpty(total_weigh)) {
            ToastUtil.showToast(context, "收货数量不能为空");
            return;
        }
        try {
            if (total_weigh.contains(".")) {
                int position = total_weigh.indexOf(".");
                // Counts the digits after the point: 1.234 has length 5 and the point at 1, so 5 −
                // 1 − 1 = 3, which is more than 2 and is refused.
                if (total_weigh.length() - position - 1 > 2) {
                    ToastUtil.showToast(context, "收货数量不能超过两位小数");
                    return;
                }
            }
            if (!TextUtils.isEmpty(etOtherFei) && etOtherFei.contains(".")) {
                int position = etOtherFei.indexOf(".");
                if (etOtherFei.length() - position - 1 > 2) {
                    ToastUtil.showToast(context, "扣除费用不能超过两位小数");
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Uses the net payment as the watchers last displayed it, so a deduction that leaves
        // nothing, or less than nothing, to pay is refused before any request.
        if (Double.parseDouble(tvRealPay.getText().toString()) <= 0) {
            ToastUtil.showToast(context, "请重新填写扣除费用数");
            return;
        }
        HttpParams httpParams = new HttpParams();
        // The shipper id comes from shared preferences under the key shipperid.
        httpParams.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));                         //货主id
        httpParams.put("orderId", orderId);                                                                 //订单id
        httpParams.put("shipperGoodsActualNum", total_weigh);                                               //收货数量
        httpParams.put("isChange", "0");                                                                    //不异常收货
        // A blank deduction is sent as 0 so the parameter is always present.
        if (TextUtils.isEmpty(edtOtherFei.getText().toString().trim())) {
            httpParams.put("deductExes", "0");                                                              //其他费用
        } else {
            httpParams.put("deductExes", "" + edtOtherFei.getText().toString().trim());                              //其他费用
        }
        // The response arrives through the listener; only the success and error callbacks act,
        // while the start and finish callbacks do nothing.
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/order/confirmationOrder", context, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    // Code "0" means success: the ShouhuoEvent lets subscribers refresh before the
                    // dialog closes. Any other code shows the server's message and keeps the
                    // dialog open, and a body that fails to parse is ignored.
                    if (baseBean.getCode().equals("0")) {
                        //收货成功，刷新界面
                        EventBus.getDefault().post(new ShouhuoEvent());
                        ToastUtil.showToast(context, "收货成功");
                        dismiss();
                    } else {
                        ToastUtil.showToast(context, "" + baseBean.getMessage());
                    }
                } catch (
                        Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport or HTTP failures show a generic service error and leave the dialog
                // open for another attempt.
                ToastUtil.showToast(context, context.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replaces any earlier callback; passing null turns the callback off.
     */
    public void setYesOnclickListener(onyesonclicklistener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * Implemented by the caller to react to each confirm tap, whether or not the receipt was sent.
     */
    public interface onyesonclicklistener {
        void onYesClick();
    }
}
