/*
 * Response carrying a UserBean in user, beside BaseBean's status and message.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class JLoginBean extends BaseBean {
  public UserBean user;
}
