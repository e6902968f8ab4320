/*
 * Immutable event that carries a refresh type code plus at most one payload, either a Bundle or an
 * arbitrary object. The constructor chosen decides which payload is set, and the other stays null.
 * Receivers branch on getEventType and read the getter for the payload that type uses.
 */
package com.weltedor.freight_owner_android.old.eventbus;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RefreshDataEvent {

    /**
     * Source retention only: lint checks the constructor arguments, and nothing is checked at
     * runtime.
     */
    @IntDef({ADDRESS_MANAGE_LIST_REFRESH, WAYBILL_RECEIPT, GOODS_DETAIL_DATA_REFRESH, DID_DATA_REFRESH,
            DMS_DATA_REFRESH, SHIPPING_ORDER_BY_DRIVER, UPDATE_USUAL_GOODS})
    @Retention(RetentionPolicy.SOURCE)
    private @interface EventTypeCheck {

    }

    /*地址管理列表刷新*/
    public static final int ADDRESS_MANAGE_LIST_REFRESH = 10992;

    /*运单回执*/
    public static final int WAYBILL_RECEIPT = 10993;

    /*货源详情刷新*/
    public static final int GOODS_DETAIL_DATA_REFRESH = 10994;

    /*我的派单 委托 数据刷新*/
    public static final int DID_DATA_REFRESH = 10995;

    /*我的订单 运单 数据刷新*/
    public static final int DMS_DATA_REFRESH = 10996;

    /*运单跟踪 指派司机*/
    public static final int SHIPPING_ORDER_BY_DRIVER = 10997;

    /*常用货源修改*/
    public static final int UPDATE_USUAL_GOODS = 10998;

    /**
     * The value comes from whichever constructor ran and never changes afterwards.
     */
    private final @EventTypeCheck
    int EVENT_TYPE;

    private final Bundle BUNDLE;

    private final Object OBJ;


    /**
     * An event with no payload; both getters return null.
     */
    public RefreshDataEvent(@EventTypeCheck int eventTyp) {
        this.EVENT_TYPE = eventTyp;
        BUNDLE = null;
        OBJ = null;
    }

    public RefreshDataEvent(@EventTypeCheck int eventTyp, Bundle bundle) {
        this.EVENT_TYPE = eventTyp;
        BUNDLE = bundle;
        OBJ = null;
    }

    /**
     * A Bundle argument picks the Bundle constructor instead, because it is the more specific
     * overload, so a Bundle lands here only when it is cast to Object.
     */
    public RefreshDataEvent(@EventTypeCheck int eventTyp, Object obj) {
        this.EVENT_TYPE = eventTyp;
        BUNDLE = null;
        OBJ = obj;
    }

    public int getEventType() {
        return EVENT_TYPE;
    }

    /**
     * Non-null only when the Bundle constructor was used.
     */
    @Nullable
    public Bundle getBundleData() {
        return BUNDLE;
    }

    /**
     * Non-null only when the Object constructor was used with a non-null argument.
     */
    @Nullable
    public Object getObjectData() {
        return OBJ;
    }
}
