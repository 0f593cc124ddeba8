/*
 * Shows the downloaded lessons of one course, which comes in the intent, and lets the user select
 * and delete them. loadData reads the downloaded SCORM records from the database, walks the course
 * manifest JSON, keeps only entries whose sco_id matches a downloaded record, and hands the
 * flattened list to a new DownloadFinishAdapter. The isEdit flag and the adapter's checkBeanSet
 * are shared by refreshUi, isAllCheck and the click handler, and toggling edit mode clears the
 * selection. The list is rebuilt in onStart, after a deletion and whenever a download-complete
 * event arrives.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.DownloadFinishAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfo;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedActivity extends BaseActivity {

    /**
     * Downloaded records for this course, sorted by sn; each loadData replaces this list with a
     * new one.
     */
    public List<ScormBean> scormBeanList = new ArrayList<>();
    private DownloadFinishAdapter downloadFinishAdapter;
    /**
     * Flattened display rows that back the adapter; the same instance is cleared and refilled by
     * each loadData.
     */
    private List<ScormBean> list = new ArrayList<>();
    /**
     * True while the select/delete bar is shown; read by refreshUi and isAllCheck.
     */
    public boolean isEdit;
    private CourseBean courseBean;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.v_split)
    View vSplit;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.layout_A)
    LinearLayout layoutA;
    @BindView(R.id.fl_view)
    FrameLayout flView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded;
    }

    @Override
    public void initViewData() {
        // Registers with the event bus so that showDownloadChange receives download events.
        Evs.reg(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.btn_managent));
        tvTitleBar.setText("已下载");
        // The intent must carry "courseBean", because this line and loadData use it without a null
        // check.
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        tvName.setText(courseBean.course_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only sets up the toolbar here, because the adapter stays null until onStart calls
        // loadData, so the notify step is skipped.
        refreshUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every onStart makes deletions done on other screens appear when the user
        // comes back.
        loadData();
    }

    /**
     * Switches the toolbar between manage and normal mode; in normal mode the tvA and tvB labels
     * are left as they are, since flView is hidden.
     */
    void refreshUi() {
        if (isEdit) {
            flView.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.btn_complete);
            tvA.setText(R.string.select_all);
            tvB.setText(R.string.tv_delete);
        } else {
            flView.setVisibility(View.GONE);
            tvRight.setText(R.string.btn_managent);
        }
        if (downloadFinishAdapter != null) {
            downloadFinishAdapter.notifyDataSetChanged();
        }

    }

    void loadData() {
        scormBeanList = DatabaseManage.getDownloadCourseScorm(courseBean);
        // Ascending order by sn: comparing sn 3 with sn 5 gives -2, so 3 comes first.
        Collections.sort(scormBeanList, new Comparator<ScormBean>() {
            @Override
            public int compare(ScormBean scormBean, ScormBean t1) {
                return scormBean.sn - t1.sn;
            }
        });
        // The grouping below takes children from the manifest, so the children of the database
        // records are reset to empty lists.
        for (ScormBean scormBean : scormBeanList) {
            scormBean.children = new ArrayList<>();
        }
        String manifest = courseBean.manifest;
        List<ScormBean> beanList = GsonUtils.gson().fromJson(manifest, new TypeToken<List<ScormBean>>() {
        }.getType());

        // Cleared first because the same list object is refilled on every load.
        list.clear();
        for (ScormBean scormBean : beanList) {
            // An entry with is_child == 1 is a group: it is kept only if at least one of its
            // manifest children is downloaded, followed by those children. For children A, B and C
            // with only B downloaded, the rows are the group and then B. The rows added are
            // manifest objects, not database records.
            if (scormBean.is_child == 1) {
                List<ScormBean> children = new ArrayList<>();
                for (ScormBean bean : scormBean.children) {
                    for (ScormBean bean1 : scormBeanList) {
                        if (bean1.sco_id.equals(bean.sco_id)) {
                            children.add(bean);
                        }
                    }
                }
                if (children.size() > 0) {
                    list.add(scormBean);
                    list.addAll(children);
                }

            } else {
                // A leaf entry is added once for each downloaded record with the same sco_id.
                for (ScormBean bean1 : scormBeanList) {
                    if (bean1.sco_id.equals(scormBean.sco_id)) {
                        list.add(scormBean);
                    }
                }
            }
        }

        // A fresh adapter is built on every load instead of updating the old one, so the old
        // adapter's checkBeanSet is no longer what the screen uses.
        downloadFinishAdapter = new DownloadFinishAdapter(list, this);
        recyclerView.setAdapter(downloadFinishAdapter);

    }

    /**
     * Deletes the selected rows through DownloadManageActivity, empties the selection, then
     * reloads so the deleted rows disappear.
     */
    void deleteCheck() {
        DownloadManageActivity.deleteScormArrs(downloadFinishAdapter.checkBeanSet);
        downloadFinishAdapter.checkBeanSet.clear();
        loadData();
    }

    /**
     * True only in edit mode with a non-empty list where every row is selected: with 4 rows and 4
     * checked it returns true, with 0 rows false. It also updates the tvA label as a side effect.
     */
    public boolean isAllCheck() {
        if (isEdit) {
            boolean isAll = (downloadFinishAdapter.getItemCount() != 0 && (downloadFinishAdapter.checkBeanSet.size() == downloadFinishAdapter.getItemCount()));
            if (isAll) tvA.setText(R.string.cancel_select_all);
            else tvA.setText(R.string.select_all);
            return isAll;
        }
        return false;
    }

    /**
     * Runs on the main thread because loadData replaces the RecyclerView adapter; only the
     * COMPLETE status triggers a reload and other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void showDownloadChange(IEventBus.EvsCourseDownloadChange evsCourseDownloadChange) {
        if (evsCourseDownloadChange != null) {
            DownloadInfo downloadInfo = (DownloadInfo) evsCourseDownloadChange.object;
            if (downloadInfo.status == DownloadStatus.COMPLETE) {
                loadData();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_A, R.id.tv_B, R.id.ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_title:
                // With exactly one matching course record, its details open directly; a null,
                // empty or longer list goes to the chooser popup.
                List<CourseBean> courseBeanList = DatabaseManage.getCourseAllTOId(courseBean);
                if (courseBeanList != null && courseBeanList.size() == 1) {
                    CourseDetailActivity.startCourseActivity(this, courseBean);
                } else {
                    popCourseList(courseBeanList);
                }
                break;
            case R.id.tv_right:
                // Clears the selection before toggling, so entering or leaving edit mode starts
                // with nothing checked.
                downloadFinishAdapter.checkBeanSet.clear();
                isEdit = !isEdit;
                refreshUi();
                break;
            case R.id.tv_A:
                // The first isAllCheck decides whether to clear or select every row; the second
                // one refreshes the label after the set has changed.
                if (isAllCheck()) downloadFinishAdapter.checkBeanSet.clear();
                else downloadFinishAdapter.checkBeanSet.addAll(downloadFinishAdapter.getData());
                isAllCheck();
                downloadFinishAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_B:
                // Asks for confirmation before deleting, and the dialog cannot be cancelled, so
                // the user must pick a button.
                CustomDialog customDialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.tv_tip)
                        .setMessage(R.string.hint_delete_select_download)
                        .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                            // Deletes and reloads first, then leaves edit mode, then posts
                            // EvsDownloadStatus so that other subscribers refresh.
                            deleteCheck();
                            isEdit = false;
                            refreshUi();
                            Evs.a.post(new IEventBus.EvsDownloadStatus());
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.btn_cancel, (dialog, which) ->
                                dialog.dismiss())
                        .create();
                customDialog.setCancelable(false);
                customDialog.show();
                break;
        }
    }

    /**
     * Modal chooser 2/3 of the screen in each direction, so a screen 1080 wide gives a popup 720
     * wide. The window is dimmed to 0.5 while the popup is open and set back to 1 on dismiss, on
     * any touch or on an item click.
     */
    public void popCourseList(List<CourseBean> list) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_popup_course, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth() * 2 / 3, DensityUtil.getScreenHeight() * 2 / 3, true);
        setBackgroundAlpha(0.5f);  //设置屏幕透明度
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        mPopWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setBottomSideLine(true, getResources().getColor(R.color.background_gray), 2f, 0, 0).create();
            }
        });

        // Restores full alpha on any touch and returns false, so the popup still handles the touch
        // itself.
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setBackgroundAlpha(1f);
                return false;
            }
        });
        recyclerView.setAdapter(new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_pop_course, list) {


            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                // The label follows the first match: assign_id > 0 gives the required-course
                // label, then class_id > 0 gives the class label, otherwise the elective label.
                String name = "";
                if (item.assign_id > 0) {
                    name = item.assign_name + "(必修课)";
                } else if (item.class_id > 0) {
                    name = item.class_name + "(学习班)";
                } else {
                    name = "选修课";
                }
                helper.setText(R.id.tv_name, name);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopWindow.dismiss();
                        setBackgroundAlpha(1f);
                        CourseDetailActivity.startCourseActivity(DownloadedActivity.this, item);
                    }
                });
            }
        });
    }

    /**
     * Same chooser, but it also forwards scormBean to CourseDetailActivity, and its labels use
     * slightly different suffixes.
     */
    public void popCourseList(List<CourseBean> list, ScormBean scormBean) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_popup_course, null);
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                DensityUtil.getScreenWidth() * 2 / 3, DensityUtil.getScreenHeight() * 2 / 3, true);
        setBackgroundAlpha(0.5f);  //设置屏幕透明度
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
        mPopWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setBottomSideLine(true, getResources().getColor(R.color.background_gray), 2f, 0, 0).create();
            }
        });
        recyclerView.setAdapter(new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_pop_course, list) {


            @Override
            protected void convert(BaseViewHolder helper, CourseBean item) {
                String name = "";
                if (item.assign_id > 0) {
                    name = item.assign_name + "(必修课程)";
                } else if (item.class_id > 0) {
                    name = item.class_name + "(学习班)";
                } else {
                    name = "选修课程";
                }
                helper.setText(R.id.tv_name, name);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopWindow.dismiss();
                        setBackgroundAlpha(1f);
                        CourseDetailActivity.startCourseActivity(DownloadedActivity.this, item, scormBean);
                    }
                });
            }
        });

        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setBackgroundAlpha(1f);
                return false;
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; the attribute persists, so every dimming
     * call must be matched by a call with 1f.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
