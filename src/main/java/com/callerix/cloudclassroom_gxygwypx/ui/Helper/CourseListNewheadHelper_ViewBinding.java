/*
 * Binds CourseListNewheadHelper's views with ButterKnife. The constructor finds three tab labels,
 * three tab containers and a split view inside source, stores five of them in fields of the
 * target, and sends clicks on all six clickable views to target.onViewClicked with the clicked
 * view. unbind undoes this exactly once: it clears the target fields and click listeners, and a
 * second call throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui.Helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CourseListNewheadHelper_ViewBinding implements Unbinder {
  private CourseListNewheadHelper target;

  private View tvAView;

  private View tvBView;

  private View tvCView;

  private View rlTabCView;

  private View rlTabAView;

  private View rlTabBView;

  @UiThread
  public CourseListNewheadHelper_ViewBinding(CourseListNewheadHelper target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source, and the message names the
    // field or method involved, so the layout must contain all seven ids.
    // DebouncingOnClickListener filters rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
    target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
    tvAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
    target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
    tvBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_C, "field 'tvC' and method 'onViewClicked'");
    target.tvC = Utils.castView(view, R.id.tv_C, "field 'tvC'", TextView.class);
    tvCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabC, "field 'rlTabC' and method 'onViewClicked'");
    target.rlTabC = Utils.castView(view, R.id.rl_tabC, "field 'rlTabC'", RelativeLayout.class);
    rlTabCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The split view is only stored; it is not cast to a narrower type and gets no click handler.
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    // rl_tabA and rl_tabB have no matching field on the target, so their views are kept only here
    // so that unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.rl_tabA, "method 'onViewClicked'");
    rlTabAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "method 'onViewClicked'");
    rlTabBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListNewheadHelper target = this.target;
    // this.target is nulled right after this check, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvA = null;
    target.tvB = null;
    target.tvC = null;
    target.rlTabC = null;
    target.splitView = null;

    // Listeners are cleared through the view references kept in this class, because the target's
    // fields have already been nulled.
    tvAView.setOnClickListener(null);
    tvAView = null;
    tvBView.setOnClickListener(null);
    tvBView = null;
    tvCView.setOnClickListener(null);
    tvCView = null;
    rlTabCView.setOnClickListener(null);
    rlTabCView = null;
    rlTabAView.setOnClickListener(null);
    rlTabAView = null;
    rlTabBView.setOnClickListener(null);
    rlTabBView = null;
  }
}
