/*
 * Shows a map centred on a location passed in by the caller, reverse-geocodes each resting camera
 * position into a name and address, and returns the chosen LocationDataBean as the activity
 * result. showPage puts areaType and locationData into the intent. initCreate validates both
 * extras, labels the submit button and moves the camera. LocationUtils then reports each finished
 * camera move to onCameraChangeFinish, which calls DecodeAddressApi. The first result only
 * displays the passed-in data, while later results replace mLocationData with the decoded place.
 * On submit, a missing address is filled from the processed address or from a text dialog before
 * the result is set.
 */
package com.weltedor.freight_owner_android.location.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.location.api.DecodeAddressApi;
import com.weltedor.freight_owner_android.location.bean.DecodeAddressDataBean;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.location.bean.ProcessLocationDataBean;
import com.weltedor.freight_owner_android.location.listener.OnLocationInfoListener;
import com.weltedor.freight_owner_android.location.tag.SelectAreaTag;
import com.weltedor.freight_owner_android.location.utils.LocationUtils;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.CommonIncludeEditTextDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 填写或确认详细地址的Activity
 */
public class AddressDetailActivity extends BaseActivity implements OnLocationInfoListener {

    private TextView mTvName;
    private TextView mTvAddress;
    private ShapeButton mBtSubmit;
    private MapView mMvMapShow;

    /**
     * Created by LocationUtils from mMvMapShow in initCreate, and used for camera moves, the
     * jumping marker and the range overlay.
     */
    private AMap aMap;

    private LocationUtils mLocationUtils;

    /**
     * Starts as the caller's location and is replaced by each accepted decode after the first; it
     * is what submit sends back under "locationData".
     */
    private LocationDataBean mLocationData;

    /**
     * Set to true in initCreate before the camera move, so the camera-finish result caused by that
     * move is treated as the initial point and does not overwrite the caller's data; both
     * callbacks clear it after that first result.
     */
    private boolean isNotPoi;

    public static void showPage(BaseActivity activity, int areaType, LocationDataBean locationData, OnActivityCallback callback) {
        Intent intent = new Intent(activity, AddressDetailActivity.class);
        intent.putExtra("areaType", areaType);
        intent.putExtra("locationData", locationData);
        activity.startActivityForResult(intent, callback);
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_detail;
    }

    @Override
    protected void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvAddress = findViewById(R.id.tv_address);
        mBtSubmit = findViewById(R.id.bt_submit);
        mMvMapShow = findViewById(R.id.mv_map_show);

        ShapeImageView sivActivityBack = findViewById(R.id.siv_activity_back);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sivActivityBack.getLayoutParams();
        // Places the back icon below the status bar: with a 72px status bar and a 3x density, the
        // top margin is 72 + 45 = 117px.
        layoutParams.topMargin = WindowUtils.getStatusBarHeight(getContext()) + WindowUtils.dp2px(getContext(), 15);
        layoutParams.leftMargin = WindowUtils.dp2px(getContext(), 15);
        layoutParams.setMarginStart(WindowUtils.dp2px(getContext(), 15));

        // One onClick handles all three ids by comparing view ids.
        setOnClickListener(R.id.siv_activity_back, R.id.stv_show_range, R.id.bt_submit);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The MapView must receive onCreate here, and the overrides below forward resume, pause,
        // destroy and save-state to keep the map's lifecycle in step with the activity.
        mMvMapShow.onCreate(savedInstanceState);

        mLocationUtils = new LocationUtils(getContext());
        mLocationUtils.setOnLocationInfoListener(this);

        aMap = mLocationUtils.createAmap(mMvMapShow);

        // 1010: 无效类型, 1011: 装货地, 1012: 卸货地
        int areaType = getIntent().getIntExtra("areaType", 1010);
        mLocationData = getIntent().getParcelableExtra("locationData");
        // On an invalid type or an illegal point, it only toasts and returns, so the button keeps
        // its layout text, isNotPoi stays false and the camera is not moved.
        if (areaType == 1010 || mLocationData.isIllegalLocationPoint()) {
            ToastUtils.show(2, "参数异常");
            return;
        }

        if (areaType == 1011) {
            mBtSubmit.setText("设为装货地");
        } else if (areaType == 1012) {
            mBtSubmit.setText("设为卸货地");
        } else {
            mBtSubmit.setText("确定");
        }
        // Must come before moveMapCamera, because that move triggers the first
        // onCameraChangeFinish.
        isNotPoi = true;

        mLocationUtils.moveMapCamera(aMap, mLocationData.getLatitude(), mLocationData.getLongitude());

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMapShow.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMapShow.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvMapShow.onDestroy();
        mLocationUtils.removeOnLocationInfoListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvMapShow.onSaveInstanceState(outState);
    }

    private void updateNameAndAddress() {
        mTvName.setText(mLocationData.getName());
        // The address line is the province/city/area text from getPcaInfo(false) joined directly
        // to the processed address, with no separator.
        mTvAddress.setText(mLocationData.getPcaInfo(false) + mLocationData.getProcessAddress());
    }

    /**
     * Returns the outside-area marker as soon as the decoded province contains any entry of
     * PROVINCE_NAME_FILTER. Otherwise it builds a new bean whose city name comes from
     * LocationUtils.cityNameTransform applied to the city and county, keeping the coordinates that
     * were decoded.
     */
    private ProcessLocationDataBean processLocationData(DecodeAddressDataBean.ResultBean.AddressComponentBean resultBean
            , String cityNumber, double latitude, double longitude) {

        String provinceName = resultBean.getProvince();

        for (String name : SelectAreaTag.PROVINCE_NAME_FILTER) {
            if (provinceName.contains(name)) {
                return new ProcessLocationDataBean(true);
            }
        }

        String cityName = resultBean.getCity();
        String regionName = resultBean.getCounty();
        String processCityName = mLocationUtils.cityNameTransform(cityName, regionName);

        return new ProcessLocationDataBean(false
                , new LocationDataBean(provinceName, processCityName, regionName, cityNumber, resultBean.getAddress(), latitude, longitude));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.siv_activity_back) {
            onBackPressed();
        } else if (id == R.id.stv_show_range) {
            // Toggles the service-range overlay; showRange needs the map, hideRange does not.
            if (mLocationUtils.isShowRange()) {
                mLocationUtils.hideRange();
            } else {
                mLocationUtils.showRange(aMap);
            }
        } else if (id == R.id.bt_submit) {
            if (mLocationData == null) {
                ToastUtils.show(2, "没有位置信息，请尝试重新获取");
                return;
            }

            // An empty address falls back to the processed address. If that is also empty, a
            // dialog asks for one, and the result is set only from the dialog's listener; the
            // return keeps an address-less result from being sent at once.
            if (DataUtils.isNullString(mLocationData.getAddress())) {
                String processAddress = mLocationData.getProcessAddress();
                if (DataUtils.isNullString(processAddress)) {
                    new CommonIncludeEditTextDialog.Builder(getContext()).setContent("请输入详细地址")
                            .setEnterHint("").setCancelBtnText(R.string.str_cancel_text)
                            .setConfirmBtnText(R.string.str_confirm_text).setNullDataTips("请输入详细地址")
                            .setListener(address -> {
                                mLocationData.setAddress(address);

                                Intent intent = new Intent();
                                intent.putExtra("locationData", mLocationData);
                                setActivityResult(intent);

                            }).show();
                    return;
                }
                mLocationData.setAddress(processAddress);
            }

            Intent intent = new Intent();
            intent.putExtra("locationData", mLocationData);
            setActivityResult(intent);
        }
    }

    @Override
    public void onCameraChangeFinish(LatLng latLng) {
        // Animates the marker and then decodes the camera's final position; the callbacks may
        // arrive after further camera moves.
        mLocationUtils.markerJump(aMap);
        DecodeAddressApi.request(getContext(), latLng.latitude, latLng.longitude, new DecodeAddressApi.NetCallBack() {
            @Override
            public void success(DecodeAddressDataBean.ResultBean resultBean, String cityNumber) {

                ProcessLocationDataBean dataBean = processLocationData(resultBean.getAddressComponent(), cityNumber, latLng.latitude, latLng.longitude);

                // For the initial point, the caller's data is kept as it is and only displayed;
                // the decoded dataBean is ignored, and clearing the flag makes later moves replace
                // mLocationData.
                if (isNotPoi) {
                    String outAddress = mLocationData.getAddress();
                    mLocationData.setAddress(outAddress);
                    updateNameAndAddress();
                    isNotPoi = false;

                } else {
                    // Places in a filtered province are rejected with a toast, and the previous
                    // mLocationData stays selected.
                    if (dataBean.isOutsideTheArea()) {
                        ToastUtils.show(2, "该地区暂未开通服务，敬请期待");
                        return;
                    }
                    LocationDataBean locationDataBean = dataBean.getData();

                    String outAddress = locationDataBean.getAddress();
                    if (DataUtils.isNullString(outAddress)) {
                        ToastUtils.show(2, "位置获取失败，请尝试重新获取");
                        return;
                    }
                    // The decoded address also becomes the name, so both text lines show the
                    // decoded place.
                    locationDataBean.setName(outAddress);
                    mLocationData = locationDataBean;

                    updateNameAndAddress();
                }
            }

            @Override
            public void error(String errorMsg) {
                if (isNotPoi) {

                    // When the first decode fails, an empty address falls back to
                    // getNameUseUpload() so the caller's point can still be shown; later failures
                    // only toast and keep the previous selection.
                    if (DataUtils.isNullString(mLocationData.getAddress())) {
                        mLocationData.setAddress(mLocationData.getNameUseUpload());
                    }

                    updateNameAndAddress();

                    isNotPoi = false;
                } else {
                    ToastUtils.show(2, "位置获取失败，请尝试重新获取");
                }
            }
        });
    }
}
