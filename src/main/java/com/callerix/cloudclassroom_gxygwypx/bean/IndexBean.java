/*
 * Wraps one data object that holds two period totals as doubles, an image address, and a list of
 * modules, each with an image, a name, an int type and a url.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class IndexBean extends BaseBean {
  public DataBean data;

  public static class DataBean {
    public double totalPeriod;
    public double requiredPeriod;
    public String imageurl;
    public List<ModuleBean> module;

    /**
     * Prints module through List.toString, which calls ModuleBean.toString on each entry. A null
     * list prints as null.
     */
    @Override
    public String toString() {
      return "DataBean{" +
        "totalPeriod=" + totalPeriod +
        ", requiredPeriod=" + requiredPeriod +
        ", imageurl='" + imageurl + '\'' +
        ", module=" + module +
        '}';
    }

    public static class ModuleBean {
      public String img;
      public String name;
      public int type;
      public String url;

      @Override
      public String toString() {
        return "ModuleBean{" +
          "img='" + img + '\'' +
          ", name='" + name + '\'' +
          ", type=" + type +
          ", url='" + url + '\'' +
          '}';
      }
    }
  }
}
