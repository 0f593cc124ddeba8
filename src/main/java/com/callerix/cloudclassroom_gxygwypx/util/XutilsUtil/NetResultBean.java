/*
 * Carries the outcome of a request from NetXutils to an INetResult: Result on success, or
 * ResultError with one of the ERROR_ codes on failure. Both echo the caller's requestCode so that
 * one callback can tell its requests apart.
 */
package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

/**
 * NetXutils 交给 INetResult 的结果
 */
public class NetResultBean {

    /**
     * errorCode：1 没有网络 2 请求失败 3 返回数据错误 4 解析数据错误 5 没有数据
     */
    public static final int ERROR_NO_NET = 1;
    public static final int ERROR_NET_FAIL = 2;
    public static final int ERROR_DATA_FAIL = 3;
    public static final int ERROR_PARSE_FAIL = 4;
    public static final int ERROR_NO_DATA = 5;

    public static class Result {
        /**
         * The same value the caller passed to NetXutils.get or post.
         */
        public int requestCode;
        /**
         * 服务器返回的原始内容
         */
        public String resultString;
        /**
         * 服务器返回的 message
         */
        public String resultMessage;

        public Result(int requestCode, String resultString, String resultMessage) {
            this.requestCode = requestCode;
            this.resultString = resultString;
            this.resultMessage = resultMessage;
        }
    }

    public static class ResultError {
        public int requestCode;
        public int errorCode;
        /**
         * The server's message for ERROR_DATA_FAIL; otherwise a local string resource.
         */
        public String resultMessage;
        /**
         * The response body when one arrived, including the body of an HTTP error. It is null for
         * no network, a missing address, another thrown error or an exception inside the success
         * path.
         */
        public String resultString;

        public ResultError(int requestCode, int errorCode, String resultMessage, String resultString) {
            this.requestCode = requestCode;
            this.errorCode = errorCode;
            this.resultMessage = resultMessage;
            this.resultString = resultString;
        }
    }
}
