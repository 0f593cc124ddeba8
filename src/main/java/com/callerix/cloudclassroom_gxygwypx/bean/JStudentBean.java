/*
 * Each group entry pairs its group_no with that group's members as PersonalBean rows, which the
 * list can show under a header.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * The classmates, by group.
 */
public class JStudentBean extends BaseBean {
  public List<StudentBean> student;

  public static class StudentBean {
    public String group_no;
    public List<PersonalBean> user;
  }
}
