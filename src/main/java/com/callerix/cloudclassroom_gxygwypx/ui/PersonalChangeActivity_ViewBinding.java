/*
 * Wires PersonalChangeActivity's views: it finds iv_delete and et_info under the source view and
 * stores them in the activity's fields. Clicks on iv_delete, iv_back and tv_right go through
 * debouncing listeners to onViewClicked. unbind clears both fields and all three listeners before
 * the base bindings, and only the first call succeeds; a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class PersonalChangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalChangeActivity target;

  private View view2131230925;

  private View view2131230910;

  private View view2131231365;

  @UiThread
  public PersonalChangeActivity_ViewBinding(PersonalChangeActivity target) {
    // Searches from the window's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalChangeActivity_ViewBinding(final PersonalChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // Kept so unbind can detach the listener; iv_delete is both a bound field and a click target.
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_right is looked up here only for its click, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalChangeActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.etInfo = null;

    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;

    super.unbind();
  }
}
