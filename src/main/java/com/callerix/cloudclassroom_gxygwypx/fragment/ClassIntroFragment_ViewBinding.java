/*
 * Connects ClassIntroFragment to its layout. The constructor runs the base binding and then fills
 * the three text view fields. unbind clears them and then calls the base unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ClassIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ClassIntroFragment target;

  @UiThread
  public ClassIntroFragment_ViewBinding(ClassIntroFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each id is required; a missing view or one of another type makes binding throw.
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tvClassTime'", TextView.class);
    target.tvClassIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_class_introduction, "field 'tvClassIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassIntroFragment target = this.target;
    // target is nulled next, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassName = null;
    target.tvClassTime = null;
    target.tvClassIntroduction = null;

    super.unbind();
  }
}
