/*
 * Builds a styled dialog from one inflated layout. The nested Builder's setters only record text,
 * flags and listeners. create() reads them to show or hide the title, the message, two edit fields
 * and two buttons, and sizes the dialog from the screen width. Button clicks are passed to the
 * stored DialogInterface listeners, and then the soft keyboard is hidden. The edit-field getters
 * read views that create() looks up, so they work only after create() has run on the same Builder.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * 自定义dialog
 */

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String message;
        private String hint;
        private String contenthint;
        private String title;
        private String confirm_btnText;
        private String cancel_btnText;
        private View contentView;
        /**
         * When true, create() hides the message text and shows the ed_password field in its place.
         */
        private boolean isEditText = false;
        /**
         * When true, create() also shows the ed_content field, whatever isEditText says.
         */
        private boolean etContent = false;
        /**
         * Assigned only in create(), which binds it to the freshly inflated layout;
         * getEdPassword() reads it.
         */
        private EditText ed_password;
        private EditText ed_content;
        private static final String EditText = null;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        /**
         * Fetched once in the constructor and used by both button click handlers to hide the
         * keyboard.
         */
        private InputMethodManager imm;

        /**
         * The context is kept for resolving string ids, inflating the layout and building the
         * dialog, so it must not be null.
         */
        public Builder(Context context) {
            this.context = context;
            imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string resource id through the context and casts the CharSequence to
         * String.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setContentHint(String hint) {
            this.contenthint = hint;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsEditText(boolean isEditText) {
            this.isEditText = isEditText;
            return this;
        }

        public Builder setIsTwoEditText(boolean etContent) {
            this.etContent = etContent;
            return this;
        }

        /**
         * Returns the live text of the password field; ed_password is null until create() runs, so
         * an earlier call throws NullPointerException.
         */
        public String getEdPassword() {
            String editText = ed_password.getText().toString();
            return editText;
        }

        public String getContent() {
            String editText = ed_content.getText().toString();
            return editText;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Overloads taking an int resolve the label through context.getText. A null listener still
         * leaves the button visible with its text, but no click handler is attached.
         */
        public Builder setPositiveButton(int confirm_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = (String) context
                    .getText(confirm_btnText);
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String confirm_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancel_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = (String) context
                    .getText(cancel_btnText);
            this.cancel_btnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String cancel_btnText,
                                         DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            this.cancel_btnClickListener = listener;
            return this;
        }

        /**
         * Each call inflates a fresh layout and a new dialog with the mystyle theme, then rebinds
         * ed_password and ed_content to that layout's fields.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialog dialog = new CustomDialog(context,
                    R.style.mystyle);
            View layout = inflater.inflate(R.layout.layout_customdialog, null);
            // Example: a 1080-pixel-wide screen gives a dialog 1080 * 4 / 5 = 864 pixels wide;
            // multiplying before dividing keeps the integer truncation to one step.
            int dialogWidth = context.getResources().getDisplayMetrics().widthPixels; // 对话框宽度
            ed_password = (EditText) layout.findViewById(R.id.ed_password);
            ed_content = (EditText) layout.findViewById(R.id.ed_content);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(dialogWidth * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // TextUtils.isEmpty treats both null and an empty string as no title, so the title
            // view is removed from the layout rather than left blank.
            if (TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.title))
                        .setText(title);
            }
            ((TextView) layout.findViewById(R.id.title)).getPaint()
                    .setFakeBoldText(true);

            // Only a null label hides the button; an empty string still shows it.
            if (confirm_btnText != null) {
                ((Button) layout.findViewById(R.id.confirm_btn))
                        .setText(confirm_btnText);
                if (confirm_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The dialog is not dismissed here, so closing is up to the listener;
                            // afterwards the keyboard tied to the clicked button's window is
                            // hidden.
                            confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
            }
            // Same rules as the confirm button: a null label hides it, and a null listener leaves
            // it without a handler.
            if (cancel_btnText != null) {
                ((Button) layout.findViewById(R.id.cancel_btn))
                        .setText(cancel_btnText);

                if (cancel_btnClickListener != null) {
                    ((Button) layout.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancel_btnClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    });
                }
            } else {
                // With no cancel button, the divider is hidden too, and confirm takes the
                // center_btn_select background because it stands alone.
                layout.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
                layout.findViewById(R.id.ll_split).setVisibility(View.GONE);
                layout.findViewById(R.id.confirm_btn).setBackgroundResource(R.drawable.center_btn_select);
            }
            ((RelativeLayout) layout.findViewById(R.id.rl_message))
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // Password mode swaps the message for ed_password; the hint is applied only when one
            // was set, otherwise the layout's own hint stays.
            if (isEditText) {
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.GONE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.VISIBLE);
                if (hint != null) {
                    ((EditText) layout.findViewById(R.id.ed_password)).setHint(hint);
                }
            } else {
                ((TextView) layout.findViewById(R.id.message)).setVisibility(View.VISIBLE);
                ((EditText) layout.findViewById(R.id.ed_password)).setVisibility(View.GONE);
                // A null message leaves the message view visible with whatever text the layout
                // declares.
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.message))
                            .setText(message);
                } else if (contentView != null) {
                }
            }

            // ed_content is only ever made visible here; when etContent is false its visibility
            // stays as the layout declares.
            if (etContent) {
                ((EditText) layout.findViewById(R.id.ed_content)).setVisibility(View.VISIBLE);
                if (contenthint != null) {
                    ((EditText) layout.findViewById(R.id.ed_content)).setHint(contenthint);
                }
            }
            // The same layout and 4/5 width are set as content before returning. The dialog is not
            // shown, so the caller must call show().
            dialog.setContentView(layout, new ViewGroup.LayoutParams(dialogWidth * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
