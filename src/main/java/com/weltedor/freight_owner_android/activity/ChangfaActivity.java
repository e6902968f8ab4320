/*
 * Lists the shipper's frequently used goods sources in a pull-to-refresh RecyclerView, twenty per
 * page, and hands the chosen one back to the caller. initView wires the refresh header and footer,
 * binds ChangfaAdapter to the shared list and triggers the first getdata call. Each refresh or
 * load-more changes page before calling getdata again. getdata sends the shipper and company ids
 * saved in preferences and merges the response into the same list the adapter holds. Tapping a row
 * returns its shipperGoodsId with result code 111 and closes the screen.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.ChangfaAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.ChangfahuoEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyFooter;
import com.weltedor.freight_owner_android.view.MyHeader;

import java.util.ArrayList;
import java.util.List;

public class ChangfaActivity extends BaseActivity {

    private ImageView imgvBackChangfa;
    private RecyclerView rvChangfa;
    private SmartRefreshLayout refreshChangfa;
    private ChangfaAdapter changfaAdapter;
    /**
     * Page number sent to the server, starting at 1. It is changed before each request, and
     * getdata's failure branches undo a load-more increase so the same page can be asked for
     * again.
     */
    private int page = 1;
    /**
     * Passed to ChangfaAdapter once and then changed in place by getdata, so the rows the adapter
     * shows are the rows the item click listener indexes by position.
     */
    private List<ChangfahuoEntity.GoodsListBean> changFaHuoYuanBeanList = new ArrayList();

    @Override
    public void initView() {
        imgvBackChangfa = findViewById(R.id.imgv_back_changfa);
        refreshChangfa = findViewById(R.id.refresh_changfa);
        rvChangfa = findViewById(R.id.rv_changfa);

        //常发货源界面返回按钮事件
        imgvBackChangfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshChangfa.setRefreshHeader(new MyHeader(this));
        refreshChangfa.setRefreshFooter(new MyFooter(this));
        refreshChangfa.setEnableLoadMore(true);
        refreshChangfa.setEnableRefresh(true);
        refreshChangfa.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes getdata clear the list before
                // adding the new rows.
                page = 1;
                getdata();
            }
        });
        refreshChangfa.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, for example from 2 to 3. If page 3 fails, getdata
                // lowers it back to 2, so the next load-more asks for page 3 again.
                page++;
                getdata();
            }
        });

        rvChangfa.setLayoutManager(new LinearLayoutManager(this));
        changfaAdapter = new ChangfaAdapter(changFaHuoYuanBeanList);
        rvChangfa.setAdapter(changfaAdapter);

        //网络请求所属货源数据
        getdata();

        changfaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("shipperGoodsId",changFaHuoYuanBeanList.get(position).getShipperGoodsId());
                // The launching activity receives result code 111 with the shipperGoodsId extra.
                setResult(111,intent);
                finish();
            }
        });
    }

    private void getdata() {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this,"shipperid"));
        params.put("companyId", RxSPTool.getString(this,"companyId"));
        // limit stays at "20" while page varies. The shipperid preference read here is the one
        // CodeActivity writes after login.
        params.put("page", page);
        params.put("limit", "20");

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperGoods/oftenAll",this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Both indicators are stopped on every successful response, whichever gesture
                    // started it, so the spinner ends even when the server returns a non-zero
                    // code.
                    if (refreshChangfa != null) {
                        refreshChangfa.finishRefresh();
                        refreshChangfa.finishLoadMore();
                    }
                    Gson gson = new Gson();
                    ChangfahuoEntity changfaBean = gson.fromJson(response.body(), ChangfahuoEntity.class);
                    if (changfaBean.getCode() == 0) {
                        // Only page 1 replaces the list; later pages append. After pages 1 and 2
                        // load, the list holds up to 40 rows.
                        if (page == 1) changFaHuoYuanBeanList.clear();
                        for (int i = 0; i < changfaBean.getGoodsList().size(); i++) {
                            changFaHuoYuanBeanList.add(changfaBean.getGoodsList().get(i));
                        }
                        changfaAdapter.setNewData(changFaHuoYuanBeanList);
                    }else {
                        // A non-zero code undoes the load-more increase. Page 1 is never lowered.
                        if (page > 1) page--;
                        ToastUtil.showToast(ChangfaActivity.this, changfaBean.getMessage() + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network error gets the same rollback as a non-zero code, plus a generic
                // service error toast, and also stops both indicators.
                if (page > 1) page--;
                ToastUtil.showToast(ChangfaActivity.this,getString(R.string.service_error));
                if (refreshChangfa != null){
                    refreshChangfa.finishRefresh();
                    refreshChangfa.finishLoadMore();
                }
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_changfa;
    }

    @Override
    public void initData() {

    }
}
