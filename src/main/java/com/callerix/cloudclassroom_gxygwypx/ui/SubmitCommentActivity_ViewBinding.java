/*
 * Binds SubmitCommentActivity's five views on top of the BaseActivity binding, and routes clicks
 * on the close icon and the submit text to onViewClicked. The constructor fills the fields. unbind
 * nulls them, removes both click listeners and then calls the base unbind. A second unbind throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class SubmitCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubmitCommentActivity target;

  /**
   * References to the two clickable views, kept so that unbind can remove their listeners.
   */
  private View ivFinishView;
  private View tvSubmitView;

  @UiThread
  public SubmitCommentActivity_ViewBinding(SubmitCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCommentActivity_ViewBinding(final SubmitCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // iv_finish is both a field and a click target, so it is looked up once, cast for the field,
    // and the same view gets the listener. The description names both uses for the missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // A click that arrives before the debounce resets is dropped, which keeps a quick double tap
    // from closing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Same pattern as iv_finish: one lookup serves both the field and the submit listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any id is missing, the lookup throws and the fields assigned before it stay set.
    target.tvHintNum = Utils.findRequiredViewAsType(source, R.id.tv_hint_num, "field 'tvHintNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.recyclerView = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.tvHintNum = null;

    // Each listener is removed before its reference is dropped, so the view no longer reaches the
    // activity.
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    super.unbind();
  }
}
