// Replacement for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, written for this project
// from its callers; not the library's code.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type chooses the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
