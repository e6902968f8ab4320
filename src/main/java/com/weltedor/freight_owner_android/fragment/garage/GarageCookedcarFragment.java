/*
 * Shows a paged, filterable list of the shipper's familiar drivers, loaded from a server endpoint.
 * initView builds the list, the phone search box and the pull-to-refresh layout, then loads the
 * first page. Every full reload (pull refresh, search, tapping the empty view, an EventBus
 * message) sets page to 1 and calls getGarageData, which reads the shared filter fields and page
 * when it builds the request. Page 1 replaces the list and later pages append to it. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.weltedor.freight_owner_android.fragment.garage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxDeviceTool;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.home.DriverIntroductionActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.adapter.GarageCookedcarAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.ShuCheBean;
import com.weltedor.freight_owner_android.bean.ShuCheListBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.MessageEvent;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.view.dialog.DianHuaDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GarageCookedcarFragment extends BaseFragment {

    private RecyclerView rv_cookedcar;
    private GarageCookedcarAdapter waybillSendingAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set from the last successful response; load-more only moves to the next page while this is
     * true.
     */
    private boolean isHaveNextPage = false;
    /**
     * One-based page index sent to the server; every full reload puts it back to 1.
     */
    private int page = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int limit = 10;
    private String driverPhone = "";//输入的司机电话
    private String carUseType = "";//车用途
    private String startCity = "";//始发地市
    private String startContry = "";//始发地区
    private String endCity = "";//目的地市
    private String endContry = "";//目的地区
    private String carLength = "";//车长
    private String carType = "";//车型
    /**
     * Handed to the adapter at construction; a page-1 response replaces it with a newly parsed
     * list, which is then passed to the adapter through setNewData.
     */
    private List<ShuCheListBean> shuCheListBeans = new ArrayList<>();
    /**
     * URL prefix taken from each successful response and put before relative driver photo paths;
     * it stays empty until the first response arrives.
     */
    private String serverAddress ="";



    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_cookedcar;
    }

    @Override
    public void initData() {
        // Registers for eventMessage callbacks; onDestroy undoes this.
        EventBus.getDefault().register(this);
    }



    @Override
    public void initView(View view) {
        initRv(view);
    }

    /**
     * Shown when calling a driver is refused; the positive button opens the user info screen and
     * the negative button only closes the dialog.
     */
    private void Showdiao() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("认证通知");
        builder.setMessage("您已注册示例物流货主，想通过平台发货吗？请完成货主认证。 货主认证信息：实名认证。。");
        //添加AlertDialog.Builder对象的setPositiveButton()方法
        builder.setPositiveButton("现在去认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openActivity(UserInfoActivity.class);
            }
        });
        //添加AlertDialog.Builder对象的setNegativeButton()方法
        builder.setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        //使用builder创建出对话框对象
        builder.show();// 显示对话框
    }

    private void initRv(View view) {
        rv_cookedcar = view.findViewById(R.id.rv_cookedcar);

        rv_cookedcar.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        waybillSendingAdapter = new GarageCookedcarAdapter(getContext(), serverAddress,shuCheListBeans);
        rv_cookedcar.setAdapter(waybillSendingAdapter);
        waybillSendingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes the fragment's own list directly, so this list must
                // hold the same rows the adapter shows.
                ShuCheListBean listBean = shuCheListBeans.get(position);
                switch (view.getId()) {
                    case R.id.tv_chakan:
                        Bundle bundle = new Bundle();
                        bundle.putString("driverId", "" + listBean.getDriver_id());
                        RxActivityTool.skipActivity(getContext(), DriverIntroductionActivity.class, bundle);
                        break;
                    case R.id.tv_dianhua:
                        // The call dialog opens only when the stored audit status is exactly "3";
                        // any other value shows a toast and then the certification prompt.
                        if (RxSPTool.getString(getContext(), "shipperCardAudit").equals("3")) {
                            showCallDialog(serverAddress+listBean.getDriver_photo(), listBean.getDriver_phone());
                        } else {
                            ToastUtil.showToast(getContext(), "认证未通过或已驳回");
                            Showdiao();
                        }
                        break;
                }
            }
        });
        EditText et_phone_number = view.findViewById(R.id.et_phone_number);
        et_phone_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, and it changes only the phone filter. The
                // route and car filters from the last event stay in force.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String driver_phone = et_phone_number.getText().toString();
                    driverPhone = driver_phone;
                    page = 1;
                    getGarageData();
                }
                // Returns true for every action id, so the editor consumes all of them, not only
                // search.
                return true;
            }
        });
        smartRefreshLayout = view.findViewById(R.id.sfl_sc);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getContext(), (ViewGroup) getActivity().getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getContext(), (ViewGroup) getActivity().getWindow().getDecorView()));
        // Loading more needs an explicit pull, and is not offered while the list is shorter than
        // the screen.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh clears the rows at once and drops the phone filter, but keeps the
                // car and route filters.
                page = 1;
                shuCheListBeans.clear();
                waybillSendingAdapter.notifyDataSetChanged();
                driverPhone = "";
                getGarageData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isHaveNextPage) {
                    page++;
                    getGarageData();
                } else {
                    // With no next page, the footer finishes after 500 ms and is marked as having
                    // no more data.
                    refreshLayout.finishLoadMore(500, true, true);
                }
            }
        });
        // The empty view is set before the first fetch, so a failed or empty first load shows the
        // retry view.
        waybillSendingAdapter.setEmptyView(getEmptyView(getActivity()));
        getGarageData();

    }


    private void showCallDialog(String path,String phone) {
        DianHuaDialog dianHuaDialog = new DianHuaDialog(getContext(), path,phone);
        // The window attributes are changed after show(), once the dialog's window has been set
        // up.
        dianHuaDialog.show();
        Window window = dianHuaDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 70% of the screen width, e.g. a 1080 px screen gives 756 px; the height
        // follows the content.
        lp.width = (int) (RxDeviceTool.getScreenWidth(getContext()) * 0.7);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //网络失败界面
    protected View getEmptyView(Activity activity) {
        // Inflated without a parent and given match-parent size, so it fills the list area when no
        // rows exist.
        View notDataView = activity.getLayoutInflater().inflate(R.layout.view_load_error, null);
        notDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping retries from page 1 with every current filter, including the phone, left
                // unchanged.
                page = 1;
                getGarageData();
            }
        });
        return notDataView;
    }

    //接收一个带有String的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(MessageEvent event) {
        String message = event.getMessage();
        // The plain text "添加熟车" means the driver list changed: it clears the rows and the phone
        // filter, then reloads.
        if(message.equals("添加熟车")){
            page = 1;
            shuCheListBeans.clear();
            driverPhone = "";
            getGarageData();
        }else {
            // Any other message is read as JSON filter criteria. Each field is copied when
            // non-empty and reset to "" otherwise, so a criterion missing from the event clears
            // that filter. The phone filter is left as it is.
            ShuCheBean shuCheBean = new Gson().fromJson(message, ShuCheBean.class);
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
            // The rows are not cleared here; the page-1 response replaces the whole list when it
            // arrives.
            page = 1;
            getGarageData();

        }
    }


    //获取车库列表
    private void getGarageData() {
        // Sends every filter field, empty strings included, together with page and limit.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("limit", limit);
        // The shipper id comes from stored preferences under "shipperid".
        httpParams.put("shipperId", RxSPTool.getContent(getContext(), "shipperid"));
        httpParams.put("driverPhone", driverPhone);
        httpParams.put("carUseType", carUseType);
        httpParams.put("carLength", carLength);
        httpParams.put("carType", carType);
        httpParams.put("startCity", startCity);
        httpParams.put("startContry", startContry);
        httpParams.put("endCity", endCity);
        httpParams.put("endContry", endContry);


        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperDriver/myFamiliar", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // Shown for every request and dismissed in onFinish.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Code 0 is success; 501 and 503 only show a re-login toast; any other code
                    // shows the server's message.
                    if (code == 0) {

                        serverAddress = jsonObject.getString("serverAddress");
                        int maxPage = jsonObject.getInt("maxPage");
                        // True whenever maxPage is at least the current page, e.g. maxPage 3 with
                        // page 3 gives true, and maxPage 2 with page 3 gives false.
                        if (maxPage >= page) {
                            isHaveNextPage = true;
                        } else {
                            isHaveNextPage = false;
                        }
                        Type type = new TypeToken<List<ShuCheListBean>>() {
                        }.getType();

                        String shuche = jsonObject.getString("shipperDriverList");


                        if(page==1){
                            // Page 1 replaces the list object itself; later pages add the parsed
                            // rows to the existing list.
                            shuCheListBeans = new Gson().fromJson(shuche, type);
                            smartRefreshLayout.finishRefresh(500,true);
                        }else {
                            List<ShuCheListBean>  second = new Gson().fromJson(shuche, type);
                            shuCheListBeans.addAll(second);
                            // The third argument marks the footer as having no more data once
                            // isHaveNextPage is false.
                            smartRefreshLayout.finishLoadMore(500, true,  !isHaveNextPage);
                        }
                        // The address is set before the data, so the rows are built with the
                        // current photo prefix.
                        waybillSendingAdapter.setServiceAddress(serverAddress);
                        waybillSendingAdapter.setNewData(shuCheListBeans);

                    } else if (code == 501 || code == 503) {
                        ToastUtil.showToast(getContext(), "token失效，请重新登录");
                    } else {
                        ToastUtil.showToast(getContext(), "" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // A network or server failure shows a generic toast; the list is unchanged.
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                // Runs after success or error and ends both indicators, so none stays spinning.
                // The footer is reset to allow more loading here.
                smartRefreshLayout.finishRefresh(500,true);
                smartRefreshLayout.finishLoadMore(500, true,  false);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events are no longer delivered to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
