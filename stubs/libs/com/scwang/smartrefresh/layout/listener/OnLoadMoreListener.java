// Replacement for SmartRefreshLayout 1.x, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls past the end of the list or scrolls it to its end (or on autoLoadMore). */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
