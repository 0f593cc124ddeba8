/*
 * Binds HomeClassActivity's recyclerView and sends clicks on the iv_back view to onViewClicked.
 * The clicked view is kept in a field so unbind can detach its listener. DebouncingOnClickListener
 * drops a click that follows another too closely, so the handler does not fire twice for one tap.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class HomeClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HomeClassActivity target;

  private View view2131230910;

  @UiThread
  public HomeClassActivity_ViewBinding(HomeClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeClassActivity_ViewBinding(final HomeClassActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    HomeClassActivity target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so the view stops holding the
    // activity.
    view2131230910.setOnClickListener(null);
    view2131230910 = null;

    super.unbind();
  }
}
