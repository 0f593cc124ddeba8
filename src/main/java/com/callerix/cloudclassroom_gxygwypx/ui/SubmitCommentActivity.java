/*
 * Lets the user rate a course on several criteria, add a text comment and post both to the server.
 * initViewData takes the course id and the user's existing comment from the intent, pre-fills the
 * text and ratings, and keeps a remaining-characters hint in step with the text box. Tapping a
 * control in a rating row scales its tag to the course's maximum score. Submit is refused while
 * every score is zero. A server reply closes the screen, and on status 1 it also posts an
 * evaluation event.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.RatingAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import org.xutils.http.RequestParams;

public class SubmitCommentActivity extends BaseActivity {
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_hint_num)
    TextView tvHintNum;
    /**
     * Static, and overwritten from max_score each time the screen opens, so it holds the value
     * from the most recently opened screen.
     */
    public static int maxScore = 5;
    private String course_id = "";
    private RatingAdapter adapter;
    private JEvaluateBean.CommentBean commentBean;
    private JEvaluateBean.UserComment userComment;
    /**
     * Used only for the remaining-characters hint; nothing in this class limits the text box.
     */
    private static final int MAX_COUNT = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_comment;
    }

    @Override
    public void initViewData() {
        course_id = getIntent().getStringExtra("course_id");
        commentBean = (JEvaluateBean.CommentBean) getIntent().getSerializableExtra("comment");
        // user_comment is required, because its max_score, comment and rating list are read
        // straight away.
        userComment = (JEvaluateBean.UserComment) getIntent().getSerializableExtra("user_comment");
        maxScore = userComment.max_score;
        etContent.setHint(R.string.tv_hint_evaluate);
        etContent.setText(userComment.comment);
        // Shows how much room is left; for example, a 150-character prefilled comment leaves 50.
        tvHintNum.setText(StringUtils.setTextColor(R.string.tv_hint_num, "" + (MAX_COUNT - etContent.length())));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit, so the hint follows both typing and pasting.
                tvHintNum.setText(StringUtils.setTextColor(R.string.tv_hint_num, "" + (MAX_COUNT - etContent.length())));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares userComment.rating, so the score changes below are exactly what gets
        // submitted.
        adapter = new RatingAdapter(userComment.rating);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Parses the view's String tag and scales it from a 5-point scale to maxScore
                // using integer division. For example, tag 3 gives 6 when maxScore is 10, and
                // gives 1 when maxScore is 3.
                int score = Integer.parseInt((String) view.getTag()) * maxScore / 5;
                // While nothing is rated, the first tap sets every criterion to that score. After
                // that, each tap changes only its own row.
                if (isEmptyRating()) {
                    setScore(score);
                } else {
                    userComment.rating.get(position).score = score;
                }
                // Rebinds the same list so the rows redraw with their new scores.
                adapter.setNewData(userComment.rating);
            }
        });
    }

    @OnClick({R.id.iv_finish, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_submit:
                String commentText = etContent.getText().toString();
                // Requires at least one nonzero score; the comment text may be empty.
                if (!isEmptyRating()) {
                    String ratingJson = GsonUtils.gson().toJson(userComment.rating);
                    // Sends the whole rating list as JSON, plus the comment text, to the
                    // course_comment_send address from interfacesBean. The 0 is passed as given.
                    RequestParams params = RequestParamsFactory.setEvaluate(interfacesBean.course_comment_send, course_id, 0, ratingJson, commentText);
                    NetXutils.instance().post(4098, params, this);
                } else {
                    ToastUtils.show(getString(R.string.tv_hint_comment));
                }
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Any parsed reply shows its message and closes the screen.
        BaseBean bean = GsonUtils.gson().fromJson(result.resultString, BaseBean.class);
        ToastUtils.show(bean.message);
        if (bean.status == 1) {
            Evs.a.post(new IEventBus.EvsEvaluateOrNote());
        }
        finish();
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // On failure the screen stays open, so the user can submit again.
        ToastUtils.show(e.resultMessage);
    }

    /**
     * Returns true when every score is 0, including when the list is empty.
     */
    boolean isEmptyRating() {
        for (JEvaluateBean.Rating rating : userComment.rating) {
            if (rating.score != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives every criterion the same score.
     */
    void setScore(int score) {
        for (int i = 0; i < userComment.rating.size(); i++) {
            userComment.rating.get(i).score = score;
        }
    }
}
