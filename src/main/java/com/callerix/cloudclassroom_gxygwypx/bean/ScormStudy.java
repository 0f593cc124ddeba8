package com.callerix.cloudclassroom_gxygwypx.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Local study record of one course item: time studied since the last sync (session_time,
 * learn_times), where playback stopped (lesson_location) and the item's status.
 */
public class ScormStudy extends LitePalSupport {
  public int user_id;
  public String sco_id;
  public int course_id;
  public int user_course_id;
  public int learn_times;
  public int session_time;
  public int lesson_location;
  public String last_learn_time;
  public String scorm_status;
}
