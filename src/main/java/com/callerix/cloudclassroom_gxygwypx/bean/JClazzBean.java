/*
 * Response whose clazz list holds ClazzBean entries, beside BaseBean's status and message.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JClazzBean extends BaseBean {
  public List<ClazzBean> clazz;
}
