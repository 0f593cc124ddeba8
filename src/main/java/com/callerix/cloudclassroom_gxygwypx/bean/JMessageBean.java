package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class JMessageBean extends BaseBean {
  public List<NoticeBean> notice;

  /**
   * Passed whole to the detail screen as a Serializable extra.
   */
  public static class NoticeBean implements Serializable {
    public String id;
    public String title;
    public String type;
    public String create_time;
    public String content;
  }
}
