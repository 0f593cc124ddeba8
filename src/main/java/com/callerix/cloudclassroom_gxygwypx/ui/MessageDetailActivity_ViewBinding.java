/*
 * Binds MessageDetailActivity's three text views by id and wires the back icon's click to
 * onViewClicked. Unbind clears the fields, detaches the click listener and drops the stored view,
 * all before the superclass unbinds. A second unbind throws, because the first call sets target to
 * null.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MessageDetailActivity target;

    /**
     * The back view is kept so that unbind can remove its listener and release it.
     */
    private View ivBack;

    @UiThread
    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // findRequiredView throws if the view is missing; the quoted text names the method in that
        // error.
        ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a double tap does not call finish twice.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleBar = null;
        target.tvTitle = null;
        target.tvContent = null;

        // Removing the listener drops the anonymous class's hold on target.
        ivBack.setOnClickListener(null);
        ivBack = null;

        super.unbind();
    }
}
