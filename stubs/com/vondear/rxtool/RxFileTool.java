// Stand-in for RxTool (com.vondear.rxtool.RxFileTool): a File for a path, null for an empty path.
package com.vondear.rxtool;

import java.io.File;

public class RxFileTool {

    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }
}
