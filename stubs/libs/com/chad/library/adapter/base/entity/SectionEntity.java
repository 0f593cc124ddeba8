// Replacement for BaseRecyclerViewAdapterHelper 2.x's SectionEntity, written for this project from
// its callers; not the library's code.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * One row of a sectioned list: a header row (isHeader, header text) or a content row holding t.
 * Serializable because subclasses travel in intents.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
