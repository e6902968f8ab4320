package com.weltedor.freight_owner_android.bean;

/**
 * 正在评价 bean
 *
 */
public class DuringEvaluationBean {
}
