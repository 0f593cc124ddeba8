package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

/**
 * A classmate or a staff member. In the staff list a header row is a PersonalBean too, carrying
 * only the kind's name in teach_header.
 */
public class PersonalBean extends SectionEntity<PersonalBean> implements Serializable {
  public String teach_header;

  public String user_id;
  public String realname;
  public String avatar;
  public String sex;
  public String position;
  public String email;
  public String mobile;
  public String room_phone;
  public String hotel;
  public String room;
  public String group_no;
  public String class_committee;

  public PersonalBean() {
    super(null);
  }

  public PersonalBean(boolean isHeader, String header) {
    super(isHeader, header);
    teach_header = header;
  }
}
