/*
 * Shows the details of one goods listing, opened through showPage with the listing id and a set of
 * summary figures passed as intent extras. On creation it shows those figures in the summary
 * views, scaling large numbers to units of ten thousand. It then loads the listing from the server
 * and, on success, fills the share text, the loading and unloading address list, the status label,
 * the goods fields and the pricing fields in that order. A failed load offers a retry that repeats
 * the same request, and a refresh event of the matching type reloads the page. The title-bar
 * buttons open the edit page or the share sheet, and a header row folds or unfolds a detail area.
 */
package com.weltedor.freight_owner_android.sourceofgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeImageView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.freight_owner_android.config.ShareHostUrlConfig;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SupplyOfGoodsDetailDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.SupplyOfGoodsDetailRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.SupplyOfGoodsAddressListAdapter;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.SupplyOfGoodsAddressListDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.utils.DateUtils;
import com.weltedor.tools.widget.view.DrawableTextView;
import com.weltedor.umeng.UmShare;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 货源详情
 */
public class SupplyOfGoodsDetailActivity extends NormalActivity {

    /**
     * Pattern used to render both the start and the end of the loading window as calendar dates.
     */
    private static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * Extra key shared by showPage, which writes the id, and initCreate, which reads it back.
     */
    private static final String KEY_SHIPPER_GOODS_ID = "shipperGoodsId";
    private TextView tvUnitPrice, tvUnitFreight, tvUnitDistance;
    private TextView tvZYF, tvZYL, tvZYJ, tvZDS, tvDQXY, tvDSD, tvDSH, tvDSHE, tvDZF, tvYWC;

    /**
     * Summary figures received from the caller. They are shown once in initCreate and are not
     * refreshed by getData.
     */
    private double stZYF, stZYL, stZYJ;
    private String stDQXY, stDSD, stDSH, stDSHE, stDZF, stYWC;
    private int stZDS;


    /**
     * Packs the listing id and the ten summary values into extras under keys that initCreate reads
     * back one by one. Any new value must use the same key string on both sides.
     */
    public static void showPage(BaseActivity activity, String shipperGoodsId, double stZYF, double stZYL, double stZYJ, int stZDS, String stDQXY, String stDSD, String stDSH, String stDSHE, String stDZF, String stYWC) {
        Intent intent = new Intent(activity, SupplyOfGoodsDetailActivity.class);
        intent.putExtra(KEY_SHIPPER_GOODS_ID, shipperGoodsId);
        intent.putExtra("stZYF", stZYF);
        intent.putExtra("stZYL", stZYL);
        intent.putExtra("stZYJ", stZYJ);
        intent.putExtra("stZDS", stZDS);
        intent.putExtra("stDQXY", stDQXY);
        intent.putExtra("stDSD", stDSD);
        intent.putExtra("stDSH", stDSH);
        intent.putExtra("stDSHE", stDSHE);
        intent.putExtra("stDZF", stDZF);
        intent.putExtra("stYWC", stYWC);
        activity.startActivity(intent);
    }

    /**
     * Listing id used for the detail request, the share link and the edit page. If it is empty,
     * initCreate closes the page before anything is loaded.
     */
    private String mShipperGoodsId;
    private ShapeImageView mModifyGoods;
    private ShapeImageView mShareGoods;

    private DrawableTextView mTvShipperGoodsId;
    private ShapeRecyclerView mRvPlaceDataList;

    private TextView mTvShipperGoodsName;
    private TextView mTvShipperGoodsActualNum;
    private TextView mTvShipperVehicleType;
    private TextView mTvShipperGoodsHandling;
    private TextView mTvShipperUnloadDate;
    private TextView mTvShipperGoodsRemark;

    private TextView mTvShipperGoodsFromPeople;
    private TextView mTvShipperGoodsToPeople;
    private Group mGrShipperGoodsFromToPeople;

    private TextView mTvShipperGoodsPrice;
    private TextView mTvDepositPrice;

    private TextView mTvShipperDriverRule;
    private TextView mTvShipperTicketRule;
    private TextView mTvShipperSmallChangeType;
    private TextView mTvShipperLoadExes;
    private TextView mTvShipperUnLoadExes;
    private TextView mTvShipperPlatformName;
    private TextView mTvShipperDeductExesTips;
    private TextView mTvShipperDeductExes;
    private TextView mCalculateType;
    private TextView mCalculateTypeTitle;

    private TextView mTvShipperGoodsStateType;
    private TextView mTvShipperGoodsRangeTon;
    private TextView mTvShipperGoodsRiseTon;

    private Group mGrShipperGoodsRangeTon;
    private Group mGrShipperGoodsRiseTon;
    private Group mGrAutoCalculateArea;  //自动计算的区域
    private ImageView arrowRight,arrowDown;
    private ConstraintLayout mClMessage;
    private ConstraintLayout mClMessageArea;

    /**
     * Adapter for the address rows. It is created in initView and given a new list on every
     * successful load.
     */
    private SupplyOfGoodsAddressListAdapter mSupplyOfGoodsAddressListAdapter;

    /**
     * Share title and body rebuilt by setShareInfo after each successful load. They are null until
     * the first load succeeds.
     */
    private String mShareTitle;
    private String mShareContent;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_supply_of_goods_detail;
    }
    @Override
    protected int titleBarStyle() {
        return 1011;
    }

    @Override
    protected void initView() {
        setPageTitle("货源详情");

        initControl();


        // A layout manager that refuses vertical scrolling, together with nested scrolling turned
        // off, keeps the address list from scrolling on its own. Scrolling is left to the
        // containing layout.
        mRvPlaceDataList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView滑动
                return false;
            }
        });
        mRvPlaceDataList.setNestedScrollingEnabled(false);

        mSupplyOfGoodsAddressListAdapter = new SupplyOfGoodsAddressListAdapter();
        mRvPlaceDataList.setAdapter(mSupplyOfGoodsAddressListAdapter);

    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The other extras below are read under the same literal keys that showPage writes.
        mShipperGoodsId = getString(KEY_SHIPPER_GOODS_ID);
        tvUnitDistance = findViewById(R.id.unit_distance);         // 里程单位
        tvUnitFreight = findViewById(R.id.unit_yunliang);          // 运量单位
        tvUnitPrice = findViewById(R.id.unit_price);               // 运费单位
        // Values above 100000 are divided by 10000 and given a ten-thousand unit. For example,
        // 250000 shows as 25.0 with "万元", while exactly 100000 stays as 100000.0 with "元". The
        // same rule is applied to the next two values.
        stZYF = getDouble("stZYF");
        if (stZYF > 100000) {
            tvUnitPrice.setText("万元");
            // This relies on tvZYF and the other summary views having been bound by initControl
            // before this method runs; otherwise setText would throw a NullPointerException.
            tvZYF.setText(stZYF / 10000 + "");
        } else {
            tvUnitPrice.setText("元");
            tvZYF.setText(stZYF + "");
        }
        stZYL = getDouble("stZYL");
        if (stZYL > 100000) {
            tvUnitFreight.setText("万");
            tvZYL.setText(stZYL / 10000 + "");
        } else {
            // Below the threshold this value has no unit text at all. The other two values keep a
            // plain unit such as "元" or "km".
            tvUnitFreight.setText("");
            tvZYL.setText(stZYL + "");
        }
        stZYJ = getDouble("stZYJ");
        if (stZYJ > 100000) {
            tvUnitDistance.setText("万km");
            tvZYJ.setText(stZYJ / 10000 + "");
        } else {
            tvUnitDistance.setText("km");
            tvZYJ.setText(stZYJ + "");
        }
        stZDS = getInt("stZDS");
        tvZDS.setText(stZDS + "");
        stDQXY = getString("stDQXY");
        // Concatenating with an empty string turns a missing string extra into the visible text
        // "null".
        tvDQXY.setText(stDQXY + "");
        stDSD = getString("stDSD");
        tvDSD.setText(stDSD + "");
        stDSH = getString("stDSH");
        tvDSH.setText(stDSH + "");
        stDSHE = getString("stDSHE");
        tvDSHE.setText(stDSHE + "");
        stDZF = getString("stDZF");
        tvDZF.setText(stDZF + "");
        stYWC = getString("stYWC");
        tvYWC.setText(stYWC + "");


        // The id is checked only after the summary views are filled, so those views are set even
        // when the page then closes with an error toast.
        if (DataUtils.isNullString(mShipperGoodsId)) {
            ToastUtils.show(1, "参数异常");
            finish();
            return;
        }


        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this context once the activity is torn down.
        UmShare.release(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that share flows started from this page receive
        // their callbacks.
        UmShare.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout linearLayout) {
        int padding = WindowUtils.dp2px(getContext(), 5);

        // Both buttons start hidden and register this activity as their click listener.
        // setShipperGoodsStateType later decides whether the edit button appears.
        mModifyGoods = createImageButton(padding, padding, this);
        mModifyGoods.setImageResource(R.mipmap.ic_modify_black);
        mModifyGoods.setScaleType(ImageView.ScaleType.CENTER);
        addButton(linearLayout, mModifyGoods, -2, true);
        mModifyGoods.setVisibility(View.GONE);

        mShareGoods = createImageButton(padding, padding, this);
        mShareGoods.setImageResource(R.mipmap.ic_share_black);
        mShareGoods.setScaleType(ImageView.ScaleType.CENTER);
        addButton(linearLayout, mShareGoods, -2, false);
        mShareGoods.setVisibility(View.GONE);
    }

    private void initControl() {
        mTvShipperGoodsId = findViewById(R.id.tv_shipper_goods_id);
        mRvPlaceDataList = findViewById(R.id.rv_place_data_list);

        mTvShipperGoodsName = findViewById(R.id.tv_shipper_goods_name);
        mTvShipperGoodsActualNum = findViewById(R.id.tv_shipper_goods_actual_num);
        mTvShipperVehicleType = findViewById(R.id.tv_shipper_vehicle_type);
        mTvShipperGoodsHandling = findViewById(R.id.tv_shipper_goods_handling);
        mTvShipperUnloadDate = findViewById(R.id.tv_shipper_unload_date);
        mTvShipperGoodsStateType = findViewById(R.id.tv_shipper_goods_state_type);
        mTvShipperPlatformName = findViewById(R.id.tv_shipper_platform_name);
        mTvShipperGoodsRemark = findViewById(R.id.tv_shipper_goods_remark);

        mTvShipperGoodsFromPeople = findViewById(R.id.tv_shipper_goods_from_people);
        mTvShipperGoodsToPeople = findViewById(R.id.tv_shipper_goods_to_people);
        mGrShipperGoodsFromToPeople = findViewById(R.id.gr_shipper_goods_from_to_people);

        mTvShipperGoodsPrice = findViewById(R.id.tv_shipper_goods_price);
        mTvDepositPrice = findViewById(R.id.tv_deposit_price);
        mTvShipperDriverRule = findViewById(R.id.tv_shipper_driver_rule);
        mTvShipperTicketRule = findViewById(R.id.tv_shipper_ticket_rule);
        mTvShipperSmallChangeType = findViewById(R.id.tv_shipper_small_change_type);
        mTvShipperLoadExes = findViewById(R.id.tv_shipper_load_exes);
        mTvShipperUnLoadExes = findViewById(R.id.tv_shipper_un_load_exes);

        mTvShipperGoodsRangeTon = findViewById(R.id.tv_shipper_goods_range_ton);
        mTvShipperGoodsRiseTon = findViewById(R.id.tv_shipper_goods_rise_ton);
        mTvShipperDeductExesTips = findViewById(R.id.tv_shipper_deduct_exes_tips);
        mTvShipperDeductExes = findViewById(R.id.tv_shipper_deduct_exes);
        mCalculateType = findViewById(R.id.tv_calculate_type);
        mCalculateTypeTitle = findViewById(R.id.tv_calculate_type_title);
        mGrShipperGoodsRangeTon = findViewById(R.id.gr_shipper_goods_range_ton);
        mGrShipperGoodsRiseTon = findViewById(R.id.gr_shipper_goods_rise_ton);
        mGrAutoCalculateArea = findViewById(R.id.gr_auto_calculate_area);
        arrowRight = findViewById(R.id.img_arrow_right);
        arrowDown = findViewById(R.id.img_arrow_down);
        mClMessage = findViewById(R.id.cl_goods_message);
        // Only this header row gets a click listener here. Its clicks fold or unfold
        // mClMessageArea in onClick.
        setOnClickListener(mClMessage);
        mClMessageArea = findViewById(R.id.cl_goods_area);

        // These three unit views are looked up again in initCreate. Both lookups use the same ids,
        // so they resolve to the same views.
        tvUnitDistance = findViewById(R.id.unit_distance);                 // 里程单位
        tvUnitFreight = findViewById(R.id.unit_yunliang);                  // 运量单位
        tvUnitPrice = findViewById(R.id.unit_price);                              // 运费单位
        tvZYF = findViewById(R.id.tv_zyf);
        tvZYL = findViewById(R.id.tv_zyl);
        tvZYJ = findViewById(R.id.tv_zyj);
        tvZDS = findViewById(R.id.tv_zds);
        tvDQXY = findViewById(R.id.tv_dqxy);
        tvDSD = findViewById(R.id.tv_dsd);
        tvDSH = findViewById(R.id.tv_dsh);
        tvDSHE = findViewById(R.id.tv_dshe);
        tvDZF = findViewById(R.id.tv_dzf);
        tvYWC = findViewById(R.id.tv_ywc);

    }

    /**
     * Shows the loading state, then sends the detail request. Success replaces the loading state
     * with content, and failure shows the server message with a retry.
     */
    private void getData() {
        showRootLoading();
        NetUtils.getInstance().startRequest(
                new SupplyOfGoodsDetailRequest(getActivity(), mShipperGoodsId),
                new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String json) {
                        showRootComplete();
                        // The setters run in a fixed order, and setShareInfo goes first so the
                        // share text matches the data just shown. A response without a data object
                        // would fail at the first getter call.
                        SupplyOfGoodsDetailDataBean bean = GsonUtils.format(json, SupplyOfGoodsDetailDataBean.class);
                        SupplyOfGoodsDetailDataBean.DataBean data = bean.getData();
                        mTvShipperGoodsId.setText("货源编码: " + data.getShipperGoodsId());
                        setShareInfo(data);
                        setPlaceOfLoadingInfo(data);
                        setShipperGoodsStateType(data.getShipperGoodsStateType());
                        setShipperGoodsInfo(data);
                        setShipperGoodsPriceInfo(data);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // The retry callback simply calls getData again, so each retry restarts
                        // the loading state and issues a fresh request.
                        showRootTips(message, layout -> getData());
                    }
                });
    }

    /**
     * 设置分享内容
     */
    private void setShareInfo(SupplyOfGoodsDetailDataBean.DataBean data) {
        // The title wraps the route in corner brackets, as in 【origin city area → destination city
        // area】, using the listing's top-level destination even for multi-stop listings.
        mShareTitle =
                "【" + data.getShipperGoodsFormCity() + " " + data.getShipperGoodsFormArea()
                        + " → " + data.getShipperGoodsToCity()+" "+data.getShipperGoodsToArea()
                      + "】";
        // The body joins car length (with "米" appended), car model, goods type name, and quantity
        // with its unit, separated by "|". Trailing commas are stripped from the two car fields
        // first.
        mShareContent =
                OtherUtils.removeTrailingComma(data.getShipperGoodsNeedCarLength()) + "米"
                        + "|"
                        + OtherUtils.removeTrailingComma(data.getShipperGoodsNeedCarModel())
                        + "|"
                        + data.getShipperGoodsDetailTypeName()
                        + "|"
                        + data.getShipperGoodsActualNum() + data.getShipperGoodsExesUnit();
    }
    /**
     * 设置装卸货信息
     */
    private void setPlaceOfLoadingInfo(SupplyOfGoodsDetailDataBean.DataBean data) {

        // The raw List lets the adapter take the address beans without a declared element type.
        // The first entry, of type 0, is always the origin.
        List multipleItemEntityList = new ArrayList<>();
        multipleItemEntityList.add(
                new SupplyOfGoodsAddressListDataBean(
                        0,
                        data.getShipperGoodsFormCity() + " " + data.getShipperGoodsFormArea(),
                        data.getShipperGoodsFormAddress())
        );

        // Transport type 7 lists every waybill stop, each with its own distance. For example,
        // three waybill addresses give four rows: the origin plus three destinations. Any other
        // type gives a single destination row carrying the total distance.
        if (data.getShipperGoodsTransportType() == 7) {
            // This path assumes the waybill address list is not null, since size() is called on it
            // directly.
            List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress = data.getShipperGoodsSwaybillAddress();
            for(int i =0;i<shipperGoodsSwaybillAddress.size();i++){
                ShipperGoodsWaybillAddressBean bean = shipperGoodsSwaybillAddress.get(i);
                multipleItemEntityList.add(new SupplyOfGoodsAddressListDataBean(
                        1,
                        bean.getToCity()+" "+bean.getToArea(),
                        bean.getToAddress(),
                        bean.getZydDistance())
                );
            }

        } else {
            multipleItemEntityList.add(
                    new SupplyOfGoodsAddressListDataBean(
                            1,
                            data.getShipperGoodsToCity() + " " + data.getShipperGoodsToArea(),
                            data.getShipperGoodsToAddress(),
                            data.getTotalDistance())
            );
        }

        mSupplyOfGoodsAddressListAdapter.setNewData(multipleItemEntityList);
    }

    private void setShipperGoodsStateType(int shipperGoodsStateType) {
        // State 3 and state 0 both allow editing. Every other value, for example 1 or 2, is shown
        // as delisted and hides the edit button. mModifyGoods must already exist, which
        // configTitleBarRightButton provides.
        switch (shipperGoodsStateType) {
            case 3:
                mTvShipperGoodsStateType.setText("待审核");
                mModifyGoods.setVisibility(View.VISIBLE);
                break;
            case 0:
                mTvShipperGoodsStateType.setText("正常");
                mModifyGoods.setVisibility(View.VISIBLE);
                break;
            default:
                mTvShipperGoodsStateType.setText("已下架");
                mModifyGoods.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置货源信息
     */
    private void setShipperGoodsInfo(SupplyOfGoodsDetailDataBean.DataBean data) {
        mTvShipperGoodsName.setText(data.getShipperGoodsDetailTypeName());
        mTvShipperGoodsActualNum.setText(data.getShipperGoodsActualNum() + data.getShipperGoodsExesUnit());

        String shipperGoodsNeedCarLength = OtherUtils.removeTrailingComma(data.getShipperGoodsNeedCarLength());
        String shipperGoodsNeedCarModel = OtherUtils.removeTrailingComma(data.getShipperGoodsNeedCarModel());

        mTvShipperVehicleType.setText(
                shipperGoodsNeedCarLength + "米  " + shipperGoodsNeedCarModel);
        mTvShipperGoodsHandling.setText(
                data.getShipperGoodsHandling());

        // Both timestamps are milliseconds formatted as yyyy-MM-dd and joined as "start至end".
        String time = DateUtils.formatDateFromTimeMillis(FORMAT_DATE, data.getShipperGoodsTime());
        String shipperGoodsUnloadDate = DateUtils.formatDateFromTimeMillis(FORMAT_DATE, data.getShipperGoodsUnloadDate());
        mTvShipperUnloadDate.setText(time + "至" + shipperGoodsUnloadDate);

        mTvShipperPlatformName.setText(data.getPlatformName());
        String shipperGoodsRemark = data.getShipperGoodsRemark();
        // An empty or null remark falls back to a fixed placeholder instead of showing blank text.
        mTvShipperGoodsRemark.setText(DataUtils.isNullString(shipperGoodsRemark) ? "暂无备注" : shipperGoodsRemark);

        String shipperGoodsFormPeople = data.getShipperGoodsFormPeople();
        String shipperGoodsToPeople = data.getShipperGoodsToPeople();
        // The contact group is shown only when both the sender and the receiver names are present.
        // If either one is empty, the whole group is hidden.
        if (DataUtils.isNullString(shipperGoodsFormPeople) || DataUtils.isNullString(shipperGoodsToPeople)) {
            mGrShipperGoodsFromToPeople.setVisibility(View.GONE);
        } else {
            mTvShipperGoodsFromPeople.setText(shipperGoodsFormPeople);
            mTvShipperGoodsToPeople.setText(shipperGoodsToPeople);
            mGrShipperGoodsFromToPeople.setVisibility(View.VISIBLE);
        }
    }

    private void setShipperGoodsPriceInfo(SupplyOfGoodsDetailDataBean.DataBean data) {
        // A negotiation flag of 1 replaces the unit price with the text for price on negotiation.
        // Otherwise the price is shown per quantity unit, as in "120元/吨".
        if (data.getShipperGoodsDiscuss() == 1) {
            mTvShipperGoodsPrice.setText("面议");
        } else {
            mTvShipperGoodsPrice.setText(
                    data.getShipperGoodsPrice() + "元/" + data.getShipperGoodsExesUnit());
        }

        // The deposit is rounded half-up to two decimals and printed without exponent notation, so
        // 3.5 shows as "3.50元".
        mTvDepositPrice.setText(new BigDecimal(data.getShipperGoodsDeposit()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元");

        int isAuto = data.getIsAuto();

        // Only an auto value of 0 shows the automatic calculation area with its rules, rounding
        // type, and loading and unloading fees. Any other value hides that area and both ton
        // groups.
        if (isAuto == 0) { //0为自动
            mGrAutoCalculateArea.setVisibility(View.VISIBLE);
            mTvShipperDriverRule.setText(returnRule(data.getDriverRule()));
            mTvShipperTicketRule.setText(returnRule(data.getTicketRule()));
            mTvShipperSmallChangeType.setText(returnSmallChangeType(data.getSmallChangeType()));
            mTvShipperLoadExes.setText(data.getLoadExes() + "元");
            mTvShipperUnLoadExes.setText(data.getUnLoadExes() + "元");
            String shipperGoodsMoney = data.getShipperGoodsMoney();   //货值
            // Goods value counts as absent when it is null or empty, or is exactly "0", "0.0" or
            // "0.00". In that case the range rows are hidden and the last row shows the other
            // deductions instead of the goods value.
            if (DataUtils.isNullString(shipperGoodsMoney) || "0".equals(shipperGoodsMoney) || "0.0".equals(shipperGoodsMoney) || "0.00".equals(shipperGoodsMoney)) {
                mCalculateTypeTitle.setVisibility(View.GONE);
                mGrShipperGoodsRangeTon.setVisibility(View.GONE);
                mGrShipperGoodsRiseTon.setVisibility(View.GONE);
                mTvShipperDeductExesTips.setText("其他扣减费");
                mTvShipperDeductExes.setText(data.getDeductExes() + "元");
            } else {
                mGrShipperGoodsRangeTon.setVisibility(View.VISIBLE);
                mGrShipperGoodsRiseTon.setVisibility(View.VISIBLE);
                mCalculateTypeTitle.setVisibility(View.VISIBLE);
                // This requires a non-null rise/range type whenever goods value is present,
                // because equals is called on it directly.
                if (data.getShipperGoodsRiseRangeTonType().equals("1")) {
                    mCalculateType.setText("百分比");
                    // Type "1" treats the stored values as fractions and multiplies them by 100,
                    // so 0.5 shows as "50.0%". Any other type shows the raw values in tons.
                    mTvShipperGoodsRangeTon.setText(data.getShipperGoodsRangeTon() * 100 + "%");
                    mTvShipperGoodsRiseTon.setText(data.getShipperGoodsRiseTon() * 100 + "%");
                } else {
                    mCalculateType.setText("货值");
                    mTvShipperGoodsRangeTon.setText(data.getShipperGoodsRangeTon() + "吨");
                    mTvShipperGoodsRiseTon.setText(data.getShipperGoodsRiseTon() + "吨");
                }
                mTvShipperDeductExesTips.setText("货值");
                mTvShipperDeductExes.setText(shipperGoodsMoney + "元");
            }
        } else {
            mGrAutoCalculateArea.setVisibility(View.GONE);
            mGrShipperGoodsRangeTon.setVisibility(View.GONE);
            mGrShipperGoodsRiseTon.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Only refresh events of type 1003 reload the details. Other event types are ignored.
        if (event.getEventType() == 1003) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mModifyGoods) {
            // Opens the shipment page for the same listing id, with the flag set to true.
            ShipmentsActivity.showPage(getCurrentActivity(), mShipperGoodsId, true);
        } else if (v == mShareGoods) {
            // The share uses the title and body from the last successful load and a link built
            // from the listing id.
            UmShare.start(getActivity(), "分享货源", R.drawable.share_icon, mShareTitle, mShareContent,
                    ShareHostUrlConfig.shareSupplyOfGoods(mShipperGoodsId), new UmShare.OnShareListener(true));
        }
        // This check is separate from the button checks above. The arrows flip together with the
        // detail area: right when folded, down when unfolded.
        if(v == mClMessage){
            if(mClMessageArea.getVisibility()==View.VISIBLE){
                mClMessageArea.setVisibility(View.GONE);
                arrowRight.setVisibility(View.VISIBLE);
                arrowDown.setVisibility(View.GONE);
            }else{
                mClMessageArea.setVisibility(View.VISIBLE);
                arrowRight.setVisibility(View.GONE);
                arrowDown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps rule codes 1, 3 and 4 to their labels. Every other code, including 2 and 0, falls
     * through to the unloaded-count label.
     */
    private String returnRule(int type){
        String rule;
        switch (type) {
            case 1:
                rule = "装车数";
                break;
            case 3:
                rule="按少计算";
                break;
            case 4:
                rule="按多计算";
                break;
            default:
                rule = "卸车数";
                break;
        }
        return  rule;
    }

    /**
     * Codes 1, 2 and 3 select a rounding mode. Any other code shows the "not set" label.
     */
    private String returnSmallChangeType(int smallChangeType){
        String type;
        switch (smallChangeType){
            case 1:
                type = "超五归五";
                break;
            case 2:
                type = "个位抹零";
                break;
            case 3:
                type = "小数抹零";
                break;
            default:
                type = "不设置";
                break;
        }
        return  type;
    }

}
