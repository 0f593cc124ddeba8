// Replacement for SmartRefreshLayout 1.x's ClassicsFooter, written for this project from its callers; not the library's code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ClassicsAbstract;

/** The pull-up footer: "上拉加载更多", "释放加载", then a spinner with "正在加载". */
public class ClassicsFooter extends ClassicsAbstract<ClassicsFooter> implements RefreshFooter {
    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleText.setText("上拉加载更多");
    }

    @Override
    protected CharSequence textFor(RefreshState state) {
        switch (state) {
            case None:
            case PullUpToLoad:
                return "上拉加载更多";
            case ReleaseToLoad:
                return "释放加载";
            case Loading:
                return "正在加载";
            default:
                return null;
        }
    }
}
