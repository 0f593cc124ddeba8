/*
 * Hosts course video playback and responds to catalog choices made here or elsewhere in the app.
 * Course data, the course-check flag and the chosen catalog index arrive as sticky event-bus
 * events. A catalog click, the play button, completion, or next/previous navigation each posts an
 * EvsCourseDirItemClick. Its subscriber stores indexGroup and calls startPlayer, which plays media
 * items from a local file or a definition-specific URL, or opens a web or reader activity for
 * other item types. Player callbacks save study time and position through a per-item
 * CourseStudyUtil. The host activity must be a CourseDetailActivity, because many handlers cast
 * getActivity() to it.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.SelectDownloadAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfoBuild;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScormX5ReaderActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.LogUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerTouch;
import com.callerix.cloudclassroom_gxygwypx.view.MkPlayerView;
import com.callerix.cloudclassroom_gxygwypx.view.PlayPopupwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程播放器
 */
@SuppressLint("ValidFragment")
public class CoursePlayerFragment extends BaseFragment implements MkPlayerTouch.OnVideoTouchListener {
    /**
     * startPlayer applies the course-check gate only when startType equals TYPE_DETAIL; any other
     * type, such as TYPE_SING, skips that check.
     */
    public static final int TYPE_DETAIL = 0;//从详情进入
    public static final int TYPE_SING = 1;

    @BindView(R.id.img_backgroup_play)
    ImageView imgBackgroupPlay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_catalog_view)
    ViewGroup llCatalogView;
    @BindView(R.id.video_bottom_layout)
    View videoBottomLayout;
    @BindView(R.id.tv_pro_timer)
    TextView tvProTimer;
    @BindView(R.id.tv_pro_timer2)
    TextView tvProTimer2;
    @BindView(R.id.view_definition)
    View viewDefinition;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.view_multiple)
    View viewMultiple;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.view_right)
    View viewRight;
    @BindView(R.id.view_audio)
    View viewAudio;
    @BindView(R.id.tv_limpid_bq)
    TextView currentLimpid;
    @BindView(R.id.tv_limpid)
    TextView tvLimpid;
    @BindView(R.id.img_fullwindow)
    ImageView imgFullwindow;
    @BindView(R.id.ll_limpid_selected)
    ViewGroup llLimpidSelected;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.player)
    public MkPlayerView player;
    @BindView(R.id.seek)
    SeekBar seek;
    @BindView(R.id.touchView)
    MkPlayerTouch touchView;
    @BindView(R.id.ll_progress)
    View ll_progress;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.tv_video_title)
    TextView tv_video_title;
    @BindView(R.id.video_img_menu)
    ImageView videoImgMenu;
    @BindView(R.id.video_top_layout)
    View videoTopLayout;

    /**
     * Index into courseDetailBean.scormBeanList of the current item. It is -1 until the first
     * directory-click event arrives, and only onEvsClickItemChange and the move methods change it.
     */
    private int indexGroup = -1;
    /**
     * Flattened catalog: each top-level manifest entry is followed by its children when is_child
     * is 1. It is refilled by initCourseCatalog and by the first showMenuPopupwindow call.
     */
    private List<ScormBean> cataloglist = new ArrayList<>();
    /**
     * multiple and multipleFloat are parallel arrays, so one multipleItem index picks both the
     * label and the speed; the default index 2 is "1.0X" at 1.0f.
     */
    private String[] multiple = {"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] multipleFloat = {1.5f, 1.25f, 1.0f, 0.75f};
    public int multipleItem = 2;

    private List<String> groupsmultiple;
    private List<String> groupsDefinition;

    /**
     * Labels are ordered high, standard, fluent; popup index i corresponds to the stored
     * definition_play value definition.length - i, so 0→3, 1→2 and 2→1.
     */
    private String[] definition = {
            MyApplication.getStringResid(R.string.set_high_definition),
            MyApplication.getStringResid(R.string.set_standard),
            MyApplication.getStringResid(R.string.set_fluent)
    };
    private int definitionItem = 0;
    private CourseStudyUtil courseStudyUtil;

    private PlayPopupwindow mPlayPopupwindow;
    private PlayPopupwindow mPlayDefinitionPopupwindow;

    private SelectDownloadAdapter selectDownloadAdapter;
    private IEventBus.EvsCourseData courseDetailBean;

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves the int default
     * 0, which equals TYPE_DETAIL.
     */
    private int startType;
    private IEventBus.EvsIsCourseCheck isCourseCheck;
    private PopupWindow menuPopupWindow;
    private Activity mActivity;
    /**
     * Stays null with the no-argument constructor; initViewData then hides the fullscreen button
     * and the rlPlay overlay, and the fullscreen click does nothing.
     */
    private OnCallBackLinstener mCallBack;
    /**
     * Limits onError to a single reload attempt; onPrepared clears it, so each successfully
     * prepared source earns one more retry.
     */
    private boolean errorRetried;


    public CoursePlayerFragment(OnCallBackLinstener callBack, int type) {
        startType = type;
        mCallBack = callBack;
    }

    public CoursePlayerFragment() {
    }

    @Override
    public int getLayoutId() {
        // Caches the host activity for later click handlers, orientation checks and popup
        // inflation.
        mActivity = getActivity();
        return R.layout.layout_course_player;
    }

    @Override
    public void initViewData() {
        // The player is set up before registering, because the sticky subscribers below can
        // receive stored events as soon as registration happens, and their handlers reset or start
        // the player.
        player.initPlayer();
        Evs.reg(this);
        if (mCallBack == null) {//播放界面切换横竖屏
            imgFullwindow.setVisibility(View.GONE);
            rlPlay.setVisibility(View.GONE);
        }
        // Returning true makes the overlay consume every touch, so taps on it never reach the
        // player or touch view beneath.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initView();
        videoBottomLayout.setVisibility(View.GONE);
    }

    //课程目录加载
    private void initCourseCatalog() {
        // The manifest JSON is parsed into a list, and children are flattened only one level deep.
        List<ScormBean> data = GsonUtils.gson().fromJson(courseDetailBean.courseBean.manifest, new TypeToken<List<ScormBean>>() {
        }.getType());

        cataloglist.clear();
        for (ScormBean scormBean : data) {
            cataloglist.add(scormBean);
            if (scormBean.is_child == 1)
                for (ScormBean scormBean1 : scormBean.children) {
                    cataloglist.add(scormBean1);
                }
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // The adapter receives indexGroup as it is at construction time; later highlight changes
        // reach it through setSelectPosition in onEvsClickItemChange.
        selectDownloadAdapter = new SelectDownloadAdapter(R.layout.item_child_group,
                cataloglist, 3, indexGroup, courseDetailBean.courseBean);
        recyclerView.setAdapter(selectDownloadAdapter);
        selectDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                touchView.callDelayStart();
                llCatalogView.setVisibility(View.GONE);

                ScormBean scormBean = (ScormBean) adapter.getItem(position);
                // The adapter position is posted as the index into scormBeanList, so this
                // flattened order must match that list. Only top-level entries (is_child 0) of a
                // course with a non-zero user_course_id start playback.
                if (courseDetailBean.courseBean.user_course_id != 0 && scormBean.is_child == 0)
                    Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(position, true));
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        refreshLimpidUi();

        touchView.setOnVideoTouchListener(this);
        player.setSeekBar(seek);
        player.setOnStatusListener(new MkPlayerView.OnPlayerListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Errors are handled by reloading the current item once through startPlayer,
                // which repeats the network and download checks.
                if (!errorRetried) {
                    errorRetried = true;
                    startPlayer();
                }
                return true;
            }

            @Override
            public void onPlayerTimer(int mis) {
                // Each tick while loaded adds 1 to study time, saves the current position, and
                // then rechecks the network. A network change during playback can therefore pause
                // the player on the next tick.
                if (isDetached()) return;
                if (player.isLoad()) {
                    courseStudyUtil.addStudyTime(1);
                    courseStudyUtil.setStudyPlayLocation(player.getPlayerProgress());//记录进度
                    courseStudyUtil.saveData();
                    onRefreshNetStatus();
                }
            }

            @Override
            public void onTimer() {
                if (isDetached()) return;

            }

            @Override
            public void onCompletion() {
                // The saved position resets to 0 so a finished item reopens from its start.
                // moveNextPlayer then posts the next playable top-level item, if one exists.
                courseStudyUtil.setStudyPlayLocation(0);//记录进度
                courseStudyUtil.studyFinish();
                courseStudyUtil.saveData();

                moveNextPlayer();
            }

            @Override
            public void onUpdatePlayerStatus(boolean isPlay) {
                // The position is saved on every play/pause change, and the host's audio button
                // mirrors the new state.
                if (player.isLoad()) {
                    courseStudyUtil.setStudyPlayLocation(player.getPlayerProgress());//记录进度
                    courseStudyUtil.saveData();
                }

                if (isPlay) {
                    imgPlayer.setImageResource(R.mipmap.button_stop);
                    ((CourseDetailActivity) getActivity()).AudioPlayBtnStatus(true);
                } else {
                    imgPlayer.setImageResource(R.mipmap.button_play);
                    ((CourseDetailActivity) getActivity()).AudioPlayBtnStatus(false);
                }
            }

            @Override
            public void onLoadingStart() {
                ll_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingEnd() {
                ll_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared() {
                errorRetried = false;
                if (player.isLoad()) {
                    // Resume rule: a saved position within 1000 units of the end restarts at 0.
                    // Example: max 600000, saved 599500 ≥ 599000, so playback starts at 0. With
                    // saved 300000, playback seeks to 300000. onProgressChanged divides the same
                    // units by 1000 to get seconds.
                    if (courseStudyUtil.getStudyPlayLocation() >= (player.getMaxPlayerProgress() - 1000))
                        player.setPlayerProgress(0);
                    else
                        player.setPlayerProgress(courseStudyUtil.getStudyPlayLocation());
                    // The duration is stored on every prepare, so the study record always holds
                    // the length of the loaded source.
                    courseStudyUtil.setStudyPlayDuration(player.getMaxPlayerProgress());
                    courseStudyUtil.saveData();
                }
                player.start();
            }
        });
        player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Negative values clamp to 0, and both values turn into whole seconds before
                // formatting. Example: progress 125000 becomes 125, shown as "02:05"; 6000000
                // becomes "100:00", because %02d only pads and never truncates.
                int max = seekBar.getMax();
                if (max < 0) max = 0;
                if (progress < 0) progress = 0;
                max = max / 1000;
                progress = progress / 1000;
                String newTiem = new Formatter().format("%02d:%02d"
                        , (progress / 60), progress % 60).toString();
                String maxTiem = new Formatter().format("%02d:%02d"
                        , (max / 60), max % 60).toString();
                tvProTimer.setText(newTiem);
                tvProTimer2.setText(maxTiem);
                ((CourseDetailActivity) getActivity()).showTime(newTiem, maxTiem, max, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchView.callStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchView.callDelayStart();
            }
        });
        player.getMediaPlayer().setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        touchView.callDelayStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchView.callDelayStart();
    }

    @Override
    public void callStop() {
        super.callStop();
        if (touchView != null)
            touchView.callEnd();
        if (player != null && player.isPlayer())
            player.pause();
    }

    @Override
    public void callDestroy() {
        destroy();
        super.callDestroy();
    }

    public void destroy() {
        // The sticky directory click is removed so a later registration does not replay the last
        // selection and start playback on its own.
        Evs.a.removeStickyEvent(IEventBus.EvsCourseDirItemClick.class);
        if (player != null) player.release();
        if (touchView != null) touchView.callRemove();
    }


    /**
     * A click on the selector container only hides it. Each of the three options saves its integer
     * tag as definition_play and restarts the current item, even when the option was already
     * selected.
     */
    @OnClick({R.id.tv_limpid_bq, R.id.tv_limpid_gq, R.id.tv_limpid_lc, R.id.ll_limpid_selected})
    public void onLimpidClick(View view) {
        touchView.callDelayStart();

        llLimpidSelected.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.tv_limpid_bq://标清
            case R.id.tv_limpid_gq://高清
            case R.id.tv_limpid_lc://流畅
                // currentLimpid starts as the bound standard option (tv_limpid_bq), and
                // refreshLimpidUi may replace it; only one option stays selected at a time.
                if (currentLimpid != null && currentLimpid != view)
                    currentLimpid.setSelected(false);
                if (currentLimpid != view) {
                    currentLimpid = ((TextView) view);
                    currentLimpid.setSelected(true);
                    tvLimpid.setText(currentLimpid.getText());
                }

                // The tag must parse as an Integer, otherwise Integer.valueOf throws
                // NumberFormatException before playback restarts.
                SharedPreUtil.i().put("definition_play",
                        Integer.valueOf(currentLimpid.getTag().toString()));
                startPlayer();
                break;
        }
    }

    @OnClick({
            R.id.video_btn_back, R.id.tv_definition,
            R.id.video_img_menu, R.id.img_backgroup_play, R.id.ll_catalog_view,
            R.id.img_fullwindow, R.id.tv_limpid,
            R.id.img_player, R.id.iv_audio, R.id.tv_multiple
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_btn_back://退回上个界面
                mActivity.onBackPressed();
                touchView.callEnd();
                break;
            case R.id.video_img_menu:
                touchView.callStart();
                showMenuPopupwindow();
                break;
            case R.id.img_backgroup_play:
                // A course with a non-zero user_course_id and a non-empty item list replays the
                // current indexGroup through the event; otherwise a toast explains why nothing
                // plays.
                if (courseDetailBean != null && courseDetailBean.courseBean.user_course_id != 0) {
                    if (courseDetailBean.scormBeanList.size() > 0)
                        Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(indexGroup, true));
                    else ToastUtils.show("暂无目录");
                } else {
                    ToastUtils.show(getString(R.string.prompt_course_please_choose));
                }
                break;
            case R.id.ll_catalog_view:
                touchView.callDelayStart();
                llCatalogView.setVisibility(View.GONE);
                break;
            case R.id.tv_limpid://分辨率
                llLimpidSelected.setVisibility(View.VISIBLE);
                touchView.callStart();
                break;
            case R.id.img_fullwindow://全屏
                // Orientation change is delegated to the host callback and is skipped when there
                // is none.
                if (mCallBack != null) mCallBack.setScreenOrientation();
                llLimpidSelected.setVisibility(View.GONE);
                touchView.callDelayStart();
                break;
            case R.id.img_player:
                setPlayStatus();
                break;
            case R.id.iv_audio:
                // Leaves the video screen through a back press, then asks the host activity to
                // show its audio view.
                mActivity.onBackPressed();
                touchView.callEnd();
                ((CourseDetailActivity) getActivity()).showAudioView();
                break;
            case R.id.tv_definition:
                if (mPlayDefinitionPopupwindow != null) {
                    mPlayDefinitionPopupwindow.selectedListIndex(definitionItem);
                    mPlayDefinitionPopupwindow.showListPopupwindow();
                }
                break;
            case R.id.tv_multiple://倍数
                if (mPlayPopupwindow != null) {
                    mPlayPopupwindow.selectedListIndex(multipleItem);
                    mPlayPopupwindow.showListPopupwindow();
                }
                break;
        }
    }

    /**
     * When the overlay is showing and nothing plays, types 1 and 2 replay the current item, types
     * 3 and 4 advance to the next playable one, and anything else shows a toast. Otherwise the
     * call toggles play or pause. Either way the host's button is synced with isPlayer afterwards.
     */
    public void audioPlayOrPauseClick() {
        if (rlPlay.getVisibility() == View.VISIBLE && !player.isPlayer()) {
            // The range check maps an unset index of -1, or one past the list, to null, so the
            // toast branch runs instead of a list lookup failing.
            ScormBean mScormBean = indexGroup >= 0 && indexGroup < courseDetailBean.scormBeanList.size()
                    ? courseDetailBean.scormBeanList.get(indexGroup) : null;
            if (mScormBean != null
                    && (mScormBean.type == 2 || mScormBean.type == 1))
                Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(indexGroup, true));
            else if (mScormBean != null
                    && (mScormBean.type == 4 || mScormBean.type == 3)) {
                moveNextPlayer();
            } else {
                ToastUtils.show("暂无目录");
            }
        } else {
            setPlayStatus();
        }

        ((CourseDetailActivity) getActivity()).setPlayOrPause(player.isPlayer());
    }

    /**
     * Playing means pause. Otherwise the current index is re-posted, so "resume" reloads the
     * source through startPlayer, and onPrepared seeks to the stored study position.
     */
    void setPlayStatus() {
        touchView.callDelayStart();
        if (player.isPlayer())
            player.pause();
        else if (courseDetailBean.scormBeanList.size() > 0)
            Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(indexGroup, true));
        else ToastUtils.show("暂无目录");
    }

    /**
     * Precondition: indexGroup must be a valid index into scormBeanList, since get(-1) throws. For
     * TYPE_DETAIL, a false course-check flag stops everything before the list is read.
     */
    void startPlayer() {
        if (startType == TYPE_DETAIL && !isCourseCheck.object)
            return;
        ScormBean mScormBean = courseDetailBean.scormBeanList.get(indexGroup);
        rlPlay.setVisibility(View.GONE);
        // Only type 2 gets the bg_video background; other types clear it so an earlier item's
        // background does not linger.
        if (mScormBean.type == 2)
            player.setBackgroundResource(R.mipmap.bg_video);
        else
            player.setBackgroundResource(0);
        if (mScormBean.type == 2 || mScormBean.type == 1) {
            DownloadInfoBuild buid = new DownloadInfoBuild(courseDetailBean.courseBean, mScormBean);
            DownloadInfo downloadInfo = buid.getDownloadInfos().get(0);

            tv_video_title.setText(mScormBean.sco_name);
            // The URL follows the stored definition, but a download status of 5 replaces it with
            // the local file path.
            String playUrl = getPlayUrl(SharedPreUtil.i().getPlayDefinition(), mScormBean);
            // 5: download finished, play the local file
            if (downloadInfo.getStatus() == 5)
                playUrl = downloadInfo.file_path;
            LogUtils.e("单视频播放地址：" + playUrl);
            // A new CourseStudyUtil per item makes the timer and completion callbacks record
            // against the item now loaded.
            courseStudyUtil = new CourseStudyUtil(courseDetailBean.courseBean, mScormBean);
            // Plays directly when the file is downloaded, when network status is 1, or when status
            // is 2 and the mobile_play preference is set. If isNoNetPlay is true, it asks first;
            // in any other case it shows a no-network toast.
            if (downloadInfo.getStatus() == 5
                    || NetXutils.getNetWorkStatus() == 1
                    || (NetXutils.getNetWorkStatus() == 2 && SharedPreUtil.i().getMobilePlay())) {
                player.setSourcePath(playUrl);
                ((CourseDetailActivity) getActivity()).setPlayOrPause(player.isPlayer());
            } else if (isNoNetPlay()) {
                // playUrl is reassigned above, so it is not effectively final; the anonymous
                // listener needs this final copy.
                String MP_path = playUrl;
                CustomDialog dialog = new CustomDialog.Builder(ctx)
                        .setTitle(R.string.kindly_reminder)
                        .setMessage(R.string.hint_mobile_network_play)
                        .setPositiveButton(getString(R.string.btn_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming saves mobile_play as true, so later startPlayer and
                                // timer checks take the direct path without asking again.
                                SharedPreUtil.i().put("mobile_play", true);
                                player.setSourcePath(MP_path);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // Non-cancelable, so the dialog closes only through one of its two buttons.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ToastUtils.showCenter(getString(R.string.network_code_error_nonet));
            }
        } else {
            // For non-media items the overlay is shown and the player reset, so the previous media
            // stops while another activity handles the item.
            rlPlay.setVisibility(View.VISIBLE);
            player.reset();
            if (mScormBean.type == 3) {
                Intent intent = new Intent(ctx, BaseWebActivity.class);
                intent.putExtra("courseBean", courseDetailBean.courseBean);
                intent.putExtra("scormBean", mScormBean);
                intent.putExtra("url", mScormBean.url);
                intent.putExtra("title", mScormBean.sco_name);
                intent.putExtra("type", 9);
                ctx.startActivity(intent);
            } else if (mScormBean.type == 4) {
                DownloadInfoBuild buid = new DownloadInfoBuild(courseDetailBean.courseBean, mScormBean);
                DownloadInfo downloadInfo = buid.getDownloadInfos().get(0);
                // A type 4 item opens in the reader only when its download status is 5, using the
                // local file_path; otherwise a hint toast is shown.
                if (downloadInfo.status == 5) {
                    Intent intent = new Intent(ctx, ScormX5ReaderActivity.class);
                    intent.putExtra("courseBean", courseDetailBean.courseBean);
                    intent.putExtra("scormBean", mScormBean);
                    intent.putExtra("file_path", downloadInfo.file_path);
                    ctx.startActivity(intent);
                } else
                    ToastUtils.show(getString(R.string.hint_txt_course_paly));
            }
        }
    }

    /**
     * Maps a definition constant to the matching URL field; any value that matches no case falls
     * back to the standard url.
     */
    String getPlayUrl(int definition, ScormBean mScormBean) {
        String playUrl = mScormBean.url;
        switch (definition) {
            case MyApplication.FLUENT://流畅
                playUrl = mScormBean.url_fluent;
                break;
            case MyApplication.STANDARD:
                playUrl = mScormBean.url;
                break;
            case MyApplication.HIGHDEFINITION://高清
                playUrl = mScormBean.url_HD;
                break;
        }
        return playUrl;
    }

    /**
     * Searches backward for a top-level item of type 1 or 2. It acts only when the current index
     * is within the list and not the first.
     */
    public void moveLastPlayer() {
        int listSize = courseDetailBean.scormBeanList.size();
        if (indexGroup < listSize && indexGroup > 0) {
            // Example: items [A type 1, B type 3, C type 2] with index 2 skip B and select 0. If
            // nothing qualifies, indexGroup stays unchanged and no event is posted.
            for (int index = indexGroup - 1; index >= 0; index--) {
                ScormBean mScormBean = courseDetailBean.scormBeanList.get(index);
                int is_child = mScormBean.is_child;
                int type = mScormBean.type;
                if (is_child == 0 && (type == 1 || type == 2)) {
                    indexGroup = index;
                    Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(indexGroup, true));
                    return;
                }
            }
        }
    }

    /**
     * Forward version of moveLastPlayer: it picks the first later top-level item of type 1 or 2.
     * From index -1 the scan starts at 0. When none is found, nothing is posted, so finishing the
     * last playable item simply stops.
     */
    public void moveNextPlayer() {
        int listSize = courseDetailBean.scormBeanList.size();
        if (indexGroup < listSize - 1) {
            for (int index = indexGroup + 1; index < listSize; index++) {
                ScormBean mScormBean = courseDetailBean.scormBeanList.get(index);
                int is_child = mScormBean.is_child;
                int type = mScormBean.type;
                if (is_child == 0 && (type == 1 || type == 2)) {
                    indexGroup = index;
                    Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(indexGroup, true));
                    return;
                }
            }
        }
    }

    public int getIndexGroup() {
        return indexGroup;
    }

    /**
     * Selects the option view matching the stored definition. An unmatched value keeps the current
     * currentLimpid, which is initially the bound standard option.
     */
    public void refreshLimpidUi() {
        switch (SharedPreUtil.i().getPlayDefinition()) {
            case MyApplication.FLUENT://流畅
                currentLimpid = (TextView) getContentView().findViewById(R.id.tv_limpid_lc);
                break;
            case MyApplication.STANDARD:
                currentLimpid = (TextView) getContentView().findViewById(R.id.tv_limpid_bq);
                break;
            case MyApplication.HIGHDEFINITION://高清
                currentLimpid = (TextView) getContentView().findViewById(R.id.tv_limpid_gq);
                break;
        }
        currentLimpid.setSelected(true);
        tvLimpid.setText(currentLimpid.getText());
    }

    /**
     * When controls are shown in landscape, the top bar appears, the definition control appears
     * only in the case below, and speed control appears only on API 23 and later, where
     * MediaPlayer supports setPlaybackParams. In portrait only the bottom bar appears, with the
     * definition controls hidden.
     */
    @Override
    public void onSingleClick(boolean visibility) {
        if (isDetached()) return;
        if (visibility) {
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                imgFullwindow.setImageResource(R.mipmap.btn_closesrc);

                // An unset index is clamped to 0 so the lookup works before any selection; this
                // still needs a non-empty list.
                ScormBean mScormBean = courseDetailBean.scormBeanList.get(indexGroup < 0 ? 0 : indexGroup);
                DownloadInfoBuild buid = new DownloadInfoBuild(courseDetailBean.courseBean, mScormBean);
                DownloadInfo downloadInfo = buid.getDownloadInfos().get(0);

                // The definition control is offered only when the course definition field is 2,
                // the item is type 1, and it is not downloaded (status 5); a local file has no
                // alternate URLs.
                if (courseDetailBean.courseBean.definition == 2 && mScormBean.type == 1
                        && downloadInfo.getStatus() != 5) {
                    setViewDisplay(viewDefinition, true);
                    setViewDisplay(tvDefinition, true);
                    setViewDisplay(tvLimpid, false);
                    showDefinitionData();
                } else {
                    setViewDisplay(viewDefinition, false);
                    setViewDisplay(tvDefinition, false);
                    setViewDisplay(tvLimpid, false);
                    showDefinitionData();
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    showData();
                } else {
                    setViewDisplay(viewMultiple, false);
                    setViewDisplay(tvMultiple, false);
                }
                setViewDisplay(videoTopLayout, true);
            } else {
                imgFullwindow.setImageResource(R.mipmap.btn_fullsrc);
                setViewDisplay(viewDefinition, false);
                setViewDisplay(tvDefinition, false);
                setViewDisplay(tvLimpid, false);
                setViewDisplay(videoTopLayout, false);
            }
            setViewDisplay(videoBottomLayout, true);
        } else {
            setViewDisplay(videoTopLayout, false);
            setViewDisplay(videoBottomLayout, false);
        }
    }

    public void setViewDisplay(View view, boolean display) {
        // The null guard lets this run for views that may not be bound.
        if (view != null)
            view.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvsClickItemChange(IEventBus.EvsCourseDirItemClick evsClick) {
        Evs.a.removeStickyEvent(this);
        if (selectDownloadAdapter != null)
            selectDownloadAdapter.setSelectPosition(evsClick.group);
        indexGroup = evsClick.group;
        if (evsClick.isPlayer) startPlayer();
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseData bean) {
        courseDetailBean = bean;
        initCourseCatalog();
    }

    @Subscribe(sticky = true)
    public void onEvsIsCourseCheck(IEventBus.EvsIsCourseCheck bean) {
        isCourseCheck = bean;
        if (!isCourseCheck.object) {
            player.reset();
            rlPlay.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true)
    public void onEvsIsCourseList(IEventBus.EvsCoursePlayList bean) { // 从播放列表进入
        // The play-list event is removed so re-registration does not replay it. Its embedded
        // course data is then applied, and its directory click is re-posted for
        // onEvsClickItemChange.
        Evs.a.removeStickyEvent(bean);
        onEvsCourseDetailData(bean.evsCourseData);
        Evs.a.postSticky(bean.evsCourseDirItemClick);
    }

    //刷新网络状态！
    public void onRefreshNetStatus() {
        // Pauses and prompts only when isNoNetPlay is true and the current path is not an existing
        // local file. Confirming opens SetActivity with request code 100.
        if (isNoNetPlay() && !new File(player.getPlayPath()).exists()) {
            player.pause();
            CustomDialog dialog = new CustomDialog.Builder(ctx)
                    .setTitle(R.string.kindly_reminder)
                    .setMessage(R.string.hint_mobile_network_play)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ctx != null) {
                                Intent intent = new Intent(ctx, SetActivity.class);
                                ctx.startActivityForResult(intent, 100);
                            }
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * True only for network status 2 with mobile_play off; a null SharedPreUtil counts as
     * mobile_play off.
     */
    boolean isNoNetPlay() {
        SharedPreUtil sp = SharedPreUtil.i();
        boolean MP = false;
        if (sp != null)
            MP = sp.getMobilePlay();

        return NetXutils.getNetWorkStatus() == 2 && MP == false;
    }

    /**
     * 展示播放器菜单目录
     */
    void showMenuPopupwindow() {
        // The popup is built once and then reused, so its catalog reflects the course data present
        // on first open.
        if (menuPopupWindow == null) {
            View contentView = View.inflate(mActivity, R.layout.fragment_catalog, null);
            // Width is 35% of the top bar, and height is the gap between the top bar's bottom and
            // the bottom bar's top. Example: a top bar 1920 wide gives 672.
            menuPopupWindow = new PopupWindow(contentView,
                    (int) (videoTopLayout.getWidth() * 0.35),
                    videoBottomLayout.getTop() - videoTopLayout.getBottom(), false);
            menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    touchView.callDelayStart();
                }
            });
            menuPopupWindow.setFocusable(true);
            // A transparent background drawable, set together with focusable, lets the popup draw
            // without its own backdrop.
            menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            menuPopupWindow.setAnimationStyle(R.style.PopuAnimation);

            RelativeLayout rl_view = (RelativeLayout) menuPopupWindow.getContentView().findViewById(R.id.rl_view);
            RecyclerView recyclerView = (RecyclerView) menuPopupWindow.getContentView().findViewById(R.id.recyclerView);
            rl_view.setBackgroundResource(R.color.bg_view);

            List<ScormBean> data = GsonUtils.gson().fromJson(courseDetailBean.courseBean.manifest, new TypeToken<List<ScormBean>>() {
            }.getType());
            cataloglist.clear();
            for (ScormBean scormBean : data) {
                cataloglist.add(scormBean);
                if (scormBean.is_child == 1)
                    for (ScormBean scormBean1 : scormBean.children) {
                        cataloglist.add(scormBean1);
                    }
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
            // This reassigns selectDownloadAdapter, so later setSelectPosition calls from
            // onEvsClickItemChange update the popup's list, not the inline catalog.
            selectDownloadAdapter = new SelectDownloadAdapter(R.layout.item_child_group,
                    cataloglist, 3, indexGroup, courseDetailBean.courseBean);
            recyclerView.setAdapter(selectDownloadAdapter);
            selectDownloadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    touchView.callDelayStart();
                    llCatalogView.setVisibility(View.GONE);

                    ScormBean scormBean = (ScormBean) adapter.getItem(position);
                    if (courseDetailBean.courseBean.user_course_id != 0 && scormBean.is_child == 0)
                        Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(position, true));
                }
            });
        }
        menuPopupWindow.showAsDropDown(videoImgMenu);
    }

    public void activityChangeFragment() {
        // Hides the definition selector when the activity swaps fragments, so it does not stay
        // open.
        llLimpidSelected.setVisibility(View.GONE);
    }

    void showData() {
        groupsmultiple = Arrays.asList(multiple);
        // The speed index is read from the host activity, so the chosen speed carries over to new
        // fragment instances; the popup is rebuilt on every call.
        multipleItem = ((CourseDetailActivity) getActivity()).getMultipleItem();
        tvMultiple.setText(multiple[multipleItem]);
        initPopwindow();
    }

    void initPopwindow() {
        mPlayPopupwindow = new PlayPopupwindow(ctx, groupsmultiple, tvMultiple, new PlayPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int index) {
                // A choice updates the index in both the fragment and the activity, then the
                // label, then the actual playback speed.
                multipleItem = index;
                ((CourseDetailActivity) getActivity()).setMultipleItem(multipleItem);
                tvMultiple.setText(multiple[index]);
                setPlayback(multipleFloat[index]);
            }
        });
    }

    public void setPlayback(float speed) {
        player.setPlaybackParams(speed);
        // The timer interval is 1000 / speed: 1.5 gives about 666.7, 1.25 gives 800, and 0.75
        // gives about 1333.3.
        player.setTime(1000 / speed);
        ((CourseDetailActivity) getActivity()).AudioPlayBtnStatus(true);
    }

    void showDefinitionData() {
        groupsDefinition = Arrays.asList(definition);
        // The stored definition_play is mapped back to its popup index (length minus value).
        // Values outside 1 to 3 mark "standard", matching the fallback in getPlayUrl.
        int storedDefinition = SharedPreUtil.i().getPlayDefinition();
        // Example: a stored 3 gives index 0 (high), 1 gives index 2 (fluent), and 0 gives 3 - 2 =
        // 1 (standard).
        definitionItem = (storedDefinition >= 1 && storedDefinition <= definition.length)
                ? definition.length - storedDefinition : definition.length - 2;
        initDefinitionPopwindow();
    }

    void initDefinitionPopwindow() {
        mPlayDefinitionPopupwindow = new PlayPopupwindow(ctx,
                groupsDefinition, tvDefinition, new PlayPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int index) {
                // The chosen index is stored as length minus index, so index 0 saves 3. Playback
                // then restarts so getPlayUrl picks the new URL.
                definitionItem = index;
                tvDefinition.setText(definition[index]);
                SharedPreUtil.i().put("definition_play", definition.length - index);//1,2,3
                startPlayer();
            }
        });
    }

    /**
     * Implemented by the host to switch screen orientation when the fullscreen button is pressed.
     */
    public interface OnCallBackLinstener {
        void setScreenOrientation();
    }
}
