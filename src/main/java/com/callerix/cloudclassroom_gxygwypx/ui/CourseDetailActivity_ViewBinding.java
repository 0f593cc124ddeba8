/*
 * Fills CourseDetailActivity's view fields from its layout and sends every clickable control to
 * the activity's single onViewClicked handler. The constructor binds the base fields first, then
 * looks up each view by id and checks its type; clickable controls are also kept in a private
 * field. unbind runs once: it nulls the activity's fields, removes each saved listener and ends
 * with the base binding's unbind.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Wires the course detail screen: the title, the player container, the tabs and pages, the join/comment
 * and favourite buttons, and the audio panel with its controls. unbind detaches the click handlers.
 */
public class CourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; null after unbind, which is what the guard in unbind tests.
   */
  private CourseDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener even after the activity's
   * field is cleared; the favourite button has only this reference.
   */
  private View tvJoinOrCommentView;
  private View ivVideoBackView;
  private View ivAudioPlayView;
  private View ivAudioRightView;
  private View ivAudioDismissView;
  private View ivLastView;
  private View ivPlayOrPauseView;
  private View ivNextView;
  private View tvMultipleView;
  private View ivFavoriteView;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no source view given, lookups start from the window's decor view and so cover the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    // Base fields are bound first from the same source view.
    super(target, source);

    this.target = target;

    // Reused for each clickable view between its lookup, cast and listener setup.
    View view;
    // A required lookup throws if the layout has no view with this id; the text describes the
    // field for that error.
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.rlFragment = Utils.findRequiredViewAsType(source, R.id.rl_fragment, "field 'rlFragment'", RelativeLayout.class);
    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    // Cast to the project's own pager class, so the layout must use that class for page_content.
    target.pageContent = Utils.findRequiredViewAsType(source, R.id.page_content, "field 'pageContent'", NoScrollViewPager.class);
    // Bound both as a field and as a click target from a single lookup.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoinOrComment' and method 'onViewClicked'");
    target.tvJoinOrComment = Utils.castView(view, R.id.tv_join, "field 'tvJoinOrComment'", TextView.class);
    tvJoinOrCommentView = view;
    // The debouncing listener passes the clicked view to onViewClicked, which can tell controls
    // apart by id; a fast double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The favourite icon is a plain field; the clickable favourite control is iv_favorite, bound
    // at the end.
    target.ivFavoriteLogo = Utils.findRequiredViewAsType(source, R.id.iv_favorite_logo, "field 'ivFavoriteLogo'", ImageView.class);
    target.rlTlTop = Utils.findRequiredViewAsType(source, R.id.rl_tl_top, "field 'rlTlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
    // castView checks that the back view is an ImageView; a different widget type fails at bind
    // time.
    target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
    ivVideoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain containers and labels get no listener here.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onViewClicked'");
    target.ivAudioPlay = Utils.castView(view, R.id.iv_audio_play, "field 'ivAudioPlay'", ImageView.class);
    ivAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio_right, "field 'ivAudioRight' and method 'onViewClicked'");
    target.ivAudioRight = Utils.castView(view, R.id.iv_audio_right, "field 'ivAudioRight'", ImageView.class);
    ivAudioRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAudioLayout = Utils.findRequiredViewAsType(source, R.id.rl_audio_layout, "field 'rlAudioLayout'", RelativeLayout.class);
    // A standard pager, unlike the non-scrolling one used for the course pages.
    target.audioPage = Utils.findRequiredViewAsType(source, R.id.audio_page, "field 'audioPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_dismiss, "field 'ivAudioDismiss' and method 'onViewClicked'");
    target.ivAudioDismiss = Utils.castView(view, R.id.iv_audio_dismiss, "field 'ivAudioDismiss'", ImageView.class);
    ivAudioDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Previous, play/pause and next follow the same pattern as the other audio buttons.
    view = Utils.findRequiredView(source, R.id.ivLast, "field 'ivLast' and method 'onViewClicked'");
    target.ivLast = Utils.castView(view, R.id.ivLast, "field 'ivLast'", ImageView.class);
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayOrPause, "field 'ivPlayOrPause' and method 'onViewClicked'");
    target.ivPlayOrPause = Utils.castView(view, R.id.ivPlayOrPause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seek bar and the two time labels are only assigned; this binding sets no listener on
    // them.
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.musicSeekBar, "field 'musicSeekBar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTotalTime, "field 'tvTotalTime'", TextView.class);
    // tvMultiple is a click target; the llMultiple container below is only a field.
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'llMultiple'", LinearLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.main_linear, "field 'mLinearLayout'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Looked up only for its click; this binding gives the activity no field for it.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "method 'onViewClicked'");
    ivFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds even if a later step throws.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views of the old layout.
    target.tvCourseTitle = null;
    target.rlFragment = null;
    target.tlTopIndicator = null;
    target.pageContent = null;
    target.tvJoinOrComment = null;
    target.ivFavoriteLogo = null;
    target.rlTlTop = null;
    target.ivVideoBack = null;
    target.layoutBottom = null;
    target.ivAudioPlay = null;
    target.ivAudioRight = null;
    target.rlAudioLayout = null;
    target.audioPage = null;
    target.ivAudioDismiss = null;
    target.ivLast = null;
    target.ivPlayOrPause = null;
    target.ivNext = null;
    target.musicSeekBar = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.tvMultiple = null;
    target.llMultiple = null;
    target.mLinearLayout = null;
    target.llBottom = null;

    // Each listener is an inner class holding the activity, so removing it breaks that reference
    // from the views.
    tvJoinOrCommentView.setOnClickListener(null);
    tvJoinOrCommentView = null;
    ivVideoBackView.setOnClickListener(null);
    ivVideoBackView = null;
    ivAudioPlayView.setOnClickListener(null);
    ivAudioPlayView = null;
    ivAudioRightView.setOnClickListener(null);
    ivAudioRightView = null;
    ivAudioDismissView.setOnClickListener(null);
    ivAudioDismissView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivPlayOrPauseView.setOnClickListener(null);
    ivPlayOrPauseView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvMultipleView.setOnClickListener(null);
    tvMultipleView = null;
    ivFavoriteView.setOnClickListener(null);
    ivFavoriteView = null;

    // The base binding's fields are released last.
    super.unbind();
  }
}
