/*
 * Looks up MaintenancePageActivity's WebView by id once the superclass binding has run, and sets
 * it back to null on unbind before the superclass unbinds. Unbinding twice throws
 * IllegalStateException, because the stored target is cleared on the first call.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class MaintenancePageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MaintenancePageActivity target;

    @UiThread
    public MaintenancePageActivity_ViewBinding(MaintenancePageActivity target) {
        // The window's decor view is used as the root of the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintenancePageActivity_ViewBinding(MaintenancePageActivity target, View source) {
        super(target, source);

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        MaintenancePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
