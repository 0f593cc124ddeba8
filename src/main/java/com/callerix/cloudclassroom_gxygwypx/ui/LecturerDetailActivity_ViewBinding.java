/*
 * Connects a LecturerDetailActivity to its layout. The constructor fills six view fields (logo,
 * name, position, course count, tab layout and pager) from the source root and sends iv_back
 * clicks to onViewClicked(). unbind nulls those fields, detaches the listener and then calls the
 * base unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;

public class LecturerDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LecturerDetailActivity target;

  private View ivBackView;

  @UiThread
  public LecturerDetailActivity_ViewBinding(LecturerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerDetailActivity_ViewBinding(final LecturerDetailActivity target, View source) {
    // The base binding runs first, so the views it owns are bound before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or its view is of another type, naming the field in
    // the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.tvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tvPositionTitle'", TextView.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Held only so unbind can remove the listener later.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LecturerDetailActivity target = this.target;
    // Guards against a second unbind: target is null once the first call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvLecturer = null;
    target.tvPositionTitle = null;
    target.tvCourseNum = null;
    target.tabLayout = null;
    target.pageContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Base cleanup runs last, after this class has released what it bound.
    super.unbind();
  }
}
