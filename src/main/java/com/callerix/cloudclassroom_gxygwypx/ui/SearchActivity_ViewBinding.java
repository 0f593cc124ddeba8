/*
 * Copies SearchActivity's views out of its layout into the activity's fields and sends taps on two
 * views to the activity's onViewClicked, then undoes all of it in unbind. The constructor finds
 * each view by id under the given root, checks its type and assigns it, after the superclass has
 * done the same for its own fields. The two clickable views are also kept here so unbind can
 * detach their listeners. Construct once per activity and unbind once; a second unbind throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  private SearchActivity target;

  private View viewTvCleanSearch;

  private View viewTvCancel;

  /**
   * Finds views under the window's decor view, so the layout must already be set on the activity.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edSearch'", EditText.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.llHotRearch = Utils.findRequiredViewAsType(source, R.id.ll_hot_rearch, "field 'llHotRearch'", LinearLayout.class);
    target.viewSpilt = Utils.findRequiredView(source, R.id.view_spilt, "field 'viewSpilt'");
    // This view gets both a field on the activity and a click handler, so it is found once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_clean_search, "field 'tvCleanSearch' and method 'onViewClicked'");
    target.tvCleanSearch = Utils.castView(view, R.id.tv_clean_search, "field 'tvCleanSearch'", TextView.class);
    viewTvCleanSearch = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.rvSearchTv = Utils.findRequiredViewAsType(source, R.id.rv_search_tv, "field 'rvSearchTv'", RecyclerView.class);
    target.llNewRearch = Utils.findRequiredViewAsType(source, R.id.ll_new_rearch, "field 'llNewRearch'", LinearLayout.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The cancel view has a click handler but no field on the activity; only viewTvCancel holds
    // it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a later unbind fails the check above.
    this.target = null;

    target.edSearch = null;
    target.flowlayout = null;
    target.llHotRearch = null;
    target.viewSpilt = null;
    target.tvCleanSearch = null;
    target.rvSearchTv = null;
    target.llNewRearch = null;
    target.llSearchView = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewTvCleanSearch.setOnClickListener(null);
    viewTvCleanSearch = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    // Runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
