/*
 * ButterKnife binding for the search screen: it looks up the search box, both result lists and the
 * refresh layout. Clicks on the mode label and on the cancel text both go to onViewClicked with
 * the tapped view, and that method switches on the view's id. unbind nulls every bound field and
 * removes both listeners; a second unbind throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VariedSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VariedSearchActivity target;

  private View view2131231389;

  private View view2131231280;

  @UiThread
  public VariedSearchActivity_ViewBinding(VariedSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VariedSearchActivity_ViewBinding(VariedSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'edSearch'", EditText.class);
    // One lookup serves both the tvVariedName field and its click listener; castView checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_varied_name, "field 'tvVariedName' and method 'onViewClicked'");
    target.tvVariedName = Utils.castView(view, R.id.tv_varied_name, "field 'tvVariedName'", TextView.class);
    view2131231389 = view;
    // A debounced listener that passes the tapped view, so onViewClicked can tell the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The view is kept so unbind can remove its listener.
    view2131231280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the layout lacks the id or the view has the wrong type, and
    // names the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rvsubject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VariedSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second call hits the check above.
    this.target = null;

    target.edSearch = null;
    target.tvVariedName = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rvSubject = null;

    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231280.setOnClickListener(null);
    view2131231280 = null;

    super.unbind();
  }
}
