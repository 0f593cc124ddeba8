/*
 * Shows the download management screen. Counts of active and finished downloads from
 * DatabaseManage decide which sections appear, and finished courses are listed with a
 * swipe-to-delete action. The storage used and still free is worked out off the main thread.
 * initData runs on every onStart, so the counts, list and sizes refresh when returning from
 * DownloadedActivity or DownloadingActivity. The two static deleteScormArrs overloads remove
 * downloaded SCORM folders together with their database rows; one works from a course's manifest,
 * the other from a collection of SCORM items.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.DownloadManageAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadInfoBuild;
import com.callerix.cloudclassroom_gxygwypx.download.DownloadStatus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 管理下载
 */
public class DownloadManageActivity extends BaseActivity {
    @BindView(R.id.rl_download_view)
    RelativeLayout rlDownloadView;
    @BindView(R.id.view_spli)
    View view_spli;
    @BindView(R.id.tv_download_num)
    TextView tvDownloadNum;
    @BindView(R.id.tv_downloading)
    TextView tvDownloading;
    @BindView(R.id.tv_download_finish)
    TextView tvDownloadFinish;
    @BindView(R.id.layout_C)
    TextView layoutC;
    @BindView(R.id.layout_A)
    LinearLayout layoutA;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Finished courses shown in the list; initData replaces it and hands the same list to the
     * adapter, so item and swipe positions index it directly.
     */
    private List<CourseBean> courseBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_manage;
    }

    @Override
    public void initViewData() {
        // On this screen layoutC shows the storage line in place of layoutA.
        layoutA.setVisibility(View.GONE);
        layoutC.setVisibility(View.VISIBLE);
        tvTitleBar.setText(R.string.learn_download);
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than once in initViewData picks up downloads that finished
        // or were deleted in another screen.
        initData();
    }

    @Override
    public void callDestroy() {
        // Disposing stops a pending size result from being delivered to the views of a finished
        // activity.
        if (sizeDisposable != null) {
            sizeDisposable.dispose();
        }
        super.callDestroy();
    }

    /**
     * Holds the latest storage-size subscription; updateDownloadSize disposes the old one before
     * starting another.
     */
    private Disposable sizeDisposable;

    DownloadManageAdapter adapter;

    List<Multipleitem> list;

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Adds one delete button on the right side of each row, dp_70 wide.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // The delete button fills the row height.
            SwipeMenuItem deleteItem = new SwipeMenuItem(DownloadManageActivity.this)
                    .setBackground(R.color.colorMainTone)
                    .setText(R.string.tv_delete).setTextColor(Color.WHITE).setTextSize(20)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {
            final int position = menuBridge.getAdapterPosition(); // 此item的position
            // The course is deleted only after confirmation; the dialog is not cancelable, so one
            // of its two buttons must be pressed.
            CustomDialog deleteTaskDialog = new CustomDialog.Builder(DownloadManageActivity.this)
                    .setTitle(R.string.tv_tip)
                    .setMessage(R.string.hint_delete_select_download)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Deletes the completed files of the course at the swiped position,
                            // then initData reloads the counts and the list from the database.
                            deleteScormArrs(courseBeanList.get(menuBridge.getAdapterPosition()));
                            initData();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            deleteTaskDialog.setCancelable(false);
            deleteTaskDialog.show();
        }
    };

    void initRecyclerView() {
        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 1, 0, 0)
                        .create();
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // RecyclerView的Item的Menu点击监听。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.addItemDecoration(divider);
        // The adapter starts with the empty list; initData later swaps in the database result with
        // setNewData.
        adapter = new DownloadManageAdapter(courseBeanList);
        recyclerView.setAdapter(adapter);
        //点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a course opens its downloaded items, passing the CourseBean as an extra.
                CourseBean cb = courseBeanList.get(position);
                Intent i = new Intent(DownloadManageActivity.this, DownloadedActivity.class);
                i.putExtra("courseBean", cb);
                startActivity(i);
            }
        });
    }

    void initData() {
        // size feeds the in-progress count text, and sizefinish decides whether the finished list
        // is shown.
        int size = DatabaseManage.getDownloadInfoSize();
        int sizefinish = DatabaseManage.getDownloadInfoFinishSize();
        // There are four cases: nothing at all shows the empty hint; only size shows just the
        // downloading row; only sizefinish shows just the finished list; both show both. For
        // example, size 2 and sizefinish 3 take the last branch, and the row text is formatted
        // with "2".
        if (sizefinish == 0 && size == 0) {
            rlHintView.setVisibility(View.VISIBLE);
            showNoData();
        } else if (sizefinish == 0 && size > 0) {
            dismissDataOrNet();
            rlDownloadView.setVisibility(View.VISIBLE);
            view_spli.setVisibility(View.VISIBLE);
            tvDownloading.setVisibility(View.VISIBLE);
            tvDownloadFinish.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The count is passed as a string into the tv_downloading format.
            tvDownloadNum.setText(String.format(getString(R.string.tv_downloading), "" + size));
        } else if (sizefinish > 0 && size == 0) {
            dismissDataOrNet();
            rlDownloadView.setVisibility(View.GONE);
            view_spli.setVisibility(View.GONE);
            tvDownloading.setVisibility(View.GONE);
            tvDownloadFinish.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            dismissDataOrNet();
            rlDownloadView.setVisibility(View.VISIBLE);
            view_spli.setVisibility(View.VISIBLE);
            tvDownloading.setVisibility(View.VISIBLE);
            tvDownloadFinish.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvDownloadNum.setText(String.format(getString(R.string.tv_downloading), "" + size));
        }
        // The course list is reloaded from the database only when at least one finished item
        // exists.
        if (sizefinish > 0) {
            courseBeanList = DatabaseManage.getDownloadCourse();
            adapter.setNewData(courseBeanList);
        }

        // The size text is refreshed on every initData, so it also updates after a deletion.
        updateDownloadSize();
    }

    void updateDownloadSize() {
        if (sizeDisposable != null) {
            sizeDisposable.dispose();
        }
        // just(layoutC != null) with the filter skips the work when the storage view is not bound.
        // The map then runs on an IO thread, measuring the user's course folder and the free
        // external storage.
        sizeDisposable = Observable.just(layoutC != null)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean aBoolean) throws Exception {
                        return aBoolean;
                    }
                })
                .map(new Function<Boolean, long[]>() {
                    @Override
                    public long[] apply(Boolean aBoolean) throws Exception {
                        long local = ManageFile.getFileSize(MyApplication.getUserScardCourseDir());
                        long sd = ManageFile.getAvailableExternalMemorySize();
                        // Index 0 is the space used by downloads and index 1 the space still
                        // available; the subscriber formats them in that order.
                        return new long[]{local, sd};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<long[]>() {
                    @Override
                    public void accept(long[] sizes) throws Exception {
                        // Runs on the main thread because of observeOn, so it can set the text.
                        layoutC.setText(String.format(MyApplication.getStringResid(R.string.tv_download_space),
                                ManageFile.fileFormatSize(sizes[0]),
                                ManageFile.fileFormatSize(sizes[1])));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the storage line keeps its previous text.
                        throwable.printStackTrace();
                    }
                });
    }

    //删除list的项目
    public static void deleteScormArrs(CourseBean courseBean) {
        // manifest holds the course's SCORM items as a JSON array.
        String json = courseBean.manifest;
        List<ScormBean> beanlist = GsonUtils.gson().fromJson(json, new TypeToken<List<ScormBean>>() {
        }.getType());
        List<ScormBean> beans = new ArrayList<>();
        // Flattens one level: items with is_child == 1 add their children right after them;
        // children of children are not visited.
        for (ScormBean bean : beanlist) {
            beans.add(bean);
            if (bean.is_child == 1) {
                for (ScormBean b : bean.children) {
                    beans.add(b);
                }
            }
        }
        for (ScormBean scormBean : beans) {
            DownloadInfoBuild infoBuild = new DownloadInfoBuild(courseBean, scormBean);
            // Only items whose stored status is COMPLETE lose their folder and row; items in any
            // other status are left in place.
            int status = DatabaseManage.getDownloadScormStatus(scormBean.sco_id + "", courseBean.course_id + "");
            if (status == DownloadStatus.COMPLETE) {
                File dir = new File(infoBuild.getDownloadFolderPath());
                ManageFile.deleteFile(dir);
                DatabaseManage.deleteDownloadScorm(infoBuild.getTargetId(), courseBean.course_id + "", 0);
            }
        }
    }

    //删除list的项目
    public static void deleteScormArrs(Collection<ScormBean> beanCollection) {
        // Unlike the course overload, this one checks no status: each item's download is paused,
        // then its folder and database row are removed.
        for (ScormBean scormBean : beanCollection) {
            // The course is looked up from the item's course_id because DownloadInfoBuild needs
            // both the course and the item.
            CourseBean courseBean = DatabaseManage.getCourse(scormBean.course_id);
            DownloadInfoBuild infoBuild = new DownloadInfoBuild(courseBean, scormBean);
            /**停止下载*/
            MyApplication.getDownloadServiceBinder().pause(infoBuild.getTargetId());
            File dir = new File(infoBuild.getDownloadFolderPath());
            ManageFile.deleteFile(dir);
            DatabaseManage.deleteDownloadScorm(infoBuild.getTargetId(), scormBean.course_id, 0);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_download_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The downloading row opens the list of downloads still in progress.
            case R.id.rl_download_view:
                startActivity(new Intent(DownloadManageActivity.this, DownloadingActivity.class));
                break;
        }
    }
}
