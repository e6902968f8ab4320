/*
 * Lists the accounts a user can pay into to top up the wallet, with a fixed reminder shown above
 * the list. getData fetches the accounts with GetRechargeListRequest and replaces the adapter
 * data. Passing true drives the full-page loading and tips views, and passing false only closes
 * the pull-to-refresh header. Tapping an account's number, holder name or bank copies that value
 * to the clipboard under a matching label.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.adapter.RechargeListAdapter;
import com.weltedor.freight_owner_android.purse.bean.GetRechargeListDataBean;
import com.weltedor.freight_owner_android.purse.request.GetRechargeListRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.util.ClipboardUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;

import java.util.List;

public class RechargeListActivity extends NormalActivity {

    private RecyclerView mRvRechargeList;

    private RechargeListAdapter mRechargeListAdapter;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initView() {
        setPageTitle("充值账户");
        mRvRechargeList = findViewById(R.id.rv_recharge_list);
        initList();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        getData(true);
    }

    @Override
    protected void initContentTopLayout(FrameLayout contentTopLayout) {
        // The same 15 dp value pads all four sides and is converted to pixels for the screen's
        // density.
        int horizontalPadding = WindowUtils.dp2px(getContext(), 15);
        TextView textView = new TextView(getContext());
        textView.setText("为保证钱包金额充足，请及时往下列账户内充值");
        textView.setTextSize(14);
        textView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding);
        textView.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_018c77));
        // Full width and wrap height let the reminder span the top area and grow when its text
        // wraps.
        contentTopLayout.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initList() {
        // A pull-down reloads without the full-page spinner. Load-more is off because the accounts
        // arrive in one response with no paging.
        setOnRefreshListener(refreshLayout -> getData(false));
        setEnableLoadMore(false);
        setEnableOverScrollDrag(true);
        mRvRechargeList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRechargeListAdapter = new RechargeListAdapter();
        mRvRechargeList.setAdapter(mRechargeListAdapter);
        mRechargeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The bean at the tapped position supplies the copied value. Each branch pairs one
            // field with its own clipboard label.
            GetRechargeListDataBean.DataBean dataBean = mRechargeListAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.tv_shroff_account_number) {
                //点击了收款账号
                ClipboardUtils.copy(getContext(), "收款账号", dataBean.getAcctSeqNo());
            } else if (id == R.id.tv_short_name) {
                //点击了收款户名
                ClipboardUtils.copy(getContext(), "收款户名", dataBean.getShortName());
            } else if (id == R.id.tv_bank_name) {
                //点击了收款银行
                ClipboardUtils.copy(getContext(), "收款银行", dataBean.getBankName());
            }
        });
    }

    private void getData(boolean isShowRootLoading) {
        if (isShowRootLoading) {
            showRootLoading();
        }
        NetUtils.getInstance().startRequest(new GetRechargeListRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                GetRechargeListDataBean dataBean = GsonUtils.format(response, GetRechargeListDataBean.class);
                List<GetRechargeListDataBean.DataBean> list = dataBean.getData();
                // The new list replaces earlier data whole; rows are not merged.
                mRechargeListAdapter.setNewData(list);
                if (isShowRootLoading) {
                    // An empty result on a full-page load shows a tip asking the user to contact
                    // customer service, with a refresh button that retries full-page.
                    if (mRechargeListAdapter.getData().size() > 0) {
                        showRootComplete();
                    } else {
                        showRootTips("暂无可用充值账户\n请联系客服处理", "刷新", v -> getData(true));
                    }
                } else {
                    // After a pull-down the header is closed first, and an empty result still
                    // switches to the same full-page tip.
                    finishRefreshSuccess();
                    if (mRechargeListAdapter.getData().size() <= 0) {
                        showRootTips("暂无可用充值账户\n请联系客服处理", "刷新", v -> getData(true));
                    }
                }
            }

            @Override
            public void onFailure(int type, String info) {
                if (isShowRootLoading) {
                    // Only full-page loads show the error text with a retry button. A failed
                    // pull-down keeps the rows already shown.
                    showRootTips(info, "重试", v -> getData(true));
                } else {
                    finishRefreshFailure();
                }
            }
        });
    }

}
