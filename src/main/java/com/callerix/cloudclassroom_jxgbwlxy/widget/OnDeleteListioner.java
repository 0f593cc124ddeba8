/*
 * Callback contract: a boolean check and an action, both keyed by an int position, plus a
 * no-argument onBack.
 */
package com.callerix.cloudclassroom_jxgbwlxy.widget;

public interface OnDeleteListioner {

	public boolean isCandelete(int position);

	public void onDelete(int position);

	public void onBack();

}
