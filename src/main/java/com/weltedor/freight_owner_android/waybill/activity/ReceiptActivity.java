/*
 * Shows and edits two sets of weighbill images for one order, a driver set and a shipper set, each
 * in its own nine-grid view with its own adapter. A caller opens the page through showReceiptPage;
 * initView builds both adapters and their listeners, and initCreate reads the extras and loads the
 * image names with getOrderInfo. When an adapter reports a finished upload, a replacement or a
 * delete tap, the activity sends the matching request with type 1 for the driver set or 2 for the
 * shipper set. On success it updates the local name list and redraws both grids through
 * notifyDataSetChanged. The order state decides in both adapters whether uploading and replacing
 * are allowed.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.adapter.ReceiptImageAdapter;
import com.weltedor.freight_owner_android.waybill.bean.GetOrderReturnPicDataBean;
import com.weltedor.freight_owner_android.waybill.request.DeletePicRequest;
import com.weltedor.freight_owner_android.waybill.request.GetOrderReturnPicRequest;
import com.weltedor.freight_owner_android.waybill.request.SetReturnPicInfoRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 回单 Activity
 */
public class ReceiptActivity extends NormalActivity {

    /**
     * Intent extra keys written by showReceiptPage and read back in initCreate, so both sides must
     * use the same strings.
     */
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_ORDER_STATE = "orderState";
    private static final String KEY_ORDER_NUM = "orderNum";
    private static final String KEY_IS_AUTO = "isAuto";
    private TextView mTvTipsTitle;
    private TextView mTvShipperReceiptTips;
    private NineGridImageView<String> mGivDriverReceipt;
    private ReceiptImageAdapter mDriverReceiptAdapter;
    private NineGridImageView<String> mGivShipperReceipt;
    private ReceiptImageAdapter mShipperReceiptAdapter;

    /**
     * Stays empty until initCreate reads it from the extras; every request built here sends it.
     */
    private String mOrderId = "";
    /**
     * 当前订单状态 0 已取消 1 未接单 2、3、4 可上传磅单 其他 已审核完成
     */
    private int mOrderState = 0;
    /**
     * Image names as the server returned them, without the add marker; null until the first
     * successful load, and notifyDataSetChanged skips a null list.
     */
    private List<String> mDriverReceiptImageList;
    private List<String> mShipperReceiptImageList;
    /**
     * Grid position last reported by either upload listener, shared by both grids; replaceImage
     * reads it only when its response arrives.
     */
    private int mReceiptImagePosition;
    /**
     * Chooses the shipper section label in getOrderInfo: true gives the unloading label, false the
     * settlement label.
     */
    private boolean mIsAuto;

    /**
     * Packs the order id, number, state and auto flag into extras; initCreate falls back to state
     * 0 and false when an extra is absent.
     */
    public static void showReceiptPage(BaseActivity activity, String mOrderId, String orderNum, int mOrderState, boolean isAuto) {
        Intent intent = new Intent(activity, ReceiptActivity.class);
        intent.putExtra(KEY_ORDER_ID, mOrderId);
        intent.putExtra(KEY_ORDER_NUM, orderNum);
        intent.putExtra(KEY_ORDER_STATE, mOrderState);
        intent.putExtra(KEY_IS_AUTO, isAuto);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_receipt;
    }

    @Override
    protected void initView() {
        setPageTitle("磅单");
        setPageBackground(R.color.c_white);
        mTvShipperReceiptTips = findViewById(R.id.tv_shipper_receipt_tips);

        mGivDriverReceipt = findViewById(R.id.giv_driver_receipt);
        // Driver adapter: isCanUpload allows only states 2, 3 and 4; any other state shows a toast
        // and returns false, so state 5, for example, falls to the reviewed-and-finished message.
        mDriverReceiptAdapter = new ReceiptImageAdapter(getCurrentActivity()) {
            @Override
            public boolean isCanUpload() {
                if (mOrderState == 2 || mOrderState == 3 || mOrderState == 4) {
                    return true;
                }
                if (mOrderState == 0) {
                    //0取消
                    ToastUtils.show(0, "该订单已取消，无法上传磅单");
                } else if (mOrderState == 1) {
                    // 1未接单
                    ToastUtils.show(0, "该订单未接单，无法上传磅单");
                } else {
                    ToastUtils.show(0, "该订单已审核完成，无法上传磅单");
                }
                return false;
            }

            @Override
            public boolean isCanReplace() {
                // Same states as isCanUpload, but no toast is shown.
                return  mOrderState == 2 || mOrderState == 3 || mOrderState == 4;
            }
        };
        mGivDriverReceipt.setAdapter(mDriverReceiptAdapter);
        // The bundle carries nowPosition, the new file name under "name", "from" (1 means a
        // replacement, anything else a new upload) and "nameOld" for a replacement; on success the
        // server record is updated 300 ms later with type 1.
        mDriverReceiptAdapter.setOnImageUploadStatusListener((isSuccess, data, message) -> {
            // Stored before the success check so that replaceImage later knows which list index to
            // overwrite.
            mReceiptImagePosition = data.getInt("nowPosition");
            String dataString = data.getString("name");
            int from = data.getInt("from");
            if (isSuccess) {
                postDelayed(() -> {
                    if (from == 1) {
                        replaceImage(1, data.getString("nameOld"), dataString);
                    } else {
                        uploadImage(1, dataString);
                    }
                }, 300);
            } else {
                // Uses the adapter's own message when there is one, otherwise a fallback chosen by
                // "from".
                if (!DataUtils.isNullString(message)) {
                    ToastUtils.show(2, message);
                } else {
                    ToastUtils.show(2, from == 1 ? "磅单图片替换失败，请稍后重试" : "磅单图片上传失败，请稍后重试");
                }
            }
        });
        // A delete tap on the driver grid deletes with type 1 and the tapped position.
        mDriverReceiptAdapter.setOnImageDeleteStatusListener((position, imageName) -> deletePic(position, mOrderId, imageName, 1));

        mGivShipperReceipt = findViewById(R.id.giv_shipper_receipt);
        // Shipper adapter with the same state rules as the driver one.
        mShipperReceiptAdapter = new ReceiptImageAdapter(getCurrentActivity()) {
            @Override
            public boolean isCanUpload() {
                if (mOrderState == 2 || mOrderState == 3 || mOrderState == 4) {
                    return true;
                }
                if (mOrderState == 0) {
                    //0取消
                    ToastUtils.show(0, "该订单已取消，无法上传磅单");
                } else if (mOrderState == 1) {
                    // 1未接单
                    ToastUtils.show(0, "该订单未接单，无法上传磅单");
                } else {
                    ToastUtils.show(0, "该订单已审核完成，无法上传磅单");
                }
                return false;
            }

            @Override
            public boolean isCanReplace() {
                return  mOrderState == 2 || mOrderState == 3 || mOrderState == 4;
            }
        };
        mGivShipperReceipt.setAdapter(mShipperReceiptAdapter);
        // Same flow as the driver listener, but it records the image with type 2 so the shipper
        // list is updated.
        mShipperReceiptAdapter.setOnImageUploadStatusListener((isSuccess, data, message) -> {
            mReceiptImagePosition = data.getInt("nowPosition");
            String dataString = data.getString("name");
            int from = data.getInt("from");
            if (isSuccess) {
                postDelayed(() -> {
                    if (from == 1) {
                        replaceImage(2, data.getString("nameOld"), dataString);
                    } else {
                        uploadImage(2, dataString);
                    }
                }, 300);
            } else {
                if (!DataUtils.isNullString(message)) {
                    ToastUtils.show(2, message);
                } else {
                    ToastUtils.show(2, from == 1 ? "磅单图片替换失败，请稍后重试" : "磅单图片上传失败，请稍后重试");
                }
            }
        });
        mShipperReceiptAdapter.setOnImageDeleteStatusListener((position, imageName) -> deletePic(position, mOrderId, imageName, 2));


        // Pull-to-refresh reloads with isRefresh true, so the refresh layout reports the outcome
        // instead of the full-page loader; loading more is off because the page shows one fixed
        // set.
        setOnRefreshListener(refreshLayout -> getOrderInfo(true));
        setEnableLoadMore(false);
        setEnableOverScrollDrag(true);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Needs initView to have created both adapters first; a missing state extra becomes 0,
        // which both adapters treat as cancelled.
        mOrderId = getString(KEY_ORDER_ID);
        mOrderState = getInt(KEY_ORDER_STATE, 0);
        String orderNum = getString(KEY_ORDER_NUM);
        mIsAuto = getBoolean(KEY_IS_AUTO, false);
        mDriverReceiptAdapter.setUploadOrderNum(orderNum);
        mShipperReceiptAdapter.setUploadOrderNum(orderNum);
        // mTvTipsTitle is assigned in initContentTopLayout, which must have run before this line.
        mTvTipsTitle.setText("订单号: " + orderNum + " 磅单信息");
        getOrderInfo(false);
    }

    @Override
    protected void initContentTopLayout(FrameLayout mFlTopTipsLayout) {
        // Inflating with a parent attaches the layout to it and returns that parent, so the
        // lookups below search inside the top frame.
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_tips_include, mFlTopTipsLayout);
        mTvTipsTitle = topView.findViewById(R.id.tv_tips_title);
        TextView mTvTipsInfo = topView.findViewById(R.id.tv_tips_info);
        mTvTipsInfo.setText("点击可查看大图，长按可替换磅单");
    }

    /**
     * 获取订单信息
     */
    private void getOrderInfo(final boolean isRefresh) {
        // Only the first load shows the full-page loader; a refresh relies on the refresh header.
        if (!isRefresh) {
            showRootLoading();
        }
        NetUtils.getInstance().startRequest(new GetOrderReturnPicRequest(getActivity(), mOrderId), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String logData) {
                GetOrderReturnPicDataBean returnPicDataBean = GsonUtils.format(logData, GetOrderReturnPicDataBean.class);

                mDriverReceiptImageList = null;
                mShipperReceiptImageList = null;
                // Set on every load because mIsAuto is only known after initCreate.
                mTvShipperReceiptTips.setText(mIsAuto ? "卸车磅单" : "结算磅单");
                mDriverReceiptImageList = new ArrayList<>();
                // The server sends names as one comma-separated string, so "a.jpg,b.jpg" becomes
                // two entries; when the check reports no string the list stays empty.
                String orderDriverReturnPic = returnPicDataBean.getOrderDriverReturnPic();
                if (!DataUtils.isNullString(orderDriverReturnPic)) {
                    mDriverReceiptImageList.addAll(Arrays.asList(orderDriverReturnPic.split(",")));
                }

                mShipperReceiptImageList = new ArrayList<>();
                String orderShipperReturnPic = returnPicDataBean.getOrderShipperReturnPic();
                if (!DataUtils.isNullString(orderShipperReturnPic)) {
                    mShipperReceiptImageList.addAll(Arrays.asList(orderShipperReturnPic.split(",")));
                }

                // Redraws both grids at once, even though each list is rebuilt separately.
                notifyDataSetChanged();

                //更新刷新和加载的UI显示
                if (isRefresh) {
                    finishRefreshSuccess();
                } else {
                    showRootComplete();
                }
            }

            @Override
            public void onFailure(int responseCode, String message) {
                if (isRefresh) {
                    finishRefreshFailure();
                } else {
                    // On a first-load failure the page shows the message with a retry that repeats
                    // the full first load.
                    showRootTips(message, view -> getOrderInfo(false));
                }
            }
        });
    }


    /**
     * 通知适配器显示数据
     */
    private void notifyDataSetChanged() {
        // Works on a copy so the add marker never enters the name list, and appends it while fewer
        // than 10 names exist: 3 names give 4 cells, 10 give 10 with no add cell. The marker is
        // appended at the end, so positions of real images match list indices.
        if (mDriverReceiptImageList != null) {
            int size = mDriverReceiptImageList.size();
            List<String> imageList = new ArrayList<>(mDriverReceiptImageList);
            if (size < 10) {
                //说明还可以继续添加一张图片
                imageList.add("addImageTag");
            }
            //设置图片数据
            mGivDriverReceipt.setImagesData(imageList);
        }

        if (mShipperReceiptImageList != null) {
            int size = mShipperReceiptImageList.size();
            List<String> imageList = new ArrayList<>(mShipperReceiptImageList);
            if (size < 10) {
                //说明还可以继续添加一张图片
                imageList.add("addImageTag");
            }
            //设置图片数据
            mGivShipperReceipt.setImagesData(imageList);
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(final int type, final String fileName) {
        // Records a newly uploaded file name for the order; type 1 goes to the driver list and any
        // type above 1 to the shipper list.
        SetReturnPicInfoRequest request = new SetReturnPicInfoRequest(getActivity(), mOrderId).uploadImage(type, fileName);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String logMessage, Object logData) {
                ToastUtils.show(3, logMessage);
                if (type > 1) {
                    mShipperReceiptImageList.add(fileName);
                } else {
                    mDriverReceiptImageList.add(fileName);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int responseCode, String message) {
                ToastUtils.show(2, message);
            }
        });
    }

    /**
     * 替换图片
     */
    private void replaceImage(final int type, String nameOld, final String fileName) {
        // Swaps nameOld for fileName on the server, then overwrites the entry at
        // mReceiptImagePosition as it stands when the response arrives.
        SetReturnPicInfoRequest request = new SetReturnPicInfoRequest(getActivity(), mOrderId).replaceImage(type, nameOld, fileName);
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String logMessage, Object logData) {
                ToastUtils.show(3, logMessage);
                if (type > 1) {
                    mShipperReceiptImageList.set(mReceiptImagePosition, fileName);
                } else {
                    mDriverReceiptImageList.set(mReceiptImagePosition, fileName);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(int responseCode, String message) {
                ToastUtils.show(2, message);
            }
        });
    }

    /**
     * 删除图片
     */
    private void deletePic(int position, String orderId, String picId, final int type) {
        // Only a success handler is given; the position from the adapter indexes the name list
        // directly, and type 2 removes from the shipper list while any other type removes from the
        // driver list.
        NetUtils.getInstance().startRequest(new DeletePicRequest(getActivity(), orderId, picId, type, 2), getLoadingDialog(), (logMessage, logData) -> {
            ToastUtils.show(3, "删除成功");
            if (type == 2) {
                mShipperReceiptImageList.remove(position);
            } else {
                mDriverReceiptImageList.remove(position);
            }
            notifyDataSetChanged();
        });
    }
}
