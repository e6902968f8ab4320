/*
 * Fetches the company's account balances from the server and lets the user tap a balance to see a
 * breakdown in a popup. The "from" extra picks one of two layouts in initView and is also sent to
 * the server as twoPayment, so one value decides both which views are shown and which branch of
 * the success handler fills them. Every onResume refetches. The success handler rebuilds the
 * shared buffers sb and sb_guodu, and onClick reads them to fill the popups, so a popup always
 * shows what the last successful fetch left there.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.MoneyEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgvBackMoney;
    private TextView tvYunbeiMoney;//查账余额
    private TextView tvGuoduMoney;//过渡金额
    private TextView tvYingbei;
    private TextView tvMoneyYingbei;
    private PopupWindow popupWindow;
    private TextView tvZhangdanMoney;
    private LinearLayout llYunbei;
    private LinearLayout llYingbei;
    private LinearLayout llYunbeiMoney;
    private TextView tvPayMoney;
    /**
     * Popup text for the balance views, cleared and rebuilt on each successful fetch. It holds one
     * block per platform when from is "1", or a single available-assets line otherwise. A tap
     * before the first response shows an empty popup.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Per-platform accountTwo amounts for the tvGuoduMoney popup; only filled when from is "1".
     */
    private StringBuffer sb_guodu = new StringBuffer();
    /**
     * Defaults to "1" and is only replaced when the launching intent carries extras; "2" selects
     * the single-balance layout, any other value the per-platform layout.
     */
    private String from = "1";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_money;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        imgvBackMoney = findViewById(R.id.imgv_back_money);
        llYunbei = findViewById(R.id.ll_yunbei);
        llYunbeiMoney = findViewById(R.id.ll_yunbei_money);
        llYingbei = findViewById(R.id.ll_yingbei);
        tvYunbeiMoney = findViewById(R.id.tv_money_yunbei);
        tvGuoduMoney = findViewById(R.id.tv_money_guodu);
        tvYingbei = findViewById(R.id.tv_yingbei);
        tvMoneyYingbei = findViewById(R.id.tv_money_yingbei);
        tvZhangdanMoney = findViewById(R.id.tv_zhangdan_money);
        tvPayMoney = findViewById(R.id.tv_pay_jilu);
        // Without extras, no visibility is changed here and from keeps its default.
        if (getIntent().getExtras() != null) {
            from = getIntent().getStringExtra("from");
            if ("2".equals(from)) {
                tvPayMoney.setVisibility(View.GONE);
                tvZhangdanMoney.setVisibility(View.GONE);
                llYunbeiMoney.setVisibility(View.GONE);
                llYunbei.setVisibility(View.GONE);
                tvYingbei.setVisibility(View.VISIBLE);
                llYingbei.setVisibility(View.VISIBLE);
            } else {
                tvPayMoney.setVisibility(View.VISIBLE);
                tvZhangdanMoney.setVisibility(View.VISIBLE);
                llYunbeiMoney.setVisibility(View.VISIBLE);
                llYunbei.setVisibility(View.VISIBLE);
                tvYingbei.setVisibility(View.GONE);
                llYingbei.setVisibility(View.GONE);
            }
        }
        // All clickable views share onClick, which dispatches on the view id.
        imgvBackMoney.setOnClickListener(this);
        llYingbei.setOnClickListener(this);
        tvYunbeiMoney.setOnClickListener(this);
        tvGuoduMoney.setOnClickListener(this);
        tvZhangdanMoney.setOnClickListener(this);
        tvPayMoney.setOnClickListener(this);
    }

    /**
     * Fetching here rather than in initData reloads the balances each time the screen returns to
     * the foreground, for example after coming back from ZhangdanActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
    }

    private void getMoney() {
        HttpParams hp = new HttpParams();
        // Concatenating with "" always yields a String; a null stored value is sent as the text
        // "null".
        hp.put("companyId", RxSPTool.getString(this, "companyId") + "");
        // The server gets the same flag that chose the layout, so the response is read by the
        // matching branch below.
        hp.put("twoPayment", from);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/tBank/accountBalance", this, hp, new onNormalRequestListener() {

                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed here and again in onFinish; the isShowing check
                        // turns the second call into a no-op.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // Any failure from here on is only printed, with no toast. If it
                            // happens after the buffers are cleared, they stay empty or partly
                            // filled until the next successful fetch.
                            MoneyEntity baseBean = new Gson().fromJson(response.body(), MoneyEntity.class);
                            if (baseBean.getCode() == 0) {
                                // Clearing both buffers first stops repeated onResume fetches from
                                // piling up duplicate popup text.
                                sb.delete(0, sb.length());
                                sb_guodu.delete(0, sb_guodu.length());
                                // Locale.US forces '.' as the decimal separator, so the formatted
                                // text can be parsed by the BigDecimal constructor. A ','
                                // separator would make that constructor throw.
                                DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                // Example: "1234.5" formats to "1234.5000", and stripTrailingZeros
                                // gives 1234.5. For "100", "100.0000" strips to 1E+2, and
                                // toPlainString turns it back into "100".
                                double d = Double.parseDouble(baseBean.getResult().getBalance());
                                BigDecimal bigDecimal = new BigDecimal(df.format(d));
                                if ("1".equals(from)) {
                                    tvYunbeiMoney.setText(bigDecimal.stripTrailingZeros().toPlainString());
                                    // Sums accountTwo over all platforms. An empty platform list
                                    // leaves 0.0 and both buffers empty.
                                    double account = 0.0;
                                    for (int i = 0; i < baseBean.getResult().getPlatformList().size(); i++) {
                                        double dd = Double.parseDouble(baseBean.getResult().getPlatformList().get(i).getBalance());
                                        BigDecimal bigDecimal1 = new BigDecimal(df.format(dd));
                                        // Each platform becomes its name, a line break, the
                                        // four-place rounded amount and a blank line, so the popup
                                        // shows one block per platform.
                                        sb.append(baseBean.getResult().getPlatformList().get(i).getPlatformName() + "：\n" + bigDecimal1.stripTrailingZeros().toPlainString() + "元\n\n");
                                        // accountTwo is appended exactly as received, without the
                                        // rounding applied to the balance above.
                                        sb_guodu.append(baseBean.getResult().getPlatformList().get(i).getPlatformName() + "：\n" + baseBean.getResult().getPlatformList().get(i).getAccountTwo() + "元\n\n");
                                        account = DoubleUtils.add(account, Double.parseDouble(baseBean.getResult().getPlatformList().get(i).getAccountTwo()));
                                    }
                                    // The total is shown through the double's own string form, not
                                    // the four-place formatting used for the balances; an empty
                                    // list shows 0.0.
                                    tvGuoduMoney.setText(account + "");
                                } else {
                                    tvMoneyYingbei.setText(bigDecimal.stripTrailingZeros().toPlainString());
                                    // Reads back the text just set, so the popup line carries the
                                    // same rounded value as the view.
                                    sb.append("可用资产：\n" + tvMoneyYingbei.getText().toString() + "元\n\n");
                                }
                            } else {
                                // On a non-zero code the server message is toasted and the views
                                // keep their previous values.
                                ToastUtil.showToast(MoneyActivity.this, baseBean.getMessage() + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showToast(MoneyActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // Each balance tap builds a new PopupWindow and overwrites the field, so only the most
        // recent one is dismissed in onDestroy.
        switch (v.getId()) {
            case R.id.imgv_back_money:
                finish();
                break;
            case R.id.ll_yingbei:
                // Width is one third of MyApplication.width; the height wraps the text.
                popupWindow = new PopupWindow(MyApplication.width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // A background drawable, even one with no bitmap, is what lets the outside-touch
                // setting dismiss the popup on older platform versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                View popView = getLayoutInflater().inflate(R.layout.pop_money, null);
                TextView textView = popView.findViewById(R.id.tv_pop_content);
                textView.setText(sb.toString());
                popupWindow.setContentView(popView);
                // The popup is anchored below the value it explains.
                popupWindow.showAsDropDown(tvMoneyYingbei);
                break;
            case R.id.tv_money_guodu:
                popupWindow = new PopupWindow(MyApplication.width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                View popGuodu = getLayoutInflater().inflate(R.layout.pop_money, null);
                TextView textgGudo = popGuodu.findViewById(R.id.tv_pop_content);
                textgGudo.setText(sb_guodu.toString());
                popupWindow.setContentView(popGuodu);
                popupWindow.showAsDropDown(tvGuoduMoney);
                break;
            // Shares sb with ll_yingbei. Only one of the two layouts is visible, and sb was filled
            // by the branch that matches it.
            case R.id.tv_money_yunbei:
                popupWindow = new PopupWindow(MyApplication.width / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                View popYunbeiView = getLayoutInflater().inflate(R.layout.pop_money, null);
                TextView textViews = popYunbeiView.findViewById(R.id.tv_pop_content);
                textViews.setText(sb.toString());
                popupWindow.setContentView(popYunbeiView);
                popupWindow.showAsDropDown(tvYunbeiMoney);
                break;
            // Both history entries open ZhangdanActivity; only the "type" extra differs, "1" here
            // and "2" below.
            case R.id.tv_zhangdan_money:
                startActivity(new Intent(MoneyActivity.this, ZhangdanActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_pay_jilu:
                startActivity(new Intent(MoneyActivity.this, ZhangdanActivity.class).putExtra("type", "2"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the last popup here keeps it from outliving the activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
