/*
 * Connects a LearnRecordActivity to its layout: it fills the recyclerView field from the source
 * root and sends clicks on iv_back to onViewClicked() with no argument. unbind clears both and
 * then defers to the base binding.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class LearnRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LearnRecordActivity target;

  private View ivBackView;

  @UiThread
  public LearnRecordActivity_ViewBinding(LearnRecordActivity target) {
    // An activity binds against its window's decor view, so every view in its content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnRecordActivity_ViewBinding(final LearnRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    LearnRecordActivity target = this.target;
    // A second unbind call fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
