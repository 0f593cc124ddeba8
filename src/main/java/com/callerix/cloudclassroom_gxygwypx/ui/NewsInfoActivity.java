/*
 * Shows a paged list of news items from the URL in the launching intent and opens a tapped item in
 * BaseWebActivity. initNetData posts a request for currentPage, with the loading flag keeping one
 * request in flight. onNetSuccess appends the items and moves to the next page only when the reply
 * had items. onNetError clears the flag and shows the error state, so the same page is asked for
 * again on the next load-more.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.NewsInfoAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.JNewInfoBean;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    NewsInfoAdapter newsAdapter;
    /**
     * Shared with the adapter and never cleared, so it grows by one page per successful load.
     */
    List<NewsInfoBean> list = new ArrayList<>();


    private String title;
    private String url;
    /**
     * Tags the news request so onNetSuccess can pick out its reply.
     */
    public static final int REQUEST_NEWS_NOTE = 4353;
    /**
     * Starts at 1 and grows only after a non-empty page. For example, if pages 1 and 2 return
     * items it becomes 3; if page 3 comes back empty it stays 3, and the next load-more asks for
     * page 3 again.
     */
    private int currentPage = 1;
    /**
     * True from posting until a success or error reply, so extra load-more gestures are ignored
     * meanwhile.
     */
    private boolean loading = false;

    @Override
    public void initViewData() {
        initView();
        initNetData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_info;
    }

    void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        tvTitleBar.setText(title);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                initNetData();
                // The load-more spinner is stopped at once, before the reply arrives.
                refreshlayout.finishLoadMore();
            }
        });
        // Only loading more at the list end is offered; pull-to-refresh is off.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        newsAdapter = new NewsInfoAdapter(R.layout.item_ll_news, list, true);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewsInfoActivity.this, BaseWebActivity.class);
                // The tapped item's info_url and title become the extras that BaseWebActivity
                // reads.
                intent.putExtra("url", ((NewsInfoBean) adapter.getItem(position)).info_url);
                intent.putExtra("title", ((NewsInfoBean) adapter.getItem(position)).title);
                startActivity(intent);
            }
        });
    }

    void initNetData() {
        if (loading) {
            return;
        }
        loading = true;
        NetXutils.instance().post(REQUEST_NEWS_NOTE, RequestParamsFactory.getNews(url, currentPage), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == REQUEST_NEWS_NOTE) {
            loading = false;
            JNewInfoBean jNewInfoBean = GsonUtils.gson().fromJson(result.resultString, JNewInfoBean.class);
            List<NewsInfoBean> newsInfoBeans = jNewInfoBean.info;
            if (newsInfoBeans.size() > 0) {
                currentPage++;
            }
            list.addAll(newsInfoBeans);
            // The adapter is given the same list object that was just extended.
            newsAdapter.setNewData(list);
        }
        // Runs after every success, so an empty first page shows the no-data view.
        if (list.size() == 0) {
            showNoData();
        }

    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        loading = false;
        showDataOrNet(e.errorCode);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The binding passes the clicked view, so the id decides the action; the back icon is the
        // only id bound.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
