/*
 * Lets the user pick a loading or unloading address on a map and returns it as the activity
 * result. showPage passes an area type and a starting location; initCreate sets up the map,
 * location and POI helpers, shows the starting region and moves the camera either to the given
 * coordinates or to the region centre. When the camera stops and the move did not come from a list
 * tap, the centre is reverse-geocoded and a nearby POI search fills the selection list, which the
 * submit button confirms. In search mode, typing fetches input tips, the search key runs a paged
 * keyword POI search merged with those tips, and tapping a result opens a detail page whose
 * returned bean is confirmed. The isSearching flag decides which list the shared POI callbacks
 * fill, and mSelectedAddressDataTemp carries a pending entry into the next nearby list.
 */
package com.weltedor.freight_owner_android.location.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.location.adapter.SelectAddressListAdapter;
import com.weltedor.freight_owner_android.location.api.DecodeAddressApi;
import com.weltedor.freight_owner_android.location.api.XzqhSearchApi;
import com.weltedor.freight_owner_android.location.bean.DecodeAddressDataBean;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.location.bean.ProcessLocationDataBean;
import com.weltedor.freight_owner_android.location.listener.OnLocationInfoListener;
import com.weltedor.freight_owner_android.location.listener.OnPoiInfoListener;
import com.weltedor.freight_owner_android.location.tag.SelectAreaTag;
import com.weltedor.freight_owner_android.location.utils.LocationUtils;
import com.weltedor.freight_owner_android.location.utils.PoiUtils;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.SelectAreaDialog;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.CommonIncludeEditTextDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 选择装货地、卸货地界面
 */
public class SelectAddressActivity extends NormalActivity implements OnLocationInfoListener, OnPoiInfoListener {
    private MapView mMvMapShow;
    private ConstraintLayout mClSelectAddressArea;
    private TextView mTvNowSearchArea;
    private RecyclerView mRvAddressSelectedList;
    private RecyclerView mRvSearchResultList;
    private ProgressBar mPbLoading;
    private TextView mTvNoResultTips;
    private ShapeButton mBtSubmit;
    private ShapeEditText mSetSearchInfo;
    private ShapeTextView mStvSearchInfo;
    private SmartRefreshLayout mSrlSearchArea;

    //区域选择对话框
    private SelectAreaDialog selectAreaDialog;
    private AMap aMap;
    private LocationUtils mLocationUtils;
    private PoiUtils mPoiUtils;
    private PoiSearch.Query mPoiSearchResultQuery;       //搜索地址查询实体（关键词搜索地址列表Query搜索条件）
    private PoiSearch.Query mPoiSelectAddressQuery;      //选择地址查询实体（以中心点坐标为基础的搜索条件）

    //当前被选中的地址数据
    private LocationDataBean mSelectedAddressData = null;
    //上一次被选中的地址数据 - 当搜索不到结果时，作为结果仍然显示并被选中
    private LocationDataBean mSelectedAddressDataTemp = null;
    private int areaType;                                //区域类别（装货地、卸货地选择）
    private String provinceName, cityName, areaName;    //当前所选的省、市、区县名称 - 用于输入提示搜索
    private String areaCode;                            //当前所选县级城市编码 - 用于请求poi地址搜索接口
    /**
     * True while the search panel is shown; onPoiSearchedSuccess and onPoiSearchedFail use it to
     * route results to the search list instead of the map selection list.
     */
    private boolean isSearching = false;
    /**
     * Set when a list tap moves the camera, so the next onCameraChangeFinish keeps the current
     * list and selection instead of reverse-geocoding again; that method clears it after every
     * camera change.
     */
    private boolean isItemClickAction;

    //一页搜索返回的数据量
    private static final int SEARCH_RESULT_LIMIT = 10;
    //当前搜索结果的页数
    private int mNowSearchResultPage = 1;
    //地址选择列表
    private SelectAddressListAdapter mSelectAddressListAdapter;
    //在搜索界面时的临时数据
    private SelectAddressListAdapter mSearchAddressTipsListAdapter;
    /**
     * Copy of the latest input tips; the first page of keyword results is merged after these
     * entries, and an empty first page shows them alone.
     */
    private List<LocationDataBean> mSearchTipsAddressDataTemp;

    /**
     * Puts the area type and starting bean under the same extra keys that initCreate reads back;
     * the callback receives the intent passed to setActivityResult in confirmLocationData.
     */
    public static void showPage(BaseActivity context, int areaType, LocationDataBean dataBean,
                                BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.putExtra("areaType", areaType);
        intent.putExtra("locationData", dataBean);
        context.startActivityForResult(intent, callback);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        mClSelectAddressArea = findViewById(R.id.cl_select_address_area);
        mSrlSearchArea = findViewById(R.id.srl_search_area);
        mMvMapShow = findViewById(R.id.mv_map_show);
        mTvNowSearchArea = findViewById(R.id.tv_now_search_area);
        mBtSubmit = findViewById(R.id.bt_submit);

        // Clicks on these three views and on the title bar views are all handled in onClick.
        setOnClickListener(R.id.dtv_change_search_area, R.id.tv_show_address_range, R.id.bt_submit);

        initAddressSelectedListView();
        initSearchResultListView();

        //选择区域(县级城市)对话框
        selectAreaDialog = new SelectAreaDialog(getContext(), (areaCode, names) -> {
            // The dialog's names array is read as province, city and area at indexes 0 to 2.
            SelectAddressActivity.this.areaCode = areaCode;
            provinceName = names[0];
            cityName = names[1];
            areaName = names[2];
            // An empty city name shows only the area in the header, the same rule used in
            // initSelectedAreaShow and processLocationData.
            if (DataUtils.isNullString(cityName)) {
                mTvNowSearchArea.setText(areaName);
            } else {
                mTvNowSearchArea.setText(cityName + " " + areaName);
            }
            // A newly chosen region has no coordinates of its own, so its centre is looked up by
            // code and the camera is moved there.
            xzqhSearch(areaCode);
        });
        selectAreaDialog.setDialogTitle("区域选择");
    }

    @Override
    protected int getTitleBarLayoutId() {
        return R.layout.layout_search_title_bar;
    }

    @Override
    protected void setTitleBarInternalControls(View titleBarView) {
        super.setTitleBarInternalControls(titleBarView);

        ShapeImageView sivBack = titleBarView.findViewById(R.id.siv_activity_back);
        mSetSearchInfo = titleBarView.findViewById(R.id.set_search_info);
        mStvSearchInfo = titleBarView.findViewById(R.id.stv_search_info);
        setOnClickListener(sivBack, mStvSearchInfo);

        // Each edit requests input tips limited to the current region names and code; clearing the
        // text empties the tips list and resets the no-more-data state so the footer can load
        // again.
        mSetSearchInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String searchKeywordString = s.toString().trim();
                if (searchKeywordString.length() > 0) {
                    //有效搜索
                    mPoiUtils.requestInputTipsAsyn(searchKeywordString,
                            new String[]{provinceName, cityName, areaName}, areaCode);
                } else {
                    //清除临时列表数据
                    mSrlSearchArea.resetNoMoreData();
                    // Only the adapter is cleared here; mSearchTipsAddressDataTemp keeps the old
                    // tips until the next tips result replaces it.
                    mSearchAddressTipsListAdapter.clearData();
                }
            }
        });

        // The search key starts a new keyword search at page 1; returning true consumes the
        // action, and any other action is left to the default handling.
        mSetSearchInfo.setOnEditorActionListener((v, actionId, event) -> {
            //回车键监听，当检索关键词不为空时也执行检索（点击检索按钮时执行）
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(mSetSearchInfo);
                // requireNonNull throws if the field returns no text object, so this path relies
                // on getText never being null.
                String searchKeywordString = Objects.requireNonNull(mSetSearchInfo.getText()).toString();
                if (!DataUtils.isNullString(searchKeywordString)) {
                    // A new query replaces the previous one; load-more reuses it by changing only
                    // its page number in startPoiSearchResult.
                    mPoiSearchResultQuery = mPoiUtils.createPoiSearchQuery(searchKeywordString, areaCode, true,
                            SEARCH_RESULT_LIMIT);
                    mNowSearchResultPage = 1;
                    mSrlSearchArea.resetNoMoreData();
                    startPoiSearchResult(mNowSearchResultPage);
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The MapView must get onCreate here, and the lifecycle overrides below forward resume,
        // pause, destroy and state saving to it.
        mMvMapShow.onCreate(savedInstanceState);
        mLocationUtils = new LocationUtils(getContext());
        mLocationUtils.setOnLocationInfoListener(this);
        // PoiUtils takes the LocationUtils instance, so that helper must be created first.
        mPoiUtils = new PoiUtils(getContext(), mLocationUtils);
        mPoiUtils.setOnPoiInfoListener(this);
        // aMap must exist before initSelectedAreaShow or xzqhSearch move the camera.
        aMap = mLocationUtils.createAmap(mMvMapShow);
        //地址范围查询
        mPoiSelectAddressQuery = mPoiUtils.createPoiSearchQuery("", "", false,
                15);
        // The nearby query is created with an empty keyword and code and a limit of 15, and always
        // asks for page 1; it is searched around the camera centre in onCameraChangeFinish.
        mPoiSelectAddressQuery.setPageNum(1);

        // Without the extra the type is 1010, which matches neither case below, so only the debug
        // toast runs and no hint, button text or region is set.
        areaType = getInt("areaType", 1010);
        LocationDataBean locationDataTemp = (LocationDataBean) getParcelable("locationData");
        // With no starting bean the page stays open but no region fields are set, so areaCode
        // remains null.
        if (locationDataTemp == null) {
            ToastUtils.show(1, "参数异常");
            return;
        }
        switch (areaType) {
            //装货地区域
            case 1011:
                mSetSearchInfo.setHint("搜索装货地");
                mStvSearchInfo.setHint("搜索装货地");
                mBtSubmit.setText("设为装货地");
                initSelectedAreaShow(locationDataTemp);
                break;
            //卸货地区域
            case 1012:
                mSetSearchInfo.setHint("搜索卸货地");
                mStvSearchInfo.setHint("搜索卸货地");
                mBtSubmit.setText("设为卸货地");
                initSelectedAreaShow(locationDataTemp);
                break;
            default:
                ToastUtils.showDebug("页面传参异常，请检查！");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMapShow.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMapShow.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvMapShow.onDestroy();
        // Detaches this activity from both helpers when the page is destroyed.
        mLocationUtils.removeOnLocationInfoListener();
        mPoiUtils.removeOnPoiInfoListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvMapShow.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // In search mode, back closes the search panel, restores the map panel and empties the
        // search list instead of leaving the page.
        if (isSearching) {
            isSearching = false;
            hideKeyboard(mSetSearchInfo);
            mSetSearchInfo.setVisibility(View.GONE);
            mSetSearchInfo.setText("");
            mStvSearchInfo.setVisibility(View.VISIBLE);
            mClSelectAddressArea.setVisibility(View.VISIBLE);
            mSrlSearchArea.setVisibility(View.GONE);

            //搜索结束，清空搜索结果
            mSrlSearchArea.resetNoMoreData();
            mSearchAddressTipsListAdapter.clearData();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 初始化地址选择列表
     */
    private void initAddressSelectedListView() {
        mRvAddressSelectedList = findViewById(R.id.rv_address_selected_list);
        mPbLoading = findViewById(R.id.pb_loading);
        mTvNoResultTips = findViewById(R.id.tv_no_result_tips);

        mRvAddressSelectedList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectAddressListAdapter = new SelectAddressListAdapter();
        mRvAddressSelectedList.setAdapter(mSelectAddressListAdapter);
        mSelectAddressListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // changeSelected returns the bean at the tapped position, which becomes the current
            // selection used by the submit button.
            LocationDataBean selectedItem = mSelectAddressListAdapter.changeSelected(position);
            mSelectedAddressData = selectedItem;
            // Set before moving the camera so the resulting onCameraChangeFinish keeps this list
            // and selection instead of reloading around the new centre.
            isItemClickAction = true;
            mLocationUtils.moveMapCamera(aMap, selectedItem.getLatitude(), mSelectedAddressData.getLongitude());
        });
    }

    /**
     * 初始化地址搜索结果列表
     */
    private void initSearchResultListView() {
        // The search list only loads more pages: pull-to-refresh is off and auto load-more is off,
        // so each page follows a user pull.
        mSrlSearchArea.setEnableRefresh(false);
        mSrlSearchArea.setEnableAutoLoadMore(false);
        mSrlSearchArea.setEnableFooterFollowWhenNoMoreData(true);
        mSrlSearchArea.setEnableLoadMoreWhenContentNotFull(false);
        // The page counter is increased before the request; onPoiSearchedFail decreases it again
        // so a retry asks for the same page.
        mSrlSearchArea.setOnLoadMoreListener(refreshLayout ->
                startPoiSearchResult(++mNowSearchResultPage));

        mRvSearchResultList = findViewById(R.id.rv_search_result_list);
        mRvSearchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSearchAddressTipsListAdapter = new SelectAddressListAdapter();
        mRvSearchResultList.setAdapter(mSearchAddressTipsListAdapter);
        // A tapped search entry opens AddressDetailActivity; only a RESULT_OK reply with data is
        // confirmed, using the bean it returns.
        mSearchAddressTipsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressDetailActivity.showPage(getCurrentActivity(), areaType, (LocationDataBean) mSearchAddressTipsListAdapter
                            .getData().get(position),
                    (resultCode, data) -> {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            confirmLocationData((LocationDataBean) data.getParcelableExtra("locationData"));
                        }
                    });
        });
    }

    /**
     * Copies the starting bean's region into the search fields and header, then either centres on
     * its coordinates or looks up the region centre.
     */
    private void initSelectedAreaShow(LocationDataBean locationDataTemp) {
        provinceName = locationDataTemp.getProvince();
        cityName = locationDataTemp.getCity();
        areaName = locationDataTemp.getArea();
        areaCode = locationDataTemp.getCode();
        if (DataUtils.isNullString(cityName)) {
            mTvNowSearchArea.setText(areaName);
        } else {
            mTvNowSearchArea.setText(cityName + " " + areaName);
        }
        // Both coordinates must be above zero to count as a real position; the bean is marked
        // selected and kept as the pending entry, so the next nearby list shows it first and
        // selects it.
        if (locationDataTemp.getLongitude() > 0 && locationDataTemp.getLatitude() > 0) {
            locationDataTemp.setSelected(true);
            mSelectedAddressDataTemp = locationDataTemp;
            mLocationUtils.moveMapCamera(aMap, locationDataTemp.getLatitude(), mSelectedAddressDataTemp.getLongitude());
        } else {
            xzqhSearch(areaCode);
        }
    }

    /**
     * 网络请求区域编码获取该区域的经纬度
     *
     * @param areaCode 区域编码
     */
    private void xzqhSearch(String areaCode) {
        // On success the camera moves to the returned point; on error only a toast is shown and
        // the camera stays where it was.
        XzqhSearchApi.request(getContext(), areaCode, new XzqhSearchApi.NetCallBack() {
            @Override
            public void success(String formatAddress, LatLng latLng) {
                mLocationUtils.moveMapCamera(aMap, latLng.latitude, latLng.longitude);
            }

            @Override
            public void error(String errorMessage) {
                ToastUtils.show(2, "位置获取失败，请尝试重新获取");
            }
        });
    }

    /**
     * 开始POI关键词查询搜索地址
     *
     * @param currentPage 当前需要查询的结果页面
     */
    private void startPoiSearchResult(int currentPage) {
        //查询POI需要的参数－当前查询结果页编号
        mPoiSearchResultQuery.setPageNum(currentPage);
        // A null centre point makes this a keyword search rather than the point-based nearby
        // search in onCameraChangeFinish; results return through the shared POI callbacks.
        mPoiUtils.searchPoiAsyn(mPoiSearchResultQuery, null);
    }

    //通知用户结果获取状态
    private void resultListStatus(boolean isLoading, String message) {
        // Loading empties the selection list and shows the spinner; otherwise the spinner hides
        // and a non-empty message is shown in the tips view, while an empty message hides it.
        if (isLoading) {
            //正在加载
            mSelectAddressListAdapter.clearData();
            mPbLoading.setVisibility(View.VISIBLE);
            mTvNoResultTips.setVisibility(View.GONE);
        } else {
            mPbLoading.setVisibility(View.GONE);
            if (!DataUtils.isNullString(message)) {
                mTvNoResultTips.setVisibility(View.VISIBLE);
                mTvNoResultTips.setText(message);
            } else {
                mTvNoResultTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty address falls back to the processed address; if that is empty too, a dialog asks
     * for one and the result is set only when the user confirms.
     */
    private void confirmLocationData(LocationDataBean locationData) {
        if (DataUtils.isNullString(locationData.getAddress())) {
            String processAddress = locationData.getProcessAddress();
            if (!DataUtils.isNullString(processAddress)) {
                locationData.setAddress(processAddress);
            } else {
                new CommonIncludeEditTextDialog.Builder(getContext())
                        .setContent("请输入详细地址")
                        .setEnterHint("")
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setNullDataTips("请输入详细地址")
                        .setListener(editData -> {
                            locationData.setAddress(editData);
                            Intent intent = new Intent();
                            intent.putExtra("locationData", locationData);
                            setActivityResult(intent);
                        })
                        .show();
                // Returning here keeps the result from being set before the user enters an
                // address.
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("locationData", locationData);
        setActivityResult(intent);
    }

    //处理地址反解析回调数据
    private ProcessLocationDataBean processLocationData(DecodeAddressDataBean.ResultBean.AddressComponentBean addressComponent,
                                                        String areaCode, double latitude, double longitude) {
        // Any filter entry contained in the province name marks the point as outside the service
        // area, and the region fields are left unchanged.
        String province = addressComponent.getProvince();
        for (int i = 0; i < SelectAreaTag.PROVINCE_NAME_FILTER.length; i++) {
            if (province.contains(SelectAreaTag.PROVINCE_NAME_FILTER[i])) {
                return new ProcessLocationDataBean(true);
            }
        }
        String city = addressComponent.getCity();
        String area = addressComponent.getCounty();
        // When the decoded code differs from the current one, the region fields and header follow
        // the map; equal codes keep the existing names.
        if (!this.areaCode.equals(areaCode)) {
            this.areaCode = areaCode;
            areaName = area;
            provinceName = province;
            // The city name is passed through cityNameTransform together with the county name
            // before being stored.
            cityName = mLocationUtils.cityNameTransform(city, area);
            mTvNowSearchArea.setText(DataUtils.isNullString(cityName) ?
                    areaName : cityName + " " + areaName);
        }
        // The returned bean combines the current region fields and code with the decoded address
        // and the camera coordinates.
        return new ProcessLocationDataBean(false,
                new LocationDataBean(provinceName, cityName, areaName, SelectAddressActivity.this.areaCode,
                        addressComponent.getAddress(), latitude, longitude));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.siv_activity_back) {
            onBackPressed();
        } else if (id == R.id.stv_search_info) {
            //切换到搜索界面
            isSearching = true;
            // Enters search mode: the title switches to the editable field with the keyboard, and
            // the map panel is swapped for the search list.
            mStvSearchInfo.setVisibility(View.GONE);
            mSetSearchInfo.setVisibility(View.VISIBLE);
            showKeyboard(mSetSearchInfo);

            mClSelectAddressArea.setVisibility(View.GONE);
            mSrlSearchArea.setVisibility(View.VISIBLE);
        } else if (id == R.id.dtv_change_search_area) {
            //弹出区域选择对话框
            selectAreaDialog.show(areaName, areaCode);
        } else if (id == R.id.tv_show_address_range) {
            // Toggles the range overlay on the map according to whether it is currently shown.
            if (mLocationUtils.isShowRange()) {
                mLocationUtils.hideRange();
            } else {
                mLocationUtils.showRange(aMap);
            }
        } else if (id == R.id.bt_submit) {
            // A selection exists only after a list tap or after a pending selected entry reaches
            // the list; every camera move not caused by a tap clears it.
            if (mSelectedAddressData != null) {
                confirmLocationData(mSelectedAddressData);
            } else {
                ToastUtils.show(1, "您还未选择地址");
            }
        }
    }

    @Override
    public void onCameraChangeFinish(LatLng changedLatLng) {
        //执行定位图标跳动
        mLocationUtils.markerJump(aMap);
        // For moves not caused by a list tap, the selection is cleared and the list shows loading
        // until the reverse geocoding and nearby search finish.
        if (!isItemClickAction) {
            //消除选中的地址
            mSelectedAddressData = null;
            resultListStatus(true, "");
            DecodeAddressApi.request(getContext(), changedLatLng.latitude, changedLatLng.longitude,
                    new DecodeAddressApi.NetCallBack() {
                        @Override
                        public void success(DecodeAddressDataBean.ResultBean decodeAddressResult, String areaCode) {
                            ProcessLocationDataBean processData = processLocationData(decodeAddressResult.getAddressComponent(),
                                    areaCode, changedLatLng.latitude, changedLatLng.longitude);
                            // Outside the service area the message is shown and no nearby search
                            // is started, so the list stays empty.
                            if (processData.isOutsideTheArea()) {
                                resultListStatus(false, "该地区暂未开通服务\n敬请期待");
                                return;
                            }
                            LocationDataBean locationData = processData.getData();
                            // The decoded centre address becomes the pending first entry only when
                            // none is waiting and the address is not empty, so a starting bean
                            // from initSelectedAreaShow keeps its place.
                            if (mSelectedAddressDataTemp == null && !DataUtils.isNullString(locationData.getAddress())) {
                                mSelectedAddressDataTemp = locationData;
                            }
                            // Nearby results arrive in onPoiSearchedSuccess with isSearching false
                            // and fill the selection list.
                            mPoiUtils.searchPoiAsyn(mPoiSelectAddressQuery,
                                    new LatLonPoint(changedLatLng.latitude, changedLatLng.longitude));
                        }

                        @Override
                        public void error(String errorMessage) {
                            resultListStatus(false, "位置获取失败\n请尝试重新获取");
                        }
                    });
        }
        // Cleared after every camera change, so a list tap suppresses only the one camera change
        // it caused.
        isItemClickAction = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPoiSearchedSuccess(List<LocationDataBean> locationDatas) {
        // Search-mode results go to the search list only; the map selection list and its loading
        // state are left alone.
        if (isSearching) {
            if (locationDatas.size() > 0) {
                Set<LocationDataBean> resultData;
                // On page 1 the tips come first and the keyword results follow; the LinkedHashSet
                // keeps insertion order and drops entries equal to earlier ones, so tips [A, B]
                // and results [B, C] give [A, B, C] when both B entries are equal.
                if (mNowSearchResultPage == 1) {
                    //如果查询的是首页数据，就合并临时搜索列表数据，并覆盖列表
                    resultData = new LinkedHashSet<>();
                    if (mSearchTipsAddressDataTemp != null) {
                        resultData.addAll(mSearchTipsAddressDataTemp);
                    }
                    resultData.addAll(locationDatas);
                } else {
                    //如果查询的是后续页列表数据，就合并展示的列表数据
                    resultData = new LinkedHashSet<>(mSearchAddressTipsListAdapter.getData());
                    // Later pages are appended to what the list already shows, with the same
                    // duplicate removal.
                    resultData.addAll(locationDatas);
                }
                mSearchAddressTipsListAdapter.setNewData(new ArrayList<>(resultData));
                // A short page is treated as the last one: 7 results end loading, while exactly 10
                // allow another pull, which ends in the empty branch if the next page has nothing.
                if (locationDatas.size() < SEARCH_RESULT_LIMIT) {
                    //如果本次搜索数据不足当前页一页，直接显示没有更多数据
                    mSrlSearchArea.finishLoadMoreWithNoMoreData();
                } else {
                    mSrlSearchArea.finishLoadMore();
                }
            } else {
                //没有获取到搜索数据，显示临时搜索列表数据
                if (mNowSearchResultPage == 1) {
                    // An empty first page shows only the stored tips; an empty later page leaves
                    // the list as it is.
                    mSearchAddressTipsListAdapter.setNewData(mSearchTipsAddressDataTemp != null
                            ? new ArrayList<>(mSearchTipsAddressDataTemp) : new ArrayList<>());
                }
                mSrlSearchArea.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        int resultSize = locationDatas.size();
        // In map mode the pending entry goes first and is used only once, followed by results
        // whose address is not empty; with no results and no pending entry the list is not
        // replaced.
        if (resultSize > 0 || mSelectedAddressDataTemp != null) {
            Set<LocationDataBean> resultData = new LinkedHashSet<>();
            if (mSelectedAddressDataTemp != null) {
                resultData.add(mSelectedAddressDataTemp);
                // A pending entry marked selected, such as the starting bean, also becomes the
                // current selection so submit works without a tap.
                if (mSelectedAddressDataTemp.isSelected()) {
                    //如果搜索的是临时数据，标记它为选中数据，再重置它
                    mSelectedAddressData = mSelectedAddressDataTemp;
                }
                mSelectedAddressDataTemp = null;
            }
            //过滤掉地址为空的数据
            for (int i = 0; i < resultSize; i++) {
                LocationDataBean locationDataBean = locationDatas.get(i);
                if (!DataUtils.isNullString(locationDataBean.getAddress())) {
                    resultData.add(locationDataBean);
                }
            }
            mSelectAddressListAdapter.setNewData(new ArrayList<>(resultData));
        }

        // The final status depends on what the list holds after this update, so a pending entry
        // alone still counts as a result.
        if (mSelectAddressListAdapter.getData().size() > 0) {
            //结果展示
            resultListStatus(false, "");
            mRvAddressSelectedList.scrollToPosition(0);
        } else {
            resultListStatus(false, "未找到任何结果\n请重选坐标点");
        }
    }

    @Override
    public void onPoiSearchedFail(int errorCode) {
        if (isSearching) {
            // Undoes the increment made for load-more so the next pull asks for the same page, and
            // reports the load as failed.
            mNowSearchResultPage--;
            mSrlSearchArea.finishLoadMore(false);
            return;
        }

        // Even when the nearby search fails, a pending entry is shown alone and, if marked
        // selected, becomes the current selection.
        if (mSelectedAddressDataTemp != null) {
            List<LocationDataBean> resultData = new ArrayList<>();
            if (mSelectedAddressDataTemp.isSelected()) {
                //如果搜索的是临时数据，标记它为选中数据，再重置它
                mSelectedAddressData = mSelectedAddressDataTemp;
            }
            resultData.add(mSelectedAddressDataTemp);
            mSelectAddressListAdapter.setNewData(resultData);
            mSelectedAddressDataTemp = null;
        }

        if (mSelectAddressListAdapter.getData().size() > 0) {
            //结果展示
            resultListStatus(false, "");
            mRvAddressSelectedList.scrollToPosition(0);
        } else {
            resultListStatus(false, "未找到任何结果\n请重选坐标点");
        }
    }

    @Override
    public void onGetInputTipsSuccess(List<LocationDataBean> locationDatas) {
        // A separate copy is kept for merging with keyword results, while the adapter shows the
        // list it was given.
        mSearchTipsAddressDataTemp = new ArrayList<>(locationDatas);
        mSearchAddressTipsListAdapter.setNewData(locationDatas);

        // Scrolling to the top happens only when there are tips, so an empty list is not scrolled.
        if (mSearchTipsAddressDataTemp.size() > 0) {
            mRvSearchResultList.scrollToPosition(0);
        }
        //搜索界面的 刷新控件，只支持加载一次，无其他意图
        mSrlSearchArea.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onGetInputTipsFail(int errorCode) {
        // A failed tips request only shows a toast; the search list keeps its current entries.
        ToastUtils.show(2, "搜索服务异常，请稍后再试");
    }
}
