/*
 * Runs goods-source actions for one BaseActivity: it shows an item's QR code dialog, shows tip
 * popups at an anchor view, and performs list, unlist, cancel-review and delete operations.
 * supplyOfGoodsOperate picks a confirmation UI from operateType, a date picker for listing and a
 * confirm dialog for the rest. Each confirmed path goes through startSupplyOfGoodsOperate, which
 * sends SupplyOfGoodsOperateRequest and reports a sub index back through StatusCallBack. One tips
 * popup is created with the helper and reused, while the date picker is rebuilt on each listing
 * request.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SourceOfGoodsDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.SupplyOfGoodsOperateRequest;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.dialog.QrCodeDialog;
import com.weltedor.tools.dialog.popup.TipsPopupWindow;
import com.weltedor.tools.pickerview.TimePickerViewBuilder;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.utils.DateUtils;

import java.util.Calendar;

class FunctionApi {

    private final TipsPopupWindow TIPS_POP;
    private final BaseActivity ACTIVITY;
    private TimePickerView mSetExpirationDateOfSupplyDialog;

    public FunctionApi(BaseActivity activity) {
        this.ACTIVITY = activity;
        TIPS_POP = new TipsPopupWindow(activity);
    }

    /**
     * describe：查看二维码
     */
    void showQrCode(SourceOfGoodsDataBean.DataBean itemBean) {
        // Each origin and destination line joins city and area with no separator; the full street
        // address goes on a second line.
        String subName = HomeUtils.createQrCodeCompanyInfo(itemBean.getCompanyName2());
        String title = itemBean.getShipperGoodsId();
        String type = itemBean.getShipperGoodsDetailTypeName();
        String fromInfo = itemBean.getShipperGoodsFormCity() + itemBean.getShipperGoodsFormArea();
        String fromSub = itemBean.getShipperGoodsFormAddress();
        String toStandBy = itemBean.getShipperGoodsToCity() + itemBean.getShipperGoodsToArea();
        String toSub = itemBean.getShipperGoodsToAddress();
        QrCodeDialog codeDialog = new QrCodeDialog(ACTIVITY);
        final int SOURCE_OF_GOODS_AUDIT_INDEX = 241;
        // The scan link carries the item's goods source code as its code parameter.
        codeDialog.showQrDialog(SOURCE_OF_GOODS_AUDIT_INDEX, "https://admin.shipper.example?source=scanCode&type=sourceCode&code="+itemBean.getGoodsSourceCode(), subName, title, type, fromInfo, fromSub, toStandBy, toSub);
    }

    /**
     * describe：弹出TIPS
     */
    void showTips(View anchor, String content) {
        TIPS_POP.showTips(anchor, content);
    }

    /**
     * describe：物源操作
     */
    void supplyOfGoodsOperate(int operateType, String item, StatusCallBack callback) {
        // Listing (type 1) first asks for an expiry date. The picker allows dates from now to one
        // year ahead.
        if (operateType == 1) {
            // 上架，选择截止日期
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 1);
            mSetExpirationDateOfSupplyDialog = new TimePickerViewBuilder(ACTIVITY, 1005, (date, v) -> {
                long newDateTime = date.getTime();
                startSupplyOfGoodsOperate(operateType, item, newDateTime, callback);
            })
                    .setLayoutRes(R.layout.layout_set_expiration_date_of_supply_dialog, vv -> {
                        ShapeLinearLayout llRootLayout = vv.findViewById(R.id.ll_root_layout);
                        llRootLayout.getShapeDrawableBuilder().setRadius(WindowUtils.dp2px(ACTIVITY, 10.0F)).intoBackground();
                        // These listeners read the picker field, which is assigned only after
                        // build returns; clicks happen later, so by then the field holds this
                        // picker.
                        vv.findViewById(R.id.btn_cancel).setOnClickListener(vvv -> mSetExpirationDateOfSupplyDialog.dismiss());
                        ShapeButton ok = vv.findViewById(R.id.btn_confirm);
                        ok.setText("上架");
                        ok.setOnClickListener(vvv -> {
                            // returnData hands the chosen date to the select callback given to the
                            // builder, which starts the request; then the picker closes.
                            mSetExpirationDateOfSupplyDialog.returnData();
                            mSetExpirationDateOfSupplyDialog.dismiss();
                        });
                    }).setRangDate(startDate, endDate).isDialog(true).build();
            // 默认选中90天后的日期
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 90);
            // Presets the picker to 90 days ahead, so confirming without scrolling uses that date.
            mSetExpirationDateOfSupplyDialog.setDate(c);
            mSetExpirationDateOfSupplyDialog.show();
        } else {
            CommonDialog.Builder builder = new CommonDialog.Builder(ACTIVITY);
            builder.setTitle("请再次确认");
            // Any type below 1 is treated as unlisting. Type 3 asks to cancel the review, and
            // every other type above 1 asks to delete.
            if (operateType < 1) {
                // 下架
                builder.setContent("货源下架后，该货源信息将会从司机端的货源大厅中移除，您确定要这么做吗?").setCancelBtnText("取消").setConfirmBtnText("确定").setListener(() -> {
                    startSupplyOfGoodsOperate(operateType, item, null, callback);
                });
            } else {
                // 取消审核或删除操作
                if (operateType == 3) {
                    // 取消审核
                    builder.setContent("确定要取消审核吗?");
                } else {
                    // 删除
                    builder.setContent("是否删除该货源信息?");
                }
                builder.setCancelBtnText("否").setConfirmBtnText("是").setListener(() -> {
                    startSupplyOfGoodsOperate(operateType, item, null, callback);
                });
            }
            builder.show();
        }
    }

    private void startSupplyOfGoodsOperate(int operateType, String item, Long newDateTime, StatusCallBack statusCallBack) {
        String dateFormat = "yyyy-MM-dd";
        // An end date is sent only for listing and is formatted as yyyy-MM-dd; other operations
        // send null.
        String endDate = newDateTime == null ? null : DateUtils.formatDateFromTimeMillis(dateFormat, newDateTime);
        // Maps the operation to the request's action code: types up to 1 (list and unlist) send 0,
        // and higher types send 1. For example, 3 sends 1 and 0 sends 0.
        SupplyOfGoodsOperateRequest request = new SupplyOfGoodsOperateRequest(ACTIVITY, operateType <= 1 ? 0 : 1, item, endDate);
        NetUtils.getInstance().startRequest(request, ACTIVITY.getLoadingDialog(), (response, errCode) -> {
            // 请求成功的回调
            String s = response;
            // The toast shows the server's response text, except for cancel-review, which shows a
            // fixed message.
            if (operateType == 3) {
                s = "取消审核成功";
            }
            ToastUtils.show(3, s);
            // 上下架，删除 参数
            int subIndex = 0;
            // Maps the operation to the sub index given to the callback: unlisting gives 1,
            // listing gives 0, and any other type gives 2.
            if (operateType == 0) {
                subIndex = 1;
            } else if (operateType == 1) {
                subIndex = 0;
            } else {
                subIndex = 2;
            }
            if (statusCallBack != null) {
                statusCallBack.status(subIndex, newDateTime);
            }
        });
    }

    /**
     * Called only after a successful request. newDateTime is the chosen expiry time in
     * milliseconds for listing and null otherwise.
     */
    interface StatusCallBack {
        /**
         * describe：上下架、删除等操作完成后的回调，上架时带回所选截止日期
         */
        void status(int subIndex, Long newDateTime);
    }
}
