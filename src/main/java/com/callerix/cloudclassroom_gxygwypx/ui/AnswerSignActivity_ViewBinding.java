/*
 * Binds AnswerSignActivity's title, list and refresh views and its back-button click on top of the
 * shared base binding, and clears them in unbind. Each lookup is required, so a missing id throws
 * during binding.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @ClassName: AnswerSignActivity_ViewBinding
 * @Description:在线答题-进行签到
 */

public class AnswerSignActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AnswerSignActivity target;

    private View ivBackView;

    @UiThread
    public AnswerSignActivity_ViewBinding(AnswerSignActivity target) {
        // With no explicit source, the decor view is searched, which needs setContentView to have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerSignActivity_ViewBinding(final AnswerSignActivity target, View source) {
        // The base constructor first fills the optional shared fields. tvTitleBar is then
        // overwritten below with the same view through a required lookup.
        super(target, source);
        this.target = target;

        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.ivBackView = view;
        // The debouncing listener ignores a click that follows another within its short window, so
        // the activity finishes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AnswerSignActivity target = this.target;
        // Unbinding twice throws, so it must happen exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        // Clearing the listener drops the anonymous class's reference to the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        super.unbind();
    }
}
