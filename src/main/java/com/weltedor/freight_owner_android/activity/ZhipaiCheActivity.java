/*
 * Lets a shipper assign one of their goods orders to a fleet captain. initView wires the screen
 * and copies the order passed in the "cheDan" extra into the route fields, and the two switches
 * decide who confirms receipt and who pays. initData builds the loading-time picker and fills in a
 * default slot. Pressing confirm runs zhipai, which validates the form and posts every field to
 * the assign endpoint; on a zero response code it broadcasts ZhipaiDirverEvent and closes the
 * screen. The picker only exists after initLoadingTimes has run, so the loading-time row depends
 * on initData having been called.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.eventbus.ZhipaiDirverEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DateUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZhipaiCheActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order chosen on the previous screen; it supplies the goods id, route names and coordinates
     * that are sent with the assignment.
     */
    private FahuoEntity.OrderListBean bean;
    private ImageView imgvBackZhipai;
    private TextView tvTelphoneZhipai;
    private LinearLayout llZhuangTime;
    private TextView tvZhaungTime;
    private TextView tvZhuangAdress;
    private TextView tvXieAdress;
    private TextView tvNameChe;
    private EditText etUnitPriceData;
    private EditText tvBcyd;
    private CheckBox checkBox;
    private TextView tvYueding;
    private Button btnYes;
    //装货时间数组
    private String[] loadingTimeArray;
    /**
     * Built in initLoadingTimes; showLoadingTimePricker uses it without a null check.
     */
    private OptionsPickerView pvLoadingTimeOptions;
    private String captainId = "";
    private String formProvince = "";
    private String formCity = "";
    private String formArea = "";
    private String toProvince = "";
    private String toCity = "";
    private String toArea = "";
    private double formLongitude = 0;
    private double formLatitude = 0;
    private double toLatitude = 0;
    private double toLongitude = 0;
    /**
     * Loading date and slot, sent as orderLoadDate and orderLoadTime. They start as today and the
     * all-day slot, and the picker selection replaces them.
     */
    private String zcrq = "";
    private String zcsj = "";
    /**
     * Day column of the picker: today followed by three later days.
     */
    ArrayList<String> leftList = new ArrayList<>();
    /**
     * Time column, with one list per entry of leftList so that both picker indexes address the
     * same day.
     */
    ArrayList<ArrayList<String>> loadingTimeList = new ArrayList<>();
    private Switch switchChe;
    private Switch switchPay;
    private EditText etZhuangAddress;
    private EditText etXieAddress;
    /**
     * Sent as goodsConsignee. "1" lets the captain confirm receipt, and "0" leaves it to the
     * shipper.
     */
    private String cheShouhuo = "1";
    /**
     * Sent as isCaptainPay. "1" lets the captain pay the freight, and "2" leaves it to the
     * shipper; the off value differs from the one cheShouhuo uses.
     */
    private String chePay = "1";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_zhipai_che;
    }

    @Override
    public void initView() {
        imgvBackZhipai = findViewById(R.id.imgv_back_zhipai);
        tvTelphoneZhipai = findViewById(R.id.tv_telphone_zhipai);
        llZhuangTime = findViewById(R.id.ll_zhuang_time);
        tvZhaungTime = findViewById(R.id.tv_zhaung_time);
        tvZhuangAdress = findViewById(R.id.tv_zhuang_adress);
        tvXieAdress = findViewById(R.id.tv_xie_adress);
        tvNameChe = findViewById(R.id.tv_name_che);
        etUnitPriceData = findViewById(R.id.et_unit_price_data);
        tvBcyd = findViewById(R.id.tv_bcyd);
        checkBox = findViewById(R.id.checkBox);
        tvYueding = findViewById(R.id.tv_yueding);
        btnYes = findViewById(R.id.btn_yes);
        switchChe = findViewById(R.id.switch_che);
        switchPay = findViewById(R.id.switch_pay);
        etZhuangAddress = findViewById(R.id.et_zhuang_Address);
        etXieAddress = findViewById(R.id.et_xie_Address);

        imgvBackZhipai.setOnClickListener(this);
        tvTelphoneZhipai.setOnClickListener(this);
        llZhuangTime.setOnClickListener(this);
        tvYueding.setOnClickListener(this);
        btnYes.setOnClickListener(this);

        //车队收货
        switchChe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cheShouhuo = "1";
                    ToastUtil.showToast(ZhipaiCheActivity.this, "已允许车队长确认收货");
                } else {
                    cheShouhuo = "0";
                    ToastUtil.showToast(ZhipaiCheActivity.this, "已关闭车队长收货，由货主确认收货");
                }
            }
        });
        //车队付款
        switchPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chePay = "1";
                    ToastUtil.showToast(ZhipaiCheActivity.this, "已允许车队长支付运费");
                } else {
                    chePay = "2";
                    ToastUtil.showToast(ZhipaiCheActivity.this, "关闭车队长支付，由货主支付运费");
                }
            }
        });

        if (getIntent().getExtras() != null) {
            bean = (FahuoEntity.OrderListBean) getIntent().getSerializableExtra("cheDan");
            // When the order's goods pay type is 2, both switches are made unclickable and both
            // flags are forced to "1", so the request always has the captain confirming and
            // paying, whatever the switches show.
            if (2 == bean.getGoodsPayType()) {
                switchPay.setClickable(false);
                switchChe.setClickable(false);
                cheShouhuo = "1";
                chePay = "1";
            } else {
                switchPay.setClickable(true);
                switchChe.setClickable(true);
            }
            // The captain id from the extras is sent as captainId; the captain's name is only
            // displayed.
            captainId = getIntent().getStringExtra("captainId");
            tvNameChe.setText("" + getIntent().getStringExtra("cheName"));
            formProvince = bean.getShipperGoodsFormProvince();
            formCity = bean.getShipperGoodsFormCity();
            formArea = bean.getShipperGoodsFormArea();
            toProvince = bean.getShipperGoodsToProvince();
            toCity = bean.getShipperGoodsToCity();
            toArea = bean.getShipperGoodsToArea();
            toLatitude = bean.getShipperGoodsToLatitude();
            toLongitude = bean.getShipperGoodsToLongitude();
            formLatitude = bean.getShipperGoodsFormLatitude();
            formLongitude = bean.getShipperGoodsFormLongitude();
            // The region line joins province, city and area with no separator. The editable detail
            // fields start from the order's addresses, and their trimmed text is what gets sent.
            tvZhuangAdress.setText(bean.getShipperGoodsFormProvince() + bean.getShipperGoodsFormCity() + bean.getShipperGoodsFormArea());
            tvXieAdress.setText(bean.getShipperGoodsToProvince() + bean.getShipperGoodsToCity() + bean.getShipperGoodsToArea());
            etZhuangAddress.setText("" + bean.getShipperGoodsFormAdderss());
            etXieAddress.setText("" + bean.getShipperGoodsToAddress());
        }
    }

    @Override
    public void initData() {
        initLoadingTimes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back_zhipai:
                finish();
                break;
            case R.id.tv_telphone_zhipai:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; nothing is dialled
                // until the user confirms.
                dialIntent.setData(Uri.parse("tel:" + "01000000000"));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            case R.id.ll_zhuang_time:
                showLoadingTimePricker();
                break;
            case R.id.tv_yueding:
                // Opens the transport agreement in PrivateActivity through its web_title and
                // web_url extras.
                Intent intent = new Intent(this, PrivateActivity.class);
                intent.putExtra("web_title", "协议详情");
                intent.putExtra("web_url", "http://www.freight.example/agreement/transaction.html");
                startActivity(intent);
                break;
            case R.id.btn_yes:
                zhipai();
                break;
        }
    }

    /**
     * 指派车
     */
    private void zhipai() {
        // The checks run in on-screen order and stop at the first failure with a toast. The
        // loading time is normally already filled by initLoadingTimes, so this first check passes
        // unless that text was cleared.
        if (TextUtils.isEmpty(tvZhaungTime.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择装货时间");
            return;
        }
        if (TextUtils.isEmpty(etZhuangAddress.getText().toString().trim())) {
            ToastUtil.showToast(this, "装货详细地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(etXieAddress.getText().toString().trim())) {
            ToastUtil.showToast(this, "卸货详细地址不能为空");
            return;
        }
        String days = "" + etUnitPriceData.getText().toString();
        if (TextUtils.isEmpty(days)) {
            ToastUtil.showToast(this, "请填写天数");
            return;
        }
        int dayCount;
        // A digits-only string that fails to parse is too large for int, so it gets the over-30
        // message, while anything else non-numeric is asked for again as a number. For example,
        // "99999999999" gives the 30-day message and "3a" gives the fill-in-days message. The raw
        // string, not dayCount, is what is sent as orderOverdue.
        try {
            dayCount = Integer.parseInt(days);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, days.matches("\\d+") ? "付费天数不能超过30天" : "请填写天数");
            return;
        }
        if (dayCount > 30) {
            ToastUtil.showToast(this, "付费天数不能超过30天");
            return;
        }
        // The agreement checkbox is checked last, after all the field checks.
        if (!checkBox.isChecked()) {
            ToastUtil.showToast(this, "请勾选运输约定");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("captainId", captainId);
        params.put("goodsConsignee", cheShouhuo);
        params.put("isCaptainPay", chePay);
        // shipperId comes from shared preferences stored under "shipperid".
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("shipperGoodsId", "" + bean.getShipperGoodsId());
        // orderAppoint is sent exactly as typed, and it may be empty.
        params.put("orderAppoint", tvBcyd.getText().toString());//运输约定
        params.put("orderOverdue", days);  //付费天数
        params.put("orderLoadDate", zcrq);//装车时间 日期
        params.put("orderLoadTime", zcsj);//装车时间 时间
        params.put("formProvince", formProvince);
        params.put("formCity", formCity);
        params.put("formArea", formArea);
        params.put("toProvince", toProvince);
        params.put("toCity", toCity);
        params.put("toArea", toArea);
        params.put("formAddress", etZhuangAddress.getText().toString().trim());//详细地址
        params.put("toAddress", etXieAddress.getText().toString().trim());//详细卸货地址
        params.put("formLongitude", formLongitude);
        params.put("formLatitude", formLatitude);
        params.put("toLongitude", toLongitude);
        params.put("toLatitude", toLatitude);
        // The progress dialog opens in onStart and closes in onFinish, so it closes on both
        // success and error.
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/assignForCaptain", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code 0 counts as success. In that case the event is posted for
                    // listeners and this screen closes. The server message is toasted either way.
                    // A body that isn't JSON, or that lacks code or message, is only logged, and
                    // no toast appears.
                    if (jsonObject.getInt("code") == 0) {
                        EventBus.getDefault().post(new ZhipaiDirverEvent());
                        finish();
                    }
                    ToastUtil.showToast(ZhipaiCheActivity.this, "" + jsonObject.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ZhipaiCheActivity.this, getString(R.string.service_error));

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 展示装货时间筛选器
     */
    private void showLoadingTimePricker() {
        // The isShowing check stops a second tap from showing the dialog twice.
        if (!pvLoadingTimeOptions.isShowing()) {
            pvLoadingTimeOptions.show();
        }
    }

    /**
     * 初始化装货时间
     */
    private void initLoadingTimes() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added. Month and day are padded to two digits
        // (month 3 becomes "03", day 12 stays "12"), which gives a yyyy-MM-dd string.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String monthStr = month < 10 ? "0" + month : "" + month;
        String dayStr = day < 10 ? "0" + day : "" + day;
        zcrq = year + "-" + monthStr + "-" + dayStr;
        zcsj = "全天(0:00-23:59)";
        // Shows the date and slot run together; this also fills the field that zhipai checks
        // first.
        tvZhaungTime.setText(zcrq + zcsj);

        leftList.add(zcrq);
        leftList.add(DateUtils.disposeDate(1));//当前时间t加一天
        leftList.add(DateUtils.disposeDate(2));
        leftList.add(DateUtils.disposeDate(3));
        // The same slot array is copied for every day, so with 4 days and N slots, loadingTimeList
        // holds 4 lists of N entries each.
        loadingTimeArray = getResources().getStringArray(R.array.time_picker_data);
        //循环添加右边
        for (int i = 0; i < leftList.size(); i++) {
            ArrayList<String> rightList = new ArrayList<>();
            for (int j = 0; j < loadingTimeArray.length; j++) {
                rightList.add(loadingTimeArray[j]);
            }
            loadingTimeList.add(rightList);
        }
        pvLoadingTimeOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 picks the day and options2 picks the slot within that day's
                        // list. options3 is unused because only two columns are set.
                        zcrq = leftList.get(options1);
                        zcsj = loadingTimeList.get(options1).get(options2);
                        tvZhaungTime.setText(zcrq + zcsj);
                    }
                })
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000) // 设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击外面不消失
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Two-level picker: the second column shows the list that belongs to the day chosen in the
        // first.
        pvLoadingTimeOptions.setPicker(leftList, loadingTimeList);
    }
}
