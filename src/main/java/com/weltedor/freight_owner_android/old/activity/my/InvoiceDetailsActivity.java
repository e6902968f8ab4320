/*
 * Shows the details of one invoice request named by a ticket id passed in the intent. initData
 * reads the ticketId and ticketSatate extras, maps the state code to a status label, then calls
 * GetInvoiceDetails. That method posts the id and fills the text views from the parsed
 * InvoiceDetailsBean. A nonzero response code shows the server's message instead, and network
 * errors show a generic service error. The back image closes the screen.
 */
package com.weltedor.freight_owner_android.old.activity.my;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.base.BaseActivity;
import com.weltedor.freight_owner_android.old.bean.InvoiceDetailsBean;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.old.utils.FormatTime;
import com.weltedor.freight_owner_android.old.utils.GsonUtils;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.toast.ToastUtils;

public class InvoiceDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_tax_number)
    TextView tvTaxNumber;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_kuaidi)
    TextView tvCompanyKuaidi;
    @BindView(R.id.tv_danhao_kuaidi)
    TextView tvDanhaoKuaidi;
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
    @BindView(R.id.tv_state)
    TextView tvState;

   /**
    * Both default to empty, so without extras the request sends an empty id and the state check
    * compares against a non-null string.
    */
   private String ticketId="";
   private String ticketSatate="";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_invoice_details;
    }
    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            ticketId = getIntent().getStringExtra("ticketId");
            ticketSatate = getIntent().getStringExtra("ticketSatate");
        }
//        (1:未审核 2:专员审核通过 3:专员拒绝 4:财务审核通过 5:财务拒绝 6:已邮寄)
        if (ticketSatate.equals("1")){
            tvState.setText("未审核");
        }else if (ticketSatate.equals("2")){
            tvState.setText("专员通过");
        }else  if (ticketSatate.equals("3")){
            tvState.setText("专员拒绝");
        }else  if (ticketSatate.equals("4")){
            tvState.setText("财务通过");
        }else  if (ticketSatate.equals("5")){
            tvState.setText("财务拒绝");
        }else {
            // Reached for 6 and for any value not matched above, including the empty default when
            // no extras were passed.
            tvState.setText("已邮寄");
        }
        // The label is set before the request and is not updated from the response.
        GetInvoiceDetails();
    }

    private void GetInvoiceDetails() {
        HttpParams params = new HttpParams();
        params.put("ticketId", ticketId);
        OkGoUtils.normalRequest("http://203.0.113.10:8182/fr-rest-hz/ticket/findDetailById", InvoiceDetailsActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    InvoiceDetailsBean invoiceDetailsBean = GsonUtils.getGson().fromJson(response.body(), InvoiceDetailsBean.class);
                    if (invoiceDetailsBean.getCode() == 0) {
                        // Appending an empty string gives setText a String, and a null field value
                        // shows as the text null.
                        tvCompanyName.setText(invoiceDetailsBean.getCompanyName() + "");
                        tvTaxNumber.setText(invoiceDetailsBean.getDutyNumber() + "");
                        tvCompanyKuaidi.setText(invoiceDetailsBean.getCourierName() + "");
                        tvDanhaoKuaidi.setText(invoiceDetailsBean.getCourierNumber() + "");
                        tvName.setText(invoiceDetailsBean.getPickupName() + "");
                        tvTelphone.setText(invoiceDetailsBean.getPickupPhone() + "");
                        tvSendAddress.setText(invoiceDetailsBean.getPickupAddress() + "");
                        // createTime is parsed as a long and passed to FormatTime.formatMillis,
                        // and an empty or null value leaves the view as the layout set it.
                        if (!TextUtils.isEmpty(invoiceDetailsBean.getCreateTime())){
                            tvStartTime.setText(FormatTime.formatMillis(Long.parseLong(invoiceDetailsBean.getCreateTime()))+"");//createTime
                        }
                        tvJineShenqing.setText(invoiceDetailsBean.getTicketServiceExes() + "");
                        tvActualFreight.setText(invoiceDetailsBean.getTicketExes() + "");
                        tvNumDanshu.setText(invoiceDetailsBean.getTicketOrderNumber() + "");
                    } else {
                        // On a nonzero code only the message is shown and none of the fields are
                        // filled.
                        ToastUtils.show(1, invoiceDetailsBean.getMessage() + "");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure shows a fixed error string rather than a server message.
                ToastUtils.show(2, InvoiceDetailsActivity.this.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }



    @OnClick(R.id.imgv_back_detail_fapiao)
    public void onViewClicked() {
        // Bound to the back image, and it only closes the screen.
        finish();
    }
}
