/*
 * Shows a paged list of the shipper's invoice tickets fetched from a remote endpoint, filtered by
 * a year-month and a state code. initData gives the RecyclerView an adapter that shares the list
 * field, attaches pull-to-refresh and load-more handlers, and runs the first query. Every filter
 * change calls srlRefresh.autoRefresh, whose refresh handler resets page to 1 and calls
 * SearchData, so filtering and paging share one path. The fields time, ticketSatate and page are
 * the query state that SearchData reads. A successful first-page reply replaces the list, and
 * later pages append to it.
 */
package com.weltedor.freight_owner_android.old.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.adapter.InvoiceAdapter;
import com.weltedor.freight_owner_android.old.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.InvoiceManagementBean;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.GsonUtils;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that all the option views in the state popup can share the
 * onClick method below.
 */
public class InvoiceManagementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_invoice_apply_time)
    TextView etInvoiceApplyTime;
    @BindView(R.id.et_invoice_apply_state)
    TextView etInvoiceApplyState;
    @BindView(R.id.rv_invoice_item)
    RecyclerView rvInvoiceItem;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private PopupWindow popupWindow;
    private TimePickerView pvCustomTime;
    /**
     * Year-month in the "yyyy-MM" form produced by getTimes, sent as ticketDate; it stays empty
     * until a month is picked, and the search icon resets it to empty.
     */
    private String time = "";
    /**
     * State code sent as ticketSatate; onClick sets it from the popup choice, and the all option
     * sets it back to empty.
     */
    String ticketSatate = "";
    private InvoiceAdapter adapter;
    /**
     * Page number for the request, starting at 1; refresh resets it to 1 and load-more increments
     * it before SearchData runs.
     */
    int page = 1;
    /**
     * The adapter receives this same list instance, so SearchData changes it in place and then
     * only notifies the adapter; assigning a new list would leave the adapter showing the old one.
     */
    List<InvoiceManagementBean.TicketListBean> list = new ArrayList<>();

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_invoice_management;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInvoiceItem.setLayoutManager(layoutManager);
        adapter = new InvoiceAdapter(R.layout.item_invoice, list);
        rvInvoiceItem.setAdapter(adapter);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 makes SearchData clear the list before adding the reply, so a
                // refresh replaces the rows instead of appending to them.
                page = 1;
                SearchData();
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so SearchData sends the new value.
                page = page + 1;
                SearchData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ticket id and state are passed to InvoiceDetailsActivity as strings through
                // + "", so a numeric state of 5 arrives as "5".
                startActivity(new Intent(InvoiceManagementActivity.this, InvoiceDetailsActivity.class).putExtra("ticketId", list.get(position).getTicketId() + "").putExtra("ticketSatate", list.get(position).getTicketState() + ""));
            }
        });

        // The first load uses page 1 and empty filters and calls SearchData directly, without the
        // refresh animation.
        SearchData();
    }

    /**
     * Click handler bound to the two filter fields and the back and search icons.
     */
    @OnClick({R.id.et_invoice_apply_time, R.id.et_invoice_apply_state, R.id.imgv_back_fapiao, R.id.iv_invoice_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_invoice_apply_time:
                editdate();
                break;
            case R.id.et_invoice_apply_state:
                stateSelect();
                break;
            case R.id.imgv_back_fapiao:
                finish();
                break;
            case R.id.iv_invoice_search:
                // The search icon clears both filters and their labels; autoRefresh then triggers
                // onRefresh, which reloads from page 1 with no filter values.
                time = "";
                ticketSatate = "";
                etInvoiceApplyState.setText("");
                etInvoiceApplyTime.setText("");
                srlRefresh.autoRefresh();
                break;
        }
    }

    /**
     * Builds a new popup each time it opens; because the popup is focusable and outside-touchable,
     * a tap outside dismisses it, and the dismiss listener restores full window alpha.
     */
    private void stateSelect() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_select_state, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The window is dimmed before the popup shows; every option click dismisses the popup,
        // which fires the restore to 1.
        backgroundAlpha(0.8f);
        popupWindow.showAsDropDown(etInvoiceApplyState);
        // All option views route to this activity's onClick, which maps each view id to a state
        // code.
        view.findViewById(R.id.tv_shenhe_ing).setOnClickListener(this);
        view.findViewById(R.id.tv_kaipiao).setOnClickListener(this);
        view.findViewById(R.id.tv_bohui).setOnClickListener(this);
        view.findViewById(R.id.tv_all_state).setOnClickListener(this);
        view.findViewById(R.id.tv_youji).setOnClickListener(this);
        view.findViewById(R.id.tv_caiwu_jujue).setOnClickListener(this);
        view.findViewById(R.id.tv_youji_pop).setOnClickListener(this);

    }

    /**
     * Sends the current page, a fixed limit of 20, the month and state filters, and the shipper
     * and company ids read from shared preferences.
     */
    private void SearchData() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page + "");
        httpParams.put("limit", 20 + "");
        httpParams.put("ticketDate", time);
        httpParams.put("ticketSatate", ticketSatate);
        httpParams.put("shipperId", RxSPTool.getString(InvoiceManagementActivity.this, "shipperid"));
        httpParams.put("companyId", RxSPTool.getString(InvoiceManagementActivity.this, "companyId"));
        OkGoUtils.normalRequest("http://203.0.113.10:8182/fr-rest-hz/ticket/findTicketByParams", InvoiceManagementActivity.this,
                httpParams, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // srlRefresh can be null once the binding's unbind has cleared it, so
                            // a reply that arrives late must not touch it.
                            if (srlRefresh != null) {
                                srlRefresh.finishLoadMore();
                                srlRefresh.finishRefresh();
                            }
                            InvoiceManagementBean bean = GsonUtils.getGson().fromJson(response.body(), InvoiceManagementBean.class);
                            // Only code 0 is treated as data; any other code shows the server's
                            // message as a toast.
                            if (bean.getCode() == 0) {

                                // Page 1 means a first load or a refresh, so old rows are dropped;
                                // later pages are appended.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(bean.getTicketList());
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils.show(1, bean.getMessage() + "");
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The service-error toast is shown here; the refresh and load-more
                        // indicators are stopped so they do not keep spinning.
                        ToastUtils.show(2, getString(R.string.service_error));
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadMore();
                            srlRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The indicators are also stopped here, and the progress dialog shown in
                        // onStart is dismissed, whether the request succeeded or failed.
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadMore();
                            srlRefresh.finishRefresh();
                        }
                        progressDialog.dismiss();

                    }
                });
    }

    /**
     * Opens a month picker; only the year and month wheels are enabled by setType.
     */
    private void editdate() {
        //时间选择器
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The current year and month index are read before startDate is overwritten, because they
        // are used to build endDate.
        int i = startDate.get(Calendar.YEAR);
        int i1 = startDate.get(Calendar.MONTH);

        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound uses Calendar's 0-based month index plus one, on day 22; a current month
        // index of 4 gives month index 5.
        endDate.set(i, i1 + 1, 22);
        pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked month is stored in yyyy-MM form and shown in the field, and the list
                // reloads from page 1 through autoRefresh.
                time = getTimes(date);
                etInvoiceApplyTime.setText(time);
                srlRefresh.autoRefresh();
            }
        }) //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(R.style.ActionSheetDialogStyle)
                .setDecorView(null)
                .setSubmitColor(Color.parseColor("#17a0f7"))
                .setCancelColor(Color.parseColor("#999999"))
                .build();
        pvCustomTime.show();
    }

    /**
     * Formats only the year and month; a date in the third month of year Y gives "Y-03", which is
     * sent as ticketDate.
     */
    private String getTimes(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String format = sdf.format(date);
        return format;
    }

    /**
     * 窗口透明度
     *
     * @param bgAlpha 设置窗口透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, using 0.8 while the popup is open and 1 after
        // it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call and is never cleared in this class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onClick(View view) {
        // Each option closes the popup, shows its label, stores its state code and reloads from
        // page 1; tv_shenhe_ing sends 1, tv_kaipiao 2, tv_bohui 3, tv_youji 4, tv_caiwu_jujue 5,
        // tv_youji_pop 6, and tv_all_state empty.
        switch (view.getId()) {
            case R.id.tv_shenhe_ing:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("未审核");
                ticketSatate = "1";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_kaipiao:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("专员通过");
                ticketSatate = "2";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_bohui:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("专员拒绝");
                ticketSatate = "3";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_youji:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("财务通过");
                ticketSatate = "4";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_youji_pop:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("已邮寄");
                // The codes do not follow the case order: tv_youji_pop sends 6, while
                // tv_caiwu_jujue, listed after it, sends 5.
                ticketSatate = "6";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_caiwu_jujue:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("财务拒绝");
                ticketSatate = "5";
                srlRefresh.autoRefresh();
                break;
            case R.id.tv_all_state:
                popupWindow.dismiss();
                etInvoiceApplyState.setText("全部");
                ticketSatate = "";
                srlRefresh.autoRefresh();
                break;
        }
    }

}
