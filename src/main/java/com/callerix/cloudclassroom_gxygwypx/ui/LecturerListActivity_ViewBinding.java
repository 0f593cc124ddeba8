/*
 * Connects a LecturerListActivity to its layout. It fills the recycler, refresh and category text
 * fields from the source root and sends clicks on both iv_back and iv_right to
 * onViewClicked(View), which switches on the view id. unbind nulls the fields and removes both
 * listeners before the base cleanup.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LecturerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LecturerListActivity target;

  private View ivBackView;
  private View ivRightView;

  @UiThread
  public LecturerListActivity_ViewBinding(LecturerListActivity target) {
    // Uses the window's decor view as the root, so all views in the content are reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerListActivity_ViewBinding(final LecturerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvLecturerCategory = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_category, "field 'tvLecturerCategory'", TextView.class);
    View view;
    // The text names the handler so a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as iv_back; the clicked view is passed on so the activity can tell the two
    // apart.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LecturerListActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvLecturerCategory = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;

    super.unbind();
  }
}
