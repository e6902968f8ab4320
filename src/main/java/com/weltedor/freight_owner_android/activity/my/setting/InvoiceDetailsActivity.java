/*
 * Shows the details of one invoice request. initData takes the ticket id and a state code from the
 * launching intent, turns the code into a status label, and then requests the details by id. On a
 * reply with code 0, the bean's fields are written into the text views; otherwise the server's
 * message is shown as a toast. The back view only finishes the screen.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.InvoiceDetailsBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.FormatTime;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

public class InvoiceDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_tax_number)
    TextView tvTaxNumber;
    @BindView(R.id.tv_company_kuaidi)
    TextView tvCompanyKuaidi;
    @BindView(R.id.tv_danhao_kuaidi)
    TextView tvDanhaoKuaidi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_telphone)
    TextView tvTelphone;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_jine_shenqing)
    TextView tvJineShenqing;
    @BindView(R.id.tv_actual_freight)
    TextView tvActualFreight;
    @BindView(R.id.tv_num_danshu)
    TextView tvNumDanshu;
    /**
     * Both default to an empty string, which stays in place when the intent has no extras.
     */
    private String ticketId="";
    private String ticketSatate="";
    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            ticketId = getIntent().getStringExtra("ticketId");
            ticketSatate = getIntent().getStringExtra("ticketSatate");
        }
        // State codes 1 to 5 map to unreviewed, specialist approved, specialist rejected, finance
        // approved and finance rejected. Any other value, for instance 6 or an empty string, is
        // shown as mailed.
        if(ticketSatate.equals("1")){
            tvState.setText("未审核");

        }else if(ticketSatate.equals("2")){
            tvState.setText("专员通过");

        }else if(ticketSatate.equals("3")){
            tvState.setText("专员拒绝");

        }else if(ticketSatate.equals("4")){
            tvState.setText("财务通过");

        }else if(ticketSatate.equals("5")){
            tvState.setText("财务拒绝");

        }else {
            tvState.setText("已邮寄");

        }
        // The status label comes from the intent and is set before the request, so it is shown
        // even if the request fails.
        GetInvoiceDetails();
    }

    private void GetInvoiceDetails() {
        HttpParams params = new HttpParams();
        params.put("ticketId", ticketId);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/ticket/findDetailById", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The whole reply body is parsed into InvoiceDetailsBean by the shared Gson
                    // instance, and the bean's code decides between filling the views and showing
                    // its message.
                    InvoiceDetailsBean bean = GsonUtils.getGson().fromJson(response.body(), InvoiceDetailsBean.class);
                    if (bean.getCode() == 0) {
                        // Prefixing with an empty string turns numbers and other values into text
                        // for setText; a null value is shown as the word null.
                        tvCompanyName.setText("" + bean.getCompanyName());
                        tvTaxNumber.setText("" + bean.getDutyNumber());
                        tvCompanyKuaidi.setText("" + bean.getCourierName());
                        tvDanhaoKuaidi.setText("" + bean.getCourierNumber());
                        tvName.setText("" + bean.getPickupName());
                        tvTelphone.setText("" + bean.getPickupPhone());
                        tvSendAddress.setText("" + bean.getPickupAddress());
                        // createTime is read as a millisecond count in text form, so a createTime
                        // of "5000" is parsed to the long 5000 and passed to
                        // FormatTime.formatMillis. An empty or null value leaves the start-time
                        // view unchanged.
                        if(!TextUtils.isEmpty(bean.getCreateTime())){
                            tvStartTime.setText(""+ FormatTime.formatMillis(Long.parseLong(bean.getCreateTime())));

                        }

                        tvJineShenqing.setText("" + bean.getTicketServiceExes());
                        tvActualFreight.setText("" + bean.getTicketExes());
                        tvNumDanshu.setText("" + bean.getTicketOrderNumber());
                    } else {
                        ToastUtil.showToast(InvoiceDetailsActivity.this, "" + bean.getMessage());



                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(InvoiceDetailsActivity.this, getString(R.string.service_error));

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void initView() {

    }

    /**
     * This single click binding only closes the screen, and its handler takes no View because it
     * serves just one target.
     */
    @OnClick(2131231103)
    public void onViewClicked() {
        finish();

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_invoice_details;
    }
}
