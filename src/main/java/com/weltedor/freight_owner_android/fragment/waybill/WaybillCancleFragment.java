/*
 * Shows a paged, pull-to-refresh list of the shipper's orders, requested with type "4" and an
 * optional car-plate filter, and runs a receipt-confirmation dialog for a chosen order. Tapping an
 * item's confirm button checks the order's consignee and car state and stores its id, plate and
 * fleet flag in fields. Getorder then loads the order details (unit price, unit, service rate, oil
 * rate, receipt photos), and createdialog builds the dialog from them. Watchers on the dialog's
 * weight, yunfeiOne and xinxi inputs share num, yunfeiOne, platPrice, total and feilv, and
 * recompute every displayed amount on each edit. Receipt checks those inputs, submits them, and on
 * success posts a SearchDanEvent that this fragment also receives, which reloads page 1.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.weltedor.freight_owner_android.activity.waybill.ProtocolDetailsActivity;
import com.weltedor.freight_owner_android.activity.waybill.ReceiptActivity;
import com.weltedor.freight_owner_android.activity.waybill.WaybillTransitDetailsActivity;
import com.weltedor.freight_owner_android.adapter.AdapterHuidan;
import com.weltedor.freight_owner_android.adapter.WaybillSendingAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.bean.OrderyunshuBean;
import com.weltedor.freight_owner_android.eventbus.CancleEvent;
import com.weltedor.freight_owner_android.eventbus.SearchDanEvent;
import com.weltedor.freight_owner_android.eventbus.SwitchCompanyEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.web.PingjiaActivity;
import com.vondear.rxtool.RxSPTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose request state (page, content) and dialog state (btnorderId, carNum, isfleet,
 * listPic, the price fields) live in instance fields. Network callbacks, item clicks and text
 * watchers all read and overwrite them, so the order of those events decides what a later step
 * sees.
 */
public class WaybillCancleFragment extends BaseFragment {

    /**
     * Holds the order rows; it is bound once in initRv and never replaced.
     */
    private RecyclerView rvWaybillSending;
    /**
     * Receives the whole orderList through setNewData after each successful load.
     */
    private WaybillSendingAdapter waybillSendingAdapter;
    private String type = "";
    /**
     * The receipt dialog currently shown. createdialog replaces it on every call, so the close,
     * upload and success paths always dismiss the newest one.
     */
    private Dialog dialog_shouhuo;
    /**
     * The xinxi amount input of the receipt dialog. Its own watcher reads it, and the weight and
     * yunfeiOne watchers read it too, so changing any one of the three inputs recomputes every
     * displayed amount.
     */
    private EditText edtXinxi;
    /**
     * A single Bundle reused for every openActivity call. Each click path clears it first so
     * extras from an earlier click, such as looktype or orderState, are not carried over.
     */
    Bundle bundle = new Bundle();
    /**
     * Cash figure shown in the dialog. Receipt reads this TextView back rather than recomputing,
     * so the check uses exactly the floored value the user sees.
     */
    private TextView tvXianjinYou;
    /**
     * Copied from the order details in Getorder before createdialog runs; shown in the dialog as a
     * price with the unit from shipperGoodsExesUnit.
     */
    private double shipperGoodsUnitPrice;
    private EditText etDialogTotalWeight, edtOtherFei;
    /**
     * Percentage taken from the order details. The watchers divide by (1 - rate / 100); for
     * example, a rate of 4 gives a divisor of 0.96.
     */
    private double shipperGoodsServiceRate;
    /**
     * Unit text from the order details, shown next to the unit price, the weight and both
     * handling-fee inputs, and added to the validation toast in Receipt.
     */
    private String shipperGoodsExesUnit = "";
    /**
     * Accumulated rows across pages. Page 1 clears it first; later pages append, and click
     * handlers index into it by adapter position.
     */
    private List<OrderyunshuBean.orderList> orderList = new ArrayList<>();

    /**
     * Page number sent with each list request. Refresh, the empty view and every EventBus handler
     * reset it to 1; load-more increments it before requesting.
     */
    private int page = 1;
    /**
     * Filled by the phone-icon click just before call(), from the captain for fleet orders and
     * from the driver otherwise.
     */
    private String phone = "";
    /**
     * Order id chosen by the confirm click. Getorder, the upload-receipt path and Receipt all send
     * it, so it must be set before any of them runs.
     */
    private String btnorderId = "";
    private EditText etXiehuoNum, etZhuanghuoNum;
    /**
     * Car-plate filter sent as carPlateNum. getInstans sets it first, and a SearchDanEvent
     * replaces it later.
     */
    private String content = "";
    private String carNum = "";
    /**
     * Receipt photo names gathered by Getorder from the shipper, driver and captain fields. Its
     * size decides whether the receipt button shows the viewer or opens the upload screen.
     */
    private List<String> listPic = new ArrayList<>();
    /**
     * True when the chosen order's getOrderIsFleet equals "1". createdialog uses it to show or
     * hide the ll_yunfei_two row.
     */
    private boolean isfleet = false;

    @BindView(R.id.srl_fhz)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Factory that sets the two fields directly on a new instance, so they are in place before any
     * lifecycle method runs and before the first list request reads content.
     */
    public static WaybillCancleFragment getInstans(String type, String content) {
        WaybillCancleFragment nextFragment = new WaybillCancleFragment();
        nextFragment.type = type;
        nextFragment.content = content;
        return nextFragment;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_waybill_sending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls the inherited setting before super.onCreate so it is in place during the base
        // class's creation steps.
        disableRecalculateLoadingFailedPosition();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Registers this fragment for the three @Subscribe handlers at the end; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // Header and footer are built with the activity's decor view as their parent ViewGroup.
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        // Load-more happens only on an explicit pull-up, and not at all while the content does not
        // fill the screen, so short lists never request page 2 by themselves.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down starts over at page 1, which makes GetWaybillData clear orderList
                // before adding the new rows.
                page = 1;
                GetWaybillData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is bumped before the request, so page 2 is asked for after page 1. If
                // that request fails, page stays advanced until the next refresh resets it.
                page++;
                GetWaybillData();
            }
        });
    }

    @Override
    public void initView(View view) {
        initRv(view);
    }

    /**
     * Shared by the three dialog watchers: the last parsed weight (num) and yunfeiOne amount. Each
     * watcher re-reads the other inputs, but these fields keep their values between edits.
     */
    private double num = 1.0;
    private double yunfeiOne = 0.0;

    /**
     * Loads one page of 8 orders with the shipper and company ids saved in RxSPTool preferences,
     * the fixed type "4" and the current plate filter. On success it either replaces orderList
     * (page 1) or appends to it, then pushes the list to the adapter.
     */
    private void GetWaybillData() {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("page", page);
        params.put("limit", "8");
        params.put("type", "4");
        params.put("carPlateNum", content);
        OkGoUtils.normalRequest("http://freight-api.example:8182/fr-rest-hz/order/orderAllByShipperId", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // Both onStart and onFinish dismiss the inherited progressDialog if it is showing,
                // so a dialog left open by an earlier step does not stay over the list.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<String> s) {
                try {
                    // Both refresh and load-more are finished on every response, whichever gesture
                    // started it, each with a 500 ms delay. The null check covers a response that
                    // arrives after the view is gone.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(500);
                        smartRefreshLayout.finishLoadMore(500);
                    }
                    OrderyunshuBean orderyunshuBean = new Gson().fromJson(s.body(), OrderyunshuBean.class);
                    // Code "503" hands off to TokenDialog.tokenShixiao and stops, leaving the list
                    // unchanged. Any exception thrown while parsing is caught below, which also
                    // leaves the list as it was.
                    if ("503".equals(orderyunshuBean.getCode())) {
                        TokenDialog.tokenShixiao(getContext());
                        return;
                    }
                    if (orderyunshuBean.getCode().equals("0")) {
                        // On page 1 the old rows are dropped first; for example, after a search,
                        // refresh shows only the new results rather than old rows followed by new
                        // ones.
                        if (page == 1) {
                            orderList.clear();
                        }
                        for (int i = 0; i < orderyunshuBean.getOrderList().size(); i++) {
                            orderList.add(orderyunshuBean.getOrderList().get(i));
                        }
                        if (waybillSendingAdapter != null) {
                            // The adapter is given the same orderList instance each time, so the
                            // click handlers' orderList.get(position) matches the row that was
                            // tapped.
                            waybillSendingAdapter.setNewData(orderList);
                        }
                    } else if ("501".equals(orderyunshuBean.getCode())) {
                        ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                    } else {
                        ToastUtil.showToast(getContext(), orderyunshuBean.getMessage() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> s) {
                // Uses the application context for the toast, so the message can still be shown
                // when this fragment has no context. Both refresh indicators are stopped so
                // neither spinner keeps running.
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

    /**
     * Binds the RecyclerView and its click handlers, then starts the first load, so the list
     * request goes out once the view is built.
     */
    private void initRv(View view) {
        rvWaybillSending = view.findViewById(R.id.rv_waybill_sending);
        waybillSendingAdapter = new WaybillSendingAdapter(R.layout.item_waybill_sending, getActivity());
        rvWaybillSending.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvWaybillSending.setAdapter(waybillSendingAdapter);
        // The empty view is shown while the adapter has no rows; tapping it reloads page 1.
        waybillSendingAdapter.setEmptyView(getEmptyView(getActivity()));
        waybillSendingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item tap opens the transit details for that order. The size check keeps a tap on
                // an empty adapter from indexing an empty list.
                if (orderList.size() > 0) {
                    String orderId = orderList.get(position).getOrderId();
                    bundle.clear();
                    bundle.putString("orderId", orderId);
                    openActivity(WaybillTransitDetailsActivity.class, bundle);
                }
            }
        });
        waybillSendingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderList.size() > 0) {
                    switch (view.getId()) {
                        // Confirm-receipt gate. A consignee value of "1" blocks with a
                        // wait-for-broker toast. Otherwise the car state must equal 2; only then
                        // are the id, plate and fleet flag stored and the order details requested,
                        // which in turn opens the dialog.
                        case R.id.btn_confirm:
                            if ("1".equals(orderList.get(position).getOrderConsignee().toString())) {
                                ToastUtil.showToast(getContext(), "请等待经纪人确认收货");
                            } else {
                                if (2 == orderList.get(position).getOrderCarState()) {
                                    btnorderId = orderList.get(position).getOrderId() + "";
                                    carNum = orderList.get(position).getCarPlateNumber() + "";
                                    // The fleet flag is compared as the string "1". Any other
                                    // value, including a different form of the same number, counts
                                    // as a non-fleet order.
                                    if ("1".equals(orderList.get(position).getOrderIsFleet())) {
                                        isfleet = true;
                                    } else {
                                        isfleet = false;
                                    }
                                    Getorder();
                                } else {
                                    ToastUtil.showToast(getContext(), "请等待司机确认送达");
                                }
                            }
                            break;
                        case R.id.iv_waybill_tou:
                            // Opens PingjiaActivity for the captain (flag "head_captain") on fleet
                            // orders and for the driver (flag "head") otherwise. The id is sent as
                            // a string, so a null id arrives as "null".
                            Intent intent = new Intent(getContext(), PingjiaActivity.class);
                            if ("1".equals(orderList.get(position).getOrderIsFleet() + "")) {
                                intent.putExtra("flag", "head_captain");
                                intent.putExtra("driverId", orderList.get(position).getOrderCaptainId() + "");
                            } else {
                                intent.putExtra("flag", "head");
                                intent.putExtra("driverId", orderList.get(position).getOrderDriverId() + "");
                            }
                            startActivity(intent);
                            break;
                        case R.id.iv_phone:
                            // Chooses the captain's phone for fleet orders and the driver's
                            // otherwise. call() then rejects an empty number.
                            if ("1".equals(orderList.get(position).getOrderIsFleet().toString().trim())) {
                                phone = orderList.get(position).getCaptainPhone();
                            } else {
                                phone = orderList.get(position).getDriverPhone();
                            }
                            call();
                            break;
                        case R.id.btn_cancle_order:
                            // Opens the same details screen as a plain item tap, adding looktype
                            // 11 to the extras.
                            String orderId0 = orderList.get(position).getOrderId();
                            bundle.clear();
                            bundle.putString("orderId", orderId0);
                            bundle.putInt("looktype", 11);
                            openActivity(WaybillTransitDetailsActivity.class, bundle);
                            break;
                        case R.id.tv_xieyi:
                            String orderId1 = orderList.get(position).getOrderId();
                            // Sends the order state along with the id so ProtocolDetailsActivity
                            // receives both.
                            int orderState = orderList.get(position).getOrderState();
                            bundle.clear();
                            bundle.putString("orderId", orderId1);
                            bundle.putInt("orderState", orderState);
                            openActivity(ProtocolDetailsActivity.class, bundle);
                            break;
                    }
                }
            }
        });
        GetWaybillData();
    }

    /**
     * Inflates the empty-state layout to fill the list area; a tap on it restarts loading from
     * page 1.
     */
    private View getEmptyView(Activity activity) {
        View v = activity.getLayoutInflater().inflate(R.layout.empty, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                GetWaybillData();
            }
        });
        return v;
    }

    /**
     * Fetches the details of the order in btnorderId. On code 0 it copies the price fields, turns
     * the oil rate percentage into a fraction, rebuilds listPic, then opens the receipt dialog;
     * other codes only show the server message.
     */
    private void Getorder() {
        HttpParams params = new HttpParams();
        params.put("orderId", btnorderId);
        OkGoUtils.normalRequest("http://freight-api.example:8182/fr-rest-hz/order/orderDetailsShipper", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<String> s) {
                try {
                    OrderDetailsBean orderDetailsBean = GsonUtils.getGson().fromJson(s.body(), OrderDetailsBean.class);
                    // The details response code is compared as a number here, while the list and
                    // confirm responses compare it as the string "0".
                    if (orderDetailsBean.getCode() == 0) {
                        // Cleared before refilling so photos from a previously opened order are
                        // not shown for this one.
                        listPic.clear();
                        shipperGoodsUnitPrice = orderDetailsBean.getShipperGoodsUnitPrice();
                        shipperGoodsExesUnit = orderDetailsBean.getShipperGoodsExesUnit();
                        shipperGoodsServiceRate = orderDetailsBean.getShipperGoodsServiceRate();
                        // Percentage to fraction, for example 30 becomes 0.3. createdialog shows
                        // the oil and cash rows only when this is above 0, and the watchers
                        // multiply yunfeiOne by it.
                        double oilRate = orderDetailsBean.getOilRate() * 1.0 / 100;
                        String orderShipperReturnPic = orderDetailsBean.getOrderShipperReturnPic();
                        String orderDriverReturnPic = orderDetailsBean.getOrderDriverReturnPic();
                        String orderCaptainReturnPic = orderDetailsBean.getOrderCaptainReturnPic();
                        if (!TextUtils.isEmpty(orderShipperReturnPic)) {
                            // Comma-separated names. Empty pieces are skipped here, so "a,,b" adds
                            // two names; the driver and captain loops below add every piece as it
                            // is.
                            String[] split = orderShipperReturnPic.split(",");
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    listPic.add(split[i]);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(orderDriverReturnPic)) {
                            String[] split = orderDriverReturnPic.split(",");
                            for (int i = 0; i < split.length; i++) {
                                listPic.add(split[i]);
                            }
                        }
                        if (!TextUtils.isEmpty(orderCaptainReturnPic)) {
                            String[] split = orderCaptainReturnPic.split(",");
                            for (int i = 0; i < split.length; i++) {
                                listPic.add(split[i]);
                            }
                        }
                        // The dialog is built only after all price fields and listPic are filled,
                        // because its labels and watchers read them.
                        createdialog(oilRate);
                    } else {
                        ToastUtil.showToast(getContext(), orderDetailsBean.getMessage() + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> s) {
                ToastUtil.showToast(MyApplication.mContext, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private String platPrice = "";
    private double total = 0;
    private double feilv = 0;

    /**
     * Builds and shows the receipt-confirmation dialog from the fields Getorder just set. It wires
     * input shaping on five inputs, live recalculation on three of them, the close button, the
     * confirm button (Receipt) and the view-receipt button.
     */
    private void createdialog(double oilRate) {
        dialog_shouhuo = new Dialog(getContext(), R.style.dialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inflateGif = inflater.inflate(R.layout.dialog_confirm_receipt, null);
        dialog_shouhuo.setContentView(inflateGif);
        dialog_shouhuo.show();
        /**
         * 查看回单
         * 收货确认
         */
        //平台单价
        TextView tvPingtaiDanjia = inflateGif.findViewById(R.id.tv_pingtai_danjia);
        edtXinxi = inflateGif.findViewById(R.id.edt_kouchu);
        //回单
        TextView tvLookHuidan = inflateGif.findViewById(R.id.tv_look_huidan);
        etXiehuoNum = inflateGif.findViewById(R.id.et_xiehuo_num);
        TextView tvUnitXiehuo = inflateGif.findViewById(R.id.tv_unit_xiehuo);
        TextView tvChepaihao = inflateGif.findViewById(R.id.tv_chepaihao);
        etZhuanghuoNum = inflateGif.findViewById(R.id.et_zhuanghuo_num);
        TextView tvUnitZhuanghuo = inflateGif.findViewById(R.id.tv_unit_zhuanghuo);
        //现金支付
        tvXianjinYou = inflateGif.findViewById(R.id.tv_xianjin_you);
        //油卡支付
        TextView tvOilPay = inflateGif.findViewById(R.id.tv_oil_pay);
        LinearLayout llOilPay = inflateGif.findViewById(R.id.ll_oil_pay);
        LinearLayout llYunfeiTwo = inflateGif.findViewById(R.id.ll_yunfei_two);
        LinearLayout llXianjinShouhuo = inflateGif.findViewById(R.id.ll_xianjin_shouhuo);
        // With no oil rate the oil-card row and the cash row are hidden. Their TextViews are still
        // written by the watchers, and Receipt still reads the cash figure.
        if (oilRate > 0) {
            llOilPay.setVisibility(View.VISIBLE);
            llXianjinShouhuo.setVisibility(View.VISIBLE);
        } else {
            llOilPay.setVisibility(View.GONE);
            llXianjinShouhuo.setVisibility(View.GONE);
        }
        ImageView imgvCloseShouhuo = inflateGif.findViewById(R.id.imgv_close_shouhuo);
        TextView tvDialogUnitPrice = inflateGif.findViewById(R.id.tv_dialog_unit_price);
        TextView tvType = inflateGif.findViewById(R.id.tv_type);
        etDialogTotalWeight = inflateGif.findViewById(R.id.et_dialog_total_weight);
        TextView tvDialogServicePay = inflateGif.findViewById(R.id.tv_dialog_service_pay);
        TextView tvDialogTotalPay = inflateGif.findViewById(R.id.tv_dialog_total_pay);
        edtOtherFei = inflateGif.findViewById(R.id.edt_other_fei);
        Button btnConfirm = inflateGif.findViewById(R.id.btn_dialog_confirm);
        TextView tvUnit = inflateGif.findViewById(R.id.tv_unit);

        tvDialogUnitPrice.setText(shipperGoodsUnitPrice + "元");
        tvType.setText("/" + shipperGoodsExesUnit);
        tvUnit.setText(shipperGoodsExesUnit);
        tvUnitZhuanghuo.setText(shipperGoodsExesUnit);
        tvUnitXiehuo.setText(shipperGoodsExesUnit);
        tvChepaihao.setText(carNum);
        // The ll_yunfei_two row is shown only for fleet orders.
        if (isfleet) {
            llYunfeiTwo.setVisibility(View.VISIBLE);
        } else {
            llYunfeiTwo.setVisibility(View.GONE);
        }
        // Input shaping only; the handling-fee fields do not change any computed amount. Each
        // change made to the Editable calls afterTextChanged again, so the rules run repeatedly
        // until the text is stable.
        etXiehuoNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // A leading zero is dropped unless a dot follows it: "05" becomes "5", while
                    // "0.5" stays.
                    if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                        editable.replace(0, 1, "");
                    }
                    // A leading dot gets a zero in front: ".5" becomes "0.5".
                    if (editable.toString().startsWith(".")) {
                        editable.insert(0, "0");
                    }
                    if (editable.toString().contains(".")) {
                        int posDot = editable.toString().indexOf(".");
                        // At most two decimals: in "1.234" the dot is at 1 and three digits follow
                        // it, so the character at index 4 is deleted, giving "1.23".
                        if (editable.toString().length() - posDot - 1 > 2) {
                            editable.delete(posDot + 3, posDot + 4);
                        }
                    } else {
                        // Without a dot the text is held to six characters by deleting the
                        // seventh; for example, "1234567" becomes "123456".
                        if (editable.toString().length() > 6) {
                            editable.delete(6, 7);
                        }
                    }
                }
            }
        });
        // Same shaping as the unloading-fee field above: leading zero, leading dot, two decimals
        // or six digits. No amount is recomputed from this value.
        etZhuanghuoNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                        editable.replace(0, 1, "");
                    }
                    if (editable.toString().startsWith(".")) {
                        editable.insert(0, "0");
                    }
                    if (editable.toString().contains(".")) {
                        int posDot = editable.toString().indexOf(".");
                        if (editable.toString().length() - posDot - 1 > 2) {
                            editable.delete(posDot + 3, posDot + 4);
                        }
                    } else {
                        if (editable.toString().length() > 6) {
                            editable.delete(6, 7);
                        }
                    }
                }

            }
        });

        imgvCloseShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_shouhuo.dismiss();
            }
        });
        // Recomputes every displayed amount when xinxi changes, but only if the weight field has
        // text; otherwise it clears the outputs. Changes to the Editable re-enter this method, so
        // shaping and recalculation run again on the corrected text.
        edtXinxi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Weight must be present because it is the divisor for the per-unit price; the
                    // else branch clears all five outputs instead.
                    if (!TextUtils.isEmpty(etDialogTotalWeight.getText().toString().trim())) {
                        num = Double.parseDouble(etDialogTotalWeight.getText().toString().trim());

                        double xinxi = 0.0;
                        if (!TextUtils.isEmpty(editable.toString())) {
                            if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                                editable.replace(0, 1, "");
                            }
                            // A leading dot is fixed by inserting "0", and xinxi is not parsed on
                            // this pass; the re-entered call then parses "0.x".
                            if (editable.toString().startsWith(".")) {
                                editable.insert(0, "0");
                            } else {
                                xinxi = Double.parseDouble(editable.toString());
                            }
                        }
                        if (TextUtils.isEmpty(edtOtherFei.getText().toString())) {
                            yunfeiOne = 0.0;
                        } else {
                            yunfeiOne = Double.parseDouble(edtOtherFei.getText().toString());
                        }
                        // Per-unit platform price before the service cut. For example, yunfeiOne
                        // 100, xinxi 20, weight 10 and rate 4: 120 / 10 / 0.96 = 12.5.
                        double v = (yunfeiOne + xinxi) / num / (1 - shipperGoodsServiceRate / 100);
                        //为了精确用BigDecimal
                        //设置精度,四舍五入
                        DecimalFormat decimalFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        BigDecimal bd = new BigDecimal(decimalFormat.format(v) + "");
                        // Rounds half-up to six places, then strips the zeros: 12.500000 becomes
                        // "12.5", and toPlainString turns 10.000000 into "10" instead of "1E+1".
                        // Receipt sends this string as platformPrice.
                        platPrice = bd.stripTrailingZeros().toPlainString();
                        tvPingtaiDanjia.setText(platPrice + "元/" + shipperGoodsExesUnit);

                        // Total before the service cut: with the numbers above, 120 / 0.96 = 125,
                        // shown as "125.00".
                        total = (yunfeiOne + xinxi) / (1 - shipperGoodsServiceRate / 100);
                        DecimalFormat decimalFormat1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        decimalFormat1.setRoundingMode(RoundingMode.HALF_UP);
                        tvDialogTotalPay.setText(decimalFormat1.format(total) + "");

                        // Reads back the two-decimal total just shown, so the fee is derived from
                        // the rounded figure. feilv is that total passed with yunfeiOne, then with
                        // xinxi, through DoubleUtils.subTwo.
                        double totalPay1 = TextUtils.isEmpty(tvDialogTotalPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvDialogTotalPay.getText().toString().trim());
                        double sub1 = DoubleUtils.subTwo(totalPay1, yunfeiOne);
                        feilv = DoubleUtils.subTwo(sub1, xinxi);
                        tvDialogServicePay.setText(feilv + "");

                        DecimalFormat decimalFormat2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                        // Oil and cash use FLOOR to two decimals: yunfeiOne 100.55 with rate 0.3
                        // gives 30.165, shown as "30.16".
                        decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
                        double oilpay = yunfeiOne * oilRate;
                        tvOilPay.setText(decimalFormat2.format(oilpay) + "");
                        // The cash figure is built from the floored oil text rather than the raw
                        // product: yunfeiOne and that shown oil amount go through
                        // DoubleUtils.subTwo, and the result is floored to two decimals.
                        double totaloilPay = TextUtils.isEmpty(tvOilPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvOilPay.getText().toString().trim());
                        double sub = DoubleUtils.subTwo(yunfeiOne, totaloilPay);
                        tvXianjinYou.setText(decimalFormat2.format(sub) + "");
                    } else {
                        // Even with no weight, the xinxi text is still shaped (leading zero,
                        // leading dot) before the outputs are cleared.
                        if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                            editable.replace(0, 1, "");
                        }
                        if (editable.toString().startsWith(".")) {
                            editable.insert(0, "0");
                        }
                        tvDialogServicePay.setText("");
                        tvDialogTotalPay.setText("");
                        tvOilPay.setText("");
                        tvXianjinYou.setText("");
                        tvPingtaiDanjia.setText("");
                    }
                    // Runs after either branch: at most two decimals, or six characters when there
                    // is no dot, as in the loading-fee field.
                    if (editable.toString().contains(".")) {
                        int posDot = editable.toString().indexOf(".");
                        if (editable.toString().length() - posDot - 1 > 2) {
                            editable.delete(posDot + 3, posDot + 4);
                        }
                    } else {
                        if (editable.toString().length() > 6) {
                            editable.delete(6, 7);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Watchers on weight and yunfeiOne, using the same recalculation as the xinxi watcher.
        // Whichever of the three inputs changes last decides the shown amounts and platPrice.
        try {
            etDialogTotalWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        // An empty weight clears every output (else branch below). A non-empty
                        // weight is shaped and, unless it starts with a dot, parsed into num with
                        // the other two inputs re-read.
                        if (!TextUtils.isEmpty(editable.toString())) {
                            if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                                editable.replace(0, 1, "");
                            }
                            // As in the xinxi field, a leading dot only gets its zero on this
                            // pass, and recalculation happens on the re-entered call.
                            if (editable.toString().startsWith(".")) {
                                editable.insert(0, "0");
                            } else {
                                num = Double.parseDouble(editable.toString());

                                // Empty yunfeiOne or xinxi counts as 0, so a weight alone yields a
                                // price, total and fee of 0 for this input.
                                if (TextUtils.isEmpty(edtOtherFei.getText().toString().trim())) {
                                    yunfeiOne = 0.0;
                                } else {
                                    yunfeiOne = Double.parseDouble(edtOtherFei.getText().toString().trim());
                                }

                                double xinxi = 0.0;
                                if (TextUtils.isEmpty(edtXinxi.getText().toString())) {
                                    xinxi = 0.0;
                                } else {
                                    xinxi = Double.parseDouble(edtXinxi.getText().toString());
                                }
                                // Same formula as the xinxi watcher, with num from this field. A
                                // total of 120 over weight 10 at rate 4 again shows 12.5 per unit
                                // and 125.00 in total.
                                double v = (yunfeiOne + xinxi) / num / (1 - shipperGoodsServiceRate / 100);
                                //为了精确用BigDecimal
                                //设置精度,四舍五入
                                DecimalFormat decimalFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                                BigDecimal bd = new BigDecimal(decimalFormat.format(v) + "");
                                platPrice = bd.stripTrailingZeros().toPlainString();
                                tvPingtaiDanjia.setText(platPrice + "元/" + shipperGoodsExesUnit);

                                total = (yunfeiOne + xinxi) / (1 - shipperGoodsServiceRate / 100);
                                DecimalFormat decimalFormat1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                decimalFormat1.setRoundingMode(RoundingMode.HALF_UP);
                                tvDialogTotalPay.setText(decimalFormat1.format(total) + "");

                                double totalPay1 = TextUtils.isEmpty(tvDialogTotalPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvDialogTotalPay.getText().toString().trim());
                                double sub1 = DoubleUtils.subTwo(totalPay1, yunfeiOne);
                                feilv = DoubleUtils.subTwo(sub1, xinxi);
                                tvDialogServicePay.setText(feilv + "");

                                DecimalFormat decimalFormat2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
                                double oilpay = yunfeiOne * oilRate;
                                tvOilPay.setText(decimalFormat2.format(oilpay) + "");
                                double totaloilPay = TextUtils.isEmpty(tvOilPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvOilPay.getText().toString().trim());
                                double sub = DoubleUtils.subTwo(yunfeiOne, totaloilPay);
                                tvXianjinYou.setText(decimalFormat2.format(sub) + "");
                            }

                            // The length rules here apply only to non-empty text, inside the first
                            // branch.
                            if (editable.toString().contains(".")) {
                                int posDot = editable.toString().indexOf(".");
                                if (editable.toString().length() - posDot - 1 > 2) {
                                    editable.delete(posDot + 3, posDot + 4);
                                }
                            } else {
                                if (editable.toString().length() > 6) {
                                    editable.delete(6, 7);
                                }
                            }
                        } else {
                            tvDialogServicePay.setText("");
                            tvDialogTotalPay.setText("");
                            tvOilPay.setText("");
                            tvXianjinYou.setText("");
                            tvPingtaiDanjia.setText("");
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Recomputes when yunfeiOne changes, provided the weight has text. An empty yunfeiOne
            // sets it to 0, so the oil and cash amounts fall to 0.00.
            edtOtherFei.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        if (!TextUtils.isEmpty(etDialogTotalWeight.getText().toString().trim())) {
                            num = Double.parseDouble(etDialogTotalWeight.getText().toString().trim());
                            if (!TextUtils.isEmpty(editable.toString())) {
                                if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                                    editable.replace(0, 1, "");
                                }
                                // With a leading dot, yunfeiOne keeps its previous value on this
                                // pass; the re-entered call after the "0" is inserted parses the
                                // corrected text.
                                if (editable.toString().startsWith(".")) {
                                    editable.insert(0, "0");
                                } else {
                                    yunfeiOne = Double.parseDouble(editable.toString());
                                }
                            } else {
                                yunfeiOne = 0.0;
                            }
                            double xinxi = 0.0;
                            if (TextUtils.isEmpty(edtXinxi.getText().toString())) {
                                xinxi = 0.0;
                            } else {
                                xinxi = Double.parseDouble(edtXinxi.getText().toString());
                            }
                            double v = (yunfeiOne + xinxi) / num / (1 - shipperGoodsServiceRate / 100);
                            //为了精确用BigDecimal
                            //设置精度,四舍五入
                            DecimalFormat decimalFormat = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                            BigDecimal bd = new BigDecimal(decimalFormat.format(v) + "");
                            platPrice = bd.stripTrailingZeros().toPlainString();
                            tvPingtaiDanjia.setText(platPrice + "元/" + shipperGoodsExesUnit);

                            total = (yunfeiOne + xinxi) / (1 - shipperGoodsServiceRate / 100);
                            DecimalFormat decimalFormat1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            decimalFormat1.setRoundingMode(RoundingMode.HALF_UP);
                            tvDialogTotalPay.setText(decimalFormat1.format(total) + "");

                            double totalPay1 = TextUtils.isEmpty(tvDialogTotalPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvDialogTotalPay.getText().toString().trim());
                            double sub1 = DoubleUtils.subTwo(totalPay1, yunfeiOne);
                            feilv = DoubleUtils.subTwo(sub1, xinxi);
                            tvDialogServicePay.setText(feilv + "");

                            DecimalFormat decimalFormat2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            decimalFormat2.setRoundingMode(RoundingMode.FLOOR);
                            // Only yunfeiOne is split into oil and cash; xinxi counts toward the
                            // total and fee but never toward the oil or cash amounts.
                            double oilpay = yunfeiOne * oilRate;
                            tvOilPay.setText(decimalFormat2.format(oilpay) + "");
                            double totaloilPay = TextUtils.isEmpty(tvOilPay.getText().toString().trim()) ? 0.0 : Double.parseDouble(tvOilPay.getText().toString().trim());
                            double sub = DoubleUtils.subTwo(yunfeiOne, totaloilPay);
                            tvXianjinYou.setText(decimalFormat2.format(sub) + "");
                        } else {
                            // Without a weight, the yunfeiOne text is still shaped before the
                            // outputs are cleared.
                            if (editable.toString().startsWith("0") && editable.toString().length() > 1 && editable.toString().indexOf(".") != 1) {
                                editable.replace(0, 1, "");
                            }
                            if (editable.toString().startsWith(".")) {
                                editable.insert(0, "0");
                            }
                            tvDialogServicePay.setText("");
                            tvDialogTotalPay.setText("");
                            tvOilPay.setText("");
                            tvXianjinYou.setText("");
                            tvPingtaiDanjia.setText("");
                        }
                        if (editable.toString().contains(".")) {
                            int posDot = editable.toString().indexOf(".");
                            if (editable.toString().length() - posDot - 1 > 2) {
                                editable.delete(posDot + 3, posDot + 4);
                            }
                        } else {
                            if (editable.toString().length() > 6) {
                                editable.delete(6, 7);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

        // Confirm submits using the current input texts and the platPrice from the most recent
        // recalculation.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Receipt();
            }
        });
        tvLookHuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With receipt photos it opens the viewer. With none it opens ReceiptActivity with
                // num_dan "0" and the order id, and closes this dialog, so the user returns
                // through the list.
                if (listPic.size() > 0) {
                    showHuidan();
                } else {
                    ToastUtil.showToast(getContext(), "暂无回单，请上传回单");
                    Intent intent = new Intent(getContext(), ReceiptActivity.class);
                    intent.putExtra("num_dan", "0");
                    intent.putExtra("orderId", btnorderId);
                    startActivity(intent);
                    dialog_shouhuo.dismiss();
                }
            }
        });
    }

    /**
     * Shows listPic in a ViewPager sized to the screen width, with height 4/3 of it: a width of
     * 1080 gives a height of 1440. AdapterHuidan receives a base address together with the photo
     * names.
     */
    private void showHuidan() {
        Dialog dialog = new Dialog(getContext(), R.style.dialog);
        LayoutInflater inflater = getLayoutInflater();
        View inflate = inflater.inflate(R.layout.dialog_huidan, null);
        dialog.setContentView(inflate);
        dialog.show();
        ImageView imgv_close_huidan = inflate.findViewById(R.id.imgv_close_huidan);
        ViewPager viewpager = inflate.findViewById(R.id.vp_huidan);
        //宽度取屏幕宽度，高度为宽度的4/3
        ViewGroup.LayoutParams params = viewpager.getLayoutParams();
        params.width = MyApplication.width;
        params.height = (int) (MyApplication.width * 4.0f / 3);
        viewpager.setLayoutParams(params);
        imgv_close_huidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        AdapterHuidan adapterHuidan = new AdapterHuidan("https://bucket.example", listPic, getContext());
        viewpager.setAdapter(adapterHuidan);


    }

    /**
     * Checks the dialog inputs in order and stops at the first failure with a toast, then posts
     * the confirmation. Weight must be at least 1, yunfeiOne above 2, the shown cash above 2, and
     * xinxi either empty, 0 or at least 1.
     */
    private void Receipt() {
        try {
            String data = etDialogTotalWeight.getText().toString().trim();
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showToast(getContext(), "平台结算数不能为空");
                return;
            }
            // For example, 0.5 is rejected, while 1 passes.
            if (Double.parseDouble(data) < 1) {
                ToastUtil.showToast(getContext(), "平台结算数不能小于1" + shipperGoodsExesUnit);
                return;
            }
            String yunfeiStr = edtOtherFei.getText().toString().trim();
            if (TextUtils.isEmpty(yunfeiStr)) {
                ToastUtil.showToast(getContext(), "运费一不能为空");
                return;
            }
            // The bound is exclusive: 2 is rejected, while 2.01 passes.
            if (Double.parseDouble(yunfeiStr) <= 2) {
                ToastUtil.showToast(getContext(), "运费一需大于2元");
                return;
            }
            // Uses the cash text the watchers last wrote, so with yunfeiOne 3 and oil rate 0.5 the
            // cash shown is 1.50 and the order is rejected.
            double xiangjinChengjiao = TextUtils.isEmpty(tvXianjinYou.getText().toString()) ? 0.0 : Double.parseDouble(tvXianjinYou.getText().toString());
            if (xiangjinChengjiao <= 2) {
                ToastUtil.showToast(getContext(), "现金金额需大于2元");
                return;
            }
            // This local num holds xinxi and hides the weight field num within this method.
            double num = 0;
            if (!TextUtils.isEmpty(edtXinxi.getText().toString().trim())) {
                num = Double.parseDouble(edtXinxi.getText().toString().trim());
                // Only values strictly between 0 and 1 are rejected; 0, empty and 1 or more pass.
                if (num < 1 && num > 0) {
                    ToastUtil.showToast(getContext(), "运费二需大于1元");
                    return;
                }
            }
            HttpParams params = new HttpParams();
            params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
            params.put("orderId", btnorderId);// 运单id
            params.put("shipperGoodsActualNum", data);// 平台结算数
            // Empty handling-fee inputs are sent as "0"; otherwise the trimmed text is sent
            // unchanged.
            if (TextUtils.isEmpty(etZhuanghuoNum.getText().toString().trim())) {
                params.put("loadAmount", "0");// 装货费
            } else {
                params.put("loadAmount", etZhuanghuoNum.getText().toString().trim());// 装货费
            }
            if (TextUtils.isEmpty(etXiehuoNum.getText().toString().trim())) {
                params.put("unloadAmount", "0");// 卸货费
            } else {
                params.put("unloadAmount", etXiehuoNum.getText().toString().trim());// 卸货费
            }
            params.put("driverMoneyOne", yunfeiStr);// 运费一
            // Sent from the parsed double, so an empty xinxi goes out as "0.0" and "5" as "5.0".
            params.put("driverMoneyTwo", num + "");// 运费二
            params.put("platformPrice", platPrice);
            OkGoUtils.normalRequest("http://freight-api.example:8182/fr-rest-hz/order/confirmationOrder", getContext(), params, new onNormalRequestListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(Response<String> s) {
                    try {
                        BaseBean commonBean = GsonUtils.getGson().fromJson(s.body(), BaseBean.class);
                        if (commonBean.getCode().equals("0")) {
                            // This fragment's own search handler receives the event too, so the
                            // list reloads from page 1 with the same plate filter, along with any
                            // other subscribers.
                            EventBus.getDefault().post(new SearchDanEvent(content));
                            ToastUtil.showToast(getContext(), "收货成功");
                            dialog_shouhuo.dismiss();
                        } else {
                            ToastUtil.showToast(getContext(), commonBean.getMessage() + "");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Response<String> s) {
                    ToastUtil.showToast(getContext(), getString(R.string.service_error));
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Opens the dialer with the number filled in (ACTION_DIAL), which does not place the call
     * itself; an empty number only shows a toast.
     */
    private void call() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getContext(), "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initData so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a company switch, reloads from page 1; the request reads companyId from preferences each
     * time, so it picks up the new company.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSwitch(SwitchCompanyEvent switchCompanyEvent) {
        page = 1;
        GetWaybillData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancle(CancleEvent cancleEvent) {
        page = 1;
        GetWaybillData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchDanEvent searchDanEvent) {
        // Replaces the plate filter with the event's content before reloading, so later refreshes
        // and page loads keep using it.
        content = searchDanEvent.getContent();
        page = 1;
        GetWaybillData();
    }
}
