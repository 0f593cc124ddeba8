/*
 * Connects CourseCatalogFragment's RecyclerView and download icon to views in the inflated layout
 * and routes icon clicks to onViewClicked. unbind undoes all of this.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CourseCatalogFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseCatalogFragment target;

  /**
   * Keeps the iv_download view so unbind can detach the click listener set on it.
   */
  private View view2131230926;

  @UiThread
  public CourseCatalogFragment_ViewBinding(final CourseCatalogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The icon is fetched as a plain View and then cast, because the same instance also takes the
    // listener. A missing id throws.
    view2131230926 = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view2131230926, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched.
    view2131230926.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseCatalogFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivDownload = null;

    view2131230926.setOnClickListener(null);
    view2131230926 = null;

    super.unbind();
  }
}
