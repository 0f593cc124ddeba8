/*
 * Wires NewsInfoActivity's list and refresh views and its back-icon click to views under a root
 * view, and releases them on unbind. The single-argument constructor searches from the window's
 * decor view.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewsInfoActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131230910;

    @UiThread
    public NewsInfoActivity_ViewBinding(NewsInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsInfoActivity_ViewBinding(final NewsInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing under source or has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, because onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewsInfoActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;

        // Removing the listener stops clicks from reaching the activity once it is unbound.
        view2131230910.setOnClickListener(null);
        view2131230910 = null;

        super.unbind();
    }
}
