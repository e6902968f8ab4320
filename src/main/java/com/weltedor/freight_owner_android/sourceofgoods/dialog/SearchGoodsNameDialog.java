/*
 * Shows a bottom sheet for picking a goods category, either by drilling down a category tree or by
 * keyword search, and hands the picked item's code and name to the listener. Each start clears the
 * search text, which passes through the text watcher and loads the root categories behind a
 * loading state. Drilling down fetches each child list and caches it in mGoodsListData under its
 * parent id, while mNowParentIds records the path so the back button can restore earlier lists
 * from the cache without a new request. Non-empty text switches the adapter to search mode and
 * drops the cache; clearing the text reloads the root.
 */
package com.weltedor.freight_owner_android.sourceofgoods.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.GoodsInfoSearchResultListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.DicByNameTreesDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetDicByNameTreesRequest;
import com.weltedor.tools.action.StatusAction;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.layout.StatusLayout;
import com.weltedor.tools.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * describe：货源页面搜索货物界面 Dialog
 */
public class SearchGoodsNameDialog extends BaseDialog implements StatusAction {

    /**
     * Kept so the empty-search tip can start a customer service call from this activity.
     */
    private final Activity ACTIVITY;

    private final OnSearchResultItemClickListener RESULT_ITEM_CLICK_LISTENER;
    private ClearEditText mEtSearchGoodsText;
    private RecyclerView mRvSearchResultList;
    private ShapeTextView mTvBackGoodsInfo;
    private GoodsInfoSearchResultListAdapter mGoodsInfoSearchResultListAdapter;
    /**
     * Category lists keyed by the id whose children they are, with the root list under key "0";
     * loadFirstData replaces the map, loadSecondData adds to it and doSearch sets it to null.
     */
    private Map<String, List<DicByNameTreesDataBean.DataBean>> mGoodsListData;
    /**
     * Path of parent keys with the newest at index 0: each drill-down pushes the tapped row's pid,
     * and the back button removes it to pick which cached list to show.
     */
    private List<String> mNowParentIds;
    /**
     * Set in onStart and cleared as soon as a root load begins, so only the first root load of
     * each showing draws the full loading state.
     */
    private boolean isFirstLoad;

    public SearchGoodsNameDialog(Activity mActivity, OnSearchResultItemClickListener mOnClickListener) {
        super(mActivity, R.style.CustomOneDialogTheme);
        this.ACTIVITY = mActivity;
        this.RESULT_ITEM_CLICK_LISTENER = mOnClickListener;
    }

    /**
     * The steps run in this order because the list and listener setup below read the view fields
     * that initViews fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_goods_name_dialog);
        loadWindowSize();
        initViews();
        initSearchResultList();
        addTextChangedListener();
        initOnEditorActionListener();
        addShowAndDismissListener();
    }

    /**
     * describe：载入窗口自适配
     */
    private void loadWindowSize() {
        // 设置宽度为屏幕的宽度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置高度为屏幕的0.8倍
        setHeight((int) (WindowUtils.getScreenHeight(getContext()) * 0.8));
        // 显示在底部
        setGravity(Gravity.BOTTOM);
        setWindowAnimations(ANIM_BOTTOM);
    }

    /**
     * describe：载入视图对象
     */
    private void initViews() {
        mEtSearchGoodsText = findViewById(R.id.et_search_goods_text);
        mTvBackGoodsInfo = findViewById(R.id.tv_back_goods_info);
        mRvSearchResultList = findViewById(R.id.rv_search_result_list);
        // Both ids are handled in onClick below.
        setOnClickListener(R.id.iv_close_dialog,R.id.tv_back_goods_info);
    }

    /**
     * describe：初始化搜索结果列表对象
     */
    private void initSearchResultList() {
        mRvSearchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        mGoodsInfoSearchResultListAdapter = new GoodsInfoSearchResultListAdapter();
        mRvSearchResultList.setAdapter(mGoodsInfoSearchResultListAdapter);
        // A row tap reports that row's code and name and closes the dialog, whether the list shows
        // tree rows or search results.
        mGoodsInfoSearchResultListAdapter.setOnItemClickListener((adapter, view, position) -> {
            DicByNameTreesDataBean.DataBean tempBean = mGoodsInfoSearchResultListAdapter.getSelectedData(position);
            if (RESULT_ITEM_CLICK_LISTENER != null) {
                RESULT_ITEM_CLICK_LISTENER.onSearchResultItemClick(tempBean.getCode(), tempBean.getName());
            }
            dismiss();
        });
        mGoodsInfoSearchResultListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_show_next_data) {
                DicByNameTreesDataBean.DataBean tempBean = mGoodsInfoSearchResultListAdapter.getSelectedData(position);
                // The pid is pushed before loading so back can return to the list this row came
                // from; e.g. tapping a root row with pid "0" and id "a" pushes "0" and caches its
                // children under "a", then tapping a row there with pid "a" leaves the path as
                // ["a", "0"].
                mNowParentIds.add(0, tempBean.getPid());
                loadSecondData(tempBean.getId());
            }
        });
    }

    /**
     * describe：给输入框添加文本改变监听
     */
    private void addTextChangedListener() {
        mEtSearchGoodsText.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to the root tree rather than searching; any other text sends
                // a search for the trimmed text on every edit.
                if (DataUtils.isNullString(s)) {
                    loadFirstData(isFirstLoad);
                } else {
                    doSearch(s.toString().trim());
                }
            }
        });
    }

    /**
     * describe：初始化输入框的搜索按钮的点击监听
     */
    private void initOnEditorActionListener() {
        // Only the keyboard's search action runs a query, and blank input is ignored; returning
        // true for every action consumes it, so no default editor handling runs.
        mEtSearchGoodsText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(mEtSearchGoodsText);
                String tempServiceName = v.getText().toString().trim();
                if (!DataUtils.isNullString(tempServiceName)) {
                    doSearch(tempServiceName);
                }
            }
            return true;
        });
    }

    /**
     * describe：监听 Dialog 隐藏状态
     */
    private void addShowAndDismissListener() {
        addOnDismissListener(dialog -> hideKeyboard(mEtSearchGoodsText));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 标记第一次进来
        isFirstLoad = true;
        // Setting the text notifies the text watchers, so this empty text reaches afterTextChanged
        // and loads the root while isFirstLoad is still true.
        mEtSearchGoodsText.setText("");
    }

    /**
     * describe：加载各大分类数据
     *
     * @param isFirst 是否是第一次加载
     */
    private void loadFirstData(boolean isFirst) {
        if (isFirst) {
            showRootLoading();
            isFirstLoad = false;
        }
        // Type 0 with no filter requests the root categories.
        NetUtils.getInstance().startRequest(new GetDicByNameTreesRequest(getContext(), 0), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String jsonStr) {
                showRootComplete();
                DicByNameTreesDataBean tempBean = GsonUtils.format(jsonStr, DicByNameTreesDataBean.class);
                List<DicByNameTreesDataBean.DataBean> tempData = tempBean.getData();
                // Each root load starts a fresh cache and an empty path, dropping any earlier
                // drill-down; back is hidden because the root has no parent.
                mGoodsListData = new HashMap<>();
                mGoodsListData.put("0", new ArrayList<>(tempData));
                mNowParentIds = new ArrayList<>();
                mGoodsInfoSearchResultListAdapter.setNotSearchMode(true);
                mGoodsInfoSearchResultListAdapter.setNewData(mGoodsListData.get("0"));
                mRvSearchResultList.scrollToPosition(0);
                mTvBackGoodsInfo.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String errorMsgStr) {
                // Retry reloads as a first load, so the loading state is shown again.
                showRootTips(errorMsgStr, "重试", layout -> loadFirstData(true));
            }
        });
    }

    /**
     * describe：加载最小分类数据
     */
    private void loadSecondData(String parentId) {
        // Type 1 with a dictionary id requests that node's children; the result overwrites any
        // earlier cache entry for the same id and makes back visible.
        NetUtils.getInstance().startRequest(new GetDicByNameTreesRequest(getContext(), 1).addDicId(parentId), jsonStr -> {
            DicByNameTreesDataBean tempBean = GsonUtils.format(jsonStr, DicByNameTreesDataBean.class);
            List<DicByNameTreesDataBean.DataBean> tempData = tempBean.getData();
            mGoodsListData.put(parentId, new ArrayList<>(tempData));
            mGoodsInfoSearchResultListAdapter.setNewData(mGoodsListData.get(parentId));
            mRvSearchResultList.scrollToPosition(0);
            mTvBackGoodsInfo.setVisibility(View.VISIBLE);
        });
    }

    /**
     * describe：搜索 Dialog 的 RecyclerView 中的货物数据
     *
     * @param dicNameQuery 需要搜索的数据关键字
     */
    private void doSearch(String dicNameQuery) {
        NetUtils.getInstance().startRequest(new GetDicByNameTreesRequest(getContext(), 0).addDicName(dicNameQuery), jsonStr -> {
            DicByNameTreesDataBean tempBean = GsonUtils.format(jsonStr, DicByNameTreesDataBean.class);
            List<DicByNameTreesDataBean.DataBean> tempData = tempBean.getData();
            // Search results are not tree lists, so the cache is discarded; the next cleared text
            // rebuilds it through loadFirstData.
            if (mGoodsListData != null) {
                mGoodsListData.clear();
                mGoodsListData = null;
            }
            mGoodsInfoSearchResultListAdapter.setNotSearchMode(false);
            mGoodsInfoSearchResultListAdapter.setNewData(tempData);
            mTvBackGoodsInfo.setVisibility(View.GONE);
            // An empty result shows a tip whose button calls customer service; otherwise the list
            // is scrolled to the top and shown.
            if (tempData.size() <= 0) {
                showRootTips("未搜到该货物\n您可联系客服添加该货物", "联系客服", layout -> CallPhoneUtils.callCustomerServicePhone(ACTIVITY));
            } else {
                mRvSearchResultList.scrollToPosition(0);
                showRootComplete();
            }
        });
    }

    @Override
    public boolean isHideKeyboardOnTouch() {
        return true;
    }

    /**
     * Both handled views are registered in initViews.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close_dialog) {
            // 关闭当前 Dialog
            dismiss();
        } else if (viewId == R.id.tv_back_goods_info) {
            // 点击了返回上一级货物信息
            String tempParentId = mNowParentIds.remove(0);
            // 清除旧的数据，显示新的数据
            mGoodsInfoSearchResultListAdapter.setNewData(mGoodsListData.get(tempParentId));
            mRvSearchResultList.scrollToPosition(0);
            // Back stays visible only while the removed key is not the root "0"; with path ["a",
            // "0"], the first back shows the list cached under "a" and keeps the button, the
            // second shows the root and hides it.
            mTvBackGoodsInfo.setVisibility(!"0".equals(tempParentId) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The loading, tip and complete states used above are drawn in this layout.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.sl_search_result_area);
    }

    public interface OnSearchResultItemClickListener {

        /**
         * describe：搜索 Dialog 界面点击了列表 Item 的回调
         *
         * @param code 点击的 Item 数据的 code
         * @param name 点击的 Item 数据的 name
         */
        void onSearchResultItemClick(String code, String name);

    }

}
