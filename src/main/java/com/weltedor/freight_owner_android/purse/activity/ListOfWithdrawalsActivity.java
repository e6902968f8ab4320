/*
 * Lists the broker's per-platform balances that can be withdrawn and routes taps on each entry's
 * withdraw button. getData fetches balances with GetBalanceByBrokerRequest, drops entries whose
 * amount is exactly "0.00" and hands the rest to mWithdrawListAdapter. Its flag picks the feedback
 * style: true drives the full-page loading and tips views, and false only closes the
 * pull-to-refresh header. The first load comes from initCreate. Later loads come from pulling
 * down, the empty-state button or a RefreshDataEvent of type 1012.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.adapter.WithdrawListAdapter;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByBrokerRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ListOfWithdrawalsActivity extends NormalActivity {

    private RecyclerView mRvWithdrawList;
    private WithdrawListAdapter mWithdrawListAdapter;
    /**
     * Only an accountProgress equal to this value lets an entry open the confirm screen. Any other
     * value, null included, shows the customer-service dialog instead.
     */
    private static final String WALLET_OPENED = "3"; //钱包已开通

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_list_of_withdrawals;
    }

    @Override
    protected void initView() {
        setPageTitle("提现列表");
        mRvWithdrawList = findViewById(R.id.rv_withdraw_list);
        initList();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        getData(true);
    }

    private void initList() {
        mRvWithdrawList.setLayoutManager(new LinearLayoutManager(getContext()));
        mWithdrawListAdapter = new WithdrawListAdapter();
        mRvWithdrawList.setAdapter(mWithdrawListAdapter);
        mWithdrawListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is read from the adapter's current data, so position must index the list
            // last passed to setNewData.
            GetBalanceDataBean.DataBean.ListBean data = mWithdrawListAdapter.getData().get(position);
            if (view.getId() == R.id.tv_start_extract_cash) {
                if (WALLET_OPENED.equals(data.getAccountProgress())) {
                    // Forwards the tapped entry's amount, platform id and account type to the
                    // confirm screen.
                    ConfirmWithdrawActivity.start(getCurrentActivity(), data.getAccAmount(), data.getPlatformId(), data.getAccountType());
                } else {
                    new CommonDialog.Builder(getContext())
                            .setTitle("提示")
                            .setContent(getString(R.string.str_not_open_ying_bei_tips, "400-0000000转0"))
                            .setCancelBtnText(R.string.str_cancel_text)
                            .setConfirmBtnText(R.string.str_confirm_text)
                            .setListener(() -> {
                                CallPhoneUtils.callCustomerServicePhone(getActivity());
                            })
                            .show();
                }
            }
        });
        // A pull-down reloads with false, so the rows stay visible and only the refresh header
        // reports the outcome. Load-more is off because the request carries no page and the whole
        // list arrives in one response.
        setOnRefreshListener(refreshLayout -> getData(false));
        setEnableLoadMore(false);
        setEnableOverScrollDrag(true);
    }


    private void getData(boolean isShowRootLoading) {
        if (isShowRootLoading) {
            showRootLoading();
        }
        NetUtils.getInstance().startRequest(new GetBalanceByBrokerRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                GetBalanceDataBean getBalanceDataBean = GsonUtils.format(response, GetBalanceDataBean.class);
                List<GetBalanceDataBean.DataBean.ListBean> list = getBalanceDataBean.getData().getList();
                List<GetBalanceDataBean.DataBean.ListBean> finalList = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    GetBalanceDataBean.DataBean.ListBean item = list.get(i);
                    // The comparison is on the exact string, so "0.00" is dropped while "0" or
                    // "0.000" would be kept. With amounts "0.00" and "12.50", only the "12.50"
                    // entry reaches the adapter.
                    if (!"0.00".equals(item.getAccAmount())) {
                        finalList.add(item);
                    }
                }

                mWithdrawListAdapter.setNewData(finalList);

                if (isShowRootLoading) {
                    // An empty list after filtering, for example when every entry was "0.00",
                    // replaces the page with tips whose button retries with a full-page load.
                    if (mWithdrawListAdapter.getData().size() <= 0) {
                        showRootTips("暂无提现信息", "刷新", v -> getData(true));
                    } else {
                        showRootComplete();
                    }
                } else {
                    // On pull-to-refresh the header is closed first, and an empty result still
                    // falls back to the full-page tips.
                    finishRefreshSuccess();
                    if (mWithdrawListAdapter.getData().size() <= 0) {
                        showRootTips("暂无提现信息", "刷新", v -> getData(true));
                    }
                }
            }

            @Override
            public void onFailure(int type, String info) {
                if (isShowRootLoading) {
                    // Only a full-page load shows the error text with a retry button. A failed
                    // pull-down keeps the rows already shown.
                    showRootTips(info, "重试", v -> getData(true));
                } else {
                    finishRefreshFailure();
                }
            }
        });
    }


    @Override
    public void updateData(RefreshDataEvent event) {
        // Reloads with the full-page spinner for event type 1012 only; any other event type is
        // ignored.
        if (1012 == event.getEventType()) {
            getData(true);
        }
    }
}
