/*
 * Runs the deposit-management screen inside the main activity: a three-tab pager of deposit lists,
 * plus a slide-down filter panel that only the first tab uses. The first tap on the filter toggle
 * loads the platform list and then the province/city/district tree over the network. It caches
 * both in fields and then opens the panel. Closing the panel copies every input into the shared
 * WaybillFilterDataBean and saves the text inputs into five local history tables. It then
 * recolours the toggle and refreshes the shown page if that page is the waybill list. Each
 * history-backed input gets a new dropdown adapter from its helper's queryAll after every save or
 * clear.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.GetPlatformDataBean;
import com.weltedor.freight_owner_android.commission.fragment.EarnestBatchListFragment;
import com.weltedor.freight_owner_android.commission.fragment.EarnestWaybillListFragment;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.helper.CarPlateDatabaseHelper;
import com.weltedor.freight_owner_android.request.GetPlatformRequest;
import com.weltedor.freight_owner_android.request.GetProvincesRequest;
import com.weltedor.freight_owner_android.sourceofgoods.helper.CompanyNameHelper;
import com.weltedor.freight_owner_android.sourceofgoods.helper.OrderNumHelper;
import com.weltedor.freight_owner_android.sourceofgoods.helper.PhoneNameHelper;
import com.weltedor.freight_owner_android.sourceofgoods.helper.SourceCodeHelper;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.tools.bean.PcaDataBean;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.pickerview.OptionsPickerViewBuilder;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.layout.NestedViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * describe 保证金管理
 */
public class EarnestListFragment extends BaseFragment<MainActivity> implements ViewPager.OnPageChangeListener {


    /**
     * Label that opens and closes the filter panel; onPageSelected shows it only on the waybill
     * tab, and setFilterStatus colours it red or black.
     */
    private AppCompatTextView mDtvShowFilter;
    private SlidingTabLayout mStlContentIndicator;
    private NestedViewPager mVpContentView;
    /**
     * Root of the filter panel; filterShowStatus and the toggle click read its VISIBLE or GONE
     * state to decide whether to open it or to apply the filters.
     */
    private LinearLayout mLlFilterRootView;
    private AutoCompleteTextView mEdtFilterCarPlateNumber;
    private AutoCompleteTextView mEdtFilterShipperGoodId;
    private AutoCompleteTextView mEdtFilterOrderNum;
    private ShapeTextView mTvFilterFromAddress;
    private ShapeTextView mTvFilterToAddress;
    private LinearLayout mLlFilterRemarkArea;
    private ShapeEditText mEdtFilterRemark;
    private ShapeTextView mTvFilterPlatformName;
    private AutoCompleteTextView mEdtFilterCompanyName;
    private AutoCompleteTextView mEdtFilterDriverInfo;
    /**
     * Clear-history icons, one per history-backed input; the text watchers show each one only
     * while its input has text and its history list is not empty.
     */
    private ImageView mDeleteOrder;
    private ImageView mDeletePhone;
    private ImageView mDeleteSource;
    private ImageView mDeletePlate;
    private ImageView mDeleteCompany;

    /**
     * Holds the three tabs in a fixed order: index 0 is the waybill list, 1 and 2 are batch lists
     * built with 1 and 2; updateData and onPageSelected rely on these positions.
     */
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    /**
     * Platform choices from the server, with an extra first entry of id -1; this stays null until
     * the first request in getPlatformData succeeds.
     */
    private List<GetPlatformDataBean.DataBean> mPlatformDataBean;

    /**
     * Parallel picker data: entry i of the city list and entry i of the area list belong to
     * province i, and city j of that province pairs with area list j. All three stay null until
     * the province request succeeds, and the toggle click uses that null to decide whether to
     * load.
     */
    private List<PcaDataBean> mProvinceDataBean;
    private List<List<PcaDataBean>> mCityDataBean;
    private List<List<List<PcaDataBean>>> mAreaDataBean;

    /**
     * The loading and unloading pickers read the same three lists; they differ only in title and
     * in the text view they fill.
     */
    private OptionsPickerView<PcaDataBean> mFromAddressSelected;
    private OptionsPickerView<PcaDataBean> mToAddressSelected;
    private OptionsPickerView<GetPlatformDataBean.DataBean> mPlatformSelected;
    /**
     * Filter values exposed through getWaybillFilterDataBean. A text field here is cleared at once
     * when its input is emptied, but all values are only written from the inputs when the panel
     * closes.
     */
    private WaybillFilterDataBean mWaybillFilterDataBean;
    /**
     * Selected platform id; -1 is the starting value, the reset value and the id of the first
     * platform picker entry.
     */
    private int mFilterPlatformId = -1;


    //region 历史记录数据
    private CarPlateDatabaseHelper mPlateHelper;
    /**
     * Helpers for the local history tables; initDataBase opens each for reading and writing. The
     * order number helper is also created and opened again when saving to it returns -1.
     */
    private OrderNumHelper mOrderNumHelper;
    private PhoneNameHelper mPhoneNameHelper;
    private SourceCodeHelper mSourceCodeHelper;
    private CompanyNameHelper mCompanyHelper;
    /**
     * History lists behind the dropdowns; each is replaced by a new queryAll result whenever its
     * table changes, and the text watchers read its size to decide on the clear icon.
     */
    private List<String> mOrderList;
    private List<String> mPhoneList;
    private List<String> mSourceList;
    private List<String> mCarPlateList;
    private List<String> mCompanyList;
    /**
     * Dropdown adapters; each is replaced, not updated, whenever its list is replaced, and the new
     * one is set on the input again.
     */
    private ArrayAdapter<String> mPlateAdapter;
    private ArrayAdapter<String> mOrderAdapter;
    private ArrayAdapter<String> mSourceAdapter;
    private ArrayAdapter<String> mPhoneAdapter;
    private ArrayAdapter<String> mCompanyAdapter;
    //endregion

    public static EarnestListFragment newInstance() {
        // Plain factory with no arguments or saved state.
        return new EarnestListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_list;
    }

    @Override
    protected void initView() {
        // Views must be looked up first, because the history adapters, the pickers and the pager
        // below all use them.
        initControl();
        ShapeTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("保证金管理");
        // Only builds the pickers; their data is handed over each time onClick shows one.
        initOptionsPickerView();
        // The filter bean is created after initControl has registered the text watchers; the
        // watchers only touch it when the text later changes.
        mWaybillFilterDataBean = new WaybillFilterDataBean();
        initViewPager();
    }

    @Override
    protected void initData() {
        // Shows the remark row for this screen.
        mLlFilterRemarkArea.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Detaching the adapter and this listener after the parent teardown means the pager no
        // longer holds the adapter or calls back into this fragment.
        super.onDestroy();
        mVpContentView.setAdapter(null);
        mVpContentView.removeOnPageChangeListener(this);
    }

    @Override
    protected void setTitleBarImmersion() {
        // ImmersionBar sizes the vi_status_bar view to the system status bar height, so the
        // content below it is not covered.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }


    /**
     * Binds every filter view, opens the history tables and attaches their adapters, then wires
     * the text, keyboard and clear listeners. The history step must come before the listeners,
     * because they read the helpers and lists it creates.
     */
    private void initControl() {

        mDtvShowFilter = findViewById(R.id.dtv_show_filter);
        mStlContentIndicator = findViewById(R.id.stl_content_indicator);
        mVpContentView = findViewById(R.id.vp_content_view);
        mLlFilterRootView = findViewById(R.id.ll_filter_root_view);
        mEdtFilterCarPlateNumber = findViewById(R.id.edt_filter_car_plate_number);
        mEdtFilterShipperGoodId = findViewById(R.id.edt_filter_shipper_good_id);
        mEdtFilterOrderNum = findViewById(R.id.edt_filter_order_num);
        mTvFilterFromAddress = findViewById(R.id.tv_filter_from_address);
        mTvFilterToAddress = findViewById(R.id.tv_filter_to_address);
        mLlFilterRemarkArea = findViewById(R.id.ll_filter_remark_area);
        mEdtFilterRemark = findViewById(R.id.edt_filter_remark);
        mTvFilterPlatformName = findViewById(R.id.tv_filter_platform_name);
        mEdtFilterCompanyName = findViewById(R.id.edt_filter_company_name);
        mEdtFilterDriverInfo = findViewById(R.id.edt_filter_driver_info);
        mDeleteOrder = findViewById(R.id.delete_order_num);
        mDeletePhone = findViewById(R.id.delete_phone_name);
        mDeleteSource = findViewById(R.id.delete_source_code);
        mDeletePlate = findViewById(R.id.delete_car_plate);
        mDeleteCompany = findViewById(R.id.delete_company);

        initDataBase();
        addTextChangedListeners();
        // Every id listed here is routed to onClick below.
        setOnClickListener(R.id.rl_search_area, R.id.dtv_show_filter, R.id.tv_filter_from_address, R.id.tv_filter_to_address,
                R.id.tv_filter_platform_name, R.id.btn_filter_reset, R.id.btn_filter_submit, R.id.vi_filter_outside_area);
    }


    private void initOptionsPickerView() {
        // The selection indices index straight into the parallel lists. Picking (0, 1, 2) shows
        // province 0's text, then city 1 of that province, then area 2 of that city, joined with
        // no separator.
        mFromAddressSelected = new OptionsPickerViewBuilder<>(getContext(), (options1, options2, options3, view) -> {
            String provinceText = mProvinceDataBean.get(options1).getText();
            String cityText = mCityDataBean.get(options1).get(options2).getText();
            String areaText = mAreaDataBean.get(options1).get(options2).get(options3).getText();
            mTvFilterFromAddress.setText(provinceText + cityText + areaText);
        })
                .isDialog(true)
                .setTitleText("选择装货地区")
                .build();
        mToAddressSelected = new OptionsPickerViewBuilder<>(getContext(), (options1, options2, options3, view) -> {
            String provinceText = mProvinceDataBean.get(options1).getText();
            String cityText = mCityDataBean.get(options1).get(options2).getText();
            String areaText = mAreaDataBean.get(options1).get(options2).get(options3).getText();
            mTvFilterToAddress.setText(provinceText + cityText + areaText);
        })
                .isDialog(true)
                .setTitleText("选择卸货地区")
                .build();
        // Only the first column is used; choosing index 0 picks the inserted id -1 entry and sets
        // the label to its name.
        mPlatformSelected = new OptionsPickerViewBuilder<>(getContext(), (options1, option2, options3, v) -> {
            GetPlatformDataBean.DataBean dataBean = mPlatformDataBean.get(options1);
            mFilterPlatformId = dataBean.getPlatformId();
            mTvFilterPlatformName.setText(dataBean.getPlatformName());
        })
                .isDialog(true)
                .setTitleText("选择网点公司")
                .build();
    }

    /**
     * The indicator is bound only after the adapter is set, so it can read the three tab titles
     * from it.
     */
    private void initViewPager() {
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(EarnestWaybillListFragment.newInstance(), "待申请");
        mPagerAdapter.addFragment(EarnestBatchListFragment.newInstance(1), "申请中");
        mPagerAdapter.addFragment(EarnestBatchListFragment.newInstance(2), "已完结");

        mVpContentView.setAdapter(mPagerAdapter);
        mStlContentIndicator.setViewPager(mVpContentView);
        mVpContentView.addOnPageChangeListener(this);
    }


    private void setFilterStatus(boolean isSetFilter) {
        Drawable drawable;
        // true shows the toggle in red with the red tag icon; false shows it in the main text
        // colour with the black icon.
        if (isSetFilter) {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_ff1414));
            drawable = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_red);
        } else {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_main_text_color));
            drawable = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_black);
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // set from its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDtvShowFilter.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * 初始化数据库
     */
    private void initDataBase() {
        // Each of the five helpers is created for the host activity and opened for reading and
        // then writing before any query runs.
        mPlateHelper = CarPlateDatabaseHelper.createDatabase(getLifecycleActivity());
        mPlateHelper.openDbRead();
        mPlateHelper.openDbWrite();

        mOrderNumHelper = OrderNumHelper.createDatabase(getLifecycleActivity());
        mOrderNumHelper.openDbRead();
        mOrderNumHelper.openDbWrite();

        mPhoneNameHelper = PhoneNameHelper.createDatabase(getLifecycleActivity());
        mPhoneNameHelper.openDbRead();
        mPhoneNameHelper.openDbWrite();

        mSourceCodeHelper = SourceCodeHelper.createDatabase(getLifecycleActivity());
        mSourceCodeHelper.openDbRead();
        mSourceCodeHelper.openDbWrite();

        mCompanyHelper = CompanyNameHelper.createDatabase(getLifecycleActivity());
        mCompanyHelper.openDbRead();
        mCompanyHelper.openDbWrite();

        // These empty lists are replaced right away by the queryAll results below.
        mOrderList = new ArrayList<>();
        mPhoneList = new ArrayList<>();
        mSourceList = new ArrayList<>();
        mCarPlateList = new ArrayList<>();
        mCompanyList = new ArrayList<>();

        mCarPlateList = mPlateHelper.queryAll();
        // The first adapters use the app's layout_dropdown_item, while adapters rebuilt later use
        // the platform's simple_dropdown_item_1line.
        mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.layout_dropdown_item, mCarPlateList);
        mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);

        mOrderList = mOrderNumHelper.queryAll();
        mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.layout_dropdown_item, mOrderList);
        mEdtFilterOrderNum.setAdapter(mOrderAdapter);

        mPhoneList = mPhoneNameHelper.queryAll();
        mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.layout_dropdown_item, mPhoneList);
        mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);

        mSourceList = mSourceCodeHelper.queryAll();
        mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.layout_dropdown_item, mSourceList);
        mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);

        mCompanyList = mCompanyHelper.queryAll();
        mCompanyAdapter = new ArrayAdapter<>(getLifecycleActivity(), R.layout.layout_dropdown_item, mCompanyList);
        mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
    }

    /**
     * Wires the five history-backed inputs the same way. A watcher clears the matching bean field
     * on empty text and toggles the clear icon. A Done-key handler saves the trimmed, upper-cased
     * text to history. A clear icon empties the table.
     */
    private void addTextChangedListeners() {
        mEdtFilterOrderNum.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the input clears only this bean field at once, while non-empty text
                // reaches the bean only when the panel closes. The clear icon's visibility uses
                // the list as last queried, not the typed text.
                if (DataUtils.isNullString(s)) {
                    mWaybillFilterDataBean.setOrderNum("");
                    mDeleteOrder.setVisibility(View.GONE);
                } else {
                    if (mOrderList.size() > 0) {
                        mDeleteOrder.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteOrder.setVisibility(View.GONE);
                    }
                }
            }
        });

        mDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wipes the table, queries it again and gives the input a new adapter over the
                // result, so the dropdown stops offering old entries.
                if (mOrderNumHelper != null) {
                    mOrderNumHelper.cleanAll();
                    mOrderList = mOrderNumHelper.queryAll();
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                    mDeleteOrder.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });

        // 监听软件盘回车
        mEdtFilterOrderNum.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is consumed; returning false for any other action leaves it to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                hideKeyboard(mEdtFilterOrderNum);

                //点击搜索要做的事情
                String content = v.getText().toString().trim().toUpperCase();
                // The text is trimmed and upper-cased before saving, so " ab12 " and "AB12" are
                // both saved as "AB12".
                long flag = mOrderNumHelper.insertSql(content);
                // Any result other than -1 refreshes the dropdown from the table. On -1 the order
                // helper is created and opened again instead, and the dropdown stays as it was.
                if (flag != -1) {
                    mOrderList = mOrderNumHelper.queryAll();
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                } else {
                    mOrderNumHelper = OrderNumHelper.createDatabase(getLifecycleActivity());
                    mOrderNumHelper.openDbRead();
                    mOrderNumHelper.openDbWrite();
                }
                return true;
            }
            return false;
        });


        mEdtFilterShipperGoodId.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (DataUtils.isNullString(s)) {
                    mDeleteSource.setVisibility(View.GONE);
                    // Same rule as the order number input: emptying the input clears the shipper
                    // goods id in the bean straight away.
                    mWaybillFilterDataBean.setShipperGoodId("");
                } else {
                    if (mSourceList.size() > 0) {
                        mDeleteSource.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteSource.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 监听软件盘回车
        mEdtFilterShipperGoodId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                hideKeyboard(mEdtFilterShipperGoodId);

                //点击搜索要做的事情
                String content = v.getText().toString().trim().toUpperCase();
                // Unlike the order number input, a -1 result here leaves both the helper and the
                // dropdown as they were.
                long flag = mSourceCodeHelper.insertSql(content);
                if (flag != -1) {
                    mSourceList = mSourceCodeHelper.queryAll();
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                }
                return true;
            }
            return false;
        });

        mDeleteSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSourceCodeHelper != null) {
                    mSourceCodeHelper.cleanAll();
                    mSourceList = mSourceCodeHelper.queryAll();
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                    mDeleteSource.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });


        mEdtFilterDriverInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (DataUtils.isNullString(s)) {
                    // Emptying the driver input clears the driver info in the bean straight away.
                    mWaybillFilterDataBean.setDriverInfo("");
                    mDeletePhone.setVisibility(View.GONE);
                } else {
                    if (mPhoneList.size() > 0) {
                        mDeletePhone.setVisibility(View.VISIBLE);
                    } else {
                        mDeletePhone.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 监听软件盘回车
        mEdtFilterDriverInfo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                hideKeyboard(mEdtFilterDriverInfo);

                //点击搜索要做的事情
                String content = v.getText().toString().trim().toUpperCase();
                long flag = mPhoneNameHelper.insertSql(content);
                if (flag != -1) {
                    mPhoneList = mPhoneNameHelper.queryAll();
                    mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
                }
                return true;
            }
            return false;
        });
        mDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPhoneNameHelper != null) {
                    mPhoneNameHelper.cleanAll();
                    mPhoneList = mPhoneNameHelper.queryAll();
                    mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
                    mDeletePhone.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });


        mEdtFilterCarPlateNumber.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (DataUtils.isNullString(s)) {
                    // Emptying the plate input clears the plate number in the bean straight away.
                    mWaybillFilterDataBean.setCarPlateNumber("");
                    mDeletePlate.setVisibility(View.GONE);
                } else {
                    if (mCarPlateList.size() > 0) {
                        mDeletePlate.setVisibility(View.VISIBLE);
                    } else {
                        mDeletePlate.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 监听软件盘回车
        mEdtFilterCarPlateNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                hideKeyboard(mEdtFilterCarPlateNumber);

                //点击搜索要做的事情
                String content = v.getText().toString().trim().toUpperCase();
                long flag = mPlateHelper.insertSql(content);
                if (flag != -1) {
                    mCarPlateList = mPlateHelper.queryAll();
                    mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCarPlateList);
                    mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
                }
                return true;
            }
            return false;
        });

        mDeletePlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlateHelper != null) {
                    mPlateHelper.cleanAll();
                    mCarPlateList = mPlateHelper.queryAll();
                    mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCarPlateList);
                    mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
                    mDeletePlate.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });


        mEdtFilterCompanyName.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (DataUtils.isNullString(s)) {
                    // Emptying the company input clears the company name in the bean straight
                    // away.
                    mWaybillFilterDataBean.setCompanyName("");
                    mDeleteCompany.setVisibility(View.GONE);
                } else {
                    if (mCompanyList.size() > 0) {
                        mDeleteCompany.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteCompany.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 监听软件盘回车
        mEdtFilterCompanyName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //隐藏软键盘
                hideKeyboard(mEdtFilterCompanyName);

                //点击搜索要做的事情
                String content = v.getText().toString().trim().toUpperCase();
                long flag = mCompanyHelper.insertSql(content);
                if (flag != -1) {
                    mCompanyList = mCompanyHelper.queryAll();
                    mCompanyAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCompanyList);
                    mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
                }
                return true;
            }
            return false;
        });

        mDeleteCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCompanyHelper != null) {
                    mCompanyHelper.cleanAll();
                    mCompanyList = mCompanyHelper.queryAll();
                    mCompanyAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCompanyList);
                    mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
                    mDeleteCompany.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });

    }

    /**
     * 筛选栏展示隐藏
     *
     * @param isShow true 展示，false 隐藏并应用筛选条件
     */
    private void filterShowStatus(boolean isShow) {
        // Opening only changes visibility; it neither reads the inputs nor writes to the bean.
        if (isShow) {
            if (mLlFilterRootView.getVisibility() == View.GONE) {
                mLlFilterRootView.setVisibility(View.VISIBLE);
            }
        } else {
            // The VISIBLE check turns a repeated close into a no-op, so tapping outside an already
            // hidden panel does not rewrite the bean, save history or refresh.
            if (mLlFilterRootView.getVisibility() == View.VISIBLE) {
                mLlFilterRootView.setVisibility(View.GONE);
                // requireNonNull throws NullPointerException if an input returns a null Editable.
                // Values are trimmed here but not upper-cased, unlike on the Done-key path.
                mWaybillFilterDataBean.setCarPlateNumber(Objects.requireNonNull(mEdtFilterCarPlateNumber.getText()).toString().trim());
                mWaybillFilterDataBean.setShipperGoodId(Objects.requireNonNull(mEdtFilterShipperGoodId.getText()).toString().trim());
                mWaybillFilterDataBean.setOrderNum(Objects.requireNonNull(mEdtFilterOrderNum.getText()).toString().trim());
                mWaybillFilterDataBean.setFromAddress(mTvFilterFromAddress.getText().toString().trim());
                mWaybillFilterDataBean.setToAddress(mTvFilterToAddress.getText().toString().trim());
                mWaybillFilterDataBean.setRemark(Objects.requireNonNull(mEdtFilterRemark.getText()).toString().trim());
                // The platform comes from the id the picker set, not from the label text.
                mWaybillFilterDataBean.setPlatformId(mFilterPlatformId);
                mWaybillFilterDataBean.setCompanyName(Objects.requireNonNull(mEdtFilterCompanyName.getText()).toString().trim());
                mWaybillFilterDataBean.setDriverInfo(Objects.requireNonNull(mEdtFilterDriverInfo.getText()).toString().trim());

                // 将筛选的条件储存到本地
                long flagCompany = mCompanyHelper.insertSql(mWaybillFilterDataBean.getCompanyName());
                // insertSql runs for every text filter, whatever its value, and each table whose
                // insert does not return -1 gets a refreshed dropdown.
                if (flagCompany != -1) {
                    mCompanyList = mCompanyHelper.queryAll();
                    mCompanyAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCompanyList);
                    mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
                }
                long flagPlate = mPlateHelper.insertSql(mWaybillFilterDataBean.getCarPlateNumber());
                if (flagPlate != -1) {
                    mCarPlateList = mPlateHelper.queryAll();
                    mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCarPlateList);
                    mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
                }

                long flagPhone = mPhoneNameHelper.insertSql(mWaybillFilterDataBean.getDriverInfo());
                if (flagPhone != -1) {
                    mPhoneList = mPhoneNameHelper.queryAll();
                    mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
                }

                long flagSource = mSourceCodeHelper.insertSql(mWaybillFilterDataBean.getShipperGoodId());
                if (flagSource != -1) {
                    mSourceList = mSourceCodeHelper.queryAll();
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                }

                long flagOrder = mOrderNumHelper.insertSql(mWaybillFilterDataBean.getOrderNum());
                if (flagOrder != -1) {
                    mOrderList = mOrderNumHelper.queryAll();
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                }

                // The toggle turns red when isFilterStatus(true) returns true for the updated
                // bean, and black otherwise.
                setFilterStatus(mWaybillFilterDataBean.isFilterStatus(true));
                // Only the page currently shown is refreshed, and only when it is the waybill
                // list; the batch tabs are not refreshed here.
                BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
                if (fragment instanceof EarnestWaybillListFragment) {
                    ((EarnestWaybillListFragment) fragment).refreshData();
                }
            }
        }
    }

    /**
     * Loads the filter choices in two chained requests: platforms first, then provinces, so the
     * second starts only after the first succeeds. The loading indicator is dismissed when the
     * second succeeds or when either fails, and a failure shows the server message as a toast.
     */
    private void getPlatformData() {
        showLoading();
        NetUtils.getInstance().startRequest(new GetPlatformRequest(getLifecycleActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                GetPlatformDataBean dataBean = GsonUtils.format(data, GetPlatformDataBean.class);
                mPlatformDataBean = dataBean.getData();
                // Puts the id -1 "all platforms" entry at index 0, so the picker can select no
                // platform; the id matches the default and reset value of mFilterPlatformId.
                mPlatformDataBean.add(0, new GetPlatformDataBean.DataBean(-1, "全部网点"));
                NetUtils.getInstance().startRequest(new GetProvincesRequest(getLifecycleActivity()), new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        CityListBean cityListBean = GsonUtils.format(data, CityListBean.class);
                        // Every successful load builds new lists and replaces the old ones, so the
                        // three parallel lists are always rebuilt together.
                        mProvinceDataBean = new ArrayList<>();
                        mCityDataBean = new ArrayList<>();
                        mAreaDataBean = new ArrayList<>();
                        List<CityListBean.DataBean> dataBeans = cityListBean.getData();
                        for (int i = 0; i < dataBeans.size(); i++) {
                            CityListBean.DataBean citiesBean = dataBeans.get(i);
                            String provinceName = citiesBean.getProvinceName();
                            // A province whose name contains this text is skipped along with its
                            // cities and areas, so the three lists keep the same indices.
                            if (!provinceName.contains("台湾")) {
                                mProvinceDataBean.add(new PcaDataBean(provinceName));

                                List<PcaDataBean> cityDataList = new ArrayList<>();
                                List<List<PcaDataBean>> areaDataList = new ArrayList<>();

                                List<CityListBean.DataBean.CitysBean> citys = citiesBean.getCitys();
                                // A province with cities gets one area list per city. A city with
                                // no regions gets a single entry of its own name plus the "whole
                                // area" suffix, so each column has at least one choice.
                                if (citys.size() > 0) {
                                    // 有市菜单
                                    for (int k = 0; k < citys.size(); k++) {
                                        CityListBean.DataBean.CitysBean cityBean = citys.get(k);
                                        String cityName = cityBean.getCityName();
                                        cityDataList.add(new PcaDataBean(cityName));

                                        List<PcaDataBean> areaList = new ArrayList<>();
                                        List<CityListBean.DataBean.CitysBean.RegionsBean> regions = cityBean.getRegions();
                                        if (regions.size() > 0) {
                                            // 有区县菜单
                                            for (int l = 0; l < regions.size(); l++) {
                                                CityListBean.DataBean.CitysBean.RegionsBean regionsBean = regions.get(l);
                                                areaList.add(new PcaDataBean(regionsBean.getRegionName()));
                                            }
                                        } else {
                                            // 添加一个默认值
                                            areaList.add(new PcaDataBean(cityName + "全域"));
                                        }
                                        areaDataList.add(areaList);
                                    }
                                } else {
                                    // 添加一个默认值
                                    cityDataList.add(new PcaDataBean());
                                    // A province with no cities gets one empty city and one empty
                                    // area, so province i still has an entry at index i in the
                                    // other two lists.
                                    List<PcaDataBean> areaList = new ArrayList<>();
                                    areaList.add(new PcaDataBean());
                                    areaDataList.add(areaList);
                                }
                                mCityDataBean.add(cityDataList);
                                mAreaDataBean.add(areaDataList);
                            }
                        }
                        // The panel opens only after both lists are built, so the pickers have
                        // data when tapped.
                        filterShowStatus(true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        ToastUtils.show(2, msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                ToastUtils.show(2, msg);
            }

        });
    }

    /**
     * Returns the same bean for the whole life of this fragment; its fields are changed in place
     * by the watchers and by filterShowStatus.
     */
    public WaybillFilterDataBean getWaybillFilterDataBean() {
        return mWaybillFilterDataBean;
    }

    /**
     * Acts only on events of type 1007 whose object is page index 0; getObj is cast to int, so
     * that object must be an Integer. It refreshes the waybill list, marks every batch list for a
     * forced refresh, and moves to page 1.
     */
    @Override
    public void updateData(RefreshDataEvent event) {
        if (event.getEventType() == 1007) {
            int index = (int) event.getObj();
            if (index == 0) {
                //当前页是待申请页面
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                    if (fragment instanceof EarnestWaybillListFragment) {
                        ((EarnestWaybillListFragment) fragment).refreshData();
                    }
                    if (fragment instanceof EarnestBatchListFragment) {
                        ((EarnestBatchListFragment) fragment).setForceRefresh(true);
                    }
                }
                // Page 1 is the first batch list, the one built with newInstance(1).
                mVpContentView.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tapping the search area or the area outside the panel closes it and applies the filters.
        if (viewId == R.id.rl_search_area || viewId == R.id.vi_filter_outside_area) {
            filterShowStatus(false);
        } else if (viewId == R.id.dtv_show_filter) {
            if (mLlFilterRootView.getVisibility() == View.VISIBLE) {
                filterShowStatus(false);
            } else {
                // If any of the four lists is still null, both requests run before the panel
                // opens; once all four are loaded, the panel opens at once.
                if (mProvinceDataBean == null
                        || mCityDataBean == null
                        || mAreaDataBean == null
                        || mPlatformDataBean == null) {
                    getPlatformData();
                } else {
                    filterShowStatus(true);
                }
            }
        } else if (viewId == R.id.tv_filter_from_address) {
            // The data is handed over on each show, so the picker uses the latest lists.
            mFromAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mFromAddressSelected.show();
        } else if (viewId == R.id.tv_filter_to_address) {
            mToAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mToAddressSelected.show();
        } else if (viewId == R.id.tv_filter_platform_name) {
            mPlatformSelected.setPicker(mPlatformDataBean);
            mPlatformSelected.show();
        } else if (viewId == R.id.btn_filter_reset) {
            // Reset changes only the inputs and the platform id. The cleared text watchers empty
            // the bean's five text fields, while the addresses, remark and platform in the bean
            // keep their old values until the panel closes.
            mEdtFilterCarPlateNumber.setText("");
            mEdtFilterShipperGoodId.setText("");
            mEdtFilterOrderNum.setText("");
            mTvFilterFromAddress.setText("");
            mTvFilterToAddress.setText("");
            mEdtFilterRemark.setText("");
            mFilterPlatformId = -1;
            mTvFilterPlatformName.setText("全部网点");
            mEdtFilterCompanyName.setText("");
            mEdtFilterDriverInfo.setText("");
        } else if (viewId == R.id.btn_filter_submit) {
            filterShowStatus(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The filter toggle shows only for the waybill tab. INVISIBLE rather than GONE keeps its
        // space in the layout.
        BaseFragment<?> fragment = mPagerAdapter.getItem(position);
        if (fragment instanceof EarnestWaybillListFragment) {
            mDtvShowFilter.setVisibility(View.VISIBLE);
        } else {
            mDtvShowFilter.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
