package com.weltedor.freight_owner_android.bean;

/**
 * 
 *	评价货代的货物已评价bean
 */
public class GoodEvaluationBean {
}
