/*
 * Sends xUtils3 GET and POST requests and turns each outcome into one INetResult callback on the
 * main thread. httpRequestX first checks the connection and the address, then issues the request
 * and files its Cancelable under the callback object in requestQueue. onFinished removes that
 * entry again, and removeRequestQueueAll cancels whatever is left when a screen goes away. A
 * success needs a non-empty JSON body whose BaseBean status is 1. For an IComponentInit callback
 * the waiting dialog brackets the request, and results stop once isCallDestroy is true.
 */
package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * xUtils3 网络请求。结果在主线程交给 INetResult：
 * status == 1 的 JSON 走 onNetSuccess，其余 (无网络、网络错误、status != 1、非 JSON、回调里解析出错) 走 onNetError。
 * 回调是 IComponentInit 时，请求期间显示加载框，界面销毁后不再回调。
 */
public class NetXutils {

    private static NetXutils netXutils;

    /**
     * 每个回调对象发出、尚未结束的请求，removeRequestQueueAll 用来取消
     */
    private static final Map<Object, List<Callback.Cancelable>> requestQueue = new HashMap<>();

    /**
     * Double-checked lazy singleton; the request bookkeeping lives in the static requestQueue, not
     * in the instance.
     */
    public static NetXutils instance() {
        if (netXutils == null) {
            synchronized (NetXutils.class) {
                if (netXutils == null) netXutils = new NetXutils();
            }
        }
        return netXutils;
    }

    /**
     * Returns xUtils' own HttpManager; requests sent through it bypass requestQueue, the dialog
     * and the status check.
     */
    public HttpManager getHttp() {
        return x.http();
    }

    public void get(int requestCode, RequestParams params, INetResult netResult) {
        httpRequestX(HttpMethod.GET, requestCode, params, netResult);
    }

    public void post(int requestCode, RequestParams params, INetResult netResult) {
        httpRequestX(HttpMethod.POST, requestCode, params, netResult);
    }

    public void httpRequestX(HttpMethod method, final int requestCode, RequestParams params, final INetResult netResult) {
        // Without a connection no request is made. The error is posted rather than called
        // directly, so the callback never runs inside the caller's get or post.
        if (!isNetworkAvailable()) {
            deliverError(netResult, new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_NO_NET,
                    MyApplication.getStringResid(R.string.hint_no_net), null));
            return;
        }
        // A null params also lands here, so getUri is never called on null.
        if (params == null || TextUtils.isEmpty(params.getUri())) {
            // 接口地址还没有取到
            deliverError(netResult, new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_NET_FAIL,
                    MyApplication.getStringResid(R.string.network_code_error_net_fail), null));
            return;
        }
        // Only callbacks that are also IComponentInit get the dialog and the destroyed check; any
        // other INetResult always receives its result.
        final IComponentInit component = netResult instanceof IComponentInit ? (IComponentInit) netResult : null;
        if (component != null && !component.isCallDestroy()) component.showWaitingDialog();
        // A one-element array lets the anonymous callback read the Cancelable, which request()
        // returns only after the callback object is built, so onFinished can remove its own entry.
        final Callback.Cancelable[] cancelable = new Callback.Cancelable[1];
        cancelable[0] = x.http().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String resultString) {
                // Returning here skips only the result; the queue cleanup and dialog handling are
                // in onFinished.
                if (isDestroyed(netResult)) return;
                // Checks run in the order empty, not JSON, then status. An empty body gives
                // ERROR_NO_DATA, and a body StringUtils.isJson rejects gives ERROR_PARSE_FAIL. A
                // body of {"status":0,"message":"x"} gives ERROR_DATA_FAIL with the message x.
                if (TextUtils.isEmpty(resultString)) {
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_NO_DATA,
                            MyApplication.getStringResid(R.string.hint_no_data), resultString));
                    return;
                }
                if (!StringUtils.isJson(resultString)) {
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_PARSE_FAIL,
                            MyApplication.getStringResid(R.string.network_code_error_data_parase_fail_), resultString));
                    return;
                }
                // Only status and message are read here, and the whole body travels on in
                // resultString. A body Gson cannot map throws and reaches onError with
                // isOnCallback true.
                BaseBean baseBean = GsonUtils.gson().fromJson(resultString, BaseBean.class);
                // Gson yields null for the JSON literal null. That case and any status other than
                // 1 both become ERROR_DATA_FAIL, with the server's message when there is one.
                if (baseBean == null || baseBean.status != 1) {
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_DATA_FAIL,
                            baseBean == null ? null : baseBean.message, resultString));
                    return;
                }
                // 回调里抛出的异常由 xUtils 交给 onError(ex, true)
                netResult.onNetSuccess(new NetResultBean.Result(requestCode, resultString, baseBean.message));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (isDestroyed(netResult)) return;
                if (isOnCallback) {
                    // 成功回调里解析或处理出错
                    ex.printStackTrace();
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_PARSE_FAIL,
                            MyApplication.getStringResid(R.string.network_code_error_data_parase_fail_), null));
                } else if (ex instanceof HttpException) {
                    HttpException he = (HttpException) ex;
                    LogUtils.e("http " + he.getCode() + " " + he.getMessage());
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_NET_FAIL,
                            MyApplication.getStringResid(R.string.network_code_error_net_fail), he.getResult()));
                } else {
                    // Any other throwable maps to the same ERROR_NET_FAIL, with no body.
                    LogUtils.e(String.valueOf(ex));
                    netResult.onNetError(new NetResultBean.ResultError(requestCode, NetResultBean.ERROR_NET_FAIL,
                            MyApplication.getStringResid(R.string.network_code_error_net_fail), null));
                }
            }

            // A cancelled request calls neither onNetSuccess nor onNetError.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // This runs after whichever outcome callback fired, so the entry leaves
                // requestQueue and the dialog closes on every path.
                removeRequest(netResult, cancelable[0]);
                // The dialog on a destroyed screen is not touched.
                if (component != null && !component.isCallDestroy()) component.dismWaitingDialog();
            }
        });
        // Lists are created on first use for each callback object and dropped by removeRequest
        // once emptied, so the map holds only callbacks with unfinished requests.
        synchronized (requestQueue) {
            // Keys are the callback objects themselves, so the map keeps a screen reachable until
            // its requests end or are cancelled.
            List<Callback.Cancelable> list = requestQueue.get(netResult);
            if (list == null) {
                list = new ArrayList<>();
                requestQueue.put(netResult, list);
            }
            list.add(cancelable[0]);
        }
    }

    /**
     * True only for an IComponentInit that reports isCallDestroy; any other callback is never
     * treated as destroyed.
     */
    private static boolean isDestroyed(INetResult netResult) {
        return netResult instanceof IComponentInit && ((IComponentInit) netResult).isCallDestroy();
    }

    private static void deliverError(final INetResult netResult, final NetResultBean.ResultError error) {
        // A null or destroyed callback gets nothing. The check is repeated in run() because the
        // screen can be destroyed before the posted task runs.
        if (netResult == null || isDestroyed(netResult)) return;
        // 与网络结果一样，在下一次主线程循环里回调
        x.task().post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed(netResult)) netResult.onNetError(error);
            }
        });
    }

    /**
     * Removes one finished request, and deletes the callback's entry once its list is empty.
     */
    private static void removeRequest(Object tag, Callback.Cancelable cancelable) {
        synchronized (requestQueue) {
            List<Callback.Cancelable> list = requestQueue.get(tag);
            if (list == null) return;
            list.remove(cancelable);
            if (list.isEmpty()) requestQueue.remove(tag);
        }
    }

    /**
     * 取消某个回调对象 (界面) 的全部请求
     */
    public static void removeRequestQueueAll(Object tag) {
        List<Callback.Cancelable> list;
        synchronized (requestQueue) {
            // The whole list is removed first, so removeRequest calls caused by these cancels find
            // no entry and return at once.
            list = requestQueue.remove(tag);
        }
        if (list == null) return;
        for (Callback.Cancelable cancelable : list) {
            // Null entries and already-cancelled requests are skipped.
            if (cancelable != null && !cancelable.isCancelled()) cancelable.cancel();
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // Only a connected network counts; one that is still connecting is treated as none.
        return info != null && info.isConnected();
    }

    /**
     * 0 没有网络 1 WIFI (及其它不计流量的网络) 2 移动网络
     */
    public static int getNetWorkStatus() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        // Only TYPE_MOBILE gives 2; Wi-Fi, Ethernet or any other connected type gives 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}
