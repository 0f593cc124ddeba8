/*
 * Animates a record player for an audio course: a needle image swings between -30° (off the disc)
 * and 0° (on it) while the disc layout spins. showView sizes and rotates the needle from the
 * screen size, builds both animators and loads the cover and lecturer text from the CourseBean.
 * Sticky EvsCourseAudioAnimation events call play or pause. These move the needle through the
 * NeedleAnimatorStatus states that the needle animator's listener tracks, and pause or resume the
 * disc. Below API 19, pause, resume and reverse are replaced by cancel, restart and a saved play
 * time.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.DisplayUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * des:详情页-音频唱片播放控制
 */
@SuppressLint("ValidFragment")
public class CourseAudioDiscFragment extends BaseFragment {

    @BindView(R.id.rl_disc)
    RelativeLayout rlDisc;
    @BindView(R.id.ivDiscBlackgound)
    ImageView ivDiscBlackgound;
    @BindView(R.id.ivCourseBg)
    RoundedImageView ivCourseBg;
    @BindView(R.id.tv_course_lecturer)
    TextView tvCourseLecturer;
    @BindView(R.id.tv_lecturer_introduction)
    TextView tvLecturerIntroductionn;
    @BindView(R.id.ivNeedle)
    ImageView mIvNeedle;
    //唱针动画
    private ObjectAnimator mNeedleAnimator;
    //唱片动画
    private ObjectAnimator objectAnimator;
    //唱针动画持续时间
    public static final int DURATION_NEEDLE_ANIAMTOR = 500;

    //唱针动画即将到达和离开动画结束时的状态
    private NeedleAnimatorStatus needleAnimatorStatus = NeedleAnimatorStatus.IN_FAR_END;
    //暂停了播放动画，并且恰在动画切换时(即用户点击暂停时，唱针恰好在播放动画位置)，标记为true。以便唱针完成切换时，自动运行播放动画。否则播放时动画有抖动,卡顿的现象。
    private boolean mIsNeed2StartPlayAnimator = false;
    //唱盘动画暂停时播放到的时间
    private long mCurrentPlayTime = 0;
    /**
     * Set by the CourseBean constructor or from the "bean" argument in onAttach; showView
     * dereferences it, so it must be set before the view is built.
     */
    private CourseBean bean;

    /**
     * Screen size from DensityUtil, read at construction or attach; the needle and cover sizes are
     * fractions of these.
     */
    private int mScreenHeight, mScreenWidth;

    public CourseAudioDiscFragment(CourseBean course) {
        super();
        bean = course;
        mScreenHeight = DensityUtil.getScreenHeight();
        mScreenWidth = DensityUtil.getScreenWidth();
    }

    public CourseAudioDiscFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Bundle arguments = getArguments();
        // Screen sizes are read here only when arguments exist; the CourseBean constructor reads
        // them itself.
        if (arguments != null){
            bean = (CourseBean) arguments.getSerializable("bean");
            mScreenHeight = DensityUtil.getScreenHeight();
            mScreenWidth = DensityUtil.getScreenWidth();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_disc;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        showView();
    }

    @Override
    public void callDestroy() {
        // The flag is cleared before cancelling because cancel() also calls the listener's
        // onAnimationEnd, which could otherwise start playAnimator during teardown.
        mIsNeed2StartPlayAnimator = false;
        if (mNeedleAnimator != null) {
            mNeedleAnimator.cancel();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        super.callDestroy();
    }

    void showView() {
        // initNeedle sets the needle's pivot and its -30° resting angle, which the needle animator
        // then starts from.
        initNeedle();
        initObjectAnimator();
        getDiscObjectAnimator();

        DisplayUtil.initDiscBlackground(rlDisc, getActivity());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCourseBg.getLayoutParams();
        // The cover is a square scaled from screen width; on a 1000-wide screen it is (int)(1000 ×
        // 0.49074075) = 490 on each side.
        params.height = (int) (mScreenWidth * 0.49074075F);
        params.width = (int) (mScreenWidth * 0.49074075F);
        ivCourseBg.setLayoutParams(params);

        ImageLoaderUtils.load(bean.cover_image, ivCourseBg, R.mipmap.default_course, R.mipmap.default_course);

        StringUtils.setTextCourseLecturer(tvCourseLecturer,bean);
        // A null lecturer_introduction leaves the view empty.
        tvLecturerIntroductionn.setText(bean.lecturer_introduction);
    }

    private void initNeedle() {

        // On a 1000 × 2000 screen the needle is 255 × 430 with a left margin of 462; each fraction
        // is truncated by the int cast.
        int needleWidth = (int) (mScreenWidth * 0.25555557F);
        int needleHeight = (int) (mScreenHeight * 0.21510416F);
        // The cast is applied before negating, so the fraction is truncated first (44 on a
        // 2000-high screen), and then the margin becomes -44, placing the needle above the top
        // edge.
        int marginTop = (int) (mScreenHeight * 0.022395832F) * (-1);
        int marginLeft = (int) (mScreenWidth * 0.46296296F);

        //设置针的图片完全显示/铺满
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_needle);
        // The decoded bitmap is stretched to exactly needleWidth × needleHeight, ignoring its
        // aspect ratio, without filtering.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, needleWidth, needleHeight, false);
        RelativeLayout.LayoutParams needleParam = (RelativeLayout.LayoutParams) mIvNeedle.getLayoutParams();
        needleParam.setMargins(marginLeft, marginTop, 0, 0);
        int pivotX = (int) (mScreenWidth * 0.039814815F);
        // Both pivot coordinates come from screen width, so the needle swings about a point 39 px
        // right and 39 px down on a 1000-wide screen.
        int pivotY = (int) (mScreenWidth * 0.039814815F);
        mIvNeedle.setPivotX(pivotX);
        mIvNeedle.setPivotY(pivotY);
        // -30 matches the animator's start value and the initial IN_FAR_END status, so the first
        // play swings from here without a jump.
        mIvNeedle.setRotation(-30);
        mIvNeedle.setImageBitmap(scaleBitmap);
        mIvNeedle.setLayoutParams(needleParam);
    }

    private void initObjectAnimator() {
        //围绕Z轴旋转:从-30度到0度
        mNeedleAnimator = ObjectAnimator.ofFloat(mIvNeedle, View.ROTATION, -30, 0);
        //设置动画时长
        mNeedleAnimator.setDuration(DURATION_NEEDLE_ANIAMTOR);
        //设置动画重复播放方式
        mNeedleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        //设置动画插值器
        mNeedleAnimator.setInterpolator(new AccelerateInterpolator());
        // The listener keeps needleAnimatorStatus in step. A start moves a resting state to the
        // matching moving state, and an end moves a moving state to the matching resting one. Any
        // other state passes through unchanged.
        mNeedleAnimator.addListener(new Animator.AnimatorListener() {
            //在动画开始前被调用
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.e("开始" + "needleAnimatorStatus = " + needleAnimatorStatus);
                if (needleAnimatorStatus == NeedleAnimatorStatus.IN_FAR_END) {
                    needleAnimatorStatus = NeedleAnimatorStatus.TO_NEAR_END;
                } else if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END) {
                    needleAnimatorStatus = NeedleAnimatorStatus.TO_FAR_END;
                }
            }

            //在动画结束时被调用
            @Override
            public void onAnimationEnd(Animator animation) {
                if (needleAnimatorStatus == NeedleAnimatorStatus.TO_FAR_END) {
                    needleAnimatorStatus = NeedleAnimatorStatus.IN_FAR_END;
                } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_NEAR_END) {
                    needleAnimatorStatus = NeedleAnimatorStatus.IN_NEAR_END;
                }

                //标记了正在切换动画时点了播放,等切换完后自动执行动画
                if (mIsNeed2StartPlayAnimator && needleAnimatorStatus == NeedleAnimatorStatus.IN_FAR_END) {
                    mIsNeed2StartPlayAnimator = false;
                    playAnimator();
                }
                LogUtils.e("结束" + "needleAnimatorStatus = " + needleAnimatorStatus);
            }

            //在动画取消时被调用
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            //在动画重复时被调用
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void getDiscObjectAnimator() {
        //围绕Z轴旋转360
        objectAnimator = ObjectAnimator.ofFloat(rlDisc, View.ROTATION, 0, 360);
        //一直旋转
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //20秒转一圈
        objectAnimator.setDuration(20 * 1000);
        // Linear timing keeps a constant speed across each repeat: 360° in 20 s, or 18° per
        // second.
        objectAnimator.setInterpolator(new LinearInterpolator());
    }

    //播放唱针动画
    private void playAnimator() {
        // A play while on or heading to the disc leaves the needle where it is.
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END || needleAnimatorStatus == NeedleAnimatorStatus.TO_NEAR_END) {
            return;
        }

        //当唱针位于远端（唱片外），则唱针朝唱片移动
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_FAR_END) {
            // Values and repeat count are reset because the pre-API-19 pause path rewrites the
            // values to 0 → -30.
            mNeedleAnimator.setFloatValues(-30, 0);
            mNeedleAnimator.setDuration(DURATION_NEEDLE_ANIAMTOR);
            mNeedleAnimator.setRepeatCount(0);
            mNeedleAnimator.start();
        } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_FAR_END) {
            //唱针正在移向唱片外，标记，在唱针回到远端时自动重新运行播放动画
            mIsNeed2StartPlayAnimator = true;
        }
    }

    //停止唱针动画
    @SuppressLint("NewApi")
    private void pauseAnimator() {
        // Only a needle that is on the disc or moving toward it is lifted; a needle resting off
        // the disc or already lifting is left alone.
        if (needleAnimatorStatus == NeedleAnimatorStatus.IN_NEAR_END) {
            //当唱针位于唱片上时，暂停动画，让唱针离开唱片
            if (Build.VERSION.SDK_INT >= 19) {
                //API不小于19时，直接倒回那个动画
                mNeedleAnimator.pause();
                mNeedleAnimator.reverse();
            } else {
                //API小于19时，用回去的动画代替逆向动画(动画不可逆)
                mNeedleAnimator.cancel();//停掉当前动画(取消动画)
                // start() reports onAnimationStart, which moves IN_NEAR_END to TO_FAR_END;
                // onAnimationEnd then lands on IN_FAR_END.
                mNeedleAnimator.setFloatValues(0, -30);//数值改回去
                mNeedleAnimator.setDuration(DURATION_NEEDLE_ANIAMTOR);//时长
                mNeedleAnimator.setRepeatCount(0);//重复次数
                mNeedleAnimator.start();//开始运行动画..这样才有倒回去的效果
            }
        } else if (needleAnimatorStatus == NeedleAnimatorStatus.TO_NEAR_END) {
            //当唱针正在移向唱片，直接倒放
            if (Build.VERSION.SDK_INT >= 19) {
                //API不小于19时，直接倒回那个动画
                mNeedleAnimator.reverse();
            } else {
                mNeedleAnimator.setFloatValues(0, -30);//数值改回去
                mNeedleAnimator.setDuration(DURATION_NEEDLE_ANIAMTOR);//时长
                mNeedleAnimator.setRepeatCount(0);//重复次数
                mNeedleAnimator.start();//开始运行动画..这样才有倒回去的效果
            }
            // The status is set here because onAnimationStart only leaves the resting states and
            // would keep TO_NEAR_END. With TO_FAR_END, the coming onAnimationEnd records
            // IN_FAR_END.
            needleAnimatorStatus = NeedleAnimatorStatus.TO_FAR_END;
        }
        LogUtils.e("needleAnimatorStatus = " + needleAnimatorStatus);
    }

    //播放唱盘动画
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void playDiscAnimator() {
        // pause, resume and isPaused are only available from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            //判断当前动画状态，是不是暂停,true暂停了。
            if (objectAnimator != null && objectAnimator.isPaused()) {
                // resume continues from the paused angle; start otherwise spins from 0°, as on the
                // first play.
                objectAnimator.resume();
            } else if (objectAnimator != null) {
                objectAnimator.start();
            }
        } else {
            //start：(除了resume()就是start()了)start()后，会根据之前的值重新计算，剩下未旋转的角度，如果之前的值不正确，就会导致计算角度错误
            if (objectAnimator != null) {
                objectAnimator.start();
                //从暂停的角度开始继续旋转
                objectAnimator.setCurrentPlayTime(mCurrentPlayTime);
            }
        }
    }

    //暂停唱盘动画
    @SuppressLint("NewApi")
    private void pauseDiscAnimatior() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (objectAnimator != null) {
                objectAnimator.pause();
            }
        } else {
            //API<19,pause()不可用
            if (objectAnimator != null) {
                // The play time is read before cancel so that playDiscAnimator can seek back to it
                // after restarting.
                mCurrentPlayTime = objectAnimator.getCurrentPlayTime();
                objectAnimator.cancel();
            }
        }
    }

    /**
     * Needle and disc start together; the disc does not wait for the needle to reach the record.
     */
    private void play() {
        playAnimator();
        playDiscAnimator();
    }

    private void pause() {
        pauseAnimator();
        pauseDiscAnimatior();
    }

    //通知播放动画
    @Subscribe(sticky = true)
    public void onEvsCourseAudioAnimation(IEventBus.EvsCourseAudioAnimation d) {
        // Because the subscription is sticky, the last posted play state is also applied when this
        // fragment registers.
        if (d.isPlay)
            play();
        else
            pause();
    }

    /**
     * Written by the needle listener and by pauseAnimator when it reverses mid-swing; read by
     * playAnimator and pauseAnimator to choose a move.
     */
    private enum NeedleAnimatorStatus {
        TO_FAR_END,//向远点（唱片外）转动
        TO_NEAR_END,//向近点（唱片上）转动
        IN_FAR_END,//在远点（唱片外）,未在动
        IN_NEAR_END//在近点（唱片上）,未在动
    }
}
