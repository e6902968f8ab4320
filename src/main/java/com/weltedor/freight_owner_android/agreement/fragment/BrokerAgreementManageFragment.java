/*
 * Shows one paged list of agreements, either pending or signed, chosen by an int passed through
 * the fragment arguments. initData reads that mode, builds the adapter and its click handling,
 * then loads page 1. Pull-to-refresh and load-more call the same getListData, whose status code
 * decides whether the page counter resets or advances and whether results replace or extend the
 * rows. Each response sets the refresh layout's finish state and the status layout, which covers
 * the list while loading, when it is empty, or after a failed load. A tap opens
 * ShowBrokerAgreementActivity with the mode and the tapped record.
 */
package com.weltedor.freight_owner_android.agreement.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.activity.BrokerAgreementManageActivity;
import com.weltedor.freight_owner_android.agreement.activity.ShowBrokerAgreementActivity;
import com.weltedor.freight_owner_android.agreement.adapter.BrokerAgreementListAdapter;
import com.weltedor.freight_owner_android.agreement.bean.BrokerAgreementItemDataBean;
import com.weltedor.freight_owner_android.agreement.bean.BrokerAgreementListDataBean;
import com.weltedor.freight_owner_android.agreement.constant.AgreeState;
import com.weltedor.freight_owner_android.agreement.request.GetBrokerAgreementListRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.layout.StatusLayout;

import java.util.List;

/**
 * 经纪人代收费-协议管理-页面
 */
public class BrokerAgreementManageFragment extends BaseFragment<BrokerAgreementManageActivity> {
    //页面的key
    private static final String KEY_AGREE_STATE = "agreeState";

    /**
     * The mode goes into the arguments bundle rather than a field, so it is still available when
     * the system recreates the fragment.
     */
    public static BrokerAgreementManageFragment newInstance(int agreeState){
        BrokerAgreementManageFragment agreementManageFragment = new BrokerAgreementManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_AGREE_STATE, agreeState);
        agreementManageFragment.setArguments(bundle);
        return agreementManageFragment;
    }

    /**协议状态*/
    private int mAgreeState;
    //状态提示布局
    private StatusLayout mSlStatusLayout;
    //可以刷新的布局
    private SmartRefreshLayout mSrlRefreshLayout;
    //列表
    private RecyclerView mRvBrokerAgreementList;
    //数据适配器
    private BrokerAgreementListAdapter mAdapter;
    //页码
    private int mPage;

    @Override
    protected void initView() {
        mSlStatusLayout = findViewById(R.id.sl_status_layout);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvBrokerAgreementList = findViewById(R.id.rv_broker_agreement_list);
    }


    @Override
    protected void initData() {
        // A missing argument falls back to 1, the pending mode.
        mAgreeState = getInt(KEY_AGREE_STATE,1);
        // initList must run first, because the success callback in getListData writes into
        // mAdapter, which initList creates.
        initList();

        //获取列表数据
        getListData(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status layout on destroy. This relies on initView having run, since the
        // field is set only there.
        mSlStatusLayout.release();
    }

    /**初始化列表*/
    private void initList(){
        //列表样式
        mRvBrokerAgreementList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BrokerAgreementListAdapter(mAgreeState);
        mRvBrokerAgreementList.setAdapter(mAdapter);

        // Pending rows react only to the sign button that the adapter registers for child clicks.
        // Signed rows react to a tap anywhere on the row.
        if(mAgreeState == AgreeState.STATE_ONE){//点击签署按钮
            mAdapter.setOnItemChildClickListener((adapter, view, position) ->{
                if(view.getId() == R.id.btn_jump_sign){
                    //查看经纪人代收费协议界面
                    ShowBrokerAgreementActivity.start(
                            getAttachActivity(),
                            mAgreeState,
                            mAdapter.getItem(position)
                            );
                }
            });
        }else{//点击查看协议内容
            mAdapter.setOnItemClickListener((adapter, view, position) ->{
                    //查看经纪人代收费协议界面
                    ShowBrokerAgreementActivity.start(
                            getAttachActivity(),
                            mAgreeState,
                            mAdapter.getItem(position)
                    );
            });
        }

        //刷新相关
        mSrlRefreshLayout.setOnRefreshListener(layout -> {
            // Status 1 resets to page 1 and replaces the rows.
            getListData(1);
        });

        mSrlRefreshLayout.setOnLoadMoreListener(layout -> {
            // Status 2 requests the next page and appends it.
            getListData(2);
        });
        //禁用自动加载更多
        mSrlRefreshLayout.setEnableAutoLoadMore(false);
    }

    /**获取协议列表数据
     * @param status 0:第一次加载，1:下拉刷新，2:上拉加载更多
     * */
    public void getListData(int status){
        if(status == 0){
            // Only the first load covers the list with the status layout. Refresh and load-more
            // rely on the refresh layout's own indicator.
            mSlStatusLayout.resetRetryBtn().setHint("").show(1);
        }

        // A first load or a refresh sets page 1, and each load-more adds one. After a first load
        // and two load-mores, the request asks for page 3.
        if(status > 1){
            ++mPage;
        }else{
            mPage = 1;
        }

        GetBrokerAgreementListRequest request = new GetBrokerAgreementListRequest(
                getAttachActivity(),
                mAgreeState,
                mPage
        );
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener(){
            @Override
            public void onSuccess(String response) {
                //解析数据
                BrokerAgreementListDataBean listDataBean = GsonUtils.format(response, BrokerAgreementListDataBean.class);
                List<BrokerAgreementItemDataBean> list = listDataBean.getData();
                if(status > 1){
                    // Appends to the rows already shown. A page of 7 items is below 20, so the
                    // footer switches to no-more-data and further load-more stops.
                    mAdapter.addData(list);
                    //每页20条，不足一页则没有更多数据
                    if(list.size() < 20){
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        mSrlRefreshLayout.finishLoadMore();
                    }
                }else{
                    // Replaces every row, so a refresh drops the pages loaded before it.
                    mAdapter.setNewData(list);

                    //当下拉刷新成功或者第一次加载后，则判断view-status
                    if(mAdapter.getData().size() > 0){
                        mSlStatusLayout.hide();
                    }else{
                        //没有数据
                        mSlStatusLayout.setHint("暂无协议信息")
                                .setRetryBtnText("刷新")
                                .setOnRetryListener(layout -> {
                                    // The empty-state button reruns a full first load, so the
                                    // status layout shows loading again.
                                    getListData(0);
                                }).show(0);
                    }

                    // A short first page also turns off load-more at once. With a full page, only
                    // status 1 came from the refresh gesture and needs finishing; status 0 leaves
                    // the refresh layout alone.
                    if(list.size() < 20){
                        mSrlRefreshLayout.finishRefreshWithNoMoreData();
                    }else if(status == 1){
                        mSrlRefreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if(status == 0){//第一次加载
                    mSlStatusLayout.setHint(message)
                            .setRetryBtnText("重试")
                            .setOnRetryListener(layout -> {
                                getListData(0);
                            }).show(0);
                }else if(status > 1){
                    // Rolls the counter back so the next load-more asks for the same page again.
                    // For example, a failed request for page 3 leaves mPage at 2.
                    --mPage;
                    mSrlRefreshLayout.finishLoadMore(false);
                }else{
                    // Rows already shown stay in place after a failed refresh. mPage is already 1
                    // at this point, so a later load-more asks for page 2.
                    mSrlRefreshLayout.finishRefresh(false);
                    //下拉刷新失败且列表为空时显示重试
                    if(mAdapter.getData().size() <= 0){
                        mSlStatusLayout.setHint(message)
                                .setRetryBtnText("重试")
                                .setOnRetryListener(layout -> {
                                    getListData(0);
                                }).show(0);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment. It must contain the three ids looked up in initView.
        return R.layout.fragment_broker_agreement_manage;
    }
}
