/*
 * Shows the notes of one course in a list, loads them from the server, and lets the user open a
 * note for editing or delete it after confirming. initViewData reads the tool box and course from
 * the Intent, builds the list, then posts the first fetch. Both kinds of reply arrive in
 * onNetSuccess and are told apart by request code. Each fetch sends note_id, which onNetSuccess
 * sets to the id of the last note held, and new results are appended to the shared list. An
 * EvsEvaluateOrNote event clears the list and note_id and fetches again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.NoteAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.BaseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JNoteBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class NoteActivity extends BaseActivity {

    /**
     * Request code for the note fetch; it is also passed as the "type" extra whenever
     * EvaluateOrNoteActivity is opened from this screen.
     */
    public static final int REQUEST_CODE_NOTE = 4097;
    /**
     * Request code for the delete call, which lets onNetSuccess tell a delete reply from a fetch
     * reply.
     */
    public static final int REQUEST_CODE_NOTE_DEL = 4099;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NoteAdapter adapter;
    /**
     * Backing list shared with the adapter. Fetch results are appended to it and confirmed deletes
     * remove from it, and each time it is handed back through setNewData.
     */
    private List<JNoteBean.NoteBean> list = new ArrayList<>();

    private String fileName = "note.json";

    /**
     * Both are read from the Intent in initView and then used without null checks for the title,
     * the fetch URL and the course id, so the activity expects both extras.
     */
    private JBoxBean.BoxBean boxBean;
    private CourseBean coursebean;

    /**
     * Id of the last note held, sent with every fetch; it is empty before the first load and again
     * after a note update event.
     */
    private String note_id = "";
    /**
     * Row index chosen in the delete dialog, kept so the reply handler knows which row to remove
     * once the server confirms.
     */
    private int delPosition = 0;

    @Override
    public void initViewData() {
        // Registers this activity with Evs; onEvsNoteUpdate is the only @Subscribe method here.
        Evs.reg(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_note);
        // initView must run before initNetData, because the fetch reads boxBean and coursebean,
        // which initView takes from the Intent.
        initView();
        initNetData();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    void initView(){
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        coursebean = (CourseBean) getIntent().getSerializableExtra("coursebean");
        tvTitleBar.setText(boxBean.tool_name);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoteAdapter(list);
        recyclerView.setAdapter(adapter);
        // Draws a bottom line of width 1 in colorBg under every row.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true,getResources().getColor(R.color.colorBg),1,0,0)
                        .create();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    // Edit opens EvaluateOrNoteActivity with the tapped note's id and text. It is
                    // started without expecting a result, so this list reloads only when an
                    // EvsEvaluateOrNote event arrives.
                    case R.id.iv_note:
                        Intent intent = new Intent(NoteActivity.this,EvaluateOrNoteActivity.class);
                        intent.putExtra("type", REQUEST_CODE_NOTE);
                        intent.putExtra("course_id", "" + coursebean.course_id);
                        intent.putExtra("note_id", list.get(position).id);
                        intent.putExtra("notes", list.get(position).notes);
                        startActivity(intent);
                        break;
                    case R.id.iv_del:
                        // Delete first asks for confirmation in a dialog that cannot be cancelled,
                        // so only the positive button sends the request.
                        CustomDialog dialog = new CustomDialog.Builder(NoteActivity.this)
                                .setTitle(R.string.tv_tip)
                                .setMessage(R.string.hint_delete_note)
                                .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // position is the final parameter captured by this
                                        // listener; storing it lets the reply handler remove that
                                        // same row.
                                        delPosition = position;
                                        RequestParams params = RequestParamsFactory.delNote(interfacesBean.course_note_delete, "" + coursebean.course_id, list.get(position).id);
                                        NetXutils.instance().post(REQUEST_CODE_NOTE_DEL, params, NoteActivity.this);
                                    }
                                })
                                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                }
            }
        });
    }

    void initNetData(){
        // Posts to the box's tool_url with the course id and the current note_id; the reply comes
        // back to this activity's onNetSuccess or onNetError.
        RequestParams params = RequestParamsFactory.getNote(boxBean.tool_url,""+coursebean.course_id, note_id);
        NetXutils.instance().post(REQUEST_CODE_NOTE,params,this);
    }

    @Override
    public void initRetrievingData(){
        // Retry keeps list and note_id as they are, so the repeated fetch sends the id of the last
        // note already held.
        initNetData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result){
        super.onNetSuccess(result);
        dismissDataOrNet();
        if (result.requestCode == REQUEST_CODE_NOTE){
            JNoteBean bean = GsonUtils.gson().fromJson(result.resultString,JNoteBean.class);
            // Appends instead of replacing. For example, 10 held notes plus 5 returned gives 15
            // rows, and note_id becomes the id of the 15th note.
            list.addAll(bean.note);
            if (list.size() > 0 ) {
                note_id = list.get(list.size()-1).id;
            }
            // The count shown comes from note_size in the reply, not from list.size().
            tvNum.setText("("+bean.note_size+")");
            adapter.setNewData(list);
        }else if (result.requestCode == REQUEST_CODE_NOTE_DEL){
            BaseBean bean = GsonUtils.gson().fromJson(result.resultString,BaseBean.class);
            // Only status 1 removes the row; the server's message is shown either way.
            if (bean.status == 1){
                list.remove(delPosition);
                adapter.setNewData(list);
            }
            ToastUtils.show(bean.message);
        }
        // Runs after both kinds of reply, so an empty first fetch or deleting the last note both
        // show the empty state.
        if (list.size() == 0){
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e){
        super.onNetError(e);
        showDataOrNet(e.errorCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_note;
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:{
                finish();
                break;
            }
            // Opens the same editor as the row edit, but without note_id or notes extras.
            case R.id.iv_right:{
                Intent intent = new Intent(this,EvaluateOrNoteActivity.class);
                intent.putExtra("type", REQUEST_CODE_NOTE);
                intent.putExtra("course_id", "" + coursebean.course_id);
                startActivity(intent);
                break;
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsNoteUpdate(IEventBus.EvsEvaluateOrNote note){
        // Clears the rows and the cursor before fetching, so the reply rebuilds the whole list
        // instead of being appended to the old rows.
        list.clear();
        note_id = "";
        initNetData();
    }
}
