// Replacement for SmartRefreshLayout 1.x, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.constant;

/** What a refresh layout is doing; headers and footers show it. */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
