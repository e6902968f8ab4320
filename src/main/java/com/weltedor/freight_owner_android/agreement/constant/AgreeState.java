/*
 * Constants for the two list modes, pending (1) and signed (2), plus a source-only marker
 * annotation that leaves nothing in compiled classes.
 */
package com.weltedor.freight_owner_android.agreement.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AgreeState {

    //待签署的协议
    int STATE_ONE = 1;
    //已签署的协议
    int STATE_TWO = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface AgreeStateCheck{}
}
