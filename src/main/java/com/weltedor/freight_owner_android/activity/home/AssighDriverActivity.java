/*
 * Lets the user look up, by phone number, a fleet captain, a driver or a second freight payee,
 * shows the match on a card, and then acts on it according to the type extra. initData reads
 * orderId and type once and sets the title, hint and confirm label. The search button sends the
 * phone number to one of two lookups, and their callbacks fill phoneNumber, driverID, carNumbert,
 * userType and process for the later confirm, image and dial taps. Confirm then opens the next
 * screen, calls the server, or posts an event and closes. The screen also closes when a
 * ZhipaiDirverEvent arrives, so it registers with EventBus on creation and unregisters on destroy.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.ZhipaiCheActivity;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.DriverBean;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.bean.SearchTwoEntity;
import com.weltedor.freight_owner_android.eventbus.TwoYunfeiEvent;
import com.weltedor.freight_owner_android.eventbus.ZhipaiDirverEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.web.PingjiaActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AssighDriverActivity extends BaseActivity {


    @BindView(R.id.et_telphone)
    EditText etTelphone;
    @BindView(R.id.iv_driver_image)
    ImageView ivDriverImage;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.ll_driver)
    RelativeLayout llDriver;
    @BindView(R.id.tv_title_zhipai)
    TextView tvTitleZhipai;
    @BindView(R.id.btn_assign_driver)
    Button btConfirm;

    /**
     * Filled only by a successful search, so all start empty and a confirm or dial before any
     * search works with empty strings; carNumbert is set only for driver results.
     */
    private String phoneNumber = "", driverID = "", orderId = "", carNumbert = "";
    /**
     * Order forwarded to ZhipaiCheActivity; read only for type 1, otherwise it stays null.
     */
    private FahuoEntity.OrderListBean bean;
    private String type = "";//1车队长，2司机，3、4运费二收款人
    /**
     * Payee type from the payee search, sent back by setTwoYunfei or in the TwoYunfeiEvent.
     */
    private String userType = "";//用户类型

    /**
     * Payee process status from searchTwoYunfei; it stays 0 until such a search succeeds, and
     * confirm for types 3 and 4 accepts only 8.
     */
    private int process;

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; it lets eventMessage close this screen.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // With no extras, type stays empty, the labels below are not set, and a search goes to
        // Sijixinxi with an empty type.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getStringExtra("orderId");
            type = getIntent().getStringExtra("type");
            // Set first as the default; types 3 and 4 overwrite it below.
            btConfirm.setText("指定承运");
            if ("1".equals(type)) {
                tvTitleZhipai.setText("指派车队长");
                etTelphone.setHint("请输入车队长手机号");
                // Only type 1 reads the order, because only the captain path forwards it.
                bean = (FahuoEntity.OrderListBean) getIntent().getSerializableExtra("cheDan");
            } else if ("3".equals(type) || "4".equals(type)) {
                tvTitleZhipai.setText("搜索运费二收款人");
                etTelphone.setHint("请输入司机或车队长手机号");
                btConfirm.setText("确认提交");
            } else {
                tvTitleZhipai.setText("指派司机");
                etTelphone.setHint("请输入司机手机号");
            }
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_assigh_driver;
    }

    /**
     * All five bound views come here, and the view id picks the action.
     */
    @OnClick({R.id.imgv_back_zhipai, R.id.btn_search, R.id.iv_driver_telphone, R.id.iv_driver_image, R.id.btn_assign_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_zhipai:
                finish();
                break;
            case R.id.btn_search:
                // A number that fails the check stops here, before any request is sent.
                if (!isMobile(etTelphone.getText().toString())) {
                    ToastUtil.showToast(this, "请输入正确手机号");
                    return;
                }
                // Types 3 and 4 use the payee lookup; every other type, including an empty one,
                // uses the driver and captain lookup.
                if ("3".equals(type) || "4".equals(type)) {
                    searchTwoYunfei();
                } else {
                    Sijixinxi();
                }
                break;
            case R.id.iv_driver_telphone:
                permission();
                break;
            case R.id.iv_driver_image:
                // Types 3 and 4 ignore taps on the image.
                if ("1".equals(type)) {
                    Intent intent = new Intent(AssighDriverActivity.this, PingjiaActivity.class);
                    intent.putExtra("flag", "head_captain");
                    intent.putExtra("driverId", driverID);
                    startActivity(intent);
                } else if ("2".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("driverId", driverID);
                    RxActivityTool.skipActivity(this, DriverIntroductionActivity.class, bundle);
                }
                break;
            case R.id.btn_assign_driver:
                // Type 2 passes driver, order and plate on, and this screen stays open; it closes
                // only on back or on a ZhipaiDirverEvent.
                if ("2".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("driverId", driverID);
                    bundle.putString("orderId", orderId);
                    bundle.putString("carNumber", carNumbert);
                    openActivity(DesignatedCarrierActivity.class, bundle);
                } else if ("1".equals(type)) {
                    // cheName joins the shown name and the stored phone, e.g. name A and phone 123
                    // give A(123); for a captain, tvDriverName holds the captain name.
                    startActivity(new Intent(AssighDriverActivity.this, ZhipaiCheActivity.class)
                            .putExtra("cheDan", bean)
                            .putExtra("captainId", driverID)
                            .putExtra("cheType", type)
                            .putExtra("cheName", tvDriverName.getText().toString() + "(" + phoneNumber + ")")
                    );
                } else {
                    // The value 8 comes only from searchTwoYunfei, so without a successful payee
                    // search this always falls to the refusal toast.
                    if (8 == process) {
                        if ("3".equals(type)) {
                            // Type 3 saves the payee on the server and closes only when the reply
                            // has code 0.
                            setTwoYunfei();
                        } else {
                            // Type 4 hands the payee back by event instead; the label is the shown
                            // name plus the phone with no separator, e.g. N and 123 give N123.
                            EventBus.getDefault().post(new TwoYunfeiEvent(driverID, userType, tvCarNumber.getText().toString() + phoneNumber));
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(AssighDriverActivity.this, "该用户未开通支付授权，无法成为运费二收款人");
                    }
                }
                break;
        }
    }


    //指定运费二收款人
    private void setTwoYunfei() {
        // Sends the order id, plus the payee id and type from the last payee search.
        HttpParams params = new HttpParams();
        params.put("shipperGoodsId", orderId);
        params.put("id", driverID);
        params.put("type", userType);
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperGoods/editInfoTwo", AssighDriverActivity.this, params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        // The dialog shown here is dismissed in onFinish, which runs after both
                        // success and error.
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Any nonzero code shows the server message and keeps the screen open.
                            if (jsonObject.getInt("code") != 0) {
                                ToastUtil.showToast(AssighDriverActivity.this, jsonObject.getString("message") + "");
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            // A body that is not JSON or has no code is only logged; onFinish
                            // still dismisses the dialog.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(AssighDriverActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    //搜索运费二收款人
    private void searchTwoYunfei() {
        HttpParams params = new HttpParams();
        // Trimmed here, while the isMobile check saw the untrimmed text.
        params.put("phone", etTelphone.getText().toString().trim());
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/shipperGoods/getInfiTwo", AssighDriverActivity.this, params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") != 0) {
                                ToastUtil.showToast(AssighDriverActivity.this, jsonObject.getString("message") + "");
                            } else {
                                SearchTwoEntity entity = new Gson().fromJson(jsonObject.toString(), SearchTwoEntity.class);
                                // A blacklisted user returns before the card and fields change, so
                                // the results of an earlier search stay shown and usable.
                                if ("1".equals(entity.getData().getDriverIsBlacklist())) {
                                    ToastUtil.showToast(AssighDriverActivity.this, entity.getData().getDriverBlacklistMessage() + "");
                                    return;
                                }
                                llDriver.setVisibility(View.VISIBLE);
                                // The stored photo path is appended to a fixed image host.
                                GlideUtils.getInstance().LoadContextCircleBitmap(AssighDriverActivity.this, "https://cdn.example" + entity.getData().getPhoto(), ivDriverImage);
                                process = entity.getData().getProcessStatus();
                                // Here tvCarNumber shows the payee name and tvDriverName shows the
                                // phone.
                                tvCarNumber.setText(entity.getData().getName());
                                tvDriverName.setText(etTelphone.getText().toString().trim());
                                phoneNumber = etTelphone.getText().toString().trim();
                                driverID = entity.getData().getId() + "";
                                // userType is later sent as the payee type.
                                userType = entity.getData().getType() + "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(AssighDriverActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }


    //按手机号查询司机或车队长
    private void Sijixinxi() {
        HttpParams params = new HttpParams();
        params.put("phone", etTelphone.getText().toString().trim());
        // type is sent as received, so the server gets 1, 2 or whatever the intent carried.
        params.put("type", type);
        // shipperId is read from shared preferences under the key shipperid.
        params.put("shipperId", RxSPTool.getString(this, "shipperid"));
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/driver/findByPhone", AssighDriverActivity.this, params,
                new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") != 0) {
                                ToastUtil.showToast(AssighDriverActivity.this, jsonObject.getString("message") + "");
                            } else {
                                DriverBean entity = new Gson().fromJson(jsonObject.toString(), DriverBean.class);
                                String photoUrl = "";
                                // The role field picks which part of the result is read; only
                                // driver results are checked against the blacklist.
                                if ("driver".equals(entity.getResult().getRole())) {
                                    if ("1".equals(entity.getResult().getDriverMap().getDriverIsBlacklist())) {
                                        ToastUtil.showToast(AssighDriverActivity.this, entity.getResult().getDriverMap().getDriverBlacklistMessage() + "");
                                        return;
                                    }
                                    photoUrl = entity.getResult().getServerAddress() + entity.getResult().getDriverMap().getDriverPhoto();
                                    // Only drivers set carNumbert, which the type 2 confirm
                                    // forwards.
                                    carNumbert = entity.getResult().getDriverMap().getCarPlateNumber();
                                    tvCarNumber.setText(entity.getResult().getDriverMap().getDriverName());
                                    // tvDriverName shows the deal count here, e.g. 5 gives 交易5笔.
                                    tvDriverName.setText("交易" + entity.getResult().getDriverMap().getDriverDealNum() + "笔");
                                    phoneNumber = entity.getResult().getDriverMap().getDriverPhone() + "";
                                    driverID = entity.getResult().getDriverMap().getDriverId() + "";
                                } else if ("captain".equals(entity.getResult().getRole())) {
                                    // Only the first captain in the list is used; an empty list
                                    // throws, the catch below logs it, and the card stays as it
                                    // was.
                                    photoUrl = entity.getResult().getServerAddress() + entity.getResult().getCaptainList().get(0).getFleetPhoto();
                                    tvCarNumber.setText(entity.getResult().getCaptainList().get(0).getFleetName());
                                    tvDriverName.setText(entity.getResult().getCaptainList().get(0).getCaptainName());
                                    phoneNumber = entity.getResult().getCaptainList().get(0).getCaptainPhone() + "";
                                    driverID = entity.getResult().getCaptainList().get(0).getCaptainId() + "";
                                }
                                // Reached for any role, so an unknown role shows the card with
                                // earlier values and an empty photo URL.
                                llDriver.setVisibility(View.VISIBLE);
                                GlideUtils.getInstance().LoadContextCircleBitmap(AssighDriverActivity.this, photoUrl, ivDriverImage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(AssighDriverActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * No permission is requested: ACTION_DIAL only opens the dialer with the number filled in, and
     * the user still places the call.
     */
    private void permission() {
        //拨打电话
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            //打开拨号界面
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ZhipaiDirverEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding on to the finished activity.
        EventBus.getDefault().unregister(this);
    }

}
