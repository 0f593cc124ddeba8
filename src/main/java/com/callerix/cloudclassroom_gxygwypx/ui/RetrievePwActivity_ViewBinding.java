/*
 * Binds a RetrievePwActivity to its view tree. The constructor fills the two password inputs and
 * the confirm text view, and sends debounced clicks on the confirm and back views to onViewClick,
 * which tells them apart by id. unbind clears the target, nulls the three fields, detaches both
 * listeners and then lets the base binding release its views. A second unbind throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class RetrievePwActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RetrievePwActivity target;

    private View tvConfirmView;
    private View ivBackView;

    @UiThread
    public RetrievePwActivity_ViewBinding(RetrievePwActivity target) {
        // The decor view is the search root, so the content view must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetrievePwActivity_ViewBinding(final RetrievePwActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etNewPWD = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPWD'", EditText.class);
        target.etConfirmPWD = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPWD'", EditText.class);
        View view;
        // One lookup serves both the tvConfirm field and its listener; the description names both
        // so a failure message points at either use.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back view is bound only for its click, so only the local reference is kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RetrievePwActivity target = this.target;
        // Unbinding twice is treated as a caller error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNewPWD = null;
        target.etConfirmPWD = null;
        target.tvConfirm = null;

        // Listeners are removed through the saved references because the activity's fields were
        // nulled just above.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
