/*
 * Binds the six shared header and hint views of BaseActivity as optional, leaving a field null
 * when the layout lacks its id, and clears them on unbind. Subclass bindings call this constructor
 * first and call super.unbind last.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class BaseActivity_ViewBinding implements Unbinder {

    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // An optional lookup returns null instead of throwing when the id is missing, which is why
        // the fields are marked Nullable.
        target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvTitleBar = Utils.findOptionalViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rlHintView = Utils.findOptionalViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // Guards against a second unbind, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the views be collected after the activity is destroyed.
        target.ivBack = null;
        target.ivRight = null;
        target.tvTitleBar = null;
        target.tvRight = null;
        target.tvHint = null;
        target.rlHintView = null;
    }
}
