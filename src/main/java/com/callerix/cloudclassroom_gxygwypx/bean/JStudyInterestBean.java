package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JStudyInterestBean extends BaseBean {
  public List<InterestBean> interest;

  /**
   * interest_selected 1: the user chose this interest before.
   */
  public static class InterestBean {
    public String interest_name;
    public int interest_selected;
  }
}
