/*
 * Lists a course's comments page by page with pull-to-refresh and load-more, lets the user delete
 * a row after confirming, and opens SubmitCommentActivity to write or edit their own comment. The
 * course comes from the intent's "coursebean" extra. List requests go out under
 * REQUEST_CODE_EVALUATE with currentPage and deletes under REQUEST_CODE_EVALUATE_DEL, and both
 * replies are handled in onNetSuccess and onNetError by request code. The list field is shared
 * with the adapter: page replies append to it, and refresh, the update event and startSendModify
 * clear it and reset currentPage to 1 before reloading.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.EvaluateAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class CommentActivity extends BaseActivity {

    public static final int REQUEST_CODE_EVALUATE = 4098;
    public static final int REQUEST_CODE_EVALUATE_DEL = 4100;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EvaluateAdapter adapter;

    /**
     * Rows shared with the adapter; each page reply appends here and hands the same list back
     * through setNewData.
     */
    private List<JEvaluateBean.CommentBean> list = new ArrayList<>();
    /**
     * Rewritten before every list request, so this starting value is never sent.
     */
    private String fileName = "evaluate.json";
    /**
     * Next page to fetch; starts at 1 and is reset to 1 by every reload that clears the list.
     */
    private int currentPage = 1;
    /**
     * Adapter position of the row whose delete is pending; read when the delete reply arrives.
     */
    private int delPosition = 0;

    private CourseBean coursebean;
    /**
     * Set from list replies and successful delete replies; while it is null, the write and edit
     * taps reload instead of opening the editor.
     */
    private JEvaluateBean.UserComment userComment;
    private int is_completed;
    private String comment_message;
    private int comment_size;


    @Override
    public void initViewData() {
        // Registration here is what lets onEvsEvaluateUpdate receive events.
        Evs.reg(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_evaluate_grey);
        coursebean = (CourseBean) getIntent().getSerializableExtra("coursebean");
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        tvName.setText(getIntent().getStringExtra("moduleName"));
        initView();
        initNetData(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the rows and notifies the adapter at once, then reloads page 1;
                // the indicator closes after 500 ms whatever the reply.
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                initNetData(0);
                refreshlayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the rows and asks for currentPage with no file name.
                initNetData(1);
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluateAdapter(list);
        recyclerView.setAdapter(adapter);
        // Draws a bottom line in colorBg under every row.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1f, 100f, 0f)
                        .create();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // The position is saved now because the request is sent only after the
                        // dialog is confirmed, and the reply handler needs it.
                        delPosition = position;
                        final JEvaluateBean.CommentBean item = (JEvaluateBean.CommentBean) adapter.getItem(position);
                        CustomDialog dialog = new CustomDialog.Builder(CommentActivity.this).setTitle(R.string.tv_tip).setMessage(R.string.hint_delete_evaluate).setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                                RequestParams params = RequestParamsFactory.deleteComment(interfacesBean.course_comment_delete, coursebean.course_id + "", item.id);
                                NetXutils.instance().post(REQUEST_CODE_EVALUATE_DEL, params, CommentActivity.this);
                            }
                        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                            }
                        }).create();
                        // The dialog can be closed only by its two buttons.
                        dialog.setCancelable(false);
                        dialog.show();

                        break;
                    case R.id.iv_modify:
                        startSendModify(0);
                        break;
                }
            }
        });
    }


    void initNetData(int loadMode) {
        // Mode 1 is load-more and sends an empty file name; any other mode sends a per-course
        // name, so course 7 gives "7_evaluate.json".
        if (loadMode == 1) {
            fileName = "";
        } else {
            fileName = coursebean.course_id + "_evaluate.json";
        }
        RequestParams params = RequestParamsFactory.getEvaluate(interfacesBean.course_comment_list, "" + coursebean.course_id, "" + currentPage, fileName);
        NetXutils.instance().post(REQUEST_CODE_EVALUATE, params, this);
    }

    @Override
    public void initRetrievingData() {
        initNetData(0);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result mResult) {
        super.onNetSuccess(mResult);
        // Ends the load-more indicator for every reply, whichever request it answers.
        refreshLayout.finishLoadMore();
        dismissDataOrNet();
        if (mResult.requestCode == REQUEST_CODE_EVALUATE) {
            JEvaluateBean bean = GsonUtils.gson().fromJson(mResult.resultString, JEvaluateBean.class);
            is_completed = bean.is_completed;
            comment_message = bean.comment_message;
            userComment = bean.user_comment;

            // verify_status 1 hides the write button; any other value shows it.
            ivRight.setVisibility(bean.verify_status == 1 ? View.GONE : View.VISIBLE);


            list.addAll(bean.comment);
            comment_size = bean.comment_size;
            // currentPage advances whenever comment_size is above 0: with 12 it goes from 1 to 2,
            // and with 0 it stays, so the next load-more asks for the same page.
            if (comment_size > 0) {
                currentPage++;
            }
            tvNum.setText("(" + comment_size + ")");
            adapter.setNewData(list);
        } else if (mResult.requestCode == REQUEST_CODE_EVALUATE_DEL) {
            JEvaluateBean bean = GsonUtils.gson().fromJson(mResult.resultString, JEvaluateBean.class);
            if (bean.status == 1) {
                // On status 1 the saved row is removed and the header shows comment_size minus
                // one, so 12 becomes "(11)"; the server message is toasted either way.
                list.remove(delPosition);
                tvNum.setText("(" + (comment_size - 1) + ")");
                adapter.setNewData(list);
                userComment = bean.user_comment;
            }
            ToastUtils.show(bean.message);
        }
        // Checked after both kinds of reply, so deleting the last row also shows the empty state.
        if (list.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError mError) {
        super.onNetError(mError);
        refreshLayout.finishLoadMore();
        if (mError.requestCode == REQUEST_CODE_EVALUATE) {
            // With rows already shown, a failed page only toasts; with none, the error state
            // replaces the list.
            if (list.size() > 0) {
                ToastUtils.show(mError.resultMessage);
            } else {
                showDataOrNet(mError.errorCode);
            }
        } else if (mError.requestCode == REQUEST_CODE_EVALUATE_DEL) {
            // The error body of a failed delete is parsed as a BaseBean just to read its message.
            BaseBean bb = GsonUtils.gson().fromJson(mError.resultString, BaseBean.class);
            ToastUtils.show(bb.message);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                startSendModify(1);
                break;
        }
    }

    /**
     * Opens the editor only once userComment is known; otherwise it clears the rows and reloads
     * page 1, and a later tap can open the editor if that reply carries a user comment.
     */
    void startSendModify(int flag) {
        if (userComment != null) {
            startSubmitComment();
        } else {
            list.clear();
            currentPage = 1;
            initNetData(0);
        }
    }

    void startSubmitComment() {
        Intent sendIntent = new Intent(CommentActivity.this, SubmitCommentActivity.class);
        sendIntent.putExtra("type", REQUEST_CODE_EVALUATE);
        sendIntent.putExtra("course_id", "" + coursebean.course_id);
        // The first row goes along as the comment to edit only when it is marked is_mine 1.
        if (list.size() > 0 && list.get(0).is_mine == 1) {
            sendIntent.putExtra("comment", list.get(0));
        }
        sendIntent.putExtra("user_comment", userComment);
        startActivity(sendIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsEvaluateUpdate(IEventBus.EvsEvaluateOrNote value) {
        currentPage = 1;
        list.clear();
        initNetData(0);
    }
}
