/*
 * Connects DiscussActivity's date, weekday and list views to the layout and forwards clicks on the
 * back, right, before and after views to its onViewClicked. The four click views are kept so
 * unbind can remove their listeners and drop every reference to the activity.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class DiscussActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DiscussActivity target;

  private View view2131230910;

  private View view2131230958;

  private View view2131231272;

  private View view2131231266;

  @UiThread
  public DiscussActivity_ViewBinding(DiscussActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussActivity_ViewBinding(final DiscussActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view, or one of another type, fails here with an error naming the field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230910 = view;
    // The debouncing listener ignores a click that arrives right after another one, so a double
    // tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All four listeners call the same method, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_before, "method 'onViewClicked'");
    view2131231272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_after, "method 'onViewClicked'");
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscussActivity target = this.target;
    // Calling unbind a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvWeek = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231272.setOnClickListener(null);
    view2131231272 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;

    // The base class clears its own bindings after this class's fields are released.
    super.unbind();
  }
}
