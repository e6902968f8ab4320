/*
 * Displays a QR code for either a company or a goods listing. Each public showQrDialog overload
 * builds the title and route fields, and the private overload renders the bitmap, stores it with
 * the texts and calls show. onStart then copies the stored values into the views. The views are
 * bound in onCreate, which runs before the first onStart, so state set before show is in place
 * when the views are filled. If the bitmap cannot be built, the previous state is left untouched
 * and nothing is shown.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.qrcode.QrUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 二维码弹窗：企业码（公司名称 + 二维码），货源码（货源编号、货物、装卸货地 + 二维码）
 */
public class QrCodeDialog extends BaseDialog {

    /**
     * 货源码
     */
    public static final int TYPE_SOURCE_OF_GOODS = 241;
    /**
     * 企业码
     */
    public static final int TYPE_COMPANY = 242;

    private TextView mTvQrTitle;
    private TextView mTvQrSubName;
    private ImageView mIvQrCode;
    private View mLlRouteInfo;
    private TextView mTvGoodsType;
    private TextView mTvFromInfo;
    private TextView mTvFromSub;
    private TextView mTvToInfo;
    private TextView mTvToSub;

    /**
     * These fields carry data from showQrDialog to onStart.
     */
    private int mType;
    private Bitmap mQrBitmap;
    private String mTitle;
    private String mSubName;
    private String[] mRouteInfo;

    public QrCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qr_code_dialog);
        // The width is the screen width minus 60 dp, leaving a margin on both sides.
        setWidth(WindowUtils.getScreenWidth(getContext()) - WindowUtils.dp2px(getContext(), 60));
        setGravity(Gravity.CENTER);
        setWindowAnimations(ANIM_SCALE);
        mTvQrTitle = findViewById(R.id.tv_qr_title);
        mTvQrSubName = findViewById(R.id.tv_qr_sub_name);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mLlRouteInfo = findViewById(R.id.ll_route_info);
        mTvGoodsType = findViewById(R.id.tv_goods_type);
        mTvFromInfo = findViewById(R.id.tv_from_info);
        mTvFromSub = findViewById(R.id.tv_from_sub);
        mTvToInfo = findViewById(R.id.tv_to_info);
        mTvToSub = findViewById(R.id.tv_to_sub);
        setOnClickListener(R.id.iv_close_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 每次显示时按最近一次 showQrDialog 的数据刷新
        mTvQrTitle.setText(mTitle);
        mTvQrSubName.setText(mSubName);
        // The sub-name line collapses when empty instead of leaving a blank row.
        mTvQrSubName.setVisibility(DataUtils.isNullString(mSubName) ? View.GONE : View.VISIBLE);
        mIvQrCode.setImageBitmap(mQrBitmap);
        // Route rows appear only for goods codes that carry route data; a company code, or any
        // other type, hides them.
        if (mType == TYPE_SOURCE_OF_GOODS && mRouteInfo != null) {
            mLlRouteInfo.setVisibility(View.VISIBLE);
            // The indices follow the array built by the goods overload: goods name, loading area,
            // loading address, unloading area, unloading address.
            mTvGoodsType.setText(mRouteInfo[0]);
            mTvFromInfo.setText(mRouteInfo[1]);
            mTvFromSub.setText(mRouteInfo[2]);
            mTvToInfo.setText(mRouteInfo[3]);
            mTvToSub.setText(mRouteInfo[4]);
        } else {
            mLlRouteInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 显示企业码
     *
     * @param type    二维码类型（{@link #TYPE_COMPANY}）
     * @param content 二维码内容
     * @param subName 公司名称
     */
    public void showQrDialog(int type, String content, String subName) {
        // The company code always uses a fixed title and no route data.
        showQrDialog(type, content, subName, "企业码", null);
    }

    /**
     * 显示货源码
     *
     * @param type      二维码类型（{@link #TYPE_SOURCE_OF_GOODS}）
     * @param content   二维码内容
     * @param subName   发货人信息
     * @param title     货源编号
     * @param goodsType 货物名称
     * @param fromInfo  装货地市区
     * @param fromSub   装货地详细地址
     * @param toInfo    卸货地市区
     * @param toSub     卸货地详细地址
     */
    public void showQrDialog(int type, String content, String subName, String title, String goodsType,
                             String fromInfo, String fromSub, String toInfo, String toSub) {
        // The goods code puts a fixed label in front of the listing number, so a title of "X"
        // shows as "货源码：X".
        showQrDialog(type, content, subName, "货源码：" + title,
                new String[]{goodsType, fromInfo, fromSub, toInfo, toSub});
    }

    private void showQrDialog(int type, String content, String subName, String title, String[] routeInfo) {
        Bitmap bitmap = QrUtils.buildQrCode(content);
        // When QrUtils cannot build the bitmap, a toast reports it, and both the fields and the
        // dialog stay as they were.
        if (bitmap == null) {
            ToastUtils.show(2, "二维码生成失败");
            return;
        }
        mType = type;
        mQrBitmap = bitmap;
        mTitle = title;
        mSubName = subName;
        mRouteInfo = routeInfo;
        show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_dialog) {
            dismiss();
        }
    }
}
