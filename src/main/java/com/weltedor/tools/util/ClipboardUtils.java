/*
 * Copies text to the system clipboard under a label and confirms with a toast; the same label is
 * reused in both the empty-input and the success message.
 */
package com.weltedor.tools.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 剪贴板工具类
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * 复制文本并提示
     *
     * @param label 内容名称，如"订单号"
     * @param text  复制的内容
     */
    public static void copy(Context context, String label, CharSequence text) {
        // Blank text, whitespace only or the word "null" is refused before the clipboard is
        // touched.
        if (DataUtils.isNullString(text)) {
            ToastUtils.show(1, label + "为空，无法复制");
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears, so the
        // user gets no feedback at all.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
            ToastUtils.show(3, label + "已复制");
        }
    }
}
