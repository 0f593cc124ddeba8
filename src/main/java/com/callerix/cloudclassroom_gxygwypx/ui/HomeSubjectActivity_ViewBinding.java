/*
 * Binds HomeSubjectActivity's recyclerView and two click targets, iv_back and tv_right. Both
 * clicks go through debouncing listeners to the same onViewClicked, which branches on view id.
 * Each clickable view is kept in its own field so unbind can remove exactly the listeners it set.
 * unbind nulls target first, so a second call throws rather than clearing again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class HomeSubjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeSubjectActivity target;

  private View view2131230910;

  private View view2131231365;

  @UiThread
  public HomeSubjectActivity_ViewBinding(HomeSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSubjectActivity_ViewBinding(final HomeSubjectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right title text uses the same handler; onViewClicked tells it apart by id and opens the
    // year popup.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Both listeners are detached so neither view keeps a reference to the activity after
    // unbinding.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;

    super.unbind();
  }
}
