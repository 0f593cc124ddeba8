/*
 * Binds a CategoryObjectFragment to its inflated view. The constructor looks up the required
 * content frame, and finds the right-hand image view so it can attach a debounced click handler
 * that forwards to onViewClicked. unbind reverses each step before handing over to the base
 * binding.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CategoryObjectFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CategoryObjectFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131230958;

  @UiThread
  public CategoryObjectFragment_ViewBinding(final CategoryObjectFragment target, View source) {
    super(target, source);

    this.target = target;

    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view2131230958 = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    // Butter Knife's debouncing listener drops a click that comes too soon after another one.
    view2131230958.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryObjectFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;

    view2131230958.setOnClickListener(null);
    view2131230958 = null;

    super.unbind();
  }
}
