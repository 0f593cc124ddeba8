/*
 * Wires ClassDetailActivity to its layout. The title, tab layout, pager and register-status views
 * are looked up by id and cast into the activity's fields, and taps on the register label and the
 * back icon go through debounced listeners to onViewClicked. unbind undoes this: it nulls the
 * fields, detaches both listeners and then lets the base class clear its own.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;

public class ClassDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClassDetailActivity target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View view2131231363;

  private View view2131230910;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // With no root given, the window's decor view is the root that every id is searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    // The register label is both a field and a click target, so it is found once, cast, then given
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_register_status, "field 'tvRegisterStatus' and method 'onViewClicked'");
    target.tvRegisterStatus = Utils.castView(view, R.id.tv_register_status, "field 'tvRegisterStatus'", TextView.class);
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ClassDetailActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tlTopIndicator = null;
    target.pageContent = null;
    target.tvRegisterStatus = null;

    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;

    super.unbind();
  }
}
