/*
 * Adds BoxFragment's required RecyclerView binding to the base bindings, so a layout without
 * R.id.recyclerView fails at bind time. Unbind clears the recycler field and then the base fields;
 * a repeated call throws.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class BoxFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BoxFragment target;

  @UiThread
  public BoxFragment_ViewBinding(BoxFragment target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
