/*
 * Shows one state's waybills as a paged, pull-to-refresh list and routes row actions to cancel,
 * payment, comment, tracking and detail screens. Every fetch goes through getData, which sends the
 * page number, the state from the fragment arguments and the parent fragment's filter, then
 * replaces the rows for page 1 or appends them for later pages. On resume, checkFilterData
 * compares the parent's filter with a stored snapshot and reloads page 1 only when forced or when
 * a filter field changed; mIsForceRefresh keeps that decision until a fetch succeeds. In state 5
 * with mobile payment enabled, a long press opens a selection mode, marked by the visible bottom
 * area, in which most row actions are suppressed and the submit button starts a batch freight
 * payment. The payment dialogs report back through paymentResultStatus.
 */
package com.weltedor.freight_owner_android.waybill.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.fragment.WaybillFragment;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.waybill.activity.CancelOrderActivity;
import com.weltedor.freight_owner_android.waybill.activity.CommentActivity;
import com.weltedor.freight_owner_android.waybill.activity.NewWaybillTrackingActivity;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.freight_owner_android.waybill.activity.WaybillTrackingActivity;
import com.weltedor.freight_owner_android.waybill.adapter.WaybillListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.WaybillListDataBean;
import com.weltedor.freight_owner_android.waybill.callback.PaymentResultCallBack;
import com.weltedor.freight_owner_android.waybill.dialog.BatchPaymentOfFreightDialog;
import com.weltedor.freight_owner_android.waybill.dialog.PaymentOfDepositDialog;
import com.weltedor.freight_owner_android.waybill.dialog.PaymentOfFreightDialog;
import com.weltedor.freight_owner_android.waybill.request.GetWaybillListDataRequest;
import com.weltedor.freight_owner_android.waybill.request.ReceiptReturnRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.SelectedWaybillDataBean;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be nested inside WaybillFragment: every filter read casts requireParentFragment() to it, so
 * any other parent fails with a ClassCastException.
 */
public class WaybillListFragment extends BaseFragment<MainActivity> implements
                                                                    PaymentResultCallBack {

    /**
     * Argument key for the list state; initData reads it back and uses 1 when it is absent.
     */
    private static final String KEY_STATE = "state";

    /**
     * The state goes into the arguments bundle rather than a field, so it is restored when Android
     * re-creates the fragment.
     */
    public static WaybillListFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATE, state);
        WaybillListFragment fragment = new WaybillListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The three payment dialogs are built in initView, and each is given this fragment as its
     * PaymentResultCallBack.
     */
    private PaymentOfFreightDialog mPaymentOfFreightDialog;
    private PaymentOfDepositDialog mPaymentOfDepositDialog;
    private BatchPaymentOfFreightDialog mBatchPaymentOfFreightDialog;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvWaybillList;
    private DrawableTextView mDtvNoDataTip;
    private View mViSpiltLine;
    /**
     * The visibility of this area is the selection-mode flag: VISIBLE means batch selection is
     * active and GONE means normal mode. mViSpiltLine is always shown and hidden with it.
     */
    private LinearLayout mLlBottomFunctionArea;

    private WaybillListAdapter mWaybillListAdapter;
    private int mState;
    /**
     * Page most recently requested. getData sets it before sending, so it both marks stale
     * responses and is lowered again after a failed load-more.
     */
    private int mPage = 1;
    /**
     * Snapshot of the parent's filter that checkFilterData compares against; it is filled by a
     * forced call before any comparison uses it.
     */
    private String mCarPlateNumber;
    private String mShipperGoodId;
    private String mOrderNum;
    private String mFromAddress;
    private String mToAddress;
    private String mRemark;
    private int mPlatformId = -1;
    private String mDriverInfo;
    private int mDateType;
    private String mBeginTime;
    private String mEndTime;
    /**
     * Starts true so the first activity resume loads. Only a successful fetch clears it, so after
     * a failure the next resume tries again.
     */
    private boolean mIsForceRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_list;
    }

    @Override
    protected void initView() {
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvWaybillList = findViewById(R.id.rv_waybill_list);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);
        mViSpiltLine=findViewById(R.id.vi_spilt_line);
        mLlBottomFunctionArea=findViewById(R.id.ll_bottom_function_area);
        setOnClickListener(R.id.btn_cancel,R.id.btn_submit);

        // initList uses the refresh layout and the recycler view, so it has to run after those
        // lookups.
        initList();

        // All three dialogs share the base loading dialog.
        mPaymentOfFreightDialog=new PaymentOfFreightDialog(requireContext(),getLoadingDialog(),this);
        mPaymentOfDepositDialog = new PaymentOfDepositDialog(requireContext(),getLoadingDialog(),this);
        mBatchPaymentOfFreightDialog = new BatchPaymentOfFreightDialog(requireContext(),getLoadingDialog(),this);
    }

    @Override
    protected void initData() {
        mState = getInt(KEY_STATE, 1);
        // Batch payment exists only in state 5 (the long-press check also requires 5), so only
        // there is the submit button relabeled as batch pay.
        if(mState==5){
            ShapeButton btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setText("批量支付");
        }
    }

    @Override
    protected void onActivityResume() {
        // With the flag set, the snapshot is overwritten and page 1 reloads. Otherwise a reload
        // happens only if some filter field changed, for example a new plate number chosen in the
        // parent while this screen was away.
        if(checkFilterData(mIsForceRefresh)){
            getData(1,false);
        }
    }

    @Override
    protected void onFragmentResume(boolean first) {
        // On the first resume `first` forces the load and initializes the snapshot; later resumes
        // reload only on a filter change or a pending force flag.
        if(checkFilterData(first)){
            getData(1,false);
        }
    }

    /**
     * Lets the host force a reload on the next activity resume, whatever the filter holds.
     */
    public void setForceRefresh(boolean forceRefresh){
        mIsForceRefresh=forceRefresh;
    }

    public void getData(int page, boolean isRefreshManual) {
        // Set before sending, so a later call makes an earlier response stale. Example: a
        // load-more for page 3 is pending and the user pulls to refresh; mPage becomes 1, the
        // page-3 reply arrives, 3 != 1, and it is dropped.
        mPage=page;
        //进行网络请求
        GetWaybillListDataRequest getWaybillListDataRequest = new GetWaybillListDataRequest(getContext(),page,mState,((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean());
        NetUtils.getInstance().startRequest(getWaybillListDataRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String json) {
                // A response for a page other than the current one is outdated and is not applied.
                if(page != mPage){
                    // A stale manual request still has its own animation running, so it is closed
                    // as failed instead of marking no-more-data.
                    if(isRefreshManual){
                        if(page ==1){
                            mSrlRefreshLayout.finishRefresh(false);
                        }else {
                            mSrlRefreshLayout.finishLoadMore(false);
                        }
                    }
                    return;
                }
                WaybillListDataBean waybillListDataBean = GsonUtils.format(json, WaybillListDataBean.class);
                List<OrderListDataBean> orderList = waybillListDataBean.getResult().getOrderList();
                // Page 1 replaces the list and clears the no-more-data state. Because the rows are
                // replaced, batch-selection mode is also closed.
                if(mPage ==1){
                    mWaybillListAdapter.setNewData(orderList);
                    mSrlRefreshLayout.resetNoMoreData();
                    if(mLlBottomFunctionArea.getVisibility()==View.VISIBLE){
                        mLlBottomFunctionArea.setVisibility(View.GONE);
                        mViSpiltLine.setVisibility(View.GONE);
                        mWaybillListAdapter.setUseSelectedStatus(false);
                    }
                }else {
                    mWaybillListAdapter.addData(orderList);
                }

                //如果没有显示的数据则需要显示无数据的提示
                if(mWaybillListAdapter.getData().size()>0){
                    mRvWaybillList.setVisibility(View.VISIBLE);
                    mDtvNoDataTip.setVisibility(View.GONE);
                }else {
                    mRvWaybillList.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                }

                //如果不是静默刷新（可见就是不可见的情况），则需要关闭刷新
                if(isRefreshManual){
                    if(mPage ==1){
                        // A page shorter than the request's LIMIT ends paging. With a limit of 10,
                        // 7 rows finishes with no more data, while 10 rows leaves load-more
                        // enabled.
                        if(orderList.size()< getWaybillListDataRequest.LIMIT){
                            //如果返回的数据小于页数，则说明没有更多数据。
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        }else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    }else {
                        if(orderList.size()< getWaybillListDataRequest.LIMIT){
                            //如果返回的数据小于页数，则说明没有更多数据。
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }
                }else {
                    if(orderList.size()< getWaybillListDataRequest.LIMIT){
                        //如果返回的数据小于页数，则说明没有更多数据。
                        mSrlRefreshLayout.finishRefreshWithNoMoreData();
                    }
                }


                // Cleared only here, after a response was applied, so a failed or stale fetch
                // leaves a pending forced reload in place.
                mIsForceRefresh=false;
            }

            @Override
            public void onFailure(int code, String msg) {
                //如果没有显示的数据则需要显示无数据的提示
                if(mWaybillListAdapter.getData().size()<=0){
                    mRvWaybillList.setVisibility(View.GONE);
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                }

                //如果不是静默刷新（可见就是不可见的情况），则需要关闭刷新
                if(isRefreshManual){
                    if(page ==1){
                        mSrlRefreshLayout.finishRefresh(false);
                    }else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }
                }

                // Undoes the page advance so the next load-more asks for the same page again. A
                // failed page 3 sets mPage back to 2, and the next onLoadMore requests 3. Page 1
                // and stale responses are left alone.
                if(page == mPage && mPage >1){
                    mPage--;
                }
            }
        });
    }

    private void initList(){
        // Load-more runs only on an explicit pull, and never while the rows do not fill the
        // screen.
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //设置智能刷新监听
        mSrlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1,true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page comes from mPage, which the failure handler may have lowered.
                getData(mPage +1,true);
            }
        });

        mRvWaybillList.setLayoutManager(new LinearLayoutManager(getContext()));
        mWaybillListAdapter = new WaybillListAdapter();
        mRvWaybillList.setAdapter(mWaybillListAdapter);

        // Dispatch depends on the exact button label text; a label not matched here does nothing.
        // All of these are ignored while selection mode is open.
        mWaybillListAdapter.setOnButtonClickListener((text, bean) -> {
            //底部操作区域已关闭状态
            if(View.GONE==mLlBottomFunctionArea.getVisibility()){
                if("取消运单".equals(text)){
                    CancelOrderActivity.showPage(getAttachActivity(),bean.getOrderId());
                }else if("支付运费".equals(text) || "重新支付".equals(text)){
                    mPaymentOfFreightDialog.showDialog(bean);
                }else if("支付定金".equals(text)){
                    // The deposit dialog gets individual fields of the row instead of the bean.
                    mPaymentOfDepositDialog.showDialog(bean.getOrderId(),bean.getPlatformId(),bean.getDepositAmount(),bean.getAccountType(),bean.getAccountTypeName());
                }else if("评价".equals(text)) {
                    CommentActivity.start(getAttachActivity(), bean.getOrderNum());
                }
            }
        });

        mWaybillListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListDataBean dataBean = mWaybillListAdapter.getData().get(position);
            int id = view.getId();
            // This check sits outside the selection-mode test, so the detail link still works
            // while selecting.
            if(id==R.id.tv_show_waybill_detail){
                WaybillDetailActivity.start(getAttachActivity(),dataBean.getOrderId(),((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean());
            }
            //底部操作区域已关闭状态
            if(View.GONE==mLlBottomFunctionArea.getVisibility()){
                if(id==R.id.btn_show_route) {
                    String orderNum = dataBean.getOrderNum();
                    String fromLonLat = dataBean.getFromLonLat();
                    String toLonLat = dataBean.getToLonLat();
                    // Three routes: order state 2 with transit check 1 opens the new tracking page
                    // in mode 1; state 2 otherwise opens the older page with full addresses built
                    // from province, city, area and address; any other state opens the new page in
                    // mode 0. Coordinates may be null if createLatLng cannot parse them.
                    if (dataBean.getOrderState() == 2) {
                        if (dataBean.getIsTransitCheck() == 1) {
                            NewWaybillTrackingActivity.showPage(getLifecycleActivity(), 1, orderNum, createLatLng(fromLonLat), createLatLng(toLonLat));
                        } else {
                            String fromAddress = dataBean.getFormProvince() + dataBean.getFormCity() + dataBean.getFormArea() + dataBean.getFormAddress();
                            String toAddress = dataBean.getToProvince() + dataBean.getToCity() + dataBean.getToArea() + dataBean.getToAddress();
                            WaybillTrackingActivity.start(getAttachActivity(), dataBean.getOrderId(), orderNum, fromAddress, toAddress, createLatLng(fromLonLat), createLatLng(toLonLat));
                        }
                    } else {
                        NewWaybillTrackingActivity.showPage(getLifecycleActivity(), 0, orderNum, createLatLng(fromLonLat), createLatLng(toLonLat));
                    }
                }else if(id==R.id.iv_contact_driver){
                    // A phone call is made only for rows whose fleet flag is not 1; fleet rows do
                    // nothing here.
                    if(dataBean.getOrderIsFleet()!=1){//普单
                        CallPhoneUtils.callPhone(requireActivity(),dataBean.getDriverPhone());
                    }
                }else if(id==R.id.tv_copy_order){
                    // Copies the order number to the clipboard with an order-number label.
                    ClipboardUtils.copy(getContext(),"订单号",dataBean.getOrderNum());
                }
            }

        });

        mWaybillListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (View.GONE == mLlBottomFunctionArea.getVisibility()) {
                OrderListDataBean dataBean = mWaybillListAdapter.getData().get(position);
                //进入运单详情
                WaybillDetailActivity.start(getAttachActivity(), dataBean.getOrderId(),((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean());
            }else if(mLlBottomFunctionArea.getVisibility()==View.VISIBLE){
                // In selection mode a tap passes the row position to the adapter's selection
                // instead of opening details.
                mWaybillListAdapter.setSelectedItem(position);
            }
        });

        mWaybillListAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Opens selection mode only for state 5 with mobile payment enabled. The listener
            // returns true in every case, so the long press is always consumed.
            if(UserInfoData.getMobilePayment()==1 && mState == 5) {
                mLlBottomFunctionArea.setVisibility(View.VISIBLE);
                mViSpiltLine.setVisibility(View.VISIBLE);
                if (mWaybillListAdapter != null) {
                    mWaybillListAdapter.setUseSelectedStatus(true);
                }
            }
            return true;
        });
    }

    /**
     * Returns true when page 1 should reload: always when isForce is set, otherwise when the force
     * flag is already set or any filter field differs from the snapshot.
     */
    private boolean checkFilterData(boolean isForce){
        WaybillFilterDataBean waybillFilterDataBean = ((WaybillFragment) requireParentFragment()).getWaybillFilterDataBean();
        String carPlateNumber = waybillFilterDataBean.getCarPlateNumber();
        String shipperGoodId = waybillFilterDataBean.getShipperGoodId();
        String orderNum = waybillFilterDataBean.getOrderNum();
        String fromAddress = waybillFilterDataBean.getFromAddress();
        String toAddress = waybillFilterDataBean.getToAddress();
        String remark = waybillFilterDataBean.getRemark();
        int platformId = waybillFilterDataBean.getPlatformId();
        String driverInfo = waybillFilterDataBean.getDriverInfo();
        int dateType = waybillFilterDataBean.getDateType();
        String beginTime = waybillFilterDataBean.getBeginTime();
        String endTime = waybillFilterDataBean.getEndTime();

        // The forced path overwrites the whole snapshot without comparing, which gives later calls
        // their baseline.
        if(isForce) {
            mCarPlateNumber = carPlateNumber;
            mShipperGoodId = shipperGoodId;
            mOrderNum = orderNum;
            mFromAddress = fromAddress;
            mToAddress = toAddress;
            mRemark = remark;
            mPlatformId = platformId;
            mDriverInfo = driverInfo;
            mDateType = dateType;
            mBeginTime = beginTime;
            mEndTime = endTime;
            return true;
        }
        // Every field is checked even after one differs, so the snapshot ends fully up to date.
        // Strings are compared with equals and the two ints with !=.
        if(!mCarPlateNumber.equals(carPlateNumber)){
            mIsForceRefresh=true;
            mCarPlateNumber=carPlateNumber;
        }
        if(!mShipperGoodId.equals(shipperGoodId)){
            mIsForceRefresh=true;
            mShipperGoodId=shipperGoodId;
        }
        if(!mOrderNum.equals(orderNum)){
            mIsForceRefresh=true;
            mOrderNum=orderNum;
        }
        if(!mFromAddress.equals(fromAddress)){
            mIsForceRefresh=true;
            mFromAddress=fromAddress;
        }
        if(!mToAddress.equals(toAddress)){
            mIsForceRefresh=true;
            mToAddress=toAddress;
        }
        if(!mRemark.equals(remark)){
            mIsForceRefresh=true;
            mRemark=remark;
        }
        if(mPlatformId!=platformId){
            mIsForceRefresh=true;
            mPlatformId=platformId;
        }
        if(!mDriverInfo.equals(driverInfo)){
            mIsForceRefresh=true;
            mDriverInfo=driverInfo;
        }
        if(mDateType!=dateType){
            mIsForceRefresh=true;
            mDateType=dateType;
        }
        if(!mBeginTime.equals(beginTime)){
            mIsForceRefresh=true;
            mBeginTime=beginTime;
        }
        if(!mEndTime.equals(endTime)){
            mIsForceRefresh=true;
            mEndTime=endTime;
        }
        // Returns the flag rather than a local "changed" result, so a force set earlier by
        // setForceRefresh or left by a failed fetch still triggers the reload.
        return mIsForceRefresh;
    }

    /**
     * 生成LatLng
     */
    private LatLng createLatLng(String lonLat){
        try {
            // Expects "longitude,latitude". "120.1,30.2" becomes LatLng(30.2, 120.1). Input with
            // no comma or a part count other than two gives null, and a parse error or null input
            // is caught and also gives null.
            if(lonLat.contains(",")){
                String[] data = lonLat.split(",");
                if(data.length==2){
                    // LatLng takes latitude first, so the second part is passed before the first.
                    return new LatLng(Double.parseDouble(data[1]), Double.parseDouble(data[0]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 再次确认收货
     */
    private void confirmReceiptAgain(String orderId){
        ReceiptReturnRequest receiptReturnRequest = new ReceiptReturnRequest(getContext(),orderId);
        // The lambda runs only on success, after the loading dialog is shown for the request.
        NetUtils.getInstance().startRequest(receiptReturnRequest, getLoadingDialog(), (data, msg) -> {
            ToastUtils.show(3,"操作成功");
            // The refresh event goes to other EventBus subscribers, and then this list reloads
            // page 1 silently.
            EventBus.getDefault().post(new RefreshDataEvent(1005));
            getData(1,false);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.btn_cancel){
            // Leaving selection mode hides the area and line and turns off the adapter's selection
            // status, the same steps as the successful-payment path.
            mLlBottomFunctionArea.setVisibility(View.GONE);
            mViSpiltLine.setVisibility(View.GONE);
            if(mWaybillListAdapter!=null){
                mWaybillListAdapter.setUseSelectedStatus(false);
            }
        }else if(id==R.id.btn_submit){
            // Batch payment needs at least one selected row; with none it shows a toast and stops.
            if(mWaybillListAdapter.getSelectedNum()==0){
                ToastUtils.show(1,"请选择要支付的运单");
                return;
            }

            SelectedWaybillDataBean selectedWaybillDataBean = mWaybillListAdapter.getSelectedItems();
            // The platform id and account type come from the adapter's selection, so the dialog
            // pays under the selected rows' platform and account.
            mBatchPaymentOfFreightDialog.showDialog(mWaybillListAdapter.getSelectedPlatformId(),selectedWaybillDataBean.getOrderIds(),selectedWaybillDataBean.getData(),mWaybillListAdapter.getSelectedAccountType(),mWaybillListAdapter.getSelectedAccountTypeName());
        }
    }

    @Override
    public void paymentResultStatus(boolean isSuccess) {
        // A failed payment does nothing here, so selection mode and the selected rows stay as they
        // were for another try.
        if(isSuccess){
            EventBus.getDefault().post(new RefreshDataEvent(1005));
            mLlBottomFunctionArea.setVisibility(View.GONE);
            mViSpiltLine.setVisibility(View.GONE);
            if (mWaybillListAdapter != null) {
                mWaybillListAdapter.setUseSelectedStatus(false);
            }
            // The area is already hidden, so the page-1 branch in getData does not need to close
            // selection mode again.
            getData(1,false);
        }
    }
}
