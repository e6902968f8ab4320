/*
 * Groups file tasks for an Android activity: summing and deleting the internal and external cache
 * folders, reading a file into Base64, and letting the user pick a document through the Storage
 * Access Framework, then copying it into the cache folder. Cache size and clean-up share the
 * recursive helpers getFolderSize and deleteFolderContent. Cleaning runs on the ThreadPoolManager
 * pool and hops back to the UI thread for the listener. File selection uses BaseActivity's
 * callback form of startActivityForResult, then readAll copies the bytes and a FileInfoDataBean
 * carries the result to OnSelectFileListener.
 */
package com.weltedor.tools.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.weltedor.freight_owner_android.utils.FormatSize;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.manager.ThreadPoolManager;
import com.weltedor.tools.util.toast.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类：缓存大小与清理、SAF 选择文件、文件转 Base64
 */
public final class FileUtils {

    /**
     * 存储单位
     */
    public enum MemoryUnit {
        BYTE, KB, MB, GB
    }

    private FileUtils() {
    }

    /**
     * 字节数换算为指定单位
     */
    public static double byte2Size(long byteSize, MemoryUnit unit) {
        // Uses binary units: for example, 1572864 bytes in MB gives 1572864 / 1024 / 1024 = 1.5.
        switch (unit) {
            case KB:
                return byteSize / 1024.0;
            case MB:
                return byteSize / 1024.0 / 1024.0;
            case GB:
                return byteSize / 1024.0 / 1024.0 / 1024.0;
            case BYTE:
            default:
                return byteSize;
        }
    }

    /**
     * 应用缓存大小（内部与外部缓存目录），如 "1.25 M"，格式见旧版 utils.FormatSize
     */
    public static String getAppCacheSize(Context context) {
        // A null or missing external cache directory adds 0 through getFolderSize, so the total
        // covers only folders that exist; turning bytes into text is left to FormatSize.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return FormatSize.format(size);
    }

    /**
     * 清除应用缓存，在后台执行，完成后在主线程回调
     */
    public static void cleanAllCache(Activity activity, OnCleanCacheListener listener) {
        // Recursive deletion touches the disk, so it runs off the UI thread; the task keeps a
        // reference to the activity until it finishes.
        ThreadPoolManager.getInstance().execute(() -> {
            // The non-short-circuit & still cleans the external cache when the internal one
            // reports a failure; status is true only if both succeed.
            boolean status = deleteFolderContent(activity.getCacheDir()) & deleteFolderContent(activity.getExternalCacheDir());
            // The listener always runs on the UI thread, so it may update views directly.
            activity.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onCleanResult(status);
                }
            });
        });
    }

    /**
     * 文件转 Base64 字符串，读取失败返回 ""
     */
    public static String file2Base64(String filePath) {
        if (DataUtils.isNullString(filePath)) {
            return "";
        }
        // try-with-resources closes the stream on success and on failure; a missing file throws
        // FileNotFoundException, which is an IOException, so it also returns "".
        try (InputStream inputStream = new FileInputStream(filePath)) {
            // The whole file is read into memory, and NO_WRAP keeps the Base64 result on a single
            // line without line breaks.
            return Base64.encodeToString(readAll(inputStream), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 通过系统文件选择器（SAF）选择一个文件，复制到应用缓存目录后回调文件信息
     *
     * @param prefix 复制后的文件名前缀
     * @param suffix 复制后的文件名后缀（扩展名之前）
     */
    public static void selectFileBySaf(BaseActivity activity, String prefix, String suffix, OnSelectFileListener listener) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A cancelled picker or an empty result returns silently, and the listener is never
            // called.
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            ContentResolver resolver = activity.getContentResolver();
            String mimeType = resolver.getType(uri);
            // The extension comes from the MIME type first. Only when that gives none is it taken
            // from the display name after the last dot, e.g. "report.final.pdf" gives "pdf".
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            String displayName = queryDisplayName(resolver, uri);
            if (DataUtils.isNullString(extension) && displayName != null && displayName.contains(".")) {
                extension = displayName.substring(displayName.lastIndexOf('.') + 1);
            }
            // The timestamp keeps repeated picks from overwriting each other; prefix "img_",
            // suffix "_a" and extension "png" give img_<millis>_a.png, and with no extension the
            // dot is left out.
            String fileName = prefix + System.currentTimeMillis() + suffix + (DataUtils.isNullString(extension) ? "" : "." + extension);
            File target = new File(activity.getCacheDir(), fileName);
            try (InputStream inputStream = resolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(target)) {
                // openInputStream can return null; throwing here sends that case to the same toast
                // as a read error.
                if (inputStream == null) {
                    throw new IOException("open failed");
                }
                // readAll buffers the whole document in memory, and it is then written in one
                // call.
                outputStream.write(readAll(inputStream));
            } catch (IOException e) {
                // After this toast the method returns, so the listener is not called for a failed
                // copy.
                ToastUtils.show(2, "文件读取失败，请重新选择");
                return;
            }
            // Image detection relies only on the provider's MIME type, so a null type makes
            // isImage false even for pictures.
            boolean isImage = mimeType != null && mimeType.startsWith("image/");
            if (listener != null) {
                // The size is the copied file's length in bytes, passed as a decimal string.
                listener.onSelectFile(new FileInfoDataBean(target.getAbsolutePath(), fileName,
                        String.valueOf(target.length()), isImage));
            }
        });
    }

    /**
     * Returns the provider's display-name column, or null when the cursor is null or empty or the
     * query throws, so callers must handle null.
     */
    private static String queryDisplayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // 部分提供者不支持查询
        }
        return null;
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1; the caller owns the stream and
     * closes it.
     */
    private static byte[] readAll(InputStream inputStream) throws IOException {
        java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        return outputStream.toByteArray();
    }

    /**
     * Files add their length and folders add the sum of their children; null paths, missing paths
     * and unreadable folders (listFiles returns null) count as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder but keeps the folder itself; a null or missing folder counts as success.
     */
    private static boolean deleteFolderContent(File folder) {
        if (folder == null || !folder.exists()) {
            return true;
        }
        boolean status = true;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File child : files) {
                // Subfolders are emptied first because File.delete fails on a non-empty directory;
                // a failure is recorded, but the loop keeps deleting the rest.
                if (child.isDirectory()) {
                    status &= deleteFolderContent(child);
                }
                status &= child.delete();
            }
        }
        return status;
    }

    /**
     * 选择的文件信息
     */
    public static class FileInfoDataBean {

        /**
         * All four fields are final and set once in the constructor, so a bean never changes after
         * it reaches the listener.
         */
        private final String FILE_PATH;
        private final String FILE_NAME;
        private final String FILE_SIZE;
        private final boolean IS_IMAGE_FILE;

        public FileInfoDataBean(String filePath, String fileName, String fileSize, boolean isImageFile) {
            FILE_PATH = filePath;
            FILE_NAME = fileName;
            FILE_SIZE = fileSize;
            IS_IMAGE_FILE = isImageFile;
        }

        public String getFilePath() {
            return FILE_PATH;
        }

        public String getFileName() {
            return FILE_NAME;
        }

        /**
         * 文件大小（字节数）
         */
        public String getFileSize() {
            return FILE_SIZE;
        }

        public boolean isImageFile() {
            return IS_IMAGE_FILE;
        }
    }

    /**
     * Called at most once per pick, and only after the copy into the cache folder succeeded.
     */
    public interface OnSelectFileListener {

        void onSelectFile(FileInfoDataBean fileInfoDataBean);
    }

    /**
     * status is true only when both cache folders were fully emptied.
     */
    public interface OnCleanCacheListener {

        void onCleanResult(boolean status);
    }
}
