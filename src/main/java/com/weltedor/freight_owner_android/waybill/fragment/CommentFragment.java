/*
 * Lists evaluations of one type, read from the fragment arguments: waiting, published or received.
 * Pages come from GetEvaluateListRequest, filtered by year (the current year by default) and by
 * the rank tab. Page 1 replaces the adapter data and later pages append to it. The footer's
 * no-more-data state follows the page size. mIsForceRefresh decides whether a resume reloads page
 * 1: setFilterYear and setForceRefresh set it, and only a successful load clears it. On the
 * published type, a long press opens a shared delete dialog that removes the evaluation remotely
 * and then drops its row. Item child clicks open the evaluation screen or an image viewer.
 */
package com.weltedor.freight_owner_android.waybill.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.activity.CommentActivity;
import com.weltedor.freight_owner_android.waybill.activity.CommentListActivity;
import com.weltedor.freight_owner_android.waybill.adapter.CommentListAdapter;
import com.weltedor.freight_owner_android.waybill.bean.CommentListDataBean;
import com.weltedor.freight_owner_android.waybill.request.DelEvaluateRequest;
import com.weltedor.freight_owner_android.waybill.request.GetEvaluateListRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.CommentItemDataBean;
import com.weltedor.tools.bean.CommentTabDataBean;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.List;

/**
 * Attached to CommentListActivity, and receives rank-tab selections through OnTabSelectListener.
 */
public class CommentFragment extends BaseFragment<CommentListActivity> implements OnTabSelectListener {

    /**
     * Source-only annotation that lists the three accepted type values.
     */
    @IntDef({TYPE_WAIT_EVALUATE, TYPE_PUBLISHED_EVALUATION, TYPE_RECEIVE_EVALUATE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface TypeCheck {

    }

    /**
     * 类型：待评价
     */
    public static final int TYPE_WAIT_EVALUATE = 0;
    /**
     * 类型：已发布评价(已发布的评价)
     */
    public static final int TYPE_PUBLISHED_EVALUATION = 1;
    /**
     * 类型：收到评价
     */
    public static final int TYPE_RECEIVE_EVALUATE = 2;
    /**
     * 类型异常
     */
    private static final int TYPE_ERROR = -1;

    /**
     * 类型参数Key
     */
    private static final String KEY_TYPE  = "type";
    /**
     * 筛选年份，默认为当前年份
     */
    private String mFilterYear;
    /**
     * 根据评价等级进行筛选,默认是全部
     */
    private int    mFilterEvaluateRank;
    /**
     * 强制数据更新
     */
    private boolean                 mIsForceRefresh = true;
    /**
     * 评价类型(0:待评价，1：已发布评价，2：收到评价 )
     */
    private int mType;
    /**
     * 当前页
     */
    private int mPage;

    private CommonTabLayout mCtbContentIndicator;
    private DrawableTextView mDtvNoDataTip;
    private SmartRefreshLayout mSrlRefreshLayout;
    private RecyclerView mRvCommentList;
    private CommentListAdapter mAdapter;
    /**
     * Built once in initView and reused for every delete prompt.
     */
    private Dialog             mDeleteEvaluateBtnDialog;
    /**
     * Set by the latest long press and read when the delete dialog is confirmed.
     */
    private String             mEvaluateId;
    /**
     * Adapter position taken at the long press; it is the row removed after the delete succeeds.
     */
    private int    mNowDelPosition;

    /**
     * Keeps the type in the arguments, where initData reads it with TYPE_ERROR as the fallback.
     */
    public static CommentFragment newInstance(int type) {
        Bundle          bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected void initView() {
        mCtbContentIndicator = findViewById(R.id.ctb_content_indicator);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvCommentList = findViewById(R.id.rv_comment_list);
        // Must run after the view lookups, because it configures mRvCommentList and
        // mSrlRefreshLayout.
        initList();
        Calendar nowDate = Calendar.getInstance();
        // Year as text; getData sends it as the default filter.
        mFilterYear = String.valueOf(nowDate.get(Calendar.YEAR));
        mDeleteEvaluateBtnDialog = new Dialog(getContext(), R.style.dialog);
        View dialogDeleteEvaluateBtn = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_config_item_dialog, null);
        TextView evaluateBtnContent = dialogDeleteEvaluateBtn.findViewById(R.id.tv_content);
        evaluateBtnContent.setText("删除该条评价");
        // Closes the dialog, then deletes using the id and position stored by the most recent long
        // press.
        dialogDeleteEvaluateBtn.findViewById(R.id.ll_layout).setOnClickListener(view -> {
            mDeleteEvaluateBtnDialog.dismiss();
            deleteEvaluate(mEvaluateId, mNowDelPosition);
        });
        mDeleteEvaluateBtnDialog.setContentView(dialogDeleteEvaluateBtn);
    }

    @Override
    protected void initData() {
        // A missing argument gives -1, which shows the error tip and hides the list.
        mType = getInt(KEY_TYPE, TYPE_ERROR);
        if (mType == TYPE_ERROR) {
            mDtvNoDataTip.setText("参数异常");
            mDtvNoDataTip.setVisibility(View.VISIBLE);
            mSrlRefreshLayout.setVisibility(View.GONE);
        } else {
            // The waiting type has no rank tabs. The other types get tabs from CommentTabDataBean
            // and receive onTabSelect callbacks.
            if (mType == TYPE_WAIT_EVALUATE) {
                mCtbContentIndicator.setVisibility(View.GONE);
            } else {
                mCtbContentIndicator.setVisibility(View.VISIBLE);
                CommentTabDataBean commentTabDataBean = new CommentTabDataBean();
                mCtbContentIndicator.setTabData(commentTabDataBean.getCustomTabEntities());
                mCtbContentIndicator.setOnTabSelectListener(this);
            }
        }
    }

    @Override
    protected void onActivityResume() {
        // A resume of the host reloads page 1 only while a refresh is forced.
        if (mIsForceRefresh) {
            getData(1, false);
        }
    }

    @Override
    protected void onFragmentResume(boolean first) {
        // Loads on the first show or when a refresh is forced.
        if (first || mIsForceRefresh) {
            getData(1, false);
        }
    }

    /**
     * Does not reload at once; the new year is fetched on the next resume.
     */
    public void setFilterYear(String filterYear) {
        mFilterYear = filterYear;
        setForceRefresh(true);
    }

    public void setForceRefresh(boolean forceRefresh) {
        mIsForceRefresh = forceRefresh;
    }

    /**
     * 加载数据
     *
     * @param page            页码
     * @param isManualRefresh 是否手动操作
     */
    public void getData(int page, boolean isManualRefresh) {
        GetEvaluateListRequest request = new GetEvaluateListRequest(getContext(), mFilterYear, page, mType);
        // Rank 0 means all ranks, so no rank is sent. onTabSelect stores the tab position directly
        // as this rank.
        if (mFilterEvaluateRank != 0) {
            request.setEvaluateRank(mFilterEvaluateRank);
        }
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                CommentListDataBean commentListDataBean = GsonUtils.format(result, CommentListDataBean.class);
                // The server's current page; load-more asks for mPage + 1.
                mPage = commentListDataBean.getCurrent();
                List<CommentItemDataBean> data = commentListDataBean.getData();
                // Copies the fragment type into each returned item.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setType(mType);
                }
                // A first page clears any earlier no-more-data state and replaces the list rather
                // than appending.
                if (page == 1) {
                    mSrlRefreshLayout.resetNoMoreData();

                    mAdapter.setNewData(data);
                } else {
                    mAdapter.addData(data);
                }
                // The tip reflects the merged adapter contents, not only this page.
                mDtvNoDataTip.setVisibility(mAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);

                // 每页 20 条，不足一页说明没有更多数据
                if (isManualRefresh) {
                    // Example: a manual refresh returning 12 rows ends with no more data. A
                    // load-more returning 20 rows ends normally and keeps loading enabled.
                    if (page == 1) {
                        if (data.size() < 20) {
                            mSrlRefreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishRefresh();
                        }
                    } else {
                        if (data.size() < 20) {
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSrlRefreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // Automatic loads from a resume or a tab change close the refresh only on a
                    // short page. A full page leaves the state unchanged.
                    if (data.size() < 20) {
                        mSrlRefreshLayout.finishRefreshWithNoMoreData();
                    }
                }
                // The flag is cleared only on success, so after a failure the next resume retries.
                mIsForceRefresh = false;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Existing rows stay; the tip shows only when nothing is loaded.
                if (mAdapter.getData().size() <= 0) {
                    mDtvNoDataTip.setVisibility(View.VISIBLE);
                }
                // Only manual actions end their refresh or load animation with a failed state
                // here.
                if (isManualRefresh) {
                    if (page == 1) {
                        mSrlRefreshLayout.finishRefresh(false);
                    } else {
                        mSrlRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

    private void initList() {
        mRvCommentList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CommentListAdapter();
        mRvCommentList.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            int                id      = itemView.getId();
            CommentItemDataBean    itemData = mAdapter.getData().get(position);
            // Opens CommentActivity with the item's order number.
            if (id == R.id.bt_pjlist) {
              CommentActivity.start(getAttachActivity(), itemData.getOrderNum());
            } else {
                if (id == R.id.imgv_one || id == R.id.imgv_two || id == R.id.imgv_three) {
                    final List<String> imageList = itemData.getEvaluatePicList();
                    int                imagePosition;
                    // Maps the three image views to indexes 0, 1 and 2 of the item's picture list
                    // for ShowImageUtils.showBigImage.
                    if (id == R.id.imgv_one) {
                        imagePosition = 0;
                    } else if (id == R.id.imgv_two) {
                        imagePosition = 1;
                    } else {
                        imagePosition = 2;
                    }
                    ShowImageUtils.showBigImage(getAttachActivity(), imagePosition,
                            true, imageList, true);
                }
            }
        });

        mAdapter.setOnItemLongClickListener((adapter, itemView, position) -> {
            // Only the published type offers deletion. The listener returns true for every type,
            // so the long press is always consumed.
            if (mType == TYPE_PUBLISHED_EVALUATION) {
                mEvaluateId = mAdapter.getData().get(position).getEvaluateId();
                mNowDelPosition = position;
                mDeleteEvaluateBtnDialog.show();
            }
            return true;
        });

        // Pull-to-refresh reloads page 1 as a manual action.
        mSrlRefreshLayout.setOnRefreshListener(refreshLayout -> getData(1, true));
        // Load-more requests the page after the last one the server reported.
        mSrlRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(mPage + 1, true));
        // Load-more stays off while the rows do not fill the view.
        mSrlRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void deleteEvaluate(String evaluateId, int position) {
        DelEvaluateRequest request = new DelEvaluateRequest(getContext(), evaluateId);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (result, data) -> {
            ToastUtils.show(3, result);
            // On success, the row at the position captured by the long press is removed, and the
            // tip shows once the list is empty.
            mAdapter.remove(position);
            if (mAdapter.getData().size() <= 0) {
                mDtvNoDataTip.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // The tab position becomes the rank filter, and page 1 is reloaded as an automatic load.
        mFilterEvaluateRank = position;
        getData(1, false);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
