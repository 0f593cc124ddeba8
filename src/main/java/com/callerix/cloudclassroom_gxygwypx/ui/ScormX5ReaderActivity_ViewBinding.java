/*
 * Binds a ScormX5ReaderActivity to its layout. It stores the content frame in flContent and sends
 * clicks on the back icon to the activity's no-argument onViewClicked. unbind clears the field and
 * the listener, then runs the superclass cleanup. It throws if called a second time.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ScormX5ReaderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScormX5ReaderActivity target;

  private View ivBackView;

  @UiThread
  public ScormX5ReaderActivity_ViewBinding(ScormX5ReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScormX5ReaderActivity_ViewBinding(final ScormX5ReaderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if fl_content is missing or is not a FrameLayout, so the layout must provide one.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScormX5ReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
