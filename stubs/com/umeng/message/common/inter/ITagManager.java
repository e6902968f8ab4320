// Stand-in for com.umeng.message.common.inter.ITagManager (Umeng push SDK): only its result type is used.
package com.umeng.message.common.inter;

public interface ITagManager {

    String SUCCESS = "ok";
    String FAIL = "fail";

    class Result {
        public String status;
        public int remain;
        public String interval = "0";
        public String errors;
        public String msg;

        public Result(String status, int remain, String msg) {
            this.status = status;
            this.remain = remain;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "status:" + status + ",remain:" + remain + ",msg:" + msg;
        }
    }
}
