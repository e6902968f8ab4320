/*
 * Shows the shipper's coupons in three tabs and reloads them from the server whenever the tab
 * changes or the list is pulled to refresh. onClick updates the tab indicators and colors, sets
 * isUse and then calls doNet. doNet clears list_quan, posts shipperId with isUse as type, and on
 * success fills list_quan and binds a new MyQuanAdapter to it. isUse is read both when the request
 * is built and later inside the item click handler, so it must be set before doNet runs. Tapping
 * an item child in the received tab opens QuanDetailActivity, but only for coupons whose cutoff
 * time is still in the future.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.MyQuanAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.MyQuanEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;

import java.util.ArrayList;
import java.util.List;

public class QuanActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLingQuan;
    private TextView tvUseQuan;
    private TextView tvGuoqiQuan;
    private ImageView imgvGuoqiQuan;
    private ImageView imgvLingQuan;
    private ImageView imgvUseQuan;
    private SmartRefreshLayout refreshQuan;
    private RecyclerView rvQuan;
    private ImageView imgvBackQuan;
    // coupon tab sent as "type": "1" received, "2" used, "3" expired
    private String isUse = "1";
    /**
     * Backing list shared by every adapter instance. doNet clears it in place rather than
     * replacing it, so the adapter built on success works on this same object.
     */
    private List<MyQuanEntity.ResultBean> list_quan = new ArrayList<>();
    /**
     * Stays null until the first successful load, and is rebuilt on every successful response so
     * it carries the current isUse.
     */
    private MyQuanAdapter quanAdapter;
    @Override
    public void initView() {
        tvLingQuan = findViewById(R.id.tv_ling_quan);
        tvUseQuan = findViewById(R.id.tv_use_quan);
        tvGuoqiQuan = findViewById(R.id.tv_guoqi_quan);
        imgvGuoqiQuan = findViewById(R.id.imgv_guoqi_quan);
        imgvLingQuan = findViewById(R.id.imgv_ling_quan);
        imgvUseQuan = findViewById(R.id.imgv_use_quan);
        refreshQuan = findViewById(R.id.refresh_quan);
        rvQuan = findViewById(R.id.rv_quan);
        imgvBackQuan = findViewById(R.id.imgv_back_quan);

        rvQuan.setLayoutManager(new LinearLayoutManager(QuanActivity.this));

        // The custom pull header is given the window's decor view as its parent group.
        refreshQuan.setRefreshHeader(new MyHouseListHeader(QuanActivity.this, (ViewGroup) getWindow().getDecorView()));
        // Load-more is off because myCoupon is requested without any paging parameters, so each
        // refresh fetches the whole list for the tab.
        refreshQuan.setEnableLoadMore(false);
        refreshQuan.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doNet();
            }
        });
        tvLingQuan.setOnClickListener(this);
        tvUseQuan.setOnClickListener(this);
        tvGuoqiQuan.setOnClickListener(this);
        imgvBackQuan.setOnClickListener(this);
        // Initial load for the default tab, "1".
        doNet();
    }

    private void doNet() {
        // Clearing and notifying first makes the previous tab's rows disappear while the request
        // is in flight. On the very first call quanAdapter is still null, so only the list is
        // cleared.
        list_quan.clear();
        if (quanAdapter != null) {
            quanAdapter.notifyDataSetChanged();
        }
        HttpParams params = new HttpParams();
        // The shipper id is read from shared preferences under the key "shipperid".
        params.put("shipperId", RxSPTool.getString(QuanActivity.this, "shipperid"));
        params.put("type", isUse);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipper/myCoupon", QuanActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (refreshQuan != null) {
                        // Closes the pull header after a 500 ms delay; onError closes it the same
                        // way, so the header never stays stuck open.
                        refreshQuan.finishRefresh(500);
                        refreshQuan.finishLoadMore(500);
                    }
                    // A body Gson cannot parse throws here and is swallowed by the catch below,
                    // which leaves the list empty.
                    MyQuanEntity quanEntity = new Gson().fromJson(response.body(), MyQuanEntity.class);
                    // Code 0 is treated as success; any other code shows the server's message
                    // instead of rows.
                    if (quanEntity.getCode() == 0) {
                        if (quanEntity.getResult() != null) {
                            for (int i = 0; i < quanEntity.getResult().size(); i++) {
                                list_quan.add(quanEntity.getResult().get(i));
                            }
                            // A fresh adapter is created each time so it receives the current tab
                            // value in isUse.
                            quanAdapter = new MyQuanAdapter(QuanActivity.this, list_quan, isUse);
                            rvQuan.setAdapter(quanAdapter);
                            // The empty view appears when list_quan has no rows, for example when
                            // the server returns an empty result array.
                            quanAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.tv_empty_quan, null));
                            quanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Only the received tab ("1") reacts to clicks. isUse is read
                                    // at click time, so it reflects whichever tab is current.
                                    if ("1".equals(isUse)) {
                                        // The cutoff is compared with System.currentTimeMillis, so
                                        // it is handled as epoch milliseconds. For example, a
                                        // cutoff 1000 ms ahead gives 1000 > 0 and opens the detail
                                        // screen, while a past cutoff gives a negative value and
                                        // nothing happens.
                                        if (list_quan.get(position).getCutoffTime() - System.currentTimeMillis() > 0) {
                                            // Rule and coupon id are sent as strings through "" +
                                            // concatenation, so a null value arrives as the text
                                            // "null".
                                            startActivity(new Intent(QuanActivity.this, QuanDetailActivity.class).putExtra("rule", "" + list_quan.get(position).getCouponRule())
                                                    .putExtra("quanId", "" + list_quan.get(position).getCouponId()));
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // The "" + prefix keeps a null message from failing; it shows as "null"
                        // instead.
                        ToastUtil.showToast(QuanActivity.this, "" + quanEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A generic error text is shown, and the list stays empty because it was cleared
                // before the request.
                ToastUtil.showToast(QuanActivity.this, getString(R.string.service_error));
                if (refreshQuan != null) {
                    refreshQuan.finishRefresh(500);
                    refreshQuan.finishLoadMore(500);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the progress dialog that onStart showed, whether the request succeeded
                // or failed.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_quan;
    }

    @Override
    public void onClick(View v) {
        // Each tab makes its own indicator visible and its text orange, hides and greys the other
        // two, then sets isUse before calling doNet so the request uses the new tab.
        switch (v.getId()) {
            case R.id.tv_ling_quan:
                imgvLingQuan.setVisibility(View.VISIBLE);
                imgvUseQuan.setVisibility(View.INVISIBLE);
                imgvGuoqiQuan.setVisibility(View.INVISIBLE);
                tvLingQuan.setTextColor(Color.parseColor("#ff6235"));
                tvUseQuan.setTextColor(Color.parseColor("#333333"));
                tvGuoqiQuan.setTextColor(Color.parseColor("#333333"));
                isUse = "1";
                doNet();
                break;
            case R.id.tv_use_quan:
                imgvLingQuan.setVisibility(View.INVISIBLE);
                imgvUseQuan.setVisibility(View.VISIBLE);
                imgvGuoqiQuan.setVisibility(View.INVISIBLE);
                tvLingQuan.setTextColor(Color.parseColor("#333333"));
                tvUseQuan.setTextColor(Color.parseColor("#ff6235"));
                tvGuoqiQuan.setTextColor(Color.parseColor("#333333"));
                isUse = "2";
                doNet();
                break;
            case R.id.tv_guoqi_quan:
                imgvLingQuan.setVisibility(View.INVISIBLE);
                imgvUseQuan.setVisibility(View.INVISIBLE);
                imgvGuoqiQuan.setVisibility(View.VISIBLE);
                tvLingQuan.setTextColor(Color.parseColor("#333333"));
                tvUseQuan.setTextColor(Color.parseColor("#333333"));
                tvGuoqiQuan.setTextColor(Color.parseColor("#ff6235"));
                isUse = "3";
                doNet();
                break;
            case R.id.imgv_back_quan:
                finish();
                break;
        }
    }
}
