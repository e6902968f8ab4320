/*
 * Builds a bottom-sheet dialog where the user filters waybills by order number, loading and
 * unloading area, goods source code, branch company, waybill source, driver info and remark. Each
 * edit is written straight into the WaybillFilterDataBean handed to showDialog. Order number,
 * source code and driver info also get autocomplete suggestions kept in three local history
 * helpers. The first showDialog call fetches branch companies and then provinces over the network
 * before the dialog appears. Later calls show it at once. On any dismissal the typed values are
 * saved to history and the bean is passed to the StatusCallBack.
 */
package com.weltedor.freight_owner_android.waybill.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.GetPlatformDataBean;
import com.weltedor.freight_owner_android.config.FilterIsAutoListConfig;
import com.weltedor.freight_owner_android.request.GetPlatformRequest;
import com.weltedor.freight_owner_android.request.GetProvincesRequest;
import com.weltedor.freight_owner_android.sourceofgoods.helper.OrderNumHelper;
import com.weltedor.freight_owner_android.sourceofgoods.helper.PhoneNameHelper;
import com.weltedor.freight_owner_android.sourceofgoods.helper.SourceCodeHelper;
import com.weltedor.tools.adapter.FilterListAdapter;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.tools.bean.PcaDataBean;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.interfaces.FilterListData;
import com.weltedor.tools.pickerview.OptionsPickerViewBuilder;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * function:物流单筛选帮助类
 */
public class WaybillFilterDialog extends BaseDialog {

    /**
     * Host activity that shows and hides the loading indicator and serves as the context for both
     * network requests.
     */
    private final BaseActivity ACTIVITY;
    /**
     * Filter bean passed in by the last showDialog call. The text watchers, pickers and source
     * list write into this same instance, so the caller's object changes while the dialog is open.
     * It must be set before any of those handlers fire.
     */
    private WaybillFilterDataBean mWaybillFilterDataBean;
    private ArrayAdapter<String> mOrderAdapter;//订单号自动补齐
    private ArrayAdapter<String> mPhoneAdapter;//手机号自动补齐
    private ArrayAdapter<String> mSourceAdapter;//货源编码号自动补齐
    /**
     * Each of the three history helpers is paired with a list holding its last queryAll result.
     * Its ArrayAdapter is built over that list.
     */
    private OrderNumHelper mOrderNumHelper;
    private List<String> mOrderList;
    private PhoneNameHelper mPhoneNameHelper;
    private List<String> mPhoneList;
    private SourceCodeHelper mSourceCodeHelper;
    private List<String> mSourceList;
    /**
     * Listener told about the result on dismiss. While it is null, dismissal neither saves history
     * nor reports anything.
     */
    private StatusCallBack mStatusCallBack;
    /**
     * Area data for the two address pickers, kept index-aligned. The city list at position i
     * belongs to province i, and the area list at [i][j] belongs to city j of that province.
     */
    private List<PcaDataBean> mProvinceDataBean;
    private List<List<PcaDataBean>> mCityDataBean;
    private List<List<List<PcaDataBean>>> mAreaDataBean;
    private FilterListAdapter<FilterListData> mFilterListAdapter;
    private ImageView mDeleteOrder;//清除所有历史订单号记录
    private ImageView mDeleteSource;//清除所有历史编码记录
    private ImageView mDeletePhone;//清除所有历史司机电话姓名记录
    private OptionsPickerView<PcaDataBean> mFromAddressSelected;
    private OptionsPickerView<PcaDataBean> mToAddressSelected;
    /**
     * Branch companies as returned by the server, with an added entry at index 0 that has id -1.
     * It stays null until the platform request succeeds.
     */
    private OptionsPickerView<GetPlatformDataBean.DataBean> mPlatformSelected;
    private List<GetPlatformDataBean.DataBean> mPlatformDataBean;
    /**
     * 单号
     */
    private AutoCompleteTextView mEtFilterOrderNum;
    /**
     * 装货地
     */
    private DrawableTextView mTvFilterFromAddress;
    /**
     * 卸货地
     */
    private DrawableTextView mTvFilterToAddress;
    /**
     * 货源编号
     */
    private AutoCompleteTextView mEtFilterShipperGoodId;
    /**
     * 网点公司
     */
    private DrawableTextView mTvFilterPlatformName;
    /**
     * 运单来源
     */
    private RecyclerView mRvFilterIsAutoList;
    /**
     * 司机信息
     */
    private AutoCompleteTextView mEtFilterDriverInfo;
    /**
     * 备注
     */
    private ClearEditText mEtFilterRemark;

    /**
     * Only stores the activity. Views and data are set up later, in onCreate.
     */
    public WaybillFilterDialog(BaseActivity activity) {
        // 设置自定义的 style
        super(activity, R.style.CustomOneDialogTheme);
        this.ACTIVITY = activity;
    }

    /**
     * Sizes the window, binds the views, then sets up history, pickers, the source list and
     * listeners in that order. initDataBase must run after the three autocomplete fields are
     * found, because it attaches adapters to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_waybill_filter_dialog);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The dialog covers 85% of the screen height, truncated to an int. For example, a 2000 px
        // screen gives a 1700 px dialog.
        setHeight((int) (WindowUtils.getScreenHeight(getContext()) * 0.85));

        setGravity(Gravity.BOTTOM);

        setWindowAnimations(R.style.WaybillFilterDialogAnim);

        setBackgroundDimAmount(0.5f);

        mEtFilterOrderNum = findViewById(R.id.et_filter_order_num);

        mTvFilterFromAddress = findViewById(R.id.tv_filter_from_address);

        mTvFilterToAddress = findViewById(R.id.tv_filter_to_address);

        mEtFilterShipperGoodId = findViewById(R.id.et_filter_shipper_good_id);

        mEtFilterShipperGoodId.setDropDownVerticalOffset(0);

        mTvFilterPlatformName = findViewById(R.id.tv_filter_platform_name);

        mRvFilterIsAutoList = findViewById(R.id.rv_filter_is_auto_list);

        mEtFilterDriverInfo = findViewById(R.id.et_filter_driver_info);

        mEtFilterRemark = findViewById(R.id.et_filter_remark);

        mDeleteOrder = findViewById(R.id.delete_order_num);

        mDeleteSource = findViewById(R.id.delete_database_source);

        mDeletePhone = findViewById(R.id.delete_database_user);

        setOnClickListener(R.id.iv_close_dialog, R.id.tv_filter_from_address, R.id.tv_filter_to_address,
                R.id.tv_filter_platform_name, R.id.btn_filter_reset, R.id.btn_filter_submit);

        initDataBase();//初始化表

        initOptionsPickerView();

        initFilterIsAutoList();

        addTextChangedListeners();

        // Runs on every dismissal, including the close icon and the submit button, which both call
        // dismiss. The current bean is therefore always reported back.
        addOnDismissListener(dialog -> {
            if (mStatusCallBack != null) {
                //订单号不为空自动插入数据
                if (mEtFilterOrderNum.getText().toString().length() > 1) {
                    mOrderNumHelper.insertSql(mEtFilterOrderNum.getText().toString());
                }
                //货源编号不为空自动插入数据
                String sourceCode = mEtFilterShipperGoodId.getText().toString();
                if (sourceCode.length() > 1) {
                    mSourceCodeHelper.insertSql(mEtFilterShipperGoodId.getText().toString());
                }
                //手机号码姓名不为空自动插入数据
                if (mEtFilterDriverInfo.getText().toString().length() > 1) {
                    mPhoneNameHelper.insertSql(mEtFilterDriverInfo.getText().toString());
                }
                // Hands back the same bean object that showDialog received, with all edits made
                // while the dialog was open.
                mStatusCallBack.filterResult(mWaybillFilterDataBean);

                // Reports whether a filter is in use, based on the bean's isFilterStatus(false)
                // result.
                mStatusCallBack.useFilterStatus(mWaybillFilterDataBean.isFilterStatus(false));
            }
        });
    }

    /**
     * 初始化表
     */
    private void initDataBase() {
        //初始化订单号记录表
        mOrderNumHelper = OrderNumHelper.createDatabase(getActivity());
        // Opens each helper for both reading and writing before queryAll is called. The same
        // read/write sequence is repeated for all three tables.
        mOrderNumHelper.openDbRead();
        mOrderNumHelper.openDbWrite();
        //初始化电话姓名记录表
        mPhoneNameHelper = PhoneNameHelper.createDatabase(getActivity());
        mPhoneNameHelper.openDbRead();
        mPhoneNameHelper.openDbWrite();
        //初始化编码记录表
        mSourceCodeHelper = SourceCodeHelper.createDatabase(getActivity());
        mSourceCodeHelper.openDbRead();
        mSourceCodeHelper.openDbWrite();
        mOrderList = new ArrayList<>();
        mPhoneList = new ArrayList<>();
        mSourceList = new ArrayList<>();
        // The empty lists created just above are replaced here by the query results. Each adapter
        // is then built over the returned list object.
        mOrderList = mOrderNumHelper.queryAll();
        mOrderAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_dropdown_item, mOrderList);
        mEtFilterOrderNum.setAdapter(mOrderAdapter);
        mPhoneList = mPhoneNameHelper.queryAll();
        mPhoneAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_dropdown_item, mPhoneList);
        mEtFilterDriverInfo.setAdapter(mPhoneAdapter);
        mSourceList = mSourceCodeHelper.queryAll();
        mSourceAdapter = new ArrayAdapter<>(getActivity(), R.layout.layout_dropdown_item, mSourceList);
        mEtFilterShipperGoodId.setAdapter(mSourceAdapter);
    }

    public void setStatusCallBack(StatusCallBack statusCallBack) {
        mStatusCallBack = statusCallBack;
    }

    /**
     * Stores the bean, then shows the dialog. If any of the four data lists is still null, it
     * first runs the two chained requests in getPlatformData, which call show() when both succeed.
     * If the platform request succeeds but the province request fails, the platform list is set
     * but the province lists stay null. The next call then repeats both requests and builds a
     * fresh platform list.
     */
    public void showDialog(WaybillFilterDataBean waybillFilterDataBean) {
        this.mWaybillFilterDataBean = waybillFilterDataBean;

        if (mProvinceDataBean == null || mCityDataBean == null || mAreaDataBean == null || mPlatformDataBean == null) {

            getPlatformData();

        } else {

            show();
        }
    }

    /**
     * 初始化地域选择器
     */
    private void initOptionsPickerView() {
        //装货地点
        mFromAddressSelected = new OptionsPickerViewBuilder<PcaDataBean>(getContext(), (options1, options2, options3, v) -> {
            // The address is the plain concatenation of the chosen province, city and area texts.
            // For example, "A", "B" and "C" give "ABC". The same string is stored in the bean and
            // shown in the view.
            String address = mProvinceDataBean.get(options1).getText();
            address += mCityDataBean.get(options1).get(options2).getText();
            address += mAreaDataBean.get(options1).get(options2).get(options3).getText();
            mWaybillFilterDataBean.setFromAddress(address);
            mTvFilterFromAddress.setText(address);
        }).isDialog(true).setTitleText("选择装货地区").build();
        //卸货地点
        mToAddressSelected = new OptionsPickerViewBuilder<PcaDataBean>(getContext(), (options1, options2, options3, v) -> {
            String address = mProvinceDataBean.get(options1).getText();
            address += mCityDataBean.get(options1).get(options2).getText();
            address += mAreaDataBean.get(options1).get(options2).get(options3).getText();
            mWaybillFilterDataBean.setToAddress(address);
            mTvFilterToAddress.setText(address);
        }).isDialog(true).setTitleText("选择卸货地区").build();
        //网点公司
        mPlatformSelected = new OptionsPickerViewBuilder<GetPlatformDataBean.DataBean>(getContext(), (options1, options2, options3, v) -> {
            // The picker index maps directly into mPlatformDataBean, so index 0 is the added entry
            // with id -1.
            GetPlatformDataBean.DataBean bean = mPlatformDataBean.get(options1);
            mWaybillFilterDataBean.setPlatformId(bean.getPlatformId());
            mTvFilterPlatformName.setText(bean.getPlatformName());
        }).isDialog(true).setTitleText("选择网点公司").build();
    }

    /**
     * 初始化运单来源记录列表
     */
    private void initFilterIsAutoList() {

        // A three-column grid with vertical scrolling and nested scrolling turned off. The list
        // lays out all its items instead of scrolling inside the dialog.
        mRvFilterIsAutoList.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvFilterIsAutoList.setNestedScrollingEnabled(false);

        mFilterListAdapter = new FilterListAdapter<>();
        mRvFilterIsAutoList.setAdapter(mFilterListAdapter);
        mFilterListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The selection is updated first, so getSelectedItemIds reflects this click. An id
            // string of exactly "0" sets isAuto to 0 and exactly "1" sets it to 1. Any other
            // string sets it to -1.
            mFilterListAdapter.selectedItem(position, true);
            String itemIds = mFilterListAdapter.getSelectedItemIds();
            if ("0".equals(itemIds)) {
                mWaybillFilterDataBean.setIsAuto(0);
            } else if ("1".equals(itemIds)) {
                mWaybillFilterDataBean.setIsAuto(1);
            } else {
                mWaybillFilterDataBean.setIsAuto(-1);
            }
        });

        mFilterListAdapter.setNewData(FilterIsAutoListConfig.initConfig());
    }

    /**
     * The four watchers keep the bean in step with the text fields. Empty text stores "" and other
     * text is stored trimmed. Because reset calls setText(""), these watchers also clear the
     * matching bean fields.
     */
    private void addTextChangedListeners() {
        //订单数据
        mEtFilterOrderNum.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (DataUtils.isNullString(editable)) {
                    mWaybillFilterDataBean.setOrderNum("");
                } else {
                    mWaybillFilterDataBean.setOrderNum(editable.toString().trim());
                    // The clear-history icon for orders is shown only when there is text and at
                    // least one saved order number.
                    if (mOrderList.size() > 0) {
                        mDeleteOrder.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteOrder.setVisibility(View.GONE);
                    }
                }
            }
        });
        //货源编码
        mEtFilterShipperGoodId.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // For source codes, emptying the field also hides the clear-history icon. The
                // order and driver watchers change their icon only when text is present.
                if (DataUtils.isNullString(editable)) {
                    mDeleteSource.setVisibility(View.GONE);
                    mWaybillFilterDataBean.setShipperGoodId("");
                } else {
                    mWaybillFilterDataBean.setShipperGoodId(editable.toString().trim());
                    if (mSourceList.size() > 0) {
                        mDeleteSource.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteSource.setVisibility(View.GONE);
                    }
                }
            }
        });
        //司机信息
        mEtFilterDriverInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (DataUtils.isNullString(editable)) {
                    mWaybillFilterDataBean.setDriverInfo("");
                } else {
                    mWaybillFilterDataBean.setDriverInfo(editable.toString().trim());
                    if (mPhoneList.size() > 0) {
                        mDeletePhone.setVisibility(View.VISIBLE);
                    } else {
                        mDeletePhone.setVisibility(View.GONE);
                    }
                }
            }
        });
        //备注
        mEtFilterRemark.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (DataUtils.isNullString(editable)) {
                    mWaybillFilterDataBean.setRemark("");
                } else {
                    mWaybillFilterDataBean.setRemark(editable.toString().trim());
                }
            }
        });

        //订单号输入框 点击键盘数据插库 自动补全
        mEtFilterOrderNum.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard's Done action is handled and consumed, returning true. Any other
            // action returns false and falls through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEtFilterOrderNum);
                // Text saved from the Done action is trimmed and upper-cased, so "ab12 " is stored
                // as "AB12".
                String orderNum = view.getText().toString().trim().toUpperCase();
                //插库成功
                if (mOrderNumHelper.insertSql(orderNum) != -1) {
                    mOrderList = mOrderNumHelper.queryAll();//重新赋值订单号集合
                    //设置适配器
                    mOrderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEtFilterOrderNum.setAdapter(mOrderAdapter);//适配器
                } else {
                    //初始化订单号记录表
                    mOrderNumHelper = OrderNumHelper.createDatabase(getActivity());
                    mOrderNumHelper.openDbRead();
                    mOrderNumHelper.openDbWrite();
                }
                return true;
            }
            return false;
        });
        //清除所有的订单历史
        mDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the table, then re-queries it, so the rebuilt adapter and list hold
                // whatever queryAll returns after the clear.
                if (mOrderNumHelper != null) {
                    mOrderNumHelper.cleanAll();//清除所有的记录
                    mOrderList = mOrderNumHelper.queryAll();//重新赋值订单号集合
                    mOrderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEtFilterOrderNum.setAdapter(mOrderAdapter);//重新设置适配器
                    mDeleteOrder.setVisibility(View.GONE);//删除按钮隐藏
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
        //编码输入框 点击键盘数据插库 自动补全
        mEtFilterShipperGoodId.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEtFilterShipperGoodId);
                // Same Done handling as for order numbers: trim, upper-case, insert, and rebuild
                // suggestions only when the insert does not return -1.
                String sourceCode = view.getText().toString().trim().toUpperCase();
                //插库成功
                if (mSourceCodeHelper.insertSql(sourceCode) != -1) {
                    mSourceList = mSourceCodeHelper.queryAll();//重新赋值编码集合
                    //设置适配器
                    mSourceAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEtFilterShipperGoodId.setAdapter(mSourceAdapter);//适配器
                }
                return true;
            }
            return false;
        });
        //清除所有的编码记录
        mDeleteSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the order-history clear: empty the table, re-query, swap in a new
                // adapter, hide the icon and show a toast.
                if (mSourceCodeHelper != null) {
                    mSourceCodeHelper.cleanAll();//清除所有的记录
                    mSourceList = mSourceCodeHelper.queryAll();//重新赋值编码集合
                    mSourceAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEtFilterShipperGoodId.setAdapter(mSourceAdapter);//重新设置适配器
                    mDeleteSource.setVisibility(View.GONE);//删除按钮隐藏
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
        //电话号码输入框 点击键盘数据插库 自动补全
        mEtFilterDriverInfo.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEtFilterDriverInfo);
                // The driver field gets the same trim and upper-case step before insert, so any
                // letters in a name or phone entry are stored in capitals.
                String phoneNum = view.getText().toString().trim().toUpperCase();
                //插库成功
                if (mPhoneNameHelper.insertSql(phoneNum) != -1) {
                    mPhoneList = mPhoneNameHelper.queryAll();//重新赋值电话集合
                    //设置适配器
                    mPhoneAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEtFilterDriverInfo.setAdapter(mPhoneAdapter);//适配器
                }
                return true;
            }
            return false;
        });
        //清除电话记录
        mDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the driver history the same way as the other two tables.
                if (mPhoneNameHelper != null) {
                    mPhoneNameHelper.cleanAll();//清除所有的记录
                    mPhoneList = mPhoneNameHelper.queryAll();//重新赋值电话集合
                    mPhoneAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEtFilterDriverInfo.setAdapter(mPhoneAdapter);//重新设置适配器
                    mDeletePhone.setVisibility(View.GONE);//删除按钮隐藏
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
    }

    /**
     * 获取平台信息
     */
    private void getPlatformData() {
        // Runs the requests one after another. Branch companies load first, and only inside their
        // success callback does the province request start. The loading indicator is dismissed on
        // either failure or on final success.
        ACTIVITY.showLoading();
        NetUtils.getInstance().startRequest(new GetPlatformRequest(ACTIVITY), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                // The parsed list has an entry with id -1 inserted at position 0, shifting every
                // server entry one index later in the picker.
                GetPlatformDataBean bean = GsonUtils.format(response, GetPlatformDataBean.class);
                mPlatformDataBean = bean.getData();
                mPlatformDataBean.add(0, new GetPlatformDataBean.DataBean(-1, "全部网点"));

                NetUtils.getInstance().startRequest(new GetProvincesRequest(ACTIVITY), new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        ACTIVITY.dismissLoading();
                        CityListBean bean = GsonUtils.format(response, CityListBean.class);
                        // The three lists are created fresh on every successful response, so
                        // repeated loads do not add duplicate entries.
                        mProvinceDataBean = new ArrayList<>();
                        mCityDataBean = new ArrayList<>();
                        mAreaDataBean = new ArrayList<>();
                        List<CityListBean.DataBean> beanList = bean.getData();
                        for (int i = 0; i < beanList.size(); i++) {
                            CityListBean.DataBean bean1 = beanList.get(i);
                            String provinceName = bean1.getProvinceName();
                            //过滤台湾
                            if (provinceName.contains("台湾")) {
                                continue;
                            }
                            mProvinceDataBean.add(new PcaDataBean(provinceName));
                            List<PcaDataBean> city = new ArrayList<>();
                            List<List<PcaDataBean>> region = new ArrayList<>();
                            List<CityListBean.DataBean.CitysBean> citysBeans = bean1.getCitys();
                            // A city with no regions gets one area named after the city plus the
                            // suffix "全域". A province with no cities gets one empty city and one
                            // empty area. Every picker column therefore has at least one entry.
                            // For example, a province with cities X (3 regions) and Y (none)
                            // yields cities [X, Y] and areas [[r1, r2, r3], [Y全域]].
                            if (citysBeans.size() > 0) {
                                for (int j = 0; j < citysBeans.size(); j++) {
                                    CityListBean.DataBean.CitysBean citysBean = citysBeans.get(j);
                                    String cityName = citysBean.getCityName();
                                    city.add(new PcaDataBean(cityName));
                                    List<PcaDataBean> itemRegion = new ArrayList<>();
                                    List<CityListBean.DataBean.CitysBean.RegionsBean> regionsBeans = citysBean.getRegions();
                                    if (regionsBeans.size() > 0) {
                                        for (int k = 0; k < regionsBeans.size(); k++) {
                                            CityListBean.DataBean.CitysBean.RegionsBean regionsBean = regionsBeans.get(k);
                                            itemRegion.add(new PcaDataBean(regionsBean.getRegionName()));
                                        }
                                    } else {
                                        itemRegion.add(new PcaDataBean(cityName + "全域"));
                                    }
                                    region.add(itemRegion);
                                }
                            } else {
                                city.add(new PcaDataBean());
                                List<PcaDataBean> itemRegion = new ArrayList<>();
                                itemRegion.add(new PcaDataBean());
                                region.add(itemRegion);
                            }
                            mCityDataBean.add(city);
                            mAreaDataBean.add(region);
                        }

                        // The dialog appears only after both responses have been parsed, so the
                        // pickers never open with null data.
                        show();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // On failure the server message is shown as a toast and the dialog stays
                        // hidden.
                        ACTIVITY.dismissLoading();
                        ToastUtils.show(2, message);
                    }
                });
            }

            @Override
            public void onFailure(int status, String message) {
                ACTIVITY.dismissLoading();
                ToastUtils.show(2, message);
            }
        });
    }

    /**
     * Submit and close share one branch. Both just dismiss, and the dismiss listener does the
     * saving and reporting.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close_dialog || id == R.id.btn_filter_submit) {
            dismiss();
        } else if (id == R.id.tv_filter_from_address) {
            //装货地
            mFromAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mFromAddressSelected.show();
        } else if (id == R.id.tv_filter_to_address) {
            //卸货地
            mToAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mToAddressSelected.show();
        } else if (id == R.id.tv_filter_platform_name) {
            //网点
            mPlatformSelected.setPicker(mPlatformDataBean);
            mPlatformSelected.show();
        } else if (id == R.id.btn_filter_reset) {
            //重置
            mEtFilterOrderNum.setText("");
            mTvFilterFromAddress.setText("");
            mWaybillFilterDataBean.setFromAddress("");
            mTvFilterToAddress.setText("");
            mWaybillFilterDataBean.setToAddress("");
            mEtFilterShipperGoodId.setText("");
            mTvFilterPlatformName.setText("全部网点");
            mWaybillFilterDataBean.setPlatformId(-1);
            mFilterListAdapter.selectedItem(0, true);
            mWaybillFilterDataBean.setIsAuto(-1);
            mEtFilterDriverInfo.setText("");
            mEtFilterRemark.setText("");
        }
    }


    @Override
    public boolean isHideKeyboardOnTouch() {
        return true;
    }

    /**
     * Implemented by the caller to receive the filter on dismiss. filterResult gets the bean
     * itself and useFilterStatus gets its isFilterStatus(false) value, called in that order.
     */
    public interface StatusCallBack {
        void filterResult(WaybillFilterDataBean waybillFilterDataBean);

        void useFilterStatus(boolean isUseFilter);
    }
}
