package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * version_check answer: version_status 0 nothing, 1 optional update, other values a forced update.
 * message (from BaseBean) is the dialog text.
 */
public class BlendBean extends BaseBean {
  public int version_status;
  public String update_url;
}
