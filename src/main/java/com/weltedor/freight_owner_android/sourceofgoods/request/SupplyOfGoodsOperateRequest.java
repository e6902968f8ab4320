/*
 * Hides or deletes one of the shipper's goods records. The mode chosen at construction decides
 * both the endpoint and whether the hide-only params are added.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import androidx.annotation.IntDef;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.tools.util.DataUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 货源操作（隐藏/删除货源）
 */
public class SupplyOfGoodsOperateRequest extends ShipperHostRequest {

    public static final int HIDE_SHIPPER_GOODS=0;//隐藏货源
    public static final int DEL_MY_GOOD=1;//删除货源
    @IntDef({HIDE_SHIPPER_GOODS,DEL_MY_GOOD})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ModeCheck{}

    private final int MODE;

    /**
     * @param shipperGoodsId 货源id
     * @param orderUnloadDate 仅隐藏货源时使用：为空时type为1，否则type为0并上传该日期
     * */
    public SupplyOfGoodsOperateRequest(Context context, @ModeCheck int mode, String shipperGoodsId, String orderUnloadDate) {
        super(context);
        this.MODE=mode;
        addParam("shipperId", UserInfoData.getUserId());
        addParam("shipperGoodsId",shipperGoodsId);
        // Deletion sends only shipperId and shipperGoodsId; orderUnloadDate is ignored.
        if(mode==HIDE_SHIPPER_GOODS) {
            if(DataUtils.isNullString(orderUnloadDate)) {
                addParam("type",1);
            }else {
                addParam("type",0);
                addParam("orderUnloadDate",orderUnloadDate);
            }
        }
    }

    @Override
    public String getUrl() {
        // Any mode other than HIDE_SHIPPER_GOODS goes to delMyGood, not only DEL_MY_GOOD.
        return MODE != HIDE_SHIPPER_GOODS ? "tShipperGoods/delMyGood" : "tShipperGoods/hideShipperGoods";
    }

}
