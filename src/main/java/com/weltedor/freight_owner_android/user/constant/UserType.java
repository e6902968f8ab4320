/*
 * Integer codes for the user role, shipper or broker, plus an error code, with a source-retained
 * marker annotation.
 */
package com.weltedor.freight_owner_android.user.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 用户身份类型
 */
public interface UserType {

    int SHIPPER = 0;
    int BROKER = 1;
    int ERROR = -1;

    @Retention(RetentionPolicy.SOURCE)
    @interface UserTypeCheck { }
}
