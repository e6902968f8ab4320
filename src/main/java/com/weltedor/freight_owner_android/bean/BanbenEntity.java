/*
 * A version-check response: a numeric code plus data that holds the newest version, the APK URL, a
 * forced-update flag and notes. There are only getters, and nothing in this class sets the fields.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 版本检查
 */
public class BanbenEntity {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The version is held as a string, so comparing it with an integer versionCode requires
         * parsing it first.
         */
        private String newVersion;//最新的versionCode
        private String apkFileUrl;
        private String updateOrNot;//"1"强制更新
        private String updateNotes;

        public String getNewVersion() {
            return newVersion;
        }

        public String getApkFileUrl() {
            return apkFileUrl;
        }

        public String getUpdateOrNot() {
            return updateOrNot;
        }

        public String getUpdateNotes() {
            return updateNotes;
        }
    }
}
