/*
 * Binds a ResourceAActivity to its view tree: the constructor looks up the required RecyclerView
 * into the activity and routes debounced back clicks to onViewClicked. unbind clears the target,
 * the field and the listener, then lets the base binding release its views. A second unbind
 * throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ResourceAActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ResourceAActivity target;

    private View ivBackView;

    @UiThread
    public ResourceAActivity_ViewBinding(ResourceAActivity target) {
        // The decor view is the search root, so the content view must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResourceAActivity_ViewBinding(final ResourceAActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // onViewClicked takes no argument, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ResourceAActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // The back view has no activity field, so the saved reference is the only way to detach
        // its listener.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
