package com.callerix.cloudclassroom_gxygwypx.bean;

/**
 * An empty url means the page is not available; message then says why.
 */
public class JZwyUrlBean extends BaseBean {
  public String url;
}
