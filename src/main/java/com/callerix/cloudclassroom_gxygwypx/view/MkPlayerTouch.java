/*
 * A RelativeLayout that sees every touch after its children have handled it. It turns vertical
 * drags into music-stream volume steps and single taps into an on/off signal for a listener. A tap
 * with nothing pending reports true and schedules an automatic false after dTimer milliseconds; a
 * tap while that is pending reports false at once. The mSignClickRunnable field alone decides
 * which way a tap goes, and callStart, callRemove and callEnd let outside code drive the same
 * state.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;

/**
 * 手势触摸 -- 触摸屏可调节音量
 */

public class MkPlayerTouch extends RelativeLayout {
    private Runnable mSignClickRunnable;
    private OnVideoTouchListener onVideoTouchListener;
    private AudioManager mAudioManager;
    private GestureDetector gestureDetector;
    /**
     * Public and read each time the timeout is posted, so a change takes effect from the next
     * post.
     */
    public long dTimer = 10000; //单击后延时结束的时间（毫秒）
    private boolean audioEnable = true;

    public MkPlayerTouch(@NonNull Context context) {
        super(context);
        init();
    }

    public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initGestureDetector();
    }

    private void createPostRunnable() {
        mSignClickRunnable = new Runnable() {
            @Override
            public void run() {
                // Taps and the timeout both hold this view's monitor while changing
                // mSignClickRunnable.
                synchronized (MkPlayerTouch.this) {
                    callEnd();
                }
            }
        };
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    //手势事件
    public void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            int currentVol; // 当前音量

            @Override
            public boolean onDown(MotionEvent e) {
                // Each gesture starts with no direction chosen and the anchor at the touch-down
                // point; the step is 2% of screen height, so a 1920-pixel screen gives 38 pixels.
                mOr = 0;
                mr = (int) (DensityUtil.getScreenHeight() * 0.02);//步长 = 屏幕高度 * 百分比
                scrollY = e.getY();
                currentVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前音量
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                synchronized (MkPlayerTouch.this) {
                    if (mSignClickRunnable == null) {
                        callDelayStart();
                    } else {
                        callEnd();
                    }
                }
                return false;
            }

            float scrollY;
            int mr = 15;
            int mOr;

            @Override
            public boolean onScroll(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
                float mY1 = firstEvent.getY();
                float mY2 = lastEvent.getY();
                float mX1 = firstEvent.getX();
                float mX2 = lastEvent.getX();
                // Direction is fixed on the first scroll of a gesture: vertical if the finger
                // moved more in Y than in X, otherwise horizontal, which never changes volume.
                if (mOr == 0) {
                    if (Math.abs(mY2 - mY1) > Math.abs(mX2 - mX1)) {
                        mOr = 1;
                    } else {
                        mOr = 2;
                    }
                }
                if (mOr == 1) {
                    //调整音量
                    int scroll = (int) (Math.abs(mY2 - scrollY) / mr);
                    // Adjusts only when the anchor is more than 30 pixels from this view's top and
                    // bottom edges.
                    if (scroll > 0 && scrollY > 30 && scrollY < getMeasuredHeight() - 30) {//距上下边缘30像素内不调节
                        // With audio disabled, direction is still tracked, but the volume and the
                        // anchor stay unchanged.
                        if (!audioEnable) return false;
                        if (mY2 < scrollY) {//向上
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                        } else {
                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        }
                        scrollY = mY2;
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //快速滑动
                return false;
            }
        });
    }

    /**
     * If a timeout is pending, it is cancelled and replaced by a new runnable that is not posted,
     * and the listener is not called. If none is pending, the listener is told true and nothing is
     * scheduled.
     */
    public void callStart() {
        if (mSignClickRunnable != null) {
            callRemove();
            createPostRunnable();
        }
        if (mSignClickRunnable == null) {
            if (onVideoTouchListener != null) onVideoTouchListener.onSingleClick(true);
        }
    }

    public void callDelayStart() {
        postClickListener(true);
    }

    public void callRemove() {
        if (mSignClickRunnable != null) {
            removeCallbacks(mSignClickRunnable);
            mSignClickRunnable = null;
        }
    }

    public void callEnd() {
        postClickListener(false);
    }

    /**
     * true restarts a pending timeout without telling the listener again, or else creates and
     * posts one and reports true; false cancels any pending timeout and reports false.
     */
    private void postClickListener(boolean enable) {
        if (enable) {
            if (mSignClickRunnable != null) {
                removeCallbacks(mSignClickRunnable);
                postDelayed(mSignClickRunnable, dTimer);
            } else {
                createPostRunnable();
                postDelayed(mSignClickRunnable, dTimer);
                if (onVideoTouchListener != null) onVideoTouchListener.onSingleClick(true);
            }
        } else {
            callRemove();
            if (onVideoTouchListener != null) onVideoTouchListener.onSingleClick(false);
        }
    }

    public void setOnVideoTouchListener(OnVideoTouchListener onVideoTouchListener) {
        this.onVideoTouchListener = onVideoTouchListener;
    }

    public interface OnVideoTouchListener {
        void onSingleClick(boolean isClick);
    }

    /**
     * Children get the event first, but their result is ignored. Always returning true keeps the
     * rest of each gesture coming here, so the detector sees scrolls and taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }
}
