/*
 * Holds recommendation lists: large entries with a category, type, logo, url and param; three
 * subject groups; lecturers grouped by category; and course categories whose courses are
 * CourseBean objects.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import java.util.List;

public class JRecommendBean extends BaseBean {
  public List<RecommendBigBean> recommend_big;
  /**
   * recommend_new_subject, recommend_key_subject and recommend_ts_topics share the
   * RecommendSubject type, so one piece of reading code can handle all three.
   */
  public RecommendSubject recommend_new_subject;
  public RecommendSubject recommend_key_subject;
  public RecommendSubject recommend_ts_topics;
  public RecommendLecturerBean recommend_lecturer;
  public List<RecommendCategoryBean> recommend_category;

  public static class SubjectBean {
    public String subject_id;
    public String subject_name;
    public String subject_logo;
  }

  public static class RecommendSubject{
    public String subject_name;
    public List<SubjectBean> subject;
  }

  /**
   * This class has the same fields as JHomeBean.RecommendCategoryBean but no toString. Printing
   * one shows only the default class name and hash.
   */
  public static class RecommendCategoryBean {
    public String category;
    public int category_type;
    public List<CourseBean> course;
  }

  public static class RecommendBigBean {
    public String category_name;
    public String category;
    public int type;
    public String logo;
    public String url;
    public String param;
  }

  public static class RecommendNewSubjectBean {
    public String subject_name;
    public List<SubjectBean> subject;
  }

  public static class RecommendKeySubjectBean {
    public String subject_name;
    public List<SubjectBean> subject;
  }

  public static class RecommendTsTopicsBean {
    public String subject_name;
    public List<SubjectBean> subject;
  }

  public static class RecommendLecturerBean {
    public String lecturer_name;
    public List<LecturerCategoryBean> lecturer_category;

    public static class LecturerCategoryBean {
      public String category;
      public List<LecturerBean> lecturer;
    }
  }

}
