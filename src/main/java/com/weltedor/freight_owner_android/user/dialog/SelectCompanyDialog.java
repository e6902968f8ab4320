/*
 * Shows a dialog listing the user's companies so one can be picked and passed to a callback.
 * showDialog is the entry point: it sets the list, from the caller or from a company request,
 * before calling show(), and onStart reads that list to fill the adapter and decide whether the
 * search box appears. Typing filters the shared list by company name and preselects the first
 * match, while clearing the field restores the full list with the first entry selected. The submit
 * button dismisses the dialog and hands the adapter's selected item to the listener.
 */
package com.weltedor.freight_owner_android.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.user.adapter.SelectCompanyListAdapter;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;
import com.weltedor.freight_owner_android.user.bean.GetCompanyDataBean;
import com.weltedor.freight_owner_android.user.request.GetCompanyRequest;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.DrawableTextView;
import com.weltedor.tools.widget.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择公司弹窗
 */
public class SelectCompanyDialog extends BaseDialog {

    private static final int SHOW_SEARCH_MIN_NUM = 8;//公司个数达到8个时显示搜索框

    private MaxHeightRecyclerView mRvSelectCompanyList;
    private ClearEditText mEtSearchCompanyInfo;
    private DrawableTextView mTvEmptyTips;
    private SelectCompanyListAdapter mSelectCompanyListAdapter;
    private ShapeButton mBtnSubmitSelected;

    /**
     * May be null, in which case a submit only dismisses the dialog.
     */
    private final OnSelectedListener LISTENER;
    private final String SUBMIT_TEXT;
    private List<CompanyListDataBean> mData;
    private DefaultTextWatcher mSearchTextWatcher;

    public SelectCompanyDialog(Context context, String submitText, OnSelectedListener listener) {
        super(context, R.style.CustomOneDialogTheme);
        // When DataUtils.isNullString accepts the given text the default label is used; the chosen
        // label is put on the button in onStart.
        SUBMIT_TEXT = DataUtils.isNullString(submitText) ? "确定选择" : submitText;
        LISTENER = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_company_dialog);
        setWidth(-1);
        setGravity(Gravity.CENTER);
        setWindowAnimations(ANIM_SCALE);
        // Attached in onStart and detached in the dismiss listener, so a dialog shown again after
        // closing does not carry two copies.
        mSearchTextWatcher = new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!DataUtils.isNullString(s)){
                    mSelectCompanyListAdapter.setNewData(searchResult(s.toString().trim())) ;
                } else {
                    // An empty query restores the full list and reselects index 0, because a
                    // search may have moved the selection flags on the shared beans.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(i == 0);
                    }
                    mSelectCompanyListAdapter.setNewData(mData);
                    showEmptyView(false);
                }
            }
        };
        mRvSelectCompanyList = findViewById(R.id.rv_select_company_list);
        mEtSearchCompanyInfo = findViewById(R.id.et_search_company_info);
        mTvEmptyTips = findViewById(R.id.tv_empty_tips);
        mBtnSubmitSelected = findViewById(R.id.btn_submit_selected);
        setOnClickListener(view -> {
            // With no selection a toast is shown and the dialog stays open; otherwise it closes
            // before the listener runs.
            CompanyListDataBean bean = mSelectCompanyListAdapter.getSelectedItemData();
            if (bean == null){
                ToastUtils.show(1, "您未选择公司，无法保存");
                return;
            }
            dismiss();
            if (LISTENER != null){
                LISTENER.onSelected(bean);
            }
        }, R.id.btn_submit_selected);
        // Caps the list at 45% of the screen height, e.g. 900 px on a 2000 px tall screen.
        mRvSelectCompanyList.setMaxHeight((int)(WindowUtils.getScreenHeight(getContext()) * 0.45));
        mRvSelectCompanyList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSelectCompanyList.setAdapter(mSelectCompanyListAdapter = new SelectCompanyListAdapter());
        // A tap only moves the selection inside the adapter; nothing reaches the listener until
        // submit.
        mSelectCompanyListAdapter.setOnItemClickListener((adapter, view, position) -> mSelectCompanyListAdapter.setItemSelected(position));
        // Returning true consumes every editor action; the search key just hides the keyboard,
        // since filtering already runs on each text change.
        mEtSearchCompanyInfo.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                hideKeyboard(mEtSearchCompanyInfo);
            }
            return true;
        });
        addOnDismissListener(arg0 -> {
            mEtSearchCompanyInfo.removeTextChangedListener(mSearchTextWatcher);
            hideKeyboard(mEtSearchCompanyInfo);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBtnSubmitSelected.setText(SUBMIT_TEXT);
        mSelectCompanyListAdapter.setNewData(mData);
        showEmptyView(false);
        // Clearing the field before the watcher is attached drops leftover search text without
        // running a filter pass.
        mEtSearchCompanyInfo.setText("");
        mEtSearchCompanyInfo.addTextChangedListener(mSearchTextWatcher);
        mEtSearchCompanyInfo.setVisibility(mData.size() < SHOW_SEARCH_MIN_NUM ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isHideKeyboardOnTouch() {
        return true;
    }

    /**
     * Matches a case-sensitive substring of each company name against the query (trimmed by the
     * caller), keeping list order and marking the first match selected. The result holds the same
     * bean objects as mData, so these flags also change in the full list. An empty result swaps
     * the list for the empty-tips view.
     */
    private List<CompanyListDataBean> searchResult(String key){
        List<CompanyListDataBean> result = new ArrayList<>();
        if (mData != null && mData.size() > 0){
            for (int i = 0; i < mData.size(); i++) {
                CompanyListDataBean sourceBean = mData.get(i);
                if (sourceBean.getCompanyName().contains(key)){
                    result.add(sourceBean);
                }
            }
        }
        if (result.size() > 0){
            for (int i = 0; i < result.size(); i++) {
                result.get(i).setSelected(i == 0);
            }
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
        return result;
    }

    /**
     * Does nothing until onCreate has looked up both views.
     */
    private void showEmptyView(boolean isShow){
        if (mRvSelectCompanyList != null && mTvEmptyTips != null){
            mRvSelectCompanyList.setVisibility(isShow ? View.GONE : View.VISIBLE);
            mTvEmptyTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Positive cancelState allows back and outside touch, 0 allows back only, negative allows
     * neither; e.g. -1 leaves a successful submit as the only way to close it.
     */
    public void showDialog(List<CompanyListDataBean> data, LoadingDialog loadingDialog, int cancelState){
        if (cancelState > 0){
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            setCancelable(cancelState >= 0);
            setCanceledOnTouchOutside(false);
        }
        // A non-empty caller list is shown directly; otherwise companies are fetched and the
        // dialog opens only for two or more, else a toast says a single bound company cannot be
        // switched.
        if (data != null && data.size() > 0){
            mData = data;
            show();
        } else {
            NetUtils.getInstance().startRequest(new GetCompanyRequest(getContext()), loadingDialog, response -> {
                List<CompanyListDataBean> d = GsonUtils.format(response, GetCompanyDataBean.class).getCompanyLists();
                if (d.size() > 1){
                    mData = d;
                    show();
                } else {
                    ToastUtils.show(0, "当前登录的用户只绑定了一家公司，无法切换");
                }
            });
        }
    }

    public interface OnSelectedListener{
        void onSelected(CompanyListDataBean bean);
    }
}
