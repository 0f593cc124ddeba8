/*
 * Binds X5ReadActivity's content frame and back button on top of the base activity binding,
 * sending back-button clicks to onViewClicked with no arguments.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class X5ReadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private X5ReadActivity target;

  private View ivBackView;

  @UiThread
  public X5ReadActivity_ViewBinding(X5ReadActivity target) {
    // Uses the activity window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5ReadActivity_ViewBinding(final X5ReadActivity target, View source) {
    // The base activity's views are bound before this class's fields.
    super(target, source);

    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    X5ReadActivity target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // The base bindings are cleared only after this class's own field and listener.
    super.unbind();
  }
}
