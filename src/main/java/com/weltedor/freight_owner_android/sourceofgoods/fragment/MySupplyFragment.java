/*
 * Shows the signed-in shipper's own goods sources as a paged, filterable list with pull-to-refresh
 * and load-more. Three drop-down filters (origin region, destination region, more options) write
 * into the filter fields, and each confirmed choice reloads page 1 through getMyData. Row buttons
 * call FunctionApi to change a source's listing state, then patch that row in the adapter and post
 * a RefreshDataEvent. A serial counter makes only the newest page-1 load, and the pages that
 * follow it, update the list, so replies to older filters are dropped. initView must run before
 * initData, because getAddress and getMyData use the pops and views it creates.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.request.GetProvincesRequest;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.SupplyOfGoodsDetailActivity;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.SourceOfGoodsListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SourceOfGoodsDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.pop.FilterMorePopupWindow;
import com.weltedor.freight_owner_android.sourceofgoods.pop.RegionalSelectionFilterPop;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetMyShipperGoodsRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的货源 Fragment.
 */
public class MySupplyFragment extends BaseFragment<MainActivity> {
    /**
     * View references are filled in initView; every other method assumes they are already set.
     */
    private DrawableTextView mTvFilterFromArea;
    private DrawableTextView mTvFilterToArea;
    private DrawableTextView mTvFilterMore;
    private View mViSplitLine;
    private DrawableTextView mTvNoDataTip;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvMyGoodsList;

    // 筛选起点弹窗.
    private RegionalSelectionFilterPop mStartFilterPop;
    // 筛选终点弹窗.
    private RegionalSelectionFilterPop mEndFilterPop;
    // 筛选更多弹窗.
    private FilterMorePopupWindow mFilterMorePopupWindow;

    // 货源列表适配器.
    private SourceOfGoodsListAdapter mSourceOfGoodsListAdapter;
    // 当前我的货源数据'货源编码'
    private String mGoodsSourceCode = "";
    // 当前我的货源数据'货源状态'
    private int mStateType = 2;
    // 当前我的货源数据'是否为自运' --> -1:不选
    private int mIsAuto = -1;
    // 当前我的货源数据'运营'
    private String shipperGoodsVehicleType = "全部";
    // 当前我的货源数据'运输车长'
    private String shipperGoodsNeedCarLength = "";
    // 当前我的货源数据'运输车型'
    private String shipperGoodsNeedCarModel = "";
    // 当前我的货源数据'装货人员'
    private String shipperGoodsFormPeople = "";
    // 当前我的货源数据'卸货人员'
    private String shipperGoodsToPeople = "";
    // 当前我的货源数据'出发地省份'
    private String startProvince = "";
    // 当前我的货源数据'出发地城市'
    private String startCity = "";
    // 当前我的货源数据'出发地地区'
    private String startArea = "";
    // 当前我的货源数据'目的地省份'
    private String endProvince = "";
    // 当前我的货源数据'目的地城市'
    private String endCity = "";
    // 当前我的货源数据'目的地地区'
    private String endArea = "";

    // 网络请求接口相关.
    private FunctionApi mFunctionApi;
    // 当前分页数据.
    private int mNowPage;
    // 列表请求序号, 每次从第 1 页加载时递增.
    private int mListRequestSerial;

    /**
     * No arguments are passed, so every filter starts from the field defaults below.
     */
    public static MySupplyFragment newInstance() {
        return new MySupplyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_supply;
    }

    /**
     * Views are looked up before initDialog and initList because the pop callbacks and list
     * listeners created there write to these fields.
     */
    @Override
    protected void initView() {
        // 界面控件实例化.
        mTvFilterFromArea = findViewById(R.id.tv_filter_from_area);
        mTvFilterToArea = findViewById(R.id.tv_filter_to_area);
        mTvFilterMore = findViewById(R.id.tv_filter_more);
        mViSplitLine = findViewById(R.id.vi_split_line);
        mTvNoDataTip = findViewById(R.id.tv_no_data_tip);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvMyGoodsList = findViewById(R.id.rv_my_goods_list);
        // 点击事件注册.
        setOnClickListener(R.id.tv_filter_from_area, R.id.tv_filter_to_area, R.id.tv_filter_more);
        // 网络请求接口初始化.
        mFunctionApi = new FunctionApi(getAttachActivity());
        // 弹窗相关初始化.
        initDialog();
        // 货源列表的初始化.
        initList();
    }

    /**
     * The address request and the first page load run independently; the list does not wait for
     * the region data.
     */
    @Override
    protected void initData() {
        // 地址网络数据请求.
        getAddress();
        // 获取我的货源数据.
        getMyData(1);
    }

    /**
     * 弹窗的相关初始化.
     */
    private void initDialog() {
        // The label shows the most specific level chosen: province "A", city "B", area "" sets
        // "B"; an empty province puts back the "出发地" placeholder. Every choice reloads from page 1
        // with the new filters.
        mStartFilterPop = new RegionalSelectionFilterPop(requireContext(), (province, city, area) -> {
            startProvince = province;
            startCity = city;
            startArea = area;
            if (DataUtils.isNullString(province)) {
                mTvFilterFromArea.setText("出发地");
            } else if (DataUtils.isNullString(startCity)) {
                mTvFilterFromArea.setText(startProvince);
            } else if (DataUtils.isNullString(startArea)) {
                mTvFilterFromArea.setText(startCity);
            } else {
                mTvFilterFromArea.setText(startArea);
            }
            getMyData(1);
        });
        // Resets the arrow and colour however the pop is closed, whether by a choice, a tap
        // outside or onClick.
        mStartFilterPop.setOnDismissListener(() -> changeOptionsStyle(mTvFilterFromArea, false));

        // Works like the origin pop but fills the destination fields and label, with "目的地" as the
        // placeholder.
        mEndFilterPop = new RegionalSelectionFilterPop(requireContext(), (province, city, area) -> {
            endProvince = province;
            endCity = city;
            endArea = area;
            if (DataUtils.isNullString(province)) {
                mTvFilterToArea.setText("目的地");
            } else if (DataUtils.isNullString(endCity)) {
                mTvFilterToArea.setText(endProvince);
            } else if (DataUtils.isNullString(endArea)) {
                mTvFilterToArea.setText(endCity);
            } else {
                mTvFilterToArea.setText(endArea);
            }
            getMyData(1);
        });
        mEndFilterPop.setOnDismissListener(() -> changeOptionsStyle(mTvFilterToArea, false));

        // Copies every option from the more-filters pop into the fields, then reloads page 1.
        mFilterMorePopupWindow = new FilterMorePopupWindow(requireContext(), getLoadingDialog(),
                (sourceOfGoods_number, sourceOfGoods_status, is_own_carry, dConfig_biliLy, trailer_length, transport_model, load_person, unload_person) -> {
                    mStateType = sourceOfGoods_status;
                    mGoodsSourceCode = sourceOfGoods_number;
                    mIsAuto = is_own_carry;
                    shipperGoodsVehicleType = dConfig_biliLy;
                    // Any car length containing "全部" becomes an empty string, so no length filter
                    // is sent; the car model is handled the same way. The vehicle type keeps "全部"
                    // as it is.
                    if (trailer_length.contains("全部")) {
                        shipperGoodsNeedCarLength = "";
                    } else {
                        shipperGoodsNeedCarLength = trailer_length;
                    }
                    if (transport_model.contains("全部")) {
                        shipperGoodsNeedCarModel = "";
                    } else {
                        shipperGoodsNeedCarModel = transport_model;
                    }
                    shipperGoodsFormPeople = load_person;
                    shipperGoodsToPeople = unload_person;
                    getMyData(1);
                });
        // 更多筛选弹窗的显示监听.
        mFilterMorePopupWindow.addOnShowListener(window -> changeOptionsStyle(mTvFilterMore, true));
        mFilterMorePopupWindow.addOnDismissListener(window -> changeOptionsStyle(mTvFilterMore, false));
    }

    /**
     * 货单列表的相关初始化.
     */
    private void initList() {
        // Refresh restarts at page 1. Load-more asks for the page after mNowPage, which holds the
        // page number from the last accepted response.
        mSrlRefreshLayout.setOnRefreshListener(refreshLayout -> getMyData(1));
        mSrlRefreshLayout.setOnLoadMoreListener(refreshLayout -> getMyData(mNowPage + 1));
        mRvMyGoodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same adapter class is built with true here, and the callbacks below handle the
        // button clicks it reports.
        mSourceOfGoodsListAdapter = new SourceOfGoodsListAdapter(true);
        mRvMyGoodsList.setAdapter(mSourceOfGoodsListAdapter);
        mSourceOfGoodsListAdapter.setOnBtnClickListener(new SourceOfGoodsListAdapter.OnBtnClickListener() {
            @Override
            public void onBtnModifyClick(int shipperGoodsStateType, String selectedGoodsId, int position) {
                // States 1 and 2 send operation 1 for this source. Any other state opens
                // ShipmentsActivity in edit mode (true) instead of calling the server.
                if (shipperGoodsStateType == 1 || shipperGoodsStateType == 2) {
                    mFunctionApi.supplyOfGoodsOperate(1, selectedGoodsId, (stateType1, timeStamp) -> {
                        // The current status filter mStateType is passed so the adapter can decide
                        // what to do with the changed row. If the list is then empty, the no-data
                        // tip replaces it.
                        mSourceOfGoodsListAdapter.updateShipperGoodsStateType(position, stateType1, mStateType, timeStamp);
                        // Event 1001 is for other screens; updateData here only reacts to 1002 and
                        // 1003, so this fragment does not reload itself.
                        EventBus.getDefault().post(new RefreshDataEvent(1001));
                        if (mSourceOfGoodsListAdapter.getData().size() == 0) {
                            mRvMyGoodsList.setVisibility(View.GONE);
                            mTvNoDataTip.setVisibility(View.VISIBLE);
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    });
                } else {
                    ShipmentsActivity.showPage(getAttachActivity(), selectedGoodsId, true);
                }
            }

            @Override
            public void onBtnTakeDownClick(int shipperGoodsStateType, String selectedGoodsId, int position) {
                // State 1 is sent as 2, so both 1 and 2 ask for the same operation. Any other
                // state is sent unchanged.
                if (shipperGoodsStateType == 1) {
                    shipperGoodsStateType = 2;
                }
                mFunctionApi.supplyOfGoodsOperate(shipperGoodsStateType, selectedGoodsId, (stateType, timeStamp) -> {
                    mSourceOfGoodsListAdapter.updateShipperGoodsStateType(position, stateType, mStateType, timeStamp);
                    EventBus.getDefault().post(new RefreshDataEvent(1001));
                    if (mSourceOfGoodsListAdapter.getData().size() == 0) {
                        mRvMyGoodsList.setVisibility(View.GONE);
                        mTvNoDataTip.setVisibility(View.VISIBLE);
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
            }
        });
        // 点击事件监听.
        mSourceOfGoodsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail page with the row's totals and per-status counts. The numeric
            // counts are turned into strings with + "" to match the parameters.
            SupplyOfGoodsDetailActivity.showPage(getAttachActivity(),
                    mSourceOfGoodsListAdapter.getSelectedGoodsId(position),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getTotalAmount(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getQuantity(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getOrderDistance(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getZYd(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDqxyYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDsdYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDshYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDshhYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDzfYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getYwcYd() + "");
        });
        mSourceOfGoodsListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is read from the adapter's current data by position before the clicked child
            // view is checked.
            SourceOfGoodsDataBean.DataBean dataBean = mSourceOfGoodsListAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_shipper_goods_status_area:
                    // State 0 shows "listed", state 3 shows "under review", and every other state
                    // shows "delisted".
                    switch (dataBean.getShipperGoodsStateType()) {
                        case 0: {
                            mFunctionApi.showTips(view, "该货源已上架");
                            break;
                        }
                        case 3: {
                            mFunctionApi.showTips(view, "该货源正在审核中");
                            break;
                        }
                        default: {
                            mFunctionApi.showTips(view, "该货源已下架");
                            break;
                        }
                    }
                    break;
                case R.id.iv_shipping_qr_code:
                    mFunctionApi.showQrCode(dataBean);
                    break;
                case R.id.btn_one_more_order:
                    // false opens ShipmentsActivity for a new order based on this source, unlike
                    // the edit mode used by the modify button.
                    ShipmentsActivity.showPage(getAttachActivity(), dataBean.getShipperGoodsId(), false);
                    break;
            }
        });
    }

    /**
     * 进行地址网络请求.
     */
    private void getAddress() {
        // Fetches the province, city and area tree once. On code 0 the same list goes to both
        // region pops; any other code leaves them without data.
        NetUtils.getInstance().startRequest(new GetProvincesRequest(getLifecycleActivity()), response -> {
            CityListBean cityListBean = GsonUtils.format(response, CityListBean.class);
            if (cityListBean.getCode() == 0) {
                List<CityListBean.DataBean> tem = cityListBean.getData();
                mStartFilterPop.configData(tem);
                mEndFilterPop.configData(tem);
            }
        });
    }

    /**
     * 获取我的货源数据.
     */
    private void getMyData(final int page) {
        // Logs the goods-source code at error level so it stays visible when the list request is
        // traced.
        LogUtils.getInstance().showErrorLog("接口请求中的货源编码：" + mGoodsSourceCode);
        // Every filter field goes into the request, including empty strings and the -1 "not
        // chosen" value for mIsAuto.
        GetMyShipperGoodsRequest request = new GetMyShipperGoodsRequest(getAttachActivity(), page)
                .setGoodsSourceCode(mGoodsSourceCode)
                .setShipperGoodsFormProvince(startProvince)
                .setShipperGoodsFormCity(startCity)
                .setShipperGoodsFormArea(startArea)
                .setShipperGoodsToProvince(endProvince)
                .setShipperGoodsToCity(endCity)
                .setShipperGoodsToArea(endArea)
                .setShipperGoodsNeedCarLength(shipperGoodsNeedCarLength)
                .setShipperGoodsNeedCarModel(shipperGoodsNeedCarModel)
                .setShipperGoodsFormPeople(shipperGoodsFormPeople)
                .setShipperGoodsToPeople(shipperGoodsToPeople)
                .setShipperGoodsVehicleType(shipperGoodsVehicleType)
                .setIsAuto(mIsAuto)
                .setShipperGoodsStateType(mStateType);
        // Only page-1 loads start a new generation. Load-more keeps the current serial, so its
        // pages are still accepted for the same filters.
        if (page == 1) {
            mListRequestSerial++;
        }
        // The serial is captured now so the callback can compare it with the fragment's serial
        // when the reply arrives.
        final int requestSerial = mListRequestSerial;
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                // A response issued before the latest page-1 load belongs to older filters.
                if (requestSerial != mListRequestSerial) {
                    // A dropped load-more reply still ends the load-more animation, so the footer
                    // does not keep spinning.
                    if (page > 1) {
                        mSrlRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                SourceOfGoodsDataBean bean = GsonUtils.format(response, SourceOfGoodsDataBean.class);
                // The page number comes from the server reply, so the next load-more follows the
                // server's count rather than the number that was asked for.
                mNowPage = bean.getCurrent();
                List<SourceOfGoodsDataBean.DataBean> tem = bean.getData();
                if (page > 1) {
                    mSourceOfGoodsListAdapter.addData(tem);
                    // 每页 20 条, 不足一页说明已无更多数据.
                    if (tem.size() < request.LIMIT) {
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSrlRefreshLayout.finishLoadMore();
                    }
                } else {
                    // Clears an earlier "no more data" state first, so a new filter with more rows
                    // can page again.
                    mSrlRefreshLayout.resetNoMoreData();
                    mSrlRefreshLayout.finishRefresh();
                    mSourceOfGoodsListAdapter.setNewData(tem);
                    // Jumps back to the top so the new first page is not shown from the old scroll
                    // position.
                    mRvMyGoodsList.scrollToPosition(0);
                    int size = tem.size();
                    if (size == 0) {
                        mTvNoDataTip.setVisibility(View.VISIBLE);
                        mRvMyGoodsList.setVisibility(View.GONE);
                    } else {
                        mTvNoDataTip.setVisibility(View.GONE);
                        mRvMyGoodsList.setVisibility(View.VISIBLE);
                    }
                    // The same short-page rule applies on page 1, so a first page of 5 rows turns
                    // off load-more straight away.
                    if (size < request.LIMIT) {
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailure(int state, String hint) {
                // Passing false ends the matching animation as failed. The rows already shown stay
                // in place.
                if (page > 1) {
                    mSrlRefreshLayout.finishLoadMore(false);
                } else {
                    mSrlRefreshLayout.finishRefresh(false);
                }
                // The no-data tip is shown only when nothing is loaded at all; a failed later page
                // leaves the existing rows visible.
                if (mSourceOfGoodsListAdapter.getData().size() == 0) {
                    mRvMyGoodsList.setVisibility(View.GONE);
                    mTvNoDataTip.setVisibility(View.VISIBLE);
                    mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 按钮文字样式和drawable的改变.
     *
     * @param tv         需要处理的TextView.
     * @param isSelected 是否被选中状态.
     */
    private void changeOptionsStyle(TextView tv, boolean isSelected) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon may not show. The up arrow and orange text
        // mark an open filter.
        if (isSelected) {
            Drawable selectedIcon = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_selected_up);
            if (selectedIcon != null) {
                selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
                tv.setCompoundDrawables(null, null, selectedIcon, null);
            }
            tv.setTextColor(0xffee9200);
        } else {
            // The closed state uses the down arrow and dark grey text.
            Drawable selectedIcon = AppCompatResources.getDrawable(requireContext(), R.mipmap.ic_selected_down);
            if (selectedIcon != null) {
                selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
                tv.setCompoundDrawables(null, null, selectedIcon, null);
            }
            tv.setTextColor(0xff333333);
        }
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Events 1002 and 1003 reload page 1 with the current filters; any other event type is
        // ignored.
        switch (event.getEventType()) {
            case 1002:
            case 1003:
                getMyData(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only one filter pop stays open. The other two are closed, and this one toggles: a second
        // tap closes it, and its dismiss listener resets the style.
        if (id == R.id.tv_filter_from_area) {
            if (mEndFilterPop.isShowing()) {
                mEndFilterPop.dismiss();
            }
            if (mFilterMorePopupWindow.isShowing()) {
                mFilterMorePopupWindow.dismiss();
            }
            if (mStartFilterPop.isShowing()) {
                mStartFilterPop.dismiss();
            } else {
                changeOptionsStyle(mTvFilterFromArea, true);
                // All pops open below the split line under the filter bar.
                mStartFilterPop.showAsDropDown(mViSplitLine);
            }
        } else if (id == R.id.tv_filter_to_area) {
            if (mStartFilterPop.isShowing()) {
                mStartFilterPop.dismiss();
            }
            if (mFilterMorePopupWindow.isShowing()) {
                mFilterMorePopupWindow.dismiss();
            }
            if (mEndFilterPop.isShowing()) {
                mEndFilterPop.dismiss();
            } else {
                changeOptionsStyle(mTvFilterToArea, true);
                mEndFilterPop.showAsDropDown(mViSplitLine);
            }
        } else if (id == R.id.tv_filter_more) {
            if (mStartFilterPop.isShowing()) {
                mStartFilterPop.dismiss();
            }
            if (mEndFilterPop.isShowing()) {
                mEndFilterPop.dismiss();
            }
            if (mFilterMorePopupWindow.isShowing()) {
                mFilterMorePopupWindow.dismiss();
            } else {
                mFilterMorePopupWindow.showPop(mViSplitLine);
            }
        }
    }
}
