/*
 * Shows a paged list of the shipper's bills, either charge records or payment records depending on
 * the type extra. initView picks the title, adapter and endpoint once, then loads page 1;
 * pull-to-refresh resets page to 1 and load-more increments it, and both then call getdata.
 * getdata posts the shipper and company ids read from shared preferences with the page and a fixed
 * limit of 20. It then appends the parsed bills to the list behind the active adapter, clearing
 * that list first on page 1. The page counter is shared state that the callbacks roll back when a
 * page fails.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.ZhangdanAdapter;
import com.weltedor.freight_owner_android.adapter.ZhichuAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.ZhangdanEntity;
import com.weltedor.freight_owner_android.bean.ZhichuEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyFooter;
import com.weltedor.freight_owner_android.view.MyHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单记录
 */
public class ZhangdanActivity extends BaseActivity {

    private ImageView imgvBackZhangdan;
    private SmartRefreshLayout refreshZhangdan;
    private RecyclerView rvZhangdan;
    private TextView tvTitleZhangdan;
    private ZhangdanAdapter zhangdanAdapter;
    /**
     * Only the adapter matching type is created; the other stays null, which works because type is
     * not changed after initView.
     */
    private ZhichuAdapter zhichuAdapter;
    /**
     * One-based index of the page last requested; refresh sets it to 1 and load-more increments it
     * before the request is sent.
     */
    private int page =1;
    private List<ZhangdanEntity.ResultBean.ChargeBillsBean> list = new ArrayList<>();
    private List<ZhichuEntity.ResultBean.PayBillsBean> list_zhichu = new ArrayList<>();

    /**
     * "1" selects charge records; any other value, including null, selects payment records.
     */
    private String type = "1";
    @Override
    public int getLayoutContentId() {
        return R.layout.activity_zhangdan;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        imgvBackZhangdan = findViewById(R.id.imgv_back_zhangdan);
        refreshZhangdan = findViewById(R.id.refresh_zhangdan);
        rvZhangdan = findViewById(R.id.rv_zhangdan);
         tvTitleZhangdan = findViewById(R.id.tv_title_zhangdan);
         // If extras exist but hold no type key, getStringExtra returns null and the screen falls
         // into the payment-record branch.
         if (getIntent().getExtras()!=null){
             type = getIntent().getStringExtra("type");
         }
        imgvBackZhangdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshZhangdan.setRefreshHeader(new MyHeader(ZhangdanActivity.this));
         refreshZhangdan.setRefreshFooter(new MyFooter(ZhangdanActivity.this));
        refreshZhangdan.setEnableLoadMore(true);
        refreshZhangdan.setEnableRefresh(true);
        refreshZhangdan.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                getdata();
            }
        });
        refreshZhangdan.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getdata();
            }
        });
        rvZhangdan.setLayoutManager(new LinearLayoutManager(this));
        if ("1".equals(type)){
            tvTitleZhangdan.setText("充值记录");
             zhangdanAdapter = new ZhangdanAdapter(list);
             rvZhangdan.setAdapter(zhangdanAdapter);
        }else {
            tvTitleZhangdan.setText("支付记录");
             zhichuAdapter = new ZhichuAdapter(list_zhichu);
             rvZhangdan.setAdapter(zhichuAdapter);
        }

        // Initial load of page 1; it needs the adapter set just above, since the success callback
        // notifies it.
        getdata();
    }

    private void getdata() {
        // Chosen on every call from type, so it matches whichever adapter initView installed.
        String url = "";
        if ("1".equals(type)){
             url = "http://shipper.freight.example:8182/fr-rest-hz/order/getChargeBill";

        }else {
             url = "http://shipper.freight.example:8182/fr-rest-hz/order/getPayBill";
        }
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this,"shipperid"));
        params.put("companyId", RxSPTool.getString(this,"companyId"));
        params.put("page", page+"");
        params.put("limit", "20");
        OkGoUtils.normalRequest(url, this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(Response<String> response) {
                // The refresh and load-more indicators are stopped before parsing, so they end
                // even if parsing throws.
                if (refreshZhangdan!=null) {
                    refreshZhangdan.finishRefresh();
                    refreshZhangdan.finishLoadMore();
                }
                try {
                    if ("1".equals(type)){
                        ZhangdanEntity zhangdanEntity = GsonUtils.getGson().fromJson(response.body(), ZhangdanEntity.class);
                        if (zhangdanEntity.getCode()==0){
                            // Page 1 replaces the list so a refresh does not duplicate rows; later
                            // pages append.
                            if (page==1){
                                list.clear();
                            }
                            list.addAll(zhangdanEntity.getResult().getChargeBills());
                            zhangdanAdapter.notifyDataSetChanged();
                        }else{
                           // Undoes the load-more increment so the next attempt asks for the same
                           // page: a failed page 3 leaves page at 2, and the next load-more
                           // requests 3 again; page 1 is never lowered to 0.
                           if (page > 1) page--;
                           ToastUtil.showToast(ZhangdanActivity.this,zhangdanEntity.getMessage()+"");

                        }
                    }else{

                        ZhichuEntity zhangdanEntity = GsonUtils.getGson().fromJson(response.body(), ZhichuEntity.class);
                        if (zhangdanEntity.getCode()==0){
                            if (page==1){
                                list_zhichu.clear();
                            }
                            list_zhichu.addAll(zhangdanEntity.getResult().getPayBills());
                            zhichuAdapter.notifyDataSetChanged();
                        }else{
                            if (page > 1) page--;
                            ToastUtil.showToast(ZhangdanActivity.this,zhangdanEntity.getMessage()+"");

                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ZhangdanActivity.this, getString(R.string.service_error));
                // Same rollback as for a non-zero code, keeping page equal to the last page that
                // loaded.
                if (page > 1) page--;
                if (refreshZhangdan!=null) {
                    refreshZhangdan.finishRefresh();
                    refreshZhangdan.finishLoadMore();
                }
            }
            @Override
            public void onFinish() {
            }
        });
    }

}
