/*
 * Lets a shipper pick one of the companies returned by the server, saves that choice to shared
 * preferences and then moves on to the main screen. initData sends the stored shipper id and fills
 * list_company from the reply. It preselects the first entry and wires item taps, which keep
 * comId, comName, canPay and isTwo in step with the highlighted row. The confirm view writes those
 * four values under fixed keys. An empty reply or a request error instead blanks the company keys
 * and opens the main screen, while Back clears the login keys and returns to the login screen.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.SelectAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.CompanyEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyActivity extends BaseActivity {

    private TextView tvSelect;
    private RecyclerView rvSelectList;
    private SelectAdapter selectAdapter;

    /**
     * Backing list shared with the adapter; each row's setSelect flag marks the highlighted entry,
     * and the list is filled only in the success callback.
     */
    private List<CompanyEntity.CompanyListsBean> list_company = new ArrayList<>();
    /**
     * Selection state copied from the chosen row; comId stays empty until a reply with at least
     * one company arrives, which is what the confirm check tests.
     */
    private String comId = "";
    private String comName = "";
    private int canPay;

    private int isTwo;


    @Override
    public void initView() {
        tvSelect = findViewById(R.id.tv_select);
        rvSelectList = findViewById(R.id.rv_select_list);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty comId means no company list has loaded, so nothing is saved and the user
                // stays here.
                if (TextUtils.isEmpty(comId)) {
                    ToastUtil.showToast(SelectCompanyActivity.this, "请选择公司");
                } else {
                    RxSPTool.putString(SelectCompanyActivity.this, "companyId", comId);
                    RxSPTool.putString(SelectCompanyActivity.this, "companyName", comName);
                    // The ints are stored as strings, so a value of 1 is saved as "1".
                    RxSPTool.putString(SelectCompanyActivity.this, "canPay", "" + canPay);
                    RxSPTool.putString(SelectCompanyActivity.this, "isTwo", "" + isTwo);
                    // Marks the binding as done; the failure paths below reset this key to an
                    // empty string.
                    RxSPTool.putString(getApplicationContext(), "bangdingState", "1");
                    openActivity(MainActivity.class);
                    finish();
                }
            }
        });

        rvSelectList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_select_company;
    }

    @Override
    public void initData() {

        HttpParams params = new HttpParams();
        // Concatenating with an empty string turns the stored id into text for the request
        // parameter.
        params.put("shipperId", "" + RxSPTool.getString(SelectCompanyActivity.this, "shipperid"));

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipper/getCompanys", SelectCompanyActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {


                    CompanyEntity entity = new Gson().fromJson(response.body(), CompanyEntity.class);
                    // Only code 0 with a non-empty list shows the picker; any other code or an
                    // empty list takes the else branch.
                    if (entity.getCode() == 0 && entity.getCompanyLists().size() > 0) {
                        for (int i = 0; i < entity.getCompanyLists().size(); i++) {
                            list_company.add(entity.getCompanyLists().get(i));
                        }
                        // Preselect the first company so the confirm view works even if the user
                        // never taps a row.
                        list_company.get(0).setSelect(true);
                        comId = list_company.get(0).getCompanyId() + "";
                        comName = list_company.get(0).getCompanyName() + "";
                        canPay = list_company.get(0).getMobilePayment();
                        isTwo = list_company.get(0).getTwoPayment();
                        selectAdapter = new SelectAdapter(SelectCompanyActivity.this, list_company);
                        rvSelectList.setAdapter(selectAdapter);
                        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Clear every flag first so only one row stays highlighted; for
                                // example, tapping position 2 of three rows leaves only index 2
                                // selected and copies its id, name and payment flags into the
                                // fields.
                                for (int i = 0; i < list_company.size(); i++) {
                                    list_company.get(i).setSelect(false);
                                }
                                list_company.get(position).setSelect(true);
                                comId = list_company.get(position).getCompanyId() + "";
                                comName = list_company.get(position).getCompanyName() + "";
                                canPay = list_company.get(position).getMobilePayment();
                                isTwo = list_company.get(position).getTwoPayment();
                                // Redraw all rows, since both the old and the new selection
                                // changed.
                                selectAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // With no companies, saved company data is blanked and the user goes
                        // straight to the main screen.
                        RxSPTool.putString(SelectCompanyActivity.this, "companyId", "");
                        RxSPTool.putString(SelectCompanyActivity.this, "companyName", "");
                        RxSPTool.putString(SelectCompanyActivity.this, "bangdingState", "");
                        RxSPTool.putString(SelectCompanyActivity.this, "canPay", "");
                        RxSPTool.putString(SelectCompanyActivity.this, "isTwo", "");
                        openActivity(MainActivity.class);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(SelectCompanyActivity.this, getString(R.string.service_error));
                // A failed request is handled like an empty list: company keys are blanked and the
                // main screen opens.
                RxSPTool.putString(SelectCompanyActivity.this, "companyId", "");
                RxSPTool.putString(SelectCompanyActivity.this, "companyName", "");
                RxSPTool.putString(SelectCompanyActivity.this, "bangdingState", "");
                RxSPTool.putString(SelectCompanyActivity.this, "canPay", "");
                RxSPTool.putString(SelectCompanyActivity.this, "isTwo", "");
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onFinish() {
                // Dismiss again here because onFinish can follow either callback; the isShowing
                // check skips it when the dialog is already closed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out acts as a logout: the shipper id, token and all company keys are cleared
        // before the login screen opens.
        RxSPTool.putString(this, "shipperid", "");
        RxSPTool.putString(this, "companyId", "");
        RxSPTool.putString(this, "companyName", "");
        RxSPTool.putString(this, "canPay", "");
        RxSPTool.putString(this, "isTwo", "");
        RxSPTool.putString(this, "shipperCardAudit", "");
        RxSPTool.putString(this, "bangdingState", "");
        RxSPTool.putString(this, "token", "");
        startActivity(new Intent(this, LoginActivity.class));

        finish();
    }
}
