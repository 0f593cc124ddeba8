/*
 * Searches either courses or subjects by a typed keyword; a popup picks the mode, where position 0
 * means courses and 1 means subjects. A search action stores the keyword and calls requestData(0),
 * which clears both result lists and hides both result views before sending one POST. Course
 * results come in pages that are appended to one list in a refreshable view, while subject results
 * replace their list in a second view. Only one course request is in flight at a time: a search
 * made meanwhile is flagged, the older answer is dropped, and courseReturned resends the newer
 * search. The callbacks tell the two request kinds apart by request code.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.http.RequestParams;

public class VariedSearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText edSearch;
    @BindView(R.id.tv_varied_name)
    TextView tvVariedName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvsubject)
    RecyclerView rvSubject;

    /**
     * Request code for subject search; it differs from REQUEST_CODE_COURSE so that onNetSuccess
     * can route the answer.
     */
    private final int REQUEST_CODE_SUBJECT = 0x1001;

    private List<String> groups;
    private KListPopupwindow mKListPopupwindow;

    private CourseListAdapter adapter;

    /**
     * The order matches the popup positions: index 0 is the course search and index 1 the subject
     * search.
     */
    private String[] variedName = new String[]{MyApplication.getStringResid(R.string.detail_course),MyApplication.getStringResid(R.string.tv_subject)};
    private int variedPosition = 0;

    private List<CourseBean> list = new ArrayList<>();
    private List<JSubjectBean.SubjectBean> subjectList = new ArrayList<>();
    private SubjectAdapter subjectAdapter;
    private String fileName = "keyword.json";
    private String keyword = "";
    /**
     * Next course page to request; each new search resets it to 1, and only a non-empty page
     * advances it.
     */
    private int currentPage = 1;
    private final int REQUEST_CODE_COURSE = 0x1002;
    /**
     * courseLoading is true while a course request is in flight; courseStale means a new search
     * started during that time, so the running answer must be ignored.
     */
    private boolean courseLoading = false;
    private boolean courseStale = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_varied_search;
    }

    @Override
    public void initViewData() {
        showData();
        initCourseView();

        initSubjectView();

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) edSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The keyword is kept in this field after the box is cleared, so refresh and
                    // load-more reuse it.
                    keyword = edSearch.getText().toString();
                    // An empty box sends nothing and shows the hint for the current mode.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.show(variedPosition == 0 ? getString(R.string.tv_hint_course_search) : getString(R.string.tv_hint_subject_search));
                    } else {
                        edSearch.setText("");
                        currentPage = 1;
                        requestData(0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_varied_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_varied_name:
                if (mKListPopupwindow != null) {
                    mKListPopupwindow.selectedListIndex(variedPosition);
                    mKListPopupwindow.showListPopupwindow();
                }

                // The arrow points up while the popup is open; the dismiss listener turns it back
                // down.
                StringUtils.setTextViewRightDrawable(tvVariedName, R.mipmap.nav_bar_up);
                break;
        }
    }

    void showData() {
        groups = Arrays.asList(variedName);
        initPopwindow();
    }

    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, true, groups, tvVariedName, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                // This only switches the mode and hint; results already shown stay until the next
                // search.
                variedPosition = position;
                tvVariedName.setText(variedName[variedPosition]);
                if (position == 0)
                    edSearch.setHint(R.string.tv_hint_course_search);
                else
                    edSearch.setHint(R.string.tv_hint_subject_search);

            }
        }, new KListPopupwindow.OnDisListenner() {
            @Override
            public void onRefreshView() {
                StringUtils.setTextViewRightDrawable(tvVariedName, R.mipmap.nav_bar_down);
            }
        });
    }



    void requestData(int type) {
        // Type 0 starts a fresh search. Any other value, which is what load-more passes, asks for
        // currentPage of the current keyword and keeps what is shown.
        if (type == 0) {
            rvSubject.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            list.clear();
            subjectList.clear();
            currentPage = 1;
            // If a course request is still running, its answer belongs to the old search; the flag
            // makes courseReturned drop that answer and resend.
            if (courseLoading)
                courseStale = true;
        }

        // The lists are already cleared above, so a refresh before any search leaves an empty
        // screen and sends nothing.
        if (TextUtils.isEmpty(keyword)){
            return;
        }

        if (variedPosition == 0) {
            // One course request at a time; a newer search is sent once the running one returns.
            if (courseLoading)
                return;
            courseLoading = true;
            RequestParams params = RequestParamsFactory.getSearchCourse(interfacesBean.course_search, keyword, currentPage);
            NetXutils.instance().post(REQUEST_CODE_COURSE, params, this);

        } else {
            // Subject search has no paging and no in-flight guard; each call sends at once.
            RequestParams params = RequestParamsFactory.getSearchSubject(interfacesBean.subject_search, keyword);
            NetXutils.instance().post(REQUEST_CODE_SUBJECT, params, this);
        }
    }

    /**
     * The running course request has returned. A search started meanwhile is sent now, and true
     * says that this answer is stale.
     */
    private boolean courseReturned() {
        // Called for every course answer, success or error. For example, search A is running and
        // the user searches B, which sets courseStale. When A returns, this clears both flags,
        // resends with keyword B at page 1 and returns true, so A's rows are discarded.
        courseLoading = false;
        if (!courseStale)
            return false;
        courseStale = false;
        // If the user switched to subjects in the meantime, no course request is resent.
        if (variedPosition == 0)
            requestData(1);
        return true;
    }

    void initCourseView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(0);
                // Ends the pull animation after 500 ms without waiting for the answer.
                refreshlayout.finishRefresh(500);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page, or does nothing if a course request is already running.
                requestData(1);
                refreshLayout.finishLoadMore(500);
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new CourseListAdapter(list, 0);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0, 0)
                        .create();
            }
        });
    }

    void initSubjectView() {
        rvSubject.setHasFixedSize(true);
        rvSubject.setLayoutManager(new LinearLayoutManager(this));

        subjectAdapter = new SubjectAdapter(subjectList);
        rvSubject.setAdapter(subjectAdapter);
        rvSubject.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0, 0)
                        .create();
            }
        });
    }


    @Override
    public void initRetrievingData() {
        requestData(0);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Routes by request code; course answers pass through courseReturned first.
        if (result.requestCode == REQUEST_CODE_COURSE) {
            // A stale answer from an older search shows nothing, because a newer request may
            // already have been sent.
            if (courseReturned())
                return;
            rvSubject.setVisibility(View.GONE);
            if (refreshLayout.getVisibility() == View.GONE)
                refreshLayout.setVisibility(View.VISIBLE);
            dismissDataOrNet();

            JsonCourseBean courseBean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
            list.addAll(courseBean.course);
            // The page counter moves only on a non-empty page. For example, page 1 with 10 rows
            // makes it 2, and an empty page 2 leaves it at 2, so the next load-more asks for page
            // 2 again.
            if (courseBean.course.size() > 0)
                currentPage++;
            adapter.setNewData(list);

            // The no-data view appears only when the whole list is empty, not just this page.
            if (list.size() == 0)
                showNoData();
        } else if (result.requestCode == REQUEST_CODE_SUBJECT) {
            refreshLayout.setVisibility(View.GONE);
            if (rvSubject.getVisibility() == View.GONE)
                rvSubject.setVisibility(View.VISIBLE);
            JSubjectBean jSubjectBean = GsonUtils.gson().fromJson(result.resultString, JSubjectBean.class);
            // Subject results replace the list rather than append to it.
            subjectList.clear();
            subjectList.addAll(jSubjectBean.subject);
            subjectAdapter.setNewData(subjectList);

            if (subjectList.size() == 0)
                showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        if (resultError.requestCode == REQUEST_CODE_COURSE)
            courseReturned();
        // The error view shows only when there are no results of either kind to keep on screen.
        if (list.size() == 0&&subjectList.size()==0)
            showDataOrNet(resultError.errorCode);
    }
}
