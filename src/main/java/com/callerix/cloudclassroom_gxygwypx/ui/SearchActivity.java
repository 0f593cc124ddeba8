/*
 * Course search screen with hot keywords and a saved search history. On start it requests the hot
 * keyword list and shows it as tags. A search keyword can come from the search box, a history
 * entry or a tag, and each starts a new search through requestData(0). Pull-to-refresh restarts
 * the search, and load-more fetches the next page. onNetSuccess keeps only the response whose
 * request code matches the current search and appends it to the shared course list. History is
 * stored in shared preferences under SEARCH_HISTORY as one comma-joined string, newest first, at
 * most ten entries, and is mirrored in historyList for the history adapter.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.HistorySearchAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSearchwordBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.SharedPreUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText edSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.ll_hot_rearch)
    LinearLayout llHotRearch;
    @BindView(R.id.tv_clean_search)
    TextView tvCleanSearch;
    @BindView(R.id.rv_search_tv)
    RecyclerView rvSearchTv;
    @BindView(R.id.ll_new_rearch)
    LinearLayout llNewRearch;
    @BindView(R.id.view_spilt)
    View viewSpilt;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    private String fileName = "keyword.json";
    private HistorySearchAdapter mHistorySearchAdapter;
    /**
     * Fixed code for the hot keyword request. Search codes start at REQUEST_CODE_SEARCH and grow
     * upward from there, so they stay apart from this one.
     */
    private final int REQUEST_CODE_KEYWORD = 0x1001;
    private final int REQUEST_CODE_SEARCH = 0x1002;
    /**
     * Request code of the current search. A fresh search takes a new code, so responses to
     * earlier searches no longer match it.
     */
    private int searchRequestCode = REQUEST_CODE_SEARCH;
    private CourseListAdapter adapter;
    /**
     * Holds every page of the current search. The same list is handed to setNewData after each
     * page.
     */
    private List<CourseBean> list = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();
    /**
     * Next page to request. A new search resets it to 1, and it advances only when a page returns
     * courses.
     */
    private int currentPage = 1;
    /**
     * Keyword of the current search. Load-more pages reuse it, so editing the box without pressing
     * search does not change paging.
     */
    private String keyword = "";

    @Override
    public void initViewData() {
        initView();
        initRecycler();
        // The keyboard's search action hides the soft keyboard, records a non-empty keyword in
        // history and starts a new search. An empty keyword still triggers a search.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) edSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = edSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        saveSearchHistory(keyword);

                    }
                    requestData(0);
                    return true;
                }
                // Returning false for other actions lets the editor handle them as usual.
                return false;
            }
        });

        // The hot keyword list is requested once, here. Its response fills the tag layout in
        // onNetSuccess.
        RequestParams keywordParams = RequestParamsFactory.getKeyword(interfacesBean.search_keyword, fileName);
        NetXutils.instance().post(REQUEST_CODE_KEYWORD, keywordParams, this);
    }

    void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                requestData(0);
                // The refresh indicator closes after 500 ms without waiting for the response.
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多数据
                requestData(1);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseListAdapter(list, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setBottomSideLine(true, getResources().getColor(R.color.colorBg), 5f, 100, 0)
                        .create();
            }
        });
    }

    void initRecycler() {
        // History is loaded first so that historyList holds the saved entries when the adapter is
        // built below. The adapter is still null at this point, so showHistorySearch only sets the
        // section's visibility.
        showHistorySearch();
        rvSearchTv.setHasFixedSize(true);
        rvSearchTv.setLayoutManager(new LinearLayoutManager(this));
        mHistorySearchAdapter = new HistorySearchAdapter(historyList);
        rvSearchTv.setAdapter(mHistorySearchAdapter);
        rvSearchTv.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setTopSideLine(true, getResources().getColor(R.color.colorBg), 1f, 16, 0)
                        .create();
            }
        });
        mHistorySearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history entry searches it directly, without moving it to the front of
                // the history.
                keyword = historyList.get(position);
                requestData(0);
            }
        });
        mHistorySearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the delete icon in a row opens the confirmation. The position captured here
                // is the one deleted after confirming.
                if (view.getId() == R.id.iv_del) {
                    CustomDialog customDialog = new CustomDialog.Builder(SearchActivity.this)
                            .setTitle(R.string.tv_tip)
                            .setMessage(R.string.hint_delete_search_history)
                            .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteHistoryItemSearch(position);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    // A non-cancelable dialog cannot be dismissed with the back key, so the user
                    // must pick a button.
                    customDialog.setCancelable(false);
                    customDialog.show();


                }
            }
        });
    }

    /**
     * loadMode 0 starts a new search by clearing results and going to page 1. Any other value
     * appends the next page to the current list.
     */
    void requestData(int loadMode) {
        if (loadMode == 0) {
            list.clear();
            currentPage = 1;
            // Bumping the code makes onNetSuccess ignore a page still in flight from the previous
            // search. For example, page 2 sent under 0x1003 that arrives after a new search moved
            // the code to 0x1004 is dropped.
            searchRequestCode++;
        }
        // The hot keyword and history panel is hidden as soon as any search runs.
        llSearchView.setVisibility(View.GONE);

        // A load-more call sends the same keyword with currentPage, which onNetSuccess advanced
        // after the last non-empty page.
        RequestParams params = RequestParamsFactory.getSearchCourse(interfacesBean.course_search, keyword, currentPage);
        NetXutils.instance().post(searchRequestCode, params, this);

    }

    @Override
    public void initRetrievingData() {
        // Reruns the current keyword as a new search from page 1.
        requestData(0);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // The load-more indicator is closed for every response, whichever request it belongs to.
        refreshLayout.finishLoadMore();
        // A response with a stale search code matches neither branch and is ignored, apart from
        // closing the indicator.
        if (result.requestCode == searchRequestCode) {
            dismissDataOrNet();
            JsonCourseBean courseBean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
            // An empty page leaves currentPage unchanged, so the next load-more asks for the same
            // page again.
            list.addAll(courseBean.course);
            if (courseBean.course.size() > 0) {
                currentPage++;
            }
            adapter.setNewData(list);

            // No-data is shown only when nothing was found across all pages so far, for example a
            // first page with zero courses.
            if (list.size() == 0) {
                showNoData();
            }


        } else if (result.requestCode == REQUEST_CODE_KEYWORD) {
            dismissDataOrNet();
            JSearchwordBean searchwordBean = GsonUtils.gson().fromJson(result.resultString, JSearchwordBean.class);
            // This local list shadows the keyword field, so the tag click handler sets the field
            // through SearchActivity.this.
            final List<JSearchwordBean.KeywordBean> keyword = searchwordBean.keyword;
            if (keyword.size() > 0) {
                flowlayout.setAdapter(new TagAdapter<JSearchwordBean.KeywordBean>(keyword) {
                    @Override
                    public View getView(FlowLayout parent, int position, JSearchwordBean.KeywordBean o) {
                        // Each tag is inflated with attach set to false, because the flow layout
                        // adds the returned view itself.
                        TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tv, flowlayout, false);
                        tv.setText(o.keyword_name);
                        return tv;
                    }
                });
                flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        SearchActivity.this.keyword = keyword.get(position).keyword_name;
                        requestData(0);
                        return true;
                    }
                });
            } else {
                // With no hot keywords, the section and its divider are removed from the layout.
                llHotRearch.setVisibility(View.GONE);
                viewSpilt.setVisibility(View.GONE);

            }

        }

    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        refreshLayout.finishLoadMore();
        // An error on the keyword request only shows a toast and leaves the results area alone. An
        // error with any other code goes to showDataOrNet with its error code.
        if (resultError.requestCode == REQUEST_CODE_KEYWORD) {
            ToastUtils.show(resultError.resultMessage);
        } else {
            showDataOrNet(resultError.errorCode);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clean_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clean_search:
                // Clearing all history also asks for confirmation in a dialog that the back key
                // cannot dismiss.
                CustomDialog customDialog = new CustomDialog.Builder(SearchActivity.this)
                        .setTitle(R.string.tv_tip)
                        .setMessage(R.string.hint_delete_all_search_history)
                        .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cleanHistory();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                customDialog.setCancelable(false);
                customDialog.show();


                break;


        }


    }


    private void saveSearchHistory(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // Reloads historyList from preferences so that the update starts from the saved state.
        getHistoryList();
        if (historyList.size() > 0) {
            // Removes an existing copy so the keyword moves to the front instead of appearing
            // twice.
            for (int i = 0; i < historyList.size(); i++) {
                if (item.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }

            historyList.add(0, item);
            // Caps the history at ten entries. Adding an 11th entry drops the oldest one at the
            // end.
            if (historyList.size() > 10) {
                historyList.remove(historyList.size() - 1);

            }
            saveHistoryData();
        } else {
            // With no saved history, the keyword alone becomes the stored string, which is a
            // one-entry list.
            SharedPreUtil.i().put("SEARCH_HISTORY", item);
        }

    }

    /**
     * 清除历史搜索
     */
    private void cleanHistory() {
        historyList.clear();
        // Stores an empty string, which getHistoryList treats as no history.
        SharedPreUtil.i().put("SEARCH_HISTORY", "");
        mHistorySearchAdapter.setNewData(historyList);
        // INVISIBLE rather than GONE keeps the space the history section takes.
        viewSpilt.setVisibility(View.INVISIBLE);
        llNewRearch.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取历史记录数据 并展示历史记录
     */
    private void showHistorySearch() {

        getHistoryList();
        if (historyList.size() > 0) {

            viewSpilt.setVisibility(View.VISIBLE);
            llNewRearch.setVisibility(View.VISIBLE);
            // The adapter is null on the first call from initRecycler, because it has not been
            // created yet.
            if (mHistorySearchAdapter != null) {
                mHistorySearchAdapter.setNewData(historyList);

            }
        } else {
            viewSpilt.setVisibility(View.INVISIBLE);
            llNewRearch.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 获取历史搜索数据的集合
     */
    private List<String> getHistoryList() {
        String tempSearchHistory = SharedPreUtil.i().get("SEARCH_HISTORY", "");
        // With nothing saved, a new empty list is returned and historyList is left as it was.
        if (TextUtils.isEmpty(tempSearchHistory)) {
            return new ArrayList<>();
        } else {
            // Splitting "java,,python" gives three pieces. The empty middle piece is removed
            // below, leaving java and python.
            String[] searchs = tempSearchHistory.split(",");

            // historyList is replaced by a new list, so callers see the stored entries through the
            // field as well as through the return value.
            historyList = new ArrayList<>(Arrays.asList(searchs));
            Iterator<String> iterator = historyList.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.isEmpty(iterator.next()))
                    iterator.remove();
            }
        }

        return historyList;
    }

    /**
     * 删除历史记录
     */
    private void deleteHistoryItemSearch(int position) {
        // Removes the entry from the in-memory list first. Then the stored string is rewritten or
        // emptied, and showHistorySearch reloads it from preferences to redraw the section.
        historyList.remove(position);
        if (historyList.size() > 0) {
            saveHistoryData();
        } else {
            SharedPreUtil.i().put("SEARCH_HISTORY", "");
        }
        showHistorySearch();
    }

    /**
     * 删除或添加历史记录后保存历史数据
     */
    private void saveHistoryData() {
        // Joins the entries with commas, so [java, python] becomes "java,python", the form
        // getHistoryList splits.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < historyList.size(); i++) {
            if (i == 0) {
                sb.append(historyList.get(i));
            } else {
                sb.append("," + historyList.get(i));
            }
        }
        SharedPreUtil.i().put("SEARCH_HISTORY", sb.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
