/*
 * Lets the user find a person by mobile number and then assign them to an order or pick them as a
 * contact or payee. The mode comes from a type string that one of the static launchers puts in the
 * intent. initCreate reads the type and order id and sets the title, hint and button text. Search
 * sends the number to one of two lookups depending on the type, and a successful lookup fills
 * driverId, userType and phoneNumber and shows the result card. The call, detail and confirm
 * handlers read those three fields, so they only carry real values after a search has succeeded.
 * Depending on the type, confirm either saves the choice on the server or posts a TwoYunfeiEvent.
 */
package com.weltedor.freight_owner_android.old.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxRegTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.activity.SeejianjieActivity;
import com.weltedor.freight_owner_android.old.base.Base2Activity;
import com.weltedor.freight_owner_android.bean.DriverBean;
import com.weltedor.freight_owner_android.old.bean.OrderListDataBean;
import com.weltedor.freight_owner_android.bean.SearchTwoEntity;
import com.weltedor.freight_owner_android.old.eventbus.RefreshDataEvent;
import com.weltedor.freight_owner_android.old.eventbus.TwoYunfeiEvent;
import com.weltedor.freight_owner_android.old.eventbus.ZhipaiDirverEvent;
import com.weltedor.freight_owner_android.old.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.old.utils.OkGoUtils;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

@Deprecated
public class AssighDriverActivity extends Base2Activity {

    /**
     * Intent extra keys shared by the static launchers and initCreate; if either side used a
     * different key, initCreate would read null.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_ORDER_DATA = "orderData";

    /**
     * type  运力辅助：1  司机：2  备用联系人：3/4  搜索定金收款人：5  搜索运费一收款人：6
     */
    private String type = "";
    /**
     * Sent as shipperGoodsId by setTwoYunfei; searchCollectorDriver passes "0" because no order is
     * involved.
     */
    private String orderId = "";

    /**
     * Starts the screen with type "1"; the order data goes into the intent as a serializable
     * extra, and initCreate reads it back only for types 1 and 2.
     */
    @Deprecated
    public static void searchCaptain(Activity activity, String orderId, OrderListDataBean orderData) {
        Intent intent = new Intent(activity, AssighDriverActivity.class);
        intent.putExtra(KEY_TYPE, "1");
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_ORDER_DATA,orderData);
        activity.startActivity(intent);
    }

    /**
     * Same as searchCaptain but with type "2", which gives the driver title and hint and uses the
     * siJiXinXi lookup.
     */
    @Deprecated
    public static void searchDriver(Activity activity, String orderId, OrderListDataBean orderData) {
        Intent intent = new Intent(activity, AssighDriverActivity.class);
        intent.putExtra(KEY_TYPE, "2");
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_ORDER_DATA,orderData);
        activity.startActivity(intent);
    }

    /**
     * isTwo picks type "4" over "3". The two differ only at confirm: "3" saves through
     * setTwoYunfei and "4" posts a TwoYunfeiEvent with code 2. No order data is passed, so bean
     * stays null.
     */
    @Deprecated
    public static void searchAlternateContact(Activity activity, String orderId, boolean isTwo) {
        Intent intent = new Intent(activity, AssighDriverActivity.class);
        intent.putExtra(KEY_TYPE, isTwo ? "4" : "3");
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    /**
     * Any positive collectionType gives type "6" and zero or negative gives "5". For example, 1
     * gives "6" and confirm posts code 1, while 0 gives "5" and confirm posts code 3.
     */
    public static void searchCollectorDriver(Activity activity, int collectionType) {
        Intent intent = new Intent(activity, AssighDriverActivity.class);
        intent.putExtra(KEY_TYPE, collectionType > 0 ? "6" : "5");
        intent.putExtra(KEY_ORDER_ID, "0");
        activity.startActivity(intent);
    }

    private EditText etTelphone;
    private RelativeLayout llDriver;
    private ImageView ivDriverImage;
    private TextView tvCarNumber;
    private TextView tvDriverName;
    private Button btConfirm;
    private OrderListDataBean bean;

    /**
     * Filled by the latest successful search; all three stay empty until then, and each new search
     * overwrites them. Only searchTwoYunfei sets userType, and confirm checks it.
     */
    private String driverId = "";
    private String userType="";
    private String phoneNumber="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_assigh_driver;
    }


    @Override
    protected void initView(ImmersionBar immersionBar) {
        setPageBackground(R.color.color_white);
        etTelphone = findViewById(R.id.et_telphone);
        llDriver = findViewById(R.id.ll_driver);
        ivDriverImage = findViewById(R.id.iv_driver_image);
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvDriverName = findViewById(R.id.tv_driver_name);
        btConfirm = findViewById(R.id.btn_assign_driver);
        // Routes clicks on search, call, detail image and confirm to onClick; initCreate writes to
        // btConfirm, so it relies on this method having looked the button up.
        setOnClickListener(R.id.btn_search, R.id.iv_driver_telphone, R.id.iv_driver_image,R.id.btn_assign_driver);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing type extra leaves type null; because every check calls equals on the literal,
        // null falls through to the final else and gets the same title and hint as type "5".
        type = intent.getStringExtra(KEY_TYPE);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // Types 3 to 6 submit a chosen person and share one button text; types 1 and 2 assign a
        // carrier and get the other one.
        btConfirm.setText("3".equals(type) || "4".equals(type) || "5".equals(type) || "6".equals(type) ? "确认提交" : "指定承运");
        if ("1".equals(type)) {
            setPageTitle("指派运力辅助");
            etTelphone.setHint("请输入运力辅助手机号");
            bean = (OrderListDataBean) intent.getSerializableExtra(KEY_ORDER_DATA);
        } else if ("3".equals(type) || "4".equals(type)) {
            setPageTitle("搜索备用联系人");
            etTelphone.setHint("请输入备用联系人手机号");
        } else if ("6".equals(type)) {
            setPageTitle("搜索运费一收款人");
            etTelphone.setHint("请输入收款人手机号");
        } else if ("2".equals(type)) {
            setPageTitle("指派司机");
            etTelphone.setHint("请输入司机手机号");
            bean = (OrderListDataBean) intent.getSerializableExtra(KEY_ORDER_DATA);
        } else {
            setPageTitle("搜索定金收款人");
            etTelphone.setHint("请输入收款人手机号");
        }
    }

    /**
     * 设置两单运费
     */
    private void setTwoYunfei() {
        // Saves the searched person for order orderId in one request; driverId and userType come
        // from a prior searchTwoYunfei, and empty strings are sent if none has succeeded.
        HttpParams params = new HttpParams();
        params.put("shipperGoodsId", orderId);
        params.put("id", driverId);
        params.put("type", userType);
        showLoading("正在设置，请稍候");
        OkGoUtils.normalRequest("http://203.0.113.1:8182/fr-rest-hz/shipperGoods/editInfoTwo", getContext(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Code 0 means success; RefreshDataEvent is posted only once the success tip's
                    // callback runs, and setBackPressListener is called after it.
                    if (code == 0) {
                        showSuccessTips("设置成功", hud -> {
                            EventBus.getDefault().post(new RefreshDataEvent(10995));
                            setBackPressListener();
                        });
                    } else {
                        showErrorTips("" + jsonObject.getString("message"), null);
                    }
                } catch (Exception e) {
                    showErrorTips(AssighDriverActivity.this.getString(R.string.service_error), null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                showErrorTips(AssighDriverActivity.this.getString(R.string.service_error), null);
            }
        });
    }


    /**
     * 搜索两单运费
     *
     * @param string 手机号
     */
    private void searchTwoYunfei(String string) {

        // Lookup for types 3 to 6; unlike siJiXinXi it sends no type, and the reply's type is what
        // gets stored in userType.
        HttpParams params = new HttpParams();
        params.put("phone", string);
        showLoading("搜索中......");
        OkGoUtils.normalRequest("http://203.0.113.1:8182/fr-rest-hz/shipperGoods/getInfiTwo", getContext(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                SearchTwoEntity entity = gson.fromJson(response.body(), SearchTwoEntity.class);
                if (entity.getCode() == 0) {
                    SearchTwoEntity.DataBean dataBean = entity.getData();
                    // A blacklisted person is only reported; the stored fields keep whatever the
                    // previous search set.
                    if ("1".equals(dataBean.getDriverIsBlacklist())) {
                        showErrorTips(dataBean.getDriverBlacklistMessage(), null);
                    } else {
                        dismissLoading();
                        llDriver.setVisibility(View.VISIBLE);
                        tvCarNumber.setText(dataBean.getName());
                        // The phone shown on the card is taken from the input box, not from the
                        // response.
                        phoneNumber=etTelphone.getText().toString().trim();
                        tvDriverName.setText(phoneNumber);
                        // Concatenating with "" turns the id and type into strings; a null
                        // reference would become the text null.
                        driverId=""+dataBean.getId();
                        userType=""+dataBean.getType();

                    }
                } else {
                    showErrorTips(entity.getMessage(), null);
                }

            }

            @Override
            public void onError(Response<String> response) {
                showErrorTips(AssighDriverActivity.this.getString(R.string.service_error), null);
            }
        });
    }

    /**
     * 查询司机
     *
     * @param string 手机号
     */
    private void siJiXinXi(String string) {
        // Lookup for types 1 and 2; type is sent with the phone, and the role in the reply decides
        // which branch fills the card.
        HttpParams params = new HttpParams();
        params.put("phone", string);
        params.put("type", type);
        showLoading("搜索中......");
        OkGoUtils.normalRequest("http://203.0.113.1:8182/fr-rest-hz/driver/findByPhone", getContext(), params, new onNormalRequestListener() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                DriverBean driverBean = gson.fromJson(response.body(), DriverBean.class);
                if (driverBean.getCode() == 0) {
                    DriverBean.ResultBean resultBean = driverBean.getResult();
                    // For a driver, the card shows the name and deal count, and driverId becomes
                    // the id the detail image passes to DriverIntroductionActivity.
                    if ("driver".equals(resultBean.getRole())) {
                        DriverBean.ResultBean.DriverMapBean bean = resultBean.getDriverMap();
                        //司机黑名单状态 1是黑名单
                        if ("1".equals(bean.getDriverIsBlacklist())) {
                            showErrorTips(bean.getDriverBlacklistMessage(), null);
                        } else {
                            String serviceAddress = resultBean.getServerAddress();
                            String driverPhoto = bean.getDriverPhoto();
                            tvCarNumber.setText(bean.getDriverName());
                            tvDriverName.setText("交易" + bean.getDriverDealNum() + "笔");
                            phoneNumber= "" + bean.getDriverPhone();
                            driverId=String.valueOf(bean.getDriverId());
                        }
                    } else if ("captain".equals(resultBean.getRole())) {
                        // For a captain, only the first entry of captainList is used.
                        List<DriverBean.ResultBean.CaptainListBean> captainLists = resultBean.getCaptainList();
                        DriverBean.ResultBean.CaptainListBean listBean = captainLists.get(0);
                        String serverAddress = resultBean.getServerAddress();
                        String fleetPhoto = listBean.getFleetPhoto();
                        tvCarNumber.setText(listBean.getFleetName());
                        tvDriverName.setText(listBean.getCaptainName());
                        phoneNumber="" + listBean.getCaptainPhone();
                        driverId=String.valueOf(listBean.getCaptainId());
                    }
                    dismissLoading();
                    llDriver.setVisibility(View.VISIBLE);
                } else {
                    showErrorTips(driverBean.getMessage(), null);
                }

            }

            @Override
            public void onError(Response<String> response) {
                showErrorTips(AssighDriverActivity.this.getString(R.string.service_error), null);
            }
        });
    }


    /**
     * Closes the screen whenever a ZhipaiDirverEvent is posted; delivery is on the main thread, so
     * finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ZhipaiDirverEvent event) {
        finish();
    }


    @Override
    public void onClick(View view) {
        // Every click first hides the keyboard and clears focus from the phone box.
        HiddenUtils.hideOneInputMethod(getActivity(), etTelphone);
        etTelphone.clearFocus();
        switch (view.getId()) {
            case R.id.btn_search://查询
                String string = etTelphone.getText().toString().trim();
                // Numbers that fail RxRegTool.isMobileSimple only show a toast and never reach the
                // server.
                if (!RxRegTool.isMobileSimple(string)) {
                    ToastUtil.showShortToast(getContext(), "请输入正确手机号");
                    return;
                }
                if ("3".equals(type) || "4".equals(type) || "5".equals(type) || "6".equals(type)) {
                    searchTwoYunfei(string);
                } else {
                    siJiXinXi(string);
                }
                break;
            case R.id.iv_driver_telphone://电话
                // phoneNumber is empty until a search succeeds, so tapping call before that only
                // shows a toast.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShortToast(getContext(), "号码不能为空！");
                    return;
                }
                CallPhoneUtils.callPhone(getActivity(), phoneNumber);
                break;
            case R.id.iv_driver_image://详情
                // Only types 1 and 2 open a detail screen; other types ignore this click. Both
                // pass driverId, which is empty if no search has succeeded.
                if ("1".equals(type)) {
                    Intent intent = new Intent(getContext(), SeejianjieActivity.class);
                    intent.putExtra("flag", "captain");
                    intent.putExtra("jianjieId", driverId);
                    startActivity(intent);
                }else if ("2".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("driverId", driverId);
                    RxActivityTool.skipActivity(getContext(), DriverIntroductionActivity.class,bundle);
                }
                break;
            case R.id.btn_assign_driver://按钮
                if ("2".equals(type) || "1".equals(type)) {

                } else {
                    // A userType of "2" is refused for all submit types before anything is saved
                    // or posted.
                    if ("2".equals(userType)) {
                        ToastUtil.showShortToast(getContext(), "只能设置司机为收款人");
                        return;
                    }
                    // Type 3 saves on the server. Types 6 and 4 post a TwoYunfeiEvent with codes 1
                    // and 2, and any other type, such as 5, posts code 3. The event carries
                    // driverId, userType and a label made of the name followed directly by the
                    // phone, so name X and phone 123 give X123.
                    if ("3".equals(type)) {
                        setTwoYunfei();
                    } else {
                        if ("6".equals(type)) {
                            EventBus.getDefault().post(new TwoYunfeiEvent(1, driverId, userType, tvCarNumber.getText().toString() + phoneNumber));
                            setBackPressListener();
                        } else if ("4".equals(type)) {
                            EventBus.getDefault().post(new TwoYunfeiEvent(2, driverId, userType, tvCarNumber.getText().toString() + phoneNumber));
                            setBackPressListener();
                        } else  {
                            EventBus.getDefault().post(new TwoYunfeiEvent(3, driverId, userType, tvCarNumber.getText().toString() + phoneNumber));
                            setBackPressListener();
                        }
                    }
                }
                break;
        }

    }


}
