/*
 * Looks up the views of CategoryChildObjectActivity's layout and stores them in the activity's
 * fields, after the base binding has filled its own. Tab texts, tab rows, the back button and one
 * view known only by id get a click listener; views that are only laid out are just assigned.
 * unbind reverses it all: it clears each field, detaches each listener, then lets the base binding
 * clean up.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryChildObjectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; null marks a binding that has already been
   * undone.
   */
  private CategoryChildObjectActivity target;

  /**
   * Every click target is kept so unbind can remove its listener.
   */
  private View viewIvBack;

  private View viewRlTabB;

  private View viewRlTabC;

  private View viewRlTabA;

  private View viewTvA;

  private View viewTvB;

  private View viewTvC;

  private View view2131230958;

  @UiThread
  public CategoryChildObjectActivity_ViewBinding(CategoryChildObjectActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryChildObjectActivity_ViewBinding(final CategoryChildObjectActivity target, View source) {
    // The base binding fills its shared fields from the same source before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
    // castView also checks the type, failing if the view with this id is not a TextView.
    target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
    viewTvA = view;
    // A debouncing listener lets a fast double tap trigger only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All click targets route to one method, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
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
    // Layout-only views: looked up and typed, with no listener.
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'recyclerViewCourse'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    // Tab rows are both fields and click targets, like the tab texts above; onViewClicked sees the
    // row's id.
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
    // Kept as plain View with no type check, since no cast is asked for.
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.splitViewBC = Utils.findRequiredView(source, R.id.split_viewBC, "field 'splitViewBC'");
    // The back button is only a click target here; this binding stores it in no field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The annotation names this view by its raw id; res/values/public.xml gives a view of the
    // layout that id, so the lookup finds it. onViewClicked has no case for it.
    view = Utils.findRequiredView(source, 2131230958, "method 'onViewClicked'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the activity's fields are released.
    CategoryChildObjectActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields stops the activity from holding views after unbind.
    target.tvA = null;
    target.tvB = null;
    target.tvC = null;
    target.llRight = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewCourse = null;
    target.tabLayout = null;
    target.rlTabA = null;
    target.rlTabB = null;
    target.rlTabC = null;
    target.splitView = null;
    target.splitViewBC = null;

    // Removing each listener drops the inner class that keeps a reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlTabB.setOnClickListener(null);
    viewRlTabB = null;
    viewRlTabC.setOnClickListener(null);
    viewRlTabC = null;
    viewRlTabA.setOnClickListener(null);
    viewRlTabA = null;
    viewTvA.setOnClickListener(null);
    viewTvA = null;
    viewTvB.setOnClickListener(null);
    viewTvB = null;
    viewTvC.setOnClickListener(null);
    viewTvC = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
