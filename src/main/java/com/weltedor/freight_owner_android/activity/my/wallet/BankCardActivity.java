/*
 * Lists the shipper's bound bank cards and lets the user tick cards and unbind them. initData
 * builds the list and calls addData, which posts the shipper id with its salt and replaces the
 * adapter data with the list from the reply. Row clicks toggle the row's checkbox and keep the
 * shared StringBuffer in step with the ticked ids. tv_jian switches the adapter into its checkbox
 * mode, tv_jia opens BankCardActivity2 to add a card, and tv_bank_delete hands the buffer to
 * setUnbundling. A successful unbind empties the buffer and calls addData again to reload the
 * list.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.BankCardAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BankBean;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.rv_item_bank)
    RecyclerView rvItemBank;
    @BindView(R.id.tv_bank_delete)
    TextView tvbankdelete;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle;
    @BindView(R.id.ll_titleright)
    LinearLayout lltitleright;
    private BankCardAdapter adapter;
    private List<BankBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Row mode handed to the adapter: 0 when the adapter is built, then set to 1 by tv_jian and
     * pushed to it with setUpchecktype.
     */
    private int checktype = 0;
    /**
     * Set to 1 when a click ticks a row, and back to 0 when a click clears one or an unbind
     * succeeds.
     */
    private int onclicktype = 0;
    // Selected bank ids, each followed by a comma
    private StringBuffer buffer = new StringBuffer();

    @Override
    public void initView() {
        tvProjectTitle.setText("银行卡");
        lltitleright.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // addData is started before the adapter below is created, and its onSuccess calls
        // adapter.setNewData, so the reply must be handled after the adapter has been assigned.
        addData();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rvItemBank.setLayoutManager(manager);
        adapter = new BankCardAdapter(R.layout.item_bank_card, checktype, listBeans);
        rvItemBank.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checkbox in the clicked row view, not listBean, decides whether this click
                // selects or deselects the card.
                CheckBox cb = view.findViewById(R.id.cb_checkbox);
                System.out.println("onclicktype" + onclicktype);
                BankBean.ListBean listBean = (BankBean.ListBean) adapter.getData().get(position);
                // Each id is stored with a trailing comma, so the buffer is always a run of pieces
                // like "12,34,", and whole pieces are what get added and removed.
                String bankId = listBean.getBankId() + ",";
                if (!cb.isChecked()) {
                    cb.setChecked(true);
                    if (cb.isChecked()) {
                        buffer.append(bankId);
                        onclicktype = 1;
                    }
                } else {
                    System.out.println("onclicktype===" + onclicktype);
                    cb.setChecked(false);
                    // Putting a comma in front of both strings makes the search match whole ids
                    // only, and the extra leading character makes the match index equal the id's
                    // start in buffer. Example: buffer "134,34," and bankId "34,": ",134,34,"
                    // finds ",34," at 4, and delete(4, 7) removes just "34,", leaving "134,". An
                    // id that isn't found leaves the buffer as it is.
                    int index = ("," + buffer).indexOf("," + bankId);
                    if (index >= 0) {
                        buffer.delete(index, index + bankId.length());
                    }
                    onclicktype = 0;
                }
            }
        });
    }

    /**
     * Fetches the card list. It runs when the screen starts and again after every successful
     * unbind.
     */
    private void addData() {
        // The salt is the lower-case MD5 of the "key:value" pairs sent
        String unEncryptParams = "shipperId:" + RxSPTool.getString(this, "shipperid");
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/bankList", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is parsed twice: once as a JSONObject to read code, then by Gson
                    // into BankBean only when code is 0. A body that isn't JSON, or has no code,
                    // throws JSONException, which is printed and leaves the list unchanged.
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        Gson gson = new Gson();
                        BankBean fromJson = gson.fromJson(response.body(), BankBean.class);
                        listBeans = fromJson.getList();
                        adapter.setNewData(listBeans);
                    } else {
                        ToastUtils.showShort(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(R.string.error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_bank_card;
    }

    @OnClick({R.id.iv_back, R.id.tv_jia, R.id.tv_jian, R.id.tv_bank_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_jian:
                tvbankdelete.setVisibility(View.VISIBLE);
                // notifyDataSetChanged redraws the visible rows so the new mode shows at once.
                checktype = 1;
                adapter.setUpchecktype(checktype);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_jia:
                startActivity(new Intent(this, BankCardActivity2.class));
                break;
            case R.id.tv_bank_delete:
                setUnbundling();
                break;
        }
    }

    /**
     * With no card ticked, the delete button sends no request.
     */
    private void setUnbundling() {
        if (buffer.length() == 0) {
            return;
        }
        // Drop the trailing comma
        String bankIds = buffer.toString().substring(0, buffer.length() - 1);
        // The digest covers both pairs joined with no separator, e.g. "shipperId:7bankId:12,34",
        // and is then lower-cased.
        String unEncryptParams = "shipperId:" + RxSPTool.getString(this, "shipperid") + "bankId:" + bankIds;
        String encryptParams = EncryptUtils.encryptMD5ToString(unEncryptParams).toLowerCase();
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("bankId", bankIds.toString());
        params.put("salt", encryptParams);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/tBank/setUnbundling", this, params, new onNormalRequestListener() {

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getInt("code") == 0) {
                        ToastUtils.showShort(object.getString("result"));
                        // The buffer is cleared before the reload so that ids of cards already
                        // unbound are not sent again on the next delete.
                        buffer.setLength(0);
                        onclicktype = 0;
                        addData();
                    } else {
                        ToastUtils.showShort(object.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(R.string.error);
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

}
