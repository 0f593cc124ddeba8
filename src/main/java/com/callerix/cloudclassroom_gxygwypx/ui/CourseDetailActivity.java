/*
 * Shows one course. It reads a course bean or bare ids from the launching intent, asks the server
 * for the full course, and turns the reply into a flat catalog, local study records, detail tabs
 * and an audio overlay. Data flows from onNetSuccess through showNewView and initCourseData, which
 * fill catalogList and selectPosition before the sticky events that hand the course, catalog and
 * start item to the fragments. A CoursePlayerFragment placed in rl_fragment does the playback and
 * calls back into this activity for time, button and speed updates. While audio keeps playing
 * after the activity stops, a notification built from the static manager, builder and RemoteViews
 * carries previous, play and next buttons, which reach a receiver this activity registers.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseAudioPageAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseDetailFragmentPageAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Scobean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormStudy;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.fragment.CoursePlayerFragment;
import com.callerix.cloudclassroom_gxygwypx.util.AppUtils;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;
import com.callerix.cloudclassroom_gxygwypx.view.PlayPopupwindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程介绍
 */

public class CourseDetailActivity extends BaseActivity implements CoursePlayerFragment.OnCallBackLinstener {

    /**
     * Request codes passed to NetXutils.post; onNetSuccess and onNetError switch on the same value
     * to tell which call answered.
     */
    private static final int CODE_CHECK_COURSE = 1; //选修
    private static final int CODE_UNCHECK_COURSE = 2; //退课
    private static final int CODE_COURSE_DETAIL = 3;

    private static final int CODE_COURSE_SYNC_INFO = 4;
    private static final int CODE_FAVORITE = 5;
    private static final int CODE_UNFAVORITE = 6;

    /**
     * Views bound by ButterKnife from the ids in activity_course_detail. The audio overlay group
     * (rl_audio_layout with its pager, seek bar, time labels and speed controls) is made visible
     * only by showAudioView.
     */
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.rl_fragment)
    RelativeLayout rlFragment;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;
    @BindView(R.id.tv_join)
    TextView tvJoinOrComment;
    @BindView(R.id.iv_favorite_logo)
    ImageView ivFavoriteLogo;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.iv_video_back)
    ImageView ivVideoBack;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.iv_audio_play)
    ImageView ivAudioPlay;
    @BindView(R.id.iv_audio_right)
    ImageView ivAudioRight;
    @BindView(R.id.rl_audio_layout)
    RelativeLayout rlAudioLayout;
    @BindView(R.id.audio_page)
    ViewPager audioPage;
    @BindView(R.id.iv_audio_dismiss)
    ImageView ivAudioDismiss;
    @BindView(R.id.ivLast)
    ImageView ivLast;
    @BindView(R.id.ivPlayOrPause)
    ImageView ivPlayOrPause;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.musicSeekBar)
    SeekBar musicSeekBar;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.ll_multiple)
    LinearLayout llMultiple;
    @BindView(R.id.main_linear)
    LinearLayout mLinearLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Replaced with a new instance on each initNewData and cleared by removePlayFragment once the
     * activity is finishing.
     */
    public CoursePlayerFragment mCoursePlayerFragment;
    /**
     * Starts as the intent's bean and is swapped for the server's copy on each successful detail
     * reply. user_course_id != 0 is read throughout as the user having joined the course: it picks
     * comment over join and allows playback controls.
     */
    private CourseBean courseBean = null;
    /**
     * Flat catalog in which each top-level manifest item is followed directly by its children;
     * selectPosition and the notification title index into it.
     */
    private List<ScormBean> catalogList = new ArrayList<>();
    /**
     * Top-level items parsed from courseBean.manifest, or null when the manifest yields nothing;
     * initSco does nothing when this is null or empty.
     */
    private List<ScormBean> scormBeanList;
    private int selectPosition = 0;
    private CourseDetailFragmentPageAdapter pageAdapter;
    /**
     * Last tab among positions 0 and 1 that was actually shown. Tabs 2 and 3 launch other screens,
     * and the indicator is moved back to this one.
     */
    private int selectTablayout = -1;
    private ScormBean selectScormBean;
    private int class_id;
    private int assign_id;
    private int intentCourseID;
    public static final String ACTION_BUTTON = "intent_action";
    private ButtonBroadcastReceiver bReceiver;
    /**
     * True between initBttonReceiver and unregisterButtonReceiver; callers check it so the
     * receiver is registered at most once and unregistered at most once.
     */
    private boolean receiverRegistered = false;

    private boolean isCourseCheck;
    private int courseListType = 0;  //课程类型
    private PlayPopupwindow mPlayPopupwindow;
    private List<String> groupsmultiple;
    /**
     * Parallel arrays indexed by multipleItem: the label at index i names the rate at the same
     * index, e.g. index 2 gives "1.0X" and 1.0F. Their order must stay in step with each other and
     * with the popup list built from multiple.
     */
    private String[] multiple = {"1.5X", "1.25X", "1.0X", "0.75X"};
    private float[] multipleFloat = {1.5F, 1.25F, 1.0F, 0.75F};
    public int multipleItem = 2;   //默认倍数1.0X

    //音频播放通知栏
    static NotificationManager manager;
    /**
     * Static so the static showNotifictionIcon can fill them. manager is set in initNewData, and
     * mRemoteViews and builder exist only after the audio overlay has been opened once, which is
     * why showNotifiction and setPlayOrPause check for null.
     */
    private static RemoteViews mRemoteViews;
    static NotificationCompat.Builder builder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    /**
     * One click handler for the player, overlay, favorite, join, back and speed buttons; the
     * branches that read courseBean run after initNewData has found a course.
     */
    @OnClick({R.id.ivLast, R.id.ivNext, R.id.ivPlayOrPause,
            R.id.iv_audio_dismiss, R.id.iv_audio_play, R.id.iv_audio_right,
            R.id.iv_favorite, R.id.tv_join, R.id.iv_video_back, R.id.tv_multiple})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLast:
                mCoursePlayerFragment.moveLastPlayer();
                break;
            case R.id.ivNext:
                mCoursePlayerFragment.moveNextPlayer();
                break;
            case R.id.ivPlayOrPause:
                mCoursePlayerFragment.audioPlayOrPauseClick();
                break;
            case R.id.iv_audio_dismiss:
                this.finish();
                break;
            case R.id.iv_audio_play:
                // The overlay opens only for a joined course. If the fragment has a chosen catalog
                // group and is idle, a sticky item-click event with true is posted so that item is
                // started; then the play/pause icon is synced to the player's real state.
                if (courseBean.user_course_id != 0) {
                    if (mCoursePlayerFragment.getIndexGroup() != -1 && !mCoursePlayerFragment.player.isPlayer()) {
                        Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(mCoursePlayerFragment.getIndexGroup(), true));
                    }
                    if (mCoursePlayerFragment.player.isPlayer()) {
                        AudioPlayBtnStatus(true);
                    } else {
                        AudioPlayBtnStatus(false);
                    }
                    showAudioView();
                } else {
                    ToastUtils.show(getString(R.string.prompt_course_please_choose));
                }
                break;
            case R.id.iv_audio_right:
                rlAudioLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_favorite:
                // The request follows the current flag: 0 sends course_favorite, any other value
                // sends course_unfavorite. The local flag flips only after the server answers in
                // onNetSuccess.
                if (courseBean.is_favorite == 0)
                    NetXutils.instance().post(CODE_FAVORITE, RequestParamsFactory.getFavorite(interfacesBean.course_favorite, courseBean.course_id), this);
                else
                    NetXutils.instance().post(CODE_UNFAVORITE, RequestParamsFactory.getFavorite(interfacesBean.course_unfavorite, courseBean.course_id), this);
                break;
            case R.id.iv_video_back:
                finish();
                break;

            case R.id.tv_join://评论 or 加入课程
                // Joined users go to the comments for this course; others send an elective request
                // carrying the course, class and assign ids, whose reply is handled under
                // CODE_CHECK_COURSE.
                if (courseBean.user_course_id != 0) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra("coursebean", courseBean);
                    intent.putExtra("moduleName", MyApplication.getStringResid(R.string.detail_comment));
                    startActivity(intent);
                } else {
                    NetXutils.instance().post(CODE_CHECK_COURSE, RequestParamsFactory.checkCourse(interfacesBean.course_elective, courseBean.course_id, courseBean.class_id, courseBean.assign_id), this);
                }
                break;
            case R.id.tv_multiple:
                // mPlayPopupwindow is built only by showData, which initAudioData calls on API 23
                // and later, so on older systems this tap does nothing. The popup opens with the
                // current speed index marked.
                if (mPlayPopupwindow != null) {
                    mPlayPopupwindow.selectedListIndex(multipleItem);
                    mPlayPopupwindow.showTopListPopupwindow(multiple.length);
                }
                break;
        }
    }

    public void showAudioView() {
        // Shows the overlay and rebuilds the notification content, but posts nothing yet;
        // showNotifiction posts it later, from callStop while audio plays or after a notification
        // button changes state.
        rlAudioLayout.setVisibility(View.VISIBLE);
        showNotifictionIcon(this, courseBean.course_name, courseBean);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the foreground removes the background-playback notification; the receiver
        // is registered again if callStop had dropped it.
        cancelNotifiction();
        // The receiver is re-registered only if callStop unregistered it.
        if (!receiverRegistered) {
            initBttonReceiver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initNewData read the new extras. The notification's content intent sets
        // rootIn to false, so tapping it brings the screen back without reloading; any other
        // intent, where the extra is absent, reloads the course.
        setIntent(intent);
        if (intent.getBooleanExtra("rootIn", true)) {
            initNewData();
        }
    }

    @Override
    public void initViewData() {
        // Registers for bus events before initNewData, whose loading path posts the sticky
        // item-click event this activity also subscribes to.
        Evs.reg(this);
        initNewData();
    }

    private void initNewData() {
        // Resets the definition_play preference to 2 on every load, including reloads from
        // onNewIntent.
        sharedPreUtil.put("definition_play", 2);
        Intent intent = getIntent();
        courseBean = (CourseBean) intent.getSerializableExtra("course");
        courseListType = intent.getIntExtra("type", 0);
        selectScormBean = (ScormBean) intent.getSerializableExtra("scormBean");
        // Ids come from the bean when one was passed, else from the extras set by the id-only
        // startCourseActivity overload. A course id of 0 means nothing usable was passed, so the
        // error view is shown and nothing else is set up.
        intentCourseID = courseBean == null ? intent.getIntExtra("course_id", 0) : courseBean.course_id;
        class_id = courseBean == null ? intent.getIntExtra("class_id", 0) : courseBean.class_id;
        assign_id = courseBean == null ? intent.getIntExtra("assign_id", 0) : courseBean.assign_id;
        if (intentCourseID == 0) {
            printError();
            return;
        }
        // manager must be set here before showNotifictionIcon runs, because on API 26 and later
        // that method calls it directly to create the channel.
        manager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        rlAudioLayout.setVisibility(View.GONE);
        if (!receiverRegistered) {
            initBttonReceiver();
        }
        // A fresh player fragment replaces any earlier one in rl_fragment, so a reload through
        // onNewIntent gets a new player instance.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mCoursePlayerFragment = new CoursePlayerFragment(this, 0);
        ft.replace(R.id.rl_fragment, mCoursePlayerFragment);
        ft.commit();
        // Provisional: any passed bean counts as joined until refreshCourse sets the flag from
        // user_course_id.
        setIsCourseCheck(courseBean != null);
        // Offline, a passed bean with a course name is shown as it is; a passed bean without a
        // name leaves the screen unchanged, and with no bean the error view appears.
        if (NetXutils.isNetworkAvailable()) {
            requestCourseDetail();
        } else if (courseBean != null) {
            if (!StringUtils.isEmpty(courseBean.course_name)) {
                showNewView();
            }
        } else {
            printError();
        }
    }

    private void requestCourseDetail() {
        NetXutils.instance().post(CODE_COURSE_DETAIL, RequestParamsFactory.getCourseDetail(interfacesBean.course, intentCourseID, class_id, assign_id, ""), this);
    }

    @Override
    public void initRetrievingData() {
        requestCourseDetail();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {
            case CODE_COURSE_DETAIL:
                // Only the first course in the reply is used. A joined course is saved and its
                // study data updated locally; a course the user is not in is deleted from the
                // local store. An empty list shows the error view.
                JsonCourseBean courseBeanjson = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
                if (courseBeanjson.course.size() > 0) {
                    courseBean = courseBeanjson.course.get(0);
                    if (courseBean.user_course_id != 0) {
                        DatabaseManage.saveUserCourse(courseBean);
                        DatabaseManage.updateScomStudy(courseBean);
                    } else DatabaseManage.deleteCourse(courseBean);
                    showNewView();
                } else
                    printError();
                break;
            case CODE_CHECK_COURSE:
                ToastUtils.show(GsonUtils.gson().fromJson(result.resultString, BaseBean.class).message);
                // The button text here still reads the old bean; requestCourseDetail then fetches
                // the updated course, and refreshCourse sets the final text and join flag.
                tvJoinOrComment.setText(courseBean.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
                // intentCourseID is taken from the loaded bean so the follow-up request targets
                // the course that was just joined.
                intentCourseID = courseBean.course_id;
                // Only the required-course list (TYPE_USER_BX_COURSE) is told to update its entries.
                if (courseListType == CourseListActivity.TYPE_USER_BX_COURSE) {
                    Evs.a.postSticky(new IEventBus.EvsDelSelectCourseListUpdate(courseBean));
                }
                requestCourseDetail();
                break;
            case CODE_FAVORITE:
            case CODE_UNFAVORITE:
                ToastUtils.show(GsonUtils.gson().fromJson(result.resultString, BaseBean.class).message);
                // The flag is toggled locally rather than read back: e.g. is_favorite 0 becomes 1
                // and the filled icon shows. Going back to 0 also posts a sticky event so the
                // course lists can drop the course.
                courseBean.is_favorite = (courseBean.is_favorite == 0 ? 1 : 0);
                ivFavoriteLogo.setImageResource(courseBean.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);
                if (courseBean.is_favorite == 0) {//取消收藏后更新列表
                    Evs.a.postSticky(new IEventBus.EvsDelCourseListUpdate(courseBean));
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // A failed detail load shows the error view; failed join and favorite calls only show the
        // server message and leave the local flags as they were.
        switch (e.requestCode) {
            case CODE_CHECK_COURSE:
                ToastUtils.show(e.resultMessage);
                break;
            case CODE_COURSE_DETAIL:
                printError();
                break;
            case CODE_FAVORITE:
            case CODE_UNFAVORITE:
                ToastUtils.show(e.resultMessage);
                break;
        }
    }

    /**
     * 课程信息和目录加载
     */
    void showNewView() {
        // initCourseData must finish first so that catalogList and selectPosition are ready when
        // the detail and catalog events are posted.
        initCourseData();
        Evs.a.postSticky(new IEventBus.EvsCourseDetail(courseBean));   //显示详情界面
        Evs.a.postSticky(new IEventBus.EvsCourseData(courseBean, catalogList));  //显示目录界面
    }

    void initCourseData() {
        // The order matters. getScormList saves the catalog items to the database and fills
        // catalogList, which initSco then looks up; getPosition needs the finished catalog and
        // study records; refreshView, the item-click event and initAudioData all use the resulting
        // selectPosition.
        refreshCourse();
        getScormList();
        initSco();
        getPosition();
        refreshView();
        Evs.a.postSticky(new IEventBus.EvsCourseDirItemClick(selectPosition, false));  //课程目录播放
        initAudioData();
    }

    /**
     * 根据Sco进行赋值或修改：：根据Sco表进行修改
     */
    void initSco() {
        String sco = courseBean.sco;
        // Runs only with a parsed manifest and a non-empty sco string. Each entry in sco is server
        // progress for one item and is merged into the local ScormStudy rows; entries without a
        // sco id are skipped.
        if (scormBeanList != null && scormBeanList.size() > 0 && sco != null && !TextUtils.isEmpty(sco)) {
            List<Scobean> scobeanList = GsonUtils.gson().fromJson(sco, new TypeToken<List<Scobean>>() {
            }.getType());
            for (Scobean scobean : scobeanList) {
                String identifierref = scobean.getSco_id();
                if (identifierref != null) {
                    String course_id = courseBean.course_id + "";
                    // Looks up the stored catalog item whose identifierref matches, within this
                    // course; getScormList has just saved the current catalog, so new items can be
                    // found.
                    ScormBean identifierrefScormBean = DatabaseManage.getIdentifierrefScormBean(identifierref, course_id);
                    if (identifierrefScormBean != null) {
                        //判断如果存在 则进行判断是否重新复制
                        ScormStudy scormStudyBean = DatabaseManage.getScormStudyBean(identifierrefScormBean.sco_id, course_id, courseBean.user_course_id + "");
                        // When a local record exists it is overwritten only if its last_learn_time
                        // sorts before the server's. String.compareTo goes character by character,
                        // e.g. a stored "0930" loses to a server "1015", while an equal or later
                        // value keeps the local status and location.
                        if (scormStudyBean != null) {
                            //存在则比较学习时间
                            if (scormStudyBean.last_learn_time.compareTo(scobean.getLast_learn_time()) < 0) {
                                //重新复制
                                scormStudyBean.last_learn_time = scobean.getLast_learn_time();
                                scormStudyBean.scorm_status = scobean.getCompleted();
                                // lesson_location is cast to int, dropping any fraction, e.g. 12.7
                                // becomes 12.
                                scormStudyBean.lesson_location = ((int) scobean.getLesson_location());
                                scormStudyBean.save();
                            }
                        } else {

                            // No local record yet: a new one is built from the server values, with
                            // learn_times and session_time starting at 0 and the user id parsed
                            // from the app's stored string.
                            ScormStudy scormStudyBean1 = new ScormStudy();
                            scormStudyBean1.user_id = Integer.parseInt(MyApplication.getUserId_2());
                            scormStudyBean1.sco_id = identifierrefScormBean.sco_id;
                            scormStudyBean1.course_id = courseBean.course_id;
                            scormStudyBean1.user_course_id = courseBean.user_course_id;
                            scormStudyBean1.last_learn_time = scobean.getLast_learn_time();
                            scormStudyBean1.scorm_status = scobean.getCompleted();
                            scormStudyBean1.learn_times = 0;
                            scormStudyBean1.session_time = 0;
                            scormStudyBean1.lesson_location = ((int) scobean.getLesson_location());
                            scormStudyBean1.save();
                        }
                    } else {
                        // The item is not in the database: the server id is mapped through
                        // catalogList from identifierref to that entry's sco_id when one matches,
                        // otherwise it is stored unchanged.
                        for (ScormBean bean : catalogList) {
                            if (identifierref.equals(bean.identifierref)) {
                                identifierref = bean.sco_id;
                                break;
                            }
                        }
                        ScormStudy scormStudyBean1 = new ScormStudy();
                        scormStudyBean1.user_id = Integer.parseInt(MyApplication.getUserId_2());
                        scormStudyBean1.sco_id = identifierref;
                        scormStudyBean1.course_id = courseBean.course_id;
                        scormStudyBean1.user_course_id = courseBean.user_course_id;
                        scormStudyBean1.last_learn_time = scobean.getLast_learn_time();
                        scormStudyBean1.scorm_status = scobean.getCompleted();
                        scormStudyBean1.learn_times = 0;
                        scormStudyBean1.session_time = 0;
                        scormStudyBean1.lesson_location = ((int) scobean.getLesson_location());
                        scormStudyBean1.save();
                    }
                }
            }
        }
    }

    void refreshCourse() {
        // Sets the join flag and button from user_course_id: 0 gives the join label and false, any
        // other value gives the comment label and true. The favorite icon shows filled only when
        // is_favorite is 1.
        if (courseBean.user_course_id == 0) {
            setIsCourseCheck(false);
            tvJoinOrComment.setText(courseBean.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
        } else {
            tvJoinOrComment.setText(courseBean.user_course_id != 0 ? R.string.detail_comment : R.string.btn_join_course);
            setIsCourseCheck(true);
        }
        ivFavoriteLogo.setImageResource(courseBean.is_favorite == 1 ? R.mipmap.iv_favorite : R.mipmap.iv_unfavorite);
    }

    /**
     * 初始化获得页
     */
    void refreshView() {
        // Built anew on each load with the course and start item; a page limit equal to the page
        // count keeps every page alive.
        pageAdapter = new CourseDetailFragmentPageAdapter(getSupportFragmentManager(), courseBean, selectPosition);
        pageContent.setOffscreenPageLimit(pageAdapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(pageAdapter);
        // Tabs are rebuilt from the adapter titles so repeated loads do not stack duplicates.
        tlTopIndicator.removeAllTabs();
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            tlTopIndicator.addTab(tlTopIndicator.newTab().setText(pageAdapter.getPageTitle(i)));
        }
        // Joined users open on page 1, others on page 0; tab 1 must exist, so the adapter needs at
        // least two pages.
        pageContent.setCurrentItem(isCourseCheck ? 1 : 0);  //设置默认显示页面
        tlTopIndicator.getTabAt(isCourseCheck ? 1 : 0).select();  //设置默认显示项
        selectTablayout = tlTopIndicator.getSelectedTabPosition();
        DensityUtil.reflex(tlTopIndicator);
        tlTopIndicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs past index 1 act as buttons. The indicator is sent back to selectTablayout,
                // then tab 2 opens the course exam page in a web screen and tab 3 opens the course
                // list for this course's category. Tabs 0 and 1 switch the pager and are
                // remembered.
                if (tab.getPosition() > 1) {
                    tlTopIndicator.getTabAt(selectTablayout).select();
                    if (tab.getPosition() == 2) {
                        Intent intent = new Intent(CourseDetailActivity.this, BaseWebActivity.class);
                        // User and course ids go in the query, e.g. user 7 and course 42 give
                        // exam_course_start + "?user_id=7&course_id=42".
                        intent.putExtra("url", interfacesBean.exam_course_start + "?user_id=" + MyApplication.getUserId_2() + "&course_id=" + courseBean.course_id);
                        intent.putExtra("title", tlTopIndicator.getTabAt(tab.getPosition()).getText());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (tab.getPosition() == 3) {
                        CourseListActivity.startCourseListActivity(CourseDetailActivity.this, tab.getText().toString(), CourseListActivity.TYPE_SELECT_COURSE, courseBean.category);
                    }
                } else {
                    selectTablayout = tab.getPosition();
                    pageContent.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

    }

    void printError() {
        // Every load failure above ends here, in the base class's empty view.
        showNoData();
    }

    public static void startCourseActivity(Context context, CourseBean course) {
        // course_type 8 goes to NewWebVideoActivity; every other type opens this screen.
        if (!StringUtils.isEmpty(course.course_type) && course.course_type == 8) {
            Intent intent2 = new Intent(context, NewWebVideoActivity.class);
            intent2.putExtra("course", course);
            context.startActivity(intent2);
        } else {
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("course", course);
            context.startActivity(intent);
        }
    }


    public static void startCourseActivity(Context context, CourseBean course, int type) {
        // Same routing, plus the list type that decides in onNetSuccess whether a join posts the
        // required-list update. Nothing starts when course is null.
        if (course != null) {
            if (!StringUtils.isEmpty(course.course_type) && course.course_type == 8) {
                Intent intent2 = new Intent(context, NewWebVideoActivity.class);
                intent2.putExtra("course", course);
                intent2.putExtra("type", type);
                context.startActivity(intent2);
            } else {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("course", course);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        }
    }

    public static void startCourseActivity(Context context, CourseBean course, ScormBean scormBean) {
        if (course != null) {
            // Passes the catalog item to open, which getPosition matches on sco_id; the web-video
            // branch does not pass scormBean.
            if (!StringUtils.isEmpty(course.course_type) && course.course_type == 8) {
                Intent intent2 = new Intent(context, NewWebVideoActivity.class);
                intent2.putExtra("course", course);
                context.startActivity(intent2);
            } else {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra("course", course);
                intent.putExtra("scormBean", scormBean);
                context.startActivity(intent);
            }
        }
    }

    public static void startCourseActivity(Context context, int course_id, int class_id, int assign_id) {
        // Id-only launch: initNewData builds everything from the server reply, and without a
        // network it shows the error view.
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", course_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("assign_id", assign_id);
        context.startActivity(intent);
    }

    void getScormList() {
        // Parses manifest into top-level items and flattens them. Example: A with is_child 1 and
        // children B and C, then D with is_child 0, gives catalogList A, B, C, D; B, C and D are
        // written to the database, while parent A is only listed.
        String manifest = courseBean.manifest;
        scormBeanList = GsonUtils.gson().fromJson(manifest, new TypeToken<List<ScormBean>>() {
        }.getType());
        catalogList.clear();
        if (scormBeanList != null) {
            for (ScormBean scormBean : scormBeanList) {
                catalogList.add(scormBean);
                if (scormBean.is_child == 1) {
                    for (ScormBean scormBean1 : scormBean.children) {
                        catalogList.add(scormBean1);
                        DatabaseManage.UpdateAndsaveUserCourseScorm(scormBean1);
                    }
                } else {
                    DatabaseManage.UpdateAndsaveUserCourseScorm(scormBean);
                }

            }
        }
    }

    /**
     * 获得上次学习位置
     */
    void getPosition() {
        // Chooses the start index in three ways: the item passed by the intent, matched on sco_id;
        // else the latest study record, matched on identifier or identifierref; else the first
        // entry whose is_child is 0. When nothing matches, selectPosition keeps its previous
        // value.
        if (selectScormBean != null) {
            for (int i = 0; i < catalogList.size(); i++) {
                if (catalogList.get(i).sco_id.equals(selectScormBean.sco_id)) {
                    selectPosition = i;
                    return;
                }
            }
        } else {
            ScormStudy scormStudy = DatabaseManage.getLastLearnScorm(courseBean.course_id, courseBean.user_course_id);  //找到课程学习的某条记录
            if (scormStudy != null) {
                for (int i = 0; i < catalogList.size(); i++) {
                    ScormBean dbscormBean = catalogList.get(i);
                    if (dbscormBean.identifier.equals(scormStudy.sco_id) || dbscormBean.identifierref.equals(scormStudy.sco_id)) {
                        selectPosition = i;
                        return;
                    }
                }
            } else {//未学习过，默认为第一个非子节点
                // E.g. a catalog of A (is_child 1) then B (is_child 0) starts at index 1.
                for (int i = 0; i < catalogList.size(); i++) {
                    if (catalogList.get(i).is_child == 0) {
                        selectPosition = i;
                        return;
                    }

                }
            }
        }
    }

    public void setIsCourseCheck(boolean isCourse) {
        // The flag goes out as a sticky event, so subscribers that register later still receive
        // the current value.
        isCourseCheck = isCourse;
        Evs.a.removeStickyEvent(IEventBus.EvsIsCourseCheck.class);
        Evs.a.postSticky(new IEventBus.EvsIsCourseCheck(isCourseCheck));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 销毁时整理
        if (this.isFinishing()) {
            removePlayFragment();
        }
        super.onSaveInstanceState(outState);
    }

    public void removePlayFragment() {
        if (null != mCoursePlayerFragment) {
            getSupportFragmentManager().beginTransaction().remove(mCoursePlayerFragment).commit();
            mCoursePlayerFragment = null;
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void setScreenOrientation() {
        // Toggles orientation. From landscape it shows the bottom bars and the back and audio
        // buttons, switches to portrait and tells the fragment; from portrait it hides them and
        // switches to landscape.
        int orientation = getRequestedOrientation();
        if ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || DensityUtil.isLandscape()) {
            layoutBottom.setVisibility(View.VISIBLE);
            ivVideoBack.setVisibility(View.VISIBLE);
            ivAudioPlay.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mCoursePlayerFragment.activityChangeFragment();

        } else {
            layoutBottom.setVisibility(View.GONE);
            ivVideoBack.setVisibility(View.GONE);
            ivAudioPlay.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the audio overlay first, then leaves landscape, and only then exits.
        if (rlAudioLayout.getVisibility() == View.VISIBLE) {
            rlAudioLayout.setVisibility(View.GONE);
        } else if (DensityUtil.isLandscape()) {
            setScreenOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void callDestroy() {
        // The sticky course events are removed so a later instance of this screen does not start
        // with this course's join flag, catalog or selected item.
        Evs.a.removeStickyEvent(IEventBus.EvsIsCourseCheck.class);
        Evs.a.removeStickyEvent(IEventBus.EvsCourseData.class);
        Evs.a.removeStickyEvent(IEventBus.EvsCourseDirItemClick.class);

        unregisterButtonReceiver();
        cancelNotifiction(); //取消后台图标
        super.callDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change, such as the rotations started by setScreenOrientation, is
        // forwarded to the player fragment.
        if (mCoursePlayerFragment != null)
            mCoursePlayerFragment.onSingleClick(true);
    }

    /**
     * 进行同步
     */
    @Override
    public void callStop() {
        super.callStop();
        // For a joined course that is playing, audio keeps going with the notification shown while
        // the overlay is open, and video is paused otherwise. In every other case sendSyncJson
        // runs if the player is idle and the receiver is dropped, so the notification buttons stay
        // live only during background audio.
        if (courseBean != null && courseBean.user_course_id != 0 && mCoursePlayerFragment.player != null && mCoursePlayerFragment.player.isPlayer()) {
            //播放音频或者视频
            if (rlAudioLayout.getVisibility() == View.VISIBLE)
                showNotifiction(); //显示通知栏
            else {
                mCoursePlayerFragment.player.pause();//暂停
            }

        } else {
            if (courseBean != null && courseBean.user_course_id != 0 && mCoursePlayerFragment.player != null && !mCoursePlayerFragment.player.isPlayer()) {
                CourseStudyUtil.sendSyncJson();
            }
            unregisterButtonReceiver();
        }

    }

    /**
     * receiverRegistered is cleared before unregistering, so a later stop or the destroy does not
     * unregister the same receiver twice.
     */
    void unregisterButtonReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            // The notification goes with the receiver, since its buttons could no longer reach
            // this activity.
            cancelNotifiction(); //将推送栏销毁
            if (bReceiver != null)
                unregisterReceiver(bReceiver); //取消广播
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageAdapter = null;
        // Another sync runs on destroy, separate from the one in callStop.
        CourseStudyUtil.sendSyncJson();
    }

    /**
     * Builds the notification but does not post it. On API 26 and later a channel with lights,
     * vibration and sound off is created first, through the manager set by initNewData; below
     * that, silence is set on the builder. The result lives in the static builder and mRemoteViews
     * for showNotifiction and setPlayOrPause.
     */
    public static void showNotifictionIcon(Context context, String courseName, CourseBean course) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(AppUtils.getChannelName(), "callerix", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.GREEN); //小红点颜色
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); //锁屏时隐藏通知内容
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setSound(null, null);
            //最后在notificationmanager中创建该通知渠道
            manager.createNotificationChannel(notificationChannel);
            //创建Notification,传入ChannelId
            builder = new NotificationCompat.Builder(context, AppUtils.getChannelName());
        } else
            builder = new NotificationCompat
                    .Builder(context, AppUtils.getChannelName())
                    .setVibrate(new long[]{0})//不震动
                    .setSound(null);//通知时不播放声音
        // Only the first post alerts; later refreshes from setPlayOrPause update silently.
        builder.setOnlyAlertOnce(true);
        mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification);
        mRemoteViews.setImageViewResource(R.id.imageView, R.mipmap.icon);  //设置剧照
        mRemoteViews.setTextViewText(R.id.tv_title, courseName); //设置标题
        // courseware_type 1 picks one lecturer format string and any other value the other; both
        // are filled with course.lecturer.
        mRemoteViews.setTextViewText(R.id.tv_lecturer, String.format(MyApplication.getStringResid(course.courseware_type == 1 ? R.string.tv_course_lecturer : R.string.tv_mirco_lecturer), course.lecturer));
        // 给通知设置点击之后的跳转界面
        Intent intent = new Intent(context, CourseDetailActivity.class)
                .putExtra("rootIn", false);
        //当点击消息时就会向系统发送一个通知，自动去除
        builder.setAutoCancel(true);
        //通知的图标设置
        builder.setSmallIcon(R.mipmap.icon);
        //非常驻通知，可以被左右滑动删除
        builder.setOngoing(false);
        // One intent object is reused with ButtonId set to 1, 2 and 3 in turn. The distinct
        // request codes 1, 2 and 3 keep three separate PendingIntents; with a single code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of one shared PendingIntent.
        Intent Buttonintent = new Intent(ACTION_BUTTON);
        Buttonintent.putExtra("ButtonId", 1);
        PendingIntent intent_prev = PendingIntent.getBroadcast(context, 1, Buttonintent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_last, intent_prev);
        Buttonintent.putExtra("ButtonId", 2);
        PendingIntent intent_paly = PendingIntent.getBroadcast(context, 2, Buttonintent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_play, intent_paly);
        Buttonintent.putExtra("ButtonId", 3);
        PendingIntent intent_next = PendingIntent.getBroadcast(context, 3, Buttonintent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_audio_next, intent_next);
        //调用通知栏布局
        builder.setContent(mRemoteViews);
        // FLAG_CANCEL_CURRENT replaces any earlier content intent. Tapping reopens this activity
        // with rootIn false, which onNewIntent uses to skip reloading.
        PendingIntent pi = PendingIntent.getActivity(context,
                0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pi);
    }

    /**
     * 取消通知栏
     */
    public void cancelNotifiction() {
        // Id 18 must match the id that showNotifiction posts under.
        if (manager != null)
            manager.cancel(18);
    }

    public void showNotifiction() {
        if (mRemoteViews != null && manager != null) {
            // The title becomes the name of the current catalog item, with the index clamped to
            // the last entry, e.g. 4 items and selectPosition 6 read index 3.
            mRemoteViews.setTextViewText(R.id.tv_title, catalogList.get(selectPosition >= catalogList.size() ? catalogList.size() - 1 : selectPosition).sco_name);
            manager.notify(18, builder.build()); //刷新通知内容
        }
    }

    // 广播接收动作
    public void initBttonReceiver() {
        // This registers a new receiver unconditionally, so callers check receiverRegistered
        // first.
        receiverRegistered = true;
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        registerReceiver(bReceiver, intentFilter);
    }


    public void playOrPauseClick() {
        mCoursePlayerFragment.audioPlayOrPauseClick();
    }

    /**
     * Handles the notification buttons by ButtonId: 1 is previous, 2 is play/pause and 3 is next;
     * 0 or any other id is ignored. After previous or next the icon is set to the playing state,
     * and after play/pause it shows the player's real state after the toggle.
     */
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_BUTTON)) {
                //通过传递过来的ID判断按钮点击属性
                int buttonId = intent.getIntExtra("ButtonId", 0);
                switch (buttonId) {
                    case 1:
                        mCoursePlayerFragment.moveLastPlayer();
                        setPlayOrPause(true);
                        break;
                    case 2:
                        playOrPauseClick();
                        setPlayOrPause(mCoursePlayerFragment.player.isPlayer());
                        break;
                    case 3:
                        mCoursePlayerFragment.moveNextPlayer();
                        setPlayOrPause(true);
                        break;
                }
            }
        }
    }

    /**
     * Resets the overlay for the loaded course: title, 00:00 times, speed controls on API 23 and
     * later (hidden through the fragment below that), seek handling, and the audio pager with its
     * dots.
     */
    private void initAudioData() {
        tvCourseTitle.setText(courseBean.course_name);
        tvTotalTime.setText("00:00");
        tvCurrentTime.setText("00:00");
        if (Build.VERSION.SDK_INT >= 23) {
            showData();
        } else {
            mCoursePlayerFragment.setViewDisplay(llMultiple, false);
            mCoursePlayerFragment.setViewDisplay(tvMultiple, false);
        }

        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens on release: the progress times 1000 goes to the player, e.g.
                // progress 30 becomes 30000, and paused playback is resumed. For a course that is
                // not joined, dragging moves only the bar.
                int sbProgress = musicSeekBar.getProgress();//获得滚动条的位置
                if (courseBean.user_course_id != 0 && mCoursePlayerFragment.player != null) {//已参加课程 且 播放器存在
                    mCoursePlayerFragment.player.setPlayerProgress(sbProgress * 1000);//操作
                    if (!mCoursePlayerFragment.player.isPlayer()) {
                        mCoursePlayerFragment.audioPlayOrPauseClick();
                    }
                }
            }
        });
        // The audio pager starts at the same selectPosition as the detail pager, and all its pages
        // stay alive.
        CourseAudioPageAdapter audioPageAdapter = new CourseAudioPageAdapter(getSupportFragmentManager(), courseBean, selectPosition);
        audioPage.setOffscreenPageLimit(audioPageAdapter.getCount());
        audioPage.setAdapter(audioPageAdapter);
        audioPage.setPageTransformer(true, new DepthPageTransformer());
        initIndicatorDots();
        // The first dot starts lit, matching page 0.
        mLinearLayout.getChildAt(0).setEnabled(true);
        audioPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are switched off, then only the selected one is switched on.
                int count = mLinearLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    mLinearLayout.getChildAt(i).setEnabled(false);
                }
                // Only two indicator dots exist, created in initIndicatorDots, so the audio adapter must not
                // report more than two pages.
                mLinearLayout.getChildAt(position).setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 翻页切换效果
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            // Pages right of center, in (0,1], are reset to full size and opacity with no shift,
            // so they slide in normally; pages beyond one width either side are hidden.
            int pageWidth = view.getWidth();
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                // Pages left of center fade and are shifted right by their own offset, so they
                // stay in place instead of sliding; e.g. position -0.5 gives alpha 0.5 and
                // translationX of half the width. Below -2/3, where position × 1.5 < -1, alpha is
                // 0.
                if (position * 1.5 >= -1) {
                    view.setAlpha(1 + position);
                } else view.setAlpha(0);  //防止左滑闪现
                view.setTranslationX(pageWidth * -position);
            } else if (position <= 1) {

                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }


    /**
     * 音频播放
     */
    void showData() {
        // Wraps the labels as the popup's list and shows the current speed before the popup is
        // built.
        groupsmultiple = Arrays.asList(multiple);
        tvMultiple.setText(multiple[multipleItem]);
        initPopwindow();
    }

    void initPopwindow() {
        mPlayPopupwindow = new PlayPopupwindow(this, groupsmultiple,
                tvMultiple, new PlayPopupwindow.OnListenner() {

            @Override
            public void onRefreshData(int position) {
                // A popup choice at index i updates the label and passes multipleFloat[i] to the
                // player, e.g. index 0 gives "1.5X" and 1.5F.
                multipleItem = position;
                tvMultiple.setText(multiple[position]);
                mCoursePlayerFragment.setPlayback(multipleFloat[position]);
            }
        });
    }

    public void setMultipleItem(int multAudio) {
        // Only the stored index and label change, not the player's rate; multAudio must be 0 to 3,
        // or the array lookup throws.
        multipleItem = multAudio;
        tvMultiple.setText(multiple[multipleItem]);
    }

    public int getMultipleItem() {
        return multipleItem;
    }

    private void initIndicatorDots() {
        // Cleared first so repeated loads keep exactly two dots. Sizes and margin are raw pixels:
        // each dot is 15 × 15, and the second sits 18 px after the first. Dots start disabled, and
        // the enabled one marks the current page.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < 2; i++) {
            View view = new View(CourseDetailActivity.this);
            view.setBackgroundResource(R.drawable.viewpage_indicator);
            view.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                layoutParams.leftMargin = 18;
            }
            mLinearLayout.addView(view, layoutParams);
        }
    }

    /**
     * 暂停
     */
    public void ortherFragmentClick() {
        // Pauses through the toggle, so it acts only when the joined course is actually playing;
        // on an idle player the same toggle would start playback.
        if (courseBean.user_course_id != 0 && mCoursePlayerFragment.player != null && mCoursePlayerFragment.player.isPlayer()) {
            playOrPauseClick();
        }
    }

    /**
     * 按钮
     *
     * @param isPlaying
     */
    public void AudioPlayBtnStatus(boolean isPlaying) {
        // Shows the pause icon while playing and the play icon otherwise, and posts the state as a
        // sticky event for the animation.
        if (isPlaying)
            ivPlayOrPause.setImageResource(R.mipmap.audio_pause);
        else ivPlayOrPause.setImageResource(R.mipmap.audio_play);
        Evs.a.postSticky(new IEventBus.EvsCourseAudioAnimation(isPlaying));  //按钮状态
    }

    /**
     * @param currentTime
     * @param totaltime
     * @param duration
     * @param current
     */
    public void showTime(String currentTime, String totaltime, int duration, int current) {
        // duration becomes the seek bar's max and current its progress, the same units that
        // onStopTrackingTouch multiplies by 1000 when seeking.
        tvCurrentTime.setText(currentTime);
        tvTotalTime.setText(totaltime);
        musicSeekBar.setMax(duration);
        musicSeekBar.setProgress(current);

    }

    public void setPlayOrPause(boolean status) {
        // Does nothing until showNotifictionIcon has built the views; otherwise the play icon is
        // flipped and the notification is posted again with the new content.
        if (mRemoteViews != null) {
            if (status)
                mRemoteViews.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_pause_notification);
            else
                mRemoteViews.setImageViewResource(R.id.iv_audio_play, R.mipmap.audio_play_notification);
            showNotifiction();
        }
    }

    //课程目录点击事件
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvsClickItemChange(IEventBus.EvsCourseDirItemClick value) {
        Evs.a.removeStickyEvent(this);
        // Sticky and delivered on the posting thread: keeps the group of the clicked catalog item
        // in selectPosition, which showNotifiction uses for the title.
        selectPosition = value.group;
    }


}
