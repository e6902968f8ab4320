/*
 * Shows a three-level province, city and region picker in a dialog and hands the choice to an
 * onSelAddressCityListener. The province data is a JSON list read from shared preferences under
 * "Address"; when that is empty, it is fetched over the network and written back there. Clicking a
 * province loads its cities into the second list, and clicking a city loads its regions into the
 * third. Clicking a region fills the shared SelAddressBean, passes it to the listener and
 * dismisses the dialog. For type 102 or 103, each level starts with an extra row whose click ends
 * the choice at that level. The three tab headers switch back to an earlier list without clearing
 * what was picked.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvAddress1Adapter;
import com.weltedor.freight_owner_android.adapter.RvAddress2Adapter;
import com.weltedor.freight_owner_android.adapter.RvAddress3Adapter;
import com.weltedor.freight_owner_android.bean.AddressBean;
import com.weltedor.freight_owner_android.bean.SelAddressBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.listener.onSelAddressCityListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelCityAddressDialog extends AppCompatDialog {


    /**
     * Tab header texts showing the picked name per level; the first two are set on province and
     * city clicks, the third only on a region click, just before the dialog closes.
     */
    @BindView(R.id.tv_address_1)
    TextView tvAddress1;
    @BindView(R.id.tv_address_2)
    TextView tvAddress2;
    @BindView(R.id.tv_address_3)
    TextView tvAddress3;
    /**
     * Underline markers under the tab headers; each list switch shows exactly one of them, marking
     * which list is visible.
     */
    @BindView(R.id.tv_line_1)
    TextView tvLine1;
    @BindView(R.id.tv_line_2)
    TextView tvLine2;
    @BindView(R.id.tv_line_3)
    TextView tvLine3;
    /**
     * Tab headers for the three levels; the second and third are revealed as the user reaches that
     * level, and their clicks are routed to onViewClicked.
     */
    @BindView(R.id.rl_sel_1)
    RelativeLayout rlSel1;
    @BindView(R.id.rl_sel_2)
    RelativeLayout rlSel2;
    @BindView(R.id.rl_sel_3)
    RelativeLayout rlSel3;

    /**
     * Province, city and region lists; every click handler shows one and hides the other two.
     */
    @BindView(R.id.rv_address1)
    RecyclerView rvAddress1;
    @BindView(R.id.rv_address2)
    RecyclerView rvAddress2;
    @BindView(R.id.rv_address3)
    RecyclerView rvAddress3;

    /**
     * Backs the province adapter; for type 102/103 it holds the "whole country" row first, then
     * the parsed provinces, so click positions index straight into it.
     */
    private List<AddressBean> addressBeanList = new ArrayList<>();
    /**
     * Replaced by reference on each province or city click and pushed into its adapter with
     * setNewData, so later clicks index the same list the user sees.
     */
    private List<AddressBean.CitysBean> citys = new ArrayList<>();
    private List<AddressBean.CitysBean.RegionsBean> regions = new ArrayList<>();
    private RvAddress1Adapter rvAddress1Adapter;
    private RvAddress2Adapter rvAddress2Adapter;
    private RvAddress3Adapter rvAddress3Adapter;
    /**
     * Name and code of the last picked city and code of the last picked region, written alongside
     * the matching fields of selAddressBean.
     */
    private String ciityName = "";
    private int cityID = 0;
    private int contryID = 0;
    /**
     * Renewed on each province click and reused for the clicks after it, so fields set by an
     * earlier pick under that province remain when a later "all" row sets only a name.
     */
    private SelAddressBean selAddressBean = new SelAddressBean();
    /**
     * Needed for the network request and for the error toast's string lookup.
     */
    private Activity context;
    private onSelAddressCityListener onSelAddressCityListener;
    // 102 and 103 add the "whole country" / "all" entries at the top of each list
    private int type;
    /**
     * type picks the mode (102 or 103 add the extra rows); the listener receives the finished
     * SelAddressBean.
     */
    public SelCityAddressDialog(Activity context, int type, onSelAddressCityListener onSelAddressCityListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.onSelAddressCityListener = onSelAddressCityListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sel_city_address);
        // Binding must come first because setRecyclerView uses the bound views, and the adapters
        // must exist before either load path calls setNewData on the province adapter.
        ButterKnife.bind(this);
        setRecyclerView();
        String jsonObject = RxSPTool.getString(getContext(), "Address");
        if (!TextUtils.isEmpty(jsonObject)) {
            // Added before the parsed provinces so it sits at position 0, which the province click
            // handler treats as a finished choice in these modes.
            if (type == 102 || type == 103) {
                AddressBean addressBean = new AddressBean();
                addressBean.setProvinceName("全国");
                addressBean.setProvinceCodeId(-1);
                addressBeanList.add(addressBean);
            }
            Gson gson = new Gson();
            // This local Type shadows the int field, which is why the check below is written as
            // this.type.
            Type type = new TypeToken<List<AddressBean>>() {
            }.getType();
            List<AddressBean> addressBeans = gson.fromJson(jsonObject, type);
            if (this.type == 102 || this.type == 103) {
                // One "all" city object and one "all" region object, both with code -1, are shared
                // by every province's city list and every city's region list.
                AddressBean.CitysBean cityAllBean = new AddressBean.CitysBean();
                cityAllBean.setCityName("全部");
                cityAllBean.setCityCodeId(-1);

                AddressBean.CitysBean.RegionsBean regionAllBean = new AddressBean.CitysBean.RegionsBean();
                regionAllBean.setRegionName("全部");
                regionAllBean.setRegionCodeId(-1);

                // Example: a province with cities A and B, where A has regions [x] and B has null
                // regions, ends with A's regions [all, x], B untouched and cities [all, A, B].
                for(AddressBean beans:addressBeans){
                    for (AddressBean.CitysBean citysBean:beans.getCitys()){
                        if (citysBean.getRegions()!=null) {
                            citysBean.getRegions().add(0, regionAllBean);
                        }
                    }

                    // Inserted after the region loop so the "all" city row is not visited by it.
                    beans.getCitys().add(0,cityAllBean);
                }

            }
            addressBeanList.addAll(addressBeans);
            rvAddress1Adapter.setNewData(addressBeanList);
        } else {
            // No cached data, so the province list stays empty until the request below succeeds.
            getProvinceData();
        }
    }

    private void setRecyclerView() {
        rvAddress1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvAddress1Adapter = new RvAddress1Adapter(addressBeanList);
        rvAddress1.setAdapter(rvAddress1Adapter);
        rvAddress1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh bean per province click keeps the city and region from an earlier
                // province out of the result.
                selAddressBean = new SelAddressBean();

                if (position==0){
                    if (type == 102 || type == 103){
                        selAddressBean.setProvinceName("全国");
                        // The "whole country" row ends the choice with only a province name set;
                        // no province id is put into the bean.
                        onSelAddressCityListener.onClickListener(selAddressBean);
                        dismiss();
                    }else {
                        // Outside type 102/103, row 0 is an ordinary province and gets the same
                        // handling as the other rows.
                        citys = addressBeanList.get(position).getCitys();
                        rvAddress2Adapter.setNewData(citys);
                        tvAddress1.setText(addressBeanList.get(position).getProvinceName());
                        selAddressBean.setProvinceId(addressBeanList.get(position).getProvinceCodeId());
                        selAddressBean.setProvinceName(addressBeanList.get(position).getProvinceName());

                        rlSel2.setVisibility(View.VISIBLE);
                        rlSel3.setVisibility(View.GONE);
                        tvLine1.setVisibility(View.GONE);
                        tvLine2.setVisibility(View.VISIBLE);
                        tvLine3.setVisibility(View.GONE);
                        rvAddress1.setVisibility(View.GONE);
                        rvAddress2.setVisibility(View.VISIBLE);
                        rvAddress3.setVisibility(View.GONE);
                    }

                }else {
                    citys = addressBeanList.get(position).getCitys();
                    rvAddress2Adapter.setNewData(citys);
                    tvAddress1.setText(addressBeanList.get(position).getProvinceName());
                    selAddressBean.setProvinceId(addressBeanList.get(position).getProvinceCodeId());
                    selAddressBean.setProvinceName(addressBeanList.get(position).getProvinceName());

                    rlSel2.setVisibility(View.VISIBLE);
                    rlSel3.setVisibility(View.GONE);
                    tvLine1.setVisibility(View.GONE);
                    tvLine2.setVisibility(View.VISIBLE);
                    tvLine3.setVisibility(View.GONE);
                    rvAddress1.setVisibility(View.GONE);
                    rvAddress2.setVisibility(View.VISIBLE);
                    rvAddress3.setVisibility(View.GONE);
                }

            }
        });

        rvAddress2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvAddress2Adapter = new RvAddress2Adapter(citys);
        rvAddress2.setAdapter(rvAddress2Adapter);
        rvAddress2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In type 102/103 row 0 is the "all" city: the bean keeps the province id and name
                // from the earlier click, gets only a city name and is delivered.
                if (position==0) {
                    if (type == 102 || type == 103){
                        selAddressBean.setCityName("全部");
                        onSelAddressCityListener.onClickListener(selAddressBean);
                        dismiss();
                    }else {
                        // Row 0 here is a real city, so its regions load as for any other row.
                        regions = citys.get(position).getRegions();
                        rvAddress3Adapter.setNewData(regions);
                        ciityName = citys.get(position).getCityName();
                        cityID = citys.get(position).getCityCodeId();
                        tvAddress2.setText(ciityName);
                        selAddressBean.setCityId(citys.get(position).getCityCodeId());
                        selAddressBean.setCityName(citys.get(position).getCityName());
                        rlSel3.setVisibility(View.VISIBLE);
                        tvLine1.setVisibility(View.GONE);
                        tvLine2.setVisibility(View.GONE);
                        tvLine3.setVisibility(View.VISIBLE);

                        rvAddress1.setVisibility(View.GONE);
                        rvAddress2.setVisibility(View.GONE);
                        rvAddress3.setVisibility(View.VISIBLE);
                    }
                }else {
                    // The region list may already start with the "all" row added at load time, so
                    // position 0 in the third list lines up with it.
                    regions = citys.get(position).getRegions();
                    rvAddress3Adapter.setNewData(regions);
                    ciityName = citys.get(position).getCityName();
                    cityID = citys.get(position).getCityCodeId();
                    tvAddress2.setText(ciityName);
                    selAddressBean.setCityId(citys.get(position).getCityCodeId());
                    selAddressBean.setCityName(citys.get(position).getCityName());
                    rlSel3.setVisibility(View.VISIBLE);
                    tvLine1.setVisibility(View.GONE);
                    tvLine2.setVisibility(View.GONE);
                    tvLine3.setVisibility(View.VISIBLE);

                    rvAddress1.setVisibility(View.GONE);
                    rvAddress2.setVisibility(View.GONE);
                    rvAddress3.setVisibility(View.VISIBLE);
                }



            }
        });

        rvAddress3.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvAddress3Adapter = new RvAddress3Adapter(regions);
        rvAddress3.setAdapter(rvAddress3Adapter);
        rvAddress3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In type 102/103 row 0 is the "all" region: the bean carries the province and
                // city picked earlier plus this name, then is delivered.
                if (position==0){
                    if (type == 102 || type == 103){
                        selAddressBean.setContryName("全部");
                        onSelAddressCityListener.onClickListener(selAddressBean);
                        dismiss();
                    }else {
                        contryID = regions.get(position).getRegionCodeId();
                        tvAddress3.setText(regions.get(position).getRegionName());
                        selAddressBean.setContryId(regions.get(position).getRegionCodeId());
                        selAddressBean.setContryName(regions.get(position).getRegionName());
                        // The delivered bean now holds province, city and region ids and names.
                        onSelAddressCityListener.onClickListener(selAddressBean);
                        dismiss();
                    }
                }else {
                    contryID = regions.get(position).getRegionCodeId();
                    tvAddress3.setText(regions.get(position).getRegionName());
                    selAddressBean.setContryId(regions.get(position).getRegionCodeId());
                    selAddressBean.setContryName(regions.get(position).getRegionName());
                    onSelAddressCityListener.onClickListener(selAddressBean);
                    dismiss();
                }

            }
        });
    }

    /**
     * 获取省地址
     */
    private void getProvinceData() {
        // Sends empty parameters; the province list is filled only from onSuccess.
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/resource/getResourse", context, new HttpParams(), new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // Only code 0 fills the list; any other code leaves it empty, and JSON errors
                    // are caught and printed.
                    if (object.getInt("code") == 0) {
                        if (type==102 || type == 103){
                            AddressBean addressBean = new AddressBean();
                            addressBean.setProvinceName("全国");
                            addressBean.setProvinceCodeId(-1);
                            addressBeanList.add(addressBean);
                        }

                        // The local Type shadows the int field, so the checks below use
                        // SelCityAddressDialog.this.type.
                        Type type = new TypeToken<List<AddressBean>>() {
                        }.getType();
                        ArrayList<AddressBean> beans = new Gson().fromJson(object.getString("data"), type);
                        // The cache is written before the "all" rows are inserted, so it holds
                        // plain data and onCreate adds the rows again for whichever type opens the
                        // dialog later.
                        String body = new Gson().toJson(beans);
                        RxSPTool.putString(getContext(), "Address", body);
                        if (SelCityAddressDialog.this.type == 102 || SelCityAddressDialog.this.type == 103) {
                            AddressBean.CitysBean cityAllBean = new AddressBean.CitysBean();
                            cityAllBean.setCityName("全部");
                            cityAllBean.setCityCodeId(-1);

                            AddressBean.CitysBean.RegionsBean regionAllBean = new AddressBean.CitysBean.RegionsBean();
                            regionAllBean.setRegionName("全部");
                            regionAllBean.setRegionCodeId(-1);

                            for(AddressBean beans1:beans){
                                for (AddressBean.CitysBean citysBean:beans1.getCitys()){
                                    if (citysBean.getRegions()!=null) {
                                        citysBean.getRegions().add(0, regionAllBean);
                                    }
                                }

                                beans1.getCitys().add(0,cityAllBean);
                            }

                        }
                        // Appends after any "whole country" row added above, keeping that row at
                        // position 0.
                        addressBeanList.addAll(beans);
                        rvAddress1Adapter.setNewData(addressBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request the lists stay empty and only a toast is shown.
                ToastUtil.showToast(context, context.getString(R.string.socket_net_error));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Handles the close button and the three tab headers; closing never calls the listener.
     */
    @OnClick({R.id.iv_dismis, R.id.rl_sel_1, R.id.rl_sel_2, R.id.rl_sel_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dismis:
                dismiss();
                break;
            case R.id.rl_sel_1:
                // Returns to the province list and hides the later tab headers; selAddressBean
                // keeps its picks until the next province click renews it.
                rlSel1.setVisibility(View.VISIBLE);
                rlSel2.setVisibility(View.GONE);
                rlSel3.setVisibility(View.GONE);
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                rvAddress1.setVisibility(View.VISIBLE);
                rvAddress2.setVisibility(View.GONE);
                rvAddress3.setVisibility(View.GONE);
                break;

            case R.id.rl_sel_2:
                // Returns to the city list, leaving the province and city header texts as they
                // were.
                rlSel2.setVisibility(View.VISIBLE);
                rlSel3.setVisibility(View.GONE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.VISIBLE);
                tvLine3.setVisibility(View.GONE);
                rvAddress1.setVisibility(View.GONE);
                rvAddress2.setVisibility(View.VISIBLE);
                rvAddress3.setVisibility(View.GONE);
                break;

            case R.id.rl_sel_3:
                // Shows the region list again; the province and city headers keep their current
                // visibility.
                rlSel3.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.VISIBLE);
                rvAddress1.setVisibility(View.GONE);
                rvAddress2.setVisibility(View.GONE);
                rvAddress3.setVisibility(View.VISIBLE);
                break;
        }

    }

}
