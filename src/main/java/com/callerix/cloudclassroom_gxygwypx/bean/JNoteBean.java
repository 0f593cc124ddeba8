/*
 * Response with a list of notes, each an id, its text and creation time; note_size arrives as a
 * separate count.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JNoteBean extends BaseBean {
  public int note_size;
  public List<NoteBean> note;

  public static class NoteBean {
    public String id;
    public String notes;
    public String create_time;
  }
}
