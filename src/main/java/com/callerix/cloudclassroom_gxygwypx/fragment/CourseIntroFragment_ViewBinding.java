/*
 * Connects the twelve views of CourseIntroFragment to its fields by id and sends clicks on tv_btn
 * to onViewClicked. unbind clears every field and the listener, so the fragment keeps no views
 * after its layout is gone.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CourseIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseIntroFragment target;

  /**
   * Holds the tv_btn view so unbind can remove the click listener set on it.
   */
  private View view2131231277;

  @UiThread
  public CourseIntroFragment_ViewBinding(final CourseIntroFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or has another view type; the quoted
    // names only label that error. Several ids differ from their fields: tv_score feeds
    // tvCourseScore, iv_logo feeds ivTeacherAvatar, and tv_lecturer feeds tvLecturerName.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
    target.tvCoursePeriod = Utils.findRequiredViewAsType(source, R.id.tv_course_period, "field 'tvCoursePeriod'", TextView.class);
    target.tvCourseScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvCourseScore'", TextView.class);
    target.tvCoursePeople = Utils.findRequiredViewAsType(source, R.id.tv_course_people, "field 'tvCoursePeople'", TextView.class);
    target.ivTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivTeacherAvatar'", ImageView.class);
    target.tvLecturerName = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturerName'", TextView.class);
    target.tvPositionTitle = Utils.findRequiredViewAsType(source, R.id.tv_position_title, "field 'tvPositionTitle'", TextView.class);
    target.tvDetailCourse = Utils.findRequiredViewAsType(source, R.id.tv_detail_course, "field 'tvDetailCourse'", TextView.class);
    target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    target.lecturerRecycler = Utils.findRequiredViewAsType(source, R.id.lecturer_recycler, "field 'lecturerRecycler'", RecyclerView.class);
    // tv_btn is fetched as a plain View and then cast, because the same instance also needs the
    // listener.
    view2131231277 = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view2131231277, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    // Debouncing drops a repeat click arriving before the previous one has been dispatched, so a
    // quick double tap toggles the details once.
    view2131231277.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CourseIntroFragment target = this.target;
    // unbind is single-use: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the old view tree be released while the fragment instance lives on.
    target.tvCourseName = null;
    target.tvCourseDate = null;
    target.tvCoursePeriod = null;
    target.tvCourseScore = null;
    target.tvCoursePeople = null;
    target.ivTeacherAvatar = null;
    target.tvLecturerName = null;
    target.tvPositionTitle = null;
    target.tvDetailCourse = null;
    target.rlRecycler = null;
    target.lecturerRecycler = null;
    target.tvBtn = null;

    // Removing the listener drops its reference back to the fragment.
    view2131231277.setOnClickListener(null);
    view2131231277 = null;

    // Base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
