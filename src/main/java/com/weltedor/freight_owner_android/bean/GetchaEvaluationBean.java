package com.weltedor.freight_owner_android.bean;

/**
 * 已评价bean
 *
 */
public class GetchaEvaluationBean {
}
