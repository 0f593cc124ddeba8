// Replacement for SmartRefreshLayout 1.x's ClassicsHeader, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/** The pull-down header: "下拉刷新", "释放刷新", then a spinner with "正在刷新". */
public class ClassicsHeader extends ClassicsAbstract<ClassicsHeader> implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText.setText("下拉刷新");
    }

    @Override
    protected CharSequence textFor(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                return "下拉刷新";
            case ReleaseToRefresh:
                return "释放刷新";
            case Refreshing:
                return "正在刷新";
            default:
                return null;
        }
    }
}
