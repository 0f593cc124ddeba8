/*
 * Adds a single url String to the fields inherited from BaseBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class OnlineAnswerSignBean extends BaseBean {
  public String url;
}
