/*
 * Response whose info list holds NewsInfoBean entries: title, picture and info_url.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JNewInfoBean extends BaseBean {
  public List<NewsInfoBean> info;
}
