/*
 * Connects RetrievePwCodeActivity to its layout: it looks up the two inputs and two buttons by id,
 * stores them in the activity's fields, and sends clicks on Next, send-code and back to the
 * activity's onViewClick. unbind reverses this, clearing the fields and listeners. It may run only
 * once, and it hands off to the base binding, which handles the views it binds.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class RetrievePwCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetrievePwCodeActivity target;

  private View tvNextView;

  private View tvSendCodeView;

  private View ivBackView;

  @UiThread
  public RetrievePwCodeActivity_ViewBinding(RetrievePwCodeActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwCodeActivity_ViewBinding(final RetrievePwCodeActivity target, View source) {
    // The base binding runs first, so inherited bindings exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or has the wrong type, rather
    // than leaving the field null.
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'etPhoneCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // The view is kept so unbind can remove its listener even after the activity's field is
    // cleared.
    tvNextView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onViewClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back button is bound only for its click and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePwCodeActivity target = this.target;
    // A second unbind call fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etPhoneCode = null;
    target.tvNext = null;
    target.tvSendCode = null;

    // Listeners are removed so the views no longer hold references to the activity through their
    // click handlers.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
