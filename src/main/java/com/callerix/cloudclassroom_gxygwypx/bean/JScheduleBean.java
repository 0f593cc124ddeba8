package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * The class schedule, one entry per day (course_date as yyyy-MM-dd, ascending).
 */
public class JScheduleBean extends BaseBean {
  public List<OfflineCourseBean> course;

  public static class OfflineCourseBean {
    public String course_date;
    public List<OfflineCourseBeanInfoBean> course_info;

    /**
     * sign 0: the user has not signed in for this lesson.
     */
    public static class OfflineCourseBeanInfoBean {
      public String course_name;
      public String lecturer;
      public String introduction;
      public String begin_time;
      public String end_time;
      public String location;
      public int sign;
    }
  }
}
