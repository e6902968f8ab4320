/*
 * Requests goods dictionary data. The mode given at construction chooses between the single-tree
 * and multi-tree endpoints, and chainable setters add the dictionary name or id.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;

import androidx.annotation.IntDef;

import com.weltedor.freight_owner_android.request.ShipperHostRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 获取货源字典数据
 */
public class GetDicByNameTreesRequest extends ShipperHostRequest {
    private final int MODE;
    public static final int GOODS_FIRST_DATA = 0;//第一层级货源字典数据
    public static final int GOODS_SECOND_DATA = 1;//第二层级数据

    /**
     * Lists the two accepted modes for lint checks; kept in source only.
     */
    @IntDef({GOODS_FIRST_DATA,GOODS_SECOND_DATA})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ModeCheck{}

    public GetDicByNameTreesRequest(Context context, int mode) {
        super(context);
        this.MODE=mode;
    }

    public GetDicByNameTreesRequest addDicName(String name) {
        addParam("dicName", name);
        return this;
    }

    public GetDicByNameTreesRequest addDicId(String id) {
        addParam("id", id);
        return this;
    }

    @Override
    public String getUrl() {
        // Only mode 0 uses getDicByNameTree; 1 or any other value uses getDicByNameTrees.
        return MODE==0?"tDic/getDicByNameTree":"tDic/getDicByNameTrees";
    }

}
