/*
 * Binds four SetActivity fields from its layout and attaches one click handler to each of six
 * rows, all forwarding to onViewClicked, whose switch on view id decides what a tap does. Each
 * clickable view is kept in its own field so its listener can be removed later. unbind clears the
 * fields, detaches the handlers and then hands off to the superclass.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class SetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set while bound; unbind nulls it and throws if it is already null, so unbind runs at most
   * once.
   */
  private SetActivity target;

  private View viewIvBack;

  private View viewRlChangePw;

  private View viewRlDefinition;

  private View viewRlClearCache;

  private View viewTvSignout;

  private View viewRlAbout;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted text names the field in that error.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tbMobile = Utils.findRequiredViewAsType(source, R.id.tb_mobile, "field 'tbMobile'", ToggleButton.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // These six views have handlers but no fields on the activity, so only this class holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not, for example, open AboutActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pw, "method 'onViewClicked'");
    viewRlChangePw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_definition, "method 'onViewClicked'");
    viewRlDefinition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signout, "method 'onViewClicked'");
    viewTvSignout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.tbMobile = null;
    target.tvDefinition = null;
    target.tvCacheSize = null;

    // Removing each listener drops the reference it holds to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlChangePw.setOnClickListener(null);
    viewRlChangePw = null;
    viewRlDefinition.setOnClickListener(null);
    viewRlDefinition = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewTvSignout.setOnClickListener(null);
    viewTvSignout = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;

    // Called after this class has cleared its own bindings.
    super.unbind();
  }
}
