/*
 * Looks up CourseCatalogAudioFragment's RecyclerView, download icon and container in the inflated
 * layout and stores them in its fields. unbind clears them so the fragment keeps no views after
 * its layout is gone.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class CourseCatalogAudioFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CourseCatalogAudioFragment target;

  @UiThread
  public CourseCatalogAudioFragment_ViewBinding(CourseCatalogAudioFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if an id is absent or the view has another type; the quoted names only label that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CourseCatalogAudioFragment target = this.target;
    // Unbinding is single-use: target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivDownload = null;
    target.rlView = null;

    // Base bindings are cleared after this class's own fields.
    super.unbind();
  }
}
