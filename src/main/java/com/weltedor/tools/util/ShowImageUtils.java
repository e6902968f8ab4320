/*
 * Opens ShowBigPicActivity for one picture, picked either by index from a list or given directly;
 * invalid input shows a toast and opens nothing.
 */
package com.weltedor.tools.util;

import com.weltedor.tools.activity.ShowBigPicActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.List;

/**
 * 查看大图工具类
 */
public final class ShowImageUtils {

    private ShowImageUtils() {
    }

    /**
     * 查看图片列表中的一张
     *
     * @param position       列表中的位置
     * @param isSplitPrefix  是否需要拼接图片域名前缀
     * @param picList        图片地址列表
     * @param isUseWatermark 是否使用水印
     */
    public static void showBigImage(BaseActivity activity, int position, boolean isSplitPrefix,
                                    List<String> picList, boolean isUseWatermark) {
        // The bounds check turns a bad index into a toast instead of an exception; e.g. position 3
        // in a 3-item list is rejected.
        if (picList == null || position < 0 || position >= picList.size()) {
            ToastUtils.show(1, "图片不存在");
            return;
        }
        // Only the chosen URL is passed, under a fixed page title; the rest of the list is not
        // handed over.
        ShowBigPicActivity.start(activity, "查看大图", picList.get(position), isSplitPrefix, isUseWatermark);
    }

    /**
     * 查看单张图片
     */
    public static void showBigImageSimple(BaseActivity activity, String pageTitle, String picUrl,
                                          boolean isSplitPrefix, boolean isUseWatermark) {
        // Blank, whitespace or "null" URLs count as missing.
        if (DataUtils.isNullString(picUrl)) {
            ToastUtils.show(1, "图片不存在");
            return;
        }
        ShowBigPicActivity.start(activity, pageTitle, picUrl, isSplitPrefix, isUseWatermark);
    }
}
