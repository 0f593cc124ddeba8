package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * The class staff, by kind (staff_type, named type_name).
 */
public class JTeacherBean extends BaseBean {
  public List<StaffBean> staff;

  public static class StaffBean {
    public int staff_type;
    public String type_name;
    public List<PersonalBean> user;
  }
}
