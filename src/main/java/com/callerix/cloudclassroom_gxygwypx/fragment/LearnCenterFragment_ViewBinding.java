/*
 * Connects LearnCenterFragment to its inflated layout. The constructor looks up each id, assigns
 * the typed views to the fragment's fields, and gives each id in the fragment's click list a
 * listener that forwards to onViewClicked. Clickable views are also kept in private fields here,
 * because some of them have no field in the fragment and unbind could not reach them otherwise.
 * unbind reverses the work in a fixed order: fragment fields first, then listeners, then the
 * parent binding.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LearnCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind, and unbind uses it to tell whether the bindings are
     * still live.
     */
    private LearnCenterFragment target;

    /**
     * Each of these fourteen fields holds one view that received a click listener, matching the
     * fourteen ids in onViewClicked's list.
     */
    private View rlCourseObligatoryView;
    private View rlCourseElectiveView;
    private View rlCourseUnCompleteView;
    private View rlRecourseDownloadView;
    private View rlOnlineAnswerView;
    private View rlCourseFinishView;
    private View rlLearnCollectView;
    private View rlLearnRecordView;
    private View rlLearnDownloadView;
    private View viewTopView;
    private View rlInterestView;
    private View rlSetView;
    private View rlExamView;
    private View rlCelaView;

    /**
     * Must run on the main thread with the inflated layout as source.
     */
    @UiThread
    public LearnCenterFragment_ViewBinding(final LearnCenterFragment target, View source) {
        // BaseFragment_ViewBinding binds the base class's views before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // A missing id, or a view of a different type, makes this lookup throw an exception that
        // names the field.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
        // Rows that are both a fragment field and a click target are looked up once. The view is
        // then cast for the field and also kept raw for unbind. The description text names both
        // the field and the method, so a lookup error says which binding needed the view.
        view = Utils.findRequiredView(source, R.id.rl_course_obligatory, "field 'rlCourseObligatory' and method 'onViewClicked'");
        target.rlCourseObligatory = Utils.castView(view, R.id.rl_course_obligatory, "field 'rlCourseObligatory'", RelativeLayout.class);
        rlCourseObligatoryView = view;
        // ButterKnife's debouncing listener ignores a click that comes too soon after an earlier
        // one. Otherwise it calls doClick, which passes the clicked view on so onViewClicked can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_course_elective, "field 'rlCourseElective' and method 'onViewClicked'");
        target.rlCourseElective = Utils.castView(view, R.id.rl_course_elective, "field 'rlCourseElective'", RelativeLayout.class);
        rlCourseElectiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_course_un_complete, "field 'rlCourseUnComplete' and method 'onViewClicked'");
        target.rlCourseUnComplete = Utils.castView(view, R.id.rl_course_un_complete, "field 'rlCourseUnComplete'", RelativeLayout.class);
        rlCourseUnCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recourse_download, "field 'rlRecourseDownload' and method 'onViewClicked'");
        target.rlRecourseDownload = Utils.castView(view, R.id.rl_recourse_download, "field 'rlRecourseDownload'", RelativeLayout.class);
        rlRecourseDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_online_answer, "field 'rlOnlineAnswer' and method 'onViewClicked'");
        target.rlOnlineAnswer = Utils.castView(view, R.id.rl_online_answer, "field 'rlOnlineAnswer'", RelativeLayout.class);
        rlOnlineAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the rows have no fragment field. They are only looked up, kept for unbind
        // and given the same forwarding listener.
        view = Utils.findRequiredView(source, R.id.rl_course_finish, "method 'onViewClicked'");
        rlCourseFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_learn_collect, "method 'onViewClicked'");
        rlLearnCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_learn_record, "method 'onViewClicked'");
        rlLearnRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_learn_download, "method 'onViewClicked'");
        rlLearnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
        viewTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_interest, "method 'onViewClicked'");
        rlInterestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
        rlSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
        rlExamView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cela, "method 'onViewClicked'");
        rlCelaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy of target is checked first, so a second call to unbind throws instead of
        // clearing fields twice.
        LearnCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the bindings as cleared before any field is released.
        this.target = null;

        // After this point the fragment's bound fields are null. Fragment code that runs after
        // unbind and touches them will hit a NullPointerException.
        target.ivAvatar = null;
        target.tvUsername = null;
        target.tvUserInfo = null;
        target.rlCourseObligatory = null;
        target.rlCourseElective = null;
        target.rlCourseUnComplete = null;
        target.rlRecourseDownload = null;
        target.rlOnlineAnswer = null;

        // Each listener is detached before its reference is dropped, so the views no longer hold
        // listeners that capture the fragment.
        rlCourseObligatoryView.setOnClickListener(null);
        rlCourseObligatoryView = null;
        rlCourseElectiveView.setOnClickListener(null);
        rlCourseElectiveView = null;
        rlCourseUnCompleteView.setOnClickListener(null);
        rlCourseUnCompleteView = null;
        rlRecourseDownloadView.setOnClickListener(null);
        rlRecourseDownloadView = null;
        rlOnlineAnswerView.setOnClickListener(null);
        rlOnlineAnswerView = null;
        rlCourseFinishView.setOnClickListener(null);
        rlCourseFinishView = null;
        rlLearnCollectView.setOnClickListener(null);
        rlLearnCollectView = null;
        rlLearnRecordView.setOnClickListener(null);
        rlLearnRecordView = null;
        rlLearnDownloadView.setOnClickListener(null);
        rlLearnDownloadView = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
        rlInterestView.setOnClickListener(null);
        rlInterestView = null;
        rlSetView.setOnClickListener(null);
        rlSetView = null;
        rlExamView.setOnClickListener(null);
        rlExamView = null;
        rlCelaView.setOnClickListener(null);
        rlCelaView = null;

        // The parent binding is released last, after all of this class's bindings.
        super.unbind();
    }
}
