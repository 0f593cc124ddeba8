/*
 * Shows one course's comments as a paged list and lets the user delete a comment, edit their own,
 * or add a new one. The "box" and "coursebean" intent extras supply the title and the course_id
 * that every request uses. Page requests and delete requests go through NetXutils with this
 * activity as the callback. Responses come back to onNetSuccess or onNetError and are told apart
 * by request code. New and edited comments are written in EvaluateOrNoteActivity, and an event
 * from there makes onEvsEvaluateUpdate reload from page one. The fields list, currentPage,
 * delPosition and comment_size are shared between the listeners and the callbacks.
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
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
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

public class EvaluateActivity extends BaseActivity {
    /**
     * Tags page requests so their responses can be told apart. It is also passed as the "type"
     * extra that puts EvaluateOrNoteActivity into evaluation mode.
     */
    public static final int REQUEST_CODE_EVALUATE = 4098;
    /**
     * Tags delete requests, so onNetSuccess and onNetError take the delete branch.
     */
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
     * The same list instance is handed to EvaluateAdapter, so clearing it, adding to it or
     * removing from it changes what the RecyclerView shows once the adapter is notified.
     */
    private List<JEvaluateBean.CommentBean> list = new ArrayList<>();

    private JBoxBean.BoxBean boxBean;
    private CourseBean coursebean;

    /**
     * Overwritten by initNetData before every request, so this starting value is never sent.
     */
    private String fileName = "evaluate.json";
    /**
     * Next page to ask for. It starts at 1, goes up after each page whose comment_size is above 0,
     * and goes back to 1 on pull-to-refresh or an update event.
     */
    private int currentPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initViewData() {

        // Registers for the event bus so onEvsEvaluateUpdate receives the event posted after a
        // successful submit.
        Evs.reg(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_evaluate_grey);
        // Both extras must be present: boxBean is read on the next lines and coursebean in every
        // request, so a missing one throws a NullPointerException.
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        coursebean = (CourseBean) getIntent().getSerializableExtra("coursebean");

        tvTitleBar.setText(boxBean.tool_name);
        tvName.setText(boxBean.tool_name);

        // initView creates the adapter, which onNetSuccess later uses, so it runs before the first
        // request is sent.
        initView();

        initNetData(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void initView() {

        // 刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows and resets the page before asking for page one, so the
                // response's addAll starts from an empty list.
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                initNetData(0);
                // Ends the refresh animation after 500 ms, whether or not the response has arrived
                // yet.
                refreshLayout.finishRefresh(500);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for currentPage, which the last successful page response has already
                // advanced.
                initNetData(1);
            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluateAdapter(list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1f, 100, 0)
                        ;
                return builder.create();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Saved here so a later status-1 delete response knows which row to
                        // remove.
                        delPosition = position;
                        final JEvaluateBean.CommentBean item = (JEvaluateBean.CommentBean) adapter.getItem(position);
                        CustomDialog dialog = new CustomDialog.Builder(EvaluateActivity.this)
                                .setTitle(R.string.tv_tip)
                                .setMessage(R.string.hint_delete_evaluate)
                                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        RequestParams params = RequestParamsFactory.deleteComment(interfacesBean.course_comment_delete, coursebean.course_id + "", item.id);
                                        NetXutils.instance().post(REQUEST_CODE_EVALUATE_DEL, params, EvaluateActivity.this);
                                    }
                                }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        // Not cancelable, so the dialog can only be closed with confirm or cancel.
                        dialog.setCancelable(false);
                        dialog.show();

                        break;
                    case R.id.iv_modify:
                        // Flag 0 skips the completion gate that the header button goes through.
                        startSendModify(0);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    void initNetData(int isMore) {

        if (isMore == 1) {
            fileName = "";
        } else {
            // Only page-one requests get a per-course name, for example "12_evaluate.json" for
            // course_id 12; load-more requests get an empty name.
            fileName = coursebean.course_id + "_evaluate.json";
        }
        RequestParams params = RequestParamsFactory.getEvaluate(interfacesBean.course_comment_list, coursebean.course_id + "", currentPage + "", fileName);

        NetXutils.instance().post(REQUEST_CODE_EVALUATE, params, this);

    }

    @Override
    public void initRetrievingData() {

        initNetData(0);
    }

    /**
     * Set when a delete icon is tapped and read in the delete branch of onNetSuccess.
     */
    int delPosition = 0;

    /**
     * Copied from each page response; startSendModify uses them to decide whether the add button
     * may open the editor.
     */
    private int is_completed;
    private String comment_message;
    private int comment_size;

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Stops the load-more spinner for both kinds of request, then hides any empty or error
        // view.
        refreshLayout.finishLoadMore();
        dismissDataOrNet();
        if (result.requestCode == REQUEST_CODE_EVALUATE) {

            JEvaluateBean jBean = GsonUtils.gson().fromJson(result.resultString, JEvaluateBean.class);
            is_completed = jBean.is_completed;
            comment_message = jBean.comment_message;
            // verify_status 1 hides the add/modify button; any other value shows it.
            ivRight.setVisibility(jBean.verify_status == 1 ? View.GONE : View.VISIBLE);
            list.addAll(jBean.comment);
            comment_size = jBean.comment_size;
            // comment_size is also the total shown in the header, so the page moves on whenever
            // that total is above 0. For example, a page-one response with comment_size 5 sets
            // currentPage to 2 and shows "(5)".
            if (comment_size > 0) {
                currentPage++;
            }
            tvNum.setText("(" + comment_size + ")");
            adapter.setNewData(list);
        } else if (result.requestCode == REQUEST_CODE_EVALUATE_DEL) {
            BaseBean jbean = GsonUtils.gson().fromJson(result.resultString, BaseBean.class);
            if (jbean.status == 1) {
                // Removes the row and lowers the count on the device instead of fetching the list
                // again.
                list.remove(delPosition);
                comment_size--;
                tvNum.setText("(" + comment_size + ")");
                adapter.setNewData(list);
            }
            ToastUtils.show(jbean.message);
        }

        // Runs after either response, so a delete that empties the list also shows the no-data
        // view.
        if (list.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        refreshLayout.finishLoadMore();
        if (error.requestCode == REQUEST_CODE_EVALUATE) {
            // If rows are already shown, a failed page load only shows a toast; with no rows it
            // shows the full error view for that errorCode.
            if (list.size() > 0) {
                ToastUtils.show(error.resultMessage);
            } else {
                showDataOrNet(error.errorCode);
            }
        } else if (error.requestCode == REQUEST_CODE_EVALUATE_DEL) {
            // The delete error message is parsed from the error body as a BaseBean.
            BaseBean jbean = GsonUtils.gson().fromJson(error.resultString, BaseBean.class);
            ToastUtils.show(jbean.message);
        }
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

    void startSendModify(int flag) {
        if (flag == 1) {
            // Blocks the editor when is_completed is 1 and the course's progress is below 100, and
            // shows comment_message instead. For example, progress 80 with is_completed 1 shows
            // the toast and returns.
            if (is_completed == 1 && CourseStudyUtil.getProcess(coursebean).doubleValue() < 100) {
                ToastUtils.show(comment_message);
                return;
            }
        }
        Intent intent = new Intent(this, EvaluateOrNoteActivity.class);
        intent.putExtra("type", REQUEST_CODE_EVALUATE);
        intent.putExtra("course_id", coursebean.course_id + "");
        // Only the first row is checked. When it belongs to the user it is passed as "comment", so
        // the editor opens pre-filled with it.
        if (list.size() > 0 && list.get(0).is_mine == 1) {
            intent.putExtra("comment", list.get(0));
        }
        startActivity(intent);
    }


    /**
     * Receives the event EvaluateOrNoteActivity posts after a successful submit, on the main
     * thread. It resets paging and the rows, then reloads page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsEvaluateUpdate(IEventBus.EvsEvaluateOrNote b) {
        //做更新数据刷新

        currentPage = 1;
        list.clear();
        initNetData(0);
    }

}
