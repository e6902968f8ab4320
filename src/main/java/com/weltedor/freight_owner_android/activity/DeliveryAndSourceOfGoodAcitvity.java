/*
 * Collects the fields of a freight listing and posts them to the addGoods endpoint: route, goods
 * type, weight or volume, freight price, vehicle, load and unload slots, handling notes, platform
 * and payment mode. Setup builds the two time pickers and the payment popup, then loads saved
 * routes and the province tree. Most inputs are edited through a dialog whose callback writes both
 * an instance field and the matching on-screen label. In source types 1 and 3 almost every input
 * is gated on the stored bangdingState value being "1". Route picks go through AMap geocoding,
 * which fills the coordinates that pushShipInfo requires before it sends anything.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.adapter.OilAdapter;
import com.weltedor.freight_owner_android.adapter.RvCompanyAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.ChangFaLuXianBean;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.bean.TypeEntity;
import com.weltedor.freight_owner_android.bean.ZaiLaiYiDanBean;
import com.weltedor.freight_owner_android.listener.OnBeiZhuListener;
import com.weltedor.freight_owner_android.listener.OnOKSelectedListener;
import com.weltedor.freight_owner_android.listener.OnOKSelectedStringListener;
import com.weltedor.freight_owner_android.listener.OnYongCheLeiXingListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DateUtils;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.dialog.ChooseFreightDialog;
import com.weltedor.freight_owner_android.view.dialog.ChooseGoodsWeightDialog;
import com.weltedor.freight_owner_android.view.dialog.ChooseNoteInformationDialog;
import com.weltedor.freight_owner_android.view.dialog.ChooseTypeOfGoodsDialog;
import com.weltedor.freight_owner_android.view.dialog.YongCheLeiXingDialog;
import com.vondear.rxtool.RxSPTool;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Form state lives mostly in instance fields, and pushShipInfo reads those fields rather than the
 * views. Weight and volume are the exceptions: they are read back from their labels at submit
 * time. Any code that changes a value must update both the field and its label to keep them in
 * step.
 */
public class DeliveryAndSourceOfGoodAcitvity extends BaseActivity {


    /**
     * Chooses the source type. Its listener rewrites Sourctype and the visibility of the time
     * rows, the company row and the assign button.
     */
    @BindView(R.id.in_delivery_radio_group)
    RadioGroup inDeliveryRadioGroup;
    @BindView(R.id.et_chufaxiangxi)
    EditText etChufaXiangxi;
    @BindView(R.id.et_daodaxiangxi)
    EditText etDaodaxiangxi;
    @BindView(R.id.stv_chufadi)
    SuperTextView stvChufadi;
    @BindView(R.id.tv_company_wangdian)
    SuperTextView tvCompanyWangdian;
    @BindView(R.id.stv_daoda_didian)
    SuperTextView stvDaodaDidian;
    @BindView(R.id.stv_huowuleixing)
    SuperTextView stvHuowuleixing;
    @BindView(R.id.tv_zhongliang)
    TextView tvZhongliang;
    @BindView(R.id.tv_tiji)
    TextView tvTiji;
    @BindView(R.id.tv_yunfei_jine)
    TextView tvYunfeiJine;
    @BindView(R.id.et_zhuangche_shijian)
    TextView etZhuangcheShijian;
    @BindView(R.id.et_xieche_shijian)
    TextView etXiecheShijian;
    @BindView(R.id.stv_yongcheleixing)
    SuperTextView stvYongcheleixing;
    @BindView(R.id.flow_changfa)
    TagFlowLayout flowChangfa;
    @BindView(R.id.cb_tianjia_changfa)
    CheckBox cbTianjiaChangfa;
    @BindView(R.id.tv_beizhu_xinxi)
    TextView tvBeizhuXinxi;
    @BindView(R.id.tv_zhiding_siji)
    Button tvZhidingSiji;
    @BindView(R.id.tv_fabu)
    Button tvFabu;
    @BindView(R.id.ll_xieche)
    LinearLayout llXieche;
    @BindView(R.id.ll_zhaungche)
    LinearLayout llZhangche;
    @BindView(R.id.ll_cflx)
    LinearLayout llCflx;    // 常发路线
    @BindView(R.id.stv_pingtai_xiangqing)
    SuperTextView stvPingtaiXiangqing;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Built once in initLoadingTimes and initLoadingTimes_xie and reused by showZhuangTime and
     * showXieTime. Both builders must run in initView before any click can reach those show
     * methods.
     */
    private OptionsPickerView pvUnLoadingTimeOptions;
    private OptionsPickerView pvLoadingTimeOptions;

    private ChooseGoodsWeightDialog chooseGoodsWeightDialog;
    private ChooseTypeOfGoodsDialog chooseTypeOfGoodsDialog;
    private ChooseNoteInformationDialog chooseNoteInformationDialog;

    /**
     * Set by the weight or volume click before the dialog opens. The dialog callback reads it to
     * decide which label to fill and which freight unit to drop, so it must be assigned first.
     */
    private String tijiOrZhongliang ="";//重量/体积
    private TagAdapter<String> tagAdapter;// 标签
    /**
     * The load picker offers four dates and the unload picker eight. In both lists index 0 is
     * nowDay and index k is DateUtils.disposeDate(k), so the same index means the same date in
     * either list.
     */
    ArrayList<String> leftList = new ArrayList<>();//左边的日期列表   装车
    ArrayList<String> leftList_xie = new ArrayList<>();//左边的日期列表 卸车
    ArrayList<ArrayList<String>> loadingTimeList = new ArrayList<>();//装车中间的时间列表
    ArrayList<ArrayList<String>> loadingTimeList_xie = new ArrayList<>();//卸车中间的时间列表
    private String[] loadingTimeArray;// 装车
    private String[] loadingTimeArray_xie;// 卸车

    private String handlingModeStr = "";    // 备注信息
    private String remarkstr = "";          // 备注
    /**
     * Also sent as shipperGoodsTransportType. Its starting value of 3 lets the lock at the end of
     * initView apply on first show to accounts without a binding.
     */
    private int Sourctype = 3;      // 货源类型：1众运、2我的货源、3批量
    private String provinceCodeId = "";     //发货省
    private String cityCodeId = "";         //发货市
    private String faHuoCounty1 = "";       //发货县
    private String daodaprovinceCodeId = ""; //到达省
    private String daodacityCodeId = "";    //到达市
    private String daodaCounty1 = "";    //到达 县

    private double chufaLat = 0.0; //出发地纬度
    private double chufaLon = 0.0; //出发地经度
    private double mudiLat = 0.0; //目的地纬度
    private double mudiLon = 0.0; //目的地经度

    /**
     * Follows the add-route checkbox and is sent as orderIsOften.
     */
    private int Checked = 0;  //是否设为常发路线
    /**
     * Starts at 2. showCarTypePricker overwrites it and the publish request sends it as
     * shipperGoodsVehicleType.
     */
    private int type = 2;//整车/零担
    private String carlength = "";
    private String model = "";
    private String yunfeijine = ""; // 运费金额
    /**
     * Starts as 趟. pushShipInfo requires 方 when the weight is empty and 吨 when the volume is
     * empty, so this default passes only when both weight and volume are filled.
     */
    private String danwei = "趟";//运费单位
    private String hwlx = "";   //货物类型
    private String zcrq = "";   //装车日期
    private String zcsj = "";   //装车时间
    private String xcrq = "";   //卸车日期
    private String xcsj = "";   //卸车时间
    /**
     * Never reassigned in this class, so every publish sends "0" as shipperGoodsBond.
     */
    private String dingjin = "0";//定金
    /**
     * Set immediately before pushShipInfo by the assign and publish buttons. Besides being sent,
     * it decides whether a successful publish opens AssighDriverActivity or only shows the server
     * message.
     */
    private int orderIsAssign = 0;//是否指定司机    0否，1是
    private String hwzl = "";   //货物重量
    private String hwtj = "";

    private int mHour;
    /**
     * Built as year-month-day with two-digit month and day, so month 3 and day 5 give "-03-05".
     * Each picker compares its chosen date label against this string to detect today.
     */
    private String nowDay = "";    // 当前年月日
    private String nowDay_xie = ""; // 当前年月日
    /**
     * Holds the period of the day when the view was set up. Each picker compares it with the first
     * two characters of the chosen slot, so it does not change while the screen stays open.
     */
    private String datatime = "";//当前是上午／下午／晚上
    private String datatime_xie = "";//当前是上午／下午／晚上

    //    联动选择城市选择器
    private ArrayList<CityListBean.DataBean> options1Items = new ArrayList<>();
    /**
     * Kept parallel to options1Items: entry i holds the cities of province i, so openCity can
     * index it with the province picked in the first column.
     */
    private ArrayList<ArrayList<CityListBean.DataBean.CitysBean>> options2Items = new ArrayList<>();
    /**
     * Indexed first by province and then by city to give the regions for the picker's third
     * column.
     */
    private ArrayList<ArrayList<ArrayList<CityListBean.DataBean.CitysBean.RegionsBean>>> options3Items = new ArrayList<>();
    private ArrayList<CityListBean.DataBean.CitysBean> cityList;
    private ArrayList<CityListBean.DataBean.CitysBean.RegionsBean> city_areaList;
    private ArrayList<ArrayList<CityListBean.DataBean.CitysBean.RegionsBean>> province_areaList;
    /**
     * Shared between the click handler and the openCity callback. It must be set before openCity
     * runs so that the pick fills the departure fields or the arrival fields.
     */
    private boolean isChufa = true; //true选择出发地市，false选择到达地市

    /**
     * Set together with comName from the first platform when the popup data arrives, and again on
     * each platform tap. It is sent as platformId.
     */
    private int platformId;//公司id
    private List<TypeEntity.PlatformListBean> list_wangdian = new ArrayList<>();
    private RvCompanyAdapter rvCompanyAdapter;
    private String comName = ""; // 公司名称
    private List<String> luxianList = new ArrayList<>();// 路线
    /**
     * Hold list indices, not time values. riqi_pos and time_pos come from the unload picker and
     * riqi_position and time_position from the load picker. All start at 0 and change only after a
     * pick passes validation.
     */
    private int riqi_pos,riqi_position;//卸车日期位置/装车日期位置
    private int time_pos,time_position;//卸车时间位置/装车时间位置

    @Override
    public void initView() {
        mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);// 当前小时
        // 如当前时间为15：34   mHour = 15
        //  mHour >= 12 && mHour < 18   = 下午
        if (mHour >= 0 && mHour < 6) {
            datatime = "凌晨";
            datatime_xie= "凌晨";
        } else if (mHour >= 6 && mHour < 12) {
            datatime = "上午";
            datatime_xie= "上午";
        } else if (mHour >= 12 && mHour < 18) {
            datatime = "下午";
            datatime_xie= "下午";
        } else {
            datatime = "晚上";
            datatime_xie= "晚上";
        }

//       从在来货源跳转过来的
        int shipperGoodsId = getIntent().getIntExtra("shipperGoodsId", -1);
        // -1 is the default when no id was passed. Any other value starts a request that fills the
        // form from an earlier listing.
        if (shipperGoodsId != -1) getZaiLaiYiDanData(shipperGoodsId);

        // Both pickers are built here, before the click handlers that show them can fire.
        initLoadingTimes(); // 装车时间
        initLoadingTimes_xie(); // 卸车时间

        // 是否开启常发路线
        cbTianjiaChangfa.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Checked = 1;
            } else {
                Checked = 0;
            }
        });

        // Switching source type resets visibility. 众运 and 批量 call reset(), which clears entries
        // only for unbound accounts. 我的货源 restores typing in the address fields, sets payment
        // back to 到付 with no rates and puts the company back to 点击选择, so it is chosen again.
        inDeliveryRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each source-type switch hides both address cursors, so a field only shows a cursor
            // again after it is tapped.
            etChufaXiangxi.setCursorVisible(false);
            etDaodaxiangxi.setCursorVisible(false);

            switch (checkedId) {
                case R.id.delivery_sendding_radioButton:  // 众运
                    Sourctype = 1;
                    stvPingtaiXiangqing.setVisibility(View.VISIBLE);
                    tvZhidingSiji.setVisibility(View.VISIBLE);
                    tvZhidingSiji.setText("指派司机");
                    llXieche.setVisibility(View.VISIBLE);
                    llZhangche.setVisibility(View.VISIBLE);
                    tvCompanyWangdian.setVisibility(View.VISIBLE);
                    reset();
                    break;
                case R.id.my_source_radioButton:  // 我的货源
                    Sourctype = 2;
                    stvPingtaiXiangqing.setVisibility(View.GONE);
                    tvZhidingSiji.setVisibility(View.GONE);
                    llXieche.setVisibility(View.VISIBLE);
                    llZhangche.setVisibility(View.VISIBLE);
                    tvCompanyWangdian.setVisibility(View.GONE);
                    // The 我的货源 type needs no binding, so both address fields become editable here
                    // whatever bangdingState holds.
                    etChufaXiangxi.setFocusable(true);
                    etChufaXiangxi.setFocusableInTouchMode(true);
                    etDaodaxiangxi.setFocusable(true);
                    etDaodaxiangxi.setFocusableInTouchMode(true);
                    pay = "1";//默认到付
                    payRate = "";
                    serviceRate = "";
                    tvCompanyWangdian.setCenterString("点击选择");
                    tvCompanyWangdian.setCenterTextColor(Color.parseColor("#B8B8B8"));
                    break;
                case R.id.piliang_radioButton://批量
                    Sourctype = 3;
                    stvPingtaiXiangqing.setVisibility(View.GONE);
                    tvZhidingSiji.setVisibility(View.VISIBLE);
                    tvZhidingSiji.setText("指派经纪人");
                    llXieche.setVisibility(View.GONE);
                    llZhangche.setVisibility(View.GONE);
                    tvCompanyWangdian.setVisibility(View.VISIBLE);
                    reset();
                    break;
            }
        });

        etChufaXiangxi.setTextColor(Color.parseColor("#636363"));
        etDaodaxiangxi.setTextColor(Color.parseColor("#636363"));

        // 弹出框
        showPay();

        // Same lock as in reset(), applied once at start-up. It locks the address fields when
        // Sourctype is still 1 or 3 and the account has no binding.
        if (Sourctype == 1 || Sourctype == 3) {
            if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                etChufaXiangxi.setFocusable(false);
                etChufaXiangxi.setFocusableInTouchMode(false);
                etDaodaxiangxi.setFocusable(false);
                etDaodaxiangxi.setFocusableInTouchMode(false);
            }
        }
    }


    // 重置内容
    private void reset(){
        //判断是否有绑定公司可发众运、批量货源
        if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
            // Unbound accounts get labels and text back to their placeholders. The fields hwlx,
            // carlength, yunfeijine, zcsj, xcsj and the coordinates are not touched here.
            llCflx.setVisibility(View.GONE);
            etChufaXiangxi.setFocusable(false);
            etChufaXiangxi.setFocusableInTouchMode(false);
            etDaodaxiangxi.setFocusable(false);
            etDaodaxiangxi.setFocusableInTouchMode(false);

            stvChufadi.setCenterString("点击选择");
            stvChufadi.setCenterTextColor(Color.parseColor("#B8B8B8"));
            etChufaXiangxi.setText("");

            stvDaodaDidian.setCenterString("点击选择");
            stvDaodaDidian.setCenterTextColor(Color.parseColor("#B8B8B8"));
            etDaodaxiangxi.setText("");

            tvCompanyWangdian.setCenterString("点击选择");
            tvCompanyWangdian.setCenterTextColor(Color.parseColor("#B8B8B8"));

            stvHuowuleixing.setCenterString("点击选择");
            stvHuowuleixing.setCenterTextColor(Color.parseColor("#B8B8B8"));

            stvYongcheleixing.setCenterString("点击选择");
            stvYongcheleixing.setCenterTextColor(Color.parseColor("#B8B8B8"));

            tvZhongliang.setText("点击输入");
            tvTiji.setText("点击输入");
            tvYunfeiJine.setText("点击输入");
            etZhuangcheShijian.setText("点击输入");
            etXiecheShijian.setText("点击输入");
            tvBeizhuXinxi.setText("点击输入");

            etZhuangcheShijian.setTextColor(Color.parseColor("#b8b8b8"));
            etXiecheShijian.setTextColor(Color.parseColor("#b8b8b8"));
            tvBeizhuXinxi.setTextColor(Color.parseColor("#b8b8b8"));
            tvYunfeiJine.setTextColor(Color.parseColor("#b8b8b8"));
            tvTiji.setTextColor(Color.parseColor("#b8b8b8"));
            tvZhongliang.setTextColor(Color.parseColor("#b8b8b8"));

            pay = "1";//默认到付
            payRate = "";
            serviceRate = "";
        }
    }

    // 从在来货源跳转过来的
    private void getZaiLaiYiDanData(int shipperGoodsId) {
        // Asks the server for one stored listing by shipperGoodsId and copies its route, goods,
        // vehicle, weight, volume, price and handling into both the fields and the labels. The
        // time slots and the platform are not filled, so they still have to be chosen.
        HttpParams params = new HttpParams();
        params.put("shipperGoodsId", shipperGoodsId);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/findByGoodsId", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    ZaiLaiYiDanBean bean = new Gson().fromJson(jsonObject.toString(), ZaiLaiYiDanBean.class);
                    // Only code 0 fills the form; any other code shows the server message.
                    // Exceptions from parsing are caught and printed, which leaves the form as it
                    // was.
                    if (bean.getCode() == 0) {
                        etChufaXiangxi.setText(bean.getShipperGoodsFormAdderss());
                        etDaodaxiangxi.setText(bean.getShipperGoodsToAddress());
                        provinceCodeId = bean.getShipperGoodsFormProvince();
                        cityCodeId = bean.getShipperGoodsFormCity();
                        faHuoCounty1 = bean.getShipperGoodsFormArea();
                        chufaLat = bean.getShipperGoodsFormLatitude();
                        chufaLon = bean.getShipperGoodsFormLongitude();
                        // The label joins the three stored names with no separator, the same way
                        // openCity builds it.
                        stvChufadi.setCenterString(provinceCodeId + cityCodeId + faHuoCounty1);

                        daodaprovinceCodeId = bean.getShipperGoodsToProvince();
                        daodacityCodeId = bean.getShipperGoodsToCity();
                        daodaCounty1 = bean.getShipperGoodsToArea();
                        mudiLat = bean.getShipperGoodsToLatitude();
                        mudiLon = bean.getShipperGoodsToLongitude();
                        stvDaodaDidian.setCenterString(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
                        stvChufadi.setCenterTextColor(Color.parseColor("#636363"));
                        stvDaodaDidian.setCenterTextColor(Color.parseColor("#636363"));

                        hwlx = bean.getShipperGoodsTypeName();
                        stvHuowuleixing.setCenterString(hwlx);
                        stvHuowuleixing.setCenterTextColor(Color.parseColor("#636363"));

                        // The vehicle label here uses "/" between its parts. showCarTypePricker
                        // uses "," instead, so the label format depends on how the value was set.
                        type = bean.getShipperGoodsVehicleType();
                        carlength = bean.getShipperGoodsNeedCarLength();
                        model = bean.getShipperGoodsNeedCarModel();
                        String mType = type == 1 ? "整车" :"零担";
                        stvYongcheleixing.setCenterString(mType+"/"+carlength+"/"+model);
                        stvYongcheleixing.setCenterTextColor(Color.parseColor("#636363"));

                        hwzl = bean.getShipperGoodsWeight();
                        hwtj = bean.getShipperGoodsVolume();
                        tvZhongliang.setText(hwzl);
                        tvZhongliang.setTextColor(Color.parseColor("#636363"));
                        tvTiji.setText(hwtj);
                        tvTiji.setTextColor(Color.parseColor("#636363"));

                        // Concatenating with "" turns the unit price into a string. The label then
                        // reads price, 元/, unit; a price of 500 per 吨 shows "500元/吨".
                        yunfeijine = bean.getShipperGoodsUnitPrice()+"";
                        danwei = bean.getShipperGoodsExesUnit();
                        tvYunfeiJine.setText(yunfeijine+"元/"+danwei);
                        tvYunfeiJine.setTextColor(Color.parseColor("#636363"));

                        handlingModeStr = bean.getShipperGoodsHandling();
                        tvBeizhuXinxi.setText(handlingModeStr);
                        tvBeizhuXinxi.setTextColor(Color.parseColor("#636363"));
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, bean.getMessage() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }



    // 装车时间
    private void initLoadingTimes() {

        Calendar c = Calendar.getInstance();
        // Builds today's label, then adds the next three dates from DateUtils. Each date gets its
        // own copy of the slot array from the time_picker_data resource, so both picker columns
        // are the same length for every date.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        nowDay = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");

        leftList.add(nowDay);
        leftList.add(DateUtils.disposeDate(1));
        leftList.add(DateUtils.disposeDate(2));
        leftList.add(DateUtils.disposeDate(3));

        loadingTimeArray = getResources().getStringArray(R.array.time_picker_data);

        for (int i = 0; i < leftList.size(); i++) { // 装车时间
            ArrayList<String> a = new ArrayList<>();
            for (int j = 0; j < loadingTimeArray.length; j++) {
                a.add(loadingTimeArray[j]);
            }
            loadingTimeList.add(a);
        }

        //时间选择器
        pvLoadingTimeOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = leftList.get(options1);// 左边的日期
            // The first two characters of the slot text are treated as its period label (凌晨, 上午,
            // 下午, 晚上 or 全天), and that label drives the same-day check below.
            String ddd = loadingTimeList.get(options1).get(options2);// 时间
            String dd = ddd.substring(0, 2);
            //如果选择的装车日期天数超过卸车日期天数
            if (!"点击输入".equals(etXiecheShijian.getText().toString().trim())) {//如果当前的卸车时间不为空
                // Runs only after an unload time has been picked. It compares indices, so the
                // order of time_picker_data decides what counts as later. A load date index past
                // riqi_pos is rejected, and on the same date a slot index past time_pos is
                // rejected.
                if (options1 > riqi_pos) {//当装车日期大于卸车日期
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "装车时间不能大于卸车时间");
                    return;//退回
                } else if ((!"点击输入".equals(etXiecheShijian.getText().toString().trim())) && options1 == riqi_pos) {//年月日相等的情况下如果当前的装车的小时字符串大于卸车的出发时间的小时字符串
                    if (options2 > time_pos) {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "装车时间不能大于卸车时间");
                        return;
                    }
                }
            }

            // 如果选的是今天
            if (tx.equals(nowDay)) {//当前的年月日=你选的日子
                // 与当前时段相同或选的是全天
                if (datatime.equals(dd) || "全天".equals(dd)) {
                    // For today, a slot is accepted when its period matches the current one, is
                    // 全天, or comes later in the order 凌晨, 上午, 下午, 晚上. At 15:34 datatime is 下午, so
                    // 晚上 is accepted and 上午 is rejected. At 晚上 only 晚上 or 全天 can pass.
                    zcsj = ddd;
                } else if (datatime.equals("凌晨")) {
                    if (dd.equals("上午")) {
                        zcsj = ddd;
                    } else if (dd.equals("下午")) {
                        zcsj = ddd;
                    } else if (dd.equals("晚上")) {
                        zcsj = ddd;
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                        return;
                    }
                } else if (datatime.equals("上午")) {
                    if (dd.equals("下午")) {
                        zcsj = ddd;
                    } else if (dd.equals("晚上")) {
                        zcsj = ddd;
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                        return;
                    }
                } else if (datatime.equals("下午")) {
                    if (dd.equals("晚上")) {
                        zcsj = ddd;
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                        return;
                    }
                } else {
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                    return;
                }
            } else {
                // Dates after today accept any slot.
                zcsj = ddd;
            }
            // These indices are stored only after every check has passed, so a rejected pick
            // leaves the previous load choice in place for the unload picker to compare against.
            riqi_position = options1;
            time_position = options2;
            zcrq = tx;

            // Date and slot are joined with no separator; the separate zcrq and zcsj fields are
            // what gets sent.
            etZhuangcheShijian.setText(tx + ddd);
            etZhuangcheShijian.setTextColor(Color.parseColor("#636363"));
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();
        // Two columns: dates, then the slot list for the chosen date.
        pvLoadingTimeOptions.setPicker(leftList, loadingTimeList);
    }



    /**
     * Builds the unload picker the same way as the load picker, with eight dates instead of four.
     * Its callback validates against the stored load indices before it accepts a pick, and then
     * stores riqi_pos and time_pos for the load picker to use.
     */
    private void initLoadingTimes_xie() { // 卸车时间

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        nowDay_xie = year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");

        leftList_xie.add(nowDay_xie);
        leftList_xie.add(DateUtils.disposeDate(1));
        leftList_xie.add(DateUtils.disposeDate(2));
        leftList_xie.add(DateUtils.disposeDate(3));
        leftList_xie.add(DateUtils.disposeDate(4));
        leftList_xie.add(DateUtils.disposeDate(5));
        leftList_xie.add(DateUtils.disposeDate(6));
        leftList_xie.add(DateUtils.disposeDate(7));
        loadingTimeArray_xie = getResources().getStringArray(R.array.time_picker_data);

        for (int i = 0; i < leftList_xie.size(); i++) {
            ArrayList<String> a = new ArrayList<>();
            for (int j = 0; j < loadingTimeArray_xie.length; j++) {
                a.add(loadingTimeArray_xie[j]);
            }
            loadingTimeList_xie.add(a);
        }

        //时间选择器
        pvUnLoadingTimeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = leftList_xie.get(options1);
                // Unlike the load picker, this check always runs. riqi_position and time_position
                // start at 0, so before any load pick every unload index passes. After a load pick
                // at date 2 and slot 3, a pick at date 1 fails, and so does date 2 with slot 2.
                String ddd = loadingTimeList_xie.get(options1).get(options2);
                String dd = ddd.substring(0, 2);
                //如果选择的卸车日期天数小于装车日期天数
                if (riqi_position > options1) {//当前的装车时间大于卸车时间不能退回
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "卸车时间不能小于装车时间");
                    return;//退回
                } else if (riqi_position == options1) {//年月日相等的情况下//如果当前的装车的小时字符串大于卸车的出发时间的小时字符串（处理装车12点，卸车就不能在11点）
                    if (time_position > options2) {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "卸车时间不能小于装车时间");
                        return;
                    }
                }

                // Applies the same today rule as the load picker, against datatime_xie.
                if (tx.equals(nowDay_xie)) {//当前的年月日=你选的日子
                    // 与当前时段相同或选的是全天
                    if (datatime_xie.equals(dd) || "全天".equals(dd)) {
                        xcsj = ddd;
                    } else if (datatime_xie.equals("凌晨")) {
                        if (dd.equals("上午")) {
                            xcsj = ddd;
                        } else if (dd.equals("下午")) {
                            xcsj = ddd;
                        } else if (dd.equals("晚上")) {
                            xcsj = ddd;
                        } else {
                            ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");

                            return;
                        }
                    } else if (datatime_xie.equals("上午")) {
                        if (dd.equals("下午")) {
                            xcsj = ddd;
                        } else if (dd.equals("晚上")) {
                            xcsj = ddd;
                        } else {
                            ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                            return;
                        }
                    } else if (datatime_xie.equals("下午")) {
                        if (dd.equals("晚上")) {
                            xcsj = ddd;
                        } else {
                            ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                            return;
                        }
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "时间已过,请选择其他时间段");
                        return;
                    }
                } else {
                    xcsj = ddd;
                }
                // Stored only on success. The load picker reads these to keep a later load pick
                // from passing the unload time.
                riqi_pos = options1;
                time_pos = options2;
                xcrq = tx;

                etXiecheShijian.setText(tx + ddd);
                etXiecheShijian.setTextColor(Color.parseColor("#636363"));

            }
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .setOutSideCancelable(false)
                .isDialog(true)//是否显示为对话框样式
                .setDecorView(rlContent)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
        pvUnLoadingTimeOptions.setPicker(leftList_xie, loadingTimeList_xie);
    }

    // 时间弹窗
    private void showXieTime() { // 卸车日期
        // The isShowing guard keeps a second tap from showing the same picker again while it is
        // open.
        if (!pvUnLoadingTimeOptions.isShowing()) {
            pvUnLoadingTimeOptions.show();
        }
    }

    private void showZhuangTime() { // 装车日期
        if (!pvLoadingTimeOptions.isShowing()) {
            pvLoadingTimeOptions.show();
        }
    }

    @Override
    public void initData() {
        // Two independent requests: saved routes for the tag row, and the province tree that the
        // departure and arrival pickers need.
        getChangFaLuXian();
        getAdress();
    }

    /**
     * 获取常发路线列表
     */
    private void getChangFaLuXian() {
        // Loads the shipper's saved routes. The route row is shown only when lineList parses to a
        // non-empty list, and is hidden for an empty string or an empty list.
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperLine/findLineByShipperId", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // The "" + … makes the value a string even when lineList is not text, so
                        // the emptiness check covers every case.
                        String changFaLuXianBeans = jsonObject.getString("lineList") + "";
                        if (changFaLuXianBeans != null && !TextUtils.isEmpty(changFaLuXianBeans)) {
                            Type listType = new TypeToken<List<ChangFaLuXianBean>>() {
                            }.getType();
                            List<ChangFaLuXianBean> changFaLuXianBeanList = new Gson().fromJson(changFaLuXianBeans, listType);
                            if (changFaLuXianBeanList.size() > 0) {
                                llCflx.setVisibility(View.VISIBLE);
                                setChangFaLuXian(changFaLuXianBeanList);
                            } else {
                                llCflx.setVisibility(View.GONE);
                            }
                        } else {
                            llCflx.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, jsonObject.getString("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Whatever the response held, an account without a binding never sees the route
                // row in source types 1 and 3.
                progressDialog.dismiss();

                // 判断是否有绑定公司可发批量、众运货源
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(DeliveryAndSourceOfGoodAcitvity.this, "bangdingState").equals("1")) {
                        llCflx.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Message 1 clears the route. Posting it defers clearLuxian to a later pass of the main queue
     * instead of running it inside the tag select callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                clearLuxian();
            }
        }
    };

    // 设置常发路线列表
    private void setChangFaLuXian(final List<ChangFaLuXianBean> changFaLuXianBeanList) {
        // At most one route can be selected. Each route's label is its from-area, an arrow, then
        // its to-area.
        flowChangfa.setMaxSelectCount(1);
        for (ChangFaLuXianBean changFaLuXianBean : changFaLuXianBeanList) {
            String l = changFaLuXianBean.getShipperLineFormArea() + "→" + changFaLuXianBean.getShipperLineToArea();
            // Labels are appended to luxianList without clearing it first, and tag position p
            // matches entry p of changFaLuXianBeanList.
            luxianList.add(l);
        }

        tagAdapter = new TagAdapter<String>(luxianList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Each tag is inflated from layout_radiobutton into the flow layout without being
                // attached; the TagAdapter adds it.
                TextView tv = (TextView) LayoutInflater.from(DeliveryAndSourceOfGoodAcitvity.this).inflate(R.layout.layout_radiobutton,
                        flowChangfa, false);
                tv.setText(o);
                return tv;
            }
        };
        flowChangfa.setAdapter(tagAdapter);
        flowChangfa.setOnTagClickListener((view, position, parent) -> {
            etChufaXiangxi.setCursorVisible(false);
            etDaodaxiangxi.setCursorVisible(false);
            // Copies the saved route's names, detailed addresses and coordinates straight into the
            // form. No geocoding is needed, because the coordinates come with the route.
            ChangFaLuXianBean changFaLuXianBean = changFaLuXianBeanList.get(position);
            etChufaXiangxi.setText(changFaLuXianBean.getShipperGoodsFormAdderss());
            etDaodaxiangxi.setText(changFaLuXianBean.getShipperGoodsToAdderss());
            stvChufadi.setCenterTextColor(Color.parseColor("#636363"));
            stvDaodaDidian.setCenterTextColor(Color.parseColor("#636363"));

            provinceCodeId = changFaLuXianBean.getShipperLineFormProvince();
            cityCodeId = changFaLuXianBean.getShipperLineFormCity();
            faHuoCounty1 = changFaLuXianBean.getShipperLineFormArea();
            chufaLat = changFaLuXianBean.getShipperLineFormLatitude();
            chufaLon = changFaLuXianBean.getShipperLineFormLongitude();
            stvChufadi.setCenterString(provinceCodeId + cityCodeId + faHuoCounty1);
            daodaprovinceCodeId = changFaLuXianBean.getShipperLineToProvince();
            daodacityCodeId = changFaLuXianBean.getShipperLineToCity();
            daodaCounty1 = changFaLuXianBean.getShipperLineToArea();
            mudiLat = changFaLuXianBean.getShipperLineToLatitude();
            mudiLon = changFaLuXianBean.getShipperLineToLongitude();
            stvDaodaDidian.setCenterString(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
            // Returning true reports the click as handled to the tag layout.
            return true;
        });

        // When the selection becomes empty, the route fields are cleared by a posted message and
        // select turns false. openCity reads that flag.
        flowChangfa.setOnSelectListener(selectPosSet -> {
            if (selectPosSet.isEmpty()) {
                handler.sendEmptyMessage(1);//清空路线
                select = false; // 没有选中标签
            } else {
                select = true; // 选中了某个标签
            }
        });
    }
    /**
     * True while a saved-route tag is selected. openCity then refreshes the tags before it applies
     * a manual pick.
     */
    private boolean select;// 是否选中标签

    @OnClick({R.id.et_zhuangche_shijian, R.id.et_xieche_shijian,
            R.id.iv_back, R.id.stv_chufadi, R.id.stv_daoda_didian, R.id.stv_pingtai_xiangqing,
            R.id.stv_huowuleixing, R.id.tv_zhongliang, R.id.tv_tiji, R.id.tv_yunfei_jine,
            R.id.stv_yongcheleixing, R.id.tv_beizhu_xinxi, R.id.tv_zhiding_siji, R.id.tv_fabu,R.id.tv_company_wangdian,
            R.id.et_chufaxiangxi, R.id.et_daodaxiangxi})
    public void onViewClicked(View view) {
        // Every click first calls HiddenUtils.hidden and hides both address cursors. A tapped
        // address field then turns its own cursor back on only when it is allowed.
        HiddenUtils.hidden(this);
        etChufaXiangxi.setCursorVisible(false);
        etDaodaxiangxi.setCursorVisible(false);
        switch (view.getId()) {
            case R.id.et_chufaxiangxi:
                // Source types 1 and 3 need bangdingState "1" before the detailed address can be
                // edited; otherwise focus is removed and the input method is hidden for that
                // field. Type 2 always allows editing.
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                        etChufaXiangxi.setCursorVisible(false);
                        etChufaXiangxi.setFocusable(false);
                        etChufaXiangxi.setFocusableInTouchMode(false);
                        HiddenUtils.hideOneInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etChufaXiangxi);
                    }else {
                        HiddenUtils.showInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etChufaXiangxi);
                        etChufaXiangxi.setFocusable(true);
                        etChufaXiangxi.setFocusableInTouchMode(true);
                        etChufaXiangxi.setCursorVisible(true);
                    }
                }else {
                    HiddenUtils.showInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etChufaXiangxi);
                    etChufaXiangxi.setFocusable(true);
                    etChufaXiangxi.setFocusableInTouchMode(true);
                    etChufaXiangxi.setCursorVisible(true);
                }
                break;

            case R.id.et_daodaxiangxi:
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                        etDaodaxiangxi.setCursorVisible(false);
                        etDaodaxiangxi.setFocusable(false);
                        etDaodaxiangxi.setFocusableInTouchMode(false);
                        HiddenUtils.hideOneInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etDaodaxiangxi);
                    }else {
                        HiddenUtils.showInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etDaodaxiangxi);
                        etDaodaxiangxi.setFocusable(true);
                        etDaodaxiangxi.setFocusableInTouchMode(true);
                        etDaodaxiangxi.setCursorVisible(true);
                    }
                }else {
                    HiddenUtils.showInputMethod(DeliveryAndSourceOfGoodAcitvity.this, etDaodaxiangxi);
                    etDaodaxiangxi.setFocusable(true);
                    etDaodaxiangxi.setFocusableInTouchMode(true);
                    etDaodaxiangxi.setCursorVisible(true);
                }
                break;
            case R.id.et_zhuangche_shijian:// 装车
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showZhuangTime();
                    }
                }else {
                    showZhuangTime();
                }
                break;
            case R.id.et_xieche_shijian: // 卸车
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showXieTime();
                    }
                }else {
                    showXieTime();
                }
                break;
            case R.id.iv_back: // 返回键
                onBackPressed();
                break;
            case R.id.stv_chufadi: // 出发地
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        // An empty province list means getAdress has not delivered yet, so the
                        // picker is not opened.
                        if (options1Items == null) {
                            return;
                        }
                        if (options1Items.size() < 1) {
                            return;
                        }
                        isChufa = true;
                        openCity();
                    }
                }else {
                    if (options1Items == null) {
                        return;
                    }
                    if (options1Items.size() < 1) {
                        return;
                    }
                    isChufa = true;
                    openCity();
                }
                break;
            case R.id.stv_daoda_didian: // 到达地
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        if (options1Items == null) {
                            return;
                        }
                        if (options1Items.size() < 1) {
                            return;
                        }
                        isChufa = false;
                        openCity();
                    }
                }else {
                    if (options1Items == null) {
                        return;
                    }
                    if (options1Items.size() < 1) {
                        return;
                    }
                    isChufa = false;
                    openCity();
                }
                break;
            case R.id.stv_huowuleixing: // 货物类型
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showGoodsTypePricker();
                    }
                }else {
                    showGoodsTypePricker();
                }
                break;
            case R.id.tv_zhongliang:    // 重量
                // Set before the binding check, so it always names the field the user tapped, even
                // when no dialog opens.
                tijiOrZhongliang = "重量";
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showGoodsWeightPricker();
                    }
                }else {
                    showGoodsWeightPricker();
                }
                break;
            case R.id.tv_tiji:  // 体积
                tijiOrZhongliang = "体积";
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showGoodsWeightPricker();
                    }
                }else {
                    showGoodsWeightPricker();
                }
                break;
            case R.id.tv_yunfei_jine: // 运费
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        // Passes 2 only when the weight label is empty and the volume label is
                        // not; any other state passes 1. Weight "" and volume "12" give 2. The
                        // placeholder "点击输入" left by reset() counts as non-empty and gives 1.
                        if (TextUtils.isEmpty(tvZhongliang.getText().toString().trim()) && !TextUtils.isEmpty(tvTiji.getText().toString().trim())) {
                            showFreightPricker(2);
                        } else {
                            showFreightPricker(1);
                        }
                    }
                }else {
                    if (TextUtils.isEmpty(tvZhongliang.getText().toString().trim()) && !TextUtils.isEmpty(tvTiji.getText().toString().trim())) {
                        showFreightPricker(2);
                    } else {
                        showFreightPricker(1);
                    }
                }
                break;
            case R.id.stv_yongcheleixing: // 用车类型
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showCarTypePricker(false);
                    }
                }else {
                    showCarTypePricker(false);
                }
                break;
            case R.id.tv_beizhu_xinxi: // 备注信息
                if (Sourctype == 1 || Sourctype == 3) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        showNoteInformationPricker();
                    }
                }else {
                    showNoteInformationPricker();
                }
                break;
            case R.id.stv_pingtai_xiangqing: // 平台详情
                // Opens the user agreement page in PrivateActivity through the web_title and
                // web_url extras.
                Intent intent = new Intent(this, PrivateActivity.class);
                intent.putExtra("web_title", "用户服务协议");
                intent.putExtra("web_url", "http://www.freight.example/agreement/useragree.html");
                startActivity(intent);
                break;
            case R.id.tv_company_wangdian:
                // 是否绑定公司
                if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                    ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                }else {
                    // This row checks the binding whatever the source type. The popup dims the
                    // window to 0.4 and its dismiss listener restores full opacity.
                    if (popupWindow != null) {
                        bgAlpha(0.4f);
                        popupWindow.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.tv_zhiding_siji: // 指定司机
                // Marks the listing for assignment and then runs the same validation and request
                // as publishing.
                orderIsAssign = 1;
                pushShipInfo();
                break;
            case R.id.tv_fabu: // 发布
                if (Sourctype == 1 || Sourctype == 3) {
                    // 是否绑定公司
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    }else {
                        // orderIsAssign is reset to 0 so that a later publish is not treated as an
                        // assignment.
                        orderIsAssign = 0;
                        pushShipInfo();
                    }
                }else {
                    orderIsAssign = 0;
                    pushShipInfo();
                }
                break;

            default:
                break;
        }
    }

    /**
     * pay starts as "1". Switching to type 2, reset() for unbound accounts, a platform tap and the
     * 到付 or 余付 choices all put payRate and serviceRate back to "".
     */
    private String pay = "1";// 付款方式   1:到付；2:现金+油；3:余付
    private String payRate = ""; // 油付比例
    private String serviceRate = ""; // 服务费比例

    private PopupWindow popupWindow;// 弹出框
    private List<TypeEntity.PlatformListBean.OilServiceRateListBean> list_pay = new ArrayList<>();
    private OilAdapter adapterPay;
    /**
     * 显示弹出框
     */
    private void showPay() {
        // Builds the platform and payment popup once and starts the platform request that fills
        // it. The popup is only shown later, from the company row. Its listeners write pay,
        // payRate, serviceRate, comName and platformId, which pushShipInfo sends.
        popupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        View view = getLayoutInflater().inflate(R.layout.pop_company, null);
        popupWindow.setContentView(view);
        ImageView imgvCompany = view.findViewById(R.id.imgv_company);
        RecyclerView rvCompanyWangdian = view.findViewById(R.id.rv_company_wangdian);
        RadioGroup rgPay = view.findViewById(R.id.rg_pay);
        TextView tvBili = view.findViewById(R.id.tv_bili);
        RecyclerView rvPay = view.findViewById(R.id.rv_pay);
        Button button = view.findViewById(R.id.bt_company);
        RadioButton rb_one = view.findViewById(R.id.rb_one);
        RadioButton rb_two = view.findViewById(R.id.rb_two);
        RadioButton rb_three = view.findViewById(R.id.rb_three);
        TextView tvYufu = view.findViewById(R.id.tv_yufu);
        EditText edtYufu = view.findViewById(R.id.edt_yufu);

        // The popup opens in 到付 mode, and 现金+油 stays invisible until a platform with rate rows
        // arrives.
        rb_one.setChecked(true);
        pay = "1";//默认到付
        payRate = "";
        serviceRate = "";
        tvBili.setVisibility(View.GONE);
        rvPay.setVisibility(View.GONE);
        tvYufu.setVisibility(View.GONE);
        edtYufu.setVisibility(View.GONE);
        rb_two.setVisibility(View.INVISIBLE);

        // 得到公司列表
        HttpParams params = new HttpParams();
        params.put("companyId",RxSPTool.getString(this, "companyId"));
        params.put("shipperId",RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/dic/getTypes", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        // The same body is parsed a second time into TypeEntity for the platform
                        // list and its oil and service rate rows.
                        TypeEntity entity = new Gson().fromJson(response.body().toString(), TypeEntity.class);
                        if (entity.getPlatformList() != null) {
                            for (int i = 0; i < entity.getPlatformList().size(); i++) {
                                list_wangdian.add(entity.getPlatformList().get(i));
                            }

                            // One platform gets a one-column grid; two or more get two columns.
                            if (list_wangdian.size() == 1) {
                                rvCompanyWangdian.setLayoutManager(new GridLayoutManager(DeliveryAndSourceOfGoodAcitvity.this, 1));
                            } else {
                                rvCompanyWangdian.setLayoutManager(new GridLayoutManager(DeliveryAndSourceOfGoodAcitvity.this, 2));
                            }
                            if (list_wangdian.size() > 0) {
                                // The first platform is preselected, and its rate rows fill
                                // list_pay. 现金+油 becomes visible only when that list is not empty.
                                list_wangdian.get(0).setSelect(true);
                                comName = "" + list_wangdian.get(0).getName().toString();
                                platformId = list_wangdian.get(0).getId();
                                rvCompanyAdapter = new RvCompanyAdapter(list_wangdian);
                                rvCompanyWangdian.setAdapter(rvCompanyAdapter);
                                for (int i = 0; i < list_wangdian.get(0).getOilServiceRateList().size(); i++) {
                                    list_pay.add(list_wangdian.get(0).getOilServiceRateList().get(i));
                                }
                                if (list_pay.size() > 0) {
                                    rb_two.setVisibility(View.VISIBLE);
                                } else {
                                    rb_two.setVisibility(View.INVISIBLE);
                                }
                            }

                            rvCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Exactly one platform stays selected: every flag is cleared,
                                    // the tapped one is set, and comName and platformId follow it.
                                    for (int i = 0; i < list_wangdian.size(); i++) {
                                        list_wangdian.get(i).setSelect(false);
                                    }
                                    list_wangdian.get(position).setSelect(true);
                                    comName = "" + list_wangdian.get(position).getName().toString();
                                    platformId = list_wangdian.get(position).getId();
                                    rvCompanyAdapter.notifyDataSetChanged();

                                    // 清除付款方式列表
                                    list_pay.clear();
                                    // 添加新的付款方式
                                    for (int i = 0; i < list_wangdian.get(position).getOilServiceRateList().size(); i++) {
                                        list_pay.add(list_wangdian.get(position).getOilServiceRateList().get(i));
                                    }
                                    if (list_pay.size() > 0) {
                                        rb_two.setVisibility(View.VISIBLE);
                                    } else {
                                        rb_two.setVisibility(View.INVISIBLE);
                                    }
                                    // The new adapter starts with an empty selection list, and
                                    // payment falls back to 到付, so a rate picked for another
                                    // platform is never submitted.
                                    adapterPay = new OilAdapter(list_pay, new ArrayList<String>());
                                    adapterPay.setOnItemClickListener((a, v, p) -> adapterPay.xuanPos(p));
                                    rvPay.setAdapter(adapterPay);
                                    rb_one.setChecked(true);
                                    pay = "1";//默认到付
                                    payRate = "";
                                    serviceRate = "";
                                    tvBili.setVisibility(View.GONE);
                                    rvPay.setVisibility(View.GONE);
                                }
                            });

                            // Rate rows are shown in four columns. The platform click refills
                            // list_pay and sets a fresh adapter over it, so no earlier rate
                            // selection carries over.
                            rvPay.setLayoutManager(new GridLayoutManager(DeliveryAndSourceOfGoodAcitvity.this, 4));
                            adapterPay = new OilAdapter(list_pay, new ArrayList<String>());
                            rvPay.setAdapter(adapterPay);
                            adapterPay.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    adapterPay.xuanPos(position);
                                }
                            });
                        } else {
                            ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, jsonObject.getString("message")+"");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
            }
        });

        // 监听付款方式
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_one clears the rates and hides both the rate grid and the 余付 input. rb_two
                // shows the rate grid and keeps the current rates until confirm. Any other id is
                // treated as 余付 and shows its input.
                switch (checkedId) {
                    case R.id.rb_one:
                        pay = "1";//默认到付
                        payRate = "";
                        serviceRate = "";
                        tvBili.setVisibility(View.GONE);
                        rvPay.setVisibility(View.GONE);
                        tvYufu.setVisibility(View.GONE);
                        edtYufu.setVisibility(View.GONE);
                        break;
                    case R.id.rb_two:
                        pay = "2";
                        tvBili.setVisibility(View.VISIBLE);
                        rvPay.setVisibility(View.VISIBLE);
                        tvYufu.setVisibility(View.GONE);
                        edtYufu.setVisibility(View.GONE);
                        break;
                    default:
                        pay = "3";//余付
                        payRate = "";
                        serviceRate = "";
                        tvBili.setVisibility(View.GONE);
                        rvPay.setVisibility(View.GONE);
                        tvYufu.setVisibility(View.VISIBLE);
                        edtYufu.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // 取消
        imgvCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Any way of closing the popup, including outside touch, restores the window opacity set
        // by bgAlpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        // 确定
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // comName is filled by the first platform of the response, so this blocks confirm
                // only when no platform has arrived.
                if (TextUtils.isEmpty(comName)) {
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "请选择公司网点");
                    return;
                }

                // 到付 and 余付 clear both rates and write the platform name plus the mode into the
                // company row. That label also tells pushShipInfo a choice was made, since it
                // rejects the placeholder text.
                if ("1".equals(pay)) {
                    payRate = "";
                    serviceRate = "";
                    tvCompanyWangdian.setCenterString(comName + ",到付");
                    tvCompanyWangdian.setCenterTextColor(Color.parseColor("#636363"));
                    popupWindow.dismiss();
                } else if ("3".equals(pay)) {
                    payRate = "";
                    serviceRate = "";
                    tvCompanyWangdian.setCenterString(comName + ",余付");
                    tvCompanyWangdian.setCenterTextColor(Color.parseColor("#636363"));
                    popupWindow.dismiss();
                } else {
                    // Mode 2 reads the first selected rate row. Its string is parsed as an index
                    // into list_pay; if it does not parse, row 0 is used. The label shows the oil
                    // rate as a percent, so an oil rate of 30 ends with ",现金+油,30%".
                    List<String> stringList = adapterPay.getSelPosition();
                    if (stringList.size() == 0) {
                        payRate = "";
                        serviceRate = "";
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, "请选择油付比例");
                    } else {
                        int payWeiZhi = 0;
                        try {
                            payWeiZhi = Integer.parseInt(stringList.get(0));
                        } catch (Exception e) {

                        }
                        payRate = list_pay.get(payWeiZhi).getOilRate() + "";
                        serviceRate = list_pay.get(payWeiZhi).getServiceRate() + "";
                        tvCompanyWangdian.setCenterString(comName+",现金+油,"+payRate+"%");
                        tvCompanyWangdian.setCenterTextColor(Color.parseColor("#636363"));
                        popupWindow.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window: 0.4 dims it while the popup is up and 1
     * restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Builds a fresh three-column picker on each call from the loaded province tree. The isChufa
     * flag set before the call decides which end of the route the pick fills.
     */
    private void openCity() {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(DeliveryAndSourceOfGoodAcitvity.this, (options1, options2, options3, v) -> {

            // With a saved route selected, the tag adapter is refreshed before the manual pick
            // overwrites the route fields.
            if (select) {
                tagAdapter.notifyDataChanged();
            }

            if (isChufa) {
                // The fields named CodeId receive the province, city and region names here, not
                // codes. Those names are sent to the server as they are.
                provinceCodeId = options1Items.get(options1).getProvinceName();
                cityCodeId = options2Items.get(options1).get(options2).getCityName();
                faHuoCounty1 = options3Items.get(options1).get(options2).get(options3).getRegionName();
                stvChufadi.setCenterString(provinceCodeId + cityCodeId + faHuoCounty1);
                stvChufadi.setCenterTextColor(Color.parseColor("#636363"));
                // The label updates at once, but the coordinates stay as they were until the
                // asynchronous geocode returns. pushShipInfo rejects the route while they are
                // still 0.
                GetmudiDimension(provinceCodeId + cityCodeId + faHuoCounty1, true);
            } else {
                daodaprovinceCodeId = options1Items.get(options1).getProvinceName();
                daodacityCodeId = options2Items.get(options1).get(options2).getCityName();
                daodaCounty1 = options3Items.get(options1).get(options2).get(options3).getRegionName();
                stvDaodaDidian.setCenterString(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
                stvDaodaDidian.setCenterTextColor(Color.parseColor("#636363"));
                GetmudiDimension(daodaprovinceCodeId + daodacityCodeId + daodaCounty1, false);
            }

        }).setSubCalSize(15)
                .setSubmitColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(this, R.color.color_333))
                .build();

        // Three columns: provinces, cities of the chosen province, regions of the chosen city.
        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    //地址信息  ===
    private void getAdress() {
        // Loads the province, city and region tree with an empty parameter set and hands it to
        // initJsonData on code 0.
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/resource/getResourse", DeliveryAndSourceOfGoodAcitvity.this, new HttpParams(), new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        CityListBean cityListBean = gson.fromJson(response.body(), CityListBean.class);
                        //解析数据
                        initJsonData(cityListBean);
                    } else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // With no response message the generic network error string is shown; otherwise
                // the message itself.
                if (response.message() == null) {
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, getString(R.string.socket_net_error));
                } else {
                    ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, response.message());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    //解析省和市数据
    private void initJsonData(CityListBean cityListBean) {
        // Copies the tree into the parallel lists the picker needs, appending to options1Items.
        // Each city is rebuilt with only its code and name, and each region with only its code and
        // name.
        options1Items.addAll(cityListBean.getData());
        for (int i = 0; i < options1Items.size(); i++) {
            cityList = new ArrayList<>();
            province_areaList = new ArrayList<>();

            for (int i1 = 0; i1 < options1Items.get(i).getCitys().size(); i1++) {
                CityListBean.DataBean.CitysBean citysBean = new CityListBean.DataBean.CitysBean();

                String cityName = "" + options1Items.get(i).getCitys().get(i1).getCityName().toString();
                citysBean.setCityCodeId(options1Items.get(i).getCitys().get(i1).getCityCodeId());
                citysBean.setCityName(cityName);
                cityList.add(citysBean);

                city_areaList = new ArrayList<>();
                // A city with a null or empty region list gets one region with an empty name and
                // code, so the third column never has zero entries for that city.
                if (options1Items.get(i).getCitys().get(i1).getRegions() != null && options1Items.get(i).getCitys().get(i1).getRegions().size() != 0) {
                    for (int i2 = 0; i2 < options1Items.get(i).getCitys().get(i1).getRegions().size(); i2++) {
                        String areaName = "" + options1Items.get(i).getCitys().get(i1).getRegions().get(i2).getRegionName().toString();
                        String regionCodeId = options1Items.get(i).getCitys().get(i1).getRegions().get(i2).getRegionCodeId();

                        CityListBean.DataBean.CitysBean.RegionsBean regionsBean = new CityListBean.DataBean.CitysBean.RegionsBean();
                        regionsBean.setRegionCodeId(regionCodeId);
                        regionsBean.setRegionName(areaName);

                        city_areaList.add(regionsBean);
                    }
                } else {
                    CityListBean.DataBean.CitysBean.RegionsBean regionsBean = new CityListBean.DataBean.CitysBean.RegionsBean();
                    regionsBean.setRegionName("");
                    regionsBean.setRegionCodeId("");
                    city_areaList.add(regionsBean);
                }
                province_areaList.add(city_areaList);
            }
            options2Items.add(cityList);
            province_areaList.add(city_areaList);
            options3Items.add(province_areaList);
        }

    }

    // 地理编码，通过地址获取经纬度
    private void GetmudiDimension(String s, boolean isChufa) {
        // Asks AMap to geocode the joined province, city and region names. The isChufa parameter,
        // not the field of the same name, picks which pair of coordinates the result fills.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // The callback acts only on code 1000 with at least one address. It takes the
                // first address found; any other result leaves the coordinates unchanged.
                if (i == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        if (isChufa) {
                            //经纬度
                            chufaLat = (float) latLonPoint.getLatitude();
                            chufaLon = (float) latLonPoint.getLongitude();
                        } else {
                            mudiLat = (float) latLonPoint.getLatitude();
                            mudiLon = (float) latLonPoint.getLongitude();
                        }

                    }
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(s, "");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    // 发布函数
    private void pushShipInfo() {
        // Weight and volume come from the labels, while everything else comes from fields. An
        // empty handling mode defaults to 一装一卸 in both the field and its label.
        hwzl = tvZhongliang.getText().toString();
        hwtj = tvTiji.getText().toString();
        if (TextUtils.isEmpty(handlingModeStr)) {
            tvBeizhuXinxi.setText("一装一卸");
            handlingModeStr = "一装一卸";
        }
        // 提交发布的货物详情
        if (chufaLat == 0 ) {
            // A coordinate of 0 means no geocoded or saved route yet, so a pick whose geocode has
            // not yet returned is also rejected here.
            ToastUtil.showToast(this, "请选择出发地");
            return;
        }else if (TextUtils.isEmpty(etChufaXiangxi.getText().toString().trim())) {
            ToastUtil.showToast(this, "出发地详细地址不能为空");
            return;
        }
        if (mudiLat == 0 ) {
            ToastUtil.showToast(this, "请选择到达地");
            return;
        }else if (TextUtils.isEmpty(etDaodaxiangxi.getText().toString().trim())) {
            ToastUtil.showToast(this, "到达地详细地址不能为空");
            return;
        }
        // Source type 2 hides the company row and skips this check.
        if ("点击选择".equals(tvCompanyWangdian.getCenterString().toString().trim()) && 2 != Sourctype) {
            ToastUtil.showToast(this, "请选择公司网点");
            return;
        }
        if (TextUtils.isEmpty(hwlx)) {
            ToastUtil.showToast(this, "请选择货物类型");
            return;
        }
        if (TextUtils.isEmpty(carlength.toString().trim())) {
            ToastUtil.showToast(this, "请选择用车类型");
            return;
        }
        // Checks run in order. Weight "", volume "10" and unit 趟 pass the first check but fail the
        // second with 货物体积与单位不一致. Volume "", weight "5" and unit 吨 pass all three.
        if (TextUtils.isEmpty(hwzl)&& TextUtils.isEmpty(hwtj)) {
            ToastUtil.showToast(this, "请输入货物重量或体积");
            return;
        }
        if (TextUtils.isEmpty(hwzl) && !"方".equals(danwei)) {
            ToastUtil.showToast(this, "货物体积与单位不一致");
            return;
        }
        if (TextUtils.isEmpty(hwtj) && !"吨".equals(danwei)) {
            ToastUtil.showToast(this, "货物重量与单位不一致");
            return;
        }
        if (TextUtils.isEmpty(yunfeijine)) {
            ToastUtil.showToast(this, "请输入运费金额");
            return;
        }
        // Batch listings (3) need neither time; the values are blanked below before sending
        // anyway.
        if (TextUtils.isEmpty(zcsj)&& 3 != Sourctype) {
            ToastUtil.showToast(this, "请选择装车时间");
            return;
        }
        if (TextUtils.isEmpty(xcsj)&& 3 != Sourctype) {
            ToastUtil.showToast(this, "请选择卸车时间");
            return;
        }

        // Every value is taken from the current fields at this moment, so edits made while the
        // request runs are not sent.
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));//货主id
        params.put("shipperCompanyId", RxSPTool.getString(this, "companyId"));//发布时所属货主公司id

        params.put("shipperGoodsFormProvince", provinceCodeId); //发货省
        params.put("shipperGoodsFormCity", cityCodeId); //发货市
        params.put("shipperGoodsFormArea", faHuoCounty1); //发货县
        params.put("shipperGoodsFormLongitude", chufaLon);//发货地经纬度
        params.put("shipperGoodsFormLatitude", chufaLat);//发货地经纬度
        params.put("shipperGoodsFormAdderss", getText(etChufaXiangxi));//发货地详细地址

        params.put("shipperGoodsToProvince", daodaprovinceCodeId); //到达省
        params.put("shipperGoodsToCity", daodacityCodeId); //到达市
        params.put("shipperGoodsToArea", daodaCounty1); //到达县
        params.put("shipperGoodsToLongitude", mudiLon);//到达地经纬度
        params.put("shipperGoodsToLatitude", mudiLat);//到达地经纬度
        params.put("shipperGoodsToAddress", getText(etDaodaxiangxi));//到达地详细地址

        params.put("shipperGoodsTypeName", hwlx);//货物类型
        params.put("shipperGoodsWeight", hwzl);//货物重量
        params.put("shipperGoodsVolume", hwtj);//货物体积
        params.put("shipperGoodsUnitPrice", yunfeijine);//价格
        params.put("shipperGoodsExesUnit", danwei);//运费单位

        params.put("shipperGoodsTransportType", Sourctype);//货物运输类型
        params.put("shipperGoodsVehicleType", type); //用车类型  整车（1） 零担（2）
        // A trailing comma from the vehicle dialog is dropped: "A,B," is sent as "A,B". The stored
        // carlength keeps the trimmed value afterwards.
        if (carlength.endsWith(",")) {
            carlength = carlength.substring(0, carlength.length() - 1);
        }
        params.put("shipperGoodsNeedCarLength", carlength);//长度要求
        params.put("shipperGoodsNeedCarModel", model);//车型
        params.put("shipperGoodsHandling", handlingModeStr);
        params.put("shipperGoodsPaymentType", "到付"); // 支付方式固定传“到付”
        params.put("shipperGoodsRemark", remarkstr);//备注
        // Batch listings always send empty dates and times, even if some were picked before
        // switching type.
        if (3 == Sourctype) {
            zcsj="";
            zcrq="";
            xcsj="";
            xcrq="";
        }
        params.put("orderLoadDate", zcrq); //装车日期
        params.put("orderLoadTime", zcsj); //装车时间
        params.put("orderUnloadDate", xcrq); //卸车日期
        params.put("orderUnloadTime", xcsj); //卸车时间

        params.put("orderIsAssign", orderIsAssign);//是否指定司机
        params.put("orderIsOften", Checked);//是否为常用路线
        params.put("shipperGoodsBond", dingjin);//定金

        params.put("platformId", platformId);//公司id
        params.put("payType", pay); // 1:到付；2:现金+油；3:余付
        params.put("oilRate", payRate); // 油付比例
        params.put("serviceRate", serviceRate); // 服务费比例

        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/addGoods", DeliveryAndSourceOfGoodAcitvity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Code 0 always ends with finish(). For an assignment it first opens
                    // AssighDriverActivity with the new orderId; otherwise the server message is
                    // shown.
                    if (jsonObject.getInt("code") == 0) {
                        if (orderIsAssign == 1){
                            String orderId = jsonObject.getString("orderId");
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            // Batch listings pass type "1" and a prefilled route bean under
                            // cheDan; every other type passes type "2" with only the id.
                            if (3 == Sourctype ) {
                                bundle.putString("type", "1");
                                FahuoEntity.OrderListBean bean = new FahuoEntity.OrderListBean();
                                bean.setShipperGoodsFormProvince(provinceCodeId);
                                bean.setShipperGoodsFormCity(cityCodeId);
                                bean.setShipperGoodsFormArea(faHuoCounty1);
                                bean.setShipperGoodsToProvince(daodaprovinceCodeId);
                                bean.setShipperGoodsToCity(daodacityCodeId);
                                bean.setShipperGoodsToArea(daodaCounty1);
                                bean.setShipperGoodsFormAdderss(etChufaXiangxi.getText().toString().trim()+"");
                                bean.setShipperGoodsToAddress(etDaodaxiangxi.getText().toString().trim()+"");
                                // If orderId is not an integer, the exception is swallowed and the
                                // coordinates set after it in the same block are skipped too.
                                try {
                                    bean.setShipperGoodsId(Integer.parseInt(orderId));
                                    bean.setShipperGoodsFormLatitude(chufaLat);
                                    bean.setShipperGoodsFormLongitude(chufaLon);
                                    bean.setShipperGoodsToLatitude(mudiLat);
                                    bean.setShipperGoodsToLongitude(mudiLon);
                                }catch (Exception e){}
                                bundle.putSerializable("cheDan",bean);
                            }else {
                                bundle.putString("type", "2");
                            }
                            openActivity(AssighDriverActivity.class, bundle);
                        }else {
                            ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, jsonObject.getString("message") + "");
                        }
                        finish();
                    }else {
                        ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, jsonObject.getString("message") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(DeliveryAndSourceOfGoodAcitvity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
    // 货物类型
    private void showGoodsTypePricker() {
        // The goods-type dialog is created once and reused, so its listener is attached only on
        // first use.
        if (chooseTypeOfGoodsDialog != null) {
            chooseTypeOfGoodsDialog.show();
        } else {
            chooseTypeOfGoodsDialog = new ChooseTypeOfGoodsDialog(this);
            chooseTypeOfGoodsDialog.setOnOKListener(new OnOKSelectedListener() {
                @Override
                public void onOKSelected(List<String> checkedList) {
                    // Only the first checked entry is kept as the goods type.
                    hwlx = checkedList.get(0);
                    stvHuowuleixing.setCenterString(hwlx);
                    stvHuowuleixing.setCenterTextColor(Color.parseColor("#636363"));
                }
            });
            chooseTypeOfGoodsDialog.show();
        }
    }


    // 用车类型
    private void showCarTypePricker(boolean isTrue) {
        // A new vehicle dialog is built on each call. The isTrue flag is passed straight to it,
        // and every call site in this class passes false.
        YongCheLeiXingDialog yongCheLeiXingDialog = new YongCheLeiXingDialog(this, new OnYongCheLeiXingListener() {
            @Override
            public void onConfrimClick(int types, String carLengthStr, String carModelStr) {
                type = types;
                carlength = carLengthStr;
                model = carModelStr;

                // Any type other than 1 is labelled 零担. The model's trailing comma is trimmed
                // here, and the length's comma at submit time. Type 2, length "X," and model "Y,"
                // give the label "零担,X,Y".
                String mType = type != 1 ? "零担" : "整车";

                if (model.endsWith(",")) {
                    model = model.substring(0, model.length() - 1);
                }
                stvYongcheleixing.setCenterString(mType + ","+carlength+model);
                stvYongcheleixing.setCenterTextColor(Color.parseColor("#636363"));
            }
        },isTrue);
        yongCheLeiXingDialog.show();
    }

    // 货物重量/体积
    private void showGoodsWeightPricker() {// 货物重量/体积
        // A new dialog is built each time with the current tijiOrZhongliang, so it always matches
        // the row tapped last.
        chooseGoodsWeightDialog = new ChooseGoodsWeightDialog(this, tijiOrZhongliang);
        chooseGoodsWeightDialog.setOnOKListener(new OnOKSelectedStringListener() {
            @Override
            public void onOKSelected(String data) {
                // Weight and volume are mutually exclusive. Entering one blanks the other and also
                // blanks a freight label whose unit belongs to the other. Only the label is
                // blanked; yunfeijine and danwei keep their values.
                if (tijiOrZhongliang.equals("重量")) { // 重量
                    tvZhongliang.setText(data);
                    tvTiji.setText("");
                    if (tvYunfeiJine.getText().toString().trim().endsWith("方")) {
                        tvYunfeiJine.setText("");
                    }
                    tvZhongliang.setTextColor(Color.parseColor("#636363"));
                } else { // 体积
                    tvTiji.setText(data);
                    tvZhongliang.setText("");
                    if (tvYunfeiJine.getText().toString().trim().endsWith("吨")) {
                        tvYunfeiJine.setText("");
                    }
                    tvTiji.setTextColor(Color.parseColor("#636363"));
                }
            }
        });
        chooseGoodsWeightDialog.show();
    }


    /**
     * types comes from the weight and volume labels in onViewClicked. The dialog returns the
     * amount at index 0 and the unit at index 1.
     */
    private void showFreightPricker(int types) { // 运费
        final ChooseFreightDialog chooseFreightDialog = new ChooseFreightDialog(this,types);
        chooseFreightDialog.setOnOKListener(new OnOKSelectedListener() {
            @Override
            public void onOKSelected(List<String> checkedList) {
                if (checkedList != null) {
                    yunfeijine = checkedList.get(0);
                    danwei = checkedList.get(1);
                    tvYunfeiJine.setText(yunfeijine + "元/" + danwei);
                    tvYunfeiJine.setTextColor(Color.parseColor("#636363"));
                    // Choosing 吨 blanks the volume label and choosing 方 blanks the weight label,
                    // which keeps the pair consistent with the unit check in pushShipInfo.
                    if (danwei.equals("吨")) {
                        tvTiji.setText("");
                    } else if (danwei.equals("方")) {
                        tvZhongliang.setText("");
                    }
                }
            }
        });
        chooseFreightDialog.show();
    }

    // 备注信息
    private void showNoteInformationPricker() {
        // Created once and reused. Its callback stores the handling mode and the remark separately
        // and shows them joined by a comma.
        if (chooseNoteInformationDialog != null) {
            chooseNoteInformationDialog.show();
        } else {
            chooseNoteInformationDialog = new ChooseNoteInformationDialog(this);
            chooseNoteInformationDialog.setOnOKListener(new OnBeiZhuListener() {
                @Override
                public void onOKSelected(String s, String str1) {
                    handlingModeStr = s;
                    remarkstr = str1;
                    tvBeizhuXinxi.setText(handlingModeStr + "," + str1);
                    tvBeizhuXinxi.setTextColor(Color.parseColor("#636363"));
                }
            });
            chooseNoteInformationDialog.show();
        }
    }

    /**
     * 获取输入框的内容
     */
    private String getText(TextView tv) {
        // Trimmed text of any TextView, used for the detailed addresses sent on publish.
        return tv.getText().toString().trim();
    }

    /**
     * Restores the route to its unselected state. Zero coordinates make pushShipInfo ask for both
     * places again.
     */
    private void clearLuxian(){
        etChufaXiangxi.setText("");
        etDaodaxiangxi.setText("");
        stvChufadi.setCenterTextColor(Color.parseColor("#B8B8B8"));
        stvDaodaDidian.setCenterTextColor(Color.parseColor("#B8B8B8"));
        stvChufadi.setCenterString("点击选择");
        stvDaodaDidian.setCenterString("点击选择");


        provinceCodeId = "";
        cityCodeId = "";
        faHuoCounty1 = "";
        chufaLat = 0.0; //出发地纬度
        chufaLon = 0.0; //出发地经度
        daodaprovinceCodeId = ""; //到达省
        daodacityCodeId = "";    //到达市
        daodaCounty1 = "";    //到达 县
        mudiLat = 0.0; //目的地纬度
        mudiLon = 0.0; //目的地经度
    }



    @Override
    protected void onDestroy() {
        // Dismissing the popup here keeps its window from outliving the activity.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Drops a pending clear request so clearLuxian does not touch views after the activity is
        // gone.
        if(handler != null){
            handler.removeMessages(1);
        }
        super.onDestroy();
    }

    // 设置活动主界面
    @Override
    public int getLayoutContentId() {
        // Supplies the layout that the bound views above are looked up in.
        return R.layout.activity_delivery_and_source_of_good;
    }
}
