/*
 * Binds LecturerCourseFragment's recycler view and refresh layout after BaseFragment_ViewBinding
 * has bound the base class's views, and clears them again on unbind. Calling unbind a second time
 * throws.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LecturerCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LecturerCourseFragment target;

    @UiThread
    public LecturerCourseFragment_ViewBinding(LecturerCourseFragment target, View source) {
        super(target, source);

        this.target = target;

        // Both ids must be present in the layout with these view types, or construction fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LecturerCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After unbind the fragment's two fields are null.
        target.recyclerView = null;
        target.refreshLayout = null;

        super.unbind();
    }
}
