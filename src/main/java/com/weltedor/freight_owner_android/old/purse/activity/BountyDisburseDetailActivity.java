/*
 * Lists bounty expenditure records for one month, paged 20 at a time from the
 * BOUNTY_DISBURSE_DETAIL endpoint. initCreate seeds the current month and loads page 1.
 * Pull-to-refresh, choosing another month in the picker, and tapping the retry area also reload
 * page 1, while load-more asks for the page after the last one the server reported. getData
 * replaces the list for page 1 and appends for later pages, and treats a short page as the end. On
 * failure of page 1 the list is hidden and the retry tip is shown. mStartTime, mTopUserTime and
 * mNowPage are shared across these paths.
 */
package com.weltedor.freight_owner_android.old.purse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.base.Base2Activity;
import com.weltedor.freight_owner_android.old.config.ConstantsUtils;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.purse.adapter.BountyDisburseDetailListAdapter;
import com.weltedor.freight_owner_android.old.purse.bean.BountyDisburseDetailDataBean;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.utils.ToastUtil;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.Calendar;
import java.util.List;

@Deprecated
public class BountyDisburseDetailActivity extends Base2Activity {

    /**
     * Wraps the list; it becomes clickable only while a failure tip is shown, and a tap then
     * reloads.
     */
    private ConstraintLayout mClBountyDisburseDetailListArea;

    private DrawableTextView mTvTimeItem;
    /**
     * Shows either the empty message or the retry message, and is hidden when rows exist.
     */
    private DrawableTextView mDtvNoDataTip;

    private BountyDisburseDetailListAdapter mListAdapter;

    /*时间筛选器*/
    private TimePickerView mTimePickerView;
    /*列表数据 起始日期*/
    private String mStartTime;
    /*时间筛选器，默认顶部用户时间*/
    private long mTopUserTime;


    @Override
    protected void preInitLayout() {
        /*老板版自己处理刷新控件使用*/
        setUseInternalRefreshLayout(false);
    }

    @Override
    protected void initView(ImmersionBar immersionBar) {

        setPageTitle("奖励金支出明细");

        mClBountyDisburseDetailListArea = findViewById(R.id.cl_bounty_disburse_detail_list_area);
        mTvTimeItem = findViewById(R.id.tv_time_item);
        mDtvNoDataTip = findViewById(R.id.dtv_no_data_tip);

        initList();
        // Both views route to onClick, which tells them apart by id.
        setOnClickListener(R.id.cl_bounty_disburse_detail_list_area, R.id.tv_time_item);

        // 可选范围：2000年1月1日至今
        Calendar startTime = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays at the current time.
        startTime.set(2000, Calendar.JANUARY, 1);

        // The range ends now, so future months cannot be picked; setDate(endTime) preselects the
        // current month.
        Calendar endTime = Calendar.getInstance();

        // 初始化时间选择器
        mTimePickerView = new TimePickerView.Builder(getContext(), (date, v) -> {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added before formatting.
            int month = calendar.get(Calendar.MONTH) + 1;

            // The request string pads the month and the label does not: month 3 gives "-03" in the
            // request but "3月" on the label, and month 11 stays "11" in both.
            mStartTime = year + "-" + (month < 10 ? ("0" + month) : String.valueOf(month));
            mTvTimeItem.setText(year + "年" + month + "月");

            // Remembered so that reopening the picker starts at the last chosen month.
            mTopUserTime = calendar.getTimeInMillis();

            showLoading();
            // A new month always restarts at page 1, which replaces the list.
            getData(1);

        }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(startTime, endTime)
                .setDate(endTime)
                .setTitleText("选择年月")
                .isDialog(false)
                .isCenterLabel(false)
                .build();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

        // Uses the same formatting as the picker callback. It relies on initView having already
        // found mTvTimeItem.
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        String time = year + "-" + (month < 10 ? ("0" + month) : String.valueOf(month));

        mStartTime = time;
        mTvTimeItem.setText(year + "年" + month + "月");

        mTopUserTime = calendar.getTimeInMillis();

        showLoading();
        getData(1);
    }

    /**
     * 初始化列表控件
     */
    private void initList() {

        SmartRefreshLayout mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        bindRefreshLayout(mSrlRefreshLayout);
        // Refresh always requests page 1; load-more requests the page after mNowPage, the last
        // page number the server reported.
        setOnRefreshListener(refreshLayout -> getData(1));
        setOnLoadMoreListener(refreshLayout -> getData(mNowPage + 1));
        // With auto load-more off, the next page is fetched only when the user pulls up.
        setEnableAutoLoadMore(false);

        RecyclerView recyclerView = findViewById(R.id.rv_bounty_disburse_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mListAdapter = new BountyDisburseDetailListAdapter());
    }

    /*每页条数*/
    private static final int LIMIT = 20;

    /**
     * Stays 0 until the first successful response and is updated only on success, so a failed
     * load-more retries the same page.
     */
    private int mNowPage = 0;

    /**
     * 奖励金支出明细
     */
    private void getData(int page) {
        HttpParams params = new HttpParams();
        // The company id is read from stored preferences under the same key that names the
        // parameter.
        params.put(ConstantsUtils.companyId, RxSPTool.getString(getContext(), ConstantsUtils.companyId));
        params.put("pageNum", page);
        params.put("limit", LIMIT);
        // The selected month in year-MM form.
        params.put("starTime", mStartTime);

        OkGoUtils.normalRequest(ConstantsUtils.BOUNTY_DISBURSE_DETAIL, getContext(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> info) {

                String result = info.body();
                BountyDisburseDetailDataBean bean = new Gson().fromJson(result, BountyDisburseDetailDataBean.class);
                // Code 0 means success; any other code shows the server's message and is handled
                // like a failed request.
                if (bean.getCode() == 0) {
                    mNowPage = bean.getCurrent();

                    List<BountyDisburseDetailDataBean.DataBean> dataList = bean.getData();

                    // Later pages are appended, and only the load-more indicator is finished.
                    if (page > 1) {
                        mListAdapter.addData(dataList);

                        // A page shorter than LIMIT ends paging: 7 rows stop it, while exactly 20
                        // rows allow one more request, which may come back empty.
                        if (dataList.size() < LIMIT) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMoreSuccess();
                        }
                    } else {
                        dismissLoading();
                        // Clears an earlier no-more state so load-more works again after a refresh
                        // or a month change.
                        resetNoMoreData();
                        finishRefreshSuccess();

                        mListAdapter.setNewData(dataList);

                        int size = dataList.size();
                        // An empty first page shows the default empty message with no retry tap.
                        setNoDataStyle(size > 0 ? false : true, null);

                        // A short first page also disables load-more straight away.
                        if (size < LIMIT) {
                            finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(getContext(), bean.getMessage());

                    // A failed later page keeps the rows already shown; only page 1 failures
                    // switch to the retry state.
                    if (page > 1) {
                        finishLoadMoreFailure();
                    } else {
                        dismissLoading();
                        finishRefreshFailure();

                        // A non-empty tip makes the list area clickable, so a tap triggers onClick
                        // and reloads page 1.
                        setNoDataStyle(true, "点击屏幕即可重新加载");
                    }
                }
            }


            @Override
            public void onError(Response<String> info) {
                ToastUtil.showShortToast(getContext(), getString(R.string.service_error));

                if (page > 1) {
                    finishLoadMoreFailure();
                } else {
                    dismissLoading();
                    finishRefreshFailure();

                    // Same retry state as a non-zero response code on page 1.
                    setNoDataStyle(true, "点击屏幕即可重新加载");
                }
            }
        });
    }

    /**
     * 设置 列表无数据状态 效果
     */
    private void setNoDataStyle(boolean isShowNoData, String tipWords) {

        // Hides the refresh layout while the no-data tip is shown, and shows it again otherwise.
        setRefreshLayoutGone(isShowNoData);

        // Clickable only when a custom tip is given, that is, after a failure; a plain empty
        // result cannot be tapped to reload.
        mClBountyDisburseDetailListArea.setClickable(!TextUtils.isEmpty(tipWords));

        mDtvNoDataTip.setVisibility(isShowNoData ? View.VISIBLE : View.GONE);
        // An empty or null tip falls back to the default empty message.
        mDtvNoDataTip.setText(TextUtils.isEmpty(tipWords) ? "这里什么也没有呢" : tipWords);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_bounty_disburse_detail_list_area) {
            showLoading();
            getData(1);
        } else if (id == R.id.tv_time_item) {
            // Restores the picker to the last chosen month instead of the current date.
            Calendar topUserTime = Calendar.getInstance();
            topUserTime.setTimeInMillis(mTopUserTime);

            mTimePickerView.setDate(topUserTime);
            mTimePickerView.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bounty_disburse_detail;
    }
}
