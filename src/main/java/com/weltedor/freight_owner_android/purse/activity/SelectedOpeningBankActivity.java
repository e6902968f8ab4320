/*
 * Lets the user search opening banks by name and pick one: the search field is inflated above the
 * list in initContentTopLayout, and each text change, pull-to-refresh or retry calls getData,
 * which queries with the trimmed name and replaces the list with the result. Tapping a row sets
 * RESULT_OK with that bank's name under KEY_BANK_NAME. initView adds its text listener to
 * mEtSearchBankName, so initContentTopLayout must have run before it.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.adapter.OpeningBankListAdapter;
import com.weltedor.freight_owner_android.purse.bean.GetBankListDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBankListRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.widget.view.ClearEditText;

/**
 * 选择开户行：按名称搜索，选中后把 bankName 返回给调用页
 */
public class SelectedOpeningBankActivity extends NormalActivity {

    public static final String KEY_BANK_NAME = "bankName";

    /**
     * 打开开户行选择页
     *
     * @param activity 跳转的基类
     * @param callback 结果回调：RESULT_OK 时 data 中的 bankName 为选中的开户行
     */
    public static void showPage(BaseActivity activity, BaseActivity.OnActivityCallback callback) {
        activity.startActivityForResult(new Intent(activity, SelectedOpeningBankActivity.class), callback);
    }

    private ClearEditText mEtSearchBankName;
    private OpeningBankListAdapter mAdapter;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_selected_opening_bank;
    }

    @Override
    protected void initView() {
        setPageTitle("选择开户行");
        RecyclerView recyclerView = findViewById(R.id.rv_opening_bank_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new OpeningBankListAdapter();
        recyclerView.setAdapter(mAdapter);
        // Position indexes the adapter's current data, the last result shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra(KEY_BANK_NAME, mAdapter.getItem(position).getBankName());
            setActivityResult(intent, RESULT_OK);
        });
        // Pull-to-refresh repeats the current search without the full-page loading view.
        setOnRefreshListener(refreshLayout -> getData(false));
        // Load more is off; each query replaces the whole list.
        setEnableLoadMore(false);
        mEtSearchBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so every keystroke sends a new query.
                getData(false);
            }
        });
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // First load shows the full-page loading view; later loads from typing or refresh do not.
        getData(true);
    }

    /**
     * 搜索框放在内容区上方，列表为空或出错时也能继续输入
     */
    @Override
    protected void initContentTopLayout(FrameLayout contentTopLayout) {
        mEtSearchBankName = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_opening_bank_search_include, contentTopLayout)
                .findViewById(R.id.et_search_bank_name);
    }

    /**
     * 按输入的名称查询开户行
     */
    private void getData(boolean isShowRootLoading) {
        // Cancels pending requests for this activity before sending the new query.
        NetUtils.getInstance().cancelRequest(getActivity());
        if (isShowRootLoading) {
            showRootLoading();
        }
        // A null text counts as an empty name.
        String bankName = mEtSearchBankName.getText() == null ? "" : mEtSearchBankName.getText().toString().trim();
        NetUtils.getInstance().startRequest(new GetBankListRequest(getActivity(), bankName), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                GetBankListDataBean dataBean = GsonUtils.format(response, GetBankListDataBean.class);
                // setNewData replaces the list rather than appending.
                mAdapter.setNewData(dataBean.getData());
                finishRefreshSuccess();
                // e.g. zero matches shows the not-found tip with a refresh action that reloads
                // with the full-page loading view.
                if (mAdapter.getData().size() > 0) {
                    showRootComplete();
                } else {
                    showRootTips("未找到相关开户行", "刷新", v -> getData(true));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures end the refresh and show the server message with a retry that reloads
                // the full page.
                finishRefreshFailure();
                showRootTips(message, v -> getData(true));
            }
        });
    }
}
