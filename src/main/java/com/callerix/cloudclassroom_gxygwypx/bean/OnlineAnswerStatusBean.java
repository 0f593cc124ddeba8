/*
 * Adds a url, an int register value and a list of groups, each with an id and a name, all
 * Serializable.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineAnswerStatusBean extends BaseBean implements Serializable {

  public String url;
  public int register;
  public List<GroupBean> group;

  public static class GroupBean implements Serializable {
    public String id;
    public String name;
  }
}
