/*
 * Carries one InterfacesBean whose fields are all Strings, each under its own name such as login,
 * course_list, toolbox_exam or user_tips. There is no logic here: a caller reads the field it
 * needs by name, and the set of values is fixed by the declared fields.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

public class InterfaceJsonBean extends BaseBean {

  /**
   * This is an inner, non-static class, so Java code can only create one through an enclosing
   * InterfaceJsonBean instance, as in outer.new InterfacesBean(). A field that is never assigned
   * stays null, so readers must check it before use. Supporting a new value means adding another
   * public String field here.
   */
  public class InterfacesBean {
    public String user;
    public String register;
    public String login;
    public String zwy_login;
    public String datetime;
    public String version_check;
    public String get_sms;
    public String register_sms;
    public String course_list;
    public String course_hot;
    public String course_recommend;
    public String course_newest;
    public String subject;
    public String subject_search;
    public String search_keyword;
    public String learning_interest;
    public String learning_interest_select;
    public String course;
    public String evaluation;
    public String evaluation_info;
    public String download;
    public String study_sync;
    public String recommend;
    public String course_unelective;
    public String exception_push;
    public String course_category_recommend;
    public String subject_recommend;
    public String course_unfavorite;
    public String category;
    public String course_favorite;
    public String notice;
    public String course_type;
    public String course_search;

    /**
     * The toolbox_ fields sit next to the general toolbox field as plain siblings. They are not
     * nested objects, and neither are the exam, class, album and online-answer fields that follow
     * them in the same flat list.
     */
    public String toolbox;
    public String toolbox_exam;
    public String toolbox_training;
    public String toolbox_offline_course;
    public String toolbox_class_sign;
    public String toolbox_certificate;
    public String toolbox_evaluate;
    public String toolbox_resource;
    public String toolbox_discuss_user;
    public String toolbox_vote;
    public String toolbox_album;
    public String toolbox_class_student;
    public String toolbox_class_staff;
    public String toolbox_survey;
    public String exam_course_start;
    public String teacher;
    public String teacher_course;
    public String clazz_recommend;
    public String exam_user_list;
    public String course_elective;
    public String class_course;
    public String toolbox_album_upload;
    public String toolbox_album_zan;
    public String toolbox_album_delete;
    public String user_detail;
    public String online_answer_user_status;
    public String online_answer_user_sign;
    public String password_change;
    public String password_getback;
    public String questionnaire;
    public String clazz;
    public String help_center_list;
    public String clazz_detail;
    public String course_collect;
    public String course_complete;
    public String course_uncomplete;
    public String user_status;
    public String clazz_register;
    public String clazz_user_status;
    public String login_checkCodeLogin;
    public String collect;
    public String index;
    public String course_comment_list;
    public String course_comment_send;
    public String course_comment_delete;
    public String user_record;
    public String course_note_list;
    public String course_note_delete;
    public String course_note_update;
    public String user_tips;
    public String user_record_report;
    public String syncfail_upload_file;

    /**
     * under_construction and under_construction_url are two independent Strings, and nothing here
     * ties one to the other.
     */
    public String under_construction;
    public String under_construction_url;

    public String course_home_recommend;
  }

  /**
   * This field is null until assigned, so reading any value through it first needs a check that
   * interfaces itself is set.
   */
  public InterfacesBean interfaces;
}
