/*
 * Connects a ModifyInfoActivity to its layout. The confirm text, delete icon, edit box and title
 * are looked up by id and stored in the activity's fields. The confirm, delete and back views each
 * get a click listener that forwards the clicked view to onViewClicked, where the id selects the
 * action. unbind clears those fields, removes the three listeners and then calls the base unbind;
 * it throws if it runs a second time.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;

public class ModifyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ModifyInfoActivity target;
    /**
     * These hold the click views so that unbind can remove their listeners after the activity's
     * fields have been nulled.
     */
    private View tvRightView;
    private View ivDeleteView;
    private View ivBackView;

    @UiThread
    public ModifyInfoActivity_ViewBinding(ModifyInfoActivity target) {
        // The lookup root defaults to the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyInfoActivity_ViewBinding(final ModifyInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View tvRightClickView;
        // The confirm view is both a field and a click target, so it is found once as a plain
        // View, cast to TextView for the field and kept untyped for unbind; a missing id or a
        // wrong type throws an error that carries the quoted description.
        tvRightClickView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(tvRightClickView, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = tvRightClickView;

        // The debounced listener keeps a fast double tap from arriving as two clicks, and passing
        // p0 lets the shared handler tell the three sources apart by id.
        tvRightClickView.setOnClickListener(new DebouncingOnClickListener() {
                                                @Override
                                                public void doClick(View p0) {
                                                    target.onViewClicked(p0);
                                                }
                                            }
        );
        View ivDeleteClickView;
        // The delete icon follows the same find, cast and keep pattern as the confirm view.
        ivDeleteClickView = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(ivDeleteClickView, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = ivDeleteClickView;

        ivDeleteClickView.setOnClickListener(new DebouncingOnClickListener() {
                                                @Override
                                                public void doClick(View p0) {
                                                    target.onViewClicked(p0);
                                                }
                                            }
        );
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", EditText.class);
        target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
        // The back icon has no field, only a click handler.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    }

    @Override
    public void unbind() {
        ModifyInfoActivity target = this.target;
        // A null target means this binding was already released, so a repeated call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.ivDelete = null;
        target.tvUserInfo = null;
        target.tvTitleBar = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
