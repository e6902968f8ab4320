/*
 * Backs a RecyclerView of loading and unloading address rows edited in place; a row whose
 * addressType is above 0 counts as unloading, any other as loading. Rows come from addDataList,
 * grow through addNewEndAddressData and shrink through deleteRedundantAddress or a row's delete
 * icon. Taps open the shared area dialog, the shared text dialog or SelectAddressActivity, whose
 * callbacks write into mData and rebind. After address changes the adapter scans mData for the
 * last loading and last unloading location and reports both, with the save-as-usual flag, to the
 * OnItemListener.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.location.activity.SelectAddressActivity;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressEditDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.EnterInfoDialog;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.SelectAreaDialog;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：地址编辑列表适配器
 */
public class AddressEditListAdapter<A extends BaseActivity> extends RecyclerView.Adapter<AddressEditListAdapter.ViewHolder> {


    /**
     * addDataList rejects shorter lists. Once a deletion leaves this many rows or fewer, the
     * unloading rows hide their delete icons.
     */
    private static final int MIN_ADDRESS_NUM = 2;   //最少收发货地址的数量
    /**
     * Serves as the inflater context, the colour source, the dialogs' owner and the launcher of
     * SelectAddressActivity.
     */
    private final A ACTIVITY;   //当前Activity对象
    /**
     * One instance edits both the detailed address and the remark. Each click resets its title and
     * callback before showing it.
     */
    private final EnterInfoDialog ENTER_INFO_DIALOG;    //编辑信息的弹窗

    /**
     * Fixed at construction. It shows or hides the remark group on every bound row.
     */
    private final boolean IS_SHOW_REMARK;
    /**
     * Shared by all rows. Its callback is replaced on every area tap so the result goes to the
     * tapped row.
     */
    private final SelectAreaDialog SELECT_AREA_DIALOG;       //选择市区弹窗
    /**
     * addDataList and deleteRedundantAddress replace this reference, so a list obtained earlier
     * from getData stops tracking the adapter.
     */
    private List<AddressEditDataBean> mData;    //列表数据
    /**
     * Only passed to the listener as its second argument and returned by the getter. It changes
     * nothing else here.
     */
    private boolean isSaveUsualAddress = true;   //是否保存为常用地址 默认为保存

    private OnItemListener mOnItemListener;

    /**
     * Both dialogs are built once here and reused for every row. The list starts empty, so nothing
     * shows until rows are added.
     */
    public AddressEditListAdapter(A activity, boolean isShowRemark) {
        ACTIVITY = activity;
        SELECT_AREA_DIALOG = new SelectAreaDialog(activity);
        ENTER_INFO_DIALOG = new EnterInfoDialog(activity);
        mData = new ArrayList<>();
        IS_SHOW_REMARK = isShowRemark;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    /**
     * Does not notify the listener. The new value reaches it with the next
     * isShowSaveUsualAddressData call.
     */
    public void setSaveUsualAddress(boolean saveUsualAddress) {
        isSaveUsualAddress = saveUsualAddress;
    }

    public boolean isSaveUsualAddress() {
        return isSaveUsualAddress;
    }

    /**
     * 添加一条新的卸货地址数据
     */
    public void addNewEndAddressData() {
        // Appends a row of type 1, which counts as unloading because its type is above 0.
        mData.add(new AddressEditDataBean(1, true));
        // When the list reaches exactly three rows, say going from 2 to 3, every unloading row is
        // flagged deletable and the whole list rebinds, because rows already on screen need the
        // icon. At any other size only the new row is inserted and the listener is told.
        if (mData.size() == MIN_ADDRESS_NUM + 1) {
            for (int i = 0; i < mData.size(); i++) {
                AddressEditDataBean addressEditDataBean = mData.get(i);
                if (addressEditDataBean.getAddressType() > 0) {
                    addressEditDataBean.setShowDel(true);
                }
            }
            notifyDataSetChanged();
        } else {
            notifyItemInserted(mData.size() - 1);
            // With flag 1 this forces a full rebind only if the list now holds a single row,
            // meaning it was empty before.
            compatibilityDataSizeChanged(1);
            if (mOnItemListener != null) {
                mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
            }
        }
    }

    /**
     * 设置列表数据
     *
     * @param dataList 列表数据
     */
    public void addDataList(List<AddressEditDataBean> dataList, boolean isUsualAddressEdit) {
        // A null list or one with fewer than two rows is ignored, leaving the rows and listener
        // state as they were.
        if (dataList == null || dataList.size() < MIN_ADDRESS_NUM) return;
        // A shallow copy. Later adds and removes here leave the caller's list alone, but the beans
        // are shared.
        mData = new ArrayList<>(dataList);
        notifyDataSetChanged();
        if (mOnItemListener != null) {
            // Later rows overwrite earlier ones, so the listener gets the last location of each
            // kind, or null for a kind that is absent. For [L1, U1, U2] that is L1 and U2.
            LocationDataBean fromLocationInfo = null;
            LocationDataBean toLocationInfo = null;
            for (int i = 0; i < mData.size(); i++) {
                AddressEditDataBean addressEditDataBean = mData.get(i);
                //卸货地址
                if (addressEditDataBean.getAddressType() > 0) {
                    toLocationInfo = addressEditDataBean.getAddressData();
                } else {  //装货地址
                    fromLocationInfo = addressEditDataBean.getAddressData();
                }
            }
            mOnItemListener.updateDistance(fromLocationInfo, toLocationInfo);
            // Only here does the show flag come from the caller instead of being true.
            mOnItemListener.isShowSaveUsualAddressData(isUsualAddressEdit,isSaveUsualAddress);
        }
    }

    /**
     * 删除多余的地址数据
     */
    public void deleteRedundantAddress() {
        if (mData == null || mData.size() < 2) return;
        List<AddressEditDataBean> dataList = new ArrayList<>();
        // Each flag stays true until the first row of its kind has been kept.
        boolean isFormAddress = true;
        boolean isToAddress = true;
        // Keeps the first loading and the first unloading row in list order and clears their
        // delete flags. For example [L1, U1, U2, U3] becomes [L1, U1]. The loop stops once both
        // are found.
        for (int i = 0; i < mData.size(); i++) {
            AddressEditDataBean addressEditDataBean = mData.get(i);
            //卸货地址
            if (addressEditDataBean.getAddressType() > 0) {
                if (isToAddress) {
                    isToAddress = false;
                    addressEditDataBean.setShowDel(false);
                    dataList.add(addressEditDataBean);
                }
            } else {  //装货地址
                if (isFormAddress) {
                    isFormAddress = false;
                    addressEditDataBean.setShowDel(false);
                    dataList.add(addressEditDataBean);
                }
            }
            if (!isFormAddress && !isToAddress) {
                break;
            }
        }
        // If one kind is missing entirely, the result holds a single row.
        mData = dataList;
        notifyDataSetChanged();
        if (mOnItemListener != null) {
            LocationDataBean fromLocationInfo = null;
            LocationDataBean toLocationInfo = null;
            for (int i = 0; i < mData.size(); i++) {
                AddressEditDataBean addressEditDataBean = mData.get(i);
                //卸货地址
                if (addressEditDataBean.getAddressType() > 0) {
                    toLocationInfo = addressEditDataBean.getAddressData();
                } else {  //装货地址
                    fromLocationInfo = addressEditDataBean.getAddressData();
                }
            }
            mOnItemListener.updateDistance(fromLocationInfo, toLocationInfo);
            mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
        }
    }

    /**
     * 获取列表数据
     *
     * @return 列表数据
     */
    public List<AddressEditDataBean> getData() {
        return mData;
    }

    /**
     * 检测地址是否合法 (地址不能重复)
     *
     * @return true 地址有重复
     */
    public boolean checkAddressIsIllegal() {
        // Compares the formatted address of every pair of rows and returns true at the first equal
        // pair, such as rows 0 and 2. Every row needs address data with a non-null formatted
        // address.
        List<String> addressList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            addressList.add(mData.get(i).getAddressData().getFormatAddress());
        }
        int size = addressList.size();
        for (int i = 0; i < size - 1; i++) {
            String address = addressList.get(i);
            for (int k = i + 1; k < size; k++) {
                if (address.equals(addressList.get(k))) {
                    return true;
                }
            }
        }
        return false;
    }


    @NonNull
    @Override
    public AddressEditListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, as RecyclerView requires.
        View itemView = LayoutInflater.from(ACTIVITY)
                .inflate(R.layout.layout_address_edit_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressEditListAdapter.ViewHolder holder, final int position) {
        // Every listener below captures this bind-time position. The callbacks read
        // mData.get(position) again when they run.
        final AddressEditDataBean addressEditDataBean = mData.get(position);
        final LocationDataBean addressData = addressEditDataBean.getAddressData();
        holder.mIvDeleteAddressItem.setVisibility(addressEditDataBean.isShowDel() ? View.VISIBLE : View.GONE);
        holder.mIvDeleteAddressItem.setOnClickListener(view -> {
            // Removes the row, then reports the recomputed last loading and unloading pair before
            // any notify call.
            mData.remove(position);
            if (mOnItemListener != null) {
                LocationDataBean fromLocationInfo = null;
                LocationDataBean toLocationInfo = null;
                for (int i = 0; i < mData.size(); i++) {
                    AddressEditDataBean addressEditDataBean1 = mData.get(i);
                    //卸货地址
                    if (addressEditDataBean1.getAddressType() > 0) {
                        toLocationInfo = addressEditDataBean1.getAddressData();
                    } else {  //装货地址
                        fromLocationInfo = addressEditDataBean1.getAddressData();
                    }
                }
                mOnItemListener.updateDistance(fromLocationInfo, toLocationInfo);
                mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
            }
            // At two rows or fewer, the remaining unloading rows lose their delete icon and
            // everything rebinds. Otherwise the removal animates and the rows from position onward
            // rebind, so their captured positions match the shifted list. Removing index 1 of 4
            // rebinds indices 1 and 2.
            if (mData.size() <= MIN_ADDRESS_NUM) {
                for (int i = 0; i < mData.size(); i++) {
                    AddressEditDataBean addressEditDataBean1 = mData.get(i);
                    if (addressEditDataBean1.getAddressType() > 0) {
                        addressEditDataBean1.setShowDel(false);
                    }
                }
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
                compatibilityDataSizeChanged(0);
                notifyItemRangeChanged(position, mData.size() - position);
            }
        });
        // The tag carries the LocationDataBean, so the click opens the dialog at its current area
        // and code.
        holder.mTvPcaData.setText(addressData.getPcaInfo(false));
        holder.mTvPcaData.setTag(addressData);
        holder.mTvPcaData.setOnClickListener(view -> {
            final int addressType = mData.get(position).getAddressType();
            SELECT_AREA_DIALOG.setDialogTitle(addressType > 0 ? "选择卸货地区" : "选择装货地区");
            // Writes the chosen area and code into the row's location, clears the row's remark and
            // rebinds.
            SELECT_AREA_DIALOG.setStatusCallBack((city, code) -> {
                AddressEditDataBean addressEditDataBean1 = mData.get(position);
                addressEditDataBean1.getAddressData().updatePcaInfo(city, code);
                addressEditDataBean1.setRemark("");
                notifyDataSetChanged();
                if (mOnItemListener != null) {
                    mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
                }
            });
            LocationDataBean locationDataBean = (LocationDataBean) view.getTag();
            SELECT_AREA_DIALOG.show(locationDataBean.getArea(), locationDataBean.getCode());
        });
        final String address = addressData.getAddress();
        holder.mTvSelectAddress.setText(address);
        holder.mTvSelectAddress.setTag(addressEditDataBean);
        holder.mTvSelectAddress.setOnClickListener(view -> {
            AddressEditDataBean addressEditDataBean1 = (AddressEditDataBean) view.getTag();
            int addressType = addressEditDataBean1.getAddressType();
            String info = addressEditDataBean1.getAddressData().getAddress();
            // An empty detailed address opens the address picker directly. A filled one opens the
            // text dialog for hand editing, and its input passes through DataUtils.filterFeed.
            if (DataUtils.isNullString(info)) {
                selectAddress(position, addressEditDataBean1);
            } else {
                ENTER_INFO_DIALOG.setDialogTitle(addressType > 0 ? "请输入卸货地址" : "请输入装货地址");
                ENTER_INFO_DIALOG.setDataCallBack(input -> {
                    AddressEditDataBean addressEditDataBean2 = mData.get(position);
                    addressEditDataBean2.getAddressData().setAddress(DataUtils.filterFeed(input));
                    notifyDataSetChanged();
                    if (mOnItemListener != null) {
                        mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
                    }
                });
                ENTER_INFO_DIALOG.show(info, false);
            }
        });
        // The picker icon appears only once a detailed address exists, since tapping the empty
        // text already opens the picker.
        holder.mIvSelectAddress.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        holder.mIvSelectAddress.setTag(addressEditDataBean);
        holder.mIvSelectAddress.setOnClickListener(view -> selectAddress(position, (AddressEditDataBean) view.getTag()));
        final String remark = addressEditDataBean.getRemark();
        holder.mTvAddressRemark.setText(remark);
        holder.mTvAddressRemark.setTag(remark);
        holder.mTvAddressRemark.setOnClickListener(view -> {
            int addressType = mData.get(position).getAddressType();
            ENTER_INFO_DIALOG.setDialogTitle(addressType > 0 ? "请输入卸货备注" : "请输入装货备注");
            // Remark edits do not notify the listener, unlike address edits.
            ENTER_INFO_DIALOG.setDataCallBack(input -> {
                AddressEditDataBean addressEditDataBean1 = mData.get(position);
                addressEditDataBean1.setRemark(DataUtils.filterFeed(input));
                notifyDataSetChanged();
            });
            ENTER_INFO_DIALOG.show((String) view.getTag(), true);
        });
        final ShapeDrawableBuilder shapeDrawableBuilder = holder.mTvTypeTag.getShapeDrawableBuilder();
        // Both branches set the colour, label and hints, so a recycled view never keeps the other
        // kind's look.
        if (addressEditDataBean.getAddressType() > 0) {
            shapeDrawableBuilder.setSolidColor(OtherUtils.formatColorRes(ACTIVITY, R.color.c_theme));
            holder.mTvTypeTag.setText("卸");
            holder.mTvPcaData.setHint("请选择卸货城市/区域");
            holder.mTvSelectAddress.setHint("请选择卸货详细地址");
            holder.mTvAddressRemark.setHint("请输入卸货备注(例:   1号矿，3号厂房)");
        } else {
            shapeDrawableBuilder.setSolidColor(OtherUtils.formatColorRes(ACTIVITY, R.color.c_common_color_two));
            holder.mTvTypeTag.setText("装");
            holder.mTvPcaData.setHint("请选择装货城市/区域");
            holder.mTvSelectAddress.setHint("请选择装货详细地址");
            holder.mTvAddressRemark.setHint("请输入装货备注(例:   1号矿，3号厂房)");
        }
        shapeDrawableBuilder.intoBackground();

        holder.mGrShowRemark.setVisibility(IS_SHOW_REMARK ? View.VISIBLE : View.GONE);
    }




    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 数据改变时做兼容
     */
    private void compatibilityDataSizeChanged(int flag) {
        // Forces a full rebind only when the list size equals flag. A null list counts as 0.
        if ((mData == null ? 0 : mData.size()) == flag) {
            notifyDataSetChanged();
        }
    }

    /**
     * 选择地址
     *
     * @param position 当前下标
     * @param info     地址信息数据
     */
    private void selectAddress(int position, AddressEditDataBean info) {
        int addressType = info.getAddressType();
        LocationDataBean locationInfo = info.getAddressData();
        // The picker stays closed until the row has an area. A toast names the row's kind instead.
        if (TextUtils.isEmpty(locationInfo.getPcaInfo(false))) {
            ToastUtils.show(0, addressType > 0 ? "请选择卸货区域" : "请选择装货区域");
            return;
        }
        // The request code differs by row kind.
        int requestCode = addressType > 0 ? 0x3f4 : 0x3f3;
        SelectAddressActivity.showPage(ACTIVITY, requestCode, locationInfo, (resultCode, data) -> {
            // Only an OK result carrying an intent is applied. The parcelable stored under
            // "locationData" replaces the row's address, the listener gets the new pair and the
            // list rebinds. Any other result leaves the row untouched.
            if (resultCode == Activity.RESULT_OK && data != null) {
                AddressEditDataBean addressEditDataBean = mData.get(position);
                addressEditDataBean.setAddressData((LocationDataBean) data.getParcelableExtra("locationData"));
                if (mOnItemListener != null) {
                    LocationDataBean fromLocationInfo = null;
                    LocationDataBean toLocationInfo = null;
                    for (int i = 0; i < mData.size(); i++) {
                        AddressEditDataBean addressEditDataBean1 = mData.get(i);
                        //卸货地址
                        if (addressEditDataBean1.getAddressType() > 0) {
                            toLocationInfo = addressEditDataBean1.getAddressData();
                        } else {  //装货地址
                            fromLocationInfo = addressEditDataBean1.getAddressData();
                        }
                    }
                    mOnItemListener.updateDistance(fromLocationInfo, toLocationInfo);
                    mOnItemListener.isShowSaveUsualAddressData(true, isSaveUsualAddress);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks each item's views up once, when the item is inflated, instead of on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 类型标签  装、卸
         */
        private final ShapeTextView mTvTypeTag;
        /**
         * 选择的省市区
         */
        private final ShapeTextView mTvPcaData;
        /**
         * 删除选中项
         */
        private final ShapeImageView mIvDeleteAddressItem;
        /**
         * 选择的详细地址
         */
        private final ShapeTextView mTvSelectAddress;
        /**
         * 选择详细地址
         */
        private final ShapeImageView mIvSelectAddress;
        /**
         * 装卸货地址备注
         */
        private final ShapeTextView mTvAddressRemark;
        /**
         * 是否显示装卸货地址备注
         */
        private final Group mGrShowRemark;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTypeTag = itemView.findViewById(R.id.tv_type_tag);
            mTvPcaData = itemView.findViewById(R.id.tv_pca_data);
            mIvDeleteAddressItem = itemView.findViewById(R.id.iv_delete_address_item);
            mTvSelectAddress = itemView.findViewById(R.id.tv_select_address);
            mIvSelectAddress = itemView.findViewById(R.id.iv_select_address);
            mTvAddressRemark = itemView.findViewById(R.id.tv_address_remark);
            mGrShowRemark = itemView.findViewById(R.id.gr_show_remark);
        }
    }

    /**
     * Implemented by the host screen. updateDistance may receive null for an end that has no row
     * of its kind.
     */
    public interface OnItemListener {

        /**
         * 更新地址距离信息
         *
         * @param fromLocationInfo 装货地位置数据
         * @param toLocationInfo   卸货地位置数据
         */
        void updateDistance(LocationDataBean fromLocationInfo, LocationDataBean toLocationInfo);

        /**
         * 刷新保存为常用地址的显示
         *
         * @param isShowSaveUsual 是否显示保存为常用地址
         * @param isSaveUsual     是否保存为常用地址
         */
        void isShowSaveUsualAddressData(boolean isShowSaveUsual, boolean isSaveUsual);

    }
}
