/*
 * Binds PersonalInfoActivity's avatar image and five text views from a source view into the
 * activity's fields. It also sends clicks on the back button and three row views to the activity's
 * single onclick method. Every lookup is required, so the constructor must run after the layout is
 * in place or it fails on the first absent view. unbind reverses the work: it nulls the fields,
 * detaches the four listeners and then lets the base binding clean up; a second call throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalInfoActivity target;

  /**
   * Each view held below keeps a clicked view so unbind can detach its listener; all of them are
   * null after unbind.
   */
  private View view2131230910;

  private View view2131231127;

  private View view2131231128;

  private View view2131231129;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the content view has to be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvOrg'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvLoginName'", TextView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRealname'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_8, "field 'tvEmail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_9, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view2131230910 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // reach onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info0, "method 'onclick'");
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info8, "method 'onclick'");
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info9, "method 'onclick'");
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The target is cleared first, so a second unbind hits this guard instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvOrg = null;
    target.tvLoginName = null;
    target.tvRealname = null;
    target.tvEmail = null;
    target.tvPhone = null;

    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;

    super.unbind();
  }
}
