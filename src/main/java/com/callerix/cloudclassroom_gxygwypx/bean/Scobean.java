package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * One element of CourseBean.sco: the study progress the server holds for an item.
 */
public class Scobean {
  private String sco_id;
  private String last_learn_time;
  private String completed;
  private double lesson_location;

  public String getSco_id() {
    return sco_id;
  }

  public String getLast_learn_time() {
    return last_learn_time;
  }

  public String getCompleted() {
    return completed;
  }

  public double getLesson_location() {
    return lesson_location;
  }
}
