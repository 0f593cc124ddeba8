/*
 * Shows toasts from the application context. show reuses one lazily created Toast, so a new
 * message updates and re-shows the same toast instead of queuing another, while showCenter builds
 * a fresh Toast with a custom layout on each call.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

public class ToastUtils {

    /**
     * Shared by every show call; created on first use, with the null check repeated inside the
     * class lock.
     */
    private static Toast toast;

    private static Toast instance() {
        if (null == toast) {
            synchronized (ToastUtils.class) {
                if (null == toast) {
                    toast = Toast.makeText(MyApplication.getContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        return toast;
    }

    /**
     * 吐司
     */
    public static void show(String string, int duration) {
        Toast toast = instance();
        toast.setDuration(duration);
        // The bottom position, 50 pixels up, is set on every call because the shared toast keeps
        // whatever was set last.
        toast.setGravity(Gravity.BOTTOM, 0, 50);
        toast.setText(string);
        toast.show();
    }

    /**
     * 吐司
     */
    public static void show(String string) {
        if (StringUtils.isEmpty(string)) string = "";
        // Duration 0 equals Toast.LENGTH_SHORT; a null message is replaced by an empty string
        // first.
        show(string, 0);
    }

    public static void showCenter(String string, int duration) {
        Context context = MyApplication.getContext();
        // Inflates R.layout.toast and writes the message into its TextView with id message; the
        // root is null because the toast, not a parent, holds the view.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(string);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void showCenter(String string) {
        showCenter(string, 0);
    }

}
