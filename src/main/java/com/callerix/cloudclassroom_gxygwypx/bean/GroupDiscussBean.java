package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * Group discussions, one entry per day (discuss_date as yyyy-MM-dd).
 */
public class GroupDiscussBean extends BaseBean {
  public List<DiscussBean> discuss;

  public static class DiscussBean {
    public String discuss_date;
    public List<InfoBean> info;

    /**
     * In participants the part to highlight is wrapped in two '$'.
     */
    public static class InfoBean {
      public String discuss_no;
      public String discuss_title;
      public String discuss_time;
      public String location;
      public String participants;
    }
  }
}
