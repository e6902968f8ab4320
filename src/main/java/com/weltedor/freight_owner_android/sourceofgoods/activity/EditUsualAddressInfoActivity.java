/*
 * Screen for adding or editing a saved route with one loading address, one or more unloading
 * addresses and an optional label. The static showPage overloads choose add or edit mode through
 * intent extras. initView builds the label field and the address list, and initCreate fills that
 * list from the passed bean or with blank rows. On save, checkInfo validates every row and splits
 * the rows into the start field and the end list. saveUsualAddress then sends them, refreshes
 * listeners and closes the page.
 */
package com.weltedor.freight_owner_android.sourceofgoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.ShipperGoodsWaybillAddressBean;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.AddressEditListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressEditDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UsualAddressDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.SetUsualAddressInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.RegexEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class EditUsualAddressInfoActivity extends NormalActivity {

    /**
     * Intent extra keys shared by showPage and initCreate; changing one side only would make
     * initCreate fall back to add mode or find no bean.
     */
    private static final String KEY_MODE = "mode";
    private static final String KEY_DATA = "data";

    /**
     * Mode values; the chosen one is also passed to SetUsualAddressInfoRequest, so the request
     * sees the same add/edit distinction.
     */
    private static final int MODE_ADD_ADDRESS = 0;
    private static final int MODE_EDIT_ADDRESS = 1;

    /**
     * Add mode carries no data extra, so initCreate builds two blank rows.
     */
    public static void showPage(BaseActivity context) {
        Intent intent = new Intent(context, EditUsualAddressInfoActivity.class);
        intent.putExtra(KEY_MODE, MODE_ADD_ADDRESS);
        context.startActivity(intent);
    }

    /**
     * Edit mode puts the bean as a parcelable extra, which initCreate reads back under KEY_DATA.
     */
    public static void showPage(BaseActivity context, UsualAddressDataBean dataBean) {
        Intent intent = new Intent(context, EditUsualAddressInfoActivity.class);
        intent.putExtra(KEY_MODE, MODE_EDIT_ADDRESS);
        intent.putExtra(KEY_DATA, dataBean);
        context.startActivity(intent);
    }


    private RegexEditText mEtLabel;

    private AddressEditListAdapter<EditUsualAddressInfoActivity> mAddressEditListAdapter;

    private int mMode;
    /**
     * Set only in edit mode and sent only in edit mode, so in add mode it stays null and is never
     * used.
     */
    private String mId;

    /**
     * Both are rebuilt by each checkInfo call and read by saveUsualAddress right after a
     * successful check.
     */
    private AddressEditDataBean mStartAddressData;
    private List<AddressEditDataBean> mEndAddressList;

    @Override
    protected void initView() {
        mEtLabel = findViewById(R.id.et_label);

        RecyclerView rvAddressList = findViewById(R.id.rv_address_list);
        // Vertical scrolling is turned off and nested scrolling disabled so the list lays out all
        // rows at full height rather than scrolling on its own.
        rvAddressList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvAddressList.setNestedScrollingEnabled(false);
        rvAddressList.setAdapter(mAddressEditListAdapter = new AddressEditListAdapter<>(this, false));

        setOnClickListener(R.id.tv_add_unload_address, R.id.btn_save_address_data);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_edit_usual_address_info;
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        // Defaults to add mode when the extra is missing. This method reads mEtLabel and
        // mAddressEditListAdapter, so initView must have run before it.
        mMode = getInt(KEY_MODE, MODE_ADD_ADDRESS);
        List<AddressEditDataBean> addressEditDataList = new ArrayList<>();
        if (mMode == MODE_EDIT_ADDRESS) {
            setPageTitle("编辑地址");
            UsualAddressDataBean usualAddressDataBean = (UsualAddressDataBean) getParcelable(KEY_DATA);
            mId = usualAddressDataBean.getId();
            String label = usualAddressDataBean.getLabel();
            // The placeholder label string is not copied into the field, so saving without typing
            // sends an empty label instead of the placeholder text.
            if (!"未设置标签".equals(label)) {
                mEtLabel.setText(label);
            }

            LocationDataBean startAddress = new LocationDataBean();
            startAddress.updateAddressInfo(usualAddressDataBean.getFormProvince(), usualAddressDataBean.getFormCity(), usualAddressDataBean.getFormArea(),
                    usualAddressDataBean.getFormCode(), DataUtils.filterFeed(usualAddressDataBean.getFormAddress()), usualAddressDataBean.getFormLatitude(),
                    usualAddressDataBean.getFormLongitude());
            // Type 0 marks the loading row; checkInfo treats any type above 0 as an unloading row.
            AddressEditDataBean startAddressData = new AddressEditDataBean(0);
            startAddressData.setAddressData(startAddress);
            addressEditDataList.add(startAddressData);

            List<ShipperGoodsWaybillAddressBean> shipperGoodsWaybillAddress = usualAddressDataBean.getShipperGoodsWaybillAddress();
            if (shipperGoodsWaybillAddress.size() > 0) {
                // The flag is true only when there are two or more waybill addresses. For example,
                // three entries give three type-1 rows, each with the flag true, while a single
                // entry gives false.
                boolean isMoreEnd = shipperGoodsWaybillAddress.size() > 1;
                for (int i = 0; i < shipperGoodsWaybillAddress.size(); i++) {
                    ShipperGoodsWaybillAddressBean endAddressInfo = shipperGoodsWaybillAddress.get(i);
                    LocationDataBean endAddress = new LocationDataBean();
                    endAddress.updateAddressInfo(endAddressInfo.getToProvince(), endAddressInfo.getToCity(), endAddressInfo.getToArea(),
                            endAddressInfo.getToCode(), DataUtils.filterFeed(endAddressInfo.getToAddress()), endAddressInfo.getToLatitude(),
                            endAddressInfo.getToLongitude());
                    AddressEditDataBean endAddressData = new AddressEditDataBean(1, isMoreEnd);
                    endAddressData.setAddressData(endAddress);
                    addressEditDataList.add(endAddressData);
                }
            } else {
                // With no waybill addresses, the single unloading row comes from the bean's own
                // destination fields.
                LocationDataBean endAddress = new LocationDataBean();
                endAddress.updateAddressInfo(usualAddressDataBean.getToProvince(), usualAddressDataBean.getToCity(), usualAddressDataBean.getToArea(),
                        usualAddressDataBean.getToCode(), DataUtils.filterFeed(usualAddressDataBean.getToAddress()), usualAddressDataBean.getToLatitude(),
                        usualAddressDataBean.getToLongitude());
                AddressEditDataBean endAddressData = new AddressEditDataBean(1);
                endAddressData.setAddressData(endAddress);
                addressEditDataList.add(endAddressData);
            }

        } else {
            setPageTitle("新增地址");
            // Add mode starts with one empty loading row and one empty unloading row; more
            // unloading rows come from the add button.
            addressEditDataList.add(new AddressEditDataBean(0));
            addressEditDataList.add(new AddressEditDataBean(1));
        }
        mAddressEditListAdapter.addDataList(addressEditDataList, false);
    }

    private boolean checkInfo() {
        // Walks the adapter's rows in order and stops at the first row that fails
        // checkAddressData. For example, with rows [valid start, end with an empty detail
        // address], the start is stored, the end returns the detail-address message, the loop
        // breaks and false is returned.
        List<AddressEditDataBean> addressList = mAddressEditListAdapter.getData();

        String errorMsg = null;

        // Reset on each call so results from an earlier failed check never leak into a later save.
        mStartAddressData = null;

        mEndAddressList = new ArrayList<>();

        for (int i = 0; i < addressList.size(); i++) {
            AddressEditDataBean addressEditDataBean = addressList.get(i);
            int addressType = addressEditDataBean.getAddressType();
            LocationDataBean addressData = addressEditDataBean.getAddressData();
            errorMsg = checkAddressData(addressType, addressData);
            if (!DataUtils.isNullString(errorMsg)) {
                break;
            } else {
                if (addressType > 0) {
                    mEndAddressList.add(addressEditDataBean);
                } else {
                    // If several type-0 rows exist, the last valid one wins.
                    mStartAddressData = addressEditDataBean;
                }
            }
        }

        if (!DataUtils.isNullString(errorMsg)) {
            ToastUtils.show(1, errorMsg);
            return false;
        }

        if (mStartAddressData == null) {
            ToastUtils.show(1, "装货地数据异常，请检查");
            return false;
        }

        if (mEndAddressList.size() <= 0) {
            ToastUtils.show(1, "卸货地数据异常，请检查");
            return false;
        }

        // The duplicate-address check runs only after every row has passed field validation.
        if (mAddressEditListAdapter.checkAddressIsIllegal()) {
            ToastUtils.show(1, "存在相同地址，请检查");
            return false;
        }

        return true;
    }

    @Nullable
    private String checkAddressData(int addressType, LocationDataBean addressData) {
        if (DataUtils.isNullString(addressData.getPcaInfo(false))) {
            return addressType > 0 ? "请选择收货地" : "请选择发货地";
        }

        if (DataUtils.isNullString(addressData.getCode())) {
            return addressType > 0 ? "收货地行政区码为空，请重新选择收货地" : "发货地行政区码为空，请重新选择发货地";
        }

        String address = addressData.getAddress();
        if (DataUtils.isNullString(address)) {
            return addressType > 0 ? "收货详细地址不能为空" : "发货详细地址不能为空";
        }

        // For example, a detail address of "A" passes the empty check but fails here with the
        // length message.
        if (address.length() < 2) {
            return addressType > 0 ? "收货详细地址不能少于2个字" : "发货详细地址不能少于2个字";
        }

        if (addressData.isIllegalLocationPoint()) {
            return addressType > 0 ? "收货地经纬度不合法，请重新选择收货地" : "发货地经纬度不合法，请重新选择发货地";
        }
        return null;
    }

    private void saveUsualAddress() {
        if (checkInfo()) {
            // The label is trimmed before sending. requireNonNull throws if the field returns no
            // text object rather than sending a null label.
            SetUsualAddressInfoRequest request = new SetUsualAddressInfoRequest(getActivity(), mMode)
                    .setStartAddressInfo(mStartAddressData)
                    .setEndAddressInfo(mEndAddressList)
                    .setLabel(Objects.requireNonNull(mEtLabel.getText()).toString().trim());
            if (mMode == MODE_EDIT_ADDRESS) {
                request.setId(mId);
            }
            // The callback runs on a successful response: it shows the server message, posts a
            // refresh event so other screens can reload, then closes this page.
            NetUtils.getInstance().startRequest(request, getLoadingDialog(), (rspMsg, rspData) -> {
                ToastUtils.show(3, rspMsg);
                EventBus.getDefault().post(new RefreshDataEvent(1004));
                finish();
            });
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both clickable views are registered in initView; any other id is ignored.
        if (viewId == R.id.tv_add_unload_address) {
            //新增卸货地
            mAddressEditListAdapter.addNewEndAddressData();
        } else if (viewId == R.id.btn_save_address_data) {
            //保存地址
            saveUsualAddress();
        }
    }
}
