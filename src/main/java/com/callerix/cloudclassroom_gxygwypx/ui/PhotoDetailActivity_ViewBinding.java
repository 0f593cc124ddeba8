/*
 * Generated ButterKnife binding for PhotoDetailActivity. It looks up the right icon, the title and
 * the pager in the source view, stores them in the activity's fields, and wires the back and right
 * icons to onViewClicked through debouncing listeners. unbind undoes this once and throws on a
 * second call.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class PhotoDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhotoDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the right icon.
   */
  private View view2131230958;

  private View view2131230910;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required view: if no view with this id exists, the lookup fails and names the field and
    // method in its message.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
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
    PhotoDetailActivity target = this.target;
    // A null target means unbind already ran, so this second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvTitleBar = null;
    target.viewPager = null;

    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;

    super.unbind();
  }
}
