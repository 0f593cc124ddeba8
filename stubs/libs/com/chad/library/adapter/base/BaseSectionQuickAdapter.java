// Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseSectionQuickAdapter, written for this
// project from its callers; not the library's code.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Items whose isHeader is true use the section head layout and are bound by convertHead; the others
 * use the item layout and convert. Head rows take a whole row of a grid. Positions given to the
 * click listeners count head rows too.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        layouts.put(SECTION_HEAD, sectionHeadResId);
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position - getHeaderLayoutCount());
        return item != null && item.isHeader ? SECTION_HEAD : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEAD) {
            holder.setAdapter(this);
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
