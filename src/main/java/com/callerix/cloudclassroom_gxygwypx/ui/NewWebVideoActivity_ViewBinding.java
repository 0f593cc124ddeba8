/*
 * Wires NewWebVideoActivity's bound fields and its back-icon click to views found under a root
 * view, and undoes this on unbind. The single-argument constructor uses the window's decor view as
 * the root.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class NewWebVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewWebVideoActivity target;

    /**
     * Holds the back icon so unbind can detach its click listener.
     */
    private View view2131230910;

    @UiThread
    public NewWebVideoActivity_ViewBinding(NewWebVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewWebVideoActivity_ViewBinding(final NewWebVideoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws if the id is absent under source or the view has a different
        // type.
        target.videoWebview = Utils.findRequiredViewAsType(source, R.id.video_webview, "field 'videoWebview'", WebView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131230910 = view;
        // Clicks go through DebouncingOnClickListener, which drops rapid repeat clicks before
        // reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        NewWebVideoActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoWebview = null;
        target.videoView = null;
        target.container = null;

        view2131230910.setOnClickListener(null);
        view2131230910 = null;

        // The base class unbinds its own views after this class clears its fields.
        super.unbind();
    }
}
