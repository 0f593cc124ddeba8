/*
 * Response listing keywords, each wrapped in an object holding only keyword_name.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JSearchwordBean extends BaseBean {
  public List<KeywordBean> keyword;

  public static class KeywordBean {
    public String keyword_name;
  }
}
