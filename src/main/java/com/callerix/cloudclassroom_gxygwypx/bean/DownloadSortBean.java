package com.callerix.cloudclassroom_gxygwypx.bean;

import org.litepal.crud.LitePalSupport;

/**
 * When a course's download finished, one row per course (course_no holds the download group,
 * the course id as text).
 */
public class DownloadSortBean extends LitePalSupport {
  public long time;
  public String course_no;

  public DownloadSortBean() {
  }

  public DownloadSortBean(long time, String group_id) {
    this.time = time;
    this.course_no = group_id;
  }
}
