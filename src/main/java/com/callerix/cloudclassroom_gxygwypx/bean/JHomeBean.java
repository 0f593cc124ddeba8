/*
 * Models one payload as one field per section: three news sections of the same shape, a list of
 * large recommendations, topic subjects, a class list, lecturers grouped by category, subject
 * groups and course categories. Gson maps each public field to the JSON key of the same name,
 * unless @SerializedName gives another key. The nested lists reuse ClazzBean, CourseBean,
 * LecturerBean and NewsInfoBean.
 */
package com.callerix.cloudclassroom_gxygwypx.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JHomeBean extends BaseBean {

  public SourceLink sourceLink;
  public TrainingStyle trainingStyle;
  public TrainingBase trainingBase;
  public List<RecommendBigBean> recommend_big;
  public RecommendTsTopicsBean recommend_ts_topics;
  public ClassListBean class_list;
  public RecommendLecturerBean recommend_lecturer;
  public List<RecommendSubjectBean> recommend_subject;
  public List<RecommendCourseListBean> recommend_course_list;
  public List<RecommendCategoryBean> recommend_category;


  /**
   * TrainingStyle, SourceLink and TrainingBase have the same three fields but are distinct types.
   * A value of one therefore cannot be passed where another is expected.
   */
  public static class TrainingStyle{
    public String category_name;
    public String infoMore;
    public List<NewsInfoBean> info;
  }
  public static class SourceLink{
    public String category_name;
    public String infoMore;
    public List<NewsInfoBean> info;
  }
  public static class TrainingBase{
    public String category_name;
    public String infoMore;
    public List<NewsInfoBean> info;
  }
  /**
   * This class has the same fields as JRecommendBean.SubjectBean but is a different type, so
   * moving data between the two means copying the three Strings.
   */
  public static class SubjectBean {
    public String subject_id;
    public String subject_name;
    public String subject_logo;
  }

  public static class RecommendSubjectBean {
    public String subject_name;
    public int subject_type;
    public List<SubjectBean> subject;
  }

  public static class RecommendCategoryBean {
    public String category;
    public int category_type;
    public List<CourseBean> course;

    @Override
    public String toString() {
      return "RecommendCategoryBean{" +
        "category='" + category + '\'' +
        ", category_type=" + category_type +
        ", course=" + course +
        '}';
    }
  }

  /**
   * Each entry of recommend_course_list holds its own recommend_category list. Categories can
   * therefore appear both at the top level and one level down.
   */
  public static class RecommendCourseListBean {

    public List<RecommendCategoryBean> recommend_category;

    @Override
    public String toString() {
      return "RecommendCourseListBean{" +
        "recommend_category=" + recommend_category +
        '}';
    }
  }


  public static class RecommendBigBean {
    public String category_name;
    public String category;
    public int type;
    public String logo;
    public String url;
    public String param;
  }

  public static class RecommendTsTopicsBean {
    public String subject_name;
    public List<SubjectBean> subject;
  }

  public static class ClassListBean {
    public String class_name;
    /**
     * class is a Java keyword and cannot name a field, so the list is declared as classX and this
     * annotation maps the JSON key class onto it.
     */
    @SerializedName("class")
    public List<ClazzBean> classX;
  }

  public static class RecommendLecturerBean {
    public String lecturer_name;
    public List<LecturerCategoryBean> lecturer_category;

    /**
     * Unlike the class with the same name in JRecommendBean, this one also carries category_id.
     */
    public static class LecturerCategoryBean {
      public String category_id;
      public String category;
      public List<LecturerBean> lecturer;
    }
  }
}
