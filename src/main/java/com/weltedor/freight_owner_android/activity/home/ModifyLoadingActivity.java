/*
 * Lets a shipper edit an existing freight order's loading date and time, detailed loading and
 * unloading addresses, cargo weight or volume, and payment method, then posts the whole order to
 * the server. initView reads the order id and an OrderDetailsBean from the Intent, builds the
 * date/time picker, and copies the bean into fields and views through setParamsData. The picker
 * and the payment popup write into the shared fields zcrq, zcsj, pay and payRate. Createsingle
 * reads those fields plus the text boxes, validates them, and sends one update request. The
 * activity finishes when the server returns code 0.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DateUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 装货修改
 */
public class ModifyLoadingActivity extends BaseActivity  {
    @BindView(R.id.stv_chufadi)
    TextView stv_chufadi;
    @BindView(R.id.stv_daoda_didian)
    TextView stv_daoda_didian;
    @BindView(R.id.text_chuang_shijian)
    TextView text_chuang_shijian;
    @BindView(R.id.et_zhuang_Address)
    EditText et_zhuang_Address;
    @BindView(R.id.et_xie_Address)
    EditText et_xie_Address;
    @BindView(R.id.et_dun)
    EditText et_dun;
    @BindView(R.id.et_fang)
    EditText et_fang;
    @BindView(R.id.rl_pay_pai)
    LinearLayout rl_pay_pai;
    @BindView(R.id.tv_pay_pai)
    TextView tv_pay_pai;
    @BindView(R.id.tv_danwei_only)
    TextView tv_danwei;
    @BindView(R.id.et_danwei)
    EditText et_danwei;
    /**
     * 装货时间选择器
     */
    private OptionsPickerView pvLoadingTimeOptions;
    /**
     * Date column of the loading-time picker; it is filled once in initLoadingTimes and indexed by
     * the picker's first option.
     */
    ArrayList<String> leftList = new ArrayList<>();
    /**
     * Time column per date; entry i holds its own full copy of the time_picker_data array, so
     * every date offers the same times.
     */
    ArrayList<ArrayList<String>> loadingTimeList = new ArrayList<>();
    private String[] loadingTimeArray;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_zl_tj)
    TextView tv_zl_tj;
    @BindView(R.id.ll_zl_tj)
    LinearLayout ll_zl_tj;

    private PopupWindow popupWindow;
    //托运单id
    private String orderId = "";
    //发货地址
    private String provinceCodeId = "";
    private String cityCodeId = "";
    private String faHuoCounty1 = "";
    //发货经纬度
    private double chufaLat = 0;
    private double chufaLon = 0;
    //到达地址
    private String daodaprovinceCodeId = "";
    private String daodacityCodeId = "";
    private String daodaCounty1 = "";
    //到达地址经纬度
    private double mudiLat = 0;
    private double mudiLon = 0;
    //装车日期
    private String zcrq = "";
    //装车时间
    private String zcsj = "";
    //货物重量
    private String hwzl = "";
    //货物体积
    private String hwtj = "";
    //付款方式 1-到付 2-现金+油
    private String pay = "";
    /**
     * Oil percentage as text while pay is "2", and the empty string while pay is "1"; it is sent
     * as oilRate unchanged.
     */
    private String payRate = "";

    /**
     * Order snapshot passed in the Intent; when absent, every address, coordinate and pay field
     * keeps its empty or zero default.
     */
    private OrderDetailsBean bean;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_modifyloading;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The picker must exist before any click can reach showLoadingTimePricker, so it is built
        // first, whatever the Intent holds.
        initLoadingTimes();
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            orderId = intent.getStringExtra("orderId");

            bean = (OrderDetailsBean) getIntent().getSerializableExtra("bean");
            if (bean != null) {
                setParamsData();
            }
        }
    }

    private void setParamsData() {
        hwzl = bean.getShipperGoodsWeight();
        hwtj = bean.getShipperGoodsVolume();

        // The bean's unit chooses one of three layouts, and the label written to tv_zl_tj here
        // later picks the validation branch in Createsingle. For example, unit "吨" shows only the
        // single field, prefilled with the weight.
        if ("吨".equals(bean.getShipperGoodsExesUnit().toString().trim())) {
            tv_zl_tj.setText("重量");
            tv_note.setVisibility(View.GONE);
            ll_zl_tj.setVisibility(View.GONE);
            tv_danwei.setVisibility(View.VISIBLE);
            et_danwei.setVisibility(View.VISIBLE);
            tv_danwei.setText("吨");
            et_danwei.setText(hwzl);
        } else if ("方".equals(bean.getShipperGoodsExesUnit().toString().trim())) {
            tv_zl_tj.setText("体积");
            tv_note.setVisibility(View.GONE);
            ll_zl_tj.setVisibility(View.GONE);
            tv_danwei.setVisibility(View.VISIBLE);
            et_danwei.setVisibility(View.VISIBLE);
            tv_danwei.setText("方");
            et_danwei.setText(hwtj);
        } else {
            tv_zl_tj.setText("重量/体积");
            tv_note.setVisibility(View.VISIBLE);
            ll_zl_tj.setVisibility(View.VISIBLE);
            tv_danwei.setVisibility(View.GONE);
            et_danwei.setVisibility(View.GONE);

            et_dun.setText(hwzl);
            et_fang.setText(hwtj);
        }

        //发货地址
        provinceCodeId = bean.getShipperGoodsFormProvince();
        cityCodeId = bean.getShipperGoodsFormCity();
        faHuoCounty1 = bean.getShipperGoodsFormArea();
        //发货经纬度
        chufaLat = bean.getShipperGoodsFormLatitude();
        chufaLon = bean.getShipperGoodsFormLongitude();

        //到达地址
        daodaprovinceCodeId = bean.getShipperGoodsToProvince();
        daodacityCodeId = bean.getShipperGoodsToCity();
        daodaCounty1 = bean.getShipperGoodsToArea();

        //到达地址经纬度
        mudiLat = bean.getShipperGoodsToLatitude();
        mudiLon = bean.getShipperGoodsToLongitude();

        // The region line is the three names joined with no separator.
        stv_chufadi.setText(provinceCodeId + cityCodeId + faHuoCounty1);
        stv_daoda_didian.setText(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
        et_zhuang_Address.setText(bean.getShipperGoodsFormAdderss() + "");
        et_xie_Address.setText(bean.getShipperGoodsToAddress() + "");

        //装车日期
        zcrq = bean.getOrderLoadDate();
        zcsj = bean.getOrderLoadTime();
        text_chuang_shijian.setText(zcrq + zcsj);

        // Any payType other than 1 is treated as cash plus oil. For example, oilRate 20 sets pay
        // "2", payRate "20" and the label "现金+油，20%".
        if (1 == bean.getPayType()) {
            tv_pay_pai.setText("到付");
            pay = "1";
            payRate = "";
        } else {
            pay = "2";
            payRate = "" + bean.getOilRate();
            tv_pay_pai.setText("现金+油，" + payRate + "%");
        }
    }

    /**
     * 装货时间选择器
     */
    private void initLoadingTimes() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        final int month = (calendar.get(Calendar.MONTH) + 1);
        final int day = calendar.get(Calendar.DATE);
        // Builds today as year-MM-DD with zero padding; month 3 and day 7 become "03" and "07".
        String nowTime = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (day < 10 ? "0" + day : day + "");
        leftList.add(nowTime);
        // The next three date entries come from DateUtils.disposeDate with arguments 1 to 3,
        // giving four dates in all.
        leftList.add(DateUtils.disposeDate(1));
        leftList.add(DateUtils.disposeDate(2));
        leftList.add(DateUtils.disposeDate(3));
        loadingTimeArray = getResources().getStringArray(R.array.time_picker_data);
        for (int i = 0; i < leftList.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < loadingTimeArray.length; j++) {
                list.add(loadingTimeArray[j]);
            }
            loadingTimeList.add(list);
        }
        pvLoadingTimeOptions = new OptionsPickerView.Builder(
                this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2,
                                        int options3, View v) {
                // options1 indexes the date list and options2 the time list of that same date, so
                // both lookups stay in range.
                zcrq = leftList.get(options1);
                zcsj = loadingTimeList.get(options1).get(options2);
                // The date and time are joined without a separator; Createsingle only checks that
                // this text is non-empty.
                text_chuang_shijian.setText(zcrq + zcsj);
            }
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        pvLoadingTimeOptions.setPicker(leftList, loadingTimeList);
    }

    /**
     * Both back controls share the finish branch; the other ids each open one dialog or screen, or
     * submit the form.
     */
    @OnClick({R.id.imgv_back_modify, R.id.tv_telphone_modify, R.id.textview_queren, R.id.Linear_ModifyLoading, R.id.textview_fanhui, R.id.rl_pay_pai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_modify:           //返回
            case R.id.textview_fanhui:          //返回
                finish();
                break;
            case R.id.tv_telphone_modify:         //拨打电话
                permission();
                break;
            case R.id.textview_queren:            //确认修改
                Createsingle();              //修改订单
                break;
            case R.id.Linear_ModifyLoading:    //装货时间
                showLoadingTimePricker();
                break;
            case R.id.rl_pay_pai:
                showPay();
                break;
        }
    }

    /**
     * Becomes true only when the payment-type group changes, so picking only an oil rate still
     * leaves confirmation blocked.
     */
    private boolean xuan = false;

    /**
     * Opens the payment popup as a draft editor. The radio listeners write straight into pay and
     * payRate, and the dismiss listener puts the old values back unless the confirm button set the
     * flag.
     */
    private void showPay() {
        xuan = false;
        final String oldPay = pay;
        final String oldPayRate = payRate;
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals yet must change the flag.
        final boolean[] confirmed = {false};
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A non-null background drawable lets the popup be dismissed by an outside touch or the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        View popView = getLayoutInflater().inflate(R.layout.pop_company_rate, null);
        popupWindow.setContentView(popView);
        final TextView tv_title_wangdian = popView.findViewById(R.id.tv_title_wangdian);
        ImageView imgv_compqny = popView.findViewById(R.id.imgv_company);
        final RadioGroup rg_pay = popView.findViewById(R.id.rg_pay);
        final RadioGroup rv_pay = popView.findViewById(R.id.rv_pay);
        final TextView tv_bili = popView.findViewById(R.id.tv_bili);
        Button bt_company = popView.findViewById(R.id.bt_company);

        tv_title_wangdian.setText("付款方式");

        imgv_compqny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Switching to the first type clears the rate and hides the rate group. Switching to the
        // other type shows the rate group but keeps any earlier payRate.
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                xuan = true;
                if (checkedId == R.id.rb_one) {
                    pay = "1";
                    payRate = "";
                    tv_bili.setVisibility(View.GONE);
                    rv_pay.setVisibility(View.GONE);
                } else {
                    pay = "2";
                    tv_bili.setVisibility(View.VISIBLE);
                    rv_pay.setVisibility(View.VISIBLE);
                }
            }
        });
        // Any rate choice also forces pay to "2". Each radio id maps to a fixed percentage string,
        // and an id not listed falls through to "45".
        rv_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pay = "2";
                if (checkedId == R.id.rb_one_r) {
                    payRate = "35";
                } else if (checkedId == R.id.rb_two_r) {
                    payRate = "10";
                } else if (checkedId == R.id.rb_three_r) {
                    payRate = "15";
                } else if (checkedId == R.id.rb_four_r) {
                    payRate = "20";
                } else if (checkedId == R.id.rb_five_r) {
                    payRate = "25";
                } else if (checkedId == R.id.rb_six_r) {
                    payRate = "30";
                } else if (checkedId == R.id.rb_seven_r) {
                    payRate = "40";
                } else {
                    payRate = "45";
                }
            }
        });

        // Every way of closing ends here (close icon, outside touch, back key, confirm or
        // onDestroy), so the dimmed background is always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                bgAlpha(1f);
                // If the dialog was closed without confirming, the draft choices are discarded.
                if (!confirmed[0]) {
                    pay = oldPay;
                    payRate = oldPayRate;
                }
            }
        });

        bt_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a payment-type change first. With cash plus oil it also needs a
                // rate, and the label is only updated when the choice is accepted.
                if (xuan) {
                    if ("1".equals(pay)) {
                        payRate = "";
                        tv_pay_pai.setText("到付");
                        confirmed[0] = true;
                        popupWindow.dismiss();
                    } else {
                        if (TextUtils.isEmpty(payRate)) {
                            ToastUtil.showToast(ModifyLoadingActivity.this, "请选择油付比例");
                        } else {
                            tv_pay_pai.setText("现金+油," + payRate + "%");
                            confirmed[0] = true;
                            popupWindow.dismiss();
                        }
                    }
                } else {
                    ToastUtil.showToast(ModifyLoadingActivity.this, "请选择付款方式");
                }
            }
        });
        //设置背景颜色变暗
        bgAlpha(0.4f);
        //在底部显示
        popupWindow.showAtLocation(rl_pay_pai, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window; 0.4 dims the screen behind the popup and 1
     * undoes it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //拨打电话
    private void permission() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "01234567890"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Validates the form in a fixed order, showing a toast and returning at the first failure. It
     * then fills the request with the shared fields and text boxes and posts the order update.
     */
    private void Createsingle() {
        if (TextUtils.isEmpty(text_chuang_shijian.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择装货时间");
            return;
        }
        if (TextUtils.isEmpty(et_zhuang_Address.getText().toString().trim())) {
            ToastUtil.showToast(this, "装货详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_xie_Address.getText().toString().trim())) {
            ToastUtil.showToast(this, "卸货详细地址不能为空");
            return;
        }

        // The branch follows the label set by setParamsData. In the single-field modes the unused
        // quantity is sent as an empty string.
        if ("重量".equals(tv_zl_tj.getText().toString())) {
            hwzl = "" + et_danwei.getText().toString().trim();
            hwtj = "";
            if (TextUtils.isEmpty(hwzl)) {
                ToastUtil.showToast(this, "请输入货物重量");
                return;
            }
        } else if ("体积".equals(tv_zl_tj.getText().toString())) {
            hwtj = "" + et_danwei.getText().toString().trim();
            hwzl = "";
            if (TextUtils.isEmpty(hwtj)) {
                ToastUtil.showToast(this, "请输入货物体积");
                return;
            }
        } else {
            hwtj = "" + et_fang.getText().toString().trim();
            hwzl = "" + et_dun.getText().toString().trim();
            if (TextUtils.isEmpty(hwtj) && TextUtils.isEmpty(hwzl)) {
                ToastUtil.showToast(this, "请输入货物重量或货物体积");
                return;
            } else if (!TextUtils.isEmpty(hwtj) && !TextUtils.isEmpty(hwzl)) {
                ToastUtil.showToast(this, "请填写其中一项，重量或者体积");
                return;
            }
        }

        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        // The shipper id is read from shared preferences under "shipperid".
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        //装车日期
        params.put("orderLoadDate", zcrq);
        params.put("orderLoadTime", zcsj);
        //起始地址
        params.put("shipperGoodsFormProvince", provinceCodeId);
        params.put("shipperGoodsFormCity", cityCodeId);
        params.put("shipperGoodsFormArea", faHuoCounty1);
        //起始经纬度
        params.put("shipperGoodsFormLongitude", chufaLon);
        params.put("shipperGoodsFormLatitude", chufaLat);
        params.put("shipperGoodsFormAdderss", et_zhuang_Address.getText().toString().trim());
        //结束地址
        params.put("shipperGoodsToProvince", daodaprovinceCodeId);
        params.put("shipperGoodsToCity", daodacityCodeId);
        params.put("shipperGoodsToArea", daodaCounty1);
        //结束经纬度
        params.put("shipperGoodsToLongitude", mudiLon);
        params.put("shipperGoodsToLatitude", mudiLat);
        params.put("shipperGoodsToAddress", et_xie_Address.getText().toString().trim());

        params.put("shipperGoodsWeight", hwzl);
        params.put("shipperGoodsVolume", hwtj);

        //付款方式 1-到付 2-现金+油
        params.put("payType", pay);
        params.put("oilRate", payRate);

        // onStart shows the shared progress dialog and onFinish hides it, so the dialog is closed
        // on both success and error.
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/updateOrder", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not JSON or lacks "code" is caught here and only printed; the
                    // user sees no message and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // A non-zero code shows the server's "message"; code 0 counts as success and
                    // closes the screen.
                    if (code != 0) {
                        String error = jsonObject.getString("message");
                        ToastUtil.showToast(ModifyLoadingActivity.this, "" + error);
                    } else {
                        ToastUtil.showToast(ModifyLoadingActivity.this, "修改成功");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ModifyLoadingActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 选择装货时间
     */
    private void showLoadingTimePricker() {
        // The picker's own isShowing check stops a second show call while it is already open.
        if (!pvLoadingTimeOptions.isShowing()) {
            pvLoadingTimeOptions.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing an open popup here keeps it from outliving its window. It also runs the
        // dismiss listener, which restores alpha and reverts an unconfirmed payment choice.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
