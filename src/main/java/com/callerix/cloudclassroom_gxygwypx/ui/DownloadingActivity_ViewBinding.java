/*
 * Connects DownloadingActivity's annotated fields and click handler to the views of its layout,
 * and undoes this on unbind. The constructor finds each required view by id in the source view
 * (the window's decor view by default), casts it to the field's type, and gives the five clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also
 * kept in a field here so unbind can detach its listener. The base binding runs first when binding
 * and last when unbinding.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class DownloadingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private DownloadingActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; tvARightView holds tv_A.
   */
  private View tvARightView;
  private View tvBView;
  private View tvPauseOrStartView;
  private View ivBackView;
  private View tvRightView;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // With no source view given, the whole activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    // Lets the base binding set up its own part before this class binds its fields.
    super(target, source);

    this.target = target;

    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // If tv_A is absent, findRequiredView throws, and this description names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_A, "field 'tvA' and method 'onViewClicked'");
    target.tvA = Utils.castView(view, R.id.tv_A, "field 'tvA'", TextView.class);
    tvARightView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap doesn't run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_B, "field 'tvB' and method 'onViewClicked'");
    target.tvB = Utils.castView(view, R.id.tv_B, "field 'tvB'", TextView.class);
    tvBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutA = Utils.findRequiredViewAsType(source, R.id.layout_A, "field 'layoutA'", LinearLayout.class);
    target.llPauseOrstart = Utils.findRequiredViewAsType(source, R.id.ll_pause_or_start, "field 'llPauseOrstart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pause_or_start, "field 'tvPauseOrStart' and method 'onViewClicked'");
    target.tvPauseOrStart = Utils.castView(view, R.id.tv_pause_or_start, "field 'tvPauseOrStart'", TextView.class);
    tvPauseOrStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.layoutB = Utils.findRequiredViewAsType(source, R.id.layout_B, "field 'layoutB'", LinearLayout.class);
    target.layoutC = Utils.findRequiredViewAsType(source, R.id.layout_C, "field 'layoutC'", TextView.class);
    // iv_back and tv_right are bound here only for clicks; no field of the activity is set from
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadingActivity target = this.target;
    // Stops a second unbind, since the views and target have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootTitle = null;
    target.recyclerView = null;
    target.tvA = null;
    target.tvB = null;
    target.layoutA = null;
    target.llPauseOrstart = null;
    target.tvPauseOrStart = null;
    target.tvSize = null;
    target.progressBar = null;
    target.layoutB = null;
    target.layoutC = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    tvARightView.setOnClickListener(null);
    tvARightView = null;
    tvBView.setOnClickListener(null);
    tvBView = null;
    tvPauseOrStartView.setOnClickListener(null);
    tvPauseOrStartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
