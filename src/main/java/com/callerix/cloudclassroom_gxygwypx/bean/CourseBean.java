/*
 * Describes one course as public fields: catalogue data, lecturer, courseware settings, counters,
 * and the user's own progress such as score, is_completed and study_duration. Extending
 * LitePalSupport lets LitePal store and load these objects as table rows, with each non-static
 * field as a column. JHomeBean and JRecommendBean also use this type as the element of their
 * course lists.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CourseBean extends LitePalSupport implements Serializable {
  /**
   * LitePal treats an int or long field named id as the row's own key and sets it when an object
   * is saved. course_id and user_course_id are separate fields.
   */
  public int id;
  public String uuid;
  public String course_no;
  public String course_name;
  public String category;
  public String keyword;
  public String introduction;
  public String provider;
  public String cover_image;
  public String lecturer;
  public String lecturer_avatar;
  public String lecturer_introduction;
  public int course_type;
  public int duration;
  public String learning_hour;
  public int assessement_type;
  public int course_status;
  public String online_date;
  public String expire_date;
  public String offline_date;
  public int courseware_type;
  public int definition;
  public int courseware_mobile_type;
  public String courseware_tail;
  public String manifest;
  /**
   * Counts, score and dates are held as Strings, so any arithmetic or date comparison needs
   * parsing first. That parsing must handle a null or non-numeric value.
   */
  public String completed_count;
  public String like_count;
  public String dislike_count;
  public String is_annual_enabled;
  public int user_course_id;
  public int elective_type;
  public String score;
  public String last_study;
  /**
   * is_completed, course_id, user_course_id and study_duration have the same names and types as
   * the fields of JsonCourseSyncBean.Data.
   */
  public int is_completed;
  public int completed_status;
  public String complete_time;
  public String elective_create;
  public int is_favorite;
  public String study_duration;
  public String sco;

  public String lecturer_details;

  public String rating_score;
  public int assign_id;
  public String assign_name;

  public int class_id;
  public String class_name;

  public int course_id;




  /**
   * Prints only some fields: id, course_id, courseware_type, courseware_tail, completed_status,
   * rating_score, assign_id, assign_name, class_id and class_name are left out. Every value is
   * wrapped in single quotes, numbers included.
   */
  @Override
  public String toString() {
    return "CourseBean{" +
      ", uuid='" + uuid + '\'' +
      ", course_no='" + course_no + '\'' +
      ", course_name='" + course_name + '\'' +
      ", category='" + category + '\'' +
      ", keyword='" + keyword + '\'' +
      ", introduction='" + introduction + '\'' +
      ", provider='" + provider + '\'' +
      ", cover_image='" + cover_image + '\'' +
      ", lecturer='" + lecturer + '\'' +
      ", lecturer_avatar='" + lecturer_avatar + '\'' +
      ", lecturer_introduction='" + lecturer_introduction + '\'' +
      ", course_type='" + course_type + '\'' +
      ", duration='" + duration + '\'' +
      ", learning_hour='" + learning_hour + '\'' +
      ", assessement_type='" + assessement_type + '\'' +
      ", course_status='" + course_status + '\'' +
      ", online_date='" + online_date + '\'' +
      ", expire_date='" + expire_date + '\'' +
      ", offline_date='" + offline_date + '\'' +
      ", courseware_mobile_type='" + courseware_mobile_type + '\'' +
      ", definition='" + definition + '\'' +
      ", manifest='" + manifest + '\'' +
      ", completed_count='" + completed_count + '\'' +
      ", like_count='" + like_count + '\'' +
      ", dislike_count='" + dislike_count + '\'' +
      ", is_annual_enabled='" + is_annual_enabled + '\'' +
      ", user_course_id='" + user_course_id + '\'' +
      ", elective_type='" + elective_type + '\'' +
      ", score='" + score + '\'' +
      ", last_study='" + last_study + '\'' +
      ", is_completed='" + is_completed + '\'' +
      ", complete_time='" + complete_time + '\'' +
      ", elective_create='" + elective_create + '\'' +
      ", study_duration='" + study_duration + '\'' +
      ", sco='" + sco + '\'' +
      ", is_favorite='" + is_favorite + '\'' +
      ", lecturer_details='" + lecturer_details + '\'' +
      '}';
  }
}
