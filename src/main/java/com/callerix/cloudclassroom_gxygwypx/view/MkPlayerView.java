/*
 * Plays media from a MediaPlayer onto this SurfaceView and keeps an optional SeekBar and an
 * OnPlayerListener in step with it. initPlayer must run before other calls: it creates the player,
 * registers the surface and player callbacks and starts a Timer whose ticks are posted to the UI
 * thread, where they refresh progress and count played ticks. Progress is kept in milliseconds in
 * mProgress and shared by the seek bar, seeks and the surface callbacks, so a destroyed surface
 * saves the position and a recreated one seeks back to it. setSourcePath resets and prepares
 * asynchronously, and onPrepared marks the source loaded.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MkPlayerView extends SurfaceView implements MkPlayerControl {
    // 将播放地址音视频宽高属性保存
    protected int mVideoHeight; // 视频的原始高
    protected int mVideoWidth; // 视频的原始宽
    /**
     * Counts timer ticks that found the player playing; with the default 1000 ms period each tick
     * is about one second of playback. reset sets it back to 0.
     */
    protected int mPlayerTimer;

    // 定时器
    private Timer mStatusTimer;
    /**
     * Scheduled at a fixed rate on mStatusTimer; both are nulled whenever the timer is stopped,
     * and initTimerTask rebuilds only what is null.
     */
    private TimerTask mStatusTimerTask;

    private SurfaceHolder mHolder;
    private MediaPlayer mMediaPlayer;

    private SeekBar mSeekBar;
    private OnPlayerListener mOnPlayerListener;
    private String playPath;
    /**
     * Tick period in milliseconds, read only when a task is scheduled.
     */
    private long periodTime = 1000;
    private int mProgress; // 保留记录，用于pressed的时候
    public SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * True from onPrepared until reset; surface recreation and completion handling act only when
     * it is set.
     */
    private boolean isLoad;

    /**
     * A scheduled TimerTask cannot change its period and a cancelled Timer cannot be reused, so
     * both are cancelled, nulled and rebuilt; the long cast drops the fraction, e.g. 500.7 becomes
     * 500.
     */
    public void setTime(float time) {
        this.periodTime = (long) time;
        if (mStatusTimerTask != null) {
            mStatusTimerTask.cancel();
            mStatusTimerTask = null;
        }
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
        initTimerTask();
    }

    public MkPlayerView(Context context) {
        super(context);
    }

    public MkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkPlayerView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the listeners register on the holder and on the new player, so both must
     * exist before initListener, and the timer comes last.
     */
    public void initPlayer() {
        this.mHolder = getHolder();
        this.mMediaPlayer = new MediaPlayer();
        this.initListener();
        this.initTimerTask();
    }

    private void initTimerTask() {
        // Only missing parts are built, so a call from onAttachedToWindow while a task is
        // scheduled does not add a second one; the first tick fires at once (delay 0).
        if (mStatusTimer == null) {
            mStatusTimer = new Timer();
        }
        if (mStatusTimerTask == null) {
            mStatusTimerTask = new TimerTask() {
                @Override
                public void run() {
                    MkPlayerView.this.post(new Runnable() {// 定时器是子线程，此处转到主线程执行
                        @Override
                        public void run() {
                            // A tick already posted can still run after release() or a detach has
                            // cancelled the task. This check drops such late ticks.
                            if (mStatusTimerTask != null) {
                                timerTaskMethod();
                            }
                        }
                    });
                }
            };
            mStatusTimer.scheduleAtFixedRate(mStatusTimerTask, 0, periodTime);
        }
    }

    /**
     * Runs on the UI thread. onTimer fires on every tick; progress is read and mPlayerTimer
     * advanced only while playing, so paused time is not counted.
     */
    void timerTaskMethod() {
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onTimer();
        }
        if (isPlayer()) {
            getPlayerProgress(); // 获取当前的播放进度
            mPlayerTimer++;
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onPlayerTimer(mPlayerTimer);
            }
        }
    }

    private void initListener() {
        this.mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Output moves to the new surface; once loaded, the position saved in
                // surfaceDestroyed is restored by seeking to mProgress.
                mMediaPlayer.setDisplay(holder);
                if (isLoad) { // 视频已加载就绪，恢复进度
                    setPlayerProgress(mProgress);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mMediaPlayer != null) {
                    // The display is detached before the surface goes away; reading the position
                    // then stores it in mProgress for surfaceCreated.
                    mMediaPlayer.setDisplay(null);
                }
                if (isLoad && mMediaPlayer != null) {
                    getPlayerProgress();
                }
            }
        });

        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The duration in milliseconds becomes the seek bar range, so seek bar progress
                // and player positions share units.
                isLoad = true;
                if (mSeekBar != null) {
                    mSeekBar.setMax(getMaxPlayerProgress());
                }
                setPlayerProgress(0);
                if (mOnPlayerListener != null) {
                    mOnPlayerListener.onPrepared();
                    mOnPlayerListener.onLoadingEnd();
                }
            }
        });

        this.mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Percent runs 0 to 100 and is scaled onto the seek bar range: with max 120000 and
                // percent 25 the secondary progress is 30000.
                if (mSeekBar != null) {
                    // 设置缓冲进度
                    mSeekBar.setSecondaryProgress((int) ((percent / 100.0) * mSeekBar.getMax()));
                }
            }
        });

        this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mOnPlayerListener != null) {
                    // Returning false from onError makes MediaPlayer call the completion listener
                    // next, where nothing happens unless isLoad is set.
                    return mOnPlayerListener.onError(mp, what, extra);
                }
                return false;
            }
        });

        this.mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mOnPlayerListener != null) {
                            mOnPlayerListener.onLoadingStart();
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mOnPlayerListener != null) {
                            mOnPlayerListener.onLoadingEnd();
                        }
                        break;
                    // Other info codes, such as rendering start or a metadata update, are routine. All
                    // codes count as handled.
                    default:
                        break;
                }
                return true;
            }
        });

        this.mMediaPlayer
                .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (mVideoWidth != width || mVideoHeight != height) {
                            mVideoWidth = width;
                            mVideoHeight = height;
                            // Reapplying the same layout params requests a new layout, so
                            // onMeasure runs again with the new video size.
                            MkPlayerView.this.setLayoutParams(getLayoutParams());
                        }
                    }
                });

        this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is paused, the seek bar pinned to its max, and that change reported
                // as not made by the user.
                if (isLoad) {
                    MkPlayerView.this.pause();
                    if (mSeekBar != null) {
                        mSeekBar.setProgress(mSeekBar.getMax());
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onProgressChanged(mSeekBar,
                                    mSeekBar.getProgress(), false);
                        }
                    }
                    if (mOnPlayerListener != null) {
                        mOnPlayerListener.onCompletion();
                    }
                }
            }
        });
    }

    /**
     * The available size and the video size go to DensityUtil.computeAXY, and the returned width
     * and height are measured with the original modes; before any size is known both video values
     * are 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int[] wh = DensityUtil.computeAXY(w, h, mVideoWidth, mVideoHeight);

        super
                .onMeasure(MeasureSpec.makeMeasureSpec(wh[0], wMode), MeasureSpec.makeMeasureSpec(wh[1], hMode));
    }

    public void setOnStatusListener(OnPlayerListener mOnPlayerListener) {
        this.mOnPlayerListener = mOnPlayerListener;
    }

    /**
     * Releasing the thumb seeks the player to the dragged position in milliseconds and then tells
     * mOnSeekBarChangeListener; start-touch and progress events are only forwarded.
     */
    public void setSeekBar(SeekBar seekBar) {
        this.mSeekBar = seekBar;

        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setPlayerProgress(seekBar.getProgress());
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(mSeekBar, progress, fromUser);
                }
            }
        });
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = onSeekBarChangeListener;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void start() {
        // An already playing player is not restarted, but progress and status are reported either
        // way, so the listener hears the current state after every call.
        if (!isPlayer()) {
            this.mMediaPlayer.start();
        }
        this.getPlayerProgress();
        this.updatePlayerStatus();
    }

    @Override
    public void pause() {
        if (isPlayer()) {
            this.mMediaPlayer.pause();
        }
        this.getPlayerProgress();
        this.updatePlayerStatus();
    }

    @Override
    public void reset() {
        // Local progress and the seek bar are cleared before MediaPlayer.reset returns the player
        // to idle, the state setSourcePath needs; the status callback then reports not playing.
        isLoad = false;
        mPlayerTimer = 0;
        mProgress = 0;
        playPath = ""; // 将路径清空
        if (mSeekBar != null) {
            mSeekBar.setMax(0);
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
        }
        this.mMediaPlayer.reset();
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.updatePlayerStatus();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The timer stops before the player is released and nulled, so no tick reaches a released
        // player; initPlayer must run again before any method that uses the player.
        if (mStatusTimerTask != null) {
            mStatusTimerTask.cancel();
            mStatusTimerTask = null;
        }
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 设置播放速度
     */
    public void setPlaybackParams(float speed) {

        // On API 23 and later a nonzero speed passed to setPlaybackParams also starts playback, so
        // when the player was not playing it is paused again to stay stopped at the new speed.
        if (android.os.Build.VERSION.SDK_INT >= 23) {// android 6.0及以上
            if (mMediaPlayer.isPlaying()) { // 正在播放
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
            } else {
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                mMediaPlayer.pause();
            }
        } else {
            if (!mMediaPlayer.isPlaying()) {// 未在播放
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void setSourcePath(String playPath) {
        try {
            // setDataSource is only allowed in the idle state, hence the reset first. Failures are
            // printed and reported through onError.
            this.reset();
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onLoadingStart();
            }
            // Stored before setDataSource, so getPlayPath returns it even when loading fails;
            // onLoadingEnd follows later from onPrepared.
            this.playPath = playPath;
            this.mMediaPlayer.setDataSource(playPath);
            this.mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnPlayerListener != null) {
                mOnPlayerListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    @Override
    public int getMaxPlayerProgress() {
        return this.mMediaPlayer.getDuration();
    }

    @Override
    public synchronized int getPlayerProgress() {
        // mProgress is refreshed on every call; the seek bar is skipped while pressed so polling
        // does not pull the thumb away during a drag.
        mProgress = this.mMediaPlayer.getCurrentPosition();
        if (mSeekBar != null && !mSeekBar.isPressed()) {
            // 改变进度
            mSeekBar.setProgress(mProgress);
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
            }
        }
        return mProgress;
    }

    void updatePlayerStatus() {
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onUpdatePlayerStatus(this.isPlayer());
        }
    }

    @Override
    public synchronized void setPlayerProgress(int playerProgress) {
        // The target also goes into mProgress, so a later surface recreation seeks back to it.
        mProgress = playerProgress;
        this.mMediaPlayer.seekTo(mProgress);
        if (mSeekBar != null) {
            mSeekBar.setProgress(mProgress);
        }
        if (mOnPlayerListener != null) {
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
            }
        }
    }

    public String getPlayPath() {
        return playPath;
    }

    @Override
    public boolean isPlayer() {
        return this.mMediaPlayer.isPlaying();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer stopped in onDetachedFromWindow; the null check keeps a released or
        // uninitialized view from ticking.
        if (mMediaPlayer != null) {
            initTimerTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() { // 当卸载控件时
        if (mStatusTimerTask != null) {
            mStatusTimerTask.cancel();
            mStatusTimerTask = null;
        }
        if (mStatusTimer != null) {
            mStatusTimer.cancel();
            mStatusTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public boolean isLoad() {
        return isLoad;
    }

    /**
     * Extends MediaPlayer.OnErrorListener, so its onError result decides whether a player error
     * counts as handled.
     */
    public interface OnPlayerListener extends MediaPlayer.OnErrorListener {

        void onUpdatePlayerStatus(boolean status);

        void onCompletion();

        void onPrepared();

        void onLoadingStart();

        void onLoadingEnd();

        void onTimer();

        void onPlayerTimer(int time);
    }
}
