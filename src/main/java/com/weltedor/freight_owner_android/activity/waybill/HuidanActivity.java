/*
 * Shows the return-receipt pictures of one order in two three-column grids, one for pictures the
 * shipper uploaded and one that merges driver and captain pictures, and lets the shipper add or
 * delete its own. getOrderInfo reloads both lists on every resume and after each successful add or
 * delete. Adding a picture runs as a chain: the picker result stores a local path and a new object
 * key in fields, getStsToken fetches temporary storage credentials, a worker thread compresses and
 * uploads the file, and the upload callback posts to the handler, which calls ShangChuan to
 * register the key with the order. The order id and state come from the launching intent's extras.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.BigPicActivity;
import com.weltedor.freight_owner_android.adapter.HuidanShouAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.OrderDetailsBean;
import com.weltedor.freight_owner_android.bean.StsTokenEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HuidanActivity extends BaseActivity {

    private ImageView imgvBackHuidan;
    private RecyclerView rvHuozhuHuidan;
    private RecyclerView rvSijiHuidan;

    /**
     * Sent with every request this screen makes; it stays "" if no extras arrive, and
     * Bundle.getString yields null when the key is missing.
     */
    private String orderId = "";
    /**
     * Shipper picture paths, passed to the adapter and to BigPicActivity together with
     * serverAddress; the same list object is reused across reloads and may end with the "zhanwei"
     * placeholder.
     */
    private ArrayList<String> shipperlist = new ArrayList<>();
    /**
     * Driver and captain picture paths merged into one list; it never holds the placeholder, so
     * this grid is view-only.
     */
    private ArrayList<String> driverlist = new ArrayList<>();
    private String serverAddress = "";
    private HuidanShouAdapter huidanShouAdapter;
    private HuidanShouAdapter driverAdapter;
    /**
     * Local file of the picked image and the object key it is stored under. Both are written by
     * onActivityResult and read later on the upload thread and by ShangChuan, so they must still
     * describe the picture just uploaded when ShangChuan runs.
     */
    private String paths = "";
    private String names = "";
    /**
     * Read from the extras with a default of 0; only consulted when the placeholder is tapped, to
     * decide whether the picker may open.
     */
    private int orderState = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    ShangChuan();
                } else if (msg.what == 2) {
                    ToastUtil.showToast(HuidanActivity.this, getString(R.string.err_pic));
                }
            } catch (Exception ignored) {
            }
        }
    };

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_huidan;
    }

    @Override
    public void initView() {
        imgvBackHuidan = findViewById(R.id.imgv_back_huidan);
        rvHuozhuHuidan = findViewById(R.id.rv_huozhu_huidan);
        rvSijiHuidan = findViewById(R.id.rv_siji_huidan);

        // Both grids use three columns.
        rvHuozhuHuidan.setLayoutManager(new GridLayoutManager(this, 3));
        rvSijiHuidan.setLayoutManager(new GridLayoutManager(this, 3));

        imgvBackHuidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // orderId and orderState must be set here before onResume calls getOrderInfo, which sends
        // orderId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orderState = bundle.getInt("orderState", 0);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the picker or BigPicActivity rebuilds both
        // lists, which also restores the placeholder and the original order changed by a preview
        // tap.
        getOrderInfo();
    }

    private void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/orderDetailsShipper", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A code of 0 means the details are usable; any other code shows the server
                    // message, and a parse failure is swallowed with no feedback.
                    OrderDetailsBean orderDetailsBean = GsonUtils.getGson().fromJson(response.body(), OrderDetailsBean.class);
                    if (orderDetailsBean.getCode() == 0) {
                        // Cleared first because both lists are refilled in place and are the ones
                        // the adapters already hold.
                        shipperlist.clear();
                        driverlist.clear();

                        serverAddress = orderDetailsBean.getServerAddress();

                        if (!TextUtils.isEmpty(orderDetailsBean.getOrderShipperReturnPic())) {
                            // The field is a comma-separated list; empty segments are skipped, so
                            // "a.jpg,,b.jpg" yields two entries.
                            String[] picshuzu = orderDetailsBean.getOrderShipperReturnPic().split(",");
                            for (int i = 0; i < picshuzu.length; i++) {
                                if (!TextUtils.isEmpty(picshuzu[i])) {
                                    shipperlist.add(picshuzu[i]);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(orderDetailsBean.getOrderDriverReturnPic())) {
                            String[] picshuzu = orderDetailsBean.getOrderDriverReturnPic().split(",");
                            for (int i = 0; i < picshuzu.length; i++) {
                                if (!TextUtils.isEmpty(picshuzu[i])) {
                                    driverlist.add(picshuzu[i]);
                                }
                            }
                        }

                        // Captain pictures go into the same list after the driver pictures, so the
                        // second grid shows both.
                        if (!TextUtils.isEmpty(orderDetailsBean.getOrderCaptainReturnPic())) {
                            String[] picshuzu = orderDetailsBean.getOrderCaptainReturnPic().split(",");
                            for (int i = 0; i < picshuzu.length; i++) {
                                if (!TextUtils.isEmpty(picshuzu[i])) {
                                    driverlist.add(picshuzu[i]);
                                }
                            }
                        }

                        // placeholder item that opens the picture picker
                        if (shipperlist.size() < 10) {
                            // The add slot appears only while there are fewer than 10 real
                            // pictures: 9 pictures give 10 items with the placeholder last, while
                            // 10 pictures give no placeholder and adding is no longer possible.
                            shipperlist.add("zhanwei");
                        }

                        // The adapter is created once on the first load; later loads only hand it
                        // the refreshed list, since it is the same list object already cleared and
                        // refilled.
                        if (huidanShouAdapter == null) {
                            huidanShouAdapter = new HuidanShouAdapter(HuidanActivity.this, shipperlist, serverAddress, false);
                            rvHuozhuHuidan.setAdapter(huidanShouAdapter);
                        } else {
                            huidanShouAdapter.setNewData(shipperlist);
                        }


                        if (driverAdapter == null) {
                            driverAdapter = new HuidanShouAdapter(HuidanActivity.this, driverlist, serverAddress, false);
                            rvSijiHuidan.setAdapter(driverAdapter);
                        } else {
                            driverAdapter.setNewData(driverlist);
                        }

                        // Attached on every reload, each time replacing the previous listener.
                        huidanShouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                // Tapping the placeholder opens the picker unless orderState is 7,
                                // 6 or 2, each of which shows its own message refusing the upload
                                // instead.
                                if ("zhanwei".equals(shipperlist.get(i))) {
                                    if (7 == orderState) {
                                        ToastUtil.showToast(HuidanActivity.this, "该订单已取消，无法上传回单");
                                    } else if (6 == orderState) {
                                        ToastUtil.showToast(HuidanActivity.this, "该订单已完成，无法上传回单");
                                    } else if (2 == orderState) {
                                        ToastUtil.showToast(HuidanActivity.this, "该订单未签订协议接单，无法上传回单");
                                    } else {
                                        // Single-image gallery with camera allowed and compression
                                        // on; request code 188 must match the check in
                                        // onActivityResult.
                                        PictureSelector.create(HuidanActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(1)
                                                .imageSpanCount(3)
                                                .selectionMode(1)   //选几张
                                                .previewImage(true)
                                                .isCamera(true)
                                                .compress(true)
                                                .cropCompressQuality(50)    //压缩
                                                .isGif(false)   //gif
                                                .forResult(188);
                                    }
                                } else {
                                    // Moves the tapped picture to the front so the preview starts
                                    // with it. For [a, b, c, placeholder] tapping c gives [c, a,
                                    // b, placeholder], and the next step drops the placeholder,
                                    // leaving [c, a, b]. The adapter's list is changed in place
                                    // until the next reload.
                                    if (i != 0) {
                                        String tem = shipperlist.get(i).toString();
                                        shipperlist.remove(i);
                                        shipperlist.add(0, tem);
                                    }
                                    // The placeholder is removed so the preview receives only real
                                    // picture paths.
                                    if ("zhanwei".equals(shipperlist.get(shipperlist.size() - 1))) {
                                        shipperlist.remove(shipperlist.size() - 1);
                                    }
                                    Intent intent = new Intent(HuidanActivity.this, BigPicActivity.class);
                                    intent.putExtra("big_pic", shipperlist);
                                    intent.putExtra("server_address", serverAddress);
                                    startActivity(intent);
                                }
                            }
                        });

                        huidanShouAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                                // Only real pictures can be deleted; on the placeholder the long
                                // press returns false and is left unconsumed.
                                if (!"zhanwei".equals(shipperlist.get(position))) {
                                    // Captured as final so the dialog's click handler still has
                                    // the path after the list is reloaded.
                                    final String picUrl = shipperlist.get(position).toString();
                                    final Dialog dialog = new Dialog(HuidanActivity.this, R.style.dialog);
                                    View contentView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                                    dialog.setContentView(contentView);
                                    dialog.show();

                                    LinearLayout ll_delete_dialog = contentView.findViewById(R.id.ll_delete_dialog);
                                    ll_delete_dialog.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog closes right away; the delete request
                                            // shows its own progress dialog and refreshes the grid
                                            // on success.
                                            delete(picUrl);
                                            dialog.dismiss();
                                        }
                                    });

                                    return true;
                                }
                                return false;
                            }
                        });

                        // Same move-to-front as the shipper grid, without placeholder handling
                        // because this list never has one.
                        driverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                if (i != 0) {
                                    String tem = driverlist.get(i).toString();
                                    driverlist.remove(i);
                                    driverlist.add(0, tem);
                                }

                                Intent intent = new Intent(HuidanActivity.this, BigPicActivity.class);
                                intent.putExtra("big_pic", driverlist);
                                intent.putExtra("server_address", serverAddress);
                                startActivity(intent);
                            }
                        });

                    } else {
                        ToastUtil.showToast(HuidanActivity.this, "" + orderDetailsBean.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Uses the application context for the error toast.
                ToastUtil.showToast(MyApplication.mContext, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Asks the server to remove one picture path from this order; the progress dialog spans the
     * request from onStart to onFinish, and success reloads the order so both grids and the
     * placeholder are recomputed.
     */
    private void delete(String url) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("picUrl", url.toString());
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/delReturnPic", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Read as raw JSON rather than a bean; a missing "code" or "message" throws
                    // and is silently ignored.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.showToast(HuidanActivity.this, "删除成功");
                        getOrderInfo();
                    } else {
                        ToastUtil.showToast(HuidanActivity.this, "" + jsonObject.getString("message"));
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(HuidanActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request 188 with an OK result starts an upload; cancelling does nothing.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Uses the picker's compressed output because compress(true) was set; only the first
            // entry is used since one image is allowed.
            paths = selectList.get(0).getCompressPath();
            // The object key combines a fixed folder prefix, the current milliseconds, the
            // "ANDROID" marker and one character from AESUtils.getRandomString, so two picks in
            // the same millisecond differ only by that character.
            names = "order/bangdan/" + System.currentTimeMillis() + "ANDROID" + AESUtils.getRandomString(1) + ".jpg";
            // The next step of the upload chain; paths and names must already be set here.
            getStsToken();
        }
    }

    /**
     * Directory on external storage where Luban writes compressed files; mkdirs returns false when
     * it already exists, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/imge/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    private void getStsToken() {
        // Tagged with the activity and retried up to three times; the response body is the
        // credential JSON.
        OkGo.<String>post("https://freight.example:8180/freight/sts/getToken")//
                .tag(this)//
                .retryCount(3)//
                .cacheTime(5000)//
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final StsTokenEntity stsTokenEntity = new Gson().fromJson(response.body(), StsTokenEntity.class);
                            // A code of 0 means the credential fields are filled; otherwise the
                            // picture error toast is shown.
                            if (stsTokenEntity.getCode() == 0) {
                                // Client creation and compression run off the main thread; all
                                // results come back through the handler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Temporary access key id, secret and security token from
                                        // the response feed the credential provider for this
                                        // single upload.
                                        final OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(stsTokenEntity.getResult().getAccessKeyId(), stsTokenEntity.getResult().getAccessKeySecret(), stsTokenEntity.getResult().getSecurityToken());
                                        String endpoint = "https://oss-cn-huhehaote.aliyuncs.com";
                                        final OSSClient oss = new OSSClient(getApplicationContext(), endpoint, ossStsTokenCredentialProvider);
                                        Luban.with(HuidanActivity.this)
                                                .load(paths)
                                                .ignoreBy(100)
                                                .setTargetDir(getPath())
                                                .setCompressListener(new OnCompressListener() { //设置回调
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // Uploads the compressed copy under the generated
                                                        // key, so ShangChuan can later register the same
                                                        // key.
                                                        PutObjectRequest put = new PutObjectRequest("duolala", names, file.getPath());
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                // Storage callbacks arrive off the main thread, so
                                                                // only a message is posted and the handler does the
                                                                // rest.
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // compression failed: upload the original file
                                                        PutObjectRequest put = new PutObjectRequest("duolala", names, paths);
                                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);
                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }
                                                }).launch();
                                    }
                                }).start();
                            } else {
                                ToastUtil.showToast(HuidanActivity.this, getString(R.string.err_pic));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(HuidanActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        // The dialog closes when the token request ends, while compression and
                        // upload may still be running; ShangChuan shows it again when registering.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // OkGo calls this to turn the raw response into the string handed to
                        // onSuccess.
                        return response.body().string();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                    }
                });
    }

    /**
     * Registers the uploaded object with the order: url is the key with a leading slash, so
     * "order/bangdan/k.jpg" is sent as "/order/bangdan/k.jpg", and the shipper id is read from
     * preferences under "shipperid".
     */
    private void ShangChuan() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        params.put("url", "/" + names);
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/addReturnPic", this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccess(final Response<String> response) {
                try {
                    BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    // Here the code is compared as the string "0", unlike the integer checks in
                    // the other responses.
                    if (baseBean.getCode().equals("0")) {
                        ToastUtil.showToast(HuidanActivity.this, "回单图片上传成功");
                        // Reloading shows the new picture and recomputes whether the placeholder
                        // still fits under the limit of 10.
                        getOrderInfo();
                    } else {
                        ToastUtil.showToast(HuidanActivity.this, "" + baseBean.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(HuidanActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


}
