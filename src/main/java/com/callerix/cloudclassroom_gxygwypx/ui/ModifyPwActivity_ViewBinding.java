/*
 * Ties a ModifyPwActivity to its layout. The three password boxes and the confirm text are looked
 * up by id into the activity's fields, and the confirm and back views get debounced listeners that
 * both call onViewClick with the clicked view. unbind nulls the fields, detaches both listeners
 * and then runs the base unbind; a second call throws IllegalStateException.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ModifyPwActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyPwActivity target;
    private View tvConfirmView;
    private View ivBackView;

    @UiThread
    public ModifyPwActivity_ViewBinding(ModifyPwActivity target) {
        // Without a given root, the views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPwActivity_ViewBinding(final ModifyPwActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etNewPWD = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPWD'", EditText.class);
        target.etConfirmPWD = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPWD'", EditText.class);
        View tvConfirmClickView;
        // The confirm view is found once as a View because it serves as both field and click
        // target; it is cast to TextView for the field and kept untyped for unbind.
        tvConfirmClickView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClick'");
        target.tvConfirm = Utils.castView(tvConfirmClickView, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = tvConfirmClickView;

        tvConfirmClickView.setOnClickListener(new DebouncingOnClickListener() {
                                                  @Override
                                                  public void doClick(View p0) {
                                                      target.onViewClick(p0);
                                                  }
                                              }
        );
        // The back icon is bound only for its click, which shares onViewClick with confirm.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
    }

    @Override
    public void unbind() {
        ModifyPwActivity target = this.target;
        // Taking and nulling the target first makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPwd = null;
        target.etNewPWD = null;
        target.etConfirmPWD = null;
        target.tvConfirm = null;

        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
