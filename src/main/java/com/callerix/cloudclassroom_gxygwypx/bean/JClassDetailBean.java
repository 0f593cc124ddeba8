package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * Answer of the class detail and of the class registration; clazz holds only when status is 1.
 */
public class JClassDetailBean extends BaseBean {
  public ClazzBean clazz;
}
