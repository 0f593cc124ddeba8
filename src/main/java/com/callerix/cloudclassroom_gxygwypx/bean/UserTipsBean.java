/*
 * Adds one data String to the fields inherited from BaseBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class UserTipsBean extends BaseBean {
  public String data;

}
