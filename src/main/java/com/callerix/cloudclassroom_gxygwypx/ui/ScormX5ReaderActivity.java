/*
 * Shows a locally stored course file in a TbsReaderView and records study time while the file is
 * open. initViewData reads the course and SCORM item from the launching intent and adds the reader
 * to the content frame. It then opens the file named by the file_path extra and starts a
 * one-second timer. On each tick, CourseStudyUtil adds one unit of study time and saves it.
 * callDestroy stops the reader and disposes the timer, which also ends the timer's background
 * loop.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.ScormBean;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ScormX5ReaderActivity extends BaseActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Created in initViewData and used again by callDestroy to stop the reader.
     */
    TbsReaderView mTbsReaderView;
    private ScormBean scormBean;
    private CourseBean courseBean;
    private CourseStudyUtil courseStudyUtil;
    /**
     * Subscription of the study-time timer. Disposing it ends the emitter loop, so no more saves
     * reach the main thread.
     */
    private Disposable learningTimer;

    @Override
    public void initViewData() {
        // Both beans arrive as Serializable extras. scormBean must be present, because its
        // sco_name is read on the next line.
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        scormBean = (ScormBean) getIntent().getSerializableExtra("scormBean");
        tvTitleBar.setText(scormBean.sco_name);
        courseStudyUtil = new CourseStudyUtil(courseBean, scormBean);
        /**
         * 直接加载
         * 1.TbsReaderView
         * 2.文件路径
         */
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            // Actions reported by the reader are ignored.
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        // Matching parent in both dimensions makes the reader fill the content frame.
        flContent.addView(mTbsReaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String filePath = getIntent().getStringExtra("file_path");
        // file_path must be set, because new File throws a NullPointerException on a null path.
        File file = new File(filePath);
        displayFile(file);
        // The timer starts right after the file is handed to the reader.
        getLearningtime();
    }

    /**
     * 加载文件
     */
    public void displayFile(File mFile) {
        // A File's toString is its path, so this check skips only a null file or an empty path. In
        // that case nothing is shown and the screen stays open.
        if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {
            // The temp folder is created before opening, because the reader is given a tempPath
            // for its working files.
            File myFile = new File(ManageFile.getSdcardDir(), "TbsReaderTemp");
            //如果不存在  则创建
            if (!myFile.exists()) {
                myFile.mkdir();
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", mFile.toString());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            // preOpen is asked with the extension from getFileType, for example "docx" for
            // /a/b/report.docx. A false result closes the screen with a toast.
            boolean bool = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
            if (bool) {
                mTbsReaderView.openFile(bundle);
            } else {
                ToastUtils.show(getString(R.string.hint_open_file_error));
                finish();
            }
        }
    }

    /**
     * 获取后缀名
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String str = "";
        // lastIndexOf picks the last dot, so a.tar.gz yields "gz". A path with no dot yields an
        // empty string.
        int i = path.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = path.substring(i + 1);
        return str;
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_read;
    }

    @Override
    public void callDestroy() {
        // Releases the reader before the timer is disposed and the base class teardown runs.
        mTbsReaderView.onStop();
        // Study time stops counting when the reader closes.
        if (learningTimer != null) learningTimer.dispose();
        super.callDestroy();

    }

    public void getLearningtime() {
        // The emitter runs on an io thread and sleeps one second between values. Its values are
        // delivered on the main thread.
        learningTimer = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int i = 0;
                // The loop ends when the screen disposes the timer (or i overflows).
                while (i >= 0 && !e.isDisposed()) {
                    try {
                        Thread.sleep(1000);
                        // A value is emitted only after a full sleep. An interrupted sleep emits
                        // nothing for that round but still advances i.
                        e.onNext(i);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    i++;
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer tick) throws Exception {
                        // Each tick adds 1 to the study time, keeps the play position at 0 and
                        // saves at once. Ten seconds with the file open give ten saves and a total
                        // of 10.
                        courseStudyUtil.addStudyTime(1);
                        courseStudyUtil.setStudyPlayLocation(0);
                        courseStudyUtil.saveData();

                    }
                });
    }

}
