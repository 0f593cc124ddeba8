/*
 * Binds PhotoActivity's right icon, title text, recycler view and refresh layout from a source
 * view. Clicks on the right icon and the back button go to onViewClicked, which tells them apart
 * by view id. The right icon is both a field and a click source, so it is looked up once and then
 * cast. unbind nulls the four fields, detaches both listeners and then delegates to the base
 * binding; a second call throws.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoActivity target;

  private View view2131230958;

  private View view2131230910;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Lookups start from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    // castView checks the already found view against ImageView, so the field and the listener
    // share one lookup.
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.eas_refresh, "field 'refreshLayout'", RefreshLayout.class);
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
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvTitleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed before the stored views are dropped, because the anonymous listeners
    // hold the target.
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;

    super.unbind();
  }
}
