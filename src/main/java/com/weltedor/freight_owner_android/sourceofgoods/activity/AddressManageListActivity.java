/*
 * Lists the user's saved addresses with paging and keyword search, lets the user delete or edit
 * them, and in pick mode returns a tapped address to the caller. Both showPage entries first check
 * the identity audit, then start the page as type 0 (manage) or type 1 (pick).
 * getCommonAddressInfo is the single loader: the first load, text edits, the search key,
 * pull-to-refresh, load-more and the refresh event all call it, and they share mNowPage and
 * mSearchInfo. A deletion removes its row locally only after the server confirms it.
 */
package com.weltedor.freight_owner_android.sourceofgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.AddressManageListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressManageListDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UsualAddressDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.DeleteUsualAddressDataRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetUsualAddressDataRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.view.ClearEditText;

import java.util.List;
import java.util.Objects;

/**
 * 描述   :常用地址列表管理
 */
public class AddressManageListActivity extends NormalActivity {

    /**
     * Public extra key under which pick mode returns the chosen UsualAddressDataBean, so callers
     * read the result with it.
     */
    public static final String KEY_DATA = "data";
    /**
     * Extra that selects the mode: 0 opens plain management, 1 opens pick mode, and only 1 changes
     * behaviour in initCreate.
     */
    private static final String KEY_TYPE = "type";

    /**
     * Opens management mode only when checkIdCardAudit passes; otherwise the certification dialog
     * is shown and no page starts.
     */
    public static void showPage(BaseActivity activity) {
        if (checkIdCardAudit(activity)) {
            Intent intent = new Intent(activity, AddressManageListActivity.class);
            intent.putExtra(KEY_TYPE, 0);
            activity.startActivity(intent);
        }
    }

    /**
     * Opens pick mode for a result; the callback gets the intent set when a row is tapped.
     */
    public static void showPage(BaseActivity activity, BaseActivity.OnActivityCallback callback) {
        if (checkIdCardAudit(activity)) {
            Intent intent = new Intent(activity, AddressManageListActivity.class);
            intent.putExtra(KEY_TYPE, 1);
            activity.startActivityForResult(intent, callback);
        }
    }

    /**
     * 常用地址要求实名认证通过（状态3），否则弹出认证提示
     */
    private static boolean checkIdCardAudit(BaseActivity activity) {
        if (UserInfoData.getIdCardAudit() != 3) {
            HomeUtils.showCertificationNoticeDialog(activity);
            return false;
        }
        return true;
    }

    private ClearEditText mEtSearchInfo;

    private RecyclerView mRvAddressManageList;

    private ShapeTextView mTvAddAddress;

    private AddressManageListAdapter mAddressManageListAdapter;

    /**
     * Last page number reported by the server, not the page requested; load-more asks for this
     * value plus one.
     */
    private int mNowPage = 1;

    /**
     * Current search filter, where empty means no filter; refresh, load-more and the refresh event
     * reuse it so the list stays filtered.
     */
    private String mSearchInfo = "";

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_address_manage_list;
    }

    @Override
    protected void initView() {
        setPageTitle("常用地址");
        setFocusableInTouchMode(true);
        mRvAddressManageList = findViewById(R.id.rv_address_manage_list);
        // initCreate uses the adapter created here, so this method must run before initCreate.
        initList();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The default is 0, so a missing extra gives management mode.
        int type = getInt(KEY_TYPE, 0);
        if (type == 1) {
            // Only in pick mode does a row tap do anything: it hands the row's bean back under
            // KEY_DATA through setActivityResult.
            mAddressManageListAdapter.setOnItemClickListener((adapter, view, position) -> {
                UsualAddressDataBean data = mAddressManageListAdapter.getSelectedData(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA, data);
                setActivityResult(intent);
            });
        }
        // The first load uses the full-page loader, so if it fails the user sees the retry tips
        // instead of a refresh failure.
        getCommonAddressInfo(1, mSearchInfo, true);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout hlRightLayout) {
        int btnLayoutMarginEnd = WindowUtils.dp2px(getContext(), 15.0F);
        // The same 15 dp margin is passed for both margins, and passing this as the listener sends
        // taps to onClick.
        mTvAddAddress = createTextButton(btnLayoutMarginEnd, btnLayoutMarginEnd, this);
        mTvAddAddress.setText("新增地址");
        mTvAddAddress.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));

        // -2: WRAP_CONTENT
        addButton(hlRightLayout, mTvAddAddress, -2, true);
    }

    @Override
    protected void initContentTopLayout(FrameLayout flContentTopLayout) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_control, flContentTopLayout);
        mEtSearchInfo = view.findViewById(R.id.et_search_info);
        mEtSearchInfo.setHint("输入标签或地址关键字");
        // Every edit reloads page 1 without the page loader; clearing the text resets the filter
        // to an empty string, so the full list returns. Text taken here is not trimmed.
        mEtSearchInfo.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mSearchInfo = s.toString();
                } else {
                    mSearchInfo = "";
                }
                getCommonAddressInfo(1, mSearchInfo, false);
            }
        });
        // The search key always hides the keyboard and consumes the action; when the box has text
        // it reloads page 1 with the trimmed text, and when the box is empty it only hides the
        // keyboard.
        mEtSearchInfo.setOnEditorActionListener((edit, actionId, event) -> {
            // 3: IME_ACTION_SEARCH
            if (actionId == 3) {
                hideKeyboard(mEtSearchInfo);
                if (!DataUtils.isNullString(mEtSearchInfo.getText())) {
                    mSearchInfo = Objects.requireNonNull(mEtSearchInfo.getText()).toString().trim();
                    getCommonAddressInfo(1, mSearchInfo, false);
                }
                return true;
            }
            return false;
        });
    }

    private void initList() {
        mRvAddressManageList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAddressManageListAdapter = new AddressManageListAdapter();
        mRvAddressManageList.setAdapter(mAddressManageListAdapter);
        // The delete icon asks for confirmation before calling deleteAddressInfo with the tapped
        // position; the modify icon opens the edit page with that row's bean.
        mAddressManageListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            if (viewId == R.id.iv_delete_address_item) {
                new CommonDialog.Builder(getContext())
                        .setTitle("请再次确认")
                        .setContent("是否删除该地址?")
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setListener(() -> {
                            deleteAddressInfo(position);
                        })
                        .show();
            } else if (viewId == R.id.iv_modify_address_item) {
                UsualAddressDataBean data = mAddressManageListAdapter.getSelectedData(position);
                EditUsualAddressInfoActivity.showPage(getCurrentActivity(), data);
            }
        });
        // Refresh always restarts at page 1, and load-more continues from mNowPage; both keep the
        // current filter.
        setOnRefreshListener(refreshLayout -> {
            getCommonAddressInfo(1, mSearchInfo, false);
        });
        setOnLoadMoreListener(refreshLayout -> {
            getCommonAddressInfo(mNowPage + 1, mSearchInfo, false);
        });
    }


    /**
     * Loads one page for key: targetPage 1 replaces the list and any higher page appends to it.
     * showRootLoading picks the full-page loader and, on failure, full-page tips whose retry calls
     * this method again with the same arguments.
     */
    private void getCommonAddressInfo(int targetPage, String key, boolean showRootLoading) {
        if (showRootLoading) {
            showRootLoading();
        }
        GetUsualAddressDataRequest request = new GetUsualAddressDataRequest(getActivity())
                .setInfoR(key)
                .setPage(targetPage);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String data) {
                AddressManageListDataBean addressListData = GsonUtils.format(data, AddressManageListDataBean.class);
                // Taking the page from the response means the next load-more continues from the
                // page the server says it returned.
                mNowPage = addressListData.getCurrent();

                List<UsualAddressDataBean> addressInfoList = addressListData.getData();
                // A page shorter than request.LIMIT marks the end of the data, so load-more is
                // turned off; a full page keeps it on.
                if (targetPage > 1) {
                    mAddressManageListAdapter.addData(addressInfoList);
                    if (addressInfoList.size() < request.LIMIT) {
                        finishLoadMoreWithNoMoreData();
                    } else {
                        finishLoadMoreSuccess();
                    }
                } else {
                    // Clearing the no-more-data state before replacing the list lets a new filter
                    // page further even after an earlier result reached its end.
                    resetNoMoreData();
                    finishRefreshSuccess();
                    mAddressManageListAdapter.setNewData(addressInfoList);
                    // On page 1 only the short-page case is reported to the load-more footer; a
                    // full first page leaves it as is.
                    if (addressInfoList.size() < request.LIMIT) {
                        finishLoadMoreWithNoMoreData();
                    }
                }
                // The empty-state check counts the adapter's total, so an empty appended page
                // after earlier rows still shows the list.
                if (mAddressManageListAdapter.getItemCount() == 0) {
                    showRootTips("暂无常用地址", null);
                } else {
                    showRootComplete();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                // After a first-load failure the page shows the tips with a retry; otherwise only
                // the refresh or load-more indicator ends in failure and the rows already shown
                // stay.
                if (showRootLoading) {
                    showRootTips(s, layout -> getCommonAddressInfo(targetPage, key, showRootLoading));
                } else {
                    if (targetPage > 1) {
                        finishLoadMoreFailure();
                    } else {
                        finishRefreshFailure();
                    }
                }

            }
        });
    }

    /**
     * Deletes the address at the position captured when its delete icon was tapped: the id is read
     * from that row, the server call runs behind the loading dialog, and only on success is the
     * row removed. removeSelectedData returns the remaining count, and a count of 0 switches to
     * the empty tip.
     */
    private void deleteAddressInfo(int position) {
        String id = mAddressManageListAdapter.getSelectedId(position);
        DeleteUsualAddressDataRequest request = new DeleteUsualAddressDataRequest(getActivity(), id);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (msg, result) -> {
            ToastUtils.show(3, msg);
            int size = mAddressManageListAdapter.removeSelectedData(position);
            if (size == 0) {
                showRootTips("暂无常用地址", null);
            }
        });
    }

    /**
     * The refresh event reloads page 1 with the current filter and without the page loader, so
     * rows added or edited elsewhere appear.
     */
    @Override
    public void updateData(RefreshDataEvent event) {
        // 1004: 刷新常用地址列表
        if (event.getEventType() == 1004) {
            getCommonAddressInfo(1, mSearchInfo, false);
        }
    }

    /**
     * Only the add button is handled here; it opens the edit page with no data, for entering a new
     * address.
     */
    @Override
    public void onClick(View view) {
        if (view == mTvAddAddress) {
            EditUsualAddressInfoActivity.showPage(getCurrentActivity());
        }
    }
}
