/*
 * Runs the commission management screen: a three-page ViewPager with a sliding tab indicator, plus
 * a filter panel that can be opened and closed. Values from the panel go into one shared
 * WaybillFilterDataBean, which child pages read through getWaybillFilterDataBean. The first time
 * the panel opens, the code fetches the platform list and then the province, city and district
 * tree over the network, and shows the panel only after both succeed. Five autocomplete inputs
 * each keep a local history through their own database helper, an in-memory list and an
 * ArrayAdapter that is rebuilt whenever that history changes. Closing the panel copies every input
 * into the filter bean, stores the text fields as history, recolours the filter button and
 * refreshes the waybill page if it is showing.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.content.Context;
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
import com.weltedor.freight_owner_android.commission.fragment.CommissionBatchListFragment;
import com.weltedor.freight_owner_android.commission.fragment.CommissionWaybillListFragment;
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
 * Description 承运抽佣列表主界面
 */

public class CommissionListFragment extends BaseFragment<MainActivity> implements ViewPager.OnPageChangeListener {

    /**
     * Creates the fragment with no arguments; views, pickers, pages and the filter bean are all
     * built later in initView.
     */
    public static CommissionListFragment newInstance() {
        return new CommissionListFragment();
    }

    // 筛选显示
    private AppCompatTextView mDtvShowFilter;
    // 分类指示器
    private SlidingTabLayout mStlContentIndicator;
    // 内容显示
    private NestedViewPager mVpContentView;
    // 数据适配器
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    // 城市数据
    private List<PcaDataBean> mProvinceDataBean;
    /**
     * Indexed in parallel with mProvinceDataBean: entry i holds the cities of province i, and
     * mAreaDataBean entry [i][j] holds the districts of city j of that province. The picker
     * callbacks depend on this alignment to turn three selected indices into names.
     */
    private List<List<PcaDataBean>> mCityDataBean;
    /**
     * Stays null until the provinces request succeeds. onClick treats any of the four picker lists
     * being null as a reason to run both requests again.
     */
    private List<List<List<PcaDataBean>>> mAreaDataBean;
    // 筛选区域
    private LinearLayout mLlFilterRootView;
    // 出发地
    private ShapeTextView mTvFilterFromAddress;
    /**
     * Built once in initOptionsPickerView without data. onClick passes it the current three-level
     * lists through setPicker each time before showing it, so it always shows the most recently
     * loaded tree.
     */
    private OptionsPickerView<PcaDataBean> mFromAddressSelected;
    // 目的地
    private ShapeTextView mTvFilterToAddress;
    private OptionsPickerView<PcaDataBean> mToAddressSelected;
    // 车牌号临时缓存以及数据库辅助工具
    private List<String> mCarPlateList;
    /**
     * Each of the five autocomplete inputs pairs a history list, an adapter over that list and a
     * helper for its local table. Every change to a history replaces both the list and the adapter
     * and attaches the new adapter to the input.
     */
    private ArrayAdapter<String> mPlateAdapter;
    private AutoCompleteTextView mEdtFilterCarPlateNumber;
    private CarPlateDatabaseHelper mPlateHelper;
    // 订单号临时缓存以及数据库辅助工具
    private List<String> mOrderList;
    private ArrayAdapter<String> mOrderAdapter;
    private AutoCompleteTextView mEdtFilterOrderNum;
    private OrderNumHelper mOrderNumHelper;
    // 联系电话临时缓存以及数据库辅助工具
    private List<String> mPhoneList;
    private ArrayAdapter<String> mPhoneAdapter;
    private AutoCompleteTextView mEdtFilterDriverInfo;
    private PhoneNameHelper mPhoneNameHelper;
    // 货源编号临时缓存以及数据库辅助工具
    private List<String> mSourceList;
    private ArrayAdapter<String> mSourceAdapter;
    private AutoCompleteTextView mEdtFilterShipperGoodId;
    private SourceCodeHelper mSourceCodeHelper;
    // 抽佣公司临时缓存以及数据库辅助工具
    private List<String> mCompanyList;
    private CompanyNameHelper mCompanyHelper;
    private ArrayAdapter<String> mCompanyAdapter;
    private AutoCompleteTextView mEdtFilterCompanyName;
    // 备注信息
    private LinearLayout mLlFilterRemarkArea;
    private ShapeEditText mEdtFilterRemark;
    // 网点信息列表查询
    private List<GetPlatformDataBean.DataBean> mPlatformDataBean;
    /**
     * Chooses one entry of mPlatformDataBean. After loading, index 0 of that list is an inserted
     * entry whose id is -1.
     */
    private OptionsPickerView<GetPlatformDataBean.DataBean> mPlatformSelected;
    // 网点信息展示
    private ShapeTextView mTvFilterPlatformName;
    // 平台编号
    private int mFilterPlatformId = -1;
    // 筛选条件变量
    private WaybillFilterDataBean mWaybillFilterDataBean;
    // 删除图标
    private ImageView mDeleteOrder;
    private ImageView mDeletePhone;
    private ImageView mDeleteSource;
    private ImageView mDeletePlate;
    private ImageView mDeleteCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_list;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 初始化 View
     */
    @Override
    protected void initView() {
        // 控件初始化
        initControl();
        // 标题栏初始化
        ShapeTextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("佣金管理");
        // 初始化选择器
        initOptionsPickerView();
        // The text watchers registered in initControl read this bean only when text changes, so
        // creating it after them is enough as long as no input text is set before this line.
        mWaybillFilterDataBean = new WaybillFilterDataBean();
        // ViewPager 适配器
        initViewPager();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Shows the remark row. Its text reaches the bean's remark only when the panel closes, and
        // the reset button clears it.
        mLlFilterRemarkArea.setVisibility(View.VISIBLE);
    }

    /**
     * 销毁要移除 ViewPager 的监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and this page listener from the pager so it no longer holds the
        // pages or calls back into this fragment once it is destroyed.
        mVpContentView.setAdapter(null);
        mVpContentView.removeOnPageChangeListener(this);
    }

    /**
     * 标题栏相关的可以通过 ImmersionBar 动态获取
     */
    @Override
    protected void setTitleBarImmersion() {
        // ImmersionBar sizes the placeholder view to the system status bar height so the title
        // sits below the status bar.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    /**
     * @Description 控件初始化
     */
    private void initControl() {
        // All lookups must finish before initDataBase and addTextChangedListeners below, because
        // both attach adapters, watchers and click listeners to these fields.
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
        // One clear-history icon per autocomplete input. Each is visible only while its input has
        // text and its history list is not empty.
        mDeleteOrder = findViewById(R.id.delete_order_num);
        mDeletePhone = findViewById(R.id.delete_phone_name);
        mDeleteSource = findViewById(R.id.delete_source_code);
        mDeletePlate = findViewById(R.id.delete_car_plate);
        mDeleteCompany = findViewById(R.id.delete_company);
        // 初始化 本地数据库
        initDataBase();
        // 初始化 输入框 监听器
        addTextChangedListeners();
        // 设置点击事件
        setOnClickListener(R.id.rl_search_area,
                R.id.dtv_show_filter,
                R.id.tv_filter_from_address,
                R.id.tv_filter_to_address,
                R.id.tv_filter_platform_name,
                R.id.btn_filter_reset,
                R.id.btn_filter_submit,
                R.id.vi_filter_outside_area);
    }


    /**
     * @Description 初始化本地数据库模型
     */
    private void initDataBase() {
        // 车牌号相关
        mPlateHelper = CarPlateDatabaseHelper.createDatabase(getLifecycleActivity());
        // Each helper is created and opened for both reading and writing before queryAll or
        // insertSql is called on it. Later inserts, queries and cleanAll calls go through this
        // same instance, except where the order-number done action recreates its helper after a
        // failed insert.
        mPlateHelper.openDbRead();
        mPlateHelper.openDbWrite();
        // 订单号
        mOrderNumHelper = OrderNumHelper.createDatabase(getLifecycleActivity());
        mOrderNumHelper.openDbRead();
        mOrderNumHelper.openDbWrite();
        // 联系电话相关
        mPhoneNameHelper = PhoneNameHelper.createDatabase(getLifecycleActivity());
        mPhoneNameHelper.openDbRead();
        mPhoneNameHelper.openDbWrite();
        // 货源编号相关
        mSourceCodeHelper = SourceCodeHelper.createDatabase(getLifecycleActivity());
        mSourceCodeHelper.openDbRead();
        mSourceCodeHelper.openDbWrite();
        // 公司名称相关
        mCompanyHelper = CompanyNameHelper.createDatabase(getLifecycleActivity());
        mCompanyHelper.openDbRead();
        mCompanyHelper.openDbWrite();
        // List<String> 初始化
        mOrderList = new ArrayList<>();
        mPhoneList = new ArrayList<>();
        mSourceList = new ArrayList<>();
        mCarPlateList = new ArrayList<>();
        mCompanyList = new ArrayList<>();
        // 初始化车牌号联想功能
        mCarPlateList = mPlateHelper.queryAll();
        // The adapter is backed by the history just read from the local table, so the input's
        // first suggestions are its stored past entries.
        mPlateAdapter = new ArrayAdapter<>(
                getLifecycleActivity(),
                R.layout.layout_dropdown_item,
                mCarPlateList);
        mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
        // 订单号
        mOrderList = mOrderNumHelper.queryAll();
        mOrderAdapter = new ArrayAdapter<>(
                getLifecycleActivity(),
                R.layout.layout_dropdown_item,
                mOrderList);
        mEdtFilterOrderNum.setAdapter(mOrderAdapter);
        // 联系电话相关
        mPhoneList = mPhoneNameHelper.queryAll();
        mPhoneAdapter = new ArrayAdapter<>(
                getLifecycleActivity(),
                R.layout.layout_dropdown_item,
                mPhoneList);
        mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
        // 货源编号
        mSourceList = mSourceCodeHelper.queryAll();
        mSourceAdapter = new ArrayAdapter<>(
                getLifecycleActivity(),
                R.layout.layout_dropdown_item,
                mSourceList);
        mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
        // 公司
        mCompanyList = mCompanyHelper.queryAll();
        mCompanyAdapter = new ArrayAdapter<>(
                getLifecycleActivity(),
                R.layout.layout_dropdown_item,
                mCompanyList);
        mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
    }

    /**
     * @Description 初始化选择器
     */
    private void initOptionsPickerView() {
        // The pickers are built here before any data exists. They receive their lists only when
        // opened from onClick.
        Context context = getContext();
        // 出发地
        mFromAddressSelected = new OptionsPickerViewBuilder<PcaDataBean>(context, (options1, option2, options3, v) -> {
            // The three indices come from the picker. getPlatformData gives every province at
            // least one city and every city at least one district, so index 0 resolves at each
            // level. The address is the three names joined with no separator: for example,
            // province A, city B and district C give ABC.
            String province = mProvinceDataBean.get(options1).getText();
            String city = mCityDataBean.get(options1).get(option2).getText();
            String county = mAreaDataBean.get(options1).get(option2).get(options3).getText();
            mTvFilterFromAddress.setText(province + city + county);
        }).isDialog(true).setTitleText("选择装货地区").build();
        // 目的地
        mToAddressSelected = new OptionsPickerViewBuilder<PcaDataBean>(context, (options1, option2, options3, v) -> {
            // Same three-level lookup as the loading-address picker, but the result goes into the
            // unloading-address view.
            String province = mProvinceDataBean.get(options1).getText();
            String city = mCityDataBean.get(options1).get(option2).getText();
            String county = mAreaDataBean.get(options1).get(option2).get(options3).getText();
            mTvFilterToAddress.setText(province + city + county);
        }).isDialog(true).setTitleText("选择卸货地区").build();
        // 网点公司
        mPlatformSelected = new OptionsPickerViewBuilder<GetPlatformDataBean.DataBean>(context, (options1, option2, options3, v) -> {
            // Keeps the chosen id in mFilterPlatformId. It reaches the bean only when the panel
            // closes. Picking index 0 gives id -1, the same value the reset button restores.
            GetPlatformDataBean.DataBean dataBean = mPlatformDataBean.get(options1);
            mFilterPlatformId = dataBean.getPlatformId();
            mTvFilterPlatformName.setText(dataBean.getPlatformName());
        }).isDialog(true).setTitleText("选择网点公司").build();
    }

    /**
     * 初始化 ViewPager
     */
    private void initViewPager() {
        // The page order fixes the indices used elsewhere. Index 0 is the waybill list, the only
        // page that shows the filter button. Indices 1 and 2 are batch lists created with 1 and 2.
        // updateData jumps to index 1.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // 待申请
        mPagerAdapter.addFragment(CommissionWaybillListFragment.newInstance(), "待申请");
        // 申请中
        mPagerAdapter.addFragment(CommissionBatchListFragment.newInstance(1), "申请中");
        // 已完结
        mPagerAdapter.addFragment(CommissionBatchListFragment.newInstance(2), "已完结");
        // The adapter is set before setViewPager because the indicator builds its tabs from the
        // pager's adapter and page titles.
        mVpContentView.setAdapter(mPagerAdapter);
        // 将此 ViewPager 关联到这个分类指示器
        mStlContentIndicator.setViewPager(mVpContentView);
        // 滚动监听
        mVpContentView.addOnPageChangeListener(this);
    }


    /**
     * Wires the five autocomplete inputs the same way. A watcher clears the matching bean field
     * and hides the clear icon when the text empties. The keyboard's done action stores the
     * trimmed, uppercased text as history. The clear icon wipes that input's stored history.
     */
    private void addTextChangedListeners() {
        // 订单号
        mEdtFilterOrderNum.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field clears the bean's order number at once, so a cleared field
                // stops filtering even before the panel closes. Non-empty text shows the icon only
                // when there is history to clear; for example, typing while the history is empty
                // keeps it hidden.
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
                // cleanAll wipes the stored order numbers. The history is queried again and a new
                // adapter is built, because the old ArrayAdapter still wraps the previous list
                // object that mOrderList no longer points to.
                if (mOrderNumHelper != null) {
                    mOrderNumHelper.cleanAll();
                    // 重置缓存
                    mOrderList = mOrderNumHelper.queryAll();
                    // 刷新 adapter
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                    mDeleteOrder.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
        // Only the done action is handled. It returns true to consume the action; any other action
        // returns false and keeps its default handling.
        mEdtFilterOrderNum.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEdtFilterOrderNum);
                // 无论成功与否，先存储一下
                String keyWord = v.getText().toString().trim().toUpperCase();
                // 每次输入后，向数据库插入此记录
                long result = mOrderNumHelper.insertSql(keyWord);
                // Text is trimmed and uppercased before storing, so " ab12 " is saved as AB12. A
                // result other than -1L reloads the history and its adapter. -1L instead recreates
                // the helper and reopens it for reading and writing, so the next insert uses a new
                // instance.
                if (result != -1L) {
                    // 插入完成后，再次搜索
                    mOrderList = mOrderNumHelper.queryAll();
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                } else {
                    // 若插入后出现异常，再次尝试重建本地数据库
                    mOrderNumHelper = OrderNumHelper.createDatabase(getLifecycleActivity());
                    mOrderNumHelper.openDbRead();
                    mOrderNumHelper.openDbWrite();
                }
                return true;
            }
            return false;
        });
        // 货源编号
        mEdtFilterShipperGoodId.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the order number: empty text clears the goods-id filter at once and
                // hides the icon; otherwise the icon follows whether any history exists.
                if (DataUtils.isNullString(s)) {
                    mDeleteSource.setVisibility(View.GONE);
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
        // Same done-action flow as the order number, except that a -1L result leaves the helper as
        // it is and the suggestions unchanged.
        mEdtFilterShipperGoodId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEdtFilterShipperGoodId);
                // 无论成功与否，先存储一下
                String keyWord = v.getText().toString().trim().toUpperCase();
                long result = mSourceCodeHelper.insertSql(keyWord);
                if (result != -1L) {
                    // 插入完成后，再次搜索
                    mSourceList = mSourceCodeHelper.queryAll();
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                }
                return true;
            }
            return false;
        });
        // Wipes the goods-id history and binds a fresh adapter over the re-queried list, as for
        // order numbers.
        mDeleteSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSourceCodeHelper != null) {
                    mSourceCodeHelper.cleanAll();
                    // 重置缓存
                    mSourceList = mSourceCodeHelper.queryAll();
                    // 刷新 adapter
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                    mDeleteSource.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
        // 联系电话
        mEdtFilterDriverInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the driver-info filter at once; otherwise the icon is shown
                // only if phone history exists.
                if (DataUtils.isNullString(s)) {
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
        // Stores the trimmed, uppercased contact text and reloads suggestions when the insert does
        // not return -1L.
        mEdtFilterDriverInfo.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEdtFilterDriverInfo);
                String keyWord = v.getText().toString().trim().toUpperCase();
                long result = mPhoneNameHelper.insertSql(keyWord);
                if (result != -1L) {
                    // 插入完成后，再次搜索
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
                // Wipes the contact history, rebinds the adapter and hides the icon.
                if (mPhoneNameHelper != null) {
                    mPhoneNameHelper.cleanAll();
                    // 重置缓存
                    mPhoneList = mPhoneNameHelper.queryAll();
                    // 刷新 adapter
                    mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
                    mDeletePhone.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });

        // 车牌号
        mEdtFilterCarPlateNumber.addTextChangedListener(new DefaultTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the plate filter at once; otherwise the icon follows whether
                // plate history exists.
                if (DataUtils.isNullString(s)) {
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
        // Plates are stored trimmed and uppercased, so lowercase input is saved in capitals and
        // suggested that way later.
        mEdtFilterCarPlateNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEdtFilterCarPlateNumber);
                // 无论成功与否，先存储一下
                String keyWord = v.getText().toString().trim().toUpperCase();
                // 每次输入后，向数据库插入此记录
                long result = mPlateHelper.insertSql(keyWord);
                if (result != -1L) {
                    // 插入完成后，再次搜索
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
                // Wipes the plate history, rebinds the adapter and hides the icon.
                if (mPlateHelper != null) {
                    mPlateHelper.cleanAll();
                    // 重置缓存
                    mCarPlateList = mPlateHelper.queryAll();
                    // 刷新 adapter
                    mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCarPlateList);
                    mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
                    mDeletePlate.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });
        // 公司名称
        mEdtFilterCompanyName.addTextChangedListener(new DefaultTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the company filter at once; otherwise the icon follows whether
                // company history exists.
                if (DataUtils.isNullString(s)) {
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
        // Stores the trimmed, uppercased company name and reloads suggestions when the insert does
        // not return -1L.
        mEdtFilterCompanyName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEdtFilterCompanyName);
                // 无论成功与否，先存储一下
                String keyWord = v.getText().toString().trim().toUpperCase();
                // 每次输入后，向数据库插入此记录
                long result = mCompanyHelper.insertSql(keyWord);
                if (result != -1L) {
                    // 插入完成后，再次搜索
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
                // Wipes the company history, rebinds the adapter and hides the icon.
                if (mCompanyHelper != null) {
                    mCompanyHelper.cleanAll();
                    // 重置缓存
                    mCompanyList = mCompanyHelper.queryAll();
                    // 刷新 adapter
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
     * @Description 修改筛选菜单状态
     */
    private void setFilterStatus(boolean status) {
        // True selects the red text colour and red icon; false selects the main text colour and
        // black icon. The icon is applied as the left compound drawable.
        Drawable drawable;
        if (status) {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_ff1414));
            drawable = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_red);
        } else {
            mDtvShowFilter.setTextColor(OtherUtils.formatColorRes(requireContext(), R.color.c_main_text_color));
            drawable = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_filter_tag_black);
        }
        // setCompoundDrawables 需要先设置边界
        if (drawable != null) {
            // getDrawable can return null, so bounds and icon are applied only when a drawable was
            // found. The bounds use the drawable's minimum width and height, which draws it at its
            // natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mDtvShowFilter.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * Each branch acts only on a real change of visibility. Hiding a panel that is already hidden
     * reads no input, writes no history and refreshes nothing.
     */
    private void filterShowStatus(boolean b) {
        if (b) {
            if (mLlFilterRootView.getVisibility() == View.GONE) {
                mLlFilterRootView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlFilterRootView.getVisibility() == View.VISIBLE) {
                mLlFilterRootView.setVisibility(View.GONE);
                // Inputs are copied into the bean only on the visible-to-hidden change, so text
                // typed while the panel is open reaches the pages only when it closes. The
                // platform comes from mFilterPlatformId, not from the label. requireNonNull fails
                // at once if an input returns null text.
                mWaybillFilterDataBean.setCarPlateNumber(Objects.requireNonNull(mEdtFilterCarPlateNumber.getText()).toString().trim());
                mWaybillFilterDataBean.setShipperGoodId(Objects.requireNonNull(mEdtFilterShipperGoodId.getText()).toString().trim());
                mWaybillFilterDataBean.setOrderNum(Objects.requireNonNull(mEdtFilterOrderNum.getText()).toString().trim());
                mWaybillFilterDataBean.setFromAddress(mTvFilterFromAddress.getText().toString().trim());
                mWaybillFilterDataBean.setToAddress(mTvFilterToAddress.getText().toString().trim());
                mWaybillFilterDataBean.setRemark(Objects.requireNonNull(mEdtFilterRemark.getText()).toString().trim());
                mWaybillFilterDataBean.setPlatformId(mFilterPlatformId);
                mWaybillFilterDataBean.setCompanyName(Objects.requireNonNull(mEdtFilterCompanyName.getText()).toString().trim());
                mWaybillFilterDataBean.setDriverInfo(Objects.requireNonNull(mEdtFilterDriverInfo.getText()).toString().trim());
                // 动态刷新本地化缓存
                if (mCompanyHelper.insertSql(mWaybillFilterDataBean.getCompanyName()) != -1L) {
                    mCompanyList = mCompanyHelper.queryAll();
                    mCompanyAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCompanyList);
                    mEdtFilterCompanyName.setAdapter(mCompanyAdapter);
                }
                if (mPlateHelper.insertSql(mWaybillFilterDataBean.getCarPlateNumber()) != -1L) {
                    mCarPlateList = mPlateHelper.queryAll();
                    mPlateAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mCarPlateList);
                    mEdtFilterCarPlateNumber.setAdapter(mPlateAdapter);
                }
                if (mPhoneNameHelper.insertSql(mWaybillFilterDataBean.getDriverInfo()) != -1L) {
                    mPhoneList = mPhoneNameHelper.queryAll();
                    mPhoneAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mPhoneList);
                    mEdtFilterDriverInfo.setAdapter(mPhoneAdapter);
                }
                if (mSourceCodeHelper.insertSql(mWaybillFilterDataBean.getShipperGoodId()) != -1L) {
                    mSourceList = mSourceCodeHelper.queryAll();
                    mSourceAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mSourceList);
                    mEdtFilterShipperGoodId.setAdapter(mSourceAdapter);
                }
                if (mOrderNumHelper.insertSql(mWaybillFilterDataBean.getOrderNum()) != -1L) {
                    mOrderList = mOrderNumHelper.queryAll();
                    mOrderAdapter = new ArrayAdapter<>(getLifecycleActivity(),
                            android.R.layout.simple_dropdown_item_1line, mOrderList);
                    mEdtFilterOrderNum.setAdapter(mOrderAdapter);
                }

                // The value returned by the bean's isFilterStatus(true) decides between the red
                // and black filter button.
                setFilterStatus(mWaybillFilterDataBean.isFilterStatus(true));
                // 刷新
                BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
                if (fragment instanceof CommissionWaybillListFragment) {
                    CommissionWaybillListFragment waybillListFragment = (CommissionWaybillListFragment) fragment;
                    waybillListFragment.refreshData();
                }
            }
        }
    }

    /**
     * 请求网点数据以及省市区数据
     */
    private void getPlatformData() {
        // The two requests run one after the other. The provinces request starts only inside the
        // platform success callback. The loading indicator stays up until the second request
        // succeeds or either one fails.
        showLoading();
        NetUtils.getInstance().startRequest(new GetPlatformRequest(getLifecycleActivity()), new OnCompatibleResponseListener() {

            @Override
            public void onSuccess(String response) {
                GetPlatformDataBean platformDataBean = GsonUtils.format(response,
                        GetPlatformDataBean.class);
                // The platform list is kept even if the provinces request later fails. onClick
                // then still finds mProvinceDataBean null, so the next tap repeats both requests.
                mPlatformDataBean = platformDataBean.getData();
                // An entry with id -1 is put first to represent all platforms. It matches the -1
                // default of mFilterPlatformId and the label the reset button writes back.
                mPlatformDataBean.add(0, new GetPlatformDataBean.DataBean(-1, "全部网点"));
                // 获取省市区数据
                NetUtils.getInstance().startRequest(new GetProvincesRequest(getLifecycleActivity()), new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        // 省市区数据
                        CityListBean cityListBean = GsonUtils.format(response, CityListBean.class);
                        // New lists replace any earlier ones on each successful load. They are
                        // built together so the three levels stay aligned by index.
                        mProvinceDataBean = new ArrayList<>();
                        mCityDataBean = new ArrayList<>();
                        mAreaDataBean = new ArrayList<>();
                        List<CityListBean.DataBean> dataBeans = cityListBean.getData();
                        for (int j = 0; j < dataBeans.size(); j++) {
                            CityListBean.DataBean dataBean = dataBeans.get(j);
                            String provinceName = dataBean.getProvinceName();
                            // A province whose name contains this substring is skipped at every
                            // level, so the remaining entries stay aligned by index.
                            if (!provinceName.contains("台湾")) {
                                mProvinceDataBean.add(new PcaDataBean(provinceName));
                                List<PcaDataBean> secondDomains = new ArrayList<>();
                                // 三级联动区域数据
                                List<List<PcaDataBean>> thirdDomainsList = new ArrayList<>();
                                List<CityListBean.DataBean.CitysBean> citys = dataBean.getCitys();
                                // A province with no cities still gets one empty city with one
                                // empty district list, so the picker has an item at every level
                                // for it.
                                if (citys.size() > 0) {
                                    for (int k = 0; k < citys.size(); k++) {
                                        CityListBean.DataBean.CitysBean domainsBean = citys.get(k);
                                        String cityName = domainsBean.getCityName();
                                        secondDomains.add(new PcaDataBean(cityName));
                                        List<PcaDataBean> mThirdDomainsList = new ArrayList<>();
                                        List<CityListBean.DataBean.CitysBean.RegionsBean> regions = domainsBean.getRegions();
                                        // A city with no regions gets one district made of its own
                                        // name followed by 全域; for example, city X yields the
                                        // single district X全域.
                                        if (regions.size() > 0) {
                                            for (int g = 0; g < regions.size(); g++) {
                                                CityListBean.DataBean.CitysBean.RegionsBean regionsBean = regions.get(g);
                                                mThirdDomainsList.add(new PcaDataBean(regionsBean.getRegionName()));
                                            }
                                        } else {
                                            mThirdDomainsList.add(new PcaDataBean(cityName + "全域"));
                                        }
                                        thirdDomainsList.add(mThirdDomainsList);
                                    }
                                } else {
                                    secondDomains.add(new PcaDataBean());
                                    List<PcaDataBean> mThirdDomainsList = new ArrayList<>();
                                    mThirdDomainsList.add(new PcaDataBean());
                                    thirdDomainsList.add(mThirdDomainsList);
                                }
                                mCityDataBean.add(secondDomains);
                                mAreaDataBean.add(thirdDomainsList);
                            }
                        }
                        // The panel is shown only here, after both lists have loaded.
                        filterShowStatus(true);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissLoading();
                        ToastUtils.show(2, message);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissLoading();
                ToastUtils.show(2, message);
            }
        });
    }

    /**
     * 为了方便 其它子 Fragment 判断选中那项筛选
     *
     */
    public WaybillFilterDataBean getWaybillFilterDataBean() {
        // Returns the same instance that filterShowStatus and the text watchers update. A caller
        // holding it sees later changes without calling again.
        return mWaybillFilterDataBean;
    }

    /**
     * 收到佣金刷新事件后刷新列表数据并切换到申请中
     *
     */
    @Override
    public void updateData(RefreshDataEvent eventData) {
        // Acts only on event type 1007 whose payload is the integer 1. The waybill page is
        // reloaded at once, every batch page is marked for a forced refresh, and the pager moves
        // to index 1, the first batch page.
        int eventMessage = eventData.getEventType();
        if (eventMessage == 1007) {
            int index = (int) eventData.getObj();
            if (index == 1) {
                // Walks every page, not just the one shown, so pages that are not visible are also
                // reloaded or marked.
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                    if (fragment instanceof CommissionWaybillListFragment) {
                        CommissionWaybillListFragment waybillListFragment = (CommissionWaybillListFragment) fragment;
                        waybillListFragment.refreshData();
                    }
                    if (fragment instanceof CommissionBatchListFragment) {
                        CommissionBatchListFragment batchListFragment = (CommissionBatchListFragment) fragment;
                        batchListFragment.setForceRefresh(true);
                    }
                }
                mVpContentView.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tapping the search area or the area outside the panel closes it the same way submit
        // does, so both apply the filter.
        if (viewId == R.id.rl_search_area || viewId == R.id.vi_filter_outside_area) {
            filterShowStatus(false);
        } else if (viewId == R.id.dtv_show_filter) {
            if (mLlFilterRootView.getVisibility() == View.VISIBLE) {
                filterShowStatus(false);
            } else {
                // Data is fetched while any of the four lists is missing. On success,
                // getPlatformData opens the panel itself. Once all four exist, the panel opens at
                // once.
                if (mProvinceDataBean == null || mCityDataBean == null || mAreaDataBean == null || mPlatformDataBean == null) {
                    getPlatformData();
                } else {
                    filterShowStatus(true);
                }
            }
        } else if (viewId == R.id.tv_filter_from_address) {
            // Each picker is given the current lists every time it opens.
            mFromAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mFromAddressSelected.show();
        } else if (viewId == R.id.tv_filter_to_address) {
            mToAddressSelected.setPicker(mProvinceDataBean, mCityDataBean, mAreaDataBean);
            mToAddressSelected.show();
        } else if (viewId == R.id.tv_filter_platform_name) {
            mPlatformSelected.setPicker(mPlatformDataBean);
            mPlatformSelected.show();
        } else if (viewId == R.id.btn_filter_reset) {
            // 清除
            mEdtFilterCarPlateNumber.setText("");
            // Reset only clears the inputs and restores the all-platforms id and label. Setting
            // empty text fires the watchers, which clear the five autocomplete fields in the bean
            // at once. Address, remark and platform keep their old bean values until the panel is
            // closed.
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
            // 进行筛选
            filterShowStatus(false);
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面切换回调
     * 当前页是待申请运单列表时显示筛选
     */
    @Override
    public void onPageSelected(int position) {
        // The filter button is visible only on the waybill list page. INVISIBLE, rather than GONE,
        // keeps the button's space in the layout.
        if (mPagerAdapter.getItem(position) instanceof CommissionWaybillListFragment) {
            mDtvShowFilter.setVisibility(View.VISIBLE);
        } else {
            mDtvShowFilter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
