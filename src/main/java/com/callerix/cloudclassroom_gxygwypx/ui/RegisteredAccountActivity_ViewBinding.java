/*
 * Binds a RegisteredAccountActivity to its view tree. The constructor fills the activity's four
 * input fields and two text-view fields, and sends clicks on the send-code, register and back
 * views to one onViewClick method through debouncing listeners. unbind undoes this in reverse: it
 * clears the target, nulls the fields, detaches all three listeners and then lets the base binding
 * release its own views. Each instance can be unbound only once; a second unbind finds target
 * already null and throws.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class RegisteredAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held so unbind can reach the activity's fields; null means this binding has already been
     * undone.
     */
    private RegisteredAccountActivity target;

    /**
     * The clicked views are kept here and not read back from the activity, because unbind nulls
     * the activity fields before it detaches listeners, and the back view has no activity field at
     * all.
     */
    private View tvSendCodeView;
    private View tvRegisteredView;
    private View ivBackView;

    @UiThread
    public RegisteredAccountActivity_ViewBinding(RegisteredAccountActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout; the content view must already be set or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisteredAccountActivity_ViewBinding(final RegisteredAccountActivity target, View source) {
        // The base class binds its views first, and unbind releases them last, so both sides nest
        // in the same order.
        super(target, source);

        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field in the message, when
        // the id is absent or the view is not an EditText.
        target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
        target.etUserCode = Utils.findRequiredViewAsType(source, R.id.et_user_code, "field 'etUserCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
        View view;
        // One lookup serves both the field and the listener; the description names both so a
        // failure message points at either use.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        tvSendCodeView = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself on
        // the main thread, so quick double taps reach onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClick'");
        target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
        tvRegisteredView = view;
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
        RegisteredAccountActivity target = this.target;
        // Unbinding twice is treated as a caller error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserPhone = null;
        target.etUserCode = null;
        target.etPwd = null;
        target.etUserName = null;
        target.tvSendCode = null;
        target.tvRegistered = null;

        // Listeners are removed through the saved references because the activity's fields were
        // nulled just above.
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        tvRegisteredView.setOnClickListener(null);
        tvRegisteredView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        super.unbind();
    }
}
