/*
 * Defines the loading and unloading mode strings, including an "all" option, and a source-only
 * StringDef annotation that lets lint restrict annotated String parameters or fields to these five
 * values.
 */
package com.weltedor.freight_owner_android.sourceofgoods.config;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ModesConfig {

    String ALL = "全部";
    String LOAD_AND_UNLOAD = "一装一卸(单趟)";
    String LOAD_AND_UNLOAD_LONG = "一装一卸(长期)";
    String LOAD_AND_UNLOAD_MORE = "多装多卸";
    String ONE_LOAD_AND_MANY_UNLOAD = "一装多卸";

    @StringDef({ALL, LOAD_AND_UNLOAD, LOAD_AND_UNLOAD_LONG, LOAD_AND_UNLOAD_MORE, ONE_LOAD_AND_MANY_UNLOAD})
    @Retention(RetentionPolicy.SOURCE)
    @interface ModesCheck {
    }

}
