/*
 * Wires NoteActivity's views: it finds iv_right, tv_num and recyclerView under the source view,
 * stores them in the activity's fields, and sends clicks on iv_right and iv_back to onViewClicked
 * through debouncing listeners. unbind undoes this once. It clears the fields and listeners and
 * then the base bindings, and a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class NoteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoteActivity target;

  private View view2131230958;

  private View view2131230910;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // The view is kept so unbind can remove its listener; iv_right is both a bound field and a
    // click target.
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // iv_back is only a click target, so no activity field is set for it.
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
    NoteActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvNum = null;
    target.recyclerView = null;

    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;

    super.unbind();
  }
}
