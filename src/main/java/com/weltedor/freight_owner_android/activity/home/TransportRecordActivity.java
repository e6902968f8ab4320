/*
 * Shows a paged list of transport orders for one driver, fetched from the server ten at a time
 * into a RecyclerView inside a SmartRefreshLayout. initView reads the driver id and attaches the
 * adapter and the refresh and load-more listeners, and initData requests the first page. A
 * pull-down resets page to 1 and fetches again. A pull-up increments page and fetches the next one
 * while isHaveNextPage allows it. page, list and isHaveNextPage are shared between the listeners
 * and the request callback, which closes the refresh or load-more animation and moves page back on
 * failure.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.TransportRecordAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.RecordingBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;

import java.util.ArrayList;
import java.util.List;

public class TransportRecordActivity extends BaseActivity {
    /**
     * Sent as the driverId request parameter. It stays empty when the starting intent has no
     * extras, but becomes null if extras exist without a driverId entry.
     */
    private String driverId = "";
    /**
     * Set by each successful response and false until the first one arrives, so a pull-up before
     * that only ends the footer animation.
     */
    private boolean isHaveNextPage = false;
    private int limit = 10;
    /**
     * Page 1 replaces this reference with the response's list and later pages append to that list,
     * so the adapter is handed the same growing list each time.
     */
    List<RecordingBean.OrderListBean> list = new ArrayList<>();
    /**
     * One-based number of the last requested page. It moves back by one when a later page fails,
     * so the next pull-up asks for the same page again.
     */
    private int page = 1;
    @BindView(R.id.rv_transport_record)
    RecyclerView rvTransportRecord;
    @BindView(R.id.srl_hwjy)
    SmartRefreshLayout smartRefreshLayout;
    private TransportRecordAdapter transportRecordAdapter;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_transport_record;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            this.driverId = getIntent().getStringExtra("driverId");
        }
        this.rvTransportRecord.setLayoutManager(new LinearLayoutManager(this));
        TransportRecordAdapter transportRecordAdapter = new TransportRecordAdapter(this, this.list);
        this.transportRecordAdapter = transportRecordAdapter;
        this.rvTransportRecord.setAdapter(transportRecordAdapter);
        this.smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(this, (ViewGroup) getWindow().getDecorView()));
        this.smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(this, (ViewGroup) getWindow().getDecorView()));
        // Load-more runs only on an explicit pull-up, and not when the list is too short to fill
        // the screen.
        this.smartRefreshLayout.setEnableAutoLoadMore(false);
        this.smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        this.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the screen at once, so stale
                // rows are not shown while page 1 loads.
                TransportRecordActivity.this.page = 1;
                TransportRecordActivity.this.list.clear();
                TransportRecordActivity.this.transportRecordAdapter.notifyDataSetChanged();
                TransportRecordActivity.this.YunShuJiLu();
            }
        });
        this.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the last response cleared isHaveNextPage, the pull-up is only ended.
                if (TransportRecordActivity.this.isHaveNextPage) {
                    TransportRecordActivity.this.page++;
                    TransportRecordActivity.this.YunShuJiLu();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initData() {
        YunShuJiLu();
    }

    /**
     * Sends driverId, the stored shipper id, page and limit, and handles the reply by page: page 1
     * finishes the refresh header and any other page finishes the load-more footer. For example, a
     * failure on page 3 moves page back to 2 and ends the footer without success.
     */
    private void YunShuJiLu() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("driverId", this.driverId);
        // The shipper id comes from shared preferences under the key shipperid.
        httpParams.put("shipperId", RxSPTool.getString(this, "shipperid"));
        httpParams.put("page", this.page);
        httpParams.put("limit", this.limit);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/aboutOrder", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                TransportRecordActivity.this.progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    RecordingBean recordingBean = GsonUtils.getGson().fromJson(response.body(), RecordingBean.class);
                    if (recordingBean.getCode() == 0) {
                        // isHaveNextPage stays true while the server's maxPage is at least the
                        // page just fetched. For example, with maxPage 4, page 2 gives true and
                        // page 5 gives false.
                        if (recordingBean.getMaxPage() >= TransportRecordActivity.this.page) {
                            TransportRecordActivity.this.isHaveNextPage = true;
                        } else {
                            TransportRecordActivity.this.isHaveNextPage = false;
                        }
                        if (TransportRecordActivity.this.page == 1) {
                            TransportRecordActivity.this.list = recordingBean.getOrderList();
                            TransportRecordActivity.this.smartRefreshLayout.finishRefresh(500, true);
                        } else {
                            List<RecordingBean.OrderListBean> orderList = recordingBean.getOrderList();
                            TransportRecordActivity.this.list.addAll(orderList);
                            // The third argument marks the footer as having no more data when
                            // isHaveNextPage is false, and the 500 ms delay lets the footer
                            // animation finish.
                            TransportRecordActivity.this.smartRefreshLayout.finishLoadMore(500, true, !TransportRecordActivity.this.isHaveNextPage);
                        }
                        TransportRecordActivity.this.transportRecordAdapter.setNewData(TransportRecordActivity.this.list);
                        return;
                    }
                    // A nonzero code means the server rejected the request, so the message is
                    // shown and page is moved back the same way as in onError.
                    ToastUtil.showToast(TransportRecordActivity.this, "" + recordingBean.getMessage());
                    if (TransportRecordActivity.this.page == 1) {
                        TransportRecordActivity.this.smartRefreshLayout.finishRefresh(0, false);
                    } else {
                        // Undoes the increment made in onLoadMore so that the failed page is
                        // retried on the next pull-up.
                        TransportRecordActivity.this.page--;
                        TransportRecordActivity.this.smartRefreshLayout.finishLoadMore(0, false, false);
                    }
                } catch (Exception unused) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(TransportRecordActivity.this, TransportRecordActivity.this.getString(R.string.service_error));
                if (TransportRecordActivity.this.page == 1) {
                    TransportRecordActivity.this.smartRefreshLayout.finishRefresh(0, false);
                } else {
                    TransportRecordActivity.this.page--;
                    TransportRecordActivity.this.smartRefreshLayout.finishLoadMore(0, false, false);
                }
            }

            @Override
            public void onFinish() {
                TransportRecordActivity.this.progressDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_back_jilu})
    public void onViewClicked(View view) {
        // Only the back arrow is bound to this handler, so it just closes the screen.
        if (view.getId() == R.id.iv_back_jilu) {
            finish();
        }
    }
}
