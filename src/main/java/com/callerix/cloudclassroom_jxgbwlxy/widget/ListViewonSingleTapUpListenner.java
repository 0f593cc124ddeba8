/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.callerix.cloudclassroom_jxgbwlxy.widget;

public interface ListViewonSingleTapUpListenner {
	public void onSingleTapUp();
}
