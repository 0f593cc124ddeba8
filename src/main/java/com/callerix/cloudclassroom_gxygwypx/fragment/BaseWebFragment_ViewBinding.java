/*
 * Binds BaseWebFragment's WebView on top of the base bindings. The web view is required, so a
 * layout without R.id.webView fails at bind time.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class BaseWebFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    super(target, source);
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * Clears its own field first and then lets the base class clear the shared ones; its own target
   * check makes a repeated unbind throw.
   */
  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }
}
