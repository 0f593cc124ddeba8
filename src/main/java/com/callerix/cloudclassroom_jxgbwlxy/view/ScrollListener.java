/*
 * Callback interface that receives a new scroll position as x and y.
 */
package com.callerix.cloudclassroom_jxgbwlxy.view;

/**
 * 滚动事件
 */
public interface ScrollListener {
    void ScrollChanged(int x, int y);
}
