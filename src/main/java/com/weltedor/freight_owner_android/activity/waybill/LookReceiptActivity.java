/*
 * Shows an order's receipt photos in a four-column grid under three selectable texts: shipper,
 * driver and captain lists split from comma-separated extras. A tap on a photo opens it full size,
 * and a long press in the shipper list offers deletion through the server. initView builds the
 * three lists once. initData sets up the pull-to-refresh layout and calls showDan, which attaches
 * a new adapter for the list chosen by isHuozhu. Tapping a selector text updates isHuozhu and runs
 * showDan again. A successful delete removes the entry locally and starts a refresh that rebuilds
 * the adapter. The upload text opens ReceiptActivity unless orderState blocks it.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.BigPicActivity;
import com.weltedor.freight_owner_android.adapter.LookShipperImageAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//查看回单
public class LookReceiptActivity extends BaseActivity {
    @BindView(R.id.tv_huozhu_dan)
    TextView tvHuozhudan;
    @BindView(R.id.tv_siji_dan)
    TextView tvSijidan;
    @BindView(R.id.tv_che_dan)
    TextView tvChedan;
    @BindView(R.id.imgv_huozhu_dan)
    ImageView imgvHuozhudan;
    @BindView(R.id.imgv_siji_dan)
    ImageView imgvSijidan;
    @BindView(R.id.imgv_che_dan)
    ImageView imgvChedan;
    @BindView(R.id.rlv_huozhu_image)
    RecyclerView rlvhuozhuimage;
    @BindView(R.id.refresh_dan)
    SmartRefreshLayout refreshDan;
    /**
     * One adapter per list; each is replaced by a new instance every time showDan shows its list.
     */
    private LookShipperImageAdapter adapter;
    private LookShipperImageAdapter madapter;
    private LookShipperImageAdapter mcadapter;
    /**
     * Entries are relative picture paths; a full image address is serverAddress followed directly
     * by the entry, with no separator added, so serverAddress must end with whatever separator the
     * paths need.
     */
    private List<String> Shipperlist = new ArrayList<>();
    private List<String> Driverlist = new ArrayList<>();
    private List<String> Captainlist = new ArrayList<>();
    private String serverAddress = "";
    /**
     * Selects the list showDan displays: "1" shipper, "2" driver, and any other value the captain
     * list. Starts on shipper.
     */
    private String isHuozhu = "1";
    private String orderId = "";
    /**
     * Defaults to 0 when the extra is absent, which the upload check below lets through.
     */
    private int orderState = 0;

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orderState = bundle.getInt("orderState", 0);
            serverAddress = bundle.getString("serverAddress");
            String shipper = bundle.getString("orderShipperReturnPic");
            String driver = bundle.getString("orderDriverReturnPic");
            // Appending "" turns a missing extra into the text null, which is why the captain
            // check below compares against "null" rather than relying on isEmpty.
            String captain = bundle.getString("orderCaptainReturnPic") + "";
            if (!TextUtils.isEmpty(shipper)) {
                // Splitting "a.jpg,,b.jpg" gives a.jpg, an empty string and b.jpg; the empty piece
                // is skipped, so two entries are added. String.split also drops trailing empty
                // pieces, so a trailing comma adds nothing.
                String[] list = shipper.split(",");
                for (int i = 0; i < list.length; i++) {
                    if (!TextUtils.isEmpty(list[i])) {
                        Shipperlist.add(list[i]);
                    }

                }

            }
            if (!TextUtils.isEmpty(driver)) {
                String[] list = driver.split(",");
                for (int i = 0; i < list.length; i++) {
                    if (!TextUtils.isEmpty(list[i])) {
                        Driverlist.add(list[i]);
                    }

                }

            }
            // A missing captain extra arrives here as "null" and takes the else branch, leaving
            // the captain list empty.
            if (!"".equals(captain) && !"null".equals(captain) && null != captain) {
                String[] list = captain.split(",");
                for (int i = 0; i < list.length; i++) {
                    if (!TextUtils.isEmpty(list[i])) {
                        Captainlist.add(list[i]);
                    }

                }
            } else {
                Captainlist.clear();
            }
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_look_receipt;
    }

    @Override
    public void initData() {
        // Four columns per row; the same RecyclerView is shared by all three lists.
        rlvhuozhuimage.setLayoutManager(new GridLayoutManager(this, 4));
        refreshDan.setRefreshHeader(new MyHouseListHeader(this, (ViewGroup) getWindow().getDecorView()));
        refreshDan.setRefreshFooter(new MyHouseListFooter(this, (ViewGroup) getWindow().getDecorView()));
        // Only pull-down refresh is enabled, and it re-reads nothing from the server: it just
        // rebuilds the grid from the in-memory lists.
        refreshDan.setEnableLoadMore(false);
        refreshDan.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pulling down runs showDan again, which is also how a successful delete redraws
                // the shortened shipper list.
                showDan();
            }
        });

        // Shows the shipper list at start, filled from the extras read in initView.
        showDan();

    }

    private void showDan() {


        // Each call builds a fresh adapter over the same list object, so changes made to the list
        // since the last call appear without a notify call.
        if ("1".equals(isHuozhu)) {
            adapter = new LookShipperImageAdapter(this, Shipperlist, serverAddress);
            rlvhuozhuimage.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the list the adapter was built over, so the address matches
                    // the tapped picture.
                    String url = serverAddress + Shipperlist.get(position);
                    Intent intent = new Intent(LookReceiptActivity.this, BigPicActivity.class);
                    intent.putExtra("big_pic", url);
                    startActivity(intent);
                }
            });
            // Only the shipper list gets a long-press delete; the driver and captain lists are
            // view-only.
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    final Dialog dialog = new Dialog(LookReceiptActivity.this, R.style.dialog);
                    View contentView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                    dialog.setContentView(contentView);
                    dialog.show();
                    LinearLayout delete = contentView.findViewById(R.id.ll_delete_dialog);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the position captured at long-press time, then closes the
                            // dialog at once, before the server answers.
                            delete(position);
                            dialog.dismiss();
                        }
                    });

                    // Returning true consumes the long press, so a normal click does not also open
                    // the picture.
                    return true;
                }
            });
        } else if ("2".equals(isHuozhu)) {
            madapter = new LookShipperImageAdapter(this, Driverlist, serverAddress);
            rlvhuozhuimage.setAdapter(madapter);
            madapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String url = serverAddress + Driverlist.get(position);
                    Intent intent = new Intent(LookReceiptActivity.this, BigPicActivity.class);
                    intent.putExtra("big_pic", url);
                    startActivity(intent);
                }
            });

        } else {
            mcadapter = new LookShipperImageAdapter(this, Captainlist, serverAddress);
            rlvhuozhuimage.setAdapter(mcadapter);
            mcadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String url = serverAddress + Captainlist.get(position);
                    Intent intent = new Intent(LookReceiptActivity.this, BigPicActivity.class);
                    intent.putExtra("big_pic", url);
                    startActivity(intent);
                }
            });
        }
        // Ends any refresh animation after 500 ms and marks it successful; it also runs on tab
        // switches, where no refresh is in progress.
        refreshDan.finishRefresh(500, true);
    }

    /**
     * Sends the order id and the shipper path at pos to the delete endpoint. Only on code 0 does
     * it remove that entry locally and refresh.
     */
    private void delete(final int pos) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        // The path is taken from the shipper list regardless of isHuozhu, matching the long press,
        // which exists only in that list.
        params.put("picUrl", Shipperlist.get(pos) + "");

        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/order/delReturnPic", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.showToast(LookReceiptActivity.this, "删除成功");
                        // For a list [a, b, c] with pos 1, the list becomes [a, c]. autoRefresh
                        // then starts the refresh listener, which calls showDan and rebuilds the
                        // grid.
                        Shipperlist.remove(pos);
                        refreshDan.autoRefresh();
                    } else {
                        ToastUtil.showToast(LookReceiptActivity.this, "" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Request failures show the shared service_error string, and the picture stays in
                // the list.
                ToastUtil.showToast(LookReceiptActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });

    }


    @OnClick({R.id.imgv_back_huidan_look, R.id.tv_huozhu_dan, R.id.tv_siji_dan, R.id.tv_che_dan, R.id.tv_shangchuan_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_huidan_look:
                finish();
                break;
            case R.id.tv_huozhu_dan:
                // The chosen selector text turns #17a0f7 and its indicator image becomes visible;
                // the other two turn black and their indicators are hidden while still taking
                // space.
                tvSijidan.setTextColor(Color.parseColor("#000000"));
                tvHuozhudan.setTextColor(Color.parseColor("#17a0f7"));
                tvChedan.setTextColor(Color.parseColor("#000000"));
                imgvHuozhudan.setVisibility(View.VISIBLE);
                imgvSijidan.setVisibility(View.INVISIBLE);
                imgvChedan.setVisibility(View.INVISIBLE);
                // isHuozhu must be set before showDan, because showDan picks the list from it.
                isHuozhu = "1";
                showDan();
                break;
            case R.id.tv_siji_dan:
                tvHuozhudan.setTextColor(Color.parseColor("#000000"));
                tvSijidan.setTextColor(Color.parseColor("#17a0f7"));
                tvChedan.setTextColor(Color.parseColor("#000000"));
                imgvHuozhudan.setVisibility(View.INVISIBLE);
                imgvSijidan.setVisibility(View.VISIBLE);
                imgvChedan.setVisibility(View.INVISIBLE);
                isHuozhu = "2";
                showDan();
                break;
            case R.id.tv_che_dan:
                tvHuozhudan.setTextColor(Color.parseColor("#000000"));
                tvChedan.setTextColor(Color.parseColor("#17a0f7"));
                tvSijidan.setTextColor(Color.parseColor("#000000"));
                imgvHuozhudan.setVisibility(View.INVISIBLE);
                imgvSijidan.setVisibility(View.INVISIBLE);
                imgvChedan.setVisibility(View.VISIBLE);
                isHuozhu = "3";
                showDan();
                break;
            case R.id.tv_shangchuan_look:
                // Upload is refused when orderState is 1, 2, 6 or 7; every other value passes,
                // including the default 0 used when the extra is missing.
                if (7 != orderState && 6 != orderState && 2 != orderState && 1 != orderState) {
                    // Passes the current shipper photo count, for example 2 after one of three was
                    // deleted, as num_dan along with the order id.
                    int num = Shipperlist.size();
                    Intent intent = new Intent(this, ReceiptActivity.class);
                    intent.putExtra("num_dan", num);
                    intent.putExtra("orderId", orderId);

                    startActivity(intent);
                    // This screen is finished after starting ReceiptActivity, so going back from
                    // there does not return to these lists.
                    finish();
                } else {
                    ToastUtil.showToast(this, "该订单状态无法上传回单");
                    return;
                }


                break;
        }
    }
}
