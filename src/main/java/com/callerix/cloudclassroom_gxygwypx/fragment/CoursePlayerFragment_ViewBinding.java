/*
 * The constructor looks up every view of the player layout by resource id, stores it into the
 * matching CoursePlayerFragment field and, for the clickable ones, attaches a listener that calls
 * onViewClicked or onLimpidClick with the clicked view. Each view that got a listener is also kept
 * in a private field of this class, so unbind can remove the listener later. The base class is
 * bound first in the constructor and unbound last in unbind. unbind works once: it nulls target,
 * and a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerTouch;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerView;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Wires the player: the video surface and its seek bar and touch layer, the top and bottom bars, the
 * quality, speed, catalogue, full-screen and audio buttons. unbind detaches the click handlers.
 */
public class CoursePlayerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; unbind sets it to null and checks that null to refuse a second
   * unbind.
   */
  private CoursePlayerFragment target;

  /**
   * Views that received click listeners, held only so unbind can detach them; tvLimpidGqView,
   * tvLimpidLcView, videoBtnBackView and ivAudioView are bound to a method only and have no
   * fragment field.
   */
  private View imgBackgroupPlayView;
  private View llCatalogViewView;
  private View tvDefinitionView;
  private View tvMultipleView;
  private View currentLimpidView;
  private View tvLimpidView;
  private View imgFullwindowView;
  private View llLimpidSelectedView;
  private View imgPlayerView;
  private View videoImgMenuView;
  private View tvLimpidGqView;
  private View tvLimpidLcView;
  private View videoBtnBackView;
  private View ivAudioView;

  /**
   * Must run on the UI thread, since it reads and changes views.
   */
  @UiThread
  public CoursePlayerFragment_ViewBinding(final CoursePlayerFragment target, View source) {
    // Lets the base class bind its own views before this class binds the player's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.img_backgroup_play, "field 'imgBackgroupPlay' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the field name if the layout
    // holds another type.
    target.imgBackgroupPlay = Utils.castView(view, R.id.img_backgroup_play, "field 'imgBackgroupPlay'", ImageView.class);
    imgBackgroupPlayView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every plain button funnels into the same onViewClicked, which has to tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // Views without a handler use findRequiredViewAsType, which does lookup and type check in one
    // call and keeps no extra reference here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_catalog_view, "field 'llCatalogView' and method 'onViewClicked'");
    target.llCatalogView = Utils.castView(view, R.id.ll_catalog_view, "field 'llCatalogView'", ViewGroup.class);
    llCatalogViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoBottomLayout = Utils.findRequiredViewAsType(source, R.id.video_bottom_layout, "field 'videoBottomLayout'", View.class);
    target.tvProTimer = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer, "field 'tvProTimer'", TextView.class);
    target.tvProTimer2 = Utils.findRequiredViewAsType(source, R.id.tv_pro_timer2, "field 'tvProTimer2'", TextView.class);
    target.viewDefinition = Utils.findRequiredViewAsType(source, R.id.view_definition, "field 'viewDefinition'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_definition, "field 'tvDefinition' and method 'onViewClicked'");
    target.tvDefinition = Utils.castView(view, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    tvDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewMultiple = Utils.findRequiredViewAsType(source, R.id.view_multiple, "field 'viewMultiple'", View.class);
    view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onViewClicked'");
    target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    tvMultipleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRight = Utils.findRequiredViewAsType(source, R.id.view_right, "field 'viewRight'", View.class);
    target.viewAudio = Utils.findRequiredViewAsType(source, R.id.view_audio, "field 'viewAudio'", View.class);
    // The view with id tv_limpid_bq fills the field currentLimpid, and its clicks go to
    // onLimpidClick rather than onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_limpid_bq, "field 'currentLimpid' and method 'onLimpidClick'");
    target.currentLimpid = Utils.castView(view, R.id.tv_limpid_bq, "field 'currentLimpid'", TextView.class);
    currentLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // tv_limpid goes to onViewClicked, unlike the tv_limpid_bq, tv_limpid_gq and tv_limpid_lc
    // options and their container, which go to onLimpidClick.
    view = Utils.findRequiredView(source, R.id.tv_limpid, "field 'tvLimpid' and method 'onViewClicked'");
    target.tvLimpid = Utils.castView(view, R.id.tv_limpid, "field 'tvLimpid'", TextView.class);
    tvLimpidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fullwindow, "field 'imgFullwindow' and method 'onViewClicked'");
    target.imgFullwindow = Utils.castView(view, R.id.img_fullwindow, "field 'imgFullwindow'", ImageView.class);
    imgFullwindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container of the quality options routes its own clicks to onLimpidClick as well.
    view = Utils.findRequiredView(source, R.id.ll_limpid_selected, "field 'llLimpidSelected' and method 'onLimpidClick'");
    target.llLimpidSelected = Utils.castView(view, R.id.ll_limpid_selected, "field 'llLimpidSelected'", ViewGroup.class);
    llLimpidSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_player, "field 'imgPlayer' and method 'onViewClicked'");
    target.imgPlayer = Utils.castView(view, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    imgPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The video view, seek bar and touch layer get no listener here; their handling is left to the
    // fragment.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", MkPlayerView.class);
    target.seek = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seek'", SeekBar.class);
    target.touchView = Utils.findRequiredViewAsType(source, R.id.touchView, "field 'touchView'", MkPlayerTouch.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", View.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.tv_video_title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tv_video_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_img_menu, "field 'videoImgMenu' and method 'onViewClicked'");
    target.videoImgMenu = Utils.castView(view, R.id.video_img_menu, "field 'videoImgMenu'", ImageView.class);
    videoImgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoTopLayout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'videoTopLayout'", View.class);
    // Only a listener is attached; the fragment has no field for this option, so it can reach it
    // only through the view passed to onLimpidClick.
    view = Utils.findRequiredView(source, R.id.tv_limpid_gq, "method 'onLimpidClick'");
    tvLimpidGqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_limpid_lc, "method 'onLimpidClick'");
    tvLimpidLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimpidClick(p0);
      }
    });
    // The back button and the audio button below are bound to onViewClicked only, with no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.video_btn_back, "method 'onViewClicked'");
    videoBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onViewClicked'");
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Takes the target into a local and clears the field before any other work, so a repeated call
    // fails at the null check instead of clearing views twice.
    CoursePlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of a layout that is being
    // torn down.
    target.imgBackgroupPlay = null;
    target.recyclerView = null;
    target.llCatalogView = null;
    target.videoBottomLayout = null;
    target.tvProTimer = null;
    target.tvProTimer2 = null;
    target.viewDefinition = null;
    target.tvDefinition = null;
    target.viewMultiple = null;
    target.tvMultiple = null;
    target.viewRight = null;
    target.viewAudio = null;
    target.currentLimpid = null;
    target.tvLimpid = null;
    target.imgFullwindow = null;
    target.llLimpidSelected = null;
    target.imgPlayer = null;
    target.player = null;
    target.seek = null;
    target.touchView = null;
    target.ll_progress = null;
    target.rlPlay = null;
    target.tv_video_title = null;
    target.videoImgMenu = null;
    target.videoTopLayout = null;

    // Each listener captures target, so removing the listeners keeps the views from holding the
    // fragment; the views are then released too.
    imgBackgroupPlayView.setOnClickListener(null);
    imgBackgroupPlayView = null;
    llCatalogViewView.setOnClickListener(null);
    llCatalogViewView = null;
    tvDefinitionView.setOnClickListener(null);
    tvDefinitionView = null;
    tvMultipleView.setOnClickListener(null);
    tvMultipleView = null;
    currentLimpidView.setOnClickListener(null);
    currentLimpidView = null;
    tvLimpidView.setOnClickListener(null);
    tvLimpidView = null;
    imgFullwindowView.setOnClickListener(null);
    imgFullwindowView = null;
    llLimpidSelectedView.setOnClickListener(null);
    llLimpidSelectedView = null;
    imgPlayerView.setOnClickListener(null);
    imgPlayerView = null;
    videoImgMenuView.setOnClickListener(null);
    videoImgMenuView = null;
    tvLimpidGqView.setOnClickListener(null);
    tvLimpidGqView = null;
    tvLimpidLcView.setOnClickListener(null);
    tvLimpidLcView = null;
    videoBtnBackView.setOnClickListener(null);
    videoBtnBackView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;

    // The base class clears its own bindings after this class has cleared the player's.
    super.unbind();
  }
}
