/*
 * Carries a lookup reply: a status code, a message and one result holding a role string, a server
 * address, a single driver record and a list of captain records. Both driverMap and captainList
 * sit in the result side by side, and nothing here ties either to role, so a caller branching on
 * role should still check the chosen one for null. Every id, count and flag in the nested records
 * is a String and every field is read-only.
 */
package com.weltedor.freight_owner_android.bean;

import java.util.List;

/**
 * 按手机号查司机或车队长(driver/findByPhone)
 */
public class DriverBean {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when absent, which leaves role, driverMap and captainList unreachable too.
     */
    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A String, so compare it with equals against the noted values; a switch on a null String
         * throws NullPointerException.
         */
        private String role;//driver 或 captain
        /**
         * Stored as given; nothing here joins it to driverPhoto or fleetPhoto.
         */
        private String serverAddress;
        private DriverMapBean driverMap;
        private List<CaptainListBean> captainList;

        public String getRole() {
            return role;
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public DriverMapBean getDriverMap() {
            return driverMap;
        }

        public List<CaptainListBean> getCaptainList() {
            return captainList;
        }

        public static class DriverMapBean {
            /**
             * A String here but an int in CheYuanBean, so matching the two needs a conversion.
             */
            private String driverId;
            private String driverName;
            private String driverPhone;
            private String driverPhoto;
            private String carPlateNumber;
            private String driverDealNum;
            /**
             * Compare with "1".equals(...) so a null value counts as not listed without throwing.
             */
            private String driverIsBlacklist;//"1"在黑名单
            private String driverBlacklistMessage;

            public String getDriverId() {
                return driverId;
            }

            public String getDriverName() {
                return driverName;
            }

            public String getDriverPhone() {
                return driverPhone;
            }

            public String getDriverPhoto() {
                return driverPhoto;
            }

            public String getCarPlateNumber() {
                return carPlateNumber;
            }

            /**
             * A count kept as a String, so it needs parsing before any comparison by size.
             */
            public String getDriverDealNum() {
                return driverDealNum;
            }

            public String getDriverIsBlacklist() {
                return driverIsBlacklist;
            }

            public String getDriverBlacklistMessage() {
                return driverBlacklistMessage;
            }
        }

        public static class CaptainListBean {
            private String captainId;
            private String captainName;
            private String captainPhone;
            private String fleetName;
            private String fleetPhoto;

            public String getCaptainId() {
                return captainId;
            }

            public String getCaptainName() {
                return captainName;
            }

            public String getCaptainPhone() {
                return captainPhone;
            }

            public String getFleetName() {
                return fleetName;
            }

            public String getFleetPhoto() {
                return fleetPhoto;
            }
        }
    }
}
