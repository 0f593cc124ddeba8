package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the recommended lecturers: a category header or a lecturer.
 */
public class MySection extends SectionEntity<LecturerBean> {
  public MySection(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public MySection(LecturerBean lecturer) {
    super(lecturer);
  }
}
