package com.callerix.cloudclassroom_gxygwypx.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a multi-type list: itemType picks the row layout, object holds that row's data (a
 * bean or a list of beans, which the adapter casts back by itemType).
 */
public class Multipleitem<T> implements MultiItemEntity {
  public int itemType;
  public Object object;

  public Multipleitem(int itemType, Object object) {
    this.itemType = itemType;
    this.object = object;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
