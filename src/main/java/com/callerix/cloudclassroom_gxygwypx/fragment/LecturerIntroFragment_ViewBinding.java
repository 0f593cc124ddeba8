/*
 * Binds LecturerIntroFragment's recyclerView field to the R.id.recyclerView view found in the
 * fragment's root view, and clears that field on unbind before the base binding releases its own
 * views.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class LecturerIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LecturerIntroFragment target;

  @UiThread
  public LecturerIntroFragment_ViewBinding(LecturerIntroFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LecturerIntroFragment target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
