/*
 * Hosts a WebView whose starting URL and behaviour depend on an integer "type" extra from the
 * launching Intent. Type 1 adds a year picker popup that reloads the page with the chosen year,
 * and type 3 appends the user id to the URL. Type 9 builds a study tracker from course and SCORM
 * beans and saves one more second of study time every second until the screen is destroyed. The
 * back and close controls either finish the activity or step back in web history, depending on the
 * type, and callDestroy stops the timer before releasing the WebView helper.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.callerix.cloudclassroom_gxygwypx.view.WebViewHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BaseWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Read from the "type" extra with default 0; it picks how the URL is built and whether back
     * closes the screen or navigates web history.
     */
    int type;

    private WebViewHelper webViewHelper;
    /**
     * For type 1 this is the base URL without a query, so the year popup can append a fresh query
     * to it; for type 3 it already holds the user id.
     */
    String initUrl;

    private KListPopupwindow mKListPopupwindow;
    List<String> years;
    String selectYear;
    /**
     * Position of the last chosen year, reapplied as the selection each time the popup opens.
     */
    private int indexItem = 0;

    private CourseBean courseBean;
    private ScormBean scormBean;

    private CourseStudyUtil courseStudyUtil;
    private Disposable learningTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData() {
        webViewHelper = new WebViewHelper(this, webView);
        webViewHelper.build();

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // Requires a non-null "title" extra, since equals is called on it directly.
        if (title.equals("中国干部网络学院")) {
            tvRight.setText("关闭");
            tvRight.setVisibility(View.VISIBLE);
        }
        tvTitleBar.setText(title);
        if (type == 1) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.schedule_ico);
            years = (List<String>) getIntent().getSerializableExtra("year");

            initPopwindow();
            initUrl = url;
            // The first load has an empty year value, e.g. "?user_id=42&year="; a year is filled
            // in only after a popup choice.
            url = initUrl + "?user_id=" + MyApplication.getUserId_2() + "&year=";
        } else if (type == 9) {
            courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
            scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
            // Type 9 needs both serializable extras, and the bar title is replaced by the sco
            // name.
            tvTitleBar.setText(scormBean.sco_name);
            courseStudyUtil = new CourseStudyUtil(courseBean, scormBean);

            getLearningtime();
        } else if (type == 3) {// 以 do 结尾的地址还没有参数，用 ? 拼接
            // "list.do" becomes "list.do?user_id=42", while "page?a=1" becomes
            // "page?a=1&user_id=42".
            if (!StringUtils.isEmpty(url) && url.endsWith("do")) {
                url = url + "?user_id=" + MyApplication.getUserId_2();
            } else if (!StringUtils.isEmpty(url)) {
                url = url + "&user_id=" + MyApplication.getUserId_2();
            }
            initUrl = url;
        }
        // Other types load the extra URL unchanged; an empty URL loads nothing.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initRetrievingData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Type -1 also closes here, though the hardware back key closes only for types 1
                // and 2.
                if (type == 1 || type == 2 || type == -1) {
                    this.finish();
                } else {
                    webViewHelper.webviewGoBack();
                }
                break;
            case R.id.iv_right:
                // The click is ignored when there is no popup or no years to show.
                if (mKListPopupwindow == null || years == null || years.size() <= 0) {
                } else {
                    mKListPopupwindow.selectedListIndex(indexItem);
                    mKListPopupwindow.showListPopupwindow();
                }
                break;
            case R.id.tv_right:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if (type == 1 || type == 2) {
            finish();
        } else {
            webViewHelper.webviewGoBack();
        }
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // Disposing ends the emitter loop, which checks isDisposed on each pass; otherwise study
        // time would keep being saved after the screen is gone.
        if (learningTimer != null) {
            learningTimer.dispose();
            learningTimer = null;
        }
        webViewHelper.recycler();
        webViewHelper = null;
    }

    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, years, ivRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                indexItem = position;
                selectYear = years.get(position);
                // Building from initUrl each time keeps earlier year parameters from piling up in
                // the query.
                webView.loadUrl(initUrl + "?user_id=" + MyApplication.getUserId_2() + "&year=" + selectYear);
            }
        });
    }

    // 每秒累计一次学习时长并保存
    public void getLearningtime() {
        learningTimer = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int i = 0;
                // The counter is never read by the subscriber; the i >= 0 test ends the loop only
                // if i overflows. An interrupted sleep is swallowed and the loop goes on.
                while (i >= 0 && !e.isDisposed()) {
                    try {
                        Thread.sleep(1000);
                        e.onNext(i);
                    } catch (InterruptedException err) {
                        err.printStackTrace();
                    }
                    i++;
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Runs on the main thread; each tick adds 1 second, resets the play position to 0
                // and persists the data.
                courseStudyUtil.addStudyTime(1);
                courseStudyUtil.setStudyPlayLocation(0);
                courseStudyUtil.saveData();
            }
        });

    }


}
