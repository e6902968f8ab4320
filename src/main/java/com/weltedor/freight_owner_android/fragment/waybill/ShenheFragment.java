/*
 * Shows a pageable list of freight waybills for the stored shipper and company, filtered by a list
 * state and a plate-number search text, and runs single or batch review and payment from it.
 * getdata fills orderList, which backs PayyundanAdapter, and the adapter's shared ids map holds
 * the list positions the user selected while the batch bar is open. The review and payment dialogs
 * call searchMoney first, which fills listBeans or twoMoney. The confirm buttons check those
 * values before calling shenhe, goZhifu, guoduPay or goTwoPayPre, and goTwoPayPre can lead on to
 * goTwoPay. Each successful server action posts a SearchDanEvent, which this fragment also
 * receives, so page one reloads. The shuaxin flag lets the fragment skip one onResume reload after
 * it opens another screen.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.BigPicActivity;
import com.weltedor.freight_owner_android.activity.waybill.OrderDetailsActivity;
import com.weltedor.freight_owner_android.activity.waybill.ShouHuoListActivity;
import com.weltedor.freight_owner_android.activity.waybill.WaybillTrackingActivity;
import com.weltedor.freight_owner_android.adapter.HuidanShouAdapter;
import com.weltedor.freight_owner_android.adapter.PayyundanAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.MoneyEntity;
import com.weltedor.freight_owner_android.bean.PayPreEntity;
import com.weltedor.freight_owner_android.bean.PayyundanEntity;
import com.weltedor.freight_owner_android.bean.PiliangEntity;
import com.weltedor.freight_owner_android.eventbus.CancleEvent;
import com.weltedor.freight_owner_android.eventbus.RefreshEvent;
import com.weltedor.freight_owner_android.eventbus.SearchDanEvent;
import com.weltedor.freight_owner_android.eventbus.ShouSuccessEvent;
import com.weltedor.freight_owner_android.eventbus.SwitchCompanyEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.ButtonUtils;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.web.PingjiaActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lsp.com.lib.PasswordInputEdt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The state value picks the mode: "3" allows batch review, "4" allows batch payment, and any other
 * value allows only per-row actions. All dialog, selection and balance data lives in instance
 * fields that several callbacks share.
 */
public class ShenheFragment extends BaseFragment {
    /**
     * Divider shown and hidden together with llPayYundan; every path that opens or closes the
     * batch bar changes both.
     */
    @BindView(R.id.line_yundan_pay)
    View lineYundanPay;
    /**
     * Batch action button. A long press sets its label for batch review or batch payment, and a
     * click builds and opens dialog_shenhe.
     */
    @BindView(R.id.tv_pay_yundan)
    TextView tvPayYundan;
    @BindView(R.id.tv_cancle_pay)
    TextView tvCanclePay;
    /**
     * Batch bar. Its visibility is the fragment's mode switch: while it is GONE, row taps open
     * details and row buttons act; while it is VISIBLE, row taps toggle selection instead.
     */
    @BindView(R.id.ll_pay_yundan)
    LinearLayout llPayYundan;
    @BindView(R.id.rv_waybill_sending)
    RecyclerView rvPay;
    /**
     * Pull-to-refresh container. A refresh reloads page one and a load-more pull reloads the next
     * page, both through getdata.
     */
    @BindView(R.id.srl_fhz)
    SmartRefreshLayout refreshPay;
    /**
     * Search text sent as carPlateNumber. SearchDanEvent replaces it, and every successful action
     * posts it again so each subscriber, this one included, reloads with the same filter.
     */
    private String content = "";
    /**
     * Rows shown by the adapter. The same list instance goes to the adapter constructor and to
     * setNewData, and positions in it are the keys used in PayyundanAdapter.ids.
     */
    private List<PayyundanEntity.ResultBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Page number counted from 1. Load-more increments it before the request, and onError
     * decrements it again so the next pull asks for the same page.
     */
    private int page = 1;
    /**
     * List state sent to the server; getInstans and the fragment arguments overwrite this default.
     */
    private String state = "1";
    private PayyundanAdapter payyundanAdapter;
    /**
     * Per-platform accounts from the latest searchMoney call, used when from is not "2". The list
     * is cleared as soon as searchMoney starts, so it stays empty until that response arrives.
     */
    private List<MoneyEntity.ResultBean.PlatformListBean> listBeans = new ArrayList<>();
    /**
     * Platform id of the first selected row in batch mode, or of the row being paid singly. It
     * keeps type-2 batch selections on one platform, selects the accountTwo balance in searchMoney
     * and is sent as platformId by goTwoPayPre.
     */
    private int wangdianId;
    /**
     * Totals per platform name for the current batch selection. The batch button fills it, with
     * one entry per distinct name, and its confirm checks each total against the balances.
     */
    private List<PiliangEntity> list_dan = new ArrayList<>();
    /**
     * Order type of the current payment, as a string. "2" selects the wallet flow with the isGuodu
     * choice and any other value selects the per-platform account flow; searchMoney also sends it
     * as twoPayment.
     */
    private String from = "1";
    /**
     * Balance label of the single-payment dialog; searchMoney writes to it when called with flag
     * 0.
     */
    private TextView tvMoneyZhifu;
    /**
     * Balance label of the batch dialog; searchMoney writes to it when called with flag 1.
     */
    private TextView tvMoneyPayPl;
    /**
     * Wallet balance that searchMoney parses when from is "2". Both confirm buttons compare the
     * amount to pay against it, and it stays 0 until the first balance response.
     */
    private double twoMoney = 0;
    private HuidanShouAdapter huidanShouAdapter;
    /**
     * Set from the pre-pay response: true means an SMS code dialog must collect a code before
     * goTwoPay can finish the payment.
     */
    private boolean needCode = false;
    /**
     * Dialogs kept in fields so later callbacks, such as the balance error path or the update
     * success path, can dismiss them.
     */
    private Dialog dialog_shenhe, dialog_zhifu, dialog_code, dialog_sh;
    /**
     * True sends a type-2 payment to guoduPay and false sends it to goTwoPayPre. Each payment
     * dialog sets it back to true when it opens, and its radio group changes it and fetches the
     * balance again.
     */
    private boolean isGuodu = true;
    /**
     * When false, the next onResume skips its reload and sets the flag back to true. Handlers
     * clear it just before opening details, tracking, the dialer, rating or goods receipt, so
     * returning from those screens does not reset the list.
     */
    private boolean shuaxin = true;


    /**
     * Stores state and content in the fields and also in the arguments bundle. When the system
     * recreates the fragment through its empty constructor, only the arguments carry these values,
     * and initView reads them back from there.
     */
    public static ShenheFragment getInstans(String state, String content) {
        ShenheFragment fragment = new ShenheFragment();
        fragment.content = content;
        fragment.state = state;
        Bundle args = new Bundle();
        args.putString("state", state);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_waybill_sending;
    }

    @Override
    public void initView(View view) {

        // Reads the arguments, using the current field values as defaults, so a missing key keeps
        // what getInstans set.
        Bundle args = getArguments();
        if (args != null) {
            state = args.getString("state", state);
            content = args.getString("content", content);
        }

        //注册EventBus
        EventBus.getDefault().register(this);

        // Header and footer views are built with the activity's decor view as their parent.
        refreshPay.setRefreshHeader(new MyHouseListHeader(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        refreshPay.setRefreshFooter(new MyHouseListFooter(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        // Load-more runs only on an explicit pull, and never while the rows do not fill the
        // screen.
        refreshPay.setEnableAutoLoadMore(false);
        refreshPay.setEnableLoadMoreWhenContentNotFull(false);
        // A refresh first leaves batch mode, hiding the bar, the divider and the row checkboxes,
        // then reloads page one; getdata then replaces orderList.
        refreshPay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                llPayYundan.setVisibility(View.GONE);
                lineYundanPay.setVisibility(View.GONE);
                if (payyundanAdapter != null) {
                    payyundanAdapter.setCBshow(false);
                }
                page = 1;
                getdata();
            }
        });
        refreshPay.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; getdata appends the rows because page is no longer 1,
                // and onError undoes this increment.
                page++;
                getdata();
            }
        });
        rvPay.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the state and the live orderList, so changes to orderList followed
        // by notifyDataSetChanged show up directly.
        payyundanAdapter = new PayyundanAdapter(R.layout.item_waybill_sending, getActivity(), state, orderList);
        rvPay.setAdapter(payyundanAdapter);

        payyundanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // 8 is View.GONE, so the first branch is normal mode, where a tap opens order
                // details. The second branch is batch mode, where a tap toggles the row's
                // selection after the batch rules pass.
                if (orderList.size() > 0 && 8 == llPayYundan.getVisibility()) {
                    shuaxin = false;
                    // Appending "" turns the order id into the string extra that the details
                    // screen receives.
                    String oid = orderList.get(i).getOrderId() + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", oid);
                    openActivity(OrderDetailsActivity.class, bundle);
                } else if (orderList.size() > 0 && llPayYundan.getVisibility() == View.VISIBLE) {
                    // In batch payment, the first selected row fixes from and wangdianId, and
                    // every later row must have the same order type. For type "2" it must also
                    // have the same platform id. Example: the first pick has type 1; a later
                    // type-2 row is refused with a toast and is not selected.
                    if ("4".equals(state)) {
                        if (PayyundanAdapter.ids.size() == 0) {
                            from = orderList.get(i).getOrderType() + "";
                            wangdianId = orderList.get(i).getPlatformId();
                        }
                        if (!from.equals(orderList.get(i).getOrderType() + "")) {
                            ToastUtil.showToast(getActivity(), "该订单不能和上一单一起支付");
                            return;
                        }
                        if ("2".equals(from)) {
                            if (wangdianId != orderList.get(i).getPlatformId()) {
                                ToastUtil.showToast(getActivity(), "订单网点公司和上一单不同，不能一起支付");
                                return;
                            }
                        }

                    } else if ("3".equals(state)) {
                        // In batch review, rows with orderCaptainPay 0 and amountThree above 0
                        // cannot be selected.
                        if (orderList.get(i).getOrderCaptainPay() == 0 && orderList.get(i).getAmountThree() > 0) {
                            ToastUtil.showToast(getActivity(), "该运单不需货主审核，请勿勾选");
                            return;
                        }
                    }

                    //判断运单是否有效
                    if (!"1".equals(orderList.get(i).getAgentAuditState())) {
                        ToastUtil.showToast(getActivity(), "该运单运输异常，当前不可操作，可联系平台客服：0000-0000000处理");
                        return;
                    }

                    // Toggles the selection. The ids map holds only selected positions, each
                    // mapped to true, and the row's select flag is flipped to match, so ids.size()
                    // is the count the batch dialog shows.
                    boolean isSelect = orderList.get(i).isSelect();
                    if (isSelect) {
                        PayyundanAdapter.ids.remove(i);
                    } else {
                        PayyundanAdapter.ids.put(i, true);
                    }
                    orderList.get(i).setSelect(!isSelect);
                    if (payyundanAdapter != null) {
                        payyundanAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Batch mode opens only when the stored canPay value is "1" and the state is "3" or "4".
        // The button is labelled for review or payment to match the state, and the adapter starts
        // showing checkboxes.
        payyundanAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (("1".equals(RxSPTool.getString(getActivity(), "canPay"))) && ("3".equals(state) || "4".equals(state))) {
                    if ("3".equals(state)) {
                        tvPayYundan.setText("批量审核");
                    } else if ("4".equals(state)) {
                        tvPayYundan.setText("批量支付");
                    }
                    llPayYundan.setVisibility(View.VISIBLE);
                    lineYundanPay.setVisibility(View.VISIBLE);
                    if (payyundanAdapter != null) {
                        payyundanAdapter.setCBshow(true);
                    }
                }
                return false;
            }
        });
        // Child views of a row. Phone, avatar and the confirm button act only outside batch mode;
        // the checkbox handles selection, and the tracking link works in both modes.
        payyundanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_phone:
                        // Fleet orders, where orderIsFleet is not 0, call the captain's phone and
                        // other orders call the driver's; call refuses an empty number.
                        if (8 == llPayYundan.getVisibility()) {
                            shuaxin = false;
                            String phone = "";
                            if (orderList.get(i).getOrderIsFleet() != 0) {
                                phone = orderList.get(i).getCaptainPhone();
                            } else {
                                phone = orderList.get(i).getDriverPhone();
                            }
                            call(phone);
                        }
                        break;
                    // Opens tracking with the order id, the order number, and origin and
                    // destination addresses built by joining province, city, area and street.
                    case R.id.tv_look_guiji_yundan:
                        shuaxin = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderList.get(i).getOrderId());
                        bundle.putString("orderNum", orderList.get(i).getOrderNum());
                        bundle.putString("fromAdress", orderList.get(i).getFormProvince() + orderList.get(i).getFormCity() + orderList.get(i).getFormArea() + orderList.get(i).getFormAddress());
                        bundle.putString("toAdress", orderList.get(i).getToProvince() + orderList.get(i).getToCity() + orderList.get(i).getToArea() + orderList.get(i).getToAddress());
                        openActivity(WaybillTrackingActivity.class, bundle);
                        break;
                    // An orderIsFleet of 1 opens the captain's rating page with flag head_captain
                    // and 0 opens the driver's with flag head. Any other value does nothing.
                    case R.id.iv_waybill_tou:
                        if (8 == llPayYundan.getVisibility()) {
                            shuaxin = false;
                            if ("1".equals(orderList.get(i).getOrderIsFleet() + "")) {
                                //点，跳转到车队长评价
                                Intent intent2 = new Intent(getContext(), PingjiaActivity.class);
                                intent2.putExtra("flag", "head_captain");
                                intent2.putExtra("driverId", orderList.get(i).getCaptainId() + "");
                                startActivity(intent2);
                            } else if ("0".equals(orderList.get(i).getOrderIsFleet() + "")) {
                                //点，跳转到司机评价
                                Intent intent2 = new Intent(getContext(), PingjiaActivity.class);
                                intent2.putExtra("flag", "head");
                                intent2.putExtra("driverId", orderList.get(i).getDriverId() + "");
                                startActivity(intent2);
                            }
                        }
                        break;
                    // The action is chosen by the button's label text, which the adapter sets, so
                    // a change to those labels in the adapter silently turns this button into a
                    // no-op.
                    case R.id.btn_confirm:
                        if (8 == llPayYundan.getVisibility()) {
                            // Returns early when ButtonUtils.isFastDoubleClick reports true for
                            // this button id.
                            if (ButtonUtils.isFastDoubleClick(R.id.btn_confirm)) {
                                return;
                            }
                            Button b = (Button) view;
                            // The three waiting labels only show a toast telling the user to wait
                            // for the driver or captain.
                            if ("司机待签署".equals(b.getText().toString())) {
                                ToastUtil.showToast(getContext(), "请等待司机签署协议");
                                return;
                            } else if ("司机待送达".equals(b.getText().toString())) {
                                ToastUtil.showToast(getContext(), "请等待司机确认送达");
                                return;
                            } else if ("车队长收货".equals(b.getText().toString())) {
                                ToastUtil.showToast(getContext(), "请等待车队长确认收货");
                                return;
                            } else if ("确认收货".equals(b.getText().toString())) {
                                // Goods receipt opens in another screen, so shuaxin is cleared and
                                // the list is not reloaded when the user comes back.
                                shuaxin = false;
                                //确认收货，跳转到确认收货页面
                                Bundle b1 = new Bundle();
                                b1.putString("orderId", orderList.get(i).getOrderId());
                                openActivity(ShouHuoListActivity.class, b1);
                                return;
                            } else if ("审核".equals(b.getText().toString())) {
                                if (("1".equals(RxSPTool.getString(getActivity(), "canPay")))) {
                                    showShenhe(i);
                                } else {
                                    ToastUtil.showToast(getActivity(), "您无权限操作此运单");
                                }
                                return;
                            } else if ("支付运费".equals(b.getText().toString()) || "重新支付".equals(b.getText().toString())) {
                                if (("1".equals(RxSPTool.getString(getActivity(), "canPay")))) {
                                    if (!"1".equals(orderList.get(i).getAgentAuditState())) {
                                        ToastUtil.showToast(getActivity(), "该运单运输异常，当前不可操作，可联系平台客服：0000-0000000处理");
                                        return;
                                    }
                                    wangdianId = orderList.get(i).getPlatformId();
                                    zhifu(i);
                                } else {
                                    ToastUtil.showToast(getActivity(), "您无权限操作此运单");
                                }

                                return;
                            } else if ("评价".equals(b.getText().toString())) {
                                shuaxin = false;
                                Intent intent = new Intent(getContext(), PingjiaActivity.class);
                                intent.putExtra("orderId", "" + orderList.get(i).getOrderId());
                                intent.putExtra("flag", "detail");
                                intent.putExtra("driverId", "" + orderList.get(i).getDriverId());
                                startActivity(intent);
                                return;
                            }
                        }
                        break;
                    // Applies the same batch rules as a row tap, but the checkbox's own new
                    // checked state is the selection value, and a rejected click unchecks the box
                    // before returning.
                    case R.id.cb_pay_item:
                        CheckBox checkBox = (CheckBox) view;
                        if ("4".equals(state)) {
                            if (PayyundanAdapter.ids.size() == 0) {
                                from = orderList.get(i).getOrderType() + "";
                                wangdianId = orderList.get(i).getPlatformId();
                            }
                            if (!from.equals(orderList.get(i).getOrderType() + "")) {
                                checkBox.setChecked(false);
                                ToastUtil.showToast(getActivity(), "该订单不能和上一单一起支付");
                                return;
                            }
                            if ("2".equals(from)) {
                                if (wangdianId != orderList.get(i).getPlatformId()) {
                                    checkBox.setChecked(false);
                                    ToastUtil.showToast(getActivity(), "订单网点公司和上一单不同，不能一起支付");
                                    return;
                                }
                            }

                        } else if ("3".equals(state)) {
                            if (orderList.get(i).getOrderCaptainPay() == 0 && orderList.get(i).getAmountThree() > 0) {
                                checkBox.setChecked(false);
                                ToastUtil.showToast(getActivity(), "该运单不需货主审核，请勿勾选");
                                return;
                            }
                        }

                        //判断运单是否有效
                        if (!"1".equals(orderList.get(i).getAgentAuditState())) {
                            checkBox.setChecked(false);
                            ToastUtil.showToast(getActivity(), "该运单运输异常，当前不可操作，可联系平台客服：0000-0000000处理");
                            return;
                        }

                        // Keeps the ids map, the row flag and the checkbox in step with the
                        // checked state, then redraws the list.
                        boolean isSelect = checkBox.isChecked();
                        if (isSelect) {
                            PayyundanAdapter.ids.put(i, true);
                        } else {
                            PayyundanAdapter.ids.remove(i);
                        }
                        orderList.get(i).setSelect(isSelect);
                        checkBox.setChecked(isSelect);
                        payyundanAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;

                }
            }
        });
        // First load of the list with the state and content read above.
        getdata();
        // Closing the bar hides the bar, the divider and the row checkboxes.
        tvCanclePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPayYundan.setVisibility(View.GONE);
                lineYundanPay.setVisibility(View.GONE);
                if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
            }
        });
        // Batch confirm: builds one dialog for batch review in state "3", or for batch payment in
        // other states, from the rows currently in PayyundanAdapter.ids.
        tvPayYundan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.tv_pay_yundan)) {
                    return;
                }
                // With nothing selected, shows a toast that matches the state and opens no dialog.
                if (PayyundanAdapter.ids.size() == 0) {
                    if ("3".equals(state)) {
                        ToastUtil.showToast(getContext(), "请选择要审核的运单");
                    } else if ("4".equals(state)) {
                        ToastUtil.showToast(getContext(), "请选择要支付的运单");
                    }
                    return;
                }
                // In state "4" the balance is requested with flag 1 before the dialog exists. The
                // response writes to tvMoneyPayPl, which is assigned further down in this same
                // handler.
                isGuodu = true;
                if ("4".equals(state)) searchMoney(1);
                // Cleared so the per-platform totals built below cover only this selection.
                list_dan.clear();
                dialog_shenhe = new Dialog(getContext(), R.style.dialog);
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_shenhe, null);
                dialog_shenhe.setContentView(dialogView);
                RadioGroup rgMoney = dialogView.findViewById(R.id.rg_money_pl);
                ImageView imgv = dialogView.findViewById(R.id.imgv_close_shenhe);
                TextView tvTitle = dialogView.findViewById(R.id.tv_title_shenhe);
                TextView tvContent = dialogView.findViewById(R.id.tv_shenhe_content);
                tvMoneyPayPl = dialogView.findViewById(R.id.tv_money_content);
                Button btn = dialogView.findViewById(R.id.bt_shenhe_dialog);
                // Review needs no balance, so the radio group and the balance label are hidden.
                if ("3".equals(state)) {
                    rgMoney.setVisibility(View.GONE);
                    tvMoneyPayPl.setVisibility(View.GONE);
                    tvTitle.setText("批量审核");
                    btn.setText("确认审核");
                } else {
                    // Only type-2 payments offer the isGuodu choice; other types pay from
                    // per-platform accounts.
                    if ("2".equals(from)) {
                        rgMoney.setVisibility(View.VISIBLE);
                    } else {
                        rgMoney.setVisibility(View.GONE);
                    }
                    tvMoneyPayPl.setVisibility(View.VISIBLE);
                    tvTitle.setText("批量支付");
                    btn.setText("确认支付");
                }

                // Changing the payment source flips isGuodu and fetches the balance again, because
                // searchMoney shows a different amount for each choice.
                rgMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_guodu_pl) {
                            isGuodu = true;
                        } else {
                            isGuodu = false;
                        }
                        searchMoney(1);
                    }
                });

                imgv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_shenhe.dismiss();
                    }
                });
                dialog_shenhe.show();
                // Joins the selected order ids with commas in the map's key order and collects
                // each row's platform name and total amount. Example: positions 0 and 2 holding
                // orders A and B give the text "A,B" after the trailing comma is cut.
                Set<Integer> keys = PayyundanAdapter.ids.keySet();
                StringBuffer sb = new StringBuffer();
                List<PiliangEntity> list_one = new ArrayList<>();
                for (Integer key : keys) {
                    sb.append(orderList.get(key).getOrderId() + ",");
                    PiliangEntity p = new PiliangEntity(orderList.get(key).getPlatformName() + "", orderList.get(key).getTotalAmount());
                    list_one.add(p);
                }
                // The builder is never empty here because an empty selection returned earlier, so
                // removing the last character removes only the trailing comma.
                String shenheIds = sb.substring(0, sb.length() - 1);
                // Groups the selected amounts by platform name so each platform's share can be
                // shown and checked against that platform's balance.
                Map<String, List<PiliangEntity>> map = new HashMap<>();
                for (PiliangEntity p : list_one) {
                    if (map.containsKey(p.getpName())) {
                        map.get(p.getpName()).add(p);
                    } else {
                        List<PiliangEntity> listTwo = new ArrayList<>();
                        listTwo.add(p);
                        map.put(p.getpName(), listTwo);
                    }
                }

                // Adds each group with DoubleUtils.add and records the sum in list_dan. Example:
                // 100.5 and 20 on one platform give a single entry of 120.5; type-2 text leaves
                // out the platform name.
                StringBuffer sbWangdian = new StringBuffer();
                for (Map.Entry<String, List<PiliangEntity>> map1 : map.entrySet()) {
                    List<PiliangEntity> list = map1.getValue();
                    double sum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        sum = DoubleUtils.add(sum, list.get(i).getpTotal());
                    }
                    list_dan.add(new PiliangEntity(map1.getKey(), sum));
                    if ("2".equals(from)) {
                        sbWangdian.append("共需支付（含服务费）" + sum + "元，");
                    } else {
                        sbWangdian.append(map1.getKey() + "网点需支付（含服务费）" + sum + "元，");
                    }
                }
                // Type-2 text shows a single total, while other types list each platform's amount
                // after a line break; the last separator is cut in both cases.
                if ("2".equals(from)) {
                    tvContent.setText("您批量选择了" + PayyundanAdapter.ids.size() + "笔订单，" + sbWangdian.substring(0, sbWangdian.length() - 1));
                } else {
                    tvContent.setText("您批量选择了" + PayyundanAdapter.ids.size() + "笔订单，其中：\n" + sbWangdian.substring(0, sbWangdian.length() - 1));
                }
                // Dialog confirm: review goes straight to shenhe, and payment runs its balance
                // checks first, keeping the dialog open when a check fails.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ButtonUtils.isFastDoubleClick(R.id.bt_shenhe_dialog)) {
                            return;
                        }
                        // Review dismisses first and sends the whole comma-separated id text in
                        // one shenhe call.
                        if ("3".equals(state)) {
                            dialog_shenhe.dismiss();
                            shenhe(shenheIds);
                        } else {
                            if ("2".equals(from)) {
                                // Type 2 compares the first group's total with the wallet balance
                                // that searchMoney last stored in twoMoney.
                                if (list_dan.get(0).getpTotal() > twoMoney) {
                                    ToastUtil.showToast(getActivity(), "您余额不足，请及时充值");
                                    return;
                                }
                                //国都支付
                                if (isGuodu) {
                                    guoduPay(shenheIds);
                                } else {
                                    //余额支付
                                    goTwoPayPre(shenheIds, wangdianId);
                                }
                            } else {
                                // Other types need at least one platform account and no more
                                // platform groups than accounts. Each group must then match an
                                // account by exact name, with the group's name trimmed, and have a
                                // balance at least as large as its total. An empty balance counts
                                // as 0.
                                if (listBeans.size() == 0) {
                                    ToastUtil.showToast(getActivity(), "请联系客服开网点账户");
                                    return;
                                }

                                if (list_dan.size() > listBeans.size()) {
                                    ToastUtil.showToast(getActivity(), "批量支付的订单中包含未开网点，请先联系客服开网点账户");
                                    return;
                                }

                                boolean flag = false;
                                //判断网点和余额
                                for (int i = 0; i < list_dan.size(); i++) {
                                    String wName = list_dan.get(i).getpName().trim() + "";
                                    flag = false;
                                    for (int j = 0; j < listBeans.size(); j++) {
                                        if (wName.equals(listBeans.get(j).getPlatformName())) {
                                            flag = true;
                                            // Example: a balance of "80" against a group total of
                                            // 120.5 shows the insufficient-balance toast and sends
                                            // nothing.
                                            double money = TextUtils.isEmpty(listBeans.get(j).getBalance()) ? 0 : Double.parseDouble(listBeans.get(j).getBalance());
                                            double payMoney = list_dan.get(i).getpTotal();
                                            if (payMoney > money) {
                                                ToastUtil.showToast(getActivity(), "网点余额不足,请先充值");
                                                return;
                                            }
                                            break;
                                        }
                                    }
                                    // No account carries this group's name, so the payment stops.
                                    if (!flag) {
                                        ToastUtil.showToast(getActivity(), "批量支付的订单中包含未开网点，请先联系客服开网点账户");
                                        return;
                                    }
                                }

                                // All selected orders go in one goZhifu request.
                                goZhifu(shenheIds);
                            }
                            // Reached only when no check returned, so a failed check leaves the
                            // dialog open for another try.
                            dialog_shenhe.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the single-order review dialog for the row at pos. Type-2 fleet orders with oilMoney
     * 0 get an editable form, with settlement quantity, freight one and receipt pictures, that is
     * saved through update. All other orders get a read-only summary whose confirm calls shenhe
     * directly.
     */
    private void showShenhe(final int pos) {
        dialog_sh = new Dialog(getActivity(), R.style.dialog);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_shenhe_one, null);
        dialog_sh.setContentView(v);
        dialog_sh.show();
        ImageView imgv = v.findViewById(R.id.imgv_close_sh);
        final RecyclerView rvHuidan = v.findViewById(R.id.rv_huidan_dialog);
        TextView tvHetongSh = v.findViewById(R.id.tv_hetong_sh);
        final EditText edtJiesuanSh = v.findViewById(R.id.edt_jiesuan_dialog);
        final TextView tvUnitSh = v.findViewById(R.id.tv_unit_dialog);
        final TextView tvYuanSh = v.findViewById(R.id.tv_yuan_dialog);
        final EditText edtOneSh = v.findViewById(R.id.edt_yunone_dialog);
        LinearLayout llTwoSh = v.findViewById(R.id.ll_two_dialog);
        LinearLayout llHetongSh = v.findViewById(R.id.ll_hetong_dialog);
        TextView tvLineSh = v.findViewById(R.id.tv_pai_sh);
        TextView tvName = v.findViewById(R.id.tv_siji_sh);
        TextView tvNumOne = v.findViewById(R.id.tv_loadnum_sh);
        TextView tvNumTwo = v.findViewById(R.id.tv_shounum_sh);
        TextView tvMoneyone = v.findViewById(R.id.tv_one_sh);
        TextView tvMoneyTwo = v.findViewById(R.id.tv_two_sh);
        TextView tvServiceSh = v.findViewById(R.id.tv_service_sh);
        TextView tvTotalSh = v.findViewById(R.id.tv_total_sh);
        Button button = v.findViewById(R.id.bt_sh_dialog);

        String importExesUnit = orderList.get(pos).getShipperGoodsExesUnit() + "";
        // Double.parseDouble throws on a null or non-numeric value, and nothing in this method
        // catches it.
        double oilMoney = Double.parseDouble(orderList.get(pos).getOilMoney());
        // The editable form is used only when the order type is 2, orderIsFleet is 1 and oilMoney
        // is 0; every other combination takes the read-only branch.
        if (2 == orderList.get(pos).getOrderType() && 1 == orderList.get(pos).getOrderIsFleet() && oilMoney == 0) {
            rvHuidan.setVisibility(View.VISIBLE);
            edtJiesuanSh.setVisibility(View.VISIBLE);
            tvUnitSh.setVisibility(View.VISIBLE);
            edtOneSh.setVisibility(View.VISIBLE);
            tvYuanSh.setVisibility(View.VISIBLE);
            tvNumTwo.setVisibility(View.GONE);
            llTwoSh.setVisibility(View.GONE);
            llHetongSh.setVisibility(View.VISIBLE);
            tvMoneyone.setVisibility(View.GONE);
            // The fields are filled before their watchers are attached, so this initial text does
            // not recompute the totals.
            edtJiesuanSh.setText(orderList.get(pos).getShipperGoodsActualNum() + "");
            edtOneSh.setText(orderList.get(pos).getShipperAmount() + "");
            tvUnitSh.setText(importExesUnit);
            tvHetongSh.setText(orderList.get(pos).getShipperPrice() + "元/" + importExesUnit);
            tvServiceSh.setText((orderList.get(pos).getShipperFeeInfo()) + "元");
            //回单图片
            ArrayList<String> list = new ArrayList<>();
            // Receipt pictures come from three comma-separated lists in the order shipper, driver,
            // captain. Empty pieces are skipped only in the shipper list.
            String s1 = orderList.get(pos).getOrderShipperReturnPic();
            String s2 = orderList.get(pos).getOrderDriverReturnPic();
            String s3 = orderList.get(pos).getOrderCaptainReturnPic();
            if (!TextUtils.isEmpty(s1)) {
                String[] ss = s1.split(",");
                for (int j = 0; j < ss.length; j++) {
                    if (!TextUtils.isEmpty(ss[j]))
                        list.add(ss[j] + "");
                }
            }
            if (!TextUtils.isEmpty(s2)) {
                String[] ss = s2.split(",");
                for (int j = 0; j < ss.length; j++) {
                    list.add(ss[j]);
                }
            }
            if (!TextUtils.isEmpty(s3)) {
                String[] ss = s3.split(",");
                for (int j = 0; j < ss.length; j++) {
                    list.add(ss[j]);
                }
            }

            // Receipt thumbnails are laid out five to a row.
            rvHuidan.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            huidanShouAdapter = new HuidanShouAdapter(getActivity(), list, "https://bucket.example", true);
            rvHuidan.setAdapter(huidanShouAdapter);
            huidanShouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Copies the list and moves the tapped picture to the front for
                    // BigPicActivity. Example: [a, b, c] with index 2 tapped becomes [c, a, b].
                    ArrayList<String> lists = new ArrayList<String>();
                    for (int j = 0; j < list.size(); j++) {
                        lists.add(list.get(j));
                    }
                    if (i != 0) {
                        String path = lists.get(i).toString();
                        lists.remove(i);
                        lists.add(0, path);
                    }
                    Intent intent = new Intent(getActivity(), BigPicActivity.class);
                    intent.putExtra("big_pic", lists);
                    intent.putExtra("server_address", "https://bucket.example");
                    startActivity(intent);
                }
            });
            //计算服务费
            edtOneSh.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Any exception while parsing or formatting is swallowed, so the labels keep
                    // their last values.
                    try {
                        if (!TextUtils.isEmpty(editable.toString().trim())) {
                            //第一位不为0
                            if (editable.toString().startsWith("0")
                                    && editable.toString().length() > 1
                                    && editable.toString().indexOf(".") != 1) {
                                // Removes a leading zero unless a dot follows it: "05" becomes "5"
                                // and "0.5" stays. Changing the Editable here calls
                                // afterTextChanged again, so each rule fixes one character per
                                // pass until the text stops changing.
                                editable.replace(0, 1, "");
                            }
                            //第一位不为.
                            if (editable.toString().startsWith(".")) {
                                // ".5" becomes "0.5". The amount is not computed in this pass; the
                                // re-entry caused by the insert computes it.
                                editable.insert(0, "0");
                            } else {
                                // Grosses up freight one by the fee rate, read as a percent, and
                                // rounds the total to two decimals HALF_UP. Example: 100 at rate 6
                                // gives 100 / 0.94 = 106.382…, shown as 106.38, and a service fee
                                // of 6.38.
                                double num1 = Double.parseDouble(editable.toString());
                                double num = num1 / (1 - orderList.get(pos).getFeeInfoRate() / 100.0);
                                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                double num2 = Double.parseDouble(df.format(num));

                                tvTotalSh.setText(num2 + "元");
                                // This local shadows the field twoMoney, so the wallet balance is
                                // left unchanged.
                                double twoMoney = DoubleUtils.subTwo(num2, num1);
                                tvServiceSh.setText(twoMoney + "元");
                            }

                            if (editable.toString().contains(".")) {
                                //小数
                                int num = editable.toString().indexOf(".");
                                // Allows at most four decimals by deleting a fifth fractional
                                // digit, and at most six whole digits. Example: "12.34567" becomes
                                // "12.3456" and "1234567" becomes "123456".
                                if (editable.toString().length() - num - 1 > 4) {
                                    editable.delete(num + 5, num + 6);
                                }
                            } else {
                                if (editable.toString().length() > 6) {
                                    editable.delete(6, 7);
                                }
                            }
                        } else {
                            // An empty field shows zero for both fee and total.
                            tvServiceSh.setText("0元");
                            tvTotalSh.setText("0元");
                        }

                    } catch (Exception ex) {

                    }
                }
            });
            // Settlement quantity gets the same leading-zero, leading-dot and length rules, but it
            // changes no displayed amount.
            edtJiesuanSh.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        //第一位不为0
                        if (editable.toString().startsWith("0")
                                && editable.toString().length() > 1
                                && editable.toString().indexOf(".") != 1) {
                            editable.replace(0, 1, "");
                        }
                        //第一位不为.
                        if (editable.toString().startsWith(".")) {
                            editable.insert(0, "0");
                        }

                        if (editable.toString().contains(".")) {
                            //小数
                            int num = editable.toString().indexOf(".");
                            if (editable.toString().length() - num - 1 > 4) {
                                editable.delete(num + 5, num + 6);
                            }
                        } else {
                            if (editable.toString().length() > 6) {
                                editable.delete(6, 7);
                            }
                        }
                    }
                }
            });

        } else {
            // Read-only branch: hides the editable fields and pictures and shows the server's
            // quantity and amounts.
            rvHuidan.setVisibility(View.GONE);
            edtJiesuanSh.setVisibility(View.GONE);
            tvUnitSh.setVisibility(View.GONE);
            edtOneSh.setVisibility(View.GONE);
            tvYuanSh.setVisibility(View.GONE);
            tvNumTwo.setVisibility(View.VISIBLE);
            llTwoSh.setVisibility(View.VISIBLE);
            tvMoneyone.setVisibility(View.VISIBLE);
            llHetongSh.setVisibility(View.GONE);
            tvNumTwo.setText(orderList.get(pos).getShipperGoodsActualNum() + importExesUnit);
            tvMoneyTwo.setText(orderList.get(pos).getInfoAmount() + "元");
            // Type-2 fleet orders show the shipper amount and shipper fee; all others show the
            // plain amount and fee.
            if (2 == orderList.get(pos).getOrderType() && 1 == orderList.get(pos).getOrderIsFleet()) {
                tvMoneyone.setText(orderList.get(pos).getShipperAmount() + "元");
                tvServiceSh.setText((orderList.get(pos).getShipperFeeInfo()) + "元");
            } else {
                tvMoneyone.setText(orderList.get(pos).getAmount() + "元");
                tvServiceSh.setText((orderList.get(pos).getFeeInfo()) + "元");
            }
        }

        imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_sh.dismiss();
            }
        });

        // Shared fields are filled after the branch, so the editable form shows totalAmount as the
        // total until freight one is first edited.
        tvLineSh.setText(orderList.get(pos).getCarPlateNumber() + orderList.get(pos).getDriverName());
        tvName.setText(orderList.get(pos).getProxyDriverName() + "");
        tvTotalSh.setText(orderList.get(pos).getTotalAmount() + "元");
        tvNumOne.setText(orderList.get(pos).getLoadAmount() + importExesUnit + "、" + orderList.get(pos).getUnloadAmount() + importExesUnit);

        // The editable form needs a settlement quantity of at least 1 and a freight one above 1,
        // so "1" is refused and "1.01" accepted, and then calls update. The read-only form checks
        // agentAuditState and calls shenhe, dismissing the dialog either way.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.bt_sh_dialog)) {
                    return;
                }
                if (edtJiesuanSh.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(edtJiesuanSh.getText().toString().trim())) {
                        ToastUtil.showToast(getActivity(), "平台结算数不能为空");
                        return;
                    }

                    if (Double.parseDouble(edtJiesuanSh.getText().toString().trim()) < 1) {
                        ToastUtil.showToast(getActivity(), "平台结算数不能小于1" + importExesUnit);
                        return;
                    }
                    if (TextUtils.isEmpty(edtOneSh.getText().toString().trim())) {
                        ToastUtil.showToast(getActivity(), "运费一不能为空");
                        return;
                    }

                    if (Double.parseDouble(edtOneSh.getText().toString().trim()) <= 1) {
                        ToastUtil.showToast(getActivity(), "运费一需大于1元");
                        return;
                    }

                    String shenheJiesuan = edtJiesuanSh.getText().toString().trim();
                    String shenheMoney = edtOneSh.getText().toString().trim();
                    update(pos, shenheJiesuan, shenheMoney);
                } else {
                    if (!"1".equals(orderList.get(pos).getAgentAuditState())) {
                        ToastUtil.showToast(getActivity(), "该运单运输异常，当前不可操作，可联系平台客服：0000-0000000处理");
                    } else {
                        shenhe(orderList.get(pos).getOrderId() + "");
                    }
                    dialog_sh.dismiss();
                }
            }
        });
    }

    /**
     * Saves the edited settlement quantity and freight one for the row at position i. On code "0"
     * it posts a SearchDanEvent, closes the review dialog and asks whether to approve now;
     * approving runs the audit-state check again before calling shenhe.
     */
    private void update(int i, String shenheJiesuan, String shenheMoney) {
        try {
            HttpParams params = new HttpParams();
            params.put("orderId", orderList.get(i).getOrderId());
            params.put("shipperGoodsActualNum", shenheJiesuan);
            params.put("driverMoneyOne", shenheMoney);
            // Any exception inside the response handling is swallowed without a message; a network
            // failure shows the service-error toast.
            OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/editAfterConfirmation", getActivity(), params, new onNormalRequestListener() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                        // This endpoint's code is read as a string and compared with "0"; the
                        // other handlers read it as an int.
                        if (baseBean.getCode().equals("0")) {
                            EventBus.getDefault().post(new SearchDanEvent(content));
                            dialog_sh.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("运单信息提交成功，是否通过审核？");
                            builder.setPositiveButton("通过", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!"1".equals(orderList.get(i).getAgentAuditState())) {
                                        ToastUtil.showToast(getActivity(), "该运单运输异常，当前不可操作，可联系平台客服：0000-0000000处理");
                                        return;
                                    }
                                    shenhe(orderList.get(i).getOrderId() + "");
                                }
                            });
                            builder.setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        } else {
                            ToastUtil.showToast(getActivity(), baseBean.getMessage() + "");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    ToastUtil.showToast(getActivity(), "服务异常，稍后再试");
                }

                @Override
                public void onFinish() {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens the single-payment dialog for the row at pos. It sets from from the row's order type
     * and fetches the balance with flag 0 before tvMoneyZhifu is assigned below. The confirm
     * button then checks the balance for the chosen flow and calls the matching payment request.
     */
    private void zhifu(final int pos) {
        from = orderList.get(pos).getOrderType() + "";
        isGuodu = true;
        searchMoney(0);
        dialog_zhifu = new Dialog(getActivity(), R.style.dialog);
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_zhifu, null);
        dialog_zhifu.setContentView(v);
        dialog_zhifu.show();
        ImageView imgv = v.findViewById(R.id.imgv_close_zhifu);
        RadioGroup rgMoney = v.findViewById(R.id.rg_money_two);
        tvMoneyZhifu = v.findViewById(R.id.tv_money_zhifu);
        TextView tvRen = v.findViewById(R.id.tv_driver_name_zf);
        TextView tvLine = v.findViewById(R.id.tv_pai_zhifu);
        TextView tvName = v.findViewById(R.id.tv_siji_zhifu);
        TextView tvOne = v.findViewById(R.id.tv_one_zhifu);
        TextView tvTwo = v.findViewById(R.id.tv_two_zhifu);
        TextView tvService = v.findViewById(R.id.tv_service_zhifu);
        TextView tvPayName = v.findViewById(R.id.tv_name_pay);
        TextView tvTotal = v.findViewById(R.id.tv_total_zhifu);
        Button btn = v.findViewById(R.id.bt_zhifu_dialog);

        imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_zhifu.dismiss();
            }
        });

        tvLine.setText(orderList.get(pos).getCarPlateNumber() + "");
        tvOne.setText(orderList.get(pos).getAmount() + "元");
        tvTwo.setText(orderList.get(pos).getInfoAmount() + "元");
        tvService.setText(orderList.get(pos).getFeeInfo() + "元");
        // Type-2 orders show the wallet choice and the carrier driver; other types show which
        // platform must pay and the receiving driver.
        if ("2".equals(from)) {
            //第二类
            rgMoney.setVisibility(View.VISIBLE);
            tvPayName.setText("需支付：");
            tvName.setText(orderList.get(pos).getDriverName() + "");
            tvRen.setText("承运司机");
        } else {
            //第一类
            rgMoney.setVisibility(View.GONE);
            tvPayName.setText(orderList.get(pos).getPlatformName() + "需支付：");
            tvName.setText(orderList.get(pos).getProxyDriverName() + "");
            tvRen.setText("收款司机");
        }

        // Switching the source flips isGuodu and fetches the balance again into tvMoneyZhifu.
        rgMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_guodu_money) {
                    isGuodu = true;
                } else {
                    isGuodu = false;
                }
                searchMoney(0);
            }
        });
        tvTotal.setText(orderList.get(pos).getTotalAmount() + "元");
        final String orderId = orderList.get(pos).getOrderId() + "";
        // Non-type-2 orders need an account whose trimmed name matches the row's trimmed platform
        // name and a balance covering totalAmount, then goZhifu. Type-2 orders need totalAmount no
        // larger than twoMoney, then guoduPay or goTwoPayPre. Example: a total of 500 against a
        // balance of "480.5" is refused.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(R.id.bt_zhifu_dialog)) {
                    return;
                }
                try {
                    double totalMoney = orderList.get(pos).getTotalAmount();
                    if (!"2".equals(from)) {
                        if (listBeans.size() == 0) {
                            ToastUtil.showToast(getActivity(), "请联系客服开网点账户");
                            return;
                        }

                        boolean flag = false;
                        //网点名称
                        String wName = orderList.get(pos).getPlatformName().trim() + "";
                        for (int i = 0; i < listBeans.size(); i++) {
                            if (wName.equals(listBeans.get(i).getPlatformName().trim())) {
                                flag = true;
                                double account = TextUtils.isEmpty(listBeans.get(i).getBalance()) ? 0 : Double.parseDouble(listBeans.get(i).getBalance());
                                if (totalMoney > account) {
                                    ToastUtil.showToast(getActivity(), "您当前网点的余额不足，请及时充值");
                                    return;
                                }
                                break;
                            }
                        }
                        if (!flag) {
                            ToastUtil.showToast(getActivity(), "未绑定网点，请先联系客服开网点账户");
                            return;
                        }
                        goZhifu(orderId);
                    } else {
                        if (totalMoney > twoMoney) {
                            ToastUtil.showToast(getActivity(), "您余额不足，请及时充值");
                            return;
                        } else {
                            //国都支付
                            if (isGuodu) {
                                guoduPay(orderId);
                            } else {
                                //余额支付
                                goTwoPayPre(orderId, wangdianId);
                            }
                        }
                    }
                    // Reached only after a request was sent; failed checks and swallowed
                    // exceptions leave the dialog open.
                    dialog_zhifu.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Pays one id or a comma-separated list of ids for the stored company through the first type-2
     * source. On code 0 it posts a SearchDanEvent and leaves batch mode; otherwise it shows the
     * server message.
     */
    private void guoduPay(String orders) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        httpParams.put("orderIds", orders);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/tOrderPay/companyTwoPay", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (0 == jsonObject.getInt("code")) {
                        ToastUtil.showToast(getContext(), "支付完成");
                        EventBus.getDefault().post(new SearchDanEvent(content));
                        llPayYundan.setVisibility(View.GONE);
                        lineYundanPay.setVisibility(View.GONE);
                        if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
                    } else {
                        ToastUtil.showToast(getContext(), jsonObject.getString("message") + "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /**
     * First step of the balance payment for type-2 orders. On code 0 it shows the result message,
     * and processStatus then decides whether an SMS code dialog leads to goTwoPay or whether the
     * payment is already complete.
     */
    private void goTwoPayPre(String orderId, int platformId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("platformId", platformId + "");
        httpParams.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        httpParams.put("orderIds", orderId);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/tOrderPay/companyBalancePay", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    Gson gson = new Gson();
                    PayPreEntity payPreEntity = gson.fromJson(response.body(), PayPreEntity.class);
                    if (0 == payPreEntity.getCode()) {
                        ToastUtil.showToast(getContext(), payPreEntity.getResult().getResultMsg());
                        //需要输入验证码
                        needCode = payPreEntity.getResult().isProcessStatus();
                        // bkPayBillId from this response ties the code entered next to this
                        // payment in goTwoPay.
                        if (needCode) {
                            final String payId = payPreEntity.getResult().getBkPayBillId();
                            dialog_code = new Dialog(getContext(), R.style.dialog);
                            View vCode = getActivity().getLayoutInflater().inflate(R.layout.dialog_code, null);
                            dialog_code.setContentView(vCode);
                            ImageView imgvClose = vCode.findViewById(R.id.imgv_close_code);
                            PasswordInputEdt passwordInputEdt = vCode.findViewById(R.id.edt_code_dialog);
                            imgvClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog_code.dismiss();
                                }
                            });
                            passwordInputEdt.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
                                @Override
                                public void onInputOver(String content) {
                                    dialog_code.dismiss();
                                    goTwoPay(payId, content);
                                }
                            });
                            passwordInputEdt.requestFocus();
                            dialog_code.show();
                        } else {
                            // No code is needed, so the list reloads and batch mode closes right
                            // away.
                            EventBus.getDefault().post(new SearchDanEvent(content));
                            llPayYundan.setVisibility(View.GONE);
                            lineYundanPay.setVisibility(View.GONE);
                            if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), payPreEntity.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }


    /**
     * Second step of the balance payment: sends the SMS code with the bill id from goTwoPayPre. On
     * code 0 it reloads through SearchDanEvent and leaves batch mode.
     */
    private void goTwoPay(String payId, String code) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("smsCode", code);
        httpParams.put("bkPayBillId", payId);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/tOrderPay/companyPayConfirm", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (0 == jsonObject.getInt("code")) {
                        ToastUtil.showToast(getContext(), "支付成功");
                        EventBus.getDefault().post(new SearchDanEvent(content));
                        llPayYundan.setVisibility(View.GONE);
                        lineYundanPay.setVisibility(View.GONE);
                        if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
                    } else {
                        ToastUtil.showToast(getContext(), jsonObject.getString("message") + "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /**
     * Pays the given comma-separated order ids for the stored shipper and company; the parameter
     * holds order ids despite its name. The server message is shown whatever the code, and only
     * code 0 reloads and leaves batch mode.
     */
    private void goZhifu(String payId) {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("orderIds", payId);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/payForOrders", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    ToastUtil.showToast(getContext(), json.getString("message") + "");
                    if (0 == json.getInt("code")) {
                        //刷新数据
                        EventBus.getDefault().post(new SearchDanEvent(content));
                        llPayYundan.setVisibility(View.GONE);
                        lineYundanPay.setVisibility(View.GONE);
                        if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the balances for the current from value and writes them into the single-payment
     * label when flag is 0, or into the batch label otherwise. For type 2 it also stores the
     * amount in twoMoney. For other types it fills listBeans and lists each platform's balance. A
     * non-zero code closes the matching dialog.
     */
    private void searchMoney(final int flag) {
        // Cleared before the request, so the confirm checks see no accounts while a request is
        // still pending.
        listBeans.clear();
        HttpParams httpParams = new HttpParams();
        httpParams.put("companyId", "" + RxSPTool.getString(getActivity(), "companyId"));
        httpParams.put("twoPayment", from);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/tBank/accountBalance", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The progress dialog is closed here as well as in onFinish; both checks guard
                // against dismissing it twice.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    MoneyEntity moneyEntity = gson.fromJson(response.body(), MoneyEntity.class);
                    if (0 == moneyEntity.getCode()) {
                        // Rounds to four decimals HALF_UP and then strips trailing zeros for
                        // display. Example: 12.30004 becomes "12.3" and 5.00006 becomes "5.0001".
                        DecimalFormat df = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        double num1 = Double.parseDouble(moneyEntity.getResult().getBalance());
                        BigDecimal b = new BigDecimal(df.format(num1));
                        String sumMoney = b.stripTrailingZeros().toPlainString();
                        if ("2".equals(from)) {
                            // The platform list is scanned for the entry whose id equals
                            // wangdianId as text, and a match shows its accountTwo. Each non-match
                            // before it sets "0", so with no match the label shows 0, and with an
                            // empty list the overall balance remains.
                            if (isGuodu) {
                                //国都支付的钱筛选
                                for (int i = 0; i < moneyEntity.getResult().getPlatformList().size(); i++) {
                                    if (moneyEntity.getResult().getPlatformList().get(i).getPlatformId().equals(wangdianId + "")) {
                                        sumMoney = moneyEntity.getResult().getPlatformList().get(i).getAccountTwo() + "";
                                        break;
                                    } else {
                                        sumMoney = 0 + "";
                                    }
                                }
                            }
                            if (flag == 0) {
                                tvMoneyZhifu.setText("钱包余额：" + sumMoney + "元");
                            } else {
                                tvMoneyPayPl.setText("钱包余额：" + sumMoney + "元");
                            }
                            // The confirm buttons compare against this value, so the shown amount
                            // and the checked amount always match.
                            twoMoney = Double.parseDouble(sumMoney);
                        } else {
                            listBeans.addAll(moneyEntity.getResult().getPlatformList());
                            if (listBeans.size() == 0) {
                                if (flag == 0) {
                                    tvMoneyZhifu.setText("钱包余额：" + sumMoney + "元，暂未开网点账户");
                                } else {
                                    tvMoneyPayPl.setText("钱包余额：" + sumMoney + "元，暂未开网点账户");
                                }
                            } else {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < listBeans.size(); i++) {
                                    // Each account's balance is formatted the same way; a balance
                                    // that cannot be parsed throws, and the catch below only
                                    // prints the trace.
                                    double moneyOne = Double.parseDouble(listBeans.get(i).getBalance());
                                    BigDecimal b1 = new BigDecimal(df.format(moneyOne));
                                    stringBuffer.append(listBeans.get(i).getPlatformName() + "网点" + b1.stripTrailingZeros().toPlainString() + "元，");
                                }
                                String s = stringBuffer.substring(0, stringBuffer.length() - 1);

                                if (flag == 0) {
                                    tvMoneyZhifu.setText("钱包余额：" + sumMoney + "元，其中" + s);
                                } else {
                                    tvMoneyPayPl.setText("钱包余额：" + sumMoney + "元，其中" + s);
                                }
                            }
                        }

                    } else {
                        // A non-zero code closes the dialog that asked for the balance, so the
                        // user cannot confirm against missing data.
                        ToastUtil.showToast(getActivity(), moneyEntity.getMessage() + "");
                        if (flag == 0) {
                            if (dialog_zhifu != null && dialog_zhifu.isShowing())
                                dialog_zhifu.dismiss();
                        } else {
                            if (dialog_shenhe != null && dialog_shenhe.isShowing())
                                dialog_shenhe.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Approves one order id or a comma-separated list of ids for the stored shipper and company.
     * The server message is always shown, and code 0 posts a SearchDanEvent and leaves batch mode.
     */
    private void shenhe(String shenheId) {
        //运单审核
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("orderIds", shenheId);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/financeAudit", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    ToastUtil.showToast(getContext(), json.getString("message") + "");
                    if (0 == json.getInt("code")) {
                        //刷新数据
                        EventBus.getDefault().post(new SearchDanEvent(content));
                        llPayYundan.setVisibility(View.GONE);
                        lineYundanPay.setVisibility(View.GONE);
                        if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; an empty
     * or null number only shows a toast.
     */
    private void call(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getContext(), "号码不能为空！");
            return;
        }

        Intent intent = new Intent();    //跳转到拨号界面
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Loads one page of 20 rows for the current state, search text, shipper and company. Page 1
     * replaces orderList and later pages append to it. Code 503 opens the token-expired dialog,
     * 501 shows a login toast, and other codes show the server message.
     */
    private void getdata() {

        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("page", page);
        params.put("limit", "20");
        params.put("state", state);
        params.put("carPlateNumber", content);
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/order/getPayOrderList", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // onStart closes any showing progress dialog rather than opening one, so list
                // loads rely on the refresh header alone.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (refreshPay != null) {
                        // Ends the refresh and load-more animations after 500 ms whichever one
                        // started this request.
                        refreshPay.finishRefresh(500);
                        refreshPay.finishLoadMore(500);
                    }
                    Gson gson = new Gson();
                    PayyundanEntity payyundanEntity = gson.fromJson(response.body(), PayyundanEntity.class);
                    if (503 == payyundanEntity.getCode()) {
                        //弹出token失效弹窗
                        TokenDialog.tokenShixiao(getContext());
                        return;
                    }

                    if (0 == payyundanEntity.getCode()) {
                        // Clearing only on page 1 is what makes load-more append rows instead of
                        // replacing them.
                        if (page == 1) orderList.clear();
                        for (int i = 0; i < payyundanEntity.getResult().getOrderList().size(); i++) {
                            orderList.add(payyundanEntity.getResult().getOrderList().get(i));
                        }
                        // Hands the same orderList instance back to the adapter so it redraws the
                        // changed rows.
                        if (payyundanAdapter != null) payyundanAdapter.setNewData(orderList);
                    } else if (501 == payyundanEntity.getCode()) {
                        ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                    } else {
                        ToastUtil.showToast(getContext(), payyundanEntity.getMessage() + "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                try {
                    ToastUtil.showToast(getActivity(), getActivity().getString(R.string.service_error));
                } catch (Exception e) {
                }
                // Undoes the load-more increment so the next pull asks for the same page again;
                // page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if (refreshPay != null) {
                    refreshPay.finishRefresh(500);
                    refreshPay.finishLoadMore(500);
                }
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });

    }

    /**
     * Switching company runs the refresh header's refresh, which triggers the refresh listener:
     * batch mode closes and page one reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventSwitch(SwitchCompanyEvent switchCompanyEvent) {
        refreshPay.autoRefresh();
    }

    /**
     * Reloads page one on every resume unless a handler cleared shuaxin before leaving for another
     * screen; in that case this resume only sets the flag back.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shuaxin) {
            page = 1;
            getdata();
        } else {
            shuaxin = true;
        }
    }

    /**
     * Takes the new search text and reloads from page one; actions in this fragment also post this
     * event after they succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchDanEvent event) {
        content = event.getContent();
        page = 1;
        getdata();
    }

    /**
     * Reloads from page one when the goods-receipt event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouSuccess(ShouSuccessEvent event) {
        page = 1;
        getdata();
    }

    /**
     * Only leaves batch mode; the rows themselves are not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        llPayYundan.setVisibility(View.GONE);
        lineYundanPay.setVisibility(View.GONE);
        if (payyundanAdapter != null) payyundanAdapter.setCBshow(false);
    }

    /**
     * Reloads from page one when the cancel event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancle(CancleEvent event) {
        page = 1;
        getdata();
    }

    /**
     * Unregisters here to balance the register call in initView, so a later view recreation can
     * register again.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Left empty; initView does all loading and listener setup.
     */
    @Override
    public void initData() {

    }
}
