/*
 * Shows the unfinished downloads stored in the database and lets the user switch between a normal
 * mode, which has one start-all/pause-all toggle, and an edit mode for selecting and deleting
 * entries. loadData fills the adapter and works out allPaused from each item's stored status.
 * refreshUi then sets the title button, the bottom bars and the toggle label from isEdit and
 * allPaused. The selection lives in the adapter's checkBeanSet, which is cleared on each mode
 * switch and after a delete.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.DownloadingAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfoBuild;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadViewRefresh;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class DownloadingActivity extends BaseActivity {

    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.layout_A)
    LinearLayout layoutA;
    @BindView(R.id.ll_pause_or_start)
    LinearLayout llPauseOrstart;
    @BindView(R.id.tv_pause_or_start)
    TextView tvPauseOrStart;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layout_B)
    LinearLayout layoutB;
    @BindView(R.id.layout_C)
    TextView layoutC;

    private DownloadingAdapter downloadingAdapter;
    private DatabaseManage dbManage;
    private List<ScormBean> scormBeans = new ArrayList<>();
    /**
     * True while the list is in select-and-delete mode; isAllCheck, refreshUi and the click
     * handler all branch on it.
     */
    public boolean isEdit;
    /**
     * Decides the toggle's label and what a tap does: true means the next tap starts every item,
     * false means it pauses all. loadData sets it, and each toggle tap flips it.
     */
    private boolean allPaused = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        Evs.unAllClassEvent(DownloadingAdapter.DownloadingViewHolder.class, DownloadViewRefresh.class);
    }

    @Override
    public void initViewData() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.btn_managent);
        tvTitleBar.setText(R.string.tv_new_download);

        // The adapter must exist before loadData runs, because loadData hands the list to it at
        // once.
        downloadingAdapter=new DownloadingAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(downloadingAdapter);

        loadData();
    }

    /**
     * Rereads the in-progress list through DatabaseManage and checks each item's status by sco_id
     * and course_id. For example, three items with one still downloading leave allPaused false, so
     * the toggle reads pause-all. It runs at start and again after every delete.
     */
    public void loadData(){
        scormBeans =  DatabaseManage.getDownloadInfoing();

        // Any item that is not paused switches the toggle to "pause all". The flag is
        // first set back to true, so an empty list offers "start all".
        allPaused = true;
        for (ScormBean scormBean:scormBeans){
           if (DatabaseManage.getDownloadScormStatus(scormBean.sco_id,scormBean.course_id)!=DownloadStatus.PAUSE)allPaused=false;
        }

        refreshUi();
        downloadingAdapter.setNewData(scormBeans);
    }

    /**
     * Reports whether every row is selected and, as a side effect, relabels tvA as
     * cancel-select-all or select-all. Outside edit mode it returns false and leaves the label
     * alone. An empty list never counts as fully selected, even though 0 equals 0.
     */
    public boolean isAllCheck() {
        if (isEdit) {
            if (downloadingAdapter.getItemCount() != 0 && downloadingAdapter.checkBeanSet.size() == downloadingAdapter.getItemCount()) {
                tvA.setText(R.string.cancel_select_all);
                return true;
            }
            tvA.setText(R.string.select_all);
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_A, R.id.tv_B, R.id.tv_pause_or_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Selections are dropped on every mode switch, so a new edit session starts with
                // nothing checked.
                downloadingAdapter.checkBeanSet.clear();
                isEdit = !isEdit;
                refreshUi();
                break;
            case R.id.tv_A:
                if (isEdit) {
                    // The state before the tap picks the direction: if everything is checked, the
                    // set is cleared; otherwise every row from getData is added.
                    if (isAllCheck()) {
                        downloadingAdapter.checkBeanSet.clear();
                    } else {
                        downloadingAdapter.checkBeanSet.addAll(downloadingAdapter.getData());
                    }
                    // This call only relabels tvA for the new selection; its result is ignored.
                    isAllCheck();
                    downloadingAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_B:
                if (isEdit) {
                    // Deletion waits for confirmation. Because the dialog can't be cancelled, only
                    // its two buttons close it.
                    CustomDialog dialog = new CustomDialog.Builder(this)
                            .setTitle(R.string.tv_tip)
                            .setMessage(R.string.hint_delete_select_download)
                            .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    deleteCheck();
                                    // deleteCheck has already reloaded the list, so what remains
                                    // is to leave edit mode and redraw the bars.
                                    isEdit = false;
                                    refreshUi();
                                    dialogInterface.dismiss();
                                }
                            }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.tv_pause_or_start:
                // allPaused chooses the action and is flipped together with the label at once,
                // without rereading the stored statuses; the next loadData brings it back in line
                // with the database.
                if (allPaused){
                    startAlll();
                    allPaused=false;
                    tvPauseOrStart.setText(R.string.tv_all_download_pause);
                }else {
                    // Pausing goes through the application-wide download service binder in one
                    // call, while starting goes item by item in startAlll.
                    MyApplication.getDownloadServiceBinder().pauseAll();
                    allPaused=true;
                    tvPauseOrStart.setText(R.string.tv_all_download_start);
                }

                break;
        }
    }

    /**
     * Deletes the checked entries through DownloadManageActivity.deleteScormArrs, then empties the
     * selection and reloads, which also recomputes allPaused.
     */
    void deleteCheck() {
        DownloadManageActivity.deleteScormArrs(downloadingAdapter.checkBeanSet);
        downloadingAdapter.checkBeanSet.clear();
        loadData();
    }

    /**
     * For each listed item, builds a DownloadInfoBuild from the item and its courseBean and has a
     * new DownloadViewRefresh, given null in place of a view, request the start. An empty list
     * does nothing.
     */
    void startAlll() {
        for (ScormBean scormBean1: downloadingAdapter.getData()){
            DownloadInfoBuild downloadInfoBuild = new DownloadInfoBuild(scormBean1.courseBean, scormBean1);
            new DownloadViewRefresh(downloadInfoBuild, null).requestStartDownload();
        }
    }

    /**
     * Edit mode shows the select/delete bar and hides the toggle; normal mode does the reverse and
     * labels the toggle from allPaused.
     */
    void refreshUi() {
        if (isEdit) {
            tvRight.setText(R.string.btn_complete);
            tvA.setText(R.string.select_all);
            tvB.setText(R.string.tv_delete);
            layoutA.setVisibility(View.VISIBLE);
            llPauseOrstart.setVisibility(View.GONE);
        } else {
            tvRight.setText(R.string.btn_managent);
            layoutA.setVisibility(View.GONE);
            llPauseOrstart.setVisibility(View.VISIBLE);
            if (allPaused){
                tvPauseOrStart.setText(R.string.tv_all_download_start);
            }else {
                tvPauseOrStart.setText(R.string.tv_all_download_pause);
            }

        }
        // The adapter is still null if this runs before initViewData creates it; otherwise the
        // rows are redrawn after the mode or selection change.
        if (downloadingAdapter != null)
            downloadingAdapter.notifyDataSetChanged();
    }

}
