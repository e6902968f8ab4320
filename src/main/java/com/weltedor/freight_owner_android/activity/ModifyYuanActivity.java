/*
 * Lets the user edit a posted cargo listing's quantity, driver unit price, contract unit price and
 * tomorrow's plan limit, then send the edited listing back to the server. initView reads the
 * listing id, unit and current values from the launching intent, picks the labels, and attaches
 * input filters to the numeric fields. initData fetches the full listing by that id and stores its
 * origin, destination, coordinates and region codes in fields. commit later sends those stored
 * fields back unchanged together with the edited values. onClick hides the keyboard, then either
 * closes the screen, shows a small popup next to the vehicle description, or validates the inputs
 * and calls commit.
 */
package com.weltedor.freight_owner_android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.ZaiLaiYiDanBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Every click on the back icon, the submit button and the today-plan text is routed through the
 * single onClick below.
 */
public class ModifyYuanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgvBackBianji;
    private EditText etDunBianji;
    private Button btCommitModify;
    private TextView tvZhongModify;
    private TextView tvZhongYuan;
    private EditText etDanjia;
    private TextView tvDanweiYuan;
    private TextView tvStartDes;
    private TextView tvEndDes;
    private TextView tvHuowuDes;
    private TextView tvYcDes;
    private TextView tvBzDes;
    private EditText edtDanjiaHetong;
    private TextView tvDanweiHetong;
    private EditText etMaxBianji;//明日计划
    private TextView tvTodayPlan;

    private TextView tvTodayMax;
    /**
     * Listing id taken from the intent extra "shipperGoodsId"; it stays empty when the intent has
     * no extras, and both requests send whatever it holds.
     */
    private String id="";

    /**
     * Origin and destination coordinates, region codes, detailed addresses and route codes are
     * filled only by a successful initData response. commit posts them back as they are, so
     * without that response it sends these empty or 0.0 defaults.
     */
    private double chufaLat=0.0;
    private double chufaLon=0.0;
    private String provinceCodeId="";
    private String cityCodeId="";
    private String  faHuoCounty1="";
    private String fahuoXiangxi="";
    private double mudiLat=0.0;
    private double mudiLon=0.0;
    private String daodaprovinceCodeId="";
    private String daodacityCodeId="";
    private String daodaCounty1="";
    private String daodaXiangxi="";
    private String fromCode="";
    private String toCode="";

    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private PopupWindow popupWindow;

    @Override
    public void initView() {
        imgvBackBianji =  findViewById(R.id.imgv_back_bianji);
        etDunBianji =  findViewById(R.id.et_dun_bianji);
        btCommitModify =  findViewById(R.id.bt_commit_modify);

        tvZhongModify= findViewById(R.id.tv_zhong_modify);
        tvZhongYuan= findViewById(R.id.tv_zhong_yuan);
        etDanjia= findViewById(R.id.et_danjia);
        tvDanweiYuan= findViewById(R.id.tv_danwei_yuan);
        tvStartDes= findViewById(R.id.tv_start_des);
        tvEndDes= findViewById(R.id.tv_end_des);
        tvHuowuDes= findViewById(R.id.tv_huowu_des);
        tvYcDes= findViewById(R.id.tv_yc_des);
        tvBzDes= findViewById(R.id.tv_bz_des);
        edtDanjiaHetong= findViewById(R.id.edt_danjia_hetong);
        tvDanweiHetong= findViewById(R.id.tv_danwei_hetong);
        etMaxBianji= findViewById(R.id.et_max_bianji);
        tvTodayPlan= findViewById(R.id.tv_today_plan);
        tvTodayMax= findViewById(R.id.tv_todaymax);
        imgvBackBianji.setOnClickListener(this);
        btCommitModify.setOnClickListener(this);
        tvTodayPlan.setOnClickListener(this);



        // Labels, prefilled values and input watchers are set up only when extras exist, so
        // without extras the fields accept unfiltered input.
        if (getIntent().getExtras()!=null) {
            String danwei = getIntent().getStringExtra("danwei");
            id = getIntent().getStringExtra("shipperGoodsId");
            String aBoolean = getIntent().getStringExtra("iszhong");
            // The weight or count label is chosen by the extras: "true" with unit 吨 gives the
            // weight label, "true" with any other unit gives the count label, and anything else
            // gives the volume label.
            if ("true".equals(aBoolean)){
                if("吨".equals(danwei)){
                    tvZhongModify.setText("重        量：");
                }else {
                    tvZhongModify.setText("数        量：");
                }
            }else {
                tvZhongModify.setText("体        积：");
            }

            tvDanweiYuan.setText("元/" + danwei);
            tvDanweiHetong.setText("元/" + danwei);
            // The unit is copied into tvZhongYuan, and later code reads it back from there. The
            // empty-quantity message and the choice between goodsVolume and goodsWeight in commit
            // both depend on this text.
            tvZhongYuan.setText("" + danwei);




            String zhong = "" + getIntent().getStringExtra("zhong");
            etDunBianji.setText(zhong);
            String price = "" + getIntent().getStringExtra("price");
            etDanjia.setText(price);




            etDunBianji.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Editing the Editable inside afterTextChanged fires this watcher again, and each
                // rule stops applying once its edit is done, so the calls end. A leading zero is
                // dropped unless a dot follows it: "05" becomes "5" and "00" becomes "0", but
                // "0.5" is kept. A leading "." becomes "0.". At most two decimals are kept, so
                // "1.234" gives i=1 and 5-1-1=3>2, and delete(4,5) leaves "1.23". Without a dot
                // the number is cut to six digits: "1234567" becomes "123456".
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1 && s.toString().indexOf(".") != 1) {
                        s.replace(0, 1, "");
                    }
                    if (s.toString().startsWith(".")) {
                        s.insert(0, "0");
                    }
                    if (s.toString().contains(".")) {//存在小数点
                        //截取小数点
                        int i = s.toString().indexOf(".");
                        // Only one character, the one right after the allowed decimals, is removed
                        // per call. This is enough for typing one key at a time.
                        if (s.toString().length() - i - 1 > 2) {

                            s.delete(i + 3, i + 4);
                        }
                    } else {
                        // The six-digit cap applies only while there is no dot; once a dot is
                        // present, only the fractional part is limited.
                        if (s.toString().length() > 6) {
                            s.delete(6, 7);
                        }
                    }
                }
            });
            etDanjia.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Same leading-zero and leading-dot rules as the quantity watcher, but up to six
                // decimals are allowed: "1.1234567" gives 9-1-1=7>6, and delete(8,9) leaves
                // "1.123456".
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1 && s.toString().indexOf(".") != 1) {
                        s.replace(0, 1, "");
                    }
                    if (s.toString().startsWith(".")) {
                        s.insert(0, "0");
                    }
                    if (s.toString().contains(".")) {//存在小数点
                        //截取小数点
                        int i = s.toString().indexOf(".");
                        if (s.toString().length() - i - 1 > 6) {

                            s.delete(i + 7, i + 8);
                        }
                    } else {
                        if (s.toString().length() > 6) {
                            s.delete(6, 7);
                        }
                    }
                }
            });
            edtDanjiaHetong.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The contract price uses the same rules as the driver price: six integer digits
                // without a dot and up to six decimals with one.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1 && s.toString().indexOf(".") != 1) {
                        s.replace(0, 1, "");
                    }
                    if (s.toString().startsWith(".")) {
                        s.insert(0, "0");
                    }
                    if (s.toString().contains(".")) {//存在小数点
                        //截取小数点
                        int i = s.toString().indexOf(".");
                        if (s.toString().length() - i - 1 > 6) {

                            s.delete(i + 7, i + 8);
                        }
                    } else {
                        if (s.toString().length() > 6) {
                            s.delete(6, 7);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the listing by id to fill the read-only route, cargo and vehicle texts and the
     * contract price and plan fields. It also stores the location data that commit will resend.
     */
    @Override
    public void initData() {
        HttpParams params = new HttpParams();
        params.put("shipperGoodsId", id);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipperGoods/findByGoodsId", ModifyYuanActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ZaiLaiYiDanBean bean = new Gson().fromJson(jsonObject.toString(), ZaiLaiYiDanBean.class);
                    // A non-zero code shows the server message, and the stored location fields
                    // keep their defaults. Parse errors are caught below and only printed.
                    if(bean.getCode()==0){

                        fromCode= "" + bean.getFromCode();
                        toCode= "" + bean.getToCode();

                        provinceCodeId= "" + bean.getShipperGoodsFormProvince();
                        cityCodeId= "" + bean.getShipperGoodsFormCity();
                        faHuoCounty1= "" + bean.getShipperGoodsFormArea();
                        fahuoXiangxi= "" + bean.getShipperGoodsFormAdderss();
                        // Province, city, area and detailed address are joined with no separator
                        // to form the origin text; the destination text is built the same way.
                        tvStartDes.setText(provinceCodeId+cityCodeId+faHuoCounty1+fahuoXiangxi);
                        chufaLat = bean.getShipperGoodsFormLatitude();
                        chufaLon = bean.getShipperGoodsFormLongitude();
                        mudiLat = bean.getShipperGoodsToLatitude();
                        mudiLon = bean.getShipperGoodsToLongitude();

                        daodaprovinceCodeId= "" + bean.getShipperGoodsToProvince();
                        daodacityCodeId= "" + bean.getShipperGoodsToCity();
                        daodaCounty1= "" + bean.getShipperGoodsToArea();
                        daodaXiangxi= "" + bean.getShipperGoodsToAddress();
                        tvEndDes.setText(daodaprovinceCodeId+daodacityCodeId+daodaCounty1+daodaXiangxi);
                        tvBzDes.setText(""+bean.getShipperGoodsHandling());
                        tvHuowuDes.setText(""+bean.getShipperGoodsDetailTypeName());

                        edtDanjiaHetong.setText("" + bean.getShipperGoodsPrice());
                        // A stored tomorrow limit of 0 shows as an empty field. commit sends "0"
                        // for an empty field, so an unchanged zero goes back as zero.
                        if("0".equals(bean.getTomorrowMaxAgree().toString().trim())){
                            etMaxBianji.setText("");
                        }else {
                            etMaxBianji.setText("" + bean.getTomorrowMaxAgree());
                        }
                        etMaxBianji.clearFocus();
                        // Today's limit is display-only; 0 shows as the unlimited label instead of
                        // a number.
                        if("0".equals(bean.getMaxAgree().toString().trim())){
                            tvTodayMax.setText("不限");
                        }else {
                            tvTodayMax.setText(""+bean.getMaxAgree());
                        }
                        edtDanjiaHetong.clearFocus();


                        int shipperGoodsVehicleType = bean.getShipperGoodsVehicleType();

                        // Vehicle type 1 picks the first label and any other value picks the
                        // second, followed by the needed car length and model, separated by
                        // commas.
                        tvYcDes.setText((shipperGoodsVehicleType==1?"整车":"零担")+","+bean.getShipperGoodsNeedCarLength()+","+bean.getShipperGoodsNeedCarModel());
                    }else {
                        ToastUtil.showToast(ModifyYuanActivity.this, "" + bean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ModifyYuanActivity.this, ModifyYuanActivity.this.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_modify_yuan;
    }

    /**
     * Before handling any click, the keyboard is hidden and all four inputs lose focus.
     */
    @Override
    public void onClick(View v) {
        HiddenUtils.hidden(ModifyYuanActivity.this);
        etDunBianji.clearFocus();
        etDanjia.clearFocus();
        edtDanjiaHetong.clearFocus();
        etMaxBianji.clearFocus();
        switch (v.getId()) {
            case R.id.imgv_back_bianji:
                finish();
                break;
            case R.id.tv_today_plan:
                try {
                    // The popup is half the width stored in MyApplication.width and an eighth of
                    // it tall. Focusable plus outside-touchable lets a tap elsewhere close it.
                    popupWindow = new PopupWindow(MyApplication.width / 2, MyApplication.width / 8);
                    //点空白处自动消失
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    //PopupWindow必须设置背景不为null
                    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    View view = getLayoutInflater().inflate(R.layout.pop_today, null);

                    popupWindow.setContentView(view);

                    int[] location = new int[2];
                    tvYcDes.getLocationOnScreen(location);
                    // It is placed at the vehicle description's on-screen top-left corner, with
                    // gravity 0, so it covers that text rather than sitting under it.
                    popupWindow.showAtLocation(tvYcDes, 0, location[0], location[1]);
                } catch (Exception e) {

                }

                break;
            case R.id.bt_commit_modify:

                // Checks run in order: quantity, then driver price, then contract price, and only
                // the first missing one is reported. The plan limit is optional.
                if (TextUtils.isEmpty(etDunBianji.getText().toString().trim())) {
                    // The empty-quantity message asks for weight or volume when the unit text is 吨
                    // or 方, and for a cargo count otherwise.
                    if("吨".equals(tvZhongYuan.getText().toString())||"方".equals(tvZhongYuan.getText().toString())){
                        ToastUtil.showToast(ModifyYuanActivity.this, "请输入重量或体积");
                    }else {
                        ToastUtil.showToast(ModifyYuanActivity.this, "请输入货物数量");
                    }
                } else if (TextUtils.isEmpty(etDanjia.getText().toString().trim())) {
                    ToastUtil.showToast(ModifyYuanActivity.this, "请输入司机单价");
                } else if (TextUtils.isEmpty(edtDanjiaHetong.getText().toString().trim())) {
                    ToastUtil.showToast(ModifyYuanActivity.this, "请输入合同单价");
                }else {
                    commit();
                }


                break;
        }
    }

    /**
     * Dismisses a visible popup so it is not left attached to a window that is being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁前关闭PopupWindow
        if(popupWindow!=null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Builds the edit request from the current inputs plus the location fields stored by initData.
     * It runs only after onClick has checked that the quantity and both prices are non-empty.
     */
    private void commit() {

        HttpParams params = new HttpParams();

        params.put("shipperGoodsId", id);
        // The company id is read from saved preferences under "companyId".
        params.put("shipperCompanyId", "" + RxSPTool.getString(ModifyYuanActivity.this, "companyId"));
        params.put("unitPrice", etDanjia.getText().toString().trim());
        params.put("shipperGoodsPrice", edtDanjiaHetong.getText().toString().trim());
        // Only the unit 方 sends the quantity as goodsVolume; every other unit, including count
        // units, sends it as goodsWeight.
        if("方".equals(tvZhongYuan.getText().toString())){

            params.put("goodsVolume", etDunBianji.getText().toString().trim());
        }else {
            params.put("goodsWeight", etDunBianji.getText().toString().trim());

        }

        params.put("shipperGoodsFormProvince", provinceCodeId);
        params.put("shipperGoodsFormCity", cityCodeId);
        params.put("shipperGoodsFormArea", faHuoCounty1);
        params.put("shipperGoodsFormLongitude", chufaLon);
        params.put("shipperGoodsFormLatitude", chufaLat);
        params.put("shipperGoodsFormAdderss", fahuoXiangxi);

        params.put("shipperGoodsToProvince",  daodaprovinceCodeId);
        params.put("shipperGoodsToCity",  daodacityCodeId);
        params.put("shipperGoodsToArea", daodaCounty1);
        params.put("shipperGoodsToLongitude", mudiLon);
        params.put("shipperGoodsToLatitude", mudiLat);
        params.put("shipperGoodsToAddress",  daodaXiangxi);

        params.put("fromCode",  fromCode);
        params.put("toCode",  toCode);


        // An empty plan field is sent as "0", the same value initData turns back into an empty
        // field.
        if (TextUtils.isEmpty(etMaxBianji.getText().toString().trim())) {

            params.put("maxAgree",  "0");
        }else {
            params.put("maxAgree",  etMaxBianji.getText().toString().trim());
        }



        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipperGoods/editMyGood", ModifyYuanActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    // getString also returns a numeric code as text, so a numeric 0 matches "0"
                    // here. On success the screen closes; on failure it stays open with the server
                    // message so the user can correct the input.
                    if ("0".equals(code)) {
                        ToastUtil.showToast(ModifyYuanActivity.this, "修改成功，计划单数明天生效");
                        finish();
                    } else {
                        ToastUtil.showToast(ModifyYuanActivity.this, "" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ModifyYuanActivity.this, ModifyYuanActivity.this.getString(R.string.service_error));
            }

            // Runs after both success and error, so the dialog shown in onStart is always closed.
            @Override
            public void onFinish() {
              progressDialog.dismiss();
            }
        });
    }
}
