/*
 * Connects ScannerActivity to its layout: it stores the scanner view from the given root in the
 * activity's field and sends back-button clicks to onViewClicked. unbind clears the field and
 * listener, may run only once, and then unbinds the base class's views.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ScannerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScannerActivity target;

  private View ivBackView;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at bind time if scanner_view is missing or is not a ScannerView.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Rapid repeat taps are filtered, and each tap calls onViewClicked, which closes the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScannerActivity target = this.target;
    // Calling unbind a second time fails, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;

    // Removing the listener stops the back button from keeping the activity reachable through its
    // click handler.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
