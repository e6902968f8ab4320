/*
 * Empty marker annotation kept only in source, discarded when compiled.
 */
package com.weltedor.freight_owner_android.location.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TypeCheck {
}
