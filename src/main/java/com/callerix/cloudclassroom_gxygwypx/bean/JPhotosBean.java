package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a class album.
 */
public class JPhotosBean extends BaseBean {
  public List<Photo> photo;

  /**
   * like 1: the current user liked the photo. user_id is the uploader. Photos are equal when
   * their ids are, so a photo loaded twice replaces the earlier copy.
   */
  public static class Photo implements Serializable {
    public int id;
    public String photo;
    public int likes;
    public int like;
    public String user_id;

    public Photo() {
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof Photo && ((Photo) o).id == id;
    }

    @Override
    public int hashCode() {
      return id;
    }
  }
}
