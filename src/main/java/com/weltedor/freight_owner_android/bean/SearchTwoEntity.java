/*
 * Lookup response with code, message and one nested DataBean describing the matched person: id,
 * name, photo, type, process status, and a blacklist flag with its message.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 按手机号查运费二收款人(shipperGoods/getInfiTwo)
 */
public class SearchTwoEntity {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String photo;
        private String type;
        private int processStatus;
        private String driverIsBlacklist;//"1"在黑名单
        private String driverBlacklistMessage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }

        /**
         * Primitive int, so a missing status reads as 0 rather than null.
         */
        public int getProcessStatus() {
            return processStatus;
        }

        /**
         * The flag is a String, so compare it with "1" using equals rather than ==; it is null
         * when the field is absent.
         */
        public String getDriverIsBlacklist() {
            return driverIsBlacklist;
        }

        public String getDriverBlacklistMessage() {
            return driverBlacklistMessage;
        }
    }
}
