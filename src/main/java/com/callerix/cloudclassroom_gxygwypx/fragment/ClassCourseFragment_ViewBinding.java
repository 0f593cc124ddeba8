/*
 * Connects ClassCourseFragment to its layout. The constructor runs the base binding, then looks up
 * each required view by id, stores it in the matching fragment field and wires both tab views to
 * the fragment's onViewClicked. unbind does the reverse: it clears every field, removes the two
 * click listeners and then calls the base unbind. A binding can be unbound only once.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ClassCourseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClassCourseFragment target;

  /**
   * This field and view2131231144 hold the two clickable tab views so that unbind can remove the
   * listeners set on them.
   */
  private View view2131231143;

  private View view2131231144;

  @UiThread
  public ClassCourseFragment_ViewBinding(final ClassCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup here is required: if the layout lacks the id or the view is not of the named
    // type, binding throws, and the quoted field text appears in the message.
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_A, "field 'tvA'", TextView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_B, "field 'tvB'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    // Both tab views call the same onViewClicked, so the fragment has to tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'mElectiveView' and method 'onViewClicked'");
    target.mElectiveView = Utils.castView(view, R.id.rl_tabA, "field 'mElectiveView'", RelativeLayout.class);
    view2131231143 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the current one has been
    // handled, so a double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'mCompletedView' and method 'onViewClicked'");
    target.mCompletedView = Utils.castView(view, R.id.rl_tabB, "field 'mCompletedView'", RelativeLayout.class);
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.rlCustomizedTwo = Utils.findRequiredViewAsType(source, R.id.rl_customized_two, "field 'rlCustomizedTwo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassCourseFragment target = this.target;
    // target is nulled right below, so a second unbind on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvA = null;
    target.tvB = null;
    target.recyclerView = null;
    target.mContentLayout = null;
    target.mElectiveView = null;
    target.mCompletedView = null;
    target.tlTopIndicator = null;
    target.rlTlTop = null;
    target.tabLayout = null;
    target.rlCustomizedTwo = null;

    // Removing the listeners releases the anonymous classes, which hold the fragment through the
    // captured target.
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;

    super.unbind();
  }
}
