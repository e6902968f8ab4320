package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 修改/添加分包单回单图片
 */
public class SetSubWaybillReturnPicInfoRequest extends ShipperHostRequest {

    /**
     * 0 selects add and 1 selects update. It is fixed by whichever of uploadImage or replaceImage
     * runs first.
     */
    private int mMode;
    /**
     * After the first mode call this is true, and later mode calls add nothing.
     */
    private boolean isSetMode;

    public SetSubWaybillReturnPicInfoRequest(Context context, String orderSplitId) {
        super(context);
        mMode = 0;
        isSetMode = false;
        addParam("shipperId", UserInfoData.getUserId());
        // Keyed by orderSplitId rather than orderId, unlike SetReturnPicInfoRequest.
        addParam("orderSplitId", orderSplitId);
    }

    /**
     * 上传图片
     *
     * @param type 图片类型 1：指定商品是xxxx 2：回单 3：货损货差 4:结算单 5：上次回单
     * @param url  图片网址
     * @return 当前实体类
     */
    public SetSubWaybillReturnPicInfoRequest uploadImage(int type, String url) {
        // Ignored if replaceImage or uploadImage already ran, so the first call decides both the
        // params and the path.
        if (isSetMode) {
            return this;
        }
        mMode = 0;
        isSetMode = true;
        addParam("type", type);
        addParam("url", url);
        return this;
    }

    /**
     * 替换图片
     *
     * @param type   类型 1：指定商品是xxxx 2：回单 3：货损货差 4:结算单 5：上次回单
     * @param oldUrl 旧图片网址
     * @param newUrl 新图片网址
     * @return 当前实体类
     */
    public SetSubWaybillReturnPicInfoRequest replaceImage(int type, String oldUrl, String newUrl) {
        if (isSetMode) {
            return this;
        }
        mMode = 1;
        isSetMode = true;
        addParam("type", type);
        addParam("oldUrl", oldUrl);
        addParam("newUrl", newUrl);
        return this;
    }

    @Override
    public String getUrl() {
        // If neither method is called, mMode stays 0 and the add path is used.
        return mMode > 0 ? "tOrder/subWaybillUpdateReturnPic" : "tOrder/subWaybillAddReturnPic";
    }
}
