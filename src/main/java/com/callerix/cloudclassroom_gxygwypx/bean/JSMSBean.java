/*
 * Response carrying one text field, sms, beside BaseBean's status and message.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class JSMSBean extends BaseBean {
  public String sms;
}
