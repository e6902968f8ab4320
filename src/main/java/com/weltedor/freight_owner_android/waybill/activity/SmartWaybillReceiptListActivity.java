/*
 * Shows a paged list of smart waybills waiting for receipt confirmation, filtered by the bean
 * passed through showPage, and lets the user confirm receipt of selected waybills in one batch.
 * getData loads page mPage through GetSmartWaybillReceiptDataRequest. It replaces the list on page
 * 1 and appends otherwise, and loadMode tells the first load, pull-to-refresh and load-more apart.
 * Row taps and the bottom bar drive selection in the adapter. The batch button opens
 * ConfirmReceiptDialog, whose callback submits StartSmartReceiptRequest. Waybills are removed
 * locally after a successful receipt or a modify result, and the page closes once none remain.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.adapter.SmartWaybillReceiptListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.SmartOrderListDataBean;
import com.weltedor.freight_owner_android.waybill.bean.SmartWaybillReceiptListDataBean;
import com.weltedor.freight_owner_android.waybill.dialog.ConfirmReceiptDialog;
import com.weltedor.freight_owner_android.waybill.request.GetSmartWaybillReceiptDataRequest;
import com.weltedor.freight_owner_android.waybill.request.StartSmartReceiptRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.WaybillFilterDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartWaybillReceiptListActivity extends NormalActivity {


    private CheckBox mTvSelectAllWaybill;
    private TextView mTvReceiptBatch;
    private ConfirmReceiptDialog mConfirmReceiptDialog;
    private SmartWaybillReceiptListAdapter mNewShouHuoAdapter;
    //页数
    private int mPage;
    /**
     * Filter read from the filterData extra in initCreate and sent with every page request.
     */
    private WaybillFilterDataBean mFilterData;

    /**
     * Starts this screen with the filter stored under the filterData key, the same key initCreate
     * reads back.
     */
    public static void showPage(BaseActivity baseActivity, WaybillFilterDataBean filterDataBean) {
        Intent intent = new Intent(baseActivity, SmartWaybillReceiptListActivity.class);
        intent.putExtra("filterData", filterDataBean);
        baseActivity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_smart_waybill_receipt_list;
    }

    @Override
    protected void initView() {
        setPageTitle("确认收货");
        setPageBackground(R.color.c_white);
        RecyclerView recyclerView = findViewById(R.id.rv_intelligent_waybill_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewShouHuoAdapter = new SmartWaybillReceiptListAdapter();
        recyclerView.setAdapter(mNewShouHuoAdapter);
        // The adapter reports a select-all state, which is mirrored into the bottom check box.
        mNewShouHuoAdapter.setSelectAllWaybillsStatusListener(aBoolean -> mTvSelectAllWaybill.setChecked(aBoolean));
        mNewShouHuoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.cb_new_item) {
                mNewShouHuoAdapter.setSelectedWaybill(position);
            } else if (id == R.id.tv_seedetail) {
                mNewShouHuoAdapter.showWaybillDetail(position);
            } else if(id == R.id.tv_modify_info){
                // Result handler for the modify screens. When they return RESULT_OK with a
                // position extra other than -1, that row is removed here and the page closes if it
                // was the last one. The finish check runs 125 ms later rather than at once.
                BaseActivity.OnActivityCallback callback = (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK&&data!=null){
                        int position1 = data.getIntExtra("position", -1);
                        if (position1!=-1){
                            int residueSize = mNewShouHuoAdapter.removeWaybill(position1);
                            postDelayed(()->isFinishPage(residueSize),125L);
                        }
                    }
                };
                SmartOrderListDataBean dataBean = mNewShouHuoAdapter.getItem(position);
                if (dataBean!=null){
                    // Waybills with transport type 7 or with isManyTime above zero go to the
                    // sub-waybill modify screen, and all others use the single-waybill one. The
                    // row position is passed along so the result can name the row to drop.
                    if (dataBean.getShipperGoodsTransportType() != 7&&dataBean.getIsManyTime()<=0) {
                        ModifySmartWaybillReceiptActivity.start(getCurrentActivity(),dataBean,position,callback);
                    }else {
                        ModifySubSmartWaybillReceiptActivity.start(getCurrentActivity(),dataBean,position,callback);
                    }
                }
            } else if(id == R.id.tv_see_receipt){
                SmartOrderListDataBean dataBean = mNewShouHuoAdapter.getItem(position);
                if (dataBean!=null){
                    String orderId = dataBean.getOrderId();
                    // Same split as the modify branch: plain waybills open the receipt page and
                    // the others open the sub-waybill detail list.
                    if (dataBean.getShipperGoodsTransportType() != 7&&dataBean.getIsManyTime()<=0) {
                        ReceiptActivity.showReceiptPage(getCurrentActivity(),orderId,dataBean.getOrderNum(),4,true);
                    }else {
                        SubWaybillDetailActivity.start(getCurrentActivity(),orderId);
                    }
                }
            }
        });
        // Tapping anywhere on a row calls the same selection method as its check box.
        mNewShouHuoAdapter.setOnItemClickListener((adapter, view, position) -> mNewShouHuoAdapter.setSelectedWaybill(position));
        // Pull-to-refresh restarts at page 1 and clears the no-more-data state, so load-more works
        // again after the list had reached its end.
        setOnRefreshListener(refreshLayout -> {
            resetNoMoreData();
            mPage = 1;
            getData(1);
        });
        // Load-more advances the page before requesting it; getData rolls the counter back if that
        // request fails.
        setOnLoadMoreListener(true, refreshLayout -> {
            ++mPage;
            getData(2);
        });
        setEnableAutoLoadMore(false);
        // The dialog hands back the comma-joined waybill ids and the entered password, which is
        // sent as the audit remark.
        mConfirmReceiptDialog = new ConfirmReceiptDialog(getContext(), (waybills, password) -> {
            StartSmartReceiptRequest request = new StartSmartReceiptRequest(getActivity());
            request.batchSmartReceipt(waybills);
            request.setAuditRemark(password);
            NetUtils.getInstance().startRequest(request, getLoadingDialog(), (message, data) -> {
                ToastUtils.show(3, message);
                //本地删除运单
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent(1005);
                // Posts a refresh event with code 1005 on EventBus for any subscriber that reloads
                // on it.
                EventBus.getDefault().post(refreshDataEvent);
                int residueSize = mNewShouHuoAdapter.removeSelectedWaybills();
                isFinishPage(residueSize);
            });
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The filter must be read before the first getData call, which sends it with the request;
        // page numbering starts at 1.
        mFilterData = ( WaybillFilterDataBean)getParcelable("filterData");
        mPage = 1;
        getData(0);
    }

    @Override
    protected void initContentBottomLayout(FrameLayout layout) {
        // Inflates the bottom bar into the given frame and routes both of its controls to onClick.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_intelligent_waybill_bottom_control, layout);
        mTvSelectAllWaybill = root.findViewById(R.id.tv_select_all_waybill);
        mTvReceiptBatch = root.findViewById(R.id.tv_receipt_batch);
        setOnClickListener(mTvSelectAllWaybill,mTvReceiptBatch);
    }

    @Override
    public void onClick(View v) {
        // Clicking the check box toggles it first, so its new state is what the adapter applies to
        // all rows.
        if (v==mTvSelectAllWaybill){
            boolean checked = mTvSelectAllWaybill.isChecked();
            mNewShouHuoAdapter.setSelectAllWaybills(checked);
        }else if(v==mTvReceiptBatch){
            startBatchReceipt();
        }
    }

    /**
     * Closes the screen once a removal leaves zero waybills; any other count keeps it open.
     */
    private void isFinishPage(int size) {
        if (size == 0) finish();
    }


    /**
     * loadMode is 0 for the first load, which adds a loading dialog and an error toast, 1 for
     * pull-to-refresh and 2 for load-more. Success resets select-all because the list content has
     * changed.
     */
    private void getData(final int loadMode) {
        if (loadMode == 0) {
            showLoading();
        }
        NetUtils.getInstance().startRequest(new GetSmartWaybillReceiptDataRequest(getActivity(), mPage,mFilterData),
                new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String data) {
                        if (loadMode == 0) {
                            dismissLoading();
                        }
                        SmartWaybillReceiptListDataBean dataBean = GsonUtils.format(data, SmartWaybillReceiptListDataBean.class);
                        List<SmartOrderListDataBean> dataList = dataBean.getResult().getOrderList();
                        mTvSelectAllWaybill.setChecked(false);
                        // mPage, not loadMode, decides between replacing and appending, so the
                        // first load and a refresh both replace the list.
                        if (mPage == 1) {
                            mNewShouHuoAdapter.getData().clear();
                            mNewShouHuoAdapter.setNewData(dataList);
                        } else {
                            mNewShouHuoAdapter.addData(dataList);
                        }
                        // A page shorter than 20 rows is taken as the last one. For example, 13
                        // rows ends paging, while exactly 20 leaves load-more on. Every mode
                        // except refresh reports through the load-more footer.
                        if (loadMode == 1) {
                            resetNoMoreData();
                            if (dataList.size() < 20) {
                                finishRefreshWithNoMoreData();
                            } else {
                                finishRefreshSuccess();
                            }
                        } else {
                            if (dataList.size() < 20) {
                                finishLoadMoreWithNoMoreData();
                            } else {
                                finishLoadMoreSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int cause, String message) {
                        // Undoes the increment from the load-more listener so the same page is
                        // requested again. A failure on page 3 drops mPage back to 2, and the next
                        // load-more asks for 3 again.
                        if (loadMode == 2) mPage--;
                        if (loadMode == 0) {
                            dismissLoading();
                            ToastUtils.show(2, message);
                        } else if (loadMode == 1) {
                            finishRefreshFailure();
                        } else {
                            finishLoadMoreFailure();
                        }
                    }
                });
    }
    private void startBatchReceipt() {
        // When nothing is selected the ids are null or empty, and the user only gets a toast
        // asking them to pick waybills.
        String waybillIds = mNewShouHuoAdapter.getSelectedWaybillIds();
        if (TextUtils.isEmpty(waybillIds)) {
            ToastUtils.show(0, "请先勾选运单");
        } else {
            // The count comes from splitting on commas, so ids a,b,c show 3 in the prompt.
            String tips = "您已勾选了" + waybillIds.split(",").length + "笔运单，确定要进行批量收货吗?";
            mConfirmReceiptDialog.show(tips, waybillIds);
        }
    }

}
