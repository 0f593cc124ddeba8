/*
 * Contract for components that supply a layout, set up views and data, show loading and
 * network-error states, and end their work, on top of the network result callbacks inherited from
 * INetResult.
 */
package com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil;

import android.view.View;

public interface IComponentInit extends INetResult {
    /**
     * 请求布局
     */
    int getLayoutId();

    /**
     * 获取布局
     */
    View getContentView();
    /**
     * 初始化视图组件
     */
    void initViewData();
    void initRetrievingData();
    /*****
     * 展示加载BAR
     */
    void showWaitingDialog();
    /*****
     * 隐藏加载动画
     */
    void dismWaitingDialog();
    /**
     * 恢复数据展示布局 展示网络错误布局
     */
    void dismissDataOrNet();
    /****
     * 实现 工作结束
     */
    void callDestroy();
    public boolean isCallDestroy();
    /***
     * 回调方式 结束
     */
    void  callStop();

}
