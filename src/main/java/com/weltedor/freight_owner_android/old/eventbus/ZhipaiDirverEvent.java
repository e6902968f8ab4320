/*
 * An empty marker class with no data, so only its type distinguishes it.
 */
package com.weltedor.freight_owner_android.old.eventbus;

public class ZhipaiDirverEvent {
}
