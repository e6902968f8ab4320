/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.weltedor.freight_owner_android.bean;

public class OwnerEvaluationBean {
}
