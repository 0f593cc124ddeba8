/*
 * Binds EvaluateOrNoteActivity's views to its fields and its click handlers. The constructor looks
 * up each required view under the given root and assigns the typed fields. It sends clicks on
 * like, dislike, submit, t_view and the close icon to onViewClicked through debouncing listeners,
 * and keeps each clicked view so unbind can detach it. unbind clears the fields and listeners, and
 * a second call throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class EvaluateOrNoteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvaluateOrNoteActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View ivZanView;
  private View ivCaiView;
  private View tvSubmitView;
  private View tViewView;
  private View ivFinishView;

  @UiThread
  public EvaluateOrNoteActivity_ViewBinding(EvaluateOrNoteActivity target) {
    // Looks up every view under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateOrNoteActivity_ViewBinding(final EvaluateOrNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Like and dislike icons are both fields and click sources, so each view is cast and also
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = Utils.castView(view, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    ivZanView = view;
    // Debouncing drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cai, "field 'ivCai' and method 'onViewClicked'");
    target.ivCai = Utils.castView(view, R.id.iv_cai, "field 'ivCai'", ImageView.class);
    ivCaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'llPj'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Submit is bound the same way; each click that gets through starts one network request.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintNum = Utils.findRequiredViewAsType(source, R.id.tv_hint_num, "field 'tvHintNum'", TextView.class);
    // t_view is assigned as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.t_view, "field 'tView' and method 'onViewClicked'");
    target.tView = view;
    tViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.tvCai = Utils.findRequiredViewAsType(source, R.id.tv_cai, "field 'tvCai'", TextView.class);
    // The close icon has only a handler, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateOrNoteActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZan = null;
    target.ivCai = null;
    target.llPj = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvHintNum = null;
    target.tView = null;
    target.tvZan = null;
    target.tvCai = null;

    // Removing the listeners drops their references to the activity.
    ivZanView.setOnClickListener(null);
    ivZanView = null;
    ivCaiView.setOnClickListener(null);
    ivCaiView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tViewView.setOnClickListener(null);
    tViewView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;

    super.unbind();
  }
}
