/*
 * Builds a freight listing and posts it to the add-goods endpoint. The shipper chooses a listing
 * type, load and unload places, a partner outlet with a payment mode, goods details, vehicle
 * needs, handling mode, load time, remarks and an optional photo. Each picker is a bottom
 * PopupWindow that writes its choice into activity fields and a summary TextView. pushShipInfo
 * checks those texts and fields in a fixed order before sending. Address pickers and the
 * frequent-listing screen return through onActivityResult, and the photo passes through token
 * fetch, compression and upload before the handler shows it.
 */
package com.weltedor.freight_owner_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.adapter.RvCarTypeAdapter;
import com.weltedor.freight_owner_android.adapter.RvCompanyAdapter;
import com.weltedor.freight_owner_android.adapter.XinxiSearchAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.DanweiEntity;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.bean.FenleiParentEntity;
import com.weltedor.freight_owner_android.bean.StsTokenEntity;
import com.weltedor.freight_owner_android.bean.TypeEntity;
import com.weltedor.freight_owner_android.bean.ZaiLaiYiDanBean;
import com.weltedor.freight_owner_android.eventbus.TwoYunfeiEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.weltedor.freight_owner_android.utils.ButtonUtils;
import com.weltedor.freight_owner_android.utils.DateUtils;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.LocationUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发货界面
 */
public class FaHuoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgvBackFahuo;//返回
    private TextView tvChangfaYuan;//常发源
    /**
     * Only the listing-type popup's confirm writes this text, and pushShipInfo checks it first.
     * Changing huoyuan alone, which the radio group does on every check, does not satisfy that
     * check.
     */
    private TextView tvLeixingYuan;//货源类型 No. 1
    private TextView tvAdressZhuang;//装货省市区地址 No. 2
    private TextView tvAdressXie;//卸货省市区地址No. 3
    private TextView tvCompanyWangdian;//合作网点 No. 4
    private TextView tvHuowuXinxi;//货物信息 No. 5
    private TextView tvLeixingYongche;//用车类型 No. 6
    private TextView tvZhuangxie;//装卸方式 No. 7
    private CheckBox cbXieyi;//接受协议 No. 9
    private CheckBox cbChangfa;//保存常发 No.10
    private EditText edtAdressStart;//装货详细地址 No. 11
    private EditText edtAdressXie;//卸货详细地址 No. 12
    private TextView tvDistanceFahuo;//大致转卸距离 No. 13
    private RecyclerView rvBeizhu;//备注选项 No. 14
    private Button tvZhidingSiji;//指定司机 No. 15
    private Button tvFabu;//发布 No. 16
    private LinearLayout llLeixingHuo;//货源类型 No. 17
    private TextView tvZhuangTime;//装车时间 No.26
    //发货地
    private String provinceCodeId = "";
    /**
     * These three hold plain-text segments split from the picker's address string or copied from a
     * reloaded listing, not numeric codes. They are joined with no separator into tvAdressZhuang
     * and sent as the from-province, from-city and from-area parameters.
     */
    private String cityCodeId = "";
    private String faHuoCounty1 = "";
    //到达地
    private String daodaprovinceCodeId = "";
    /**
     * These are the unload-side counterparts of the three load fields. They are filled the same
     * way from request 888 or from a reloaded listing, joined into tvAdressXie and sent as the
     * to-province, to-city and to-area parameters.
     */
    private String daodacityCodeId = "";
    private String daodaCounty1 = "";
    //经纬度
    private double chufaLat = 0.0;
    /**
     * The coordinates stay 0.0 until a place is picked or reloaded. pushShipInfo treats a zero
     * latitude as no place chosen, even when the address text is set. The distance line is
     * computed only when all four values are above zero.
     */
    private double chufaLon = 0.0;
    private double mudiLat = 0.0;
    private double mudiLon = 0.0;
    /**
     * These region codes come from the picker's code extra or from a reloaded listing.
     * pushShipInfo refuses to publish while either is empty and sends both as they are.
     */
    private String toCode = "";
    private String fromCode = "";
    //货源类型
    private int huoyuan = 3;// 1众运 2普通货源 3批量货源
    /**
     * This is set to "2" only through the oil option in the outlet popup. Opening that popup,
     * confirming an ordinary listing, tapping an outlet row and reset() all put it back to "1".
     */
    private String pay = "1";//支付方式，1现金，2现金+油
    /**
     * This is the oil share as a percentage string from the outlet popup, such as "20". It is
     * cleared whenever pay returns to "1", so it is non-empty only together with pay "2".
     */
    private String payRate = "";//油付比例
    private TextView tvWangdian;//网点
    private PopupWindow popHuoyuan;
    /**
     * This mirrors cbChangfa through its listener and is sent as orderIsOften, so its value is
     * whatever the box last held.
     */
    private int changfa = 0;//开启常发:1 是否，默认否
    private RecyclerView rvXinxi;//信息
    private PopupWindow popXinxi;
    private TextView tvCancleTitlePop;
    private TextView tvOkTitlePop;
    private EditText edtNameXinxiPop;
    private ImageView imgvCloseXinxiPop;
    private Switch switchDaoduan;
    private TextView tvDao;
    private RecyclerView rvDanweiHuoyuan;
    private TextView tvDanweiHuoyuan;
    private TextView tvDanweiHetong;
    private EditText edtDanjiaHuoyuan;
    private EditText edtDanjiaHetong;
    private EditText edtZlOne;
    private EditText edtZlTwo;
    private TextView tvContentCommit;
    private RelativeLayout rlHuoyuanXinxiPop;
    private PopupWindow popYongche;
    private TextView tvYunfeitwoFahuo;
    private PopupWindow popZHuangxie;
    /**
     * This mirrors cbXieyi. It is the last check in pushShipInfo, so every other field must pass
     * before the agreement toast can appear.
     */
    private int agreexieyi = 0;
    private PopupWindow popupWindow_Time;
    /**
     * The load-time popup fills this and zhaungDate as soon as it opens, because it preselects the
     * first date and slot, so both can hold values even after a cancel. Only confirm writes
     * tvZhuangTime, and that text is what the publish check reads.
     */
    private String zhaungTime = "";
    private String zhaungDate = "";
    private TextView tvShuliang;
    /**
     * This list is cleared every time the outlet popup opens and refilled from the getTypes
     * response. The select flag on each entry is what RvCompanyAdapter reads to mark the chosen
     * row.
     */
    private List<TypeEntity.PlatformListBean> list_wangdian = new ArrayList<>();
    /**
     * This is the name of the highlighted outlet. It is set to the first outlet when the list
     * loads and to the tapped outlet on each row tap. The outlet confirm requires it to be
     * non-empty and prefixes it to the summary text.
     */
    private String comName = "";// 公司名
    /**
     * The default matches the handling popup's own default, so a listing that never opens that
     * popup still sends this value. tvZhuangxie stays empty, however, and blocks publishing until
     * the popup is confirmed.
     */
    private String handlingModeStr = "一装一卸";
    /**
     * This stays 0 until the vehicle popup confirms or a listing is reloaded, and it is sent as a
     * string.
     */
    private int carUseType = 0;//1整 2零
    /**
     * Both lists are replaced wholesale by the lists from getTypes whenever the vehicle popup
     * loads. Adapter positions are mapped back to text through them.
     */
    private List<String> ccList = new ArrayList<>();
    private List<String> cxList = new ArrayList<>();
    private String carType = "";
    private String carLength = "";
    private PopupWindow popupWindow;
    private RvCompanyAdapter rvCompanyAdapter;
    private RvCarTypeAdapter ccAdapter;
    private RvCarTypeAdapter cxAdapter;
    private XinxiSearchAdapter xinxiSearchAdapter;
    /**
     * Search hits for the goods popup. The search action clears the list and dosearch appends to
     * it, and adapter positions index straight into it.
     */
    private List<FenleiParentEntity.DataBean> searchList = new ArrayList<>();
    /**
     * getDanwei clears this list and refills it from the unit dictionary or the two-unit fallback.
     * Unit taps index into it by position.
     */
    private List<String> danweiList = new ArrayList<>();
    private RvCarTypeAdapter danweiAdapter;
    /**
     * This unit label appears in summaries and is sent as shipperGoodsExesUnit. When it is 方, the
     * goods popup stores the quantity in tj; otherwise it stores it in zl.
     */
    private String danwei = "吨";
    private List<String> beizhuList = new ArrayList<>();
    private RvCarTypeAdapter beizhuAdapter;
    /**
     * This holds the quantity text, which may be a range such as "5-10". The goods popup fills
     * exactly one of zl and tj and empties the other.
     */
    private String zl = "";
    private String tj = "";
    private String danjia = "";
    private EditText etMaxagree;
    private LinearLayout llTwoYunfei;
    /**
     * This is 1 when publishing through tvZhidingSiji, in which case a successful publish opens
     * the assign screen. It is 0 for the plain publish button. The success callback reads it, so
     * it must be set before pushShipInfo runs.
     */
    private int orderIsAssign = 0;
    /**
     * pushShipInfo rebuilds this from the remark adapter's selection on every publish, so any
     * value left from an earlier attempt is discarded.
     */
    private String beizhu = "";
    private View lineWangdian;
    private View lineMaxagree;
    private TextView tvMaxagree;
    private EditText etChufaxiangxi;//出发详细地址
    private EditText etDaodaxiangxi;//到达详细地址
    private EditText etPhoneFa;//出发地联系方式
    private EditText etPhoneShou;//收货地联系方式
    private String danjiaHetong = "";
    /**
     * childName and childId are the committed goods name and value that get sent. They change only
     * when the goods popup confirms or a listing is reloaded.
     */
    private String childName = "";//详细信息名称
    private String childId = "";//详细信息ID
    /**
     * This is 0 while the goods popup shows its search view, so cancel closes the popup. It is 1
     * after a search hit is picked, so cancel returns to the search view instead of closing.
     */
    private int back = 0;// 0关闭界面1返回
    /**
     * cName and cId are pending values staged by a search-hit tap. They reach childName and
     * childId only when the goods popup confirms.
     */
    private String cName = "";// 搜索框名称
    private String cId = "";// 搜索框ID
    /**
     * This is "1" while the switch is on, and it is sent as isManyTime.
     */
    private String isManyTime = "0";//1开启倒短多趟
    /**
     * This is the committed spec id that gets sent. specsId below is the pending id from a search
     * hit, copied here on confirm.
     */
    private String shipperGoodsSpecs = "";//规格ID
    private String specsId = "";//规格ID
    /**
     * This is the bracketed spec description appended after the goods name in the summary. It is
     * empty when the chosen entry has no spec.
     */
    private String guige = "";//规格名称
    private ImageView imgvPicFahuo;
    private TextView tvPicFahuo;
    private ImageView imgvDelPic;
    /**
     * This is the local path of the picked image. It is used both as the upload source when
     * compression fails and as the preview source after a successful upload.
     */
    private String paths = "";
    /**
     * This is the storage object key of the uploaded image. An empty value means no picture, and
     * pushShipInfo sends it with a leading slash.
     */
    private String names = "";


    /**
     * Binds the form views and routes every tap to onClick. It registers this activity with
     * EventBus, which must be paired with the unregister in onDestroy. The three toggle listeners
     * keep changfa, agreexieyi and isManyTime in step with their controls, so publishing reads
     * those fields rather than the controls themselves.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);// 注册Eventbus
        imgvBackFahuo = findViewById(R.id.imgv_back_fahuo);
        llLeixingHuo = findViewById(R.id.ll_leixing_huo);
        tvZhidingSiji = findViewById(R.id.tv_zhiding_siji);
        tvFabu = findViewById(R.id.tv_fabu);
        tvChangfaYuan = findViewById(R.id.tv_changfa_yuan);
        tvLeixingYuan = findViewById(R.id.tv_leixing_yuan);
        tvAdressZhuang = findViewById(R.id.tv_adress_zhuang);
        edtAdressStart = findViewById(R.id.edt_adress_start);
        tvAdressXie = findViewById(R.id.tv_adress_xie);
        edtAdressXie = findViewById(R.id.edt_adress_xie);
        etChufaxiangxi = findViewById(R.id.et_chufaxiangxi);
        etDaodaxiangxi = findViewById(R.id.et_daodaxiangxi);
        tvWangdian = findViewById(R.id.tv_wangdian);
        tvCompanyWangdian = findViewById(R.id.tv_company_wangdian);
        lineWangdian = findViewById(R.id.line_wangdian);

        tvHuowuXinxi = findViewById(R.id.tv_huowu_xinxi);
        tvLeixingYongche = findViewById(R.id.tv_leixing_yongche);
        tvZhuangxie = findViewById(R.id.tv_zhuangxie);
        tvZhuangTime = findViewById(R.id.tv_zhuangTime);
        cbXieyi = findViewById(R.id.cb_xieyi);
        cbChangfa = findViewById(R.id.cb_changfa);
        tvDistanceFahuo = findViewById(R.id.tv_distance_fahuo);
        rvBeizhu = findViewById(R.id.rv_beizhu);
        llTwoYunfei = findViewById(R.id.ll_two_yunfei);
        tvYunfeitwoFahuo = findViewById(R.id.tv_yunfeitwo_fahuo);
        lineMaxagree = findViewById(R.id.line_maxagree);
        tvMaxagree = findViewById(R.id.tv_maxagree);
        etMaxagree = findViewById(R.id.et_maxagree);
        etPhoneFa = findViewById(R.id.et_phone_fa);
        etPhoneShou = findViewById(R.id.et_phone_shou);

        switchDaoduan = findViewById(R.id.switch_daoduan);
        tvDao = findViewById(R.id.tv_dao);

        tvPicFahuo = findViewById(R.id.tv_pic_fahuo);
        imgvPicFahuo = findViewById(R.id.imgv_fahuo);
        imgvDelPic = findViewById(R.id.imgv_close_pic);

        // The remark chips lay out four per row. The adapter is attached in initData, after this
        // manager is set.
        rvBeizhu.setLayoutManager(new GridLayoutManager(this, 4));
        imgvBackFahuo.setOnClickListener(this);
        tvChangfaYuan.setOnClickListener(this);
        llLeixingHuo.setOnClickListener(this);
        tvAdressZhuang.setOnClickListener(this);
        tvAdressXie.setOnClickListener(this);
        tvZhidingSiji.setOnClickListener(this);
        tvFabu.setOnClickListener(this);
        tvCompanyWangdian.setOnClickListener(this);
        tvZhuangxie.setOnClickListener(this);
        tvLeixingYongche.setOnClickListener(this);
        tvHuowuXinxi.setOnClickListener(this);
        tvZhuangTime.setOnClickListener(this);
        tvYunfeitwoFahuo.setOnClickListener(this);

        tvPicFahuo.setOnClickListener(this);
        imgvDelPic.setOnClickListener(this);
        cbChangfa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    changfa = 1;
                } else {
                    changfa = 0;
                }
            }
        });

        cbXieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreexieyi = 1;
                } else {
                    agreexieyi = 0;
                }
            }
        });
        // Besides flipping isManyTime, the switch shows a toast and recolours the 是/否 label, so
        // the label always matches the value that will be sent.
        switchDaoduan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isManyTime = "1";
                    ToastUtil.showToast(FaHuoActivity.this, "您已开启倒短多趟");
                    tvDao.setText("是");
                    tvDao.setTextColor(Color.parseColor("#ee9200"));
                } else {
                    isManyTime = "0";
                    ToastUtil.showToast(FaHuoActivity.this, "您已关闭倒短多趟");
                    tvDao.setText("否");
                    tvDao.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    /**
     * Builds the agreement text with a tappable, coloured span and fills the fixed remark chips.
     * When the launching intent carries shipperGoodsId, it also reloads that listing into the
     * form. The default of -1 marks a fresh listing and skips the request.
     */
    @Override
    public void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《在线运输协议》等相关协议");
        // The span range 7 to 15 covers the bracketed agreement title. The seven characters before
        // it occupy indices 0 to 6, and the title with its two brackets occupies indices 7 to 14;
        // the end index is exclusive.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FaHuoActivity.this, PrivateActivity.class);
                intent.putExtra("web_title", "协议详情");
                intent.putExtra("web_url", "http://www.freight.example/agreement/transaction.html");
                startActivity(intent);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ee9200")), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ClickableSpan receives taps only through a LinkMovementMethod. Without it, tapping
        // the title would only toggle the box.
        cbXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        cbXieyi.setText(builder);

        // The order of these entries matters. Remark selections are stored as positions, and
        // pushShipInfo maps them back to text by index into this list.
        beizhuList.clear();
        beizhuList.add("到付");
        beizhuList.add("三不超");
        beizhuList.add("需雨布");
        beizhuList.add("高价急走");
        beizhuList.add("现金支付");
        beizhuList.add("现金+油");
        beizhuList.add("需回单");
        beizhuAdapter = new RvCarTypeAdapter(beizhuList, new ArrayList<>());
        rvBeizhu.setAdapter(beizhuAdapter);
        beizhuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter owns the selection state. pushShipInfo later reads it through
                // getSelPosition, so nothing is copied into a field here.
                beizhuAdapter.upDataSelPosition(position);
            }
        });
        int shipperGoodsId = getIntent().getIntExtra("shipperGoodsId", -1);
        if (shipperGoodsId != -1) {//再来一单，一键补单
            getZaiLaiYiDanData(shipperGoodsId);
        }
    }

    /**
     * Fetches one stored listing by id and copies its addresses, coordinates, codes, goods,
     * vehicle and handling fields into the state fields and summary TextViews. A reloaded form
     * therefore passes pushShipInfo's checks exactly as a hand-filled one would. Listing type,
     * outlet, payment, load time, contacts and remarks are not touched and keep their current
     * values. It is called from initData and after the frequent-listing screen returns.
     */
    private void getZaiLaiYiDanData(int shipperGoodsId) {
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
                    JSONObject object = new JSONObject(response.body());
                    ZaiLaiYiDanBean dataBean = new Gson().fromJson(object.toString(), ZaiLaiYiDanBean.class);
                    if (dataBean.getCode() == 0) {
                        // Appending "" turns the returned values into strings for fromCode and
                        // toCode, which the publish check tests for emptiness.
                        fromCode = dataBean.getFromCode() + "";
                        toCode = dataBean.getToCode() + "";
                        provinceCodeId = dataBean.getShipperGoodsFormProvince();
                        cityCodeId = dataBean.getShipperGoodsFormCity();
                        faHuoCounty1 = dataBean.getShipperGoodsFormArea();
                        chufaLat = dataBean.getShipperGoodsFormLatitude();
                        chufaLon = dataBean.getShipperGoodsFormLongitude();
                        tvAdressZhuang.setText(provinceCodeId + cityCodeId + faHuoCounty1);
                        edtAdressStart.setText(dataBean.getShipperGoodsFormAdderss() + "");


                        daodaprovinceCodeId = dataBean.getShipperGoodsToProvince();
                        daodacityCodeId = dataBean.getShipperGoodsToCity();
                        daodaCounty1 = dataBean.getShipperGoodsToArea();
                        mudiLat = dataBean.getShipperGoodsToLatitude();
                        mudiLon = dataBean.getShipperGoodsToLongitude();
                        tvAdressXie.setText(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
                        edtAdressXie.setText(dataBean.getShipperGoodsToAddress() + "");

                        // The distance is shown only when both places have positive coordinates,
                        // and any error from the calculation leaves the previous text in place.
                        if (mudiLat > 0 && mudiLon > 0 && chufaLon > 0 && chufaLat > 0) {
                            try {
                                double xianlu = LocationUtils.calculateLineDistance(chufaLat, chufaLon, mudiLat, mudiLon);
                                // Rounding xianlu/100 and then dividing by 10 keeps one decimal of
                                // xianlu/1000. For example, 123456 becomes 1234.56, rounds to 1235
                                // and shows as 123.5.
                                double distance = (Math.round(xianlu / 100)) / 10.0;
                                tvDistanceFahuo.setText("总公里约" + distance + "公里");
                            } catch (Exception e) {

                            }
                        }

                        // An empty detail type clears every goods field, danwei included.
                        // tvHuowuXinxi then stays empty, so publishing asks for goods again.
                        childId = dataBean.getShipperGoodsDetailType();
                        if (TextUtils.isEmpty(childId)) {
                            tvHuowuXinxi.setText("");
                            zl = "";
                            tj = "";
                            childName = "";
                            danjia = "";
                            danjiaHetong = "";
                            danwei = "";
                            shipperGoodsSpecs = "";
                            guige = "";
                        } else {
                            shipperGoodsSpecs = dataBean.getDicSpecsId() + "";//规格ID
                            zl = dataBean.getShipperGoodsWeight();
                            tj = dataBean.getShipperGoodsVolume();
                            childName = dataBean.getShipperGoodsDetailTypeName();
                            danjia = "" + dataBean.getShipperGoodsUnitPrice();
                            danjiaHetong = "" + dataBean.getShipperGoodsPrice();
                            danwei = dataBean.getShipperGoodsExesUnit() + "";
                            if (TextUtils.isEmpty(dataBean.getSpecs())) {
                                guige = "";//规格名称
                            } else {
                                // The spec text has the form （规格X，吨公里Y，比重Z）, using the same layout
                                // as a search hit in dosearch, so reloaded and searched goods read
                                // alike.
                                guige = "（规格" + dataBean.getSpecs() + "，吨公里" + dataBean.getPrice() + "，比重" + dataBean.getScale() + "）";
                            }
                            // Volume is shown when weight is empty. This matches the goods popup,
                            // which fills exactly one of the two.
                            if (TextUtils.isEmpty(zl)) {
                                tvHuowuXinxi.setText(childName + guige + "，" + tj + danwei + "，司机单价" + danjia + "元/" + danwei + "，合同单价" + danjiaHetong + "元/" + danwei);
                            } else {
                                tvHuowuXinxi.setText(childName + guige + "，" + zl + danwei + "，司机单价" + danjia + "元/" + danwei + "，合同单价" + danjiaHetong + "元/" + danwei);
                            }
                        }

                        carUseType = dataBean.getShipperGoodsVehicleType();
                        carLength = dataBean.getShipperGoodsNeedCarLength();
                        carType = dataBean.getShipperGoodsNeedCarModel();

                        // Any vehicle type other than 1 is labelled 零担, including 0.
                        tvLeixingYongche.setText((carUseType == 1 ? "整车" : "零担") + "，" + carLength + "，" + carType);

                        handlingModeStr = dataBean.getShipperGoodsHandling();
                        tvZhuangxie.setText(handlingModeStr);

                        // Focus is cleared after the programmatic setText, so neither address
                        // field keeps focus once the reload finishes.
                        edtAdressXie.clearFocus();
                        edtAdressStart.clearFocus();
                    } else {
                        ToastUtil.showToast(FaHuoActivity.this, dataBean.getMessage() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FaHuoActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * This is the outlet id sent with every publish. It stays 0 until the outlet popup loads a
     * list, and it is restored to its earlier value if that popup closes without a confirm.
     */
    private int platformId;

    /**
     * Every tap first hides the keyboard and clears focus from all seven edit fields, so no field
     * keeps focus while a popup or another screen opens. For types 1 and 3, most pickers need the
     * stored bangdingState to be "1". Ordinary listings (type 2) skip that check, while the outlet
     * picker always needs it.
     */
    @Override
    public void onClick(View view) {
        //收起键盘
        HiddenUtils.hidden(this);
        edtAdressXie.clearFocus();
        edtAdressStart.clearFocus();
        etChufaxiangxi.clearFocus();
        etDaodaxiangxi.clearFocus();
        etMaxagree.clearFocus();
        etPhoneShou.clearFocus();
        etPhoneFa.clearFocus();
        switch (view.getId()) {
            case R.id.tv_pic_fahuo:
                // This local popup shadows the popupWindow field and fills the screen. Tapping its
                // root background or the cancel button dismisses it without opening the gallery.
                PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                View popView = getLayoutInflater().inflate(R.layout.pop_fahuo_pic, null);

                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setContentView(popView);

                RelativeLayout root = popView.findViewById(R.id.rl_pic);
                Button btnCancle = popView.findViewById(R.id.bt_cancle_pic);
                Button btnOk = popView.findViewById(R.id.bt_ok_pic);

                popupWindow.setAnimationStyle(R.style.popwindowBottom);
                popupWindow.showAtLocation(tvPicFahuo, Gravity.BOTTOM, 0, 0);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                btnCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 504 is matched in onActivityResult. The selector allows one
                        // image, offers the camera and skips GIFs, and its own compression runs at
                        // quality 50 before the upload path compresses again.
                        PictureSelector.create(FaHuoActivity.this)
                                .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(3)// 每行显示个数
                                .selectionMode(PictureConfig.SINGLE)// 单选PictureConfig.SINGLE 多选PictureConfig.MULTIPLE
                                .previewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .compress(true)// 是否压缩
                                .cropCompressQuality(50)// 压缩后图片的质量，10-100
                                .isGif(false)// 是否显示gif图片
                                .forResult(504);

                        popupWindow.dismiss();
                    }
                });

                break;
            // Only local state is cleared here: the next publish sends an empty shipperGoodsPic.
            // An object already uploaded is left where it is.
            case R.id.imgv_close_pic:
                names = "";
                paths = "";
                imgvDelPic.setVisibility(View.GONE);
                imgvPicFahuo.setVisibility(View.GONE);
                break;
            // The assign screen opens with order "0" and type "4". twoId, twoType and this row's
            // label are filled later, only by eventTwo.
            case R.id.tv_yunfeitwo_fahuo:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "0");
                bundle.putString("type", "4");
                openActivity(AssighDriverActivity.class, bundle);
                break;

            case R.id.imgv_back_fahuo://返回上一界面
                finish();
                break;
            case R.id.tv_changfa_yuan://常发源
                // Request 555 pairs with result code 111 in onActivityResult, which reloads the
                // chosen listing through getZaiLaiYiDanData.
                startActivityForResult(new Intent(this, ChangfaActivity.class), 555);
                break;
            case R.id.ll_leixing_huo://货源类型
                if (!ButtonUtils.isFastDoubleClick(R.id.ll_leixing_huo)) {
                    showHuoyuanPop();
                }
                break;
            case R.id.tv_zhiding_siji:
                // orderIsAssign is set before pushShipInfo runs because the success callback reads
                // it to decide whether to open the assign screen. This path has no binding check
                // of its own.
                orderIsAssign = 1;
                pushShipInfo();
                break;
            case R.id.tv_fabu:
                // For types 3 and 1, publishing needs the binding flag. Type 2 publishes directly;
                // both paths clear orderIsAssign first.
                if (3 == huoyuan || 1 == huoyuan) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        orderIsAssign = 0;
                        pushShipInfo();//发布
                    }
                } else {
                    orderIsAssign = 0;
                    pushShipInfo();//发布
                }
                break;
            case R.id.tv_adress_zhuang://装货地
                if (1 == huoyuan || 3 == huoyuan) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        // Request 666 is the load place and 888 below is the unload place. Both
                        // come back with result code 222 and are split into segments in
                        // onActivityResult.
                        startActivityForResult(new Intent(this, SelectAddressActivity.class), 666);
                    }
                } else {
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 666);
                }
                break;
            case R.id.tv_adress_xie://卸货地
                if (1 == huoyuan || 3 == huoyuan) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        startActivityForResult(new Intent(this, SelectAddressActivity.class), 888);
                    }
                } else {
                    startActivityForResult(new Intent(this, SelectAddressActivity.class), 888);
                }
                break;
            case R.id.tv_company_wangdian://合作网点
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_company_wangdian)) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        showWangdianPop();//显示网点列表
                    }
                }
                break;
            case R.id.tv_huowu_xinxi://货物信息

                if (!ButtonUtils.isFastDoubleClick(R.id.tv_huowu_xinxi)) {
                    if (1 == huoyuan || 3 == huoyuan) {
                        if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                            ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                        } else {
                            showXinxi();//显示货物信息界面
                        }
                    } else {
                        showXinxi();//显示货物信息界面
                    }
                }
                break;
            case R.id.tv_leixing_yongche://用车类型
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_leixing_yongche)) {
                    if (1 == huoyuan || 3 == huoyuan) {
                        if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                            ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                        } else {
                            showYongche();//显示用车类型界面
                        }
                    } else {
                        showYongche();//显示用车类型界面
                    }
                }
                break;
            case R.id.tv_zhuangxie://装卸方式
                if (1 == huoyuan || 3 == huoyuan) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        showZhuangxie();//显示装卸方式界面
                    }
                } else {
                    showZhuangxie();//显示装卸方式界面
                }
                break;
            case R.id.tv_zhuangTime://装车时间
                if (1 == huoyuan || 3 == huoyuan) {
                    if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
                        ToastUtil.showToast(this, "没有绑定公司,不能发众运、批量货源");
                    } else {
                        showZhuangTime();//显示装车时间
                    }
                } else {
                    showZhuangTime();//显示装车时间
                }
                break;
        }
    }


    //发布
    private void pushShipInfo() {
        // Checks the form in a fixed order and stops at the first problem with a toast. It then
        // builds the full parameter set from fields and trimmed inputs and posts it. Summary
        // TextViews stand in for the popups: each check reads the text a popup writes on confirm,
        // while the values sent come from the fields set alongside that text.
        if (TextUtils.isEmpty(tvLeixingYuan.getText().toString())) {
            ToastUtil.showToast(this, "请选择货源类型");
        } else {
            // A zero latitude counts as no place even when the address text is present, for
            // example after a reset that kept the text but not the coordinates.
            if (chufaLat == 0 || TextUtils.isEmpty(tvAdressZhuang.getText().toString())) {
                ToastUtil.showToast(this, "请选择发货地");
            } else if (TextUtils.isEmpty(fromCode)) {
                ToastUtil.showToast(this, "发货地行政区码为空，请重新选择发货地");
            } else if (TextUtils.isEmpty(edtAdressStart.getText().toString().trim())) {
                ToastUtil.showToast(this, "发货详细地址不能为空");
            } else if (mudiLat == 0 || TextUtils.isEmpty(tvAdressXie.getText().toString())) {
                ToastUtil.showToast(this, "请选择收货地");
            } else if (TextUtils.isEmpty(toCode)) {
                ToastUtil.showToast(this, "收货地行政区码为空，请重新选择收货地");
            } else if (TextUtils.isEmpty(edtAdressXie.getText().toString().trim())) {
                ToastUtil.showToast(this, "收货详细地址不能为空");
            } else if (TextUtils.isEmpty(etChufaxiangxi.getText().toString().trim())) {
                ToastUtil.showToast(this, "发货公司不能为空");
            } else if (etPhoneFa.getText().toString().trim().length() > 11 || etPhoneFa.getText().toString().trim().length() < 5) {
                ToastUtil.showToast(this, "发货公司座机或手机号格式不对");
            } else if (TextUtils.isEmpty(etDaodaxiangxi.getText().toString().trim())) {
                ToastUtil.showToast(this, "收货公司不能为空");
            } else if (etPhoneShou.getText().toString().trim().length() > 11 || etPhoneShou.getText().toString().trim().length() < 5) {
                ToastUtil.showToast(this, "收货公司座机或手机号格式不对");
            } else if (etPhoneFa.getText().toString().trim().equals(etPhoneShou.getText().toString().trim())) {
                ToastUtil.showToast(this, "发收公司联系方式不能相同");
            } else if ((TextUtils.isEmpty(tvCompanyWangdian.getText().toString())) && huoyuan != 2) {
                ToastUtil.showToast(this, "请选择合作网点");
            } else if (TextUtils.isEmpty(tvHuowuXinxi.getText().toString())) {
                ToastUtil.showToast(this, "请选择货物信息");
            } else if (TextUtils.isEmpty(tvLeixingYongche.getText().toString().trim())) {
                ToastUtil.showToast(this, "请选择用车类型");
            } else if (TextUtils.isEmpty(tvZhuangxie.getText().toString())) {
                ToastUtil.showToast(this, "请选择装卸方式");
            } else if (TextUtils.isEmpty(tvZhuangTime.getText().toString())) {
                ToastUtil.showToast(this, "请选择装车时间");
            } else if (agreexieyi != 1) {
                ToastUtil.showToast(this, "请勾选在线运输协议");
            } else {//获取值发布
                HttpParams params = new HttpParams();
                params.put("shipperId", RxSPTool.getString(this, "shipperid"));
                params.put("shipperCompanyId", RxSPTool.getString(this, "companyId"));
                params.put("shipperGoodsFormProvince", provinceCodeId);
                params.put("shipperGoodsFormCity", cityCodeId);
                params.put("shipperGoodsFormArea", faHuoCounty1);
                params.put("shipperGoodsFormLongitude", chufaLon);
                params.put("shipperGoodsFormLatitude", chufaLat);
                // maxAgree is sent only for batch listings, and a blank entry becomes "0".
                if (3 == huoyuan) {
                    if (TextUtils.isEmpty(etMaxagree.getText().toString().trim())) {
                        params.put("maxAgree", "0");
                    } else {
                        params.put("maxAgree", "" + etMaxagree.getText().toString().trim());
                    }
                }
                params.put("shipperGoodsFormAdderss", edtAdressStart.getText().toString().trim());
                params.put("shipperGoodsToProvince", daodaprovinceCodeId);
                params.put("shipperGoodsToCity", daodacityCodeId);
                params.put("shipperGoodsToArea", daodaCounty1);
                params.put("shipperGoodsToLongitude", mudiLon);
                params.put("shipperGoodsToLatitude", mudiLat);
                params.put("shipperGoodsToAddress", edtAdressXie.getText().toString().trim());
                params.put("shipperGoodsDetailTypeName", childName);
                params.put("shipperGoodsDetailType", childId);
                params.put("shipperGoodsSpecs", shipperGoodsSpecs);

                params.put("shipperGoodsWeight", zl);
                params.put("shipperGoodsVolume", tj);
                params.put("shipperGoodsUnitPrice", danjia);
                params.put("shipperGoodsPrice", danjiaHetong);
                params.put("shipperGoodsExesUnit", danwei);
                // The listing type and vehicle type go as strings. orderIsAssign and platformId
                // below go as ints.
                params.put("shipperGoodsTransportType", huoyuan + "");
                params.put("shipperGoodsVehicleType", carUseType + "");
                params.put("shipperGoodsNeedCarLength", carLength);
                params.put("shipperGoodsNeedCarModel", carType);

                params.put("shipperGoodsHandling", handlingModeStr);
                // The payment type is always 到付. The cash or oil choice travels separately as
                // payType and oilRate.
                params.put("shipperGoodsPaymentType", "到付");

                // goodsPayType is the stored isTwo value. twoId and twoType come only from
                // eventTwo and stay empty if no event has arrived.
                params.put("goodsPayType", RxSPTool.getString(this, "isTwo"));
                params.put("goodsProxyCaptainId", twoId);
                params.put("goodsInfoProxyType", twoType);

                // The key gains a leading slash, so "shipperGoods/…jpg" is sent as
                // "/shipperGoods/…jpg". An empty names value means no picture.
                if (TextUtils.isEmpty(names)) {
                    params.put("shipperGoodsPic", "");
                } else {
                    params.put("shipperGoodsPic", "/" + names);
                }

                // The selected positions are joined into text and the trailing comma is dropped.
                // For example, positions "0" and "2" give 到付,需雨布, and no selection gives an empty
                // string.
                beizhu = "";
                if (beizhuAdapter != null) {
                    for (String s : beizhuAdapter.getSelPosition()) {
                        beizhu = beizhu + beizhuList.get(Integer.parseInt(s)) + ",";
                    }
                }

                if (beizhu.endsWith(",")) {
                    beizhu = beizhu.substring(0, beizhu.length() - 1);
                }

                params.put("shipperGoodsRemark", beizhu);
                // Date and time are sent from zhaungDate and zhaungTime, not from the combined
                // tvZhuangTime text.
                params.put("orderLoadDate", zhaungDate);
                params.put("orderLoadTime", zhaungTime);
                params.put("orderIsAssign", orderIsAssign);
                params.put("orderIsOften", "" + changfa);
                // The bond is always sent as "0".
                params.put("shipperGoodsBond", "0");
                params.put("platformId", platformId);
                params.put("payType", pay);
                params.put("oilRate", payRate);

                params.put("shipperGoodsFormPeople", etChufaxiangxi.getText().toString().trim());
                params.put("shipperGoodsToPeople", etDaodaxiangxi.getText().toString().trim());
                params.put("isManyTime", isManyTime);
                params.put("fromCode", fromCode);
                params.put("toCode", toCode);

                params.put("shipperGoodsFormPeoplePhone", etPhoneFa.getText().toString().trim());
                params.put("shipperGoodsToPeoplePhone", etPhoneShou.getText().toString().trim());

                OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/addGoods", this, params, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Code 0 means the listing was created. Any other code shows the
                            // server message and leaves the form as it is, so it can be corrected
                            // and sent again.
                            if (object.getInt("code") == 0) {
                                // The assign path passes the new orderId. For batch listings it
                                // uses type "1" and adds an OrderListBean with the addresses,
                                // coordinates and pay type; for other listings it uses type "2"
                                // and sends no bean.
                                if (orderIsAssign == 1) {
                                    String orderId = object.getString("orderId");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", orderId + "");
                                    if (3 == huoyuan) {//批货
                                        bundle.putString("type", "1");
                                        FahuoEntity.OrderListBean dataBean = new FahuoEntity.OrderListBean();
                                        //选择地
                                        dataBean.setShipperGoodsFormProvince(provinceCodeId);
                                        dataBean.setShipperGoodsFormCity(cityCodeId);
                                        dataBean.setShipperGoodsFormArea(faHuoCounty1);
                                        dataBean.setShipperGoodsToProvince(daodaprovinceCodeId);
                                        dataBean.setShipperGoodsToCity(daodacityCodeId);
                                        dataBean.setShipperGoodsToArea(daodaCounty1);
                                        dataBean.setShipperGoodsFormAdderss(edtAdressStart.getText().toString().trim());
                                        dataBean.setShipperGoodsToAddress(edtAdressXie.getText().toString().trim());
                                        // If orderId is not an integer, the catch skips the
                                        // coordinates and pay type, but the bean is still attached
                                        // with the address fields already set.
                                        try {
                                            dataBean.setShipperGoodsId(Integer.parseInt(orderId));
                                            dataBean.setShipperGoodsFormLatitude(chufaLat);
                                            dataBean.setShipperGoodsFormLongitude(chufaLon);
                                            dataBean.setShipperGoodsToLatitude(mudiLat);
                                            dataBean.setShipperGoodsToLongitude(mudiLon);

                                            // goodsPayType is 2 only when the stored isTwo equals
                                            // "2"; any other value gives 1.
                                            if ("2".equals(RxSPTool.getString(FaHuoActivity.this, "isTwo"))) {
                                                dataBean.setGoodsPayType(2);
                                            } else {
                                                dataBean.setGoodsPayType(1);
                                            }
                                        } catch (Exception e) {

                                        }
                                        bundle.putSerializable("cheDan", dataBean);
                                    } else {//普货
                                        bundle.putString("type", "2");
                                    }
                                    openActivity(AssighDriverActivity.class, bundle);
                                } else {
                                    ToastUtil.showToast(FaHuoActivity.this, object.getString("message") + "");
                                }
                                // The form closes after every successful publish, whether or not
                                // the assign screen was opened.
                                finish();
                            } else {
                                ToastUtil.showToast(FaHuoActivity.this, object.getString("message") + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(FaHuoActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * 编辑货物信息
     */
    private void showXinxi() {
        // Builds a fresh goods popup on each call. It has two views: a name search
        // (edtNameXinxiPop with rvXinxi) and a detail form (rlHuoyuanXinxiPop) for the quantity
        // range, unit and two prices. back records which view is showing. The committed goods
        // fields change only when confirm passes its checks, so cancelling leaves the earlier
        // goods untouched.
        back = 0;
        // The popup is two thirds of MyApplication.height tall; a value of 1920 gives 1280.
        int popHeight = (int) (MyApplication.height * 2 / 3.0f);
        popXinxi = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, popHeight);
        popXinxi.setFocusable(true);
        popXinxi.setOutsideTouchable(true);
        popXinxi.setTouchable(true);
        popXinxi.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View view = getLayoutInflater().inflate(R.layout.pop_xinxi, null);
        popXinxi.setContentView(view);
        tvCancleTitlePop = view.findViewById(R.id.tv_cancle_title_pop);
        TextView tvNameTitlePop = view.findViewById(R.id.tv_name_title_pop);
        tvOkTitlePop = view.findViewById(R.id.tv_ok_title_pop);
        edtNameXinxiPop = view.findViewById(R.id.edt_name_xinxi_pop);
        imgvCloseXinxiPop = view.findViewById(R.id.imgv_close_xinxi_pop);
        rvXinxi = view.findViewById(R.id.rv_xinxi);
        rlHuoyuanXinxiPop = view.findViewById(R.id.rl_huoyuan_xinxi_pop);
        TextView tvGenghuanName = view.findViewById(R.id.tv_genghuan_name);
        tvContentCommit = view.findViewById(R.id.tv_content_commit);
        edtZlOne = view.findViewById(R.id.edt_zl_one);
        edtZlTwo = view.findViewById(R.id.edt_zl_two);
        edtDanjiaHuoyuan = view.findViewById(R.id.edt_danjia_huoyuan);
        edtDanjiaHetong = view.findViewById(R.id.edt_danjia_hetong);
        tvDanweiHetong = view.findViewById(R.id.tv_danwei_hetong);
        tvDanweiHuoyuan = view.findViewById(R.id.tv_danwei_huoyuan);
        rvDanweiHuoyuan = view.findViewById(R.id.rv_danwei_huoyuan);
        tvShuliang = view.findViewById(R.id.tv_zl);

        tvNameTitlePop.setText("货物信息");
        edtNameXinxiPop.setVisibility(View.VISIBLE);
        // The confirm button stays hidden until a search hit is picked, so confirm can never run
        // without a staged cName.
        tvOkTitlePop.setVisibility(View.INVISIBLE);
        imgvCloseXinxiPop.setVisibility(View.GONE);
        rvXinxi.setVisibility(View.GONE);
        rlHuoyuanXinxiPop.setVisibility(View.GONE);

        // This button returns to the search view with the list visible again. The staged cName,
        // cId and specsId remain until another hit is picked.
        tvGenghuanName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtZlTwo);
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtZlOne);
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtDanjiaHuoyuan);
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtDanjiaHetong);
                back = 0;
                rlHuoyuanXinxiPop.setVisibility(View.GONE);
                edtNameXinxiPop.setVisibility(View.VISIBLE);
                tvOkTitlePop.setVisibility(View.INVISIBLE);
                imgvCloseXinxiPop.setVisibility(View.GONE);
                rvXinxi.setVisibility(View.VISIBLE);
            }
        });

        // A leading zero is dropped whenever more characters follow. Editing the Editable inside
        // afterTextChanged fires the watcher again, so "007" becomes "07" and then "7", while a
        // lone "0" is kept.
        edtZlOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        s.replace(0, 1, "");
                    }
                }
            }
        });
        edtZlTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        s.replace(0, 1, "");
                    }
                }
            }
        });


        tvOkTitlePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one bound of the quantity range is required; either one alone is
                // accepted as a single value.
                String zl1 = edtZlOne.getText().toString().trim();
                String zl2 = edtZlTwo.getText().toString().trim();
                if (TextUtils.isEmpty(zl1) && TextUtils.isEmpty(zl2)) {
                    ToastUtil.showToast(FaHuoActivity.this, "请输入数量");
                } else if (TextUtils.isEmpty(edtDanjiaHuoyuan.getText().toString().trim())) {
                    ToastUtil.showToast(FaHuoActivity.this, "请输入司机单价");
                } else if (TextUtils.isEmpty(edtDanjiaHetong.getText().toString().trim())) {
                    ToastUtil.showToast(FaHuoActivity.this, "请输入合同单价");
                } else {


                    danjia = edtDanjiaHuoyuan.getText().toString().trim();
                    danjiaHetong = edtDanjiaHetong.getText().toString().trim();

                    String zhongliang = "";

                    // With both bounds set, the smaller one comes first. For example, 10 and 5
                    // give "5-10", and equal bounds give "5-5".
                    if (TextUtils.isEmpty(zl1)) {
                        zhongliang = zl2;
                    } else {
                        if (TextUtils.isEmpty(zl2)) {
                            zhongliang = zl1;
                        } else {
                            if (Double.parseDouble(zl1) > Double.parseDouble(zl2)) {
                                zhongliang = zl2 + "-" + zl1;
                            } else {
                                zhongliang = zl1 + "-" + zl2;
                            }
                        }
                    }
                    // Only the unit 方 stores the quantity as volume. Every other unit, 吨 included,
                    // stores it as weight and clears the other field.
                    if ("方".equals(danwei)) {
                        tj = zhongliang;
                        zl = "";
                    } else {
                        zl = zhongliang;
                        tj = "";
                    }

                    // This is the point where the pending search choice becomes the committed
                    // goods that pushShipInfo sends.
                    childName = cName;
                    childId = cId;
                    shipperGoodsSpecs = specsId;
                    // Both price labels are always set together in getDanwei, so reading
                    // tvDanweiHuoyuan for the contract price gives the same 元/unit suffix.
                    tvHuowuXinxi.setText(childName + guige + "，" + zhongliang + danwei + "，司机单价" + danjia + tvDanweiHuoyuan.getText().toString() + "，合同单价" + danjiaHetong + tvDanweiHuoyuan.getText().toString());
                    //关闭popwindow
                    popXinxi.dismiss();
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

            // Keeps the contract price to at most six integer digits and six decimals. Each edit
            // re-fires this watcher until the text settles.
            @Override
            public void afterTextChanged(Editable tt) {
                try {
                    //去掉开头多余的0，"0."除外
                    if (tt.toString().startsWith("0") && tt.toString().length() > 1) {
                        // A leading zero is dropped only when the point is not right after it.
                        // "05" becomes "5", while "0.5" stays as it is.
                        if (tt.toString().indexOf(".") != 1) {
                            tt.replace(0, 1, "");
                        }
                    }
                    //第一个输入的字符不能为小数点
                    if (tt.toString().startsWith(".")) {
                        tt.insert(0, "0");
                    }
                    if (tt.toString().contains(".")) {
                        int index = tt.toString().indexOf(".");
                        //小数点后最多保留六位
                        if (tt.toString().length() - index - 1 > 6) {
                            tt.delete(index + 7, index + 8);
                        }

                    } else {
                        // Without a point, a seventh digit is removed, so "1234567" becomes
                        // "123456".
                        if (tt.toString().length() > 6) {
                            tt.delete(6, 7);
                        }
                    }
                } catch (Exception e) {

                }


            }
        });

        // The driver-price field follows the same rules as the contract-price field: zero
        // stripping, a leading zero before a point, and six digits on each side of the point.
        edtDanjiaHuoyuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable tt) {
                try {
                    //去掉开头多余的0，"0."除外
                    if (tt.toString().startsWith("0") && tt.toString().length() > 1) {
                        if (tt.toString().indexOf(".") != 1) {
                            tt.replace(0, 1, "");
                        }
                    }
                    //第一个输入的字符不能为小数点
                    if (tt.toString().startsWith(".")) {
                        tt.insert(0, "0");
                    }
                    if (tt.toString().contains(".")) {
                        int index = tt.toString().indexOf(".");
                        //小数点后最多保留六位
                        if (tt.toString().length() - index - 1 > 6) {
                            tt.delete(index + 7, index + 8);
                        }

                    } else {
                        if (tt.toString().length() > 6) {
                            tt.delete(6, 7);
                        }
                    }
                } catch (Exception e) {

                }


            }
        });

        rvDanweiHuoyuan.setLayoutManager(new GridLayoutManager(this, 4));
        // The unit list is reloaded every time the popup opens. Its first entry is reselected,
        // which replaces any unit chosen earlier.
        getDanwei();//获取列表展示

        rvXinxi.setLayoutManager(new LinearLayoutManager(this));


        // With back at 0 this closes the popup. Otherwise it hides the keyboards and returns to
        // the search view, keeping the staged choice.
        tvCancleTitlePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (back == 0) {
                    popXinxi.dismiss();
                } else {
                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtDanjiaHetong);
                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtDanjiaHuoyuan);
                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtZlOne);
                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtZlTwo);
                    edtNameXinxiPop.setVisibility(View.VISIBLE);
                    tvOkTitlePop.setVisibility(View.INVISIBLE);
                    imgvCloseXinxiPop.setVisibility(View.GONE);
                    rvXinxi.setVisibility(View.VISIBLE);
                    rlHuoyuanXinxiPop.setVisibility(View.GONE);
                    back = 0;
                }
            }
        });
        // The close icon clears the search text and hides the result list, but searchList keeps
        // its items until the next search.
        imgvCloseXinxiPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtNameXinxiPop);
                edtNameXinxiPop.setText("");
                edtNameXinxiPop.clearFocus();
                imgvCloseXinxiPop.setVisibility(View.GONE);
                rvXinxi.setVisibility(View.GONE);
            }
        });
        edtNameXinxiPop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the search box has text.
                if (s.length() > 0) {
                    imgvCloseXinxiPop.setVisibility(View.VISIBLE);
                } else {
                    imgvCloseXinxiPop.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtNameXinxiPop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // searchList is cleared before dosearch runs because dosearch only appends. Other
                // editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchList.clear();
                    //收起键盘
                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtNameXinxiPop);
                    rvXinxi.setVisibility(View.VISIBLE);
                    String dicName = edtNameXinxiPop.getText().toString().trim();
                    dosearch(dicName);
                    return true;
                }
                return false;
            }
        });
        // Every way of closing the popup restores full window opacity, matching the dimming
        // applied just before it is shown.
        popXinxi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        // The window is dimmed to 0.4 before the popup appears and brought back to 1 by the
        // dismiss listener.
        bgAlpha(0.4f);
        popXinxi.setAnimationStyle(R.style.popwindowBottom);
        popXinxi.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Queries goods entries whose name matches dicName, appends them to searchList and installs a
     * new XinxiSearchAdapter. The caller must clear the list first. An empty result shows a toast
     * and an empty list, and network errors are ignored without feedback. Picking a hit stages its
     * name, value and spec id, sets back to 1 and switches the popup to the detail form.
     */
    private void dosearch(String dicName) {
        HttpParams params = new HttpParams();
        params.put("dicName", dicName);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tDicSpecs/getDicByName", this, params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        FenleiParentEntity carTypeEntity = new Gson().fromJson(object.toString(), FenleiParentEntity.class);
                        if (carTypeEntity.getData() != null) {
                            if (carTypeEntity.getData().size() == 0) {
                                ToastUtil.showToast(FaHuoActivity.this, "抱歉，未搜到该货物，您可联系客服添加该货物。");
                            } else {
                                for (int i = 0; i < carTypeEntity.getData().size(); i++) {
                                    searchList.add(carTypeEntity.getData().get(i));
                                }
                            }
                            xinxiSearchAdapter = new XinxiSearchAdapter(searchList);
                            rvXinxi.setAdapter(xinxiSearchAdapter);
                            xinxiSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    HiddenUtils.hideOneInputMethod(FaHuoActivity.this, edtNameXinxiPop);
                                    back = 1;
                                    tvContentCommit.setText(searchList.get(position).getDicName());
                                    cName = searchList.get(position).getDicName();
                                    cId = searchList.get(position).getDicValue();
                                    specsId = searchList.get(position).getDicSpecsId() + "";//规格ID
                                    if (TextUtils.isEmpty(searchList.get(position).getSpecs())) {
                                        guige = "";//规格名称
                                    } else {
                                        // The spec text uses the same （规格…，吨公里…，比重…） format that
                                        // getZaiLaiYiDanData builds, so both paths produce
                                        // matching summaries.
                                        guige = "（规格" + searchList.get(position).getSpecs() + "，吨公里" + searchList.get(position).getPrice() + "，比重" + searchList.get(position).getScale() + "）";
                                    }
                                    tvOkTitlePop.setVisibility(View.VISIBLE);
                                    // The cancel label becomes 返回 here, matching the
                                    // back-to-search behaviour that back set to 1 gives it.
                                    tvCancleTitlePop.setText("返回");
                                    rvXinxi.setVisibility(View.GONE);
                                    imgvCloseXinxiPop.setVisibility(View.GONE);
                                    edtNameXinxiPop.setVisibility(View.GONE);
                                    rlHuoyuanXinxiPop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(FaHuoActivity.this, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads unit names for the goods popup; if the response has no list, it falls back to 吨 and 方.
     * The first unit is preselected and written to danwei and all three labels. A unit tap updates
     * the same four places and the adapter highlight. A non-zero response code leaves the list
     * empty, and errors are ignored.
     */
    private void getDanwei() {
        danweiList.clear();
        HttpParams params = new HttpParams();
        params.put("dicName", "exesunit");
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/getDic", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        DanweiEntity danweiEntity = new Gson().fromJson(object.toString(), DanweiEntity.class);
                        if (danweiEntity.getTDicList() != null) {
                            for (int i = 0; i < danweiEntity.getTDicList().size(); i++) {
                                danweiList.add(danweiEntity.getTDicList().get(i).getDicName());
                            }
                        } else {
                            danweiList.add("吨");
                            danweiList.add("方");
                        }
                        // Index 0 is always the preselected unit, so danwei resets each time the
                        // popup opens, even if the previous listing used a different unit.
                        danwei = danweiList.get(0);
                        tvDanweiHuoyuan.setText("元/" + danwei);
                        tvDanweiHetong.setText("元/" + danwei);
                        tvShuliang.setText("数量(" + danwei + ")");
                        danweiAdapter = new RvCarTypeAdapter(danweiList, new ArrayList<>());

                        rvDanweiHuoyuan.setAdapter(danweiAdapter);
                        danweiAdapter.upDataSelPosition1(0);
                        danweiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                danwei = danweiList.get(position);
                                tvDanweiHuoyuan.setText("元/" + danwei);
                                tvDanweiHetong.setText("元/" + danwei);
                                tvShuliang.setText("数量(" + danwei + ")");
                                danweiAdapter.upDataSelPosition1(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 用车类型
     */
    private void showYongche() {
        // Builds the vehicle popup: a whole-or-part radio group, a length grid with an optional
        // free-text length, and a vehicle-type grid loaded from getTypes. useType is a one-element
        // array so the anonymous listeners can change it, with -1 meaning not picked. Confirm
        // joins the selections and writes carLength, carType, carUseType and the summary only
        // after all checks pass.
        final int[] useType = {-1};
        popYongche = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popYongche.setFocusable(true);
        popYongche.setOutsideTouchable(true);
        popYongche.setTouchable(true);
        popYongche.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View view = getLayoutInflater().inflate(R.layout.pop_yongche, null);
        popYongche.setContentView(view);

        TextView tv_cancle_title_pop = view.findViewById(R.id.tv_cancle_title_pop);
        TextView tv_name_title_pop = view.findViewById(R.id.tv_name_title_pop);
        TextView tv_ok_title_pop = view.findViewById(R.id.tv_ok_title_pop);
        RadioGroup rg_leixing = view.findViewById(R.id.rg_leixing);
        RecyclerView rvChang = view.findViewById(R.id.rv_chang);
        EditText etChangOther = view.findViewById(R.id.et_chang_other);
        RecyclerView rvXing = view.findViewById(R.id.rv_xing);
        tv_name_title_pop.setText("用车类型");
        // The lists are emptied before the request, so the grids show only what the latest
        // response returns.
        cxList.clear();
        ccList.clear();

        tv_cancle_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, etChangOther);
                etChangOther.clearFocus();
                popYongche.dismiss();
            }
        });

        popYongche.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        // Any checked button other than rb_zheng counts as type 2.
        rg_leixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //收起键盘
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, etChangOther);
                etChangOther.clearFocus();
                if (checkedId == R.id.rb_zheng) {
                    useType[0] = 1;
                } else {
                    useType[0] = 2;
                }
            }
        });


        // This is the same getTypes request the outlet popup uses; only the length and
        // vehicle-type lists are read from it here.
        HttpParams params = new HttpParams();
        params.put("companyId", RxSPTool.getString(this, "companyId"));
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/dic/getTypes", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String dataJson = response.body();
                    JSONObject object = new JSONObject(dataJson);
                    if (object.getInt("code") == 0) {
                        TypeEntity typeEntity = new Gson().fromJson(object.toString(), TypeEntity.class);
                        if (typeEntity.getCarLengthList() != null) {
                            ccList = typeEntity.getCarLengthList();
                        }
                        if (typeEntity.getCarTypeList() != null) {
                            cxList = typeEntity.getCarTypeList();
                        }
                        rvChang.setLayoutManager(new GridLayoutManager(FaHuoActivity.this, 4));
                        ccAdapter = new RvCarTypeAdapter(ccList, new ArrayList<>());
                        rvChang.setAdapter(ccAdapter);
                        ccAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //收起键盘
                                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, etChangOther);
                                etChangOther.clearFocus();
                                ccAdapter.upDataSelPosition(position);
                                // The free-text box's visibility is set once per selected entry in
                                // the order getSelPosition returns them, so the last entry
                                // decides. It shows only if that entry contains 其他.
                                for (String s : ccAdapter.getSelPosition()) {
                                    if (ccList.get(Integer.parseInt(s)).contains("其他")) {//若含有其他，展示EditText
                                        etChangOther.setVisibility(View.VISIBLE);
                                    } else {
                                        etChangOther.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        rvXing.setLayoutManager(new GridLayoutManager(FaHuoActivity.this, 4));
                        cxAdapter = new RvCarTypeAdapter(cxList, new ArrayList<>());
                        rvXing.setAdapter(cxAdapter);
                        cxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                //收起键盘
                                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, etChangOther);
                                etChangOther.clearFocus();
                                cxAdapter.upDataSelPosition(position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FaHuoActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });

        tv_ok_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起键盘
                HiddenUtils.hideOneInputMethod(FaHuoActivity.this, etChangOther);
                etChangOther.clearFocus();
                try {
                    List<String> ccPosition = ccAdapter.getSelPosition();
                    List<String> cxPosition = cxAdapter.getSelPosition();
                    // The checks run in this order: type, length, free-text length when the box is
                    // shown, then vehicle type.
                    if (useType[0] == -1) {
                        ToastUtil.showToast(FaHuoActivity.this, "请选择用车类型");
                    } else if (ccPosition.size() == 0) {
                        ToastUtil.showToast(FaHuoActivity.this, "请选择车长");
                    } else if (etChangOther.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etChangOther.getText().toString().trim())) {
                        ToastUtil.showToast(FaHuoActivity.this, "请输入其他车长");
                    } else if (cxPosition.size() == 0) {
                        ToastUtil.showToast(FaHuoActivity.this, "请选择车型");
                    } else {
                        carLength = "";
                        carType = "";
                        try {
                            // Selected positions are mapped back to text and comma-joined. For
                            // example, positions "0" and "2" become the first and third names with
                            // a trailing comma, which is trimmed below.
                            for (String s : cxPosition) {
                                carType += cxList.get(Integer.parseInt(s)) + ",";
                            }
                            for (String s : ccPosition) {
                                carLength += ccList.get(Integer.parseInt(s)) + ",";
                            }
                        } catch (Exception e) {

                        }

                        // When the free-text box is showing, its text replaces all the chosen
                        // lengths instead of being added to them.
                        if (etChangOther.getVisibility() == View.VISIBLE) {
                            carLength = etChangOther.getText().toString().trim() + ",";
                        }
                        if (carLength.endsWith(",")) {
                            carLength = carLength.substring(0, carLength.length() - 1);
                        }
                        if (carType.endsWith(",")) {
                            carType = carType.substring(0, carType.length() - 1);
                        }
                        // The choice is committed only here, so cancelling leaves the previous
                        // vehicle summary and fields as they were.
                        carUseType = useType[0];
                        if (1 == carUseType) {
                            tvLeixingYongche.setText("整车，" + carLength + "，" + carType);
                        } else if (2 == carUseType) {
                            tvLeixingYongche.setText("零担，" + carLength + "，" + carType);
                        }
                        popYongche.dismiss();
                    }
                } catch (Exception e) {
                    popYongche.dismiss();
                }

            }
        });
        bgAlpha(0.4f);
        popYongche.setAnimationStyle(R.style.popwindowBottom);
        popYongche.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 装卸方式
     */
    private void showZhuangxie() {
        // Builds the handling-mode popup. The checked radio button's text is staged in mode[0] and
        // written to handlingModeStr and tvZhuangxie only on confirm. Confirming without touching
        // the group commits 一装一卸.
        popZHuangxie = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popZHuangxie.setFocusable(true);
        popZHuangxie.setOutsideTouchable(true);
        popZHuangxie.setTouchable(true);
        popZHuangxie.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View view = getLayoutInflater().inflate(R.layout.pop_zhuangxie, null);
        popZHuangxie.setContentView(view);

        TextView tv_cancle_title_pop = view.findViewById(R.id.tv_cancle_title_pop);
        TextView tv_name_title_pop = view.findViewById(R.id.tv_name_title_pop);
        TextView tv_ok_title_pop = view.findViewById(R.id.tv_ok_title_pop);
        RadioGroup rgZhuangxie = view.findViewById(R.id.rg_zhuangxie);
        RadioButton rb_yi = view.findViewById(R.id.rb_yi);
        RadioButton rb_er = view.findViewById(R.id.rb_er);
        RadioButton rb_san = view.findViewById(R.id.rb_san);
        RadioButton rb_si = view.findViewById(R.id.rb_si);
        tv_name_title_pop.setText("装卸方式");
        final String[] mode = {"一装一卸"};

        tv_cancle_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popZHuangxie.dismiss();
            }
        });

        popZHuangxie.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        tv_ok_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlingModeStr = mode[0];
                tvZhuangxie.setText(handlingModeStr);
                popZHuangxie.dismiss();
            }
        });

        // Any id other than the first three is taken as rb_si.
        rgZhuangxie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_yi) {
                    mode[0] = rb_yi.getText().toString();
                } else if (checkedId == R.id.rb_er) {
                    mode[0] = rb_er.getText().toString();
                } else if (checkedId == R.id.rb_san) {
                    mode[0] = rb_san.getText().toString();
                } else {
                    mode[0] = rb_si.getText().toString();
                }

            }
        });
        bgAlpha(0.4f);
        popZHuangxie.setAnimationStyle(R.style.popwindowBottom);
        popZHuangxie.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 装车时间
     */
    private void showZhuangTime() {
        // Builds the load-time popup with four dates and five time slots. Opening it immediately
        // preselects the first date and slot and writes both into zhaungDate and zhaungTime,
        // replacing earlier values even if the popup is then cancelled. Confirm joins them into
        // tvZhuangTime.
        popupWindow_Time = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow_Time.setFocusable(true);
        popupWindow_Time.setOutsideTouchable(true);
        popupWindow_Time.setTouchable(true);
        popupWindow_Time.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View view = getLayoutInflater().inflate(R.layout.pop_zhuang_time, null);
        popupWindow_Time.setContentView(view);

        TextView tv_cancle_title_pop = view.findViewById(R.id.tv_cancle_title_pop);
        TextView tv_name_title_pop = view.findViewById(R.id.tv_name_title_pop);
        TextView tv_ok_title_pop = view.findViewById(R.id.tv_ok_title_pop);
        RadioGroup rgTime = view.findViewById(R.id.rg_time);
        RadioButton rbOneTime = view.findViewById(R.id.rb_one_time);
        RadioButton rbTwoTime = view.findViewById(R.id.rb_two_time);
        RadioButton rbThreeTime = view.findViewById(R.id.rb_three_time);
        RadioButton rbFourTime = view.findViewById(R.id.rb_four_time);
        RadioButton rbFiveTime = view.findViewById(R.id.rb_five_time);
        RadioGroup rgDate = view.findViewById(R.id.rg_date);
        RadioButton rbOneDate = view.findViewById(R.id.rb_one_date);
        RadioButton rbTwoDate = view.findViewById(R.id.rb_two_date);
        RadioButton rbThreeDate = view.findViewById(R.id.rb_three_date);
        RadioButton rbFourDate = view.findViewById(R.id.rb_four_date);
        tv_name_title_pop.setText("装车时间");

        // DateUtils.disposeDate is called with offsets 0 to 3 to label the four date buttons, and
        // the first label is taken as the initial date.
        rbOneDate.setText(DateUtils.disposeDate(0));
        zhaungDate = rbOneDate.getText().toString();
        rbOneDate.setBackgroundColor(Color.WHITE);
        rbOneDate.setChecked(true);
        rbOneTime.setChecked(true);
        zhaungTime = rbOneTime.getText().toString();
        rbTwoDate.setText(DateUtils.disposeDate(1));
        rbThreeDate.setText(DateUtils.disposeDate(2));
        rbFourDate.setText(DateUtils.disposeDate(3));

        tv_cancle_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_Time.dismiss();
            }
        });

        popupWindow_Time.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

        // The chosen date button turns white and the other three turn light grey, so exactly one
        // date looks selected.
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_one_date) {
                    zhaungDate = rbOneDate.getText().toString();
                    rbOneDate.setBackgroundColor(Color.WHITE);
                    rbTwoDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbThreeDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbFourDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else if (checkedId == R.id.rb_two_date) {
                    zhaungDate = rbTwoDate.getText().toString();
                    rbTwoDate.setBackgroundColor(Color.WHITE);
                    rbOneDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbThreeDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbFourDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else if (checkedId == R.id.rb_three_date) {
                    zhaungDate = rbThreeDate.getText().toString();
                    rbThreeDate.setBackgroundColor(Color.WHITE);
                    rbOneDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbTwoDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbFourDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                } else {
                    zhaungDate = rbFourDate.getText().toString();
                    rbFourDate.setBackgroundColor(Color.WHITE);
                    rbOneDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbTwoDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    rbThreeDate.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
            }
        });

        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one_time) {
                    zhaungTime = rbOneTime.getText().toString();
                } else if (checkedId == R.id.rb_two_time) {
                    zhaungTime = rbTwoTime.getText().toString();
                } else if (checkedId == R.id.rb_three_time) {
                    zhaungTime = rbThreeTime.getText().toString();
                } else if (checkedId == R.id.rb_four_time) {
                    zhaungTime = rbFourTime.getText().toString();
                } else {
                    zhaungTime = rbFiveTime.getText().toString();
                }

            }
        });

        tv_ok_title_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date and slot text are joined with no separator, and this text is what the
                // publish check reads.
                tvZhuangTime.setText(zhaungDate + zhaungTime);
                popupWindow_Time.dismiss();
            }
        });

        bgAlpha(0.4f);
        popupWindow_Time.setAnimationStyle(R.style.popwindowBottom);
        popupWindow_Time.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 合作网点PopupWindow
     */
    private void showWangdianPop() {
        // Builds the outlet popup: the outlet list from getTypes, a cash or cash-plus-oil choice,
        // and an oil-share group. Before loading, it saves pay, payRate and platformId and resets
        // payment to cash. If the popup closes without a confirm, the dismiss listener restores
        // those three values. comName and the list selection are not restored.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View priceVeiw = getLayoutInflater().inflate(R.layout.pop_wangdian, null);
        popupWindow.setContentView(priceVeiw);

        TextView tvCancle = priceVeiw.findViewById(R.id.tv_cancle_title_pop);
        TextView tvTitle = priceVeiw.findViewById(R.id.tv_name_title_pop);
        TextView tvOk = priceVeiw.findViewById(R.id.tv_ok_title_pop);
        RecyclerView rvCompanyWangdian = priceVeiw.findViewById(R.id.rv_company_wangdian);
        RadioButton rbOil = priceVeiw.findViewById(R.id.rb_two);//油
        RadioButton rbOne = priceVeiw.findViewById(R.id.rb_one);//现金
        RadioGroup rgPay = priceVeiw.findViewById(R.id.rg_pay);//付款方式
        RadioGroup rvPay = priceVeiw.findViewById(R.id.rg_rate);//油的比例
        tvTitle.setText("合作网点");

        // The previous values are captured here, and confirmed[0] records whether confirm
        // succeeded so the dismiss listener knows whether to roll back.
        final String oldPay = pay;
        final String oldPayRate = payRate;
        final int oldPlatformId = platformId;
        final boolean[] confirmed = {false};
        pay = "1";
        payRate = "";
        list_wangdian.clear();

        // Before the list loads, the oil option shows only when isTwo is "2". After loading, the
        // selected outlet's gasPayState and the account's isAgent flag decide.
        if ("2".equals(RxSPTool.getString(this, "isTwo"))) {
            rbOil.setVisibility(View.VISIBLE);
        } else {
            rbOil.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the rate group's space, so the layout does not jump
        // when oil is chosen.
        rvPay.setVisibility(View.INVISIBLE);

        HttpParams params = new HttpParams();
        params.put("companyId", RxSPTool.getString(this, "companyId"));
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/dic/getTypes", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        TypeEntity typeEntity = new Gson().fromJson(response.body().toString(), TypeEntity.class);
                        if (typeEntity.getPlatformList() != null) {
                            for (int i = 0; i < typeEntity.getPlatformList().size(); i++) {
                                list_wangdian.add(typeEntity.getPlatformList().get(i));
                            }

                            rvCompanyWangdian.setLayoutManager(new LinearLayoutManager(FaHuoActivity.this));
                            // The first outlet is preselected, which sets comName and platformId
                            // immediately, so confirm works without a tap.
                            if (list_wangdian.size() > 0) {
                                list_wangdian.get(0).setSelect(true);
                                comName = "" + list_wangdian.get(0).getName().toString();
                                platformId = list_wangdian.get(0).getId();
                                rvCompanyAdapter = new RvCompanyAdapter(list_wangdian);
                                rvCompanyWangdian.setAdapter(rvCompanyAdapter);
                                if (list_wangdian.get(0).getGasPayState() == 0) {//0否，1是，
                                    rbOil.setVisibility(View.GONE);
                                } else {
                                    rbOil.setVisibility(View.VISIBLE);
                                }
                                // An isAgent value of 1 hides the oil option whatever the outlet
                                // allows.
                                if (1 == typeEntity.getIsAgent()) {
                                    rbOil.setVisibility(View.GONE);
                                }
                            }
                            // A row tap moves the single selection flag and resets payment to cash
                            // with the rate group hidden. This keeps oil from carrying over to an
                            // outlet that may not allow it.
                            rvCompanyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    for (int i = 0; i < list_wangdian.size(); i++) {
                                        list_wangdian.get(i).setSelect(false);
                                    }
                                    list_wangdian.get(position).setSelect(true);

                                    if (list_wangdian.get(position).getGasPayState() == 0) {//0否，1是，
                                        rbOil.setVisibility(View.GONE);
                                    } else {
                                        rbOil.setVisibility(View.VISIBLE);
                                    }

                                    if (1 == typeEntity.getIsAgent()) {
                                        rbOil.setVisibility(View.GONE);
                                    }
                                    rbOne.setChecked(true);
                                    pay = "1";
                                    payRate = "";
                                    rvPay.setVisibility(View.INVISIBLE);
                                    comName = "" + list_wangdian.get(position).getName().toString();
                                    platformId = list_wangdian.get(position).getId();
                                    rvCompanyAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            ToastUtil.showToast(FaHuoActivity.this, object.getString("message") + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FaHuoActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });

        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    pay = "1";
                    payRate = "";
                    rvPay.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.rb_two) {
                    pay = "2";
                    rvPay.setVisibility(View.VISIBLE);
                }
            }
        });

        // Choosing a rate also forces pay to "2". Every button outside the seven listed ids maps
        // to "45".
        rvPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pay = "2";
                if (checkedId == R.id.rb_one_rate) {
                    payRate = "35";
                } else if (checkedId == R.id.rb_two_rate) {
                    payRate = "10";
                } else if (checkedId == R.id.rb_three_rate) {
                    payRate = "15";
                } else if (checkedId == R.id.rb_four_rate) {
                    payRate = "20";
                } else if (checkedId == R.id.rb_five_rate) {
                    payRate = "25";
                } else if (checkedId == R.id.rb_six_rate) {
                    payRate = "30";
                } else if (checkedId == R.id.rb_seven_rate) {
                    payRate = "40";
                } else {
                    payRate = "45";
                }

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Without a confirm, pay, payRate and platformId go back to their values from before the
        // popup opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                if (!confirmed[0]) {
                    pay = oldPay;
                    payRate = oldPayRate;
                    platformId = oldPlatformId;
                }
            }
        });
        // A cash confirm shows the second-freight row only when isTwo is "2". An oil confirm needs
        // a rate, hides that row and shows, for example, name，现金+油，20%.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(comName)) {
                    ToastUtil.showToast(FaHuoActivity.this, "请选择合作公司");
                } else {
                    if ("1".equals(pay)) {
                        payRate = "";
                        tvCompanyWangdian.setText(comName + "，现金");
                        confirmed[0] = true;
                        if ("2".equals(RxSPTool.getString(FaHuoActivity.this, "isTwo"))) {
                            llTwoYunfei.setVisibility(View.VISIBLE);
                        } else {
                            llTwoYunfei.setVisibility(View.GONE);
                        }
                        popupWindow.dismiss();
                    } else {
                        llTwoYunfei.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(payRate)) {
                            ToastUtil.showToast(FaHuoActivity.this, "请选择油付比例");
                        } else {
                            tvCompanyWangdian.setText(comName + "，现金+油，" + payRate + "%");
                            confirmed[0] = true;
                            popupWindow.dismiss();
                        }
                    }
                }

            }
        });


        bgAlpha(0.4f);
        popupWindow.setAnimationStyle(R.style.popwindowBottom);
        popupWindow.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);

    }

    //货源类型
    private void showHuoyuanPop() {
        // Builds the listing-type popup with three radio buttons, each with two labels that check
        // it when tapped. The radio group writes huoyuan on every check change, before confirm, so
        // cancelling keeps the new type while the labels and rows stay as they were. Confirm shows
        // or hides the assign button, outlet, second-freight and max-agree rows for the current
        // huoyuan.
        popHuoyuan = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popHuoyuan.setFocusable(true);
        popHuoyuan.setOutsideTouchable(true);
        popHuoyuan.setTouchable(true);
        popHuoyuan.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));//防止虚拟软键盘被弹出菜单遮住
        View view = getLayoutInflater().inflate(R.layout.pop_huoyuan_leixing, null);
        TextView tvHuoyuanCancle = view.findViewById(R.id.tv_cancle_title_pop);
        TextView tvHuoyuanCommit = view.findViewById(R.id.tv_ok_title_pop);
        TextView tv_plyuan_pop = view.findViewById(R.id.tv_plyuan_pop);
        TextView tv_pl_pop = view.findViewById(R.id.tv_pl_pop);
        TextView tv_pt_pop = view.findViewById(R.id.tv_pt_pop);
        TextView tv_zy_pop = view.findViewById(R.id.tv_zy_pop);
        TextView tv_zyyuan_pop = view.findViewById(R.id.tv_zyyuan_pop);
        TextView tv_ptyuan_pop = view.findViewById(R.id.tv_ptyuan_pop);
        RadioButton cb_pl_pop = view.findViewById(R.id.cb_pl_pop);
        RadioButton cb_zy_pop = view.findViewById(R.id.cb_zy_pop);
        RadioButton cb_pt_pop = view.findViewById(R.id.cb_pt_pop);
        RadioGroup rg_huoyuan_pop = view.findViewById(R.id.rg_huoyuan_pop);

        // The button matching the current huoyuan is checked first. Any value other than 1 or 2
        // checks batch.
        if (1 == huoyuan) {
            cb_zy_pop.setChecked(true);
        } else if (2 == huoyuan) {
            cb_pt_pop.setChecked(true);
        } else {
            cb_pl_pop.setChecked(true);
        }

        tvHuoyuanCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHuoyuan.dismiss();
            }
        });


        tvHuoyuanCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch and crowd listings both show the assign button and the outlet row, but
                // only batch shows the max-agree input. Both then call reset(), which clears the
                // form for accounts that are not bound.
                if (3 == huoyuan) {
                    tvLeixingYuan.setText("批量货源");
                    tvZhidingSiji.setVisibility(View.VISIBLE);
                    tvZhidingSiji.setText("指派车队长");
                    tvWangdian.setVisibility(View.VISIBLE);
                    tvCompanyWangdian.setVisibility(View.VISIBLE);
                    lineWangdian.setVisibility(View.VISIBLE);
                    if ("1".equals(pay)) {
                        if ("2".equals(RxSPTool.getString(FaHuoActivity.this, "isTwo"))) {
                            llTwoYunfei.setVisibility(View.VISIBLE);
                        } else {
                            llTwoYunfei.setVisibility(View.GONE);
                        }
                    } else {
                        llTwoYunfei.setVisibility(View.GONE);
                    }
                    lineMaxagree.setVisibility(View.VISIBLE);
                    tvMaxagree.setVisibility(View.VISIBLE);
                    etMaxagree.setVisibility(View.VISIBLE);
                    reset();
                } else if (1 == huoyuan) {
                    tvLeixingYuan.setText("众运货源");
                    tvZhidingSiji.setVisibility(View.VISIBLE);
                    tvZhidingSiji.setText("指派司机");
                    tvWangdian.setVisibility(View.VISIBLE);
                    tvCompanyWangdian.setVisibility(View.VISIBLE);
                    lineWangdian.setVisibility(View.VISIBLE);
                    if ("1".equals(pay)) {
                        if ("2".equals(RxSPTool.getString(FaHuoActivity.this, "isTwo"))) {
                            llTwoYunfei.setVisibility(View.VISIBLE);
                        } else {
                            llTwoYunfei.setVisibility(View.GONE);
                        }
                    } else {
                        llTwoYunfei.setVisibility(View.GONE);
                    }
                    lineMaxagree.setVisibility(View.GONE);
                    tvMaxagree.setVisibility(View.GONE);
                    etMaxagree.setVisibility(View.GONE);
                    reset();
                } else {
                    tvLeixingYuan.setText("普通货源");
                    tvZhidingSiji.setVisibility(View.GONE);
                    tvWangdian.setVisibility(View.GONE);
                    tvCompanyWangdian.setVisibility(View.GONE);
                    lineWangdian.setVisibility(View.GONE);
                    pay = "1";
                    payRate = "";
                    llTwoYunfei.setVisibility(View.GONE);

                    lineMaxagree.setVisibility(View.GONE);
                    tvMaxagree.setVisibility(View.GONE);
                    etMaxagree.setVisibility(View.GONE);
                }

                popHuoyuan.dismiss();
            }
        });


        tv_zyyuan_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zy_pop.setChecked(true);
            }
        });

        tv_zy_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_zy_pop.setChecked(true);
            }
        });

        tv_ptyuan_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_pt_pop.setChecked(true);
            }
        });

        tv_pt_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_pt_pop.setChecked(true);
            }
        });

        tv_plyuan_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_pl_pop.setChecked(true);
            }
        });

        tv_pl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_pl_pop.setChecked(true);
            }
        });


        // huoyuan changes here immediately; tvLeixingYuan changes only in the confirm handler
        // above.
        rg_huoyuan_pop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.cb_pl_pop:
                        huoyuan = 3;
                        break;
                    case R.id.cb_zy_pop:
                        huoyuan = 1;
                        break;
                    case R.id.cb_pt_pop:
                        huoyuan = 2;
                        break;
                }
            }
        });


        // The content view is set after every listener is attached. The dismiss listener is
        // attached after showing, which still covers any later dismiss.
        popHuoyuan.setContentView(view);
        bgAlpha(0.4f);
        popHuoyuan.setAnimationStyle(R.style.popwindowBottom);
        popHuoyuan.showAtLocation(tvFabu, Gravity.BOTTOM, 0, 0);
        popHuoyuan.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Runs only when bangdingState is not "1". It clears every entered text, the payment choice,
     * the load time and the remark chips, so an unbound account cannot carry a filled form into a
     * crowd or batch listing. Coordinates, codes and goods fields are left as they are, but their
     * summaries are emptied, so pushShipInfo still asks for new choices.
     */
    private void reset() {
        if (!RxSPTool.getString(this, "bangdingState").equals("1")) {
            llTwoYunfei.setVisibility(View.GONE);
            tvAdressZhuang.setText("");
            edtAdressStart.setText("");
            tvAdressXie.setText("");
            edtAdressXie.setText("");
            tvCompanyWangdian.setText("");
            etDaodaxiangxi.setText("");
            etChufaxiangxi.setText("");
            etPhoneFa.setText("");
            etPhoneShou.setText("");
            tvHuowuXinxi.setText("");
            tvLeixingYongche.setText("");
            tvZhuangxie.setText("");
            tvZhuangTime.setText("");
            tvYunfeitwoFahuo.setText("");
            pay = "1";
            payRate = "";
            zhaungTime = "";
            zhaungDate = "";
            if (beizhuAdapter != null) {
                beizhuAdapter.upDataSelPosition2();
            }
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param alpha 0.0-1.0
     */
    private void bgAlpha(float alpha) {
        // Changes the whole activity window's alpha. Every popup dims to 0.4 before showing and
        // restores 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles three kinds of return. Result 222 carries a picked place for request 666 or 888.
     * Result 111 from request 555 reloads a stored listing. RESULT_OK for request 504 carries the
     * chosen image and starts the upload. After any place pick, the distance line is recomputed
     * from whichever coordinates are set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String adressAll;
        if (resultCode == 222) {//定位后的地理位置
            if (requestCode == 666 && data != null) {
                adressAll = data.getStringExtra("adress") + "";
                String adress = adressAll;
                fromCode = data.getStringExtra("code") + "";
                chufaLat = data.getDoubleExtra("lat", 0.00);
                chufaLon = data.getDoubleExtra("lot", 0.00);
                // The picker's address is split on single spaces. Four parts such as "P C D
                // Street" fill province P, city C, area D and detail Street. With fewer parts, the
                // missing ones are empty. More than four parts, for example a detail containing a
                // space, clear every segment.
                String[] adressins = adress.split(" ");

                if (adressins.length == 4) {
                    provinceCodeId = adressins[0];
                    cityCodeId = adressins[1];
                    faHuoCounty1 = adressins[2];
                    adress = adressins[3];
                } else if (adressins.length == 3) {
                    provinceCodeId = adressins[0];
                    cityCodeId = adressins[1];
                    faHuoCounty1 = adressins[2];
                    adress = "";
                } else if (adressins.length == 2) {
                    provinceCodeId = adressins[0];
                    cityCodeId = adressins[1];
                    faHuoCounty1 = "";
                    adress = "";
                } else if (adressins.length == 1) {
                    provinceCodeId = adressins[0];
                    cityCodeId = "";
                    faHuoCounty1 = "";
                    adress = "";
                } else {
                    provinceCodeId = "";
                    cityCodeId = "";
                    faHuoCounty1 = "";
                    adress = "";
                }
                // Only the three region segments go into the summary text; the detail part goes
                // into the editable field.
                tvAdressZhuang.setText(provinceCodeId + cityCodeId + faHuoCounty1);
                edtAdressStart.setText(adress);
                edtAdressStart.clearFocus();
            } else if (requestCode == 888 && data != null) {
                adressAll = data.getStringExtra("adress") + "";
                String adress = adressAll;
                toCode = data.getStringExtra("code") + "";
                mudiLat = data.getDoubleExtra("lat", 0.00);
                mudiLon = data.getDoubleExtra("lot", 0.00);
                String[] adressins = adress.split(" ");

                if (adressins.length == 4) {
                    daodaprovinceCodeId = adressins[0];
                    daodacityCodeId = adressins[1];
                    daodaCounty1 = adressins[2];
                    adress = adressins[3];
                } else if (adressins.length == 3) {
                    daodaprovinceCodeId = adressins[0];
                    daodacityCodeId = adressins[1];
                    daodaCounty1 = adressins[2];
                    adress = "";
                } else if (adressins.length == 2) {
                    daodaprovinceCodeId = adressins[0];
                    daodacityCodeId = adressins[1];
                    daodaCounty1 = "";
                    adress = "";
                } else if (adressins.length == 1) {
                    daodaprovinceCodeId = adressins[0];
                    daodacityCodeId = "";
                    daodaCounty1 = "";
                    adress = "";
                } else {
                    daodaprovinceCodeId = "";
                    daodacityCodeId = "";
                    daodaCounty1 = "";
                    adress = "";
                }
                tvAdressXie.setText(daodaprovinceCodeId + daodacityCodeId + daodaCounty1);
                edtAdressXie.setText(adress);
                edtAdressXie.clearFocus();
            }

            //计算总公里
            if (mudiLat > 0 && mudiLon > 0 && chufaLon > 0 && chufaLat > 0) {
                try {
                    double xianlu = LocationUtils.calculateLineDistance(chufaLat, chufaLon, mudiLat, mudiLon);
                    double distance = (Math.round(xianlu / 100)) / 10.0;
                    tvDistanceFahuo.setText("总公里约" + distance + "公里");
                } catch (Exception e) {

                }
            }
        } else if (resultCode == 111) {//常发之后返回
            if (requestCode == 555 && data != null) {
                int shipperGoodsId = data.getIntExtra("shipperGoodsId", 0);
                // A missing shipperGoodsId extra gives 0, which is still sent to the reload
                // request.
                getZaiLaiYiDanData(shipperGoodsId);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 504) {
            // Only the first selected item is used, since the selector allows one. Its compressed
            // path is both the upload source and the preview source.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            paths = selectList.get(0).getCompressPath();
            // The key has the form shipperGoods/ followed by the current milliseconds, "ANDROID",
            // one random character and ".jpg", which keeps repeated uploads from sharing a key.
            names = "shipperGoods/" + System.currentTimeMillis() + "ANDROID" + AESUtils.getRandomString(1) + ".jpg";
            getStsToken();
        }
    }

    /**
     * 获取压缩图片的存放目录
     */
    private String getPath() {
        // Returns the same folder under external storage whether mkdirs creates it or finds it
        // already there; mkdirs returns false in the latter case.
        String path = Environment.getExternalStorageDirectory() + "/Luban/imge/";
        if (new File(path).mkdirs()) {
            return path;
        }
        return path;
    }


    /**
     * 获取阿里OSS
     */
    private void getStsToken() {
        // Fetches temporary storage credentials and, on code 0, starts a background thread. That
        // thread builds an OSSClient with them, compresses the picked image with Luban and uploads
        // it under names. Upload results are posted to the handler as what 1 or 2, so the preview
        // and toasts run on the main thread. The request retries up to three times and shows the
        // progress dialog while it runs.
        OkGo.<String>post("https://freight.example:8180/freight/sts/getToken")//
                .tag(this)//
                .retryCount(3)//
                .cacheTime(5000)//
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (null != progressDialog) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        return response.body().string();
                    }


                    @Override
                    public void onSuccess(Response<String> objectResponse) {
                        try {
                            StsTokenEntity tokenEntity = new Gson().fromJson(objectResponse.body(), StsTokenEntity.class);
                            if (tokenEntity.getCode() == 0) {
                                // The work moves off the callback thread before the client is
                                // built and compression is launched.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenEntity.getResult().getAccessKeyId(), tokenEntity.getResult().getAccessKeySecret(), tokenEntity.getResult().getSecurityToken());
                                        final OSSClient oss = new OSSClient(getApplicationContext(), "https://oss-cn-huhehaote.aliyuncs.com", credentialProvider);
                                        // Luban skips compressing images under its 100 threshold.
                                        // Output goes to the folder from getPath.
                                        Luban.with(FaHuoActivity.this)
                                                .load(paths)
                                                .ignoreBy(100)
                                                .setTargetDir(getPath())
                                                .setCompressListener(new OnCompressListener() { //设置回调
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // The compressed file is uploaded under the same key
                                                        // that pushShipInfo later sends, so the listing
                                                        // refers to this object.
                                                        PutObjectRequest put = new PutObjectRequest("freight-bucket", names, file.getPath());
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // If compression fails, the original picked file is
                                                        // uploaded under the same key, so a picture is still
                                                        // attached.
                                                        PutObjectRequest put = new PutObjectRequest("freight-bucket", names, paths);
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }
                                                }).launch();//启动压缩
                                    }
                                }).start();

                            } else {
                                // A non-zero token code shows the picture-error toast and starts
                                // no upload. Exceptions while parsing are swallowed.
                                ToastUtil.showToast(FaHuoActivity.this, getString(R.string.err_pic));
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(FaHuoActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {

                    }
                });
    }

    /**
     * This Handler is created while the activity is constructed, so it is bound to that thread's
     * looper and handleMessage runs there. what 1 shows the preview and the delete icon; what 2
     * shows the picture-error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // The preview loads the local file from paths, not the uploaded object, and
                    // falls back to the empty image on error.
                    Glide.with(FaHuoActivity.this).load(paths).apply(RequestOptions.errorOf(R.mipmap.empty)).into(imgvPicFahuo);
                    imgvPicFahuo.setVisibility(View.VISIBLE);
                    imgvDelPic.setVisibility(View.VISIBLE);
                } else if (msg.what == 2) {
                    ToastUtil.showToast(FaHuoActivity.this, getString(R.string.err_pic));
                }
            } catch (Exception e) {

            }
        }
    };


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_fa_huo;
    }

    /**
     * Unregistering pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);// 解除注册Eventbus
    }

    /**
     * twoId and twoType are sent as goodsProxyCaptainId and goodsInfoProxyType. They stay empty
     * until eventTwo receives an event.
     */
    private String twoId = "";
    private String twoType = "";

    /**
     * Runs on the main thread for each TwoYunfeiEvent. It stores the id and type for the next
     * publish and shows the event's content in the second-freight row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTwo(TwoYunfeiEvent two) {
        twoId = two.getId();
        twoType = two.getType();
        tvYunfeitwoFahuo.setText(two.getContent());
    }
}
