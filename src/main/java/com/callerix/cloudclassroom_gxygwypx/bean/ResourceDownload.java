package com.callerix.cloudclassroom_gxygwypx.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Download state of one class resource: resource_id is the resource's file_id, resource_file the
 * local path, downloadState a DownloadResourceState value.
 */
public class ResourceDownload extends LitePalSupport {
  public String resource_id;
  public String resource_url;
  public String resource_file;
  public String create_time;
  public int downloadState;
  public int progress;
}
