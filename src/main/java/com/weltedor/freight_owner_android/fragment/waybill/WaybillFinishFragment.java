/*
 * Lists an owner's finished or paying waybills page by page and opens detail, protocol, rating or
 * call actions from each row. A refresh, an empty-view tap, a company switch or a search resets
 * page to 1, while load-more raises it. Each of these then calls GetcompleteData, which appends
 * the server's rows to orderListList and hands that list to the adapter. The row handlers index
 * into that same list by position. The fragment listens on EventBus from initView until onDestroy.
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
import com.weltedor.freight_owner_android.activity.waybill.ProtocolDetailsActivity;
import com.weltedor.freight_owner_android.activity.waybill.WaybillTransitDetailsActivity;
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

/*
 * 已完成
 * */
public class WaybillFinishFragment extends BaseFragment {


    /**
     * type "支付中" selects query type 5 and opens transit details on a row tap. Any other value
     * selects type 6 and opens order details.
     */
    private String type = "";

    /**
     * Sets type and content straight on the new instance; content is the plate filter sent as
     * carPlateNum.
     */
    public static WaybillFinishFragment getInstans(String type, String content) {
        WaybillFinishFragment waybillReceivingFragment = new WaybillFinishFragment();
        waybillReceivingFragment.type = type;
        waybillReceivingFragment.content = content;
        return waybillReceivingFragment;
    }

    private RecyclerView rvWaybillSending;
    private WaybillSendingAdapter waybillFinishAdapter;
    @BindView(R.id.srl_fhz)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        disableRecalculateLoadingFailedPosition();
        super.onCreate(savedInstanceState);
    }

    /**
     * page starts at 1 and is a 1-based page number.
     */
    private int page = 1;
    /**
     * Rows from every loaded page accumulate here, and the list is cleared only when a page-1
     * response succeeds.
     */
    private List<OrderyunshuBean.orderList> orderListList = new ArrayList<>();

    @Override
    public void initData() {


        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));

        // Automatic load-more is off and is also blocked when the content doesn't fill the screen,
        // so page only rises on an explicit pull-up.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;

                GetcompleteData();

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so the request asks for the next page.
                page++;
                GetcompleteData();
            }
        });


    }

    /**
     * Builds the query from the stored shipper and company ids, page, a page size of 8, the plate
     * filter and type. For example, type "支付中" on a second pull-up sends page=2, limit=8, type=5.
     */
    private void GetcompleteData() {

        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId",RxSPTool.getString(getContext(), "companyId"));
        params.put("page",page);
        params.put("limit","8");
        params.put("carPlateNum",content);
        if ("支付中".equals(type)) {
            params.put("type", "5");
        }else {
            params.put("type", "6");
        }
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/orderAllByShipperId", getActivity(), params, new onNormalRequestListener() {


            @Override
            public void onStart() {
                // Any progress dialog from BaseFragment that is showing is closed when the request
                // starts and again when it finishes.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Any exception in this block is caught and dropped, such as a body Gson can't
                // parse or a null code, and the list is then left as it was.
                try {

                    // The bound field can be null once its binding has been cleared, for example
                    // when the reply arrives after the view is gone.
                    if (smartRefreshLayout != null) {

                        // Both indicators are finished after 500 ms, whichever one started the
                        // request.
                        smartRefreshLayout.finishLoadMore(500);
                        smartRefreshLayout.finishRefresh(500);
                    }
                    OrderyunshuBean orderyunshuBean = new Gson().fromJson(response.body(), OrderyunshuBean.class);
                    String code = orderyunshuBean.getCode();

                    // Code "0" means success. On page 1 the old rows are dropped first; on later
                    // pages rows are appended, so 8 shown plus 8 returned gives 16.
                    if (code.equals("0")) {
                        if (page == 1) {
                            orderListList.clear();
                        }

                        for (int i = 0; i < orderyunshuBean.getOrderList().size(); i++) {

                            orderListList.add(orderyunshuBean.getOrderList().get(i));

                        }
                        // The adapter always gets the same list instance holding all pages loaded
                        // so far.
                        if (waybillFinishAdapter != null)
                            waybillFinishAdapter.setNewData(orderListList);
                    } else if ("501".equals(code) || "503".equals(code)) {
                        ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                    }else {
                        ToastUtil.showToast(getContext(), ""+orderyunshuBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The toast uses the application context, so it does not depend on the fragment
                // still being attached.
                ToastUtil.showToast(MyApplication.mContext, getString(R.string.service_error));

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(500);
                    smartRefreshLayout.finishLoadMore(500);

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
        // The list is set up and the first load starts before the EventBus registration, which
        // onDestroy undoes.
        initRv(view);
        EventBus.getDefault().register(this);
    }

    private void initRv(View view) {
        // The RecyclerView is looked up by hand rather than bound, and row layout
        // item_waybill_sending is used for every row.
        rvWaybillSending = view.findViewById(R.id.rv_waybill_sending);
        rvWaybillSending.setLayoutManager(new LinearLayoutManager(getActivity()));
        waybillFinishAdapter = new WaybillSendingAdapter(R.layout.item_waybill_sending, getActivity());
        rvWaybillSending.setAdapter(waybillFinishAdapter);
        // While the list is empty, the adapter shows this view, and tapping it reloads page 1.
        waybillFinishAdapter.setEmptyView(getEmptyView(getActivity()));
        waybillFinishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes orderListList directly, so the adapter must always hold that
                // same list.
                if (orderListList.size() > 0) {

                    String orderId = orderListList.get(position).getOrderId();
                    Bundle bundle = new Bundle();

                    if (type.equals("支付中")) {
                        bundle.clear();
                        bundle.putString("orderId", orderId);
                        openActivity(WaybillTransitDetailsActivity.class, bundle);
                    } else {
                        bundle.clear();
                        // ordertype 1 is passed along with orderId to the order detail screen.
                        bundle.putInt("ordertype", 1);
                        bundle.putString("orderId", orderId);
                        openActivity(OrderDetailActivity.class, bundle);
                    }
                }
            }
        });
        waybillFinishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderListList.size() > 0) {


                    switch (view.getId()) {


                        case R.id.tv_xieyi:
                            String orderId = "" + orderListList.get(position).getOrderId();
                            int orderState = orderListList.get(position).getOrderState();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            // The protocol screen gets both the order id and its current state.
                            bundle.putInt("orderState", orderState);
                            openActivity(ProtocolDetailsActivity.class, bundle);
                            break;

                        case R.id.iv_phone:
                            // A fleet order (orderIsFleet "1") calls the captain, and any other
                            // order calls the driver. The number is kept in the phone field so
                            // that a call placed after the permission reply can still use it.
                            if ("1".equals(orderListList.get(position).getOrderIsFleet().toString().trim())) {
                                phone = orderListList.get(position).getCaptainPhone();
                            } else {
                                phone = orderListList.get(position).getDriverPhone();
                            }
                            // From API 23 CALL_PHONE must be granted at runtime. If it is missing,
                            // permission is requested with code 200 and the call waits for the
                            // reply.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, PERMS_REQUEST_CODE);
                                } else {
                                    call();
                                }
                            } else {
                                call();
                            }
                            break;


                        case R.id.btn_pingjia:
                            Intent intent = new Intent(getContext(), PingjiaActivity.class);
                            intent.putExtra("orderId", "" + orderListList.get(position).getOrderId());
                            // flag "detail" and the driver id open the rating screen for this
                            // order.
                            intent.putExtra("flag", "detail");
                            intent.putExtra("driverId", "" + orderListList.get(position).getOrderDriverId());
                            startActivity(intent);
                            break;


                        case R.id.iv_waybill_tou:
                            Intent intent1 = new Intent(getContext(), PingjiaActivity.class);
                            // Tapping the avatar opens the profile: a fleet order passes flag
                            // "head_captain" with the captain id, and any other order passes
                            // "head" with the driver id.
                            if ("1".equals("" + orderListList.get(position).getOrderIsFleet())) {
                                intent1.putExtra("flag", "head_captain");
                                intent1.putExtra("driverId", "" + orderListList.get(position).getOrderCaptainId()); // 如果是车队就有这个
                            } else {
                                intent1.putExtra("flag", "head");
                                intent1.putExtra("driverId", "" + orderListList.get(position).getOrderDriverId());
                            }
                            startActivity(intent1);
                            break;


                    }
                }
            }
        });
        // The first load runs only after the adapter and its listeners exist, so the reply always
        // has an adapter to fill.
        GetcompleteData();
    }

    private View getEmptyView(Activity activity) {
        // The view is inflated without a parent, so the match-parent size is set on it explicitly.
        View emptyView = activity.getLayoutInflater().inflate(R.layout.empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;

                GetcompleteData();
            }
        });
        return emptyView;
    }


    /**
     * Holds the number picked by the last phone tap; it starts empty, and call() refuses an empty
     * number.
     */
    private String phone = "";
    private final int PERMS_REQUEST_CODE = 200;
    private String content = "" ;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so a grant in the first result of any request leads to a
        // call.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call();
        } else {
            ToastUtil.showToast(getContext(), "请开启电话权限,否则某些功能不可用");
        }
    }

    /**
     * ACTION_CALL dials at once rather than opening the dialer, which is why CALL_PHONE is needed.
     */
    private void call() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the event handlers below stop firing once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSwitch(SwitchCompanyEvent event) {
        // A company switch reloads page 1, and GetcompleteData then reads the current companyId
        // from preferences.
        page =1;
        GetcompleteData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchDanEvent event) {
        // A search replaces the plate filter and starts again from page 1, and the old rows are
        // dropped when that reply succeeds.
        content = event.getContent();
        page =1;
        GetcompleteData();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_waybill_sending;
    }


}
