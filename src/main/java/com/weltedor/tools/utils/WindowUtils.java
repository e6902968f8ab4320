package com.weltedor.tools.utils;

/**
 * 旧版窗口工具类，实现见 {@link com.weltedor.tools.util.WindowUtils}
 */
public class WindowUtils extends com.weltedor.tools.util.WindowUtils {
}
