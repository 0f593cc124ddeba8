/*
 * Adds two int codes, user_status and sync_fail, plus theme and year.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class UserStatusBean extends BaseBean {
  public int user_status;
  public int sync_fail;
  public String theme;
  public String year;
}
