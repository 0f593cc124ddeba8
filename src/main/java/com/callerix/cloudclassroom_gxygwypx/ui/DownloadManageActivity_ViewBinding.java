/*
 * Connects DownloadManageActivity's view fields to the views of a layout. The two-argument
 * constructor looks up each id in source, casts the view to the field's type and stores it on the
 * target. It also attaches click handlers to the downloading row and the back button; both call
 * target.onViewClicked, which has to tell them apart by the view passed in. unbind must run at
 * most once; afterwards the target no longer references these views and they no longer reference
 * the target.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Wires the download manager: the downloading row (a tap opens the list), the counts, the space text
 * and the list of finished courses. unbind detaches the click handlers.
 */
public class DownloadManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind and used as the marker that the bindings are gone.
   */
  private DownloadManageActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View rlDownloadViewView;
  private View ivBackView;

  @UiThread
  public DownloadManageActivity_ViewBinding(DownloadManageActivity target) {
    // Without an explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManageActivity_ViewBinding(final DownloadManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is absent from source, the lookup fails with an exception that quotes this
    // description.
    view = Utils.findRequiredView(source, R.id.rl_download_view, "field 'rlDownloadView' and method 'onViewClicked'");
    target.rlDownloadView = Utils.castView(view, R.id.rl_download_view, "field 'rlDownloadView'", RelativeLayout.class);
    rlDownloadViewView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // it, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_spli = Utils.findRequiredViewAsType(source, R.id.view_spli, "field 'view_spli'", View.class);
    target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    target.tvDownloadFinish = Utils.findRequiredViewAsType(source, R.id.tv_download_finish, "field 'tvDownloadFinish'", TextView.class);
    target.layoutC = Utils.findRequiredViewAsType(source, R.id.layout_C, "field 'layoutC'", TextView.class);
    target.layoutA = Utils.findRequiredViewAsType(source, R.id.layout_A, "field 'layoutA'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadManageActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDownloadView = null;
    target.view_spli = null;
    target.tvDownloadNum = null;
    target.tvDownloading = null;
    target.tvDownloadFinish = null;
    target.layoutC = null;
    target.layoutA = null;
    target.recyclerView = null;

    rlDownloadViewView.setOnClickListener(null);
    rlDownloadViewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
