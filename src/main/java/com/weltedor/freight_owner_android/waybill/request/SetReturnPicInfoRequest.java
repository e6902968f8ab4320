package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 修改/添加回单图片
 */
public class SetReturnPicInfoRequest extends ShipperHostRequest {
    /**
     * 0 selects add and 1 selects update. It is set once by whichever of uploadImage or
     * replaceImage is called first.
     */
    private int mMode;
    /**
     * Once true, later uploadImage or replaceImage calls return without adding anything.
     */
    private boolean isSetMode;

    /**
     * @param orderId 运单或分包单id
     */
    public SetReturnPicInfoRequest(Context context, String orderId) {
        super(context);
        mMode = 0;
        isSetMode = false;
        addParam("shipperId", UserInfoData.getUserId());
        addParam("orderId", orderId);
    }

    /**
     * 上传图片
     *
     * @param type 图片类型 1：指定商品是xxxx 2：回单 3：货损货差 4:结算单
     * @param url  图片网址
     * @return 当前实体类
     */
    public SetReturnPicInfoRequest uploadImage(int type, String url) {
        // A second call is ignored. For example, replaceImage followed by uploadImage still sends
        // only oldUrl and newUrl to the update path.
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
     * @param type   类型 1：指定商品是xxxx 2：回单 3：货损货差 4:结算单
     * @param oldUrl 旧图片网址
     * @param newUrl 新图片网址
     * @return 当前实体类
     */
    public SetReturnPicInfoRequest replaceImage(int type, String oldUrl, String newUrl) {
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
        // With neither method called, mMode stays 0, so the add path is used with no type or url.
        return mMode > 0 ? "tOrder/updateReturnPic" : "tOrder/addReturnPic";
    }
}
