/*
 * Connects HomeHomeFragment's annotated fields and click handler to views in the inflated layout.
 * The constructor looks up the grid, the title bar and the page container, and sends clicks on
 * iv_back and tv_right to onViewClicked. unbind clears each of these in turn.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class HomeHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private HomeHomeFragment target;

    /**
     * These two views are kept so that unbind can remove the click listeners it set.
     */
    private View view7f0800be;
    private View view7f080285;

    @UiThread
    public HomeHomeFragment_ViewBinding(final HomeHomeFragment target, View source) {
        // The base binding runs before this class's own lookups.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given type; the quoted
        // string names the field in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'recyclerView'", RecyclerView.class);
        target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
        target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0800be = view;
        // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
        // double tap does not start the scanner or settings twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        view7f080285 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeHomeFragment target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.rootTitle = null;
        target.ll_home = null;

        view7f0800be.setOnClickListener(null);
        view7f0800be = null;
        view7f080285.setOnClickListener(null);
        view7f080285 = null;

        // The base bindings are released only after this class's own references are cleared.
        super.unbind();
    }
}
