package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * The logged-in user, stored as Gson JSON under the "userbean" preference. user_id is a numeric
 * string.
 */
public class UserBean {
  public String user_id;
  public String token;
  public int user_status;
  public String message;
  public int interest;
  public int is_standard_version;
  public int course_property;

  public String username;
  public String realname;
  public String avatar;
  public String email;
  public String mobile;
  public String org_name;
  public String position;

  public String about_phone;
  public String about_QQ;
}
