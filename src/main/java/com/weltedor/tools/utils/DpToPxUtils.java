package com.weltedor.tools.utils;

/**
 * dp 与 px 转换（实现见旧版 utils.DpToPx）
 */
public class DpToPxUtils extends com.weltedor.freight_owner_android.utils.DpToPx {
}
