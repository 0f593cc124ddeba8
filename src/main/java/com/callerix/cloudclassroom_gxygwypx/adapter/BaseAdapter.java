/*
 * Abstract base that passes its three constructor forms straight to BaseQuickAdapter and adds one
 * overridable hook.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

abstract public class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Empty here; subclasses can override it to receive a selected position from callers.
     */
    public void setPosition(int position){

    }
}
