/*
 * Connects a LearnInterestActivity to its layout. The constructor finds the flow layout and the
 * tv_select text view under the source root and stores them in the activity's fields. It then
 * hooks both tv_select and iv_break to the activity's onViewClicked(View), passing the clicked
 * view so one handler can serve both. unbind undoes each step and then lets the base binding clear
 * its own part; it can run only once.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LearnInterestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LearnInterestActivity target;

  /**
   * Kept so unbind can detach the listeners; iv_break has no field on the activity, so this is its
   * only reference.
   */
  private View tvSelectView;
  private View ivBreakView;

  @UiThread
  public LearnInterestActivity_ViewBinding(LearnInterestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnInterestActivity_ViewBinding(final LearnInterestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    // The debouncing listener ignores a repeat click in quick succession, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_break, "method 'onViewClicked'");
    ivBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LearnInterestActivity target = this.target;
    // Clearing target first makes a second unbind fail here with this exception, instead of
    // touching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.tvSelect = null;

    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    ivBreakView.setOnClickListener(null);
    ivBreakView = null;

    super.unbind();
  }
}
