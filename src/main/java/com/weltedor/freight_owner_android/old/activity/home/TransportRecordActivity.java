/*
 * Shows a paged list of transport records for one driver and the current shipper, fetching pages
 * of ten into a RecyclerView inside a pull-to-refresh layout. initData loads the first page.
 * Pull-down resets page to 1 and clears the list. Pull-up increments page only while
 * isHaveNextPage is set. YunShuJiLu is the only request path: its success handler replaces the
 * list on page 1 or appends to it otherwise, then hands it to the adapter. page, isHaveNextPage
 * and list are shared between the listeners and the callbacks, which read page as it stands when
 * the response arrives.
 */
package com.weltedor.freight_owner_android.old.activity.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.adapter.TransportRecordAdapter;
import com.weltedor.freight_owner_android.old.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.RecordingBean;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.GsonUtils;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TransportRecordActivity extends BaseActivity {

    @BindView(R.id.srl_hwjy)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_transport_record)
    RecyclerView rvTransportRecord;
    private TransportRecordAdapter transportRecordAdapter;
    /**
     * Stays empty when the activity starts without extras, and the empty string is then sent as
     * the driverId parameter.
     */
    private String driverId="";

    /**
     * Set from the last successful response's maxPage, and load-more only sends a request while it
     * is true.
     */
    private boolean isHaveNextPage = false;
    private int page = 1;
    private int limit = 10;

    /**
     * The list given to the adapter, replaced by page 1 responses and appended to by later pages.
     */
    List<RecordingBean.OrderListBean> list = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.old_activity_transport_record;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            driverId = getIntent().getStringExtra("driverId");
        }
        // The adapter starts with this list instance, but page 1 responses swap the field for a
        // new list, so the later setNewData call is what keeps the adapter in step.
        rvTransportRecord.setLayoutManager(new LinearLayoutManager(TransportRecordActivity.this));
        //创建adapter对象
        transportRecordAdapter = new TransportRecordAdapter(TransportRecordActivity.this, list);
        //绑定适配器
        rvTransportRecord.setAdapter(transportRecordAdapter);

        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page first makes the success handler take the replace branch, and
                // clearing plus notifying empties the screen while the reload runs.
                page = 1;
                list.clear();
                transportRecordAdapter.notifyDataSetChanged();
                YunShuJiLu();
            }
        });
        //加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isHaveNextPage) {
                    page++;
                    YunShuJiLu();
                } else {
                    // With no further page known, the load-more animation is closed at once
                    // without a request.
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void initData() {
        YunShuJiLu();
    }

    private void YunShuJiLu() {
//        {"shipperId:货主id","driverId:司机id","page:页数","limit:行数"}
        HttpParams params = new HttpParams();
        params.put("driverId", driverId);
        // shipperId is read from the RxSPTool store under the key shipperid.
        params.put("shipperId", RxSPTool.getString(TransportRecordActivity.this ,"shipperid"));
        params.put("page", page);
        params.put("limit", limit);
        OkGoUtils.normalRequest("http://203.0.113.10:8182/fr-rest-hz/shipper/aboutOrder", TransportRecordActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // progressDialog comes from BaseActivity and is dismissed again in onFinish.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    RecordingBean recordingBean = GsonUtils.getGson().fromJson(response.body(), RecordingBean.class);
                    if (recordingBean.getCode() == 0) {
                        int maxPage = recordingBean.getMaxPage();
                        // With maxPage 3, pages 1 to 3 set the flag true and page 4 sets it false,
                        // so the flag reflects whether the page just fetched was within range.
                        if (maxPage >= page) {
                            isHaveNextPage = true;
                        } else {
                            isHaveNextPage = false;
                        }
                        if (page == 1) {
                            // Page 1 replaces the field with the response list, so the earlier
                            // instance no longer backs the adapter until setNewData runs below.
                            list = recordingBean.getOrderList();
                            smartRefreshLayout.finishRefresh(500);
                        } else {
                            List<RecordingBean.OrderListBean> loadList = recordingBean.getOrderList();
                            list.addAll(loadList);
                            // Ends the load-more after a 500 ms delay as a success, and marks no
                            // more data when isHaveNextPage is false.
                            smartRefreshLayout.finishLoadMore(500, true, !isHaveNextPage);
                        }
                        transportRecordAdapter.setNewData(list);
                    } else {
                        ToastUtils.show(1, recordingBean.getMessage() + "");
                        // Rolls page back after a failed load-more so the next pull-up asks for
                        // the same page again, and page 1 is never decremented. Both finish calls
                        // run because the request does not record which gesture started it.
                        if (page > 1) page--;
                        smartRefreshLayout.finishRefresh(false);
                        smartRefreshLayout.finishLoadMore(false);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.show(2, TransportRecordActivity.this.getString(R.string.service_error));
                // A transport failure gets the same rollback and closes both animations.
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh(false);
                smartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onStart.
                progressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_back_jilu)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_jilu) {
            finish();
        }
    }
}
