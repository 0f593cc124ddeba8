/*
 * Drives a countdown on a verification-code button. The constructor builds a CountDownTimer that
 * rewrites the button text on each tick, tvStart starts it, and onStop cancels it. onFinish only
 * calls the listener, which may be set at any time before the end.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时：倒计时期间按钮显示 "文字(剩余秒数)"，结束后通知监听（由调用方恢复文字）。
 */
public class CountDownButtonHelper {

    private TextView textView;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    /**
     * @param textView      倒计时显示的按钮
     * @param defaultString 倒计时期间的文字，秒数加在括号里
     * @param max           总秒数
     * @param interval      每次刷新的秒数
     */
    public CountDownButtonHelper(final TextView textView, final String defaultString, int max, int interval) {
        this.textView = textView;
        // 间隔减去几毫秒，避免最后一秒被跳过
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The 15 ms added before the integer division absorbs a late tick: a first tick
                // that fires with 59 995 ms left still shows 60 rather than 59.
                textView.setText(defaultString + "(" + ((millisUntilFinished + 15) / 1000) + ")");
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 开始倒计时
     */
    public void tvStart() {
        countDownTimer.start();
    }

    /**
     * 页面销毁时停止倒计时
     */
    public void onStop() {
        countDownTimer.cancel();
    }

    public interface OnFinishListener {
        void finish();
    }
}
