/*
 * Declares an empty, deprecated Serializable class with no fields or methods.
 */
package com.weltedor.freight_owner_android.old.bean;

import java.io.Serializable;

@Deprecated
public class OrderListDataBean implements Serializable {
}
