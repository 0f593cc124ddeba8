package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The toolbox of a class or of a course.
 */
public class JBoxBean extends BaseBean {
  public List<BoxBean> toolbox;

  /**
   * tool_type picks the screen the tool opens; tool_url is the address that screen loads its
   * data or page from.
   */
  public static class BoxBean implements Serializable {
    public int id;
    public String tool_name;
    public String tool_logo;
    public int tool_type;
    public String tool_url;
  }
}
