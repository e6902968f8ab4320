/*
 * Collects the cargo details for the second step of publishing a shipment: goods type, an optional
 * photo, vehicle length and model, stock quantity with its unit, a unit price or a negotiable
 * flag, and an expiry date. When a goods bean is passed in, initData fills the form from it;
 * otherwise it starts mostly empty with the expiry set 90 days ahead. Dialogs and the photo upload
 * write their results into private fields and the visible views. The host activity calls
 * checkInfo, which validates the form and, only if every check passes, copies the values into the
 * activity's AddGoodsHelper.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments;

import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.GetDicDataBean;
import com.weltedor.freight_owner_android.request.GetDicRequest;
import com.weltedor.freight_owner_android.request.GetOssTokenRequest;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SupplyOfGoodsDetailDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.SearchGoodsNameDialog;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.SetCarTypeDialog;
import com.weltedor.freight_owner_android.sourceofgoods.helper.AddGoodsHelper;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.oss.OSSStatusCallBack;
import com.weltedor.tools.oss.OSSUrlConfig;
import com.weltedor.tools.oss.OSSUtils;
import com.weltedor.tools.pickerview.TimePickerViewBuilder;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.glide.GlideEngine;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.permission.PermissionUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.utils.DateUtils;
import com.weltedor.tools.watcher.NumberLimitTextWatcher;
import com.weltedor.tools.widget.view.DrawableTextView;
import com.weltedor.tools.widget.view.RegexEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发货流程 —— 第二步，货物情况
 */
public class ShipmentsStepTwoFragment extends BaseFragment<ShipmentsActivity> implements OnResultCallbackListener<LocalMedia> {

    /**
     * Views are looked up once in initView; the other methods assume initView has already run.
     */
    private ShapeTextView mTvGoodsInfo;
    private ShapeTextView mTvUploadGoodsPic;
    private FrameLayout mFlGoodsPicArea;
    private ShapeImageView mIvGoodsPic;
    private ShapeTextView mTvTypeOfVehicle;
    private ShapeTextView mTvGoodsExesUnit;
    private RegexEditText mEtGoodsActualNum;
    private RegexEditText mEtGoodsPrice;
    private DrawableTextView mTvGoodsDiscussStatus;
    private DrawableTextView mTvExpirationDateOfSupplyTips;
    private ShapeTextView mTvExpirationDateOfSupply;
    /**
     * The selected goods type code and its display name; only the name is shown, so checkInfo
     * reads the code from here rather than from the view.
     */
    private String mDetailType;
    private String mDetailTypeName;
    /**
     * Storage key of the uploaded photo, not a full URL; the display URL is built by prefixing it.
     * It is null when no photo was set and an empty string after the photo is deleted.
     */
    private String mGoodsPic;
    /**
     * Kept separately because the vehicle view shows both values merged into one string.
     */
    private String mNeedCarLength;
    private String mNeedCarModel;


    private SearchGoodsNameDialog mSearchGoodsNameDialog;
    private SetCarTypeDialog mSetCarTypeDialog;
    private TimePickerView mSetExpirationDateOfSupplyDialog;
    private InfoOptionDialog<DefaultOptionDataBean> mSetGoodsExesUnitDialog;
    /**
     * Current expiry date, shared by initData, the picker's select callback and onClick so that
     * the picker reopens at the last chosen day.
     */
    private Date mSelectedDate;
    private TipsPopupWindow mTipsPopupWindow;
    /**
     * Existing goods used to prefill the form; null means the form starts blank.
     */
    private final SupplyOfGoodsDetailDataBean.DataBean GOODS_DATA;
    /**
     * Chooses the decimal limit given to the price watcher and whether a prefilled price is
     * rounded.
     */
    private boolean isLimit2 = true;


    public ShipmentsStepTwoFragment(SupplyOfGoodsDetailDataBean.DataBean bean, boolean isLimit2) {
        GOODS_DATA = bean;
        this.isLimit2 = isLimit2;
    }

    public static ShipmentsStepTwoFragment newInstance(SupplyOfGoodsDetailDataBean.DataBean bean, boolean isLimit2) {
        return new ShipmentsStepTwoFragment(bean, isLimit2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shipments_step_two;
    }

    @Override
    protected void initView() {
        mTvGoodsInfo = findViewById(R.id.tv_goods_info);
        mTvUploadGoodsPic = findViewById(R.id.tv_upload_goods_pic);
        mFlGoodsPicArea = findViewById(R.id.fl_goods_pic_area);
        mIvGoodsPic = findViewById(R.id.iv_goods_pic);
        mTvTypeOfVehicle = findViewById(R.id.tv_type_of_vehicle);
        mTvGoodsExesUnit = findViewById(R.id.tv_goods_exes_unit);
        mEtGoodsActualNum = findViewById(R.id.et_goods_actual_num);
        mEtGoodsPrice = findViewById(R.id.et_goods_price);
        mTvGoodsDiscussStatus = findViewById(R.id.tv_goods_discuss_status);
        mTvExpirationDateOfSupplyTips = findViewById(R.id.tv_expiration_date_of_supply_tips);
        mTvExpirationDateOfSupply = findViewById(R.id.tv_expiration_date_of_supply);

        setOnClickListener(
                R.id.tv_goods_info, R.id.tv_upload_goods_pic, R.id.iv_delete_goods_pic,
                R.id.tv_type_of_vehicle, R.id.tv_goods_exes_unit, R.id.tv_goods_discuss_status,
                R.id.tv_expiration_date_of_supply_tips, R.id.tv_expiration_date_of_supply);
        initOptionDialog();
        // The watcher on the quantity field always receives (7, 2); the price field's second
        // argument depends on isLimit2.
        mEtGoodsActualNum.addTextChangedListener(new NumberLimitTextWatcher(7, 2));
        if (isLimit2) {
            mEtGoodsPrice.addTextChangedListener(new NumberLimitTextWatcher(6, 2));
        } else {
            mEtGoodsPrice.addTextChangedListener(new NumberLimitTextWatcher(6, 6));
        }
    }

    @Override
    protected void initData() {
        Date date;
        Calendar calendar = Calendar.getInstance();
        // With no bean, only the expiry date gets a default.
        if (GOODS_DATA != null) {
            //货物信息
            updateGoodsInfo(GOODS_DATA.getShipperGoodsDetailType(), GOODS_DATA.getShipperGoodsDetailTypeName());
            String shipperGoodsPic = GOODS_DATA.getShipperGoodsPic();
            // A photo is shown only when the stored key is non-blank; the upload prompt is then
            // hidden and the preview frame shown.
            if (!DataUtils.isNullString(shipperGoodsPic)) {
                mGoodsPic = shipperGoodsPic;
                GlideUtils.glideShowImage(mIvGoodsPic, "https://goods-images.example/" + mGoodsPic,
                        R.mipmap.ic_empty_tag);
                mTvUploadGoodsPic.setVisibility(View.GONE);
                mFlGoodsPicArea.setVisibility(View.VISIBLE);
            }

            //车辆类型
            updateVehicleType(GOODS_DATA.getShipperGoodsNeedCarLength(), GOODS_DATA.getShipperGoodsNeedCarModel());

            //计量单位
            mEtGoodsActualNum.setText(GOODS_DATA.getShipperGoodsActualNum());
            mTvGoodsExesUnit.setText(GOODS_DATA.getShipperGoodsExesUnit());
            //报价
            if (isLimit2) {
                // Rounds the stored price up to two decimals, e.g. 12.341 gives 12.35. The stored
                // price must parse as a number, because the BigDecimal constructor throws otherwise.
                BigDecimal price = new BigDecimal(GOODS_DATA.getShipperGoodsPrice().trim()).setScale(2, RoundingMode.CEILING);
                mEtGoodsPrice.setText(price.toPlainString());
            } else {
                mEtGoodsPrice.setText(GOODS_DATA.getShipperGoodsPrice());
            }
            //4、是否议价
            setShowEnterPriceArea(GOODS_DATA.getShipperGoodsDiscuss() == 1);
            //5、卸货日期
            if (getAttachActivity().getMode() == 1) {
                calendar.setTimeInMillis(GOODS_DATA.getShipperGoodsUnloadDate());
                //隐藏选择计量单位右侧图标

                mTvGoodsExesUnit.setClickable(false);
                mTvGoodsExesUnit.setCompoundDrawables(null, null, null, null);
            } else {
                //默认为当前时间 + 90 天
                calendar.add(Calendar.DAY_OF_MONTH, 90);
            }
        } else {
            //默认为当前时间 + 90 天
            calendar.add(Calendar.DAY_OF_MONTH, 90);
        }
        // The same date is used both for the picker state and for the text, so the two stay in
        // agreement from the start.
        date = calendar.getTime();
        mSelectedDate = date;
        mTvExpirationDateOfSupply.setText(DateUtils.formatDate("yyyy-MM-dd", date));
    }

    /**
     * Returns the message of the first failed check, or null on success. Checks run in on-screen
     * order, and the helper is written only after all of them pass, so a failed check leaves the
     * helper unchanged.
     */
    public String checkInfo() {
        String goodsExesUnitStr = mTvGoodsExesUnit.getText().toString().trim();
        if (DataUtils.isNullString(mTvGoodsInfo.getText())) {
            return "请选择货物信息";
        }
        if (DataUtils.isNullString(mTvTypeOfVehicle.getText())) {
            return "请选择用车类型";
        }
        if (DataUtils.isNullString(mEtGoodsActualNum.getText())) {
            return "请输入库存数量";
        }
        // A quantity that does not parse stays at 0.0 and therefore fails the next check, the same
        // as an input of "0".
        double actualNumDouble = 0.0d;
        try {
            actualNumDouble = Double.parseDouble(mEtGoodsActualNum.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (actualNumDouble <= 0.0) {
            // The unit text is appended to the message; for example, with the unit 吨 the result is
            // 库存数量必须大于0吨.
            return "库存数量必须大于0" + goodsExesUnitStr;
        }
        // The selected state of the negotiation toggle is the flag: 1 = negotiable, 0 = fixed
        // price.
        int showEnterPrice = mTvGoodsDiscussStatus.isSelected() ? 1 : 0;
        // The price is validated only when the goods are not negotiable; a negotiable listing
        // skips both price checks.
        if (showEnterPrice == 0) {
            if (DataUtils.isNullString(mEtGoodsPrice.getText())) {
                return "请输入含税单价";
            }
            double goodsPrice;
            try {
                goodsPrice = Double.parseDouble(mEtGoodsPrice.getText().toString().trim());
            } catch (Exception e) {
                // A price that does not parse becomes 0.0, so the "must be greater than 0" message
                // is returned.
                goodsPrice = 0.0;
                e.printStackTrace();
            }
            if (goodsPrice <= 0.0) {
                return "含税单价必须大于0元";
            }
        }


        if (DataUtils.isNullString(mTvExpirationDateOfSupply.getText())) {
            return "请设置货源有效期";
        }
        AddGoodsHelper addGoodsHelper = getAttachActivity().getAddGoodsHelper();
        addGoodsHelper.setShipperGoodsDetailType(mDetailType);
        addGoodsHelper.setShipperGoodsDetailTypeName(mDetailTypeName);
        addGoodsHelper.setShipperGoodsPic(mGoodsPic);
        addGoodsHelper.setShipperGoodsNeedCarLength(mNeedCarLength);
        addGoodsHelper.setShipperGoodsNeedCarModel(mNeedCarModel);
        addGoodsHelper.setShipperGoodsActualNum(mEtGoodsActualNum.getText().toString().trim());
        addGoodsHelper.setShipperGoodsExesUnit(goodsExesUnitStr);
        // The price text is copied even when it is hidden, so a negotiable listing can still carry
        // whatever was last typed.
        addGoodsHelper.setShipperGoodsPrice(mEtGoodsPrice.getText().toString().trim());
        addGoodsHelper.setShipperGoodsDiscuss(showEnterPrice);
        // The date is passed as the yyyy-MM-dd text shown on screen, not as mSelectedDate.
        addGoodsHelper.setShipperGoodsUnloadDate(mTvExpirationDateOfSupply.getText().toString().trim());
        return null;
    }

    private void initOptionDialog() {
        // Each dialog reports its choice back through updateGoodsInfo or updateVehicleType, so
        // dialog choices and prefilled data take the same path.
        mSearchGoodsNameDialog = new SearchGoodsNameDialog(getAttachActivity(), (goodsType, goodsTypeName) -> updateGoodsInfo(goodsType, goodsTypeName));
        mSetCarTypeDialog = new SetCarTypeDialog.Builder(getContext())
                .okClickListener(carTypeData -> updateVehicleType(carTypeData.getCarLength(), carTypeData.getCarType())).create();
        mSetGoodsExesUnitDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("选择计量单位")
                .setEmptyTips("未获取到计量单位信息\n请联系客服处理")
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((data, dataBean) -> {
                    // Only the unit text is stored; checkInfo reads the unit back from this view.
                    mTvGoodsExesUnit.setText(dataBean.getInfo());
                })
                .create();
        mTipsPopupWindow = new TipsPopupWindow(getContext());
        // The expiry picker allows dates from now until one year from now, matching the tip text
        // shown in onClick.
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.YEAR, 1);
        mSetExpirationDateOfSupplyDialog = new TimePickerViewBuilder(getContext(), 1005,
                (date, v) -> {
                    mSelectedDate = date;
                    mTvExpirationDateOfSupply.setText(DateUtils.formatDate("yyyy-MM-dd", date));
                })
                .setLayoutRes(R.layout.layout_set_expiration_date_of_supply_dialog, view -> {
                    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> mSetExpirationDateOfSupplyDialog.dismiss());
                    // Confirm calls returnData before dismiss; returnData fires the select
                    // callback above, which updates mSelectedDate and the text. Dismissing alone,
                    // as cancel does, changes nothing.
                    view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                        mSetExpirationDateOfSupplyDialog.returnData();
                        mSetExpirationDateOfSupplyDialog.dismiss();
                    });
                }).setRangDate(startCal, endCal).build();
    }


    /**
     * The units dictionary is fetched again on every tap, and the dialog opens only after the
     * response arrives. Each entry's value becomes one option, so an empty list opens the dialog
     * with its empty-list tip.
     */
    private void getGoodsExesUnitData() {
        NetUtils.getInstance().startRequest(
                new GetDicRequest(getLifecycleActivity(), "exesunit"), getLoadingDialog(),
                json -> {
                    GetDicDataBean goodsExesUnitList = GsonUtils.format(json, GetDicDataBean.class);
                    List<GetDicDataBean.DataBean> exesUnitList = goodsExesUnitList.getData();
                    List<DefaultOptionDataBean> optionDataList = new ArrayList<>();
                    for (int i = 0; i < exesUnitList.size(); i++) {
                        optionDataList.add(new DefaultOptionDataBean(exesUnitList.get(i).getValue()));
                    }
                    mSetGoodsExesUnitDialog.setListData(optionDataList);
                    mSetGoodsExesUnitDialog.show();
                });
    }

    private void updateGoodsInfo(String goodsType, String goodsTypeName) {
        mDetailType = goodsType;
        mDetailTypeName = goodsTypeName;
        mTvGoodsInfo.setText(mDetailTypeName);
    }

    /**
     * Both values must be non-blank for anything to change. For example, length 9.6 and model 高栏
     * give the two-line text 9.6米 and 高栏.
     */
    private void updateVehicleType(String needCarLength, String needCarModel) {
        if (DataUtils.isNullString(needCarLength) || DataUtils.isNullString(needCarModel)) {
            return;
        }
        mNeedCarLength = needCarLength;
        mNeedCarModel = needCarModel;
        mTvTypeOfVehicle.setText(mNeedCarLength + "米\n" + mNeedCarModel);
    }


    /**
     * INVISIBLE rather than GONE keeps the price field's space in the layout while it is hidden.
     */
    private void setShowEnterPriceArea(boolean showEnterPrice) {
        mTvGoodsDiscussStatus.setSelected(showEnterPrice);
        mEtGoodsPrice.setVisibility(showEnterPrice ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_goods_info) {
            mSearchGoodsNameDialog.show();
        } else if (id == R.id.tv_upload_goods_pic) {
            // The picker opens only after permission request 1201 completes. It allows one
            // compressed still image from the gallery or the camera, and the result is delivered
            // to onResult.
            PermissionUtils.requestPermission(getAttachActivity(), 1201, () ->
                    PictureSelector.create(getAttachActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)      //最大可选择数量
                            .imageSpanCount(3)    //每行几张图片
                            .selectionMode(PictureConfig.SINGLE)
                            .isPreviewImage(true) // 是否可预览图片
                            .isCamera(true)       //是否显示拍照按钮
                            .isCompress(true)     //是否压缩
                            .isGif(false)         //是否支持 gif
                            .forResult(this));
        } else if (id == R.id.iv_delete_goods_pic) {
            // Clearing the key to "" means checkInfo hands an empty photo key to the helper.
            mGoodsPic = "";
            mTvUploadGoodsPic.setVisibility(View.VISIBLE);
            mFlGoodsPicArea.setVisibility(View.GONE);
        } else if (id == R.id.tv_type_of_vehicle) {
            // When a vehicle is already shown, the dialog is seeded with the stored length and
            // model; otherwise it opens with no preset.
            if (!DataUtils.isNullString(mTvTypeOfVehicle.getText().toString().trim())) {
                mSetCarTypeDialog.showDialog(new SetCarTypeDialog.CarTypeData(mNeedCarLength, mNeedCarModel),
                        getLoadingDialog());
            } else {
                mSetCarTypeDialog.showDialog(null, getLoadingDialog());
            }
        } else if (id == R.id.tv_goods_exes_unit) {
            getGoodsExesUnitData();
        } else if (id == R.id.tv_goods_discuss_status) {
            // Flips between a fixed price and a negotiable price.
            setShowEnterPriceArea(!mTvGoodsDiscussStatus.isSelected());
        } else if (id == R.id.tv_expiration_date_of_supply_tips) {
            mTipsPopupWindow.showTips(mTvExpirationDateOfSupplyTips,
                    "在设置的时间次日下架，最短当天，最长一年");
        } else if (id == R.id.tv_expiration_date_of_supply) {
            // The picker is reset to mSelectedDate on each open, so a cancelled session does not
            // leave a stale wheel position behind.
            Calendar c = Calendar.getInstance();
            c.setTime(mSelectedDate);
            mSetExpirationDateOfSupplyDialog.setDate(c);
            mSetExpirationDateOfSupplyDialog.show();
        }
    }

    @Override
    public void onResult(List<LocalMedia> result) {
        // Only the first result is used, which matches the single-selection limit. Its compressed
        // file path is uploaded under a newly created storage path.
        String picPath = OSSUrlConfig.createShipperGoodsPicPath("release");
        String localPath = result.get(0).getCompressPath();
        showLoading();
        OSSUtils.uploadFile(new GetOssTokenRequest(getLifecycleActivity()), picPath, localPath, true, new OSSStatusCallBack() {
            @Override
            public void success(String ossUrlKey) {
                // Both callbacks pass their work to post before touching views or the loading
                // dialog.
                post(() -> {
                    dismissLoading();
                    ToastUtils.show(3, "货物图片上传成功");
                    // The returned storage key replaces any previous photo; the preview is then
                    // shown and the upload prompt hidden.
                    mGoodsPic = ossUrlKey;
                    GlideUtils.glideShowImage(mIvGoodsPic, "https://goods-images.example/" + mGoodsPic,
                            R.mipmap.ic_empty_tag);
                    mTvUploadGoodsPic.setVisibility(View.GONE);
                    mFlGoodsPicArea.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void error(String msg) {
                post(() -> {
                    dismissLoading();
                    // The server's message is shown when present; otherwise a generic retry
                    // message is shown.
                    ToastUtils.show(2, DataUtils.isNullString(msg) ? "货物图片上传失败，请重新上传" : msg);
                });
            }
        });
    }

    /**
     * Cancelling the picker leaves the current photo and views as they were.
     */
    @Override
    public void onCancel() {

    }
}
