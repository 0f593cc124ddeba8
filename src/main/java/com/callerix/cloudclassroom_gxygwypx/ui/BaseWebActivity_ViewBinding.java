/*
 * Wires BaseWebActivity's webView field and onViewClicked handler to views found under a given
 * root. The constructor looks up the WebView and three clickable views, sending each click through
 * a debouncing listener to onViewClicked, and unbind undoes this once.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class BaseWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseWebActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131230910;

  private View view2131230958;

  private View view2131231365;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // This form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    // Base class bindings are made first.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, naming the field in the
    // message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230910 = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a rapid double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onViewClicked'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;

    // The superclass unbinds last, after this class has dropped its own references.
    super.unbind();
  }
}
