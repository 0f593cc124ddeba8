package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

/**
 * Learning records: each opens its url as a page; years are the ones the user can pick.
 */
public class JRecordBean extends BaseBean {
  public List<String> years;
  public List<RecordBean> record;

  public static class RecordBean {
    public String title;
    public String url;
  }
}
