// Replacement for SmartRefreshLayout 1.x, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/** Makes the footer of each refresh layout that has none (see SmartRefreshLayout.setDefaultRefreshFooterCreator). */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
