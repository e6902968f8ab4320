/*
 * Shows the shipper's own cargo listings in a paged, pull-to-refresh list that can be filtered by
 * origin, destination and vehicle length or model. Every filter change, refresh, resume or
 * empty-view tap resets or advances the page counter and calls getMyData. getMyData sends the
 * current filter fields and page, then merges the parsed rows into woDeHuoYuanBeanList, the same
 * list the adapter displays. The province/city/region tree is fetched once from initData and
 * reshaped by initJsonData into the three aligned picker lists that openCity needs. Row buttons
 * delete a listing, mark it as frequently used (posting ChangfaEvent), or open FaHuoActivity to
 * ship it again.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.FaHuoActivity;
import com.weltedor.freight_owner_android.adapter.RvWoDeHuoYuanAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.freight_owner_android.bean.MyHuoEntity;
import com.weltedor.freight_owner_android.eventbus.ChangfaEvent;
import com.weltedor.freight_owner_android.listener.OnYongCheLeiXingListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.view.dialog.YongCheLeiXingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 我的货源
 */
public class DeliveryMySupplyFragment extends BaseFragment {
    @BindView(R.id.rv_wdhy)
    RecyclerView rvWdhy;
    /**
     * The response callbacks null-check this field before closing the refresh and load-more
     * indicators.
     */
    @BindView(R.id.srl_wdhy)
    SmartRefreshLayout smartRefreshLayout;

    //出发地
    @BindView(R.id.tv_cfd)
    TextView tvcfd;
    //目的地
    @BindView(R.id.tv_mdd)
    TextView tvmdd;
    //用车类型
    @BindView(R.id.tv_qb)
    TextView tvHuoyuan;
    /**
     * The adapter is built on woDeHuoYuanBeanList itself, so rows change by mutating that list and
     * then calling notifyDataSetChanged or setNewData.
     */
    private RvWoDeHuoYuanAdapter rvWoDeHuoYuanAdapter;
    //发货地省市区
    private String shipperGoodsFormProvince = "";
    /**
     * An empty string in any place field means no filter at that level. When 全国 or 全部 is picked,
     * openCity empties the lower levels, so a city is only ever sent together with its province.
     */
    private String shipperGoodsFormCity = "";
    private String shipperGoodsFormArea = "";
    //目的地省市区
    private String shipperGoodsToProvince = "";
    private String shipperGoodsToCity = "";
    private String shipperGoodsToArea = "";
    //用车车长
    private String shipperGoodsNeedCarLength = "";
    //用车车型
    private String shipperGoodsNeedCarModel = "";
    //页数
    private int page = 1;
    /**
     * Page 1 results replace the contents and later pages append. Row handlers index into this
     * list by adapter position, so it must stay in step with what is shown.
     */
    private List<MyHuoEntity.ShipperGoodsListBean> woDeHuoYuanBeanList = new ArrayList<>();
    /**
     * 省份数据
     */
    private ArrayList<CityListBean.DataBean> options1Items = new ArrayList<>();
    /**
     * 城市数据
     */
    private ArrayList<ArrayList<CityListBean.DataBean.CitysBean>> options2Items = new ArrayList<>();
    /**
     * 区域数据
     */
    private ArrayList<ArrayList<ArrayList<CityListBean.DataBean.CitysBean.RegionsBean>>> options3Items = new ArrayList<>();
    /**
     * Scratch lists used only inside initJsonData. They are replaced on each pass of its loops and
     * hold the province or city currently being built.
     */
    private ArrayList<CityListBean.DataBean.CitysBean> cityList;
    private ArrayList<CityListBean.DataBean.CitysBean.RegionsBean> city_areaList;
    private ArrayList<ArrayList<CityListBean.DataBean.CitysBean.RegionsBean>> province_areaList;
    /**
     * Set just before openCity is called, so the single picker callback knows which three fields
     * and which label to write.
     */
    private boolean isChufa = true;//用于判断点击的是出发地还是目的地
    /**
     * Created in initView and shown from onViewClicked, so initView must have run before the
     * vehicle-type label can be tapped.
     */
    private YongCheLeiXingDialog yongCheLeiXingDialog;

    /**
     * Starts the asynchronous region fetch, then binds the adapter and the refresh callbacks. No
     * listing request is made here; the first load comes from onResume.
     */
    @Override
    public void initData() {
        getAdress();
        rvWdhy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvWoDeHuoYuanAdapter = new RvWoDeHuoYuanAdapter(woDeHuoYuanBeanList);
        rvWdhy.setAdapter(rvWoDeHuoYuanAdapter);
        rvWoDeHuoYuanAdapter.setEmptyView(getEmptyView(getActivity()));
        rvWoDeHuoYuanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that arrive while the list is empty, for example right after a
                // pull-to-refresh has cleared it.
                if (woDeHuoYuanBeanList.size() > 0) {
                    switch (view.getId()) {
                        case R.id.tv_delete_my:
                            try {
                                // A listing with transport type 3 and state "0" is not deleted;
                                // the toast says it is still being shipped and must be taken down
                                // first. Any exception while reading the row is ignored, so the
                                // tap does nothing.
                                if (3 == woDeHuoYuanBeanList.get(position).getShipperGoodsTransportType() && "0".equals(woDeHuoYuanBeanList.get(position).getShipperGoodsStateType())) {
                                    ToastUtil.showToast(getContext(), "该货源在发货中，请先下架");
                                } else {
                                    delete(position);
                                }
                            } catch (Exception e) {
                            }
                            break;
                        case R.id.stv_delete:
                            //设为常发货源
                            saveChangFaHuoYuan(woDeHuoYuanBeanList.get(position).getShipperGoodsId());
                            break;

                        case R.id.stv_zlyd:
                            //以此货源重新发货
                            int shipperGoodsId = woDeHuoYuanBeanList.get(position).getShipperGoodsId();
                            Bundle bundle = new Bundle();
                            bundle.putInt("shipperGoodsId", shipperGoodsId);
                            RxActivityTool.skipActivity(getContext(), FaHuoActivity.class, bundle);
                            break;

                    }
                }

            }
        });
        // Header and footer are both given the activity's decor view as their parent.
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getActivity(), (ViewGroup) getActivity().getWindow().getDecorView()));

        //不开启自动加载
        smartRefreshLayout.setEnableAutoLoadMore(false);
        //是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows immediately so the old pages are not shown while page 1 loads.
                page = 1;
                woDeHuoYuanBeanList.clear();
                rvWoDeHuoYuanAdapter.notifyDataSetChanged();

                getMyData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent. onError rolls it back, so a failed
                // load-more retries the same page next time.
                page++;
                getMyData();
            }
        });
    }


    /**
     * The empty view doubles as a retry button: tapping it resets to page 1 and reloads.
     */
    private View getEmptyView(Activity context) {
        View mErrorView = context.getLayoutInflater().inflate(R.layout.empty, null);
        mErrorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                woDeHuoYuanBeanList.clear();
                getMyData();

            }
        });
        return mErrorView;
    }

    /**
     * Removes the row locally only when the server answers code "0", and toasts the server's
     * message either way. pos is captured at tap time, so the list must not change while this
     * request is in flight.
     */
    private void delete(int pos) {
        int shipperGoodsId = woDeHuoYuanBeanList.get(pos).getShipperGoodsId();
        HttpParams params = new HttpParams();
        params.put("shipperGoodsId", shipperGoodsId);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperGoods/delMyGood", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                // progressDialog comes from BaseFragment; it is shown here and dismissed in
                // onFinish for success and error alike.
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if ("0".equals(obj.getString("code"))) {
                        woDeHuoYuanBeanList.remove(pos);
                        rvWoDeHuoYuanAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showToast(getContext(), "" + obj.getString("message"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    //保存常发货源
    private void saveChangFaHuoYuan(int shipperGoodsId) {
        // Marks the listing as a frequently shipped source for the shipper whose id is stored in
        // shared preferences under "shipperid". On code "0" it posts ChangfaEvent so subscribers
        // can react. This list itself is left unchanged.
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("shipperGoodsId", shipperGoodsId);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperOften/setUpOfte", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if ("0".equals(obj.getString("code"))) {
                        EventBus.getDefault().post(new ChangfaEvent());
                    }
                    ToastUtil.showToast(getContext(), "" + obj.getString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Building the vehicle-type dialog here keeps it ready before any click can reach
     * onViewClicked.
     */
    @Override
    public void initView(View view) {
        //用车类型选择
        showCarTypePricker();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_in_delivery;
    }

    /**
     * Reloads page 1 every time the fragment resumes. Because a page-1 success clears the list
     * first, the rows are replaced rather than duplicated.
     */
    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        getMyData();

    }

    //我的货源
    private void getMyData() {
        // Sends the shipper and company ids from shared preferences, the page with a fixed size of
        // 20, and all eight filter fields; an empty field means no filter.
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        params.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        params.put("page", page);
        params.put("limit", "20");
        params.put("shipperGoodsFormProvince", shipperGoodsFormProvince);
        params.put("shipperGoodsFormCity", shipperGoodsFormCity);
        params.put("shipperGoodsFormArea", shipperGoodsFormArea);
        params.put("shipperGoodsToProvince", shipperGoodsToProvince);
        params.put("shipperGoodsToCity", shipperGoodsToCity);
        params.put("shipperGoodsToArea", shipperGoodsToArea);
        //用车车长
        params.put("shipperGoodsNeedCarLength", shipperGoodsNeedCarLength);
        //用车车型
        params.put("shipperGoodsNeedCarModel", shipperGoodsNeedCarModel);

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperGoods/myGoods", getActivity(), params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    if (smartRefreshLayout != null) {
                        // Both indicators are closed after 500 ms, whichever gesture started the
                        // request.
                        smartRefreshLayout.finishRefresh(500);
                        smartRefreshLayout.finishLoadMore(500);
                    }
                    Gson gson = new Gson();
                    MyHuoEntity entity = gson.fromJson(response.body(), MyHuoEntity.class);
                    // The code is compared as a string. "501" and "503" both mean the login has
                    // expired; they only show a toast and leave the list as it was.
                    switch (entity.getCode()) {
                        case "0":
                            // For example, after pages 1 and 2 with 20 rows each the list holds
                            // 40. A resume sets page to 1, and the next success clears it back to
                            // the 20 new rows.
                            if (page == 1) {
                                woDeHuoYuanBeanList.clear();
                            }
                            for (int i = 0; i < entity.getShipperGoodsList().size(); i++) {
                                woDeHuoYuanBeanList.add(entity.getShipperGoodsList().get(i));
                            }
                            // Passes the same list instance the adapter already holds, so the
                            // adapter and woDeHuoYuanBeanList keep pointing at one list.
                            rvWoDeHuoYuanAdapter.setNewData(woDeHuoYuanBeanList);
                            break;
                        case "501":
                            ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                            break;

                        case "503":
                            ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                            break;
                        default:
                            ToastUtil.showToast(getContext(), "" + entity.getMessage());
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
                // Undoes the increment from onLoadMore so the failed page is requested again. Page
                // 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(500);
                    smartRefreshLayout.finishLoadMore(500);
                }

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * The tapped label turns blue and the other two turn dark, so the highlight shows which filter
     * was last opened.
     */
    @OnClick({R.id.tv_qb, R.id.tv_mdd, R.id.tv_cfd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qb:
                tvHuoyuan.setTextColor(Color.parseColor("#17a0f7"));
                tvmdd.setTextColor(Color.parseColor("#ff1b1b1b"));
                tvcfd.setTextColor(Color.parseColor("#ff1b1b1b"));
                //用车类型弹框
                yongCheLeiXingDialog.show();
                break;

            case R.id.tv_mdd:
                tvmdd.setTextColor(Color.parseColor("#17a0f7"));
                tvcfd.setTextColor(Color.parseColor("#ff1b1b1b"));
                tvHuoyuan.setTextColor(Color.parseColor("#ff1b1b1b"));
                // Until getAdress has filled options1Items, the origin and destination taps stop
                // here after recoloring, and no picker opens.
                if (options1Items == null) {
                    return;
                }
                if (options1Items.size() < 1) {
                    return;
                }
                isChufa = false;
                openCity();
                break;
            case R.id.tv_cfd:
                tvcfd.setTextColor(Color.parseColor("#17a0f7"));
                tvmdd.setTextColor(Color.parseColor("#ff1b1b1b"));
                tvHuoyuan.setTextColor(Color.parseColor("#ff1b1b1b"));
                if (options1Items == null) {
                    return;
                }
                if (options1Items.size() < 1) {
                    return;
                }
                isChufa = true;
                openCity();
                break;

        }
    }


    /**
     * The dialog reports the chosen lengths and models as comma-joined strings, and each one
     * becomes a filter field.
     */
    private void showCarTypePricker() {
        yongCheLeiXingDialog = new YongCheLeiXingDialog(getActivity(), new OnYongCheLeiXingListener() {
            @Override
            public void onConfrimClick(int position, String cheCi, String cheXing) {
                // Strips one trailing comma, so "x,y," becomes "x,y". If the text contains 全部
                // anywhere, the whole length filter is cleared, even when other entries were
                // chosen as well.
                if (cheCi.endsWith(",")) {
                    cheCi = cheCi.substring(0, cheCi.length() - 1);
                }
                if (cheCi.contains("全部")) {
                    shipperGoodsNeedCarLength = "";
                } else {
                    shipperGoodsNeedCarLength = cheCi;
                }

                if (cheXing.endsWith(",")) {
                    cheXing = cheXing.substring(0, cheXing.length() - 1);
                }
                if (cheXing.contains("全部")) {
                    shipperGoodsNeedCarModel = "";
                } else {
                    shipperGoodsNeedCarModel = cheXing;
                }
                // A new vehicle filter always starts again from page 1.
                page = 1;
                getMyData();
            }
        }, true);
        // Sets the window to full width and height at the bottom with a transparent background, so
        // only the dialog's own layout draws the visible panel.
        Window window = yongCheLeiXingDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    //省市区弹框
    private void openCity() {

        // A new picker is built on every open, but it always reads the shared option lists filled
        // by initJsonData.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.get(options1).getProvinceName();
                // option2 indexes the city list of the chosen province, and options3 indexes the
                // region list of that city. initJsonData keeps these three lists aligned by index
                // for this lookup to work.
                String opt2tx = options2Items.get(options1).get(option2).getCityName();
                String opt3tx = options3Items.get(options1).get(option2).get(options3).getRegionName();

                if (isChufa) {
                    //发货城市

                    if (opt1tx.equals("全国")) {
                        // 全国 is the synthetic first province; picking it clears all three origin
                        // fields, so origin is not filtered.
                        shipperGoodsFormProvince = "";
                        shipperGoodsFormCity = "";
                        shipperGoodsFormArea = "";
                        tvcfd.setText("全国");
                    } else {

                        shipperGoodsFormProvince = opt1tx;
                        shipperGoodsFormCity = opt2tx;
                        shipperGoodsFormArea = opt3tx;
                        // The 全部 city keeps only the province: picking a province plus 全部 filters
                        // by that province alone and shows its name.
                        if (opt2tx.equals("全部")) {
                            tvcfd.setText(shipperGoodsFormProvince);
                            shipperGoodsFormCity = "";
                            shipperGoodsFormArea = "";
                        } else {

                            // The 全部 region keeps province and city, and the label shows the city
                            // name.
                            if ("全部".equals(opt3tx)) {
                                tvcfd.setText(shipperGoodsFormCity);
                                shipperGoodsFormArea = "";
                            } else {
                                tvcfd.setText(shipperGoodsFormArea);
                            }
                        }
                    }
                } else {
                    //目的地城市
                    if (opt1tx.equals("全国")) {
                        // The destination branch mirrors the origin branch, writing the To fields
                        // and tvmdd instead.
                        shipperGoodsToProvince = "";
                        shipperGoodsToCity = "";
                        shipperGoodsToArea = "";
                        tvmdd.setText("全国");
                    } else {

                        shipperGoodsToProvince = opt1tx + "";
                        shipperGoodsToCity = opt2tx + "";
                        shipperGoodsToArea = opt3tx + "";
                        if (opt2tx.equals("全部")) {
                            tvmdd.setText(shipperGoodsToProvince);
                            shipperGoodsToCity = "";
                            shipperGoodsToArea = "";
                        } else {
                            if ("全部".equals(opt3tx)) {
                                tvmdd.setText(shipperGoodsToCity);
                                shipperGoodsToArea = "";
                            } else {
                                tvmdd.setText(shipperGoodsToArea);
                            }
                        }
                    }
                }
                // Every confirmed pick reloads from page 1 with the updated place filters.
                page = 1;
                getMyData();
            }
        }).setSubCalSize(15)
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.color_333))
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void getAdress() {
        // Runs without the progress dialog. Unlike the other responses, code is read as an int
        // here.
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/resource/getResourse", getActivity(), new HttpParams(), new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    switch (object.getInt("code")) {
                        case 0:
                            Gson gson = new Gson();
                            CityListBean bean = gson.fromJson(response.body(), CityListBean.class);
                            initJsonData(bean);
                            break;
                        default:
                            ToastUtil.showToast(getActivity(), "" + object.getString("message"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(getActivity(), "" + getString(R.string.service_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Turns the server tree into the picker's three parallel lists, with a 全国 province first and a
     * 全部 entry first in every city and region list. Index i in options1Items matches index i in
     * options2Items and options3Items.
     */
    private void initJsonData(CityListBean bean) {//解析数据

        /**
         * 添加省份数据，并在首位加入“全国”
         */
        options1Items.addAll(bean.getData());
        // Synthetic 全国 province with one blank city holding one blank region, so its lower picker
        // columns are not empty.
        CityListBean.DataBean quanguo = new CityListBean.DataBean();
        quanguo.setProvinceName("全国");
        quanguo.setProvinceCodeId("");
        List<CityListBean.DataBean.CitysBean> s = new ArrayList<>();
        List<CityListBean.DataBean.CitysBean.RegionsBean> s1 = new ArrayList<>();

        CityListBean.DataBean.CitysBean citysBean = new CityListBean.DataBean.CitysBean();
        citysBean.setCityName("");
        citysBean.setCityCodeId("");
        s.add(citysBean);


        CityListBean.DataBean.CitysBean.RegionsBean mRegionsBean = new CityListBean.DataBean.CitysBean.RegionsBean();
        mRegionsBean.setRegionName("");
        mRegionsBean.setRegionCodeId("");
        s1.add(mRegionsBean);

        citysBean.setRegions(s1);


        quanguo.setCitys(s);

        // Inserted after addAll, so every server province shifts up by one index.
        options1Items.add(0, quanguo);


        /**
         * 添加城市数据
         */

        for (int i = 0; i < options1Items.size(); i++) {//遍历省份

            cityList = new ArrayList<>();//该省的城市列表（第二级）
            province_areaList = new ArrayList<>();

            for (int j = 0; j < options1Items.get(i).getCitys().size(); j++) {//遍历该省份的所有城市
                CityListBean.DataBean.CitysBean cityName = new CityListBean.DataBean.CitysBean();

                String cityName1 = options1Items.get(i).getCitys().get(j).getCityName().toString();
                cityName.setCityCodeId(options1Items.get(i).getCitys().get(j).getCityCodeId());
                cityName.setCityName(cityName1);
                cityList.add(cityName);//添加城市

                city_areaList = new ArrayList<>();//该城市的所有地区列表

                // A city with no regions gets one blank region, so the third column always has an
                // entry.
                if (options1Items.get(i).getCitys().get(j).getRegions() == null || options1Items.get(i).getCitys().get(j).getRegions().size() == 0) {
                    CityListBean.DataBean.CitysBean.RegionsBean mRegionsBean1 = new CityListBean.DataBean.CitysBean.RegionsBean();
                    mRegionsBean1.setRegionName("");
                    mRegionsBean1.setRegionCodeId("");
                    city_areaList.add(mRegionsBean1);
                } else {

                    for (int k = 0; k < options1Items.get(i).getCitys().get(j).getRegions().size(); k++) {

                        String regionName = options1Items.get(i).getCitys().get(j).getRegions().get(k).getRegionName().toString();
                        String regionCodeId = options1Items.get(i).getCitys().get(j).getRegions().get(k).getRegionCodeId();

                        CityListBean.DataBean.CitysBean.RegionsBean mRegionsBean1 = new CityListBean.DataBean.CitysBean.RegionsBean();
                        mRegionsBean1.setRegionCodeId(regionCodeId);
                        mRegionsBean1.setRegionName(regionName);

                        city_areaList.add(mRegionsBean1);
                    }
                }

                CityListBean.DataBean.CitysBean.RegionsBean mRegionsBean1 = new CityListBean.DataBean.CitysBean.RegionsBean();
                mRegionsBean1.setRegionName("全部");
                mRegionsBean1.setRegionCodeId("");
                // 全部 goes first in every city's region list, shifting the real regions up by one
                // index.
                city_areaList.add(0, mRegionsBean1);

                province_areaList.add(city_areaList);//添加该城市所有地区数据
            }

            CityListBean.DataBean.CitysBean citysBean1 = new CityListBean.DataBean.CitysBean();
            citysBean1.setCityName("全部");//添加全部选项
            citysBean1.setCityCodeId("");
            // 全部 goes first in the city list, so the server's city j sits at index j + 1.
            cityList.add(0, citysBean1);


            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            province_areaList.add(city_areaList);
            // Placed at index 0 so the region list matches the 全部 city. Example: cities A (regions
            // r1, r2) and B (none) give cityList [全部, A, B] and region lists [全部], [全部, r1, r2],
            // [全部, blank] at indexes 0, 1 and 2.
            ArrayList<CityListBean.DataBean.CitysBean.RegionsBean> quanguo2 = new ArrayList<>();//对应城市“全部”选项的地区列表
            CityListBean.DataBean.CitysBean.RegionsBean mRegionsBean2 = new CityListBean.DataBean.CitysBean.RegionsBean();
            mRegionsBean2.setRegionName("全部");
            mRegionsBean2.setRegionCodeId("");
            quanguo2.add(mRegionsBean2);
            province_areaList.add(0, quanguo2);

            // One entry per province, in the same order as options1Items and options2Items.
            options3Items.add(province_areaList);

        }


    }
}
