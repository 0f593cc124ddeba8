/*
 * Response carrying a UserBean in user beside BaseBean's status and message, the same shape as
 * JLoginBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class UserInfoBean extends BaseBean {
  public UserBean user;
}
