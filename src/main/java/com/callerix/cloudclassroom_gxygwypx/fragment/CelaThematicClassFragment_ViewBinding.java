/*
 * Binds a CelaThematicClassFragment's tab strip and recycler view to views in the inflated layout.
 * It fails at once if either view is absent. unbind nulls both fields before delegating to the
 * base binding.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CelaThematicClassFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CelaThematicClassFragment target;

  @UiThread
  public CelaThematicClassFragment_ViewBinding(CelaThematicClassFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CelaThematicClassFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopIndicator = null;
    target.recyclerView = null;

    super.unbind();
  }
}
