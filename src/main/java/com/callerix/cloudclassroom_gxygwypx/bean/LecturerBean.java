package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class LecturerBean implements Serializable {
  public String id;
  public String lecturer_name;
  public String avatar;
  public String position_title;
  public String position_title_short;
  public String total_course;
  public List<DetailsBean> details;

  /**
   * One titled section of a lecturer's introduction; CourseBean.lecturer_details holds a JSON
   * array of these as well.
   */
  public static class DetailsBean implements Serializable {
    public String title;
    public String content;
  }
}
