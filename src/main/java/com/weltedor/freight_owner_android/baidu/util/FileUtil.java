/*
 * Builds File handles with fixed names under context.getFilesDir(). Nothing is created or checked
 * here, and callers write to the returned paths.
 */
package com.weltedor.freight_owner_android.baidu.util;

import android.content.Context;

import java.io.File;

/**
 * 拍照(身份证识别、头像)保存的文件，都在应用私有目录下，每次拍照覆盖上一次
 */
public class FileUtil {

    /**
     * 身份证正面
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 身份证反面
     */
    public static File getSaveFileHou(Context context) {
        return new File(context.getFilesDir(), "pic_hou.jpg");
    }

    /**
     * 头像
     */
    public static File getSaveHead(Context context) {
        return new File(context.getFilesDir(), "head.jpg");
    }
}
