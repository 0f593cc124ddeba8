/*
 * Plays a course's content pages in a full-screen WebView and counts study time while the screen
 * is open. initViewData sets up the WebView, reads the course from the launching intent and, when
 * the network is up, posts a course-detail request. onNetSuccess parses the reply, saves or
 * deletes the course locally, stores each manifest entry and loads the first one through showWeb.
 * showWeb starts a once-a-second timer that adds study time through a CourseStudyUtil, and
 * onDestroy cancels that task and sends the sync data. The chrome client moves HTML5 full-screen
 * video into a separate frame and switches the orientation to landscape while it is shown.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewWebVideoActivity extends BaseActivity {
    @BindView(R.id.video_webview)
    WebView videoWebview;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.container)
    RelativeLayout container;

    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    private xWebChromeClient xwebchromeclient;
    private Boolean islandport = true;

    private String mAssignID = "";
    private String mClassID = "";
    /**
     * Stays null until showWeb runs; it is kept here so onDestroy can cancel it.
     */
    private TimerTask updateDurationTask = null;
    private String Course_sco_id;
    private String sco_id;

    /**
     * Built anew in showWeb for the loaded entry, then used from the timer thread once a second.
     */
    CourseStudyUtil courseStudyUtil;
    private int userCourseID, courseId, classId, assignId;
    private String url;
    private CourseBean courseBean;
    /**
     * Taken from the intent extra "type", default 0, and compared in onNetSuccess to decide
     * whether the list screen gets an update event.
     */
    private int courseListType = 0;

    @Override
    public int getLayoutId() {
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_web_video;
    }

    @Override
    public void initViewData() {
        initwidget();

        // The intent must carry a "course" extra; without it, the next line fails with a
        // NullPointerException.
        courseBean = (CourseBean) getIntent().getSerializableExtra("course");
        courseListType = getIntent().getIntExtra("type", 0);
        userCourseID = courseBean.user_course_id;
        courseId = courseBean.course_id;
        assignId = courseBean.assign_id;
        classId = courseBean.class_id;
        // With no network, no request is sent, so no page loads and no timer starts.
        if (NetXutils.isNetworkAvailable()) {
            requestCourseDetail();
        }
    }

    private void requestCourseDetail() {
        // The reply comes back to onNetSuccess or onNetError, tagged with CODE_COURSE_DETAIL.
        NetXutils.instance().post(CODE_COURSE_DETAIL,
                RequestParamsFactory.getCourseDetail(interfacesBean.course, courseId, classId, assignId, ""),
                this);
    }

    /**
     * Tags each post so the callbacks can tell replies apart; this screen only sends
     * CODE_COURSE_DETAIL.
     */
    private static final int
            CODE_CHECK_COURSE = 1,
            CODE_UNCHECK_COURSE = 2,
            CODE_COURSE_DETAIL = 3,
            CODE_COURSE_SYNC_INFO = 4,
            CODE_FAVORITE = 5,
            CODE_UNFAVORITE = 6;

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        switch (result.requestCode) {

            case CODE_COURSE_DETAIL: {
                // Only the first course in the reply is used, and it replaces the one from the
                // intent.
                JsonCourseBean bean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
                if (bean.course.size() > 0) {
                    this.courseBean = bean.course.get(0);

                    // A nonzero user_course_id means the user holds the course, so it and its
                    // study record are saved; zero removes the local copy.
                    if (courseBean.user_course_id != 0) {
                        // The list type comes from the launching intent. The sticky event lets the list
                        // screen pick up the refreshed course after it resumes.
                        if (courseListType == CourseListActivity.TYPE_USER_UNBX_COURSE) {
                            Evs.a.postSticky(new IEventBus.EvsDelSelectCourseListUpdate(this.courseBean));
                        }
                        DatabaseManage.saveUserCourse(this.courseBean);
                        DatabaseManage.updateScomStudy(this.courseBean);
                    } else {
                        DatabaseManage.deleteCourse(this.courseBean);
                    }
                    String manifest = this.courseBean.manifest;
                    // The manifest is a JSON string holding a list of entries; Gson returns null
                    // for a null manifest, which ends handling before anything loads.
                    List<ScormBean> list = GsonUtils.gson().fromJson(manifest, new TypeToken<List<ScormBean>>() {
                    }.getType());
                    if (list == null) {
                        return;
                    }

                    // Entries with is_child == 1 are groups: only their children are stored, one
                    // level deep; other entries are stored themselves.
                    for (ScormBean scom : list) {
                        if (scom.is_child == 1) {
                            for (ScormBean scom2 : scom.children) {
                                DatabaseManage.UpdateAndsaveUserCourseScorm(scom2);
                            }
                        } else {
                            DatabaseManage.UpdateAndsaveUserCourseScorm(scom);
                        }
                    }

                    if (this.courseBean != null) {
                        // Loading needs a course name and at least one entry; the first top-level
                        // entry is shown whatever its is_child flag.
                        if (!TextUtils.isEmpty(this.courseBean.course_name) && !list.isEmpty()) {
                            showWeb(list.get(0));
                        }
                    }
                }
            }
            break;

        }
    }

    void showWeb(ScormBean scom) {
        tvTitleBar.setText(courseBean.course_name);
        courseStudyUtil = new CourseStudyUtil(this.courseBean, scom);
        // The Timer runs the task on its own thread, first after 1000 ms and then every 1000 ms,
        // so each run adds one second: about 90 seconds on screen gives about 90 calls to
        // addStudyTime(1), each followed by a save.
        Timer timer = new Timer();
        updateDurationTask = new TimerTask() {

            @Override
            public void run() {
                courseStudyUtil.addStudyTime(1);
                courseStudyUtil.saveData();
            }
        };
        timer.schedule(updateDurationTask, 1000, 1000);
        videoWebview.loadUrl(scom.url);
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        int requestCode = e.requestCode;
        // Codes 1 and 2 get no extra handling, and course-detail failures get only the base
        // handling.
        switch (requestCode) {
            case CODE_CHECK_COURSE:
                break;
            case CODE_UNCHECK_COURSE:
                break;
        }
    }

    private void initwidget() {
        // JavaScript is enabled for the content pages; the wide viewport and overview mode fit the
        // page to the screen width, and the built-in controls allow zooming.
        WebSettings ws = videoWebview.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);

        xwebchromeclient = new xWebChromeClient();
        videoWebview.setWebChromeClient(xwebchromeclient);
        videoWebview.setWebViewClient(new xWebViewClientent());
    }

    /**
     * Returning false keeps every navigation inside this WebView instead of handing it to another
     * app.
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    public class xWebChromeClient extends WebChromeClient {
        /**
         * Both cached views are created on first request and reused for the client's lifetime.
         */
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The orientation changes and the page is hidden before the duplicate check, so a
            // rejected second view still leaves the screen in landscape.
            NewWebVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoWebview.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The callback is kept so onHideCustomView can tell the WebView that full-screen mode
            // has ended.
            videoView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;
            // Hide the custom view.
            NewWebVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            videoView.removeView(xCustomView);
            xCustomView = null;
            // The frame is hidden and the callback fired only after the view is removed, so the
            // next onShowCustomView finds xCustomView null.
            videoView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            // Show the content view.
            videoWebview.setVisibility(View.VISIBLE);
        }

        // 视频播放时的LOGO
        @Override
        public Bitmap getDefaultVideoPoster() {
            // The icon is decoded once and the same bitmap is returned on every later call.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory
                        .decodeResource(getResources(), R.mipmap.icon);
            }
            return xdefaltvideo;
        }

        // 视频加载时进程loading
        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater
                        .from(NewWebVideoActivity.this);
                xprogressvideo = inflater.inflate(
                        R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        // 标题栏
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Sets the activity title, not tvTitleBar, which showWeb fills with the course name.
            NewWebVideoActivity.this.setTitle(title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            // Replaces the default confirm dialog. OK confirms, Cancel cancels, and dismissing the
            // dialog also cancels, so every path resolves the JsResult. Returning true tells the
            // WebView the dialog is handled here.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(getResources().getString(R.string.app_name))
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                    result.cancel();
                                }
                            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.create().show();
            builder.setCancelable(false);
            return true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is null if no page was loaded. Cancelling it stops the per-second count before
        // the collected data is sent.
        if (null != updateDurationTask) {
            updateDurationTask.cancel();
        }
        CourseStudyUtil.sendSyncJson();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back icon only closes the screen; the study-time task is stopped in onDestroy.
        finish();
    }
}
