/*
 * Fetches and shows the company's name, phone and a qualification image for the company id saved
 * in shared preferences, and offers back and a service-dial action. initData sends one request
 * through OkGoUtils. Its listener shows the progress dialog at start, fills the views from a
 * Gson-parsed CompanyInfoEntity on success, and shows a toast on error. Success, error and finish
 * each dismiss the dialog. The bound views hold all the screen's state.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.CompanyInfoEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

/**
 * 公司资料
 */
public class CompanyInfoActivity extends BaseActivity {


    @BindView(R.id.et_company_name)
    TextView etCompanyName;
    @BindView(R.id.et_phone_number)
    TextView etPhoneNumber;
    /**
     * Glide fills this view with the image whose path comes back in the response.
     */
    @BindView(R.id.sdv_charter)
    ImageView sdvCharter;


    @Override
    public int getLayoutContentId() {
        return R.layout.old_activity_company_info;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        //请求web  获取公司信息
        HttpParams params = new HttpParams();
        // The company id is read from preferences under the "companyId" key, where another screen
        // must have saved it.
        params.put("companyId", RxSPTool.getString(this, "companyId"));
        OkGoUtils.normalRequest("http://shipper.example:8182/fr-rest-hz/shipper/getCompanyInfo", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissing only while the dialog is showing makes the repeat in onFinish
                // harmless: after the first dismiss, isShowing is false.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    CompanyInfoEntity companyInfoEntity = new Gson().fromJson(response.body(), CompanyInfoEntity.class);
                    // Success needs both code 0 and a non-null company object. Anything else shows
                    // the server's message instead.
                    if (companyInfoEntity.getCode() == 0 && companyInfoEntity.getCompanyInfo() != null) {
                        // Joining with "" turns the getter's value into a String for setText.
                        etCompanyName.setText("" + companyInfoEntity.getCompanyInfo().getCompanyName());
                        etPhoneNumber.setText("" + companyInfoEntity.getCompanyInfo().getPhone());

                        // The placeholder and the error image are the same empty picture, so a
                        // failed load looks the same as one still in progress.
                        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.empty).error(R.mipmap.empty);
                        // The response carries only a path, which is appended to a fixed image
                        // host to build the full address.
                        String localUrl = "https://bucket.example" + companyInfoEntity.getCompanyInfo().getCompanyAptitude();
                        Glide.with(CompanyInfoActivity.this).load(localUrl).apply(requestOptions).into(sdvCharter);
                    } else {
                        ToastUtil.showToast(CompanyInfoActivity.this, "" + companyInfoEntity.getMessage());
                    }


                } catch (Exception e) {
                    // Bad JSON or an unexpected body lands here and leaves the views as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Transport or HTTP failures show the generic service-error text and not the
                // server's message.
                ToastUtil.showToast(CompanyInfoActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.tv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_service:
                //联系客服
                permission();
                break;
        }
    }

    private void permission() {
        if (TextUtils.isEmpty("01000000000")) {
            ToastUtil.showToast(this, "号码不能为空！");
            return;
        }
        // 用intent启动拨打电话
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "01000000000"));
        // The dialer opens with the fixed number filled in. The user still has to press call.
        startActivity(intent);
    }
}
