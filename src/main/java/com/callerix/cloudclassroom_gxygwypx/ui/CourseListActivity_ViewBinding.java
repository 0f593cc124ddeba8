/*
 * Binds CourseListActivity's views into its fields after the base binding runs, and points every
 * clickable control at onViewClicked. Tabs appear twice, as tab texts and as tab rows, while the
 * title-bar back button, right icon and right text are clicks only. unbind nulls the fields,
 * removes each listener kept in a private field, then calls the base unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CourseListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind clears it first and uses it as its guard.
   */
  private CourseListActivity target;

  /**
   * Every click target is kept so unbind can remove its listener.
   */
  private View viewIvBack;

  private View viewIvRight;

  private View viewTvA;

  private View viewRlTabA;

  private View viewTvB;

  private View viewRlTabB;

  private View viewTvC;

  private View viewRlTabC;

  private View viewTvRight;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // Starting from the decor view lets the lookups reach any view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    // Base fields come first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    // A design-library TabLayout here, while CategoryChildObjectActivity's tab_layout binds as a
    // LinearLayout; each cast must match its own layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Typed as a swipe-menu list, so the layout's recyclerView must be that class or the cast
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_Tablayout, "field 'llTabLayout'", LinearLayout.class);
    // One lookup serves both as field and click target; the description names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
    target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
    viewTvA = view;
    // A debouncing listener makes a quick double tap register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All click targets route to one method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    // Same as tv_A; all three tab texts share the handler.
    view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
    target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
    viewTvB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_C, "field 'tvC' and method 'onViewClicked'");
    target.tvC = Utils.castView(view, R.id.tv_C, "field 'tvC'", TextView.class);
    viewTvC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound untyped as a plain View, so no cast check applies.
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTab'", LinearLayout.class);
    // Tab rows repeat the tab-text pattern; onViewClicked tells row and text apart by id.
    view = Utils.findRequiredView(source, R.id.rl_tabA, "field 'rlTabA' and method 'onViewClicked'");
    target.rlTabA = Utils.castView(view, R.id.rl_tabA, "field 'rlTabA'", RelativeLayout.class);
    viewRlTabA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabB, "field 'rlTabB' and method 'onViewClicked'");
    target.rlTabB = Utils.castView(view, R.id.rl_tabB, "field 'rlTabB'", RelativeLayout.class);
    viewRlTabB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tabC, "field 'rlTabC' and method 'onViewClicked'");
    target.rlTabC = Utils.castView(view, R.id.rl_tabC, "field 'rlTabC'", RelativeLayout.class);
    viewRlTabC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a field; no click handler.
    target.llNewCourseHeader = Utils.findRequiredViewAsType(source, R.id.ll_new_course_header, "field 'llNewCourseHeader'", LinearLayout.class);
    // The title-bar views are bound as optional fields by the base binding; here they are only
    // click targets, and required ones.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If the layout lacks the right-hand icon, binding stops with an exception at this lookup.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right goes to the same handler; this binding assigns it to no field.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before the activity's fields are cleared.
    CourseListActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields go first so the activity stops holding views once unbound.
    target.tabLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llTabLayout = null;
    target.tvA = null;
    target.tvB = null;
    target.tvC = null;
    target.splitView = null;
    target.llTab = null;
    target.rlTabA = null;
    target.rlTabB = null;
    target.rlTabC = null;
    target.llNewCourseHeader = null;

    // Each stored view loses its listener, which drops the inner class's hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewTvA.setOnClickListener(null);
    viewTvA = null;
    viewRlTabA.setOnClickListener(null);
    viewRlTabA = null;
    viewTvB.setOnClickListener(null);
    viewTvB = null;
    viewRlTabB.setOnClickListener(null);
    viewRlTabB = null;
    viewTvC.setOnClickListener(null);
    viewTvC = null;
    viewRlTabC.setOnClickListener(null);
    viewRlTabC = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    // Base fields are released after this class's own.
    super.unbind();
  }
}
