/*
 * Looks up BaseFragment's title bar and hint views inside the given root view and clears them
 * again on unbind. Every lookup is optional, so a missing id leaves its field null instead of
 * failing.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    /**
     * Reached through ButterKnife.bind in BaseFragment.onCreateView with the fragment's content
     * view, on the UI thread.
     */
    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findOptionalViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivRight = Utils.findOptionalViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvTitleBar = Utils.findOptionalViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvRight = Utils.findOptionalViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvHint = Utils.findOptionalViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rlHintView = Utils.findOptionalViewAsType(source, R.id.rl_hint_view, "field 'rlHintView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        // The target is cleared before the fields are, so a second unbind throws
        // IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivRight = null;
        target.tvTitleBar = null;
        target.tvRight = null;
        target.tvHint = null;
        target.rlHintView = null;
    }
}
