/*
 * Binds ThematicClassFragment's tab strip and RecyclerView from the fragment's root view and fails
 * at once if either ID is missing. On unbind it clears both references before the base binding
 * releases its own views.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ThematicClassFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ThematicClassFragment target;

  @UiThread
  public ThematicClassFragment_ViewBinding(ThematicClassFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tlTopIndicator = Utils.findRequiredViewAsType(source, R.id.tl_top_indicator, "field 'tlTopIndicator'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThematicClassFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTopIndicator = null;
    target.recyclerView = null;

    super.unbind();
  }
}
