/*
 * Shows a paged, pull-to-refresh list of in-transport orders for the current shipper and company,
 * optionally filtered by plate number. initView builds the adapter and makes the first request.
 * Pull-down, a tap on the empty view, and the company-switch or search events reload from page 1,
 * while pull-up asks for the next page. Each successful response either replaces (page 1) or
 * extends the shared orderList, which is then handed to the adapter. Item taps open order details,
 * and the child buttons either dial the captain or driver or open the rating screen. The fragment
 * is registered on EventBus from initData until onDestroy.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.OrderDetailActivity;
import com.weltedor.freight_owner_android.adapter.WaybillSendingAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.OrderyunshuBean;
import com.weltedor.freight_owner_android.eventbus.SearchDanEvent;
import com.weltedor.freight_owner_android.eventbus.SwitchCompanyEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.web.PingjiaActivity;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillSendingFragment extends BaseFragment {


    private RecyclerView rvWaybillSending;
    private WaybillSendingAdapter waybillSendingAdapter;

    private String type = "";
    /**
     * Next page to request, counting from 1. It is reset to 1 for a full reload, incremented
     * before a load-more, and stepped back when that load fails.
     */
    private int page = 1;
    /**
     * Request code passed when asking for the CALL_PHONE permission.
     */
    private final int PERMS_REQUEST_CODE = 200;
    @BindView(R.id.srl_fhz)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Orders gathered across all loaded pages. The adapter is given this same list, and the click
     * handlers index into it by adapter position.
     */
    private List<OrderyunshuBean.orderList> orderList = new ArrayList<>();
    /**
     * Number chosen on the last phone tap. It is kept in a field so the permission callback can
     * still dial it after the user grants access.
     */
    private String phone = "";
    /**
     * Plate-number filter sent as carPlateNum. It is empty by default and replaced by search
     * events.
     */
    private String content="";
    /**
     * Sets type and content directly on the new instance; they are not put into an arguments
     * Bundle.
     */
    public static WaybillSendingFragment getInstans(String id, String content) {
        WaybillSendingFragment fragment = new WaybillSendingFragment();
        fragment.type = id;
        fragment.content = content;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        disableRecalculateLoadingFailedPosition();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Subscribes to SwitchCompanyEvent and SearchDanEvent; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        // Load-more runs only on an explicit pull-up, and never while the list is shorter than the
        // screen.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down starts again from the first page, and the success handler then clears
                // orderList before adding.
                page = 1;
                Getcancel();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before the request. onError rolls it back so that a failed
                // pull-up retries the same page.
                page++;
                Getcancel();
            }
        });
    }

    //获得运输单
    private void Getcancel() {

        // Query: shipper and company ids read from shared preferences on every call, the page, 8
        // orders per page, type 7 and the plate filter.
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("page", page);
        params.put("limit", "8");
        params.put("type", "7");
        params.put("carPlateNum", content);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/orderAllByShipperId", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // Dismisses any visible progress dialog as the request starts; onFinish and the
                // error-code branch do the same.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Closes the refresh and load-more indicators 500 ms later, whichever one
                    // started the request. The null check covers the bound field having been
                    // cleared.
                    if (smartRefreshLayout != null) {
                        // 主动调用刷新完成
                        smartRefreshLayout.finishLoadMore(500);
                        smartRefreshLayout.finishRefresh(500);
                    }
                    Gson gson = new Gson();
                    OrderyunshuBean orderyunshuBean = gson.fromJson(response.body(), OrderyunshuBean.class);
                    if (orderyunshuBean.getCode().equals("0")) {
                        // Page 1 replaces the list and later pages append. For example, after
                        // pages 1 and 2 of 8 orders each, orderList holds 16, and page 3 adds up
                        // to 8 more.
                        if (page == 1) {
                            orderList.clear();
                        }
                        for (int i = 0; i < orderyunshuBean.getOrderList().size(); i++) {
                            orderList.add(orderyunshuBean.getOrderList().get(i));
                        }
                        // The adapter is created in initRv. If it is absent, the data is still
                        // kept in orderList.
                        if (waybillSendingAdapter != null) {
                            waybillSendingAdapter.setNewData(orderList);
                        }
                    } else if ("503".equals(orderyunshuBean.getCode()) || "501".equals(orderyunshuBean.getCode())) {
                        ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                    } else {
                        ToastUtil.showToast(getContext(), "" + orderyunshuBean.getMessage());

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(MyApplication.mContext, getString(R.string.service_error));
                // Undoes the increment from onLoadMore. If the request for page 3 fails, page goes
                // back to 2, so the next pull-up asks for 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                if (smartRefreshLayout != null) {
                    // 主动调用刷新完成
                    smartRefreshLayout.finishLoadMore(500);
                    smartRefreshLayout.finishRefresh(500);

                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    @Override
    public void initView(View view) {
        initRv(view);
    }

    /**
     * Placeholder the adapter shows while orderList is empty; tapping it reloads from page 1.
     */
    private View getEmptyView(Activity mActivity) {
        View emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                Getcancel();
            }
        });
        return emptyView;
    }

    private void initRv(View view) {
        rvWaybillSending = view.findViewById(R.id.rv_waybill_sending);
        rvWaybillSending.setLayoutManager(new LinearLayoutManager(getActivity()));
        waybillSendingAdapter = new WaybillSendingAdapter(R.layout.item_waybill_sending, getActivity());
        rvWaybillSending.setAdapter(waybillSendingAdapter);
        //设置空页面
        waybillSendingAdapter.setEmptyView(getEmptyView(getActivity()));
        waybillSendingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps before any data has loaded. position indexes orderList because the
                // adapter was given that same list.
                if (orderList.size() > 0) {
                    String id = orderList.get(position).getOrderId();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", id);//物流id
                    bundle.putInt("ordertype", 2);
                    openActivity(OrderDetailActivity.class, bundle);
                }
            }
        });
        waybillSendingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderList.size() > 0) {
                    switch (view.getId()) {
                        case R.id.iv_phone:
                            // Fleet orders (orderIsFleet "1") contact the captain and all others
                            // contact the driver.
                            if ("1".equals(orderList.get(position).getOrderIsFleet().toString().trim())) {
                                phone = orderList.get(position).getCaptainPhone();
                            } else {
                                phone = orderList.get(position).getDriverPhone();
                            }

                            // Before Android 6.0 the permission is granted at install, so the app
                            // dials directly. From 6.0 on it is requested at runtime, and dialing
                            // happens in onRequestPermissionsResult once it is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, PERMS_REQUEST_CODE);
                                } else {
                                    call();
                                }
                            } else {
                                call();
                            }
                            break;

                        case R.id.iv_waybill_tou:
                            Intent it = new Intent(getContext(), PingjiaActivity.class);
                            // Same fleet test as the phone button. Fleet orders rate the captain
                            // with flag head_captain; others rate the driver with flag head.
                            if ("1".equals("" + orderList.get(position).getOrderIsFleet())) {
                                //车队模式评价队长
                                it.putExtra("flag", "head_captain");
                                it.putExtra("driverId", "" + orderList.get(position).getOrderCaptainId());

                            } else {
                                //自主模式评价司机
                                it.putExtra("flag", "head");
                                it.putExtra("driverId", "" + orderList.get(position).getOrderDriverId());

                            }
                            startActivity(it);
                            break;
                    }
                }
            }
        });
        // The first load runs only after the adapter exists, so the success branch can hand the
        // data over.
        Getcancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because a single permission was requested. On grant it
        // dials the number saved in phone.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        } else {
            ToastUtil.showToast(getContext(), "请开启电话权限,否则某些功能不可用");
        }
    }

    /**
     * 拨打电话
     */
    private void call() {
        // phone is empty if no phone tap has happened yet or the order carried no number.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "号码不能为空！");
        } else {
            Intent intent = new Intent();
            // ACTION_CALL places the call immediately instead of opening the dialer, which is why
            // CALL_PHONE is required.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_waybill_sending;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops events from reaching a fragment that has been destroyed.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSwitch(SwitchCompanyEvent switchCompanyEvent) {
        // Reloads from page 1 when another company is selected; the request reads companyId afresh
        // each time.
        page = 1;
        Getcancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchDanEvent switchCompanyEvent) {
        // Stores the search text as the plate-number filter so later refreshes and pages keep
        // using it, then reloads from page 1.
        String content = switchCompanyEvent.getContent();
        this.content=content;
        page = 1;
        Getcancel();
    }
}
