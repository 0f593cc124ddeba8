package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * Answer of the course detail and of every course list. years is sent only by the lists that
 * offer a year picker.
 */
public class JsonCourseBean extends BaseBean {
  public List<CourseBean> course;
  public List<String> years;
}
