package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

/**
 * 网络请求结果回调，NetXutils 在主线程调用
 */
public interface INetResult {
    /**
     * 请求成功 (status == 1)
     */
    void onNetSuccess(NetResultBean.Result result);

    /**
     * 请求失败：无网络、网络错误、服务器返回 status != 1 或解析失败
     */
    void onNetError(NetResultBean.ResultError resultError);
}
