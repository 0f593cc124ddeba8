package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the category grid: a plain category (t), or a header naming a category that has
 * children. The header row keeps its category too, handed back by getHeader().
 */
public class MySectionCategoryBean extends SectionEntity<JCategoryBean.CategoryGroupBean.CategoryBean> {
  private JCategoryBean.CategoryGroupBean.CategoryBean headerBean;

  public MySectionCategoryBean(boolean isHeader, JCategoryBean.CategoryGroupBean.CategoryBean bean) {
    super(isHeader, bean.category_name);
    headerBean = bean;
  }

  public MySectionCategoryBean(JCategoryBean.CategoryGroupBean.CategoryBean bean) {
    super(bean);
  }

  public JCategoryBean.CategoryGroupBean.CategoryBean getHeader() {
    return headerBean;
  }
}
