/*
 * Edits either a course note or a course evaluation, chosen by the "type" intent extra. Note mode
 * hides the like and dislike controls and pre-fills the text from "notes". Evaluation mode keeps a
 * like value (1 or 2) through the refresh methods and pre-fills from a passed comment. Submit
 * posts the text through NetXutils. A status-1 response posts the EvsEvaluateOrNote event that
 * EvaluateActivity listens for, and the screen closes after any successful response. A counter
 * below the text shows how many of MAX_COUNT characters are left.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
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

public class EvaluateOrNoteActivity extends BaseActivity {
    @BindView(R.id.t_view)
    View tView;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_cai)
    ImageView ivCai;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_hint_num)
    TextView tvHintNum;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_cai)
    TextView tvCai;

    /**
     * Either NoteActivity.REQUEST_CODE_NOTE or EvaluateActivity.REQUEST_CODE_EVALUATE; any value
     * other than the note code is treated as evaluation mode.
     */
    private int type;
    private String course_id = "";
    private String note_id = "";
    private String note_str = "";
    /**
     * Present only when EvaluateActivity passes the user's own comment for editing.
     */
    JEvaluateBean.CommentBean commentBean = null;

    /**
     * In this class it only feeds the remaining-characters counter.
     */
    private static final int MAX_COUNT = 200;

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_or_note;
    }

    @Override
    public void initViewData() {

        // type 4097 is the note mode, 4098 the evaluate mode
        type = getIntent().getIntExtra("type", NoteActivity.REQUEST_CODE_NOTE);
        course_id = getIntent().getStringExtra("course_id");

        // Only note callers set these; in evaluation mode they may be null.
        note_id = getIntent().getStringExtra("note_id");
        note_str = getIntent().getStringExtra("notes");
        commentBean = (JEvaluateBean.CommentBean) getIntent().getSerializableExtra("comment");
        if (type == NoteActivity.REQUEST_CODE_NOTE) {
            ivCai.setVisibility(View.GONE);
            ivZan.setVisibility(View.GONE);
            tvCai.setVisibility(View.GONE);
            tvZan.setVisibility(View.GONE);
            etContent.setHint(R.string.tv_hint_note);
            if (!TextUtils.isEmpty(note_str)) {
                etContent.setText(note_str);
            }
            // Remaining count is MAX_COUNT minus the current length; for example, 30 characters
            // shows 170.
            tvHintNum.setText(StringUtils.setTextColor(R.string.tv_hint_num, MAX_COUNT - etContent.length() + ""));
        } else {
            etContent.setHint(R.string.tv_hint_evaluate);
            // Evaluation starts as a like (1) and switches to dislike (2) only when the existing
            // comment's my_comment_like is 2.
            refreshZan();
            if (commentBean != null) {
                etContent.setText(commentBean.comment);
                if (commentBean.my_comment_like == 2) {
                    refreshCai();
                }
            }
            tvHintNum.setText(StringUtils.setTextColor(R.string.tv_hint_num, MAX_COUNT - etContent.length() + ""));
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, using the same formula as initViewData.
                tvHintNum.setText(StringUtils.setTextColor(R.string.tv_hint_num, MAX_COUNT - etContent.length() + ""));
            }
        });
    }


    /**
     * Resets both icons and sets like to 0. refreshZan and refreshCai call this first, so only one
     * option ever looks selected.
     */
    void refreshPJ() {

        ivCai.setImageResource(R.mipmap.iv_cai);
        ivZan.setImageResource(R.mipmap.iv_ding);
        like = 0;
    }

    void refreshZan() {
        refreshPJ();
        ivZan.setImageResource(R.mipmap.iv_ding_s);
        like = 1;
    }

    void refreshCai() {

        refreshPJ();
        ivCai.setImageResource(R.mipmap.iv_cai_s);
        like = 2;
    }


    @OnClick({R.id.iv_zan, R.id.iv_cai, R.id.iv_finish, R.id.t_view, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
            // The close icon and t_view both leave without saving.
            case R.id.t_view:
                finish();
                break;
            case R.id.iv_zan:
                refreshZan();
                break;

            case R.id.iv_cai:
                refreshCai();
                break;

            case R.id.tv_submit:

                String content = etContent.getText().toString();
                // Only an empty string is rejected, and the toast reuses the mode's hint text.
                if (!content.isEmpty()) {
                    RequestParams params;
                    if (type == NoteActivity.REQUEST_CODE_NOTE) {
                        // Notes go out under NoteActivity's request code; evaluations go out with
                        // the current like value.
                        params = RequestParamsFactory.setNote(interfacesBean.course_note_update, course_id, note_id, content);
                        NetXutils.instance().post(NoteActivity.REQUEST_CODE_NOTE, params, this);
                    } else {
                        params = RequestParamsFactory.setEvaluate(interfacesBean.course_comment_send, course_id, like, "", content);
                        NetXutils.instance().post(EvaluateActivity.REQUEST_CODE_EVALUATE, params, this);
                    }
                } else {

                    if (type == NoteActivity.REQUEST_CODE_NOTE) {

                        ToastUtils.show(getString(R.string.tv_hint_note));
                    } else {
                        ToastUtils.show(getString(R.string.tv_hint_evaluate));
                    }
                }

                break;

        }
    }

    /**
     * Static, so the value is shared by every instance. In evaluation mode initViewData always
     * sets it through refreshZan.
     */
    private static int like = 0;


    @Override
    public void onNetSuccess(NetResultBean.Result response) {
        super.onNetSuccess(response);

        // Every success response is parsed as a BaseBean. Only status 1 notifies listeners, but
        // the screen closes either way.
        BaseBean result = GsonUtils.gson().fromJson(response.resultString, BaseBean.class);
        ToastUtils.show(result.message);
        if (result.status == 1) {
            Evs.a.post(new IEventBus.EvsEvaluateOrNote());
        }

        finish();
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        // On error the screen stays open, so the text is kept for another try.
        ToastUtils.show(error.resultMessage);
    }
}
