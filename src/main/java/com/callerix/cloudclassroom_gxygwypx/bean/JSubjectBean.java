package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JSubjectBean extends BaseBean {
  public List<SubjectBean> subject;
  public List<String> years;

  /**
   * The counts are held as text and shown as they come.
   */
  public static class SubjectBean {
    public String id;
    public String name;
    public String subject_remark;
    public String course_count;
    public String total_period;
    public String logo;
  }
}
