package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * One entry of a course's manifest (CourseBean.manifest holds a JSON array of these). An entry
 * with is_child 1 is a chapter whose items are in children. type: 1 video, 2 audio, 3 web page,
 * 4 document. Stored through LitePal; children and courseBean are not columns.
 */
public class ScormBean extends LitePalSupport implements Serializable {
  public String sco_id;
  public String sco_name;
  public String identifier;
  public String identifierref;
  public String course_id;
  public int type;
  public int sn;
  public String url;
  public String url_fluent;
  public String url_HD;

  public int is_child;
  public List<ScormBean> children;

  /**
   * Set locally before the entry is handed to the download build.
   */
  public CourseBean courseBean;
}
