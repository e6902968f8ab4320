/*
 * Thin subclass of the older refresh event: the constructors pass the event type and optional
 * object to the parent, and getObj returns the parent's getObjectData.
 */
package com.weltedor.tools.eventbus;

/**
 * 数据刷新事件，事件类型见 {@link com.weltedor.tools.config.EventConfig}（沿用旧版 old.eventbus.RefreshDataEvent）
 */
public class RefreshDataEvent extends com.weltedor.freight_owner_android.old.eventbus.RefreshDataEvent {

    public RefreshDataEvent(int eventType) {
        super(eventType);
    }

    public RefreshDataEvent(int eventType, Object obj) {
        super(eventType, obj);
    }

    public Object getObj() {
        return getObjectData();
    }
}
