package com.callerix.cloudclassroom_gxygwypx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The category tree: groups of categories (two levels deep) and the subject tabs of the child
 * screen.
 */
public class JCategoryBean extends BaseBean {
  public List<CategoryGroupBean> category_group;
  public List<SubjectTab> subject_type;

  public static class CategoryGroupBean {
    public String group_name;
    public List<CategoryBean> category;

    /**
     * type 1 opens the category's course list directly; any other type opens its subjects.
     * is_topics 1 marks a topic category.
     */
    public static class CategoryBean implements Serializable {
      public String id;
      public String category_name;
      public int type;
      public int is_topics;
      public List<CategoryBean> category;
    }
  }

  /**
   * categoryType is sent as the type of the subject request.
   */
  public static class SubjectTab {
    public String categorytab;
    public int categoryType;
  }
}
