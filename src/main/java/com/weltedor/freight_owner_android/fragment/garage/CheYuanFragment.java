/*
 * Shows the shipper a paged, filterable list of drivers fetched from a driver-search endpoint, and
 * lets them call a driver or open a ShuCheDialog for one. getCheYuanData builds the request from
 * the page counter and the filter fields. Its callback either replaces the shared cheYuanBeanList
 * (page 1) or appends to it, then hands it to the adapter. Pull-to-refresh, load-more, the phone
 * search box, taps on the empty view and MessageEvent filter messages only adjust page and the
 * filters before calling getCheYuanData. The call and ShuCheDialog actions open only when the
 * stored shipperCardAudit value is "3"; otherwise an authentication prompt appears.
 */
package com.weltedor.freight_owner_android.fragment.garage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxDeviceTool;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.adapter.RvCheYuanAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.CheYuanBean;
import com.weltedor.freight_owner_android.bean.ShuCheBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.MessageEvent;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.view.dialog.DianHuaDialog;
import com.weltedor.freight_owner_android.view.dialog.ShuCheDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CheYuanFragment extends BaseFragment {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.rv_cheyuan)
    RecyclerView rvCheyuan;
    private RvCheYuanAdapter rvCheYuanAdapter;
    @BindView(R.id.sfl_cheyuan)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by each successful response: true while the server's maxPage is at least the page just
     * loaded. Load-more fetches only while it is true, and it also drives the footer's
     * no-more-data flag.
     */
    private boolean isHaveNextPage = false;
    /**
     * 1-based page sent to the server. Every path that must replace the list resets it to 1,
     * because the response handler replaces rather than appends only when page equals 1.
     */
    private int page = 1;
    /**
     * Page size sent with every request; never changed.
     */
    private int limit = 10;
    /**
     * These filters are sent verbatim, with an empty string meaning unset. eventMessage overwrites
     * all of them except driverPhone, which only the search box sets and pull-to-refresh clears.
     */
    private String driverPhone = "";//司机电话
    private String carUseType = "";// 车辆使用性质
    private String startCity = "";//起点城市
    private String startContry = "";//起点区县
    private String endCity = "";//终点城市
    private String endContry = "";//终点区县
    private String carLength = "";//车长
    private String carType = "";
    /**
     * Backing list shared with the adapter through setNewData. Item clicks index into it by
     * adapter position, so it must stay the list the adapter shows. Page 1 responses replace the
     * object; later pages append to it.
     */
    private List<CheYuanBean> cheYuanBeanList = new ArrayList<>();

    /**
     * Builds a two-button authentication prompt. The positive button opens UserInfoActivity; the
     * negative handler is empty, so it only closes the dialog.
     */
    private void Showdiao() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        normalDialog.setTitle("认证通知");
        normalDialog.setMessage("您已注册智联货源货主，想通过平台发货吗？请完成货主认证。 货主认证信息：实名认证。。");
        normalDialog.setPositiveButton("现在去认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        openActivity(UserInfoActivity.class);
                    }
                });
        normalDialog.setNegativeButton("暂不认证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. It uses the typed text as
                // the driverPhone filter and restarts from page 1 so the results replace the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String toString = etPhoneNumber.getText().toString();
                    driverPhone = toString;
                    page = 1;
                    getCheYuanData();
                }
                // Returns true for every action, so the editor action is reported as handled even
                // when it was not a search.
                return true;
            }
        });
        rvCheYuanAdapter = new RvCheYuanAdapter(getContext(), cheYuanBeanList);
        rvCheyuan.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCheyuan.setAdapter(rvCheYuanAdapter);
        rvCheYuanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, which holds cheYuanBeanList, so the same
                // index is valid here.
                CheYuanBean cheYuanBean = cheYuanBeanList.get(position);
                switch (view.getId()) {
                    case R.id.tv_dianhua:
                        // Any stored value other than "3" shows a toast and the authentication
                        // prompt instead of the call dialog; the same check guards the
                        // ShuCheDialog button below.
                        String string = RxSPTool.getString(getContext(), "shipperCardAudit");
                        if (!string.equals("3")) {
                            ToastUtil.showToast(getContext(), "认证未通过或已驳回");
                            Showdiao();
                        } else {
                            // The photo address is the bean's picture address concatenated with
                            // its driver photo path.
                            showCallDialog(cheYuanBean.getPicAddress() + cheYuanBean.getDriverPhoto(), cheYuanBean.getDriverPhone());
                        }
                        break;
                    case R.id.tv_shuche:
                        String rz = RxSPTool.getString(getContext(), "shipperCardAudit");
                        if (!rz.equals("3")) {
                            ToastUtil.showToast(getContext(), "认证未通过或已驳回");
                            Showdiao();
                        } else {
                            showShuCheDialog(cheYuanBean);
                        }
                        break;
                }
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // The header and footer are both built against the activity's decor view.
        MyHouseListHeader listHeader = new MyHouseListHeader(getContext(), (ViewGroup) getActivity().getWindow().getDecorView());
        smartRefreshLayout.setRefreshHeader(listHeader);
        MyHouseListFooter listFooter = new MyHouseListFooter(getContext(), (ViewGroup) getActivity().getWindow().getDecorView());
        smartRefreshLayout.setRefreshFooter(listFooter);
        // Load-more runs only on an explicit pull: not automatically at the end of the list, and
        // not when the list is shorter than the screen.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the list and the phone search filter at once, then reloads page
                // 1; the filters set by eventMessage are kept.
                page = 1;
                cheYuanBeanList.clear();
                rvCheYuanAdapter.notifyDataSetChanged();
                //默认选全部
                driverPhone = "";
                getCheYuanData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no next page, no request is sent; the footer is finished at once with its
                // no-more-data state set.
                if (isHaveNextPage) {
                    page++;
                    getCheYuanData();
                } else {
                    refreshLayout.finishLoadMore(500, true, true);
                }
            }
        });
        // The empty view doubles as a retry button; see getEmptyView.
        rvCheYuanAdapter.setEmptyView(getEmptyView(getActivity()));
    }

    /**
     * Opens ShuCheDialog for the chosen driver, then resizes its window: centred, content height,
     * 70% of the screen width (1080 px becomes 756 px). The transparent window background means
     * only the dialog's own layout is drawn.
     */
    private void showShuCheDialog(CheYuanBean cheYuanBean) {
        ShuCheDialog dialog = new ShuCheDialog(getActivity(), cheYuanBean);

        dialog.show();
        //得到当前显示设备的屏幕宽度
        int screenWidth = RxDeviceTool.getScreenWidth(getContext());

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
//    设置高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
//        设置宽度
        lp.width = (int) (screenWidth * 0.7);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Same sizing as showShuCheDialog, applied to a DianHuaDialog given the driver photo URL and
     * phone number.
     */
    private void showCallDialog(String url, String phone) {
        DianHuaDialog dianHuaDialog = new DianHuaDialog(getContext(), url, phone);
        dianHuaDialog.show();
        //得到当前显示设备的屏幕宽度
        int screenWidth = RxDeviceTool.getScreenWidth(getContext());

        Window dialogWindow = dianHuaDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
//    设置高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
//        设置宽度
        lp.width = (int) (screenWidth * 0.7);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Inflates view_load_error to fill the list area; tapping it reloads page 1 with the current
     * filters.
     */
    protected View getEmptyView(Activity activity) {
        View noView = activity.getLayoutInflater().inflate(R.layout.view_load_error, null);
        noView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getCheYuanData();
            }
        });
        return noView;
    }

    /**
     * Starts the first load with page 1 and empty filters. The response handler uses the adapter
     * and refresh layout set up in initData, so these must exist by the time it runs.
     */
    @Override
    public void initView(View view) {
        getCheYuanData();
    }

    /**
     * Sends one page request carrying all current filters; shipperId is read from stored
     * preferences on every call. The response chooses between replacing and appending by the value
     * of page when the response arrives.
     */
    private void getCheYuanData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("limit", limit);
        httpParams.put("shipperId", RxSPTool.getContent(getContext(), "shipperid"));
        httpParams.put("driverPhone", driverPhone);
        httpParams.put("carUseType", carUseType);
        httpParams.put("carLength", carLength);
        httpParams.put("carType", carType);
        httpParams.put("startCity", startCity);
        httpParams.put("startContry", startContry);
        httpParams.put("endCity", endCity);
        httpParams.put("endContry", endContry);

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/driver/findDriverByParams", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 0:
                            int maxPage = jsonObject.getInt("maxPage");
                            // Traced: on page 2 with maxPage 3 this sets true; a request for page
                            // 4 against maxPage 3 sets false.
                            if (maxPage >= page) {
                                isHaveNextPage = true;
                            } else {
                                isHaveNextPage = false;
                            }
                            Type type = new TypeToken<List<CheYuanBean>>() {
                            }.getType();
                            String data = jsonObject.getString("driverList");
                            // Page 1 replaces the list object and ends the refresh animation.
                            // Later pages append and end load-more, marking no more data when
                            // isHaveNextPage is false.
                            if (page == 1) {
                                cheYuanBeanList = new Gson().fromJson(data, type);
                                smartRefreshLayout.finishRefresh(500, true);
                            } else {
                                List<CheYuanBean> list = new Gson().fromJson(data, type);
                                cheYuanBeanList.addAll(list);
                                smartRefreshLayout.finishLoadMore(500, true, !isHaveNextPage);
                            }
                            // Passes the current list to the adapter to redraw; after a page 1
                            // response this is the new list object.
                            rvCheYuanAdapter.setNewData(cheYuanBeanList);
                            break;
                        // Both codes show the same token message; nothing else is reset.
                        case 503:
                        case 501:
                            ToastUtil.showToast(getContext(), "token失效，请重新登录");
                            break;
                        default:
                            // Any other code shows the server's message text.
                            ToastUtil.showToast(getContext(), "" + jsonObject.getString("message"));
                            break;
                    }
                } catch (Exception e) {
                    // A parse failure, such as a missing maxPage or driverList, leaves the list
                    // unchanged; onFinish still closes the indicators.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // Network or server failures only show a toast; page and list are left as they
                // were.
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Runs after success or error. It ends both the refresh and the load-more
                // animation, whichever was active, so neither spinner stays open, and it dismisses
                // the progress dialog.
                smartRefreshLayout.finishRefresh(500, true);
                smartRefreshLayout.finishLoadMore(500, true, !isHaveNextPage);
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Delivered on the main thread, since it changes fields and starts a request whose callbacks
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent messageEvent) {

        String message = messageEvent.getMessage();
        // The message "添加熟车" is ignored; any other message must be a ShuCheBean JSON string.
        if (!message.equals("添加熟车")) {
            //按筛选条件重新加载列表
            ShuCheBean shuCheBean = new Gson().fromJson(message, ShuCheBean.class);
            // Each filter takes the bean's value when non-empty and otherwise resets to "", so
            // filters missing from the message are cleared rather than kept.
            if (!TextUtils.isEmpty(shuCheBean.getCarLength())) {
                carLength = shuCheBean.getCarLength();
            } else {
                carLength = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getCarType())) {
                carType = shuCheBean.getCarType();
            } else {
                carType = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getCarUseType())) {
                carUseType = shuCheBean.getCarUseType();
            } else {
                carUseType = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getStartCity())) {
                startCity = shuCheBean.getStartCity();
            } else {
                startCity = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getStartContry())) {
                startContry = shuCheBean.getStartContry();
            } else {
                startContry = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getEndCity())) {
                endCity = shuCheBean.getEndCity();
            } else {
                endCity = "";
            }
            if (!TextUtils.isEmpty(shuCheBean.getEndContry())) {
                endContry = shuCheBean.getEndContry();
            } else {
                endContry = "";
            }
            // Restarting at page 1 makes the response replace the list with the filtered results;
            // driverPhone is left unchanged.
            page = 1;
            getCheYuanData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so no MessageEvent reaches the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The fragment_cheyuan layout must contain the three views bound by id.
     */
    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_cheyuan;
    }
}
