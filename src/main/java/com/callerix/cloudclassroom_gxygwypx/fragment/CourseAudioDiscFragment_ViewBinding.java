/*
 * Connects CourseAudioDiscFragment to its layout. The constructor runs the base binding, then
 * fills the disc, background, cover, lecturer text and needle fields from the source view. unbind
 * clears them before the base unbind. No listeners are set here; the fragment drives all the
 * animation itself.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CourseAudioDiscFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseAudioDiscFragment target;

  @UiThread
  public CourseAudioDiscFragment_ViewBinding(CourseAudioDiscFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and throws if the id is missing or the view is not of the named
    // type, so the cover view must be a RoundedImageView.
    target.rlDisc = Utils.findRequiredViewAsType(source, R.id.rl_disc, "field 'rlDisc'", RelativeLayout.class);
    target.ivDiscBlackgound = Utils.findRequiredViewAsType(source, R.id.ivDiscBlackgound, "field 'ivDiscBlackgound'", ImageView.class);
    target.ivCourseBg = Utils.findRequiredViewAsType(source, R.id.ivCourseBg, "field 'ivCourseBg'", RoundedImageView.class);
    target.tvCourseLecturer = Utils.findRequiredViewAsType(source, R.id.tv_course_lecturer, "field 'tvCourseLecturer'", TextView.class);
    target.mIvNeedle = Utils.findRequiredViewAsType(source, R.id.ivNeedle, "field 'mIvNeedle'", ImageView.class);
    target.tvLecturerIntroductionn = Utils.findRequiredViewAsType(source, R.id.tv_lecturer_introduction, "field 'tvLecturerIntroductionn'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAudioDiscFragment target = this.target;
    // target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDisc = null;
    target.ivDiscBlackgound = null;
    target.ivCourseBg = null;
    target.tvCourseLecturer = null;
    target.mIvNeedle = null;
    target.tvLecturerIntroductionn = null;

    super.unbind();
  }
}
