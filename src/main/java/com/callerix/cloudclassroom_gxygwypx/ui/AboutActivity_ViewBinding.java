/*
 * Binds AboutActivity's four text views and its back-button click, after the base binding has set
 * the shared optional views, and unbind reverses this. Required lookups throw when the layout
 * lacks an id, so activity_about must contain every id used here.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * description : 关于
 */
public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AboutActivity target;

    private View ivBackView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no source view given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        // The base binding runs first. The required tvTitleBar lookup below then writes the same
        // field the base set optionally, with the same view.
        super(target, source);
        this.target = target;

        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.tvAppPhone = Utils.findRequiredViewAsType(source, R.id.tv_app_phone, "field 'tvAppPhone'", TextView.class);
        target.tvAppQq = Utils.findRequiredViewAsType(source, R.id.tv_app_qq, "field 'tvAppQq'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.ivBackView = view;
        // A click that arrives right after another is dropped, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitleBar = null;
        target.tvAppVersion = null;
        target.tvAppPhone = null;
        target.tvAppQq = null;
        // Removing the listener releases the anonymous class that holds the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        // Base fields are cleared last, after this class's own fields.
        super.unbind();
    }
}
