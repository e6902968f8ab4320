package com.weltedor.freight_owner_android.listener;

/**
 * 网络请求回调，同 old.listener.onNormalRequestListener
 */
public interface onNormalRequestListener extends com.weltedor.freight_owner_android.old.listener.onNormalRequestListener {
}
