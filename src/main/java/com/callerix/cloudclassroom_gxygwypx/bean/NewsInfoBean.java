/*
 * One news item: its title, the picture address and info_url, the item's link.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class NewsInfoBean {
  public String title;
  public String picture;
  public String info_url;
}
