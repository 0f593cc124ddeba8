package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * The resources (files) of a class toolbox.
 */
public class JsonResourceBean extends BaseBean {
  public List<Data> resource;

  /**
   * Stored through LitePal when downloaded. LitePal takes id as the row id, so the server's id is
   * kept in file_id as well.
   */
  public static class Data extends LitePalSupport {
    public int id;
    public int file_id;
    public int tool_id;
    public String title;
    public String create_time;
    public String file_size;
    public String file_logo;
    public String file_url;
  }
}
