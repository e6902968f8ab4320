/*
 * Builds and validates the first step of publishing a freight supply: the outlet, the
 * loading/unloading mode, optional sender and receiver company names, and a list of load and
 * unload addresses. The constructor takes the outlet list, the modes, optional existing goods and
 * an optional usual address. initView wires the views, the two option dialogs and the address
 * adapter, and initData then fills the form according to the host activity's mode and the user's
 * company binding. When a dialog's list is empty, its data is fetched through getDicData before
 * the dialog opens. checkInfo returns an error message, or on success writes the chosen values
 * into the activity's AddGoodsHelper and returns null.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.location.listener.OnCalculateDistanceListener;
import com.weltedor.freight_owner_android.location.utils.LocationUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.sourceofgoods.activity.AddressManageListActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.AddressEditListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressEditDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.ShippingDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SupplyOfGoodsDetailDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UsualAddressDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.helper.AddGoodsHelper;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetShippingDataRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.DefaultOptionDataBean;
import com.weltedor.tools.info_option_dialog.InfoOptionDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：货源 - 发布货源 - 第一步
 */
public class ShipmentsStepOneFragment extends BaseFragment<ShipmentsActivity> implements OnCalculateDistanceListener {

    /**
     * Company row and its divider; initData hides both, together with the outlet row and its
     * divider, when the user has no bound company.
     */
    private ShapeLinearLayout mLlCompanyArea;
    private TextView mTvCompanyName;
    private View mViCompanyArea;
    private ShapeLinearLayout mLlPlatformCompanyInfo;
    private DrawableTextView mTvPlatformCompanyInfo;
    private View mViPlatformCompanyInfo;
    /**
     * Handling-mode row; its background corners are reshaped depending on whether
     * lineChooseCompany is shown.
     */
    private ShapeLinearLayout mLlShipperGoodsHandlingArea;
    private DrawableTextView mTvSaveUsualAddress;
    private TextView mTvShipperGoodsMile;
    private DrawableTextView mTvShipperGoodsHandling;
    private ShapeTextView mTvAddUnloadAddress;

    /**
     * Holds the two company-name inputs; visible when the chosen outlet's fromToPeople flag is 1,
     * or when existing goods carry those names.
     */
    private LinearLayout lineChooseCompany;
    private ShapeEditText mEtSendOutGoods;
    private ShapeEditText mEtTakeDelivery;
    private LocationUtils mLocationUtils;

    /**
     * 装卸方式列表数据
     */
    private List<DefaultOptionDataBean> mModesList = null;
    /**
     * Address rows: checkInfo treats type 0 as the load address and any type above 0 as an unload
     * address.
     */
    private AddressEditListAdapter<ShipmentsActivity> mAddressEditListAdapter;
    /**
     * Existing goods used for prefilling; when non-null they take precedence over
     * USUAL_ADDRESS_DATA in processAddressData.
     */
    private final SupplyOfGoodsDetailDataBean.DataBean GOODS_DATA;
    private final UsualAddressDataBean USUAL_ADDRESS_DATA;

    private InfoOptionDialog<ShippingDataBean.DataBean.PlatformListBean> mSelectPlatformDialog;
    private InfoOptionDialog<DefaultOptionDataBean> mModesDialog;
    /**
     * Replaced wholesale by the getDicData response; onClick treats null or empty as not loaded
     * yet.
     */
    private List<ShippingDataBean.DataBean.PlatformListBean> mPlatformList;
    /**
     * Outlet id handed to the helper; it stays 0 until an outlet is picked in the dialog or loaded
     * from GOODS_DATA.
     */
    private int mPlatformId;

    /**
     * 1 when the selected outlet requires sender and receiver company names, which makes checkInfo
     * demand both inputs; 0 otherwise.
     */
    private int ifFromToPeople = 0;

    public static ShipmentsStepOneFragment newInstance(List<ShippingDataBean.DataBean.PlatformListBean> platformList, List<String> modes, SupplyOfGoodsDetailDataBean.DataBean goodsData, UsualAddressDataBean usualAddressData) {
        return new ShipmentsStepOneFragment(platformList, modes, goodsData, usualAddressData);
    }

    /**
     * Turns the raw mode strings into trimmed option beans; for example [" 一装一卸 ", "一装多卸"] becomes
     * the options "一装一卸" and "一装多卸". A null or empty list leaves mModesList null, so onClick
     * fetches the modes before opening their dialog.
     */
    public ShipmentsStepOneFragment(List<ShippingDataBean.DataBean.PlatformListBean> platformList, List<String> modes, SupplyOfGoodsDetailDataBean.DataBean goodsData, UsualAddressDataBean usualAddressData) {
        mPlatformList = platformList;
        if (modes != null && modes.size() > 0) {
            mModesList = new ArrayList<>();
            for (int i = 0; i < modes.size(); i++) {
                mModesList.add(new DefaultOptionDataBean(modes.get(i).trim()));
            }
        }
        GOODS_DATA = goodsData;
        USUAL_ADDRESS_DATA = usualAddressData;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shipments_step_one;
    }

    @Override
    protected void initView() {
        mLlCompanyArea = findViewById(R.id.ll_company_area);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mViCompanyArea = findViewById(R.id.vi_company_area);
        mLlPlatformCompanyInfo = findViewById(R.id.ll_platform_company_info);
        mTvPlatformCompanyInfo = findViewById(R.id.tv_platform_company_info);
        mViPlatformCompanyInfo = findViewById(R.id.vi_platform_company_info);
        mLlShipperGoodsHandlingArea = findViewById(R.id.ll_shipper_goods_handling_area);
        mTvShipperGoodsHandling = findViewById(R.id.tv_shipper_goods_handling);
        mTvSaveUsualAddress = findViewById(R.id.tv_save_usual_address);
        mTvAddUnloadAddress = findViewById(R.id.tv_add_unload_address);
        mTvShipperGoodsMile = findViewById(R.id.tv_shipper_goods_mile);
        lineChooseCompany = findViewById(R.id.line_choose_company);
        mEtSendOutGoods = findViewById(R.id.et_send_out_goods);
        mEtTakeDelivery = findViewById(R.id.et_take_delivery);
        setOnClickListener(R.id.ll_platform_company_info, R.id.ll_shipper_goods_handling_area, R.id.tv_usual_address, R.id.tv_save_usual_address, R.id.tv_add_unload_address);
        mLocationUtils = new LocationUtils(getContext());

        RecyclerView rvShipmentsAddressList = findViewById(R.id.rv_shipments_address_list);
        // Vertical scrolling is disabled here and nested scrolling is turned off below, so the
        // list never scrolls by itself.
        rvShipmentsAddressList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvShipmentsAddressList.setNestedScrollingEnabled(false);
        rvShipmentsAddressList.setAdapter(mAddressEditListAdapter = new AddressEditListAdapter<>(getAttachActivity(), true));
        // One callback keeps the save-usual-address toggle, its selected state and the activity
        // flag in step; the other starts a distance calculation.
        mAddressEditListAdapter.setOnItemListener(new AddressEditListAdapter.OnItemListener() {
            @Override
            public void isShowSaveUsualAddressData(boolean isShow, boolean isSaveUsualAddress) {
                if (isShow) {
                    mTvSaveUsualAddress.setVisibility(View.VISIBLE);
                    mTvSaveUsualAddress.setSelected(isSaveUsualAddress);
                    getAttachActivity().setSaveUsualAddress(isSaveUsualAddress);
                } else {
                    mTvSaveUsualAddress.setVisibility(View.GONE);
                    mTvSaveUsualAddress.setSelected(false);
                    getAttachActivity().setSaveUsualAddress(false);
                }
            }

            @Override
            public void updateDistance(LocationDataBean startLocation, LocationDataBean endLocation) {
                // Distance is requested only when both endpoints exist; the results come back
                // through onStartCalculate and onCompleteCalculate.
                if (startLocation != null && endLocation != null) {
                    mLocationUtils.calculateDistance(startLocation, endLocation, ShipmentsStepOneFragment.this);
                }
            }
        });

        // The dialog gets the list known at creation time; getDicData later pushes a refreshed
        // list through setListData.
        mSelectPlatformDialog = new InfoOptionDialog.Builder<ShippingDataBean.DataBean.PlatformListBean>(getContext())
                .setDialogTitle("请选择合作网点")
                .setEmptyTips("没有网点信息\n请联系客服处理")
                .setListData(mPlatformList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, infoData) -> {
                  // The flag is read from mPlatformList at the position the dialog reports, so the
                  // dialog's list and mPlatformList must be the same list.
                  mPlatformId = infoData.getInfoId();
                  mTvPlatformCompanyInfo.setText(infoData.getInfo());
                  ShapeDrawableBuilder drawableBuilder = mLlShipperGoodsHandlingArea.getShapeDrawableBuilder();
                  // Flag 1 shows the company inputs and squares all corners of the handling row.
                  // Any other flag hides the inputs and rounds only the bottom corners by 6dp, so
                  // the top corners keep whatever the builder already held. intoBackground then
                  // applies the builder to the view.
                  if (mPlatformList.get(position).getFromToPeople() == 1){
                        lineChooseCompany.setVisibility(View.VISIBLE);
                        ifFromToPeople = 1;
                        drawableBuilder.setRadius(WindowUtils.dp2px(requireContext(), 0));
                    } else {
                        lineChooseCompany.setVisibility(View.GONE);
                        ifFromToPeople = 0;
                        float pt6 = WindowUtils.dp2px(requireContext(), 6);
                        drawableBuilder.setBottomLeftRadius(pt6).setBottomRightRadius(pt6);
                    }
                    drawableBuilder.intoBackground();
                })
                .create();
        // A selected mode goes through setShipperGoodsHandling so that the dependent buttons and
        // the address rows update.
        mModesDialog = new InfoOptionDialog.Builder<DefaultOptionDataBean>(getContext())
                .setDialogTitle("请选择装卸方式")
                .setEmptyTips("未获取到装卸方式信息\n请联系客服处理")
                .setListData(mModesList)
                .setCancelTextAndListener("取消", null)
                .setOnItemSelectedClickListener((position, infoData) -> setShipperGoodsHandling(infoData.getInfo()))
                .create();
    }

    @Override
    protected void initData() {
        // Mode 1 prefills from GOODS_DATA and makes the outlet and handling rows non-clickable.
        // Any other mode keeps them editable and prefills only where data exists.
        int mode = getAttachActivity().getMode();
        if (mode == 1) {
            mLlPlatformCompanyInfo.setClickable(false);
            mLlShipperGoodsHandlingArea.setClickable(false);
            if (GOODS_DATA != null) {
                // With a bound company the outlet id, the outlet name and the saved company names
                // are restored.
                if (UserInfoData.getCompanyBoundState() == 1) {
                    mTvCompanyName.setText(UserInfoData.getCompanyName());
                    mPlatformId = GOODS_DATA.getPlatformId();
                    mTvPlatformCompanyInfo.setText(GOODS_DATA.getPlatformName());
                    String people = GOODS_DATA.getShipperGoodsFormPeople();
                    String toPeople = GOODS_DATA.getShipperGoodsToPeople();
                    ShapeDrawableBuilder drawableBuilder = mLlShipperGoodsHandlingArea.getShapeDrawableBuilder();
                    // Looks up the flag of the outlet whose id matches GOODS_DATA's platform id;
                    // the first match wins, and with no list or no match the flag stays 0.
                    int fromToPeople = 0;
                    if (mPlatformList != null) {
                        for (int i = 0; i < mPlatformList.size(); i++) {
                            if (mPlatformList.get(i).getId() == mPlatformId) {
                                fromToPeople = mPlatformList.get(i).getFromToPeople();
                                break;
                            }
                        }
                    }
                    // The company line is shown if either saved name is present or the outlet
                    // requires names, but ifFromToPeople copies only the outlet's flag, so
                    // checkInfo demands the names only when that flag is 1.
                    if (!DataUtils.isNullString(people) || !DataUtils.isNullString(toPeople) || fromToPeople == 1) {
                        lineChooseCompany.setVisibility(View.VISIBLE);
                        ifFromToPeople = fromToPeople;
                        drawableBuilder.setRadius(WindowUtils.dp2px(requireContext(), 0));
                        mEtSendOutGoods.setText(people);
                        mEtTakeDelivery.setText(toPeople);
                    }else {
                        lineChooseCompany.setVisibility(View.GONE);
                        ifFromToPeople = 0;
                        float pt6 = WindowUtils.dp2px(requireContext(), 6);
                        drawableBuilder.setBottomLeftRadius(pt6).setBottomRightRadius(pt6);
                    }
                    drawableBuilder.intoBackground();
                } else {
                    // Without a bound company the company and outlet rows and their dividers are
                    // hidden, and the handling row gets all four corners rounded by 6dp.
                    mLlCompanyArea.setVisibility(View.GONE);
                    mViCompanyArea.setVisibility(View.GONE);
                    mLlPlatformCompanyInfo.setVisibility(View.GONE);
                    mViPlatformCompanyInfo.setVisibility(View.GONE);

                    mLlShipperGoodsHandlingArea.getShapeDrawableBuilder()
                            .setRadius(WindowUtils.dp2px(requireContext(), 6))
                            .intoBackground();
                }

                // The mode is set before processAddressData, so setShipperGoodsHandling has
                // already adjusted the adapter when the rows are built.
                setShipperGoodsHandling(GOODS_DATA.getShipperGoodsHandling());
                mTvShipperGoodsMile.setText(GOODS_DATA.getTotalDistance());
                processAddressData();
            } else {
                // Mode 1 cannot proceed without goods data, so it shows a toast and closes.
                ToastUtils.show(1, "货源参数异常，请联系客服处理");
                finish();
            }
        } else {
            if (UserInfoData.getCompanyBoundState() == 1) {
                mTvCompanyName.setText(UserInfoData.getCompanyName());
                // Adds the more-arrow icon to the two rows that open dialogs.
                setIconTag(mTvPlatformCompanyInfo);
                setIconTag(mTvShipperGoodsHandling);
            } else {
                mLlCompanyArea.setVisibility(View.GONE);
                mViCompanyArea.setVisibility(View.GONE);
                mLlPlatformCompanyInfo.setVisibility(View.GONE);
                mViPlatformCompanyInfo.setVisibility(View.GONE);

                mLlShipperGoodsHandlingArea.getShapeDrawableBuilder()
                        .setRadius(WindowUtils.dp2px(requireContext(), 6))
                        .intoBackground();
                // The handling row is also locked for unbound users, because checkInfo substitutes
                // a fixed mode for them.
                mLlShipperGoodsHandlingArea.setClickable(false);
                ToastUtils.show(0, "您当前未绑定公司，发布的货源平台将仅做撮合，如有问题需发货人承担");
            }

            if (GOODS_DATA != null) {
                setShipperGoodsHandling(GOODS_DATA.getShipperGoodsHandling());
                mTvShipperGoodsMile.setText(GOODS_DATA.getTotalDistance());
            }
            // Runs after the mode is set, because showUsualAddressData reads the mode back from
            // mTvShipperGoodsHandling.
            processAddressData();
        }
    }

    /**
     * 设置右侧更多图标
     */
    public void setIconTag(DrawableTextView view) {
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set to its
        // minimum size first; a null drawable leaves the view unchanged.
        Drawable drawable = OtherUtils.formatDrawable(requireContext(), R.mipmap.ic_more_tag_second_style);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Checks run in order: outlet, company names, each address, presence of a load address,
     * presence of an unload address, unload count, then duplicates; the first failure's message is
     * returned. The helper is written only after every check passes, so a failed call leaves it
     * untouched.
     */
    public String checkInfo() {
        String shipperGoodsHandling;
        int usercompany = UserInfoData.getCompanyBoundState();
        if (usercompany == 1) {
            String platformInfo = mTvPlatformCompanyInfo.getText().toString().trim();
            // 检查是否选择网点
            if (DataUtils.isNullString(platformInfo)) {
                return "请选择网点";
            }
            shipperGoodsHandling = mTvShipperGoodsHandling.getText().toString().trim(); // 装卸方式
        } else {
            // Unbound users always publish with this fixed mode, whatever the text view shows.
            shipperGoodsHandling = "一装一卸(长期)";
        }

        String shipperGoodsFormPeople = "";
        String shipperGoodsToPeople = "";

        // When the flag is 0, both names stay empty strings and are written to the helper as such.
        if (ifFromToPeople == 1) {
            if (DataUtils.isNullString(mEtSendOutGoods.getText())) {
                return "请输入发货公司";
            }
            shipperGoodsFormPeople = mEtSendOutGoods.getText().toString().trim();
            if (DataUtils.isNullString(mEtTakeDelivery.getText())) {
                return "请输入收货公司";
            }
            shipperGoodsToPeople = mEtTakeDelivery.getText().toString().trim();
        }
        // 获取地址
        List<AddressEditDataBean> list = mAddressEditListAdapter.getData();
        List<AddressEditDataBean> endAddressList = new ArrayList<>();
        AddressEditDataBean startAddressData = null;
        // Each row is validated before it is sorted. Type > 0 goes to the unload list and any
        // other type becomes the load address; if there are several such rows, the last one wins.
        for (int i = 0; i < list.size(); i++) {
            AddressEditDataBean item = list.get(i);
            int type = item.getAddressType();
            LocationDataBean address = item.getAddressData();

            String checkInfo = checkAddressData(type, address);
            if (!DataUtils.isNullString(checkInfo)) {
                return checkInfo;
            }

            if (type > 0) {
                endAddressList.add(item);
            } else {
                startAddressData = item;
            }
        }

        if (startAddressData == null) {
            return "装货地数据异常，请检查";
        }

        if (endAddressList.size() <= 0) {
            return "卸货地数据异常，请检查";
        }

        // Example: mode "一装多卸" with one unload address returns "卸货地至少为2个"; with two it passes.
        if ("一装多卸".equals(shipperGoodsHandling) && endAddressList.size() < 2) {
            return "卸货地至少为2个";
        }

        if (mAddressEditListAdapter.checkAddressIsIllegal()) {
            return "存在相同地址，请检查";
        }

        // 开始写入
        AddGoodsHelper helper = getAttachActivity().getAddGoodsHelper();
        // 开始挑选要用的数据
        helper.setPlatformId(mPlatformId);
        helper.setShipperGoodsHandling(shipperGoodsHandling);

        // endAddressList is a new list, but it holds the adapter's own item objects.
        helper.setStartShipmentsAddressData(startAddressData);
        helper.setEndShipmentsAddressList(endAddressList);

        helper.setShipperGoodsFormPeople(shipperGoodsFormPeople);
        helper.setShipperGoodsToPeople(shipperGoodsToPeople);


        return null;
    }

    /**
     * 设置装卸方式数据
     */
    private void setShipperGoodsHandling(String s) {
        // "一装多卸" shows the add-unload button and the save toggle, and syncs the toggle and the
        // activity flag from the adapter. Any other mode hides the add button and calls
        // deleteRedundantAddress on the adapter, leaving the save toggle's visibility as it was.
        mTvShipperGoodsHandling.setText(s);
        if ("一装多卸".equals(s)) {
            mTvAddUnloadAddress.setVisibility(View.VISIBLE);
            mTvSaveUsualAddress.setVisibility(View.VISIBLE);
            boolean isSaveUsualAddress = mAddressEditListAdapter.isSaveUsualAddress();
            mTvSaveUsualAddress.setSelected(isSaveUsualAddress);
            getAttachActivity().setSaveUsualAddress(isSaveUsualAddress);
        } else {
            mTvAddUnloadAddress.setVisibility(View.GONE);
            mAddressEditListAdapter.deleteRedundantAddress();
        }
    }


    /**
     * Deferred action that getDicData runs after loading, used to open a dialog once its list is
     * filled.
     */
    private interface ShowDialogCallBack {
        void showDialog();
    }

    /**
     * 货源地址数据处理
     */
    private void processAddressData() {
        // GOODS_DATA yields one load row plus its unload rows. Without it, usual-address data is
        // handed to showUsualAddressData, which fills the adapter itself. With neither, one empty
        // load row (type 0) and one empty unload row (type 1) are added.
        List<AddressEditDataBean> list = new ArrayList<>();
        if (GOODS_DATA != null) {
            LocationDataBean startAddress = new LocationDataBean();
            startAddress.updateAddressInfo(
                    GOODS_DATA.getShipperGoodsFormProvince(),
                    GOODS_DATA.getShipperGoodsFormCity(),
                    GOODS_DATA.getShipperGoodsFormArea(),
                    GOODS_DATA.getShipperGoodsFormCode(),
                    DataUtils.filterFeed(GOODS_DATA.getShipperGoodsFormAddress()),
                    GOODS_DATA.getShipperGoodsFormLatitude(),
                    GOODS_DATA.getShipperGoodsFormLongitude());
            AddressEditDataBean startAddressData = new AddressEditDataBean(0);
            startAddressData.setAddressData(startAddress);
            startAddressData.setRemark(DataUtils.filterFeed(GOODS_DATA.getShipperGoodsFormRemark()));
            list.add(startAddressData);

            // Transport type 7 takes its unload rows from the waybill list, one per entry, with
            // isMore true when there is more than one entry. Example: three entries give one load
            // row plus three unload rows, all with isMore true. Other types use the single
            // destination fields.
            if (GOODS_DATA.getShipperGoodsTransportType() == 7) {
                List<ShipperGoodsWaybillAddressBean> shipperGoodsSwaybillAddress = GOODS_DATA.getShipperGoodsSwaybillAddress();
                boolean isMore = shipperGoodsSwaybillAddress.size() > 1;
                for (int i = 0; i < shipperGoodsSwaybillAddress.size(); i++) {
                    ShipperGoodsWaybillAddressBean bean = shipperGoodsSwaybillAddress.get(i);
                    LocationDataBean endAddress = new LocationDataBean();
                    endAddress.updateAddressInfo(
                            bean.getToProvince(),
                            bean.getToCity(),
                            bean.getToArea(),
                            bean.getToCode(),
                            DataUtils.filterFeed(bean.getToAddress()),
                            bean.getToLatitude(),
                            bean.getToLongitude());

                    AddressEditDataBean endAddressData = new AddressEditDataBean(1, isMore);
                    endAddressData.setAddressData(endAddress);
                    endAddressData.setRemark(DataUtils.filterFeed(bean.getRemark()));
                    list.add(endAddressData);
                }

            } else {
                // 开始填充收货人地址数据
                LocationDataBean endAddress = new LocationDataBean();
                endAddress.updateAddressInfo(
                        GOODS_DATA.getShipperGoodsToProvince(),
                        GOODS_DATA.getShipperGoodsToCity(),
                        GOODS_DATA.getShipperGoodsToArea(),
                        GOODS_DATA.getShipperGoodsToCode(),
                        DataUtils.filterFeed(GOODS_DATA.getShipperGoodsToAddress()),
                        GOODS_DATA.getShipperGoodsToLatitude(),
                        GOODS_DATA.getShipperGoodsToLongitude());

                AddressEditDataBean endAddressData = new AddressEditDataBean(1);
                endAddressData.setAddressData(endAddress);
                endAddressData.setRemark(DataUtils.filterFeed(GOODS_DATA.getShipperGoodsToRemark()));
                list.add(endAddressData);
            }
        } else if (USUAL_ADDRESS_DATA != null) {
            showUsualAddressData(USUAL_ADDRESS_DATA);
            return;
        } else {
            list.add(new AddressEditDataBean(0));
            list.add(new AddressEditDataBean(1));
        }
        mAddressEditListAdapter.addDataList(list, false);
    }

    /**
     * 展示常用地址数据
     */
    private void showUsualAddressData(UsualAddressDataBean usualAddressBean) {
        List<AddressEditDataBean> list = new ArrayList<>();
        LocationDataBean startAddress = new LocationDataBean();
        startAddress.updateAddressInfo(
                usualAddressBean.getFormProvince(),
                usualAddressBean.getFormCity(),
                usualAddressBean.getFormArea(),
                usualAddressBean.getFormCode(),
                DataUtils.filterFeed(usualAddressBean.getFormAddress()),
                usualAddressBean.getFormLatitude(),
                usualAddressBean.getFormLongitude());
        AddressEditDataBean startAddressData = new AddressEditDataBean(0);
        startAddressData.setAddressData(startAddress);
        list.add(startAddressData);

        // The mode is read from the view, so it must be set before this runs.
        String modes = mTvShipperGoodsHandling.getText().toString().trim();
        List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress = usualAddressBean.getShipperGoodsWaybillAddress();
        // Three cases: multi-unload mode with waybill entries adds every entry; any other mode
        // with entries uses only the first one; with no entries the bean's own destination fields
        // are used. Remarks are not copied on this path.
        if ("一装多卸".equals(modes) && shipperGoodsWaybillAddress.size() > 0) {
            boolean isMore = shipperGoodsWaybillAddress.size() > 1;
            for (int i = 0; i < shipperGoodsWaybillAddress.size(); i++) {
                ShipperGoodsWaybillAddressBean item = shipperGoodsWaybillAddress.get(i);
                LocationDataBean endAddress = new LocationDataBean();
                endAddress.updateAddressInfo(
                        item.getToProvince(),
                        item.getToCity(),
                        item.getToArea(),
                        item.getToCode(),
                        DataUtils.filterFeed(item.getToAddress()),
                        item.getToLatitude(),
                        item.getToLongitude());

                AddressEditDataBean endAddressData = new AddressEditDataBean(1, isMore);
                endAddressData.setAddressData(endAddress);
                list.add(endAddressData);
            }
        } else if (shipperGoodsWaybillAddress.size() > 0) {
            // 开始填充收货人地址数据
            ShipperGoodsWaybillAddressBean item = shipperGoodsWaybillAddress.get(0);
            LocationDataBean endAddress = new LocationDataBean();
            endAddress.updateAddressInfo(
                    item.getToProvince(),
                    item.getToCity(),
                    item.getToArea(),
                    item.getToCode(),
                    DataUtils.filterFeed(item.getToAddress()),
                    item.getToLatitude(),
                    item.getToLongitude());

            AddressEditDataBean endAddressData = new AddressEditDataBean(1);
            endAddressData.setAddressData(endAddress);
            list.add(endAddressData);
        } else {
            LocationDataBean endAddress = new LocationDataBean();
            endAddress.updateAddressInfo(
                    usualAddressBean.getToProvince(),
                    usualAddressBean.getToCity(),
                    usualAddressBean.getToArea(),
                    usualAddressBean.getToCode(),
                    DataUtils.filterFeed(usualAddressBean.getToAddress()),
                    usualAddressBean.getToLatitude(),
                    usualAddressBean.getToLongitude());

            AddressEditDataBean endAddressData = new AddressEditDataBean(1);
            endAddressData.setAddressData(endAddress);
            list.add(endAddressData);
        }
        mAddressEditListAdapter.addDataList(list, false);
    }


    /**
     * 获取字典数据
     */
    private void getDicData(ShowDialogCallBack showDialogCallBack) {
        // Fetches outlets and modes. On success it replaces mPlatformList and feeds the outlet
        // dialog, replaces the modes only when the response has a non-empty list, and then runs
        // the callback.
        NetUtils.getInstance().startRequest(
                new GetShippingDataRequest(getLifecycleActivity()),
                getLoadingDialog(),
                s -> {
                    ShippingDataBean shippingDataBean = GsonUtils.format(s, ShippingDataBean.class);
                    ShippingDataBean.DataBean data = shippingDataBean.getData();
                    mPlatformList = data.getPlatformList();
                    mSelectPlatformDialog.setListData(mPlatformList);
                    List<String> modesList = data.getDicMap().getModesList();
                    if (modesList != null && modesList.size() > 0) {
                        mModesList = new ArrayList<>();
                        for (int i = 0; i < modesList.size(); i++) {
                            mModesList.add(new DefaultOptionDataBean(modesList.get(i).trim()));
                        }
                        mModesDialog.setListData(mModesList);
                    }
                    if (showDialogCallBack != null) {
                        showDialogCallBack.showDialog();
                    }
                });
    }

    /**
     * 检查地址数据
     */
    private String checkAddressData(int type, LocationDataBean address) {
        // Checks run in order: province/city/area text, region code, a non-empty detail address of
        // at least 2 characters, then the coordinates. Type > 0 selects the unload wording; for
        // example, detail "A" on an unload row gives "收货详细地址不能少于2个字".
        if (DataUtils.isNullString(address.getPcaInfo(false))) {
            return type > 0 ? "请选择收货地" : "请选择发货地";
        } else if (DataUtils.isNullString(address.getCode())) { // 检查行政区码
            return type > 0 ? "收货地行政区码为空，请重新选择收货地" : "发货地行政区码为空，请重新选择发货地";
        }


        String addressTemp = address.getAddress(); // 检查详细地址信息
        if (DataUtils.isNullString(addressTemp)) {
            return type > 0 ? "收货详细地址不能为空" : "发货详细地址不能为空";
        } else if (addressTemp.length() < 2) {
            return type > 0 ? "收货详细地址不能少于2个字" : "发货详细地址不能少于2个字";
        }

        // 检查经纬度信息
        if (address.isIllegalLocationPoint()) {
            return type > 0 ? "收货地经纬度不合法，请重新选择收货地"
                    : "发货地经纬度不合法，请重新选择发货地";
        }
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_platform_company_info) {
            // 选择网点
            if (mPlatformList != null && mPlatformList.size() > 0) {
                mSelectPlatformDialog.show();
            } else {
                getDicData(() -> mSelectPlatformDialog.show());
            }
        } else if (id == R.id.ll_shipper_goods_handling_area) {
            // 选择装卸方式
            if (mModesList != null && mModesList.size() > 0) {
                mModesDialog.show();
            } else {
                getDicData(() -> mModesDialog.show());
            }
        } else if (id == R.id.tv_usual_address) {
            // 选择常用地址
            AddressManageListActivity.showPage(getAttachActivity(), (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // 获取选中的常用地址，并填充地址数据
                    UsualAddressDataBean usualAddressBean = data.getParcelableExtra("data");
                    showUsualAddressData(usualAddressBean);
                }
            });
        } else if (id == R.id.tv_save_usual_address) {
            // 保存常用地址
            boolean isSelected = !mTvSaveUsualAddress.isSelected();
            mTvSaveUsualAddress.setSelected(isSelected);
            getAttachActivity().setSaveUsualAddress(isSelected);
            mAddressEditListAdapter.setSaveUsualAddress(isSelected);
        } else if (id == R.id.tv_add_unload_address) {
            // 添加卸货地
            mAddressEditListAdapter.addNewEndAddressData();
        }
    }

    @Override
    public void onStartCalculate() {
        // Shows a placeholder while the calculation runs; the null check makes the callback do
        // nothing if the view field is unset.
        if (mTvShipperGoodsMile != null) {
            mTvShipperGoodsMile.setText("正在计算");
        }
    }

    @Override
    public void onCompleteCalculate(double miles) {
        if (mTvShipperGoodsMile != null) {
            // Example: 12.5 is shown as "约12.5km"; the double is concatenated without rounding.
            mTvShipperGoodsMile.setText("约" + miles + "km");
        }
    }
}
