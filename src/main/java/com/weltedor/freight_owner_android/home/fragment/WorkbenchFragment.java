/*
 * Drives the shipper workbench screen: it binds the layout's views, loads account amounts and
 * usage counts over the network, and draws either an order-count bar chart or a freight-amount
 * line chart inside a frame. initView wires the views, the default time range and pull-to-refresh
 * before initData fetches the summary and the current chart. A refresh refetches the summary and,
 * only after that succeeds, the chart. mChartType is the state shared by the tab clicks, the
 * request callbacks and the chart builder, and a chart response is dropped when its type no longer
 * equals the selected one. Other clicks open the time-range popup or navigate to other pages and
 * main tabs.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.bean.ChartDataBean;
import com.weltedor.freight_owner_android.home.bean.GetOrderCountDataBean;
import com.weltedor.freight_owner_android.home.bean.GetWorkbenchDataBean;
import com.weltedor.freight_owner_android.home.chart.FreightSummaryChart;
import com.weltedor.freight_owner_android.home.chart.OrderSummaryChart;
import com.weltedor.freight_owner_android.home.pop.SummaryTimeFilterPopupWindow;
import com.weltedor.freight_owner_android.home.request.GetWorkbenchChartDataRequest;
import com.weltedor.freight_owner_android.home.request.GetWorkbenchDataRequest;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.activity.MoneyBagActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.eventbus.ChangeMainTabEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 工作台首页界面
 */
public class WorkbenchFragment extends BaseFragment<MainActivity> {

    /** 首页 Banner 地址 */
    private static final String HOME_PAGE_BANNER = "https://assets.example/images/shipper/banner/img-home-page-banner.png";

    private SmartRefreshLayout mSrlRefreshLayout;
    private ImageView mIvHomePageBanner;

    private TextView mTvMyPurseMoneyUnit;
    private TextView mTvMyPurseMoney;

    private TextView mTvPendingOrderMoneyUnit;
    private TextView mTvPendingOrderMoney;

    private ShapeTextView mTvOrderSummary;
    private ShapeTextView mTvFreightSummary;

    private DrawableTextView mTvSummaryTimeFilter;
    private FrameLayout mFlChartArea;

    private TextView mTvUserUsageInfoFirst;
    private TextView mTvUserUsageInfoSecond;
    private TextView mTvUserUsageInfoThird;

    private TextView mTvCustomerServicePhoneTips;

    /** 时间范围筛选弹窗 */
    private SummaryTimeFilterPopupWindow mSummaryTimeFilterPop;
    /** 开始时间 */
    private Date mStartTime;
    /** 结束时间 */
    private Date mEndTime;

    // 图表加载时显示的提示视图
    private TextView mChartLoadingView;

    // 0: 订单汇总；1：运费汇总
    private int mChartType = 0;

    public static WorkbenchFragment newInstance() {
        WorkbenchFragment fragment = new WorkbenchFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void setTitleBarImmersion() {
        // Hands the layout's status-bar placeholder view to ImmersionBar, which sizes it to the
        // system status bar so the content below is not drawn underneath it.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Views must be bound first, because initSummaryFilterTime immediately writes the default
        // range into mTvSummaryTimeFilter, which would still be null otherwise.
        initControl();
        initSummaryFilterTime();

        // One loading view is built here and reused. getChartData puts it in the chart frame for
        // every request, and setCustomBarData later replaces it with the finished chart.
        mChartLoadingView = new TextView(getContext());
        mChartLoadingView.setText("请稍候......");
        mChartLoadingView.setTextSize(14);
        mChartLoadingView.setIncludeFontPadding(false);
        mChartLoadingView.setGravity(Gravity.CENTER);
        mChartLoadingView.setTextColor(0xFFEE9200);

        // Pull-to-refresh reloads the summary with the chart flag set, so the selected chart is
        // refetched only once the summary request has succeeded.
        mSrlRefreshLayout.setOnRefreshListener(refreshLayout -> getWorkbench(true));
    }

    @Override
    protected void initData() {
        GlideUtils.glideShowImage(mIvHomePageBanner, HOME_PAGE_BANNER, R.drawable.ic_default_placeholder_bg);

        mTvCustomerServicePhoneTips.setText("客服热线: 400-0000000转0");

        // Fills the three usage lines with zero defaults so they read sensibly before the summary
        // response arrives.
        setUserUsageInfoTips(null,  null, null, null);

        // The first load passes false because the chart is requested directly on the next line;
        // passing true here would request it twice.
        getWorkbench(false);
        getChartData(mChartType, true);
    }

    /**
     * 初始化控件
     */
    private void initControl() {
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);

        mIvHomePageBanner = findViewById(R.id.iv_home_page_banner);

        mTvMyPurseMoneyUnit = findViewById(R.id.tv_my_purse_money_unit);
        mTvMyPurseMoney = findViewById(R.id.tv_my_purse_money);

        mTvPendingOrderMoneyUnit = findViewById(R.id.tv_pending_order_money_unit);
        mTvPendingOrderMoney = findViewById(R.id.tv_pending_order_money);

        mTvOrderSummary = findViewById(R.id.tv_order_summary);
        mTvFreightSummary = findViewById(R.id.tv_freight_summary);
        mTvSummaryTimeFilter = findViewById(R.id.tv_summary_time_filter);
        mFlChartArea = findViewById(R.id.fl_chart_area);

        mTvUserUsageInfoFirst = findViewById(R.id.tv_user_usage_info_first);
        mTvUserUsageInfoSecond = findViewById(R.id.tv_user_usage_info_second);
        mTvUserUsageInfoThird = findViewById(R.id.tv_user_usage_info_third);

        mTvCustomerServicePhoneTips = findViewById(R.id.tv_customer_service_phone_tips);

        // Routes clicks on the two chart tabs, the time filter and the five shortcut buttons to
        // onClick, which dispatches on the view id.
        setOnClickListener(R.id.tv_order_summary, R.id.tv_freight_summary, R.id.tv_summary_time_filter,
                R.id.tv_new_shipment, R.id.tv_waybill_receipt, R.id.tv_statement,
                R.id.tv_payment, R.id.tv_transaction_detail);
    }

    /**
     * 初始化汇总时间筛选
     */
    private void initSummaryFilterTime() {
        // The default freight range runs from the same day five months back until now, so the
        // yyyy.MM label spans six months. Calendar.add also moves the year back when needed, e.g.
        // March becomes the previous October.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -5);
        mStartTime = calendar.getTime();
        mEndTime = Calendar.getInstance().getTime();

        showSummaryTimeFilter();

        // The popup callback stores the chosen range, relabels the filter and force-reloads the
        // freight chart (type 1), the only chart whose request carries the range. Force is needed
        // because type 1 is already selected whenever the filter is visible.
        mSummaryTimeFilterPop = new SummaryTimeFilterPopupWindow(requireContext(), (startTime, endTime) -> {
            mStartTime = startTime;
            mEndTime = endTime;

            showSummaryTimeFilter();

            getChartData(1, true);
        });
    }

    /**
     * 显示汇总时间筛选
     */
    private void showSummaryTimeFilter() {
        // Both ends are required; if either is missing, the label keeps its previous text.
        if (mStartTime == null || mEndTime == null) {
            return;
        }

        // Only year and month are shown, so two dates in the same month display the same value.
        SimpleDateFormat formatDate = TimeUtils.createSimpleDateFormat("yyyy.MM");
        String showStartTime = TimeUtils.date2String(mStartTime, formatDate);
        String showEndTime = TimeUtils.date2String(mEndTime, formatDate);

        mTvSummaryTimeFilter.setText(showStartTime + " ~ " + showEndTime);
    }

    /**
     * 获取工作台信息
     */
    private void getWorkbench(boolean isNeedLoadChartData) {
        // Fetches the account amounts and usage counts. With isNeedLoadChartData set, a forced
        // reload of the selected chart follows a successful response, so a pull-to-refresh updates
        // both parts.
        NetUtils.getInstance().startRequest(new GetWorkbenchDataRequest(getContext()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String body) {
                GetWorkbenchDataBean parserData = GsonUtils.format(body, GetWorkbenchDataBean.class);

                // data is used without a null check, and its two amounts go to setPriceInfo, which
                // parses them as decimals.
                GetWorkbenchDataBean.DataBean data = parserData.getData();

                // The refresh indicator is closed before the views are updated. On failure,
                // finishRefresh(false) closes it as failed and leaves the previous figures and
                // chart in place.
                mSrlRefreshLayout.finishRefresh();

                setPriceInfo(mTvMyPurseMoneyUnit, mTvMyPurseMoney, R.string.str_my_purse_money_unit, data.getTotalAmount());
                setPriceInfo(mTvPendingOrderMoneyUnit, mTvPendingOrderMoney, R.string.str_pending_order_money_unit, data.getUnPaidAmount());

                setUserUsageInfoTips(data.getGoods(), data.getOrders(), data.getAmount(), data.getDays());

                if (isNeedLoadChartData) {
                    getChartData(mChartType, true);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mSrlRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Shows an amount in yuan, or in units of ten thousand once it exceeds 10000.00. For example,
     * "123456.789" rounds to 123456.79 and is shown as 12.35 with 万元, while exactly "10000" stays
     * 10000.00 with 元. The unit word is substituted into hintRes. The price must parse as a
     * BigDecimal, otherwise its constructor throws NumberFormatException.
     */
    private void setPriceInfo(TextView unitView, TextView priceView, @StringRes int hintRes, String price) {
        // Scale 2 on both values keeps two decimals in every displayed result, e.g. "5" is shown
        // as 5.00.
        BigDecimal tenThousand = new BigDecimal("10000.00").setScale(2, RoundingMode.HALF_UP);
        BigDecimal amount = new BigDecimal(price).setScale(2, RoundingMode.HALF_UP);

        String hintUnit;
        if (amount.compareTo(tenThousand) > 0) {
            priceView.setText(amount.divide(tenThousand, 2, RoundingMode.HALF_UP).toPlainString());
            hintUnit = "万元";
        } else {
            priceView.setText(amount.toPlainString());
            hintUnit = "元";
        }

        unitView.setText(getString(hintRes, hintUnit));
    }

    /**
     * 设置用户使用信息提示
     *
     * @param goods 货源数量
     * @param order 订单数量
     * @param amount 金额
     * @param days 使用天数
     */
    private void setUserUsageInfoTips(String goods, String order, String amount, String days) {
        // Missing values fall back to zero strings, so the span offsets below always have text to
        // measure.
        String goodsCount = DataUtils.isNullString(goods) ? "0" : goods;
        String orderCount = DataUtils.isNullString(order) ? "0" : order;
        String amountValue = DataUtils.isNullString(amount) ? "0.00" : amount;
        String daysCount = DataUtils.isNullString(days) ? "0" : days;

        String userUsageInfoFirst = getString(R.string.str_workbench_user_usage_info_first, goodsCount, orderCount);
        SpannableString spannableFirst = new SpannableString(userUsageInfoFirst);
        // The offsets assume the formatted resource puts the goods count at index 7 and the order
        // count just before one final character. With goods "12" the highlight covers indices 7 to
        // 9, and with order "5" in a 20-character string it covers 18 to 19.
        configSpannableString(spannableFirst, 7, 7+goodsCount.length());
        configSpannableString(spannableFirst, userUsageInfoFirst.length()-orderCount.length()-1, userUsageInfoFirst.length()-1);

        mTvUserUsageInfoFirst.setText(spannableFirst);

        String userUsageInfoSecond = getString(R.string.str_workbench_user_usage_info_second, amountValue);
        SpannableString spannableSecond = new SpannableString(userUsageInfoSecond);
        // Here the amount is followed by two trailing characters, so for "3.50" in a 16-character
        // string the highlight spans indices 10 to 14.
        configSpannableString(spannableSecond, userUsageInfoSecond.length()-amountValue.length()-2, userUsageInfoSecond.length()-2);

        mTvUserUsageInfoSecond.setText(spannableSecond);

        String userUsageInfoThird = getString(R.string.str_workbench_user_usage_info_third, daysCount);
        SpannableString spannableThird = new SpannableString(userUsageInfoThird);
        // Same pattern as the first line: the day count sits just before one trailing character.
        configSpannableString(spannableThird, userUsageInfoThird.length()-daysCount.length()-1, userUsageInfoThird.length()-1);

        mTvUserUsageInfoThird.setText(spannableThird);
    }

    /**
     * 配置 SpannableString
     */
    private void configSpannableString(SpannableString spannableString, int start, int end) {
        // Each highlighted range gets the theme color, 18 dp text (the true flag makes the size
        // density-independent) and bold type.
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(requireContext(), R.color.c_theme)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取图表数据
     *
     * @param queryType 0: 订单汇总；1: 运费汇总
     * @param force 是否强制刷新
     */
    private void getChartData(int queryType, boolean force) {
        // Without force, tapping the tab that is already selected does nothing. A refresh or a
        // time-filter change passes force to refetch the same type.
        if (mChartType == queryType && !force) {
            return;
        }

        // mChartType and the tab selection change before the request is sent, so a quick second
        // tap already sees the new type and earlier responses can be recognised as stale. The time
        // filter is shown only for the freight chart because only that request sends the range.
        if (queryType == 0) {
            mChartType = queryType;
            mTvOrderSummary.setSelected(true);
            mTvFreightSummary.setSelected(false);

            mTvSummaryTimeFilter.setVisibility(View.INVISIBLE);

        } else if (queryType == 1) {
            mChartType = queryType;
            mTvOrderSummary.setSelected(false);
            mTvFreightSummary.setSelected(true);

            mTvSummaryTimeFilter.setVisibility(View.VISIBLE);

        } else {
            // Any other type returns early without touching the chart or mChartType.
            return;
        }

        // Clears the previous chart and shows the shared loading text while the request runs.
        mFlChartArea.removeAllViews();
        mFlChartArea.addView(mChartLoadingView);

        // Captured so each callback can compare the type it was requested for with whatever is
        // selected when the response arrives.
        final int requestType = mChartType;
        GetWorkbenchChartDataRequest request = new GetWorkbenchChartDataRequest(getContext(), mChartType);
        if (mChartType == 1) {
            request.setFilterTime(mStartTime, mEndTime);
        }

        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String body) {
                // A response for a chart type that is no longer selected is ignored.
                if (requestType != mChartType) {
                    return;
                }

                GetOrderCountDataBean parserData = GsonUtils.format(body, GetOrderCountDataBean.class);

                // Each item becomes a key/value pair: the order chart uses name and value, and the
                // freight chart uses time and the shipper's total amount.
                List<ChartDataBean> chartData = new ArrayList<>();

                // maxNum sets the scale for the order bars. It is also passed for the freight
                // chart, where setCustomBarData does not read it.
                int maxNum = (int) parserData.getMaxNum();
                List<GetOrderCountDataBean.DataBean> dataList = parserData.getData();
                for (int i = 0; i < dataList.size(); i++) {
                    GetOrderCountDataBean.DataBean itemData = dataList.get(i);

                    if (mChartType == 0) {
                        chartData.add(new ChartDataBean(itemData.getName(), itemData.getValue()));
                        continue;
                    }

                    if (mChartType == 1) {
                        chartData.add(new ChartDataBean(itemData.getTime(), itemData.getShipperTotalAmount()));
                        continue;
                    }

                    chartData.add(new ChartDataBean(String.valueOf(i), itemData.getValue()));
                }

                setCustomBarData(maxNum, chartData);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failure for the selected type still replaces the loading text, with an empty
                // chart of that type.
                if (requestType != mChartType) {
                    return;
                }
                setCustomBarData(0, null);
            }
        });
    }

    /**
     * 设置图表数据
     *
     * @param dataList 图表数据
     */
    private void setCustomBarData(int maxNum, List<ChartDataBean> dataList) {
        // Builds a new chart view for the selected type on every call and swaps it into the frame.
        // A null or empty list still produces an empty chart, so the loading text never stays
        // behind.
        if (mChartType == 0) {
            final OrderSummaryChart orderSummaryChart = new OrderSummaryChart(getContext());

            if (dataList != null && dataList.size() > 0) {
                BarDataSet chartBarDataSet = orderSummaryChart.createChartBarDataSet();

                List<String> xAxisLabels = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    final ChartDataBean chartDataBean = dataList.get(i);

                    xAxisLabels.add(chartDataBean.getKey());

                    String value = chartDataBean.getValue();
                    // A literal "0" gets a zero-height bar but keeps its label. Every other value
                    // must parse as a decimal.
                    if ("0".equals(value)) {
                        BarEntry barEntry = new BarEntry(i, 0, value);
                        chartBarDataSet.addEntry(barEntry);
                        continue;
                    }

                    // Bar height is the value divided by the larger of maxNum and 100, rounded to
                    // two places, so it is a fraction of the axis maximum of 1. With maxNum 250,
                    // "25" gives 0.10, and "2" gives 0.01, which is raised to the 0.03 floor so
                    // small non-zero counts stay visible. When maxNum is below 100 the divisor
                    // stays 100, so "40" gives 0.40.
                    float weight = new BigDecimal(value).divide(new BigDecimal(Math.max(maxNum, 100)), 2, BigDecimal.ROUND_HALF_UP).floatValue();
                    if (weight < 0.03f) {
                        weight = 0.03f;
                    }

                    BarEntry barEntry = new BarEntry(i, weight, value);
                    chartBarDataSet.addEntry(barEntry);
                }

                // Each bar is labelled with the original count string stored as the entry's data,
                // not with the scaled weight.
                chartBarDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getBarLabel(BarEntry barEntry) {
                        return (String) barEntry.getData();
                    }
                });

                orderSummaryChart.setChartBarDataSet(chartBarDataSet, xAxisLabels);
            }

            YAxis yAxis = orderSummaryChart.getAxisLeft();
            // The axis runs from 0 to 1 in weight units. Labels map back to counts by multiplying
            // by the same divisor, so with maxNum 250 a gridline at 0.5 reads 125. Non-positive
            // values are labelled 0.
            yAxis.setAxisMaximum(1f);
            yAxis.setLabelCount(3);
            yAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (value > 0) {
                        return new DecimalFormat("0").format(Math.max(maxNum, 100)*value);
                    }

                    return "0";
                }
            });

            mFlChartArea.removeAllViews();
            mFlChartArea.addView(orderSummaryChart);

        } else if (mChartType == 1) {
            final FreightSummaryChart freightSummaryChart = new FreightSummaryChart(getContext());

            if (dataList != null && dataList.size() > 0) {
                LineDataSet chartLineDataSet = freightSummaryChart.createChartLineDataSet();

                List<String> xAxisLabels = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    final ChartDataBean chartDataBean = dataList.get(i);

                    xAxisLabels.add(chartDataBean.getKey());

                    // Freight values are plotted unscaled, and each must parse as a float,
                    // otherwise parseFloat throws NumberFormatException.
                    Entry entry = new Entry(i, Float.parseFloat(chartDataBean.getValue()));
                    chartLineDataSet.addEntry(entry);
                }

                chartLineDataSet.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return super.getFormattedValue(value);
                    }
                });

                freightSummaryChart.setChartLineDataSet(chartLineDataSet, xAxisLabels);

                YAxis yAxis = freightSummaryChart.getAxisLeft();
                // Labels round the axis value to two places, drop trailing zeros and append 万元, so
                // 1.5 reads 1.5万元, 2.0 reads 2万元, and 10.0 reads 10万元 because toPlainString avoids
                // exponent form. This formatter is installed only when there is data.
                yAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getAxisLabel(float value, AxisBase axis) {
                        if (value > 0) {
                            return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "万元";
                        }

                        return "0";
                    }
                });
            }

            mFlChartArea.removeAllViews();
            mFlChartArea.addView(freightSummaryChart);
        }
    }

    @Override
    public void onClick(View v) {
        // The chart tabs pass force false, so tapping the already selected tab does not reload it.
        if (v.getId() == R.id.tv_order_summary) {
            getChartData(0, false);

            return;
        }

        if (v.getId() == R.id.tv_freight_summary) {
            getChartData(1, false);

            return;
        }

        if (v.getId() == R.id.tv_summary_time_filter) {
            // The popup opens anchored to the filter label and starts from the current range.
            mSummaryTimeFilterPop.showPop(mTvSummaryTimeFilter, mStartTime, mEndTime);

            return;
        }

        if (v.getId() == R.id.tv_new_shipment) {// 立即发货
            ShipmentsActivity.showPage(getAttachActivity());

            return;
        }

        if (v.getId() == R.id.tv_waybill_receipt) {
            // The waybill shortcuts post a ChangeMainTabEvent naming WaybillFragment, with a page
            // index (1, 4 or 6 here) in the bundle under "page". The tab switch itself is left to
            // whoever subscribes to that event.
            Bundle bundle = new Bundle();
            bundle.putInt("page", 1);
            EventBus.getDefault().post(new ChangeMainTabEvent(WaybillFragment.class, bundle));

            return;
        }

        if (v.getId() == R.id.tv_statement) {
            Bundle bundle = new Bundle();
            bundle.putInt("page", 4);
            EventBus.getDefault().post(new ChangeMainTabEvent(WaybillFragment.class, bundle));

            return;
        }

        if (v.getId() == R.id.tv_payment) {
            Bundle bundle = new Bundle();
            bundle.putInt("page", 6);
            EventBus.getDefault().post(new ChangeMainTabEvent(WaybillFragment.class, bundle));

            return;
        }

        if (v.getId() == R.id.tv_transaction_detail) {
            // Transaction details need an audit state of 3 and a bound company (state 1), checked
            // in that order. A user whose audit state is not 3 sees the certification dialog
            // whatever their company state, and a user with state 3 but no bound company gets the
            // toast.
            if (UserInfoData.getIdCardAudit() != 3) {// 未实名认证
                HomeUtils.showCertificationNoticeDialog(getAttachActivity());

                return;
            }

            if (UserInfoData.getCompanyBoundState() == 1) {// 已绑定公司
                startActivity(MoneyBagActivity.class);

                return;
            }

            ToastUtils.show(Toast.LENGTH_SHORT, "当前未绑定公司，请先绑定公司后再使用该功能");

            return;
        }
    }
}
