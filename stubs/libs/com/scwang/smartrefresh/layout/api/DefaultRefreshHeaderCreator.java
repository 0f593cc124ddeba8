// Replacement for SmartRefreshLayout 1.x, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/** Makes the header of each refresh layout that has none (see SmartRefreshLayout.setDefaultRefreshHeaderCreator). */
public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
