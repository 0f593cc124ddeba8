/*
 * Shows the signed-in user's learning hub. Each time the fragment starts, it fills the header from
 * MyApplication.getUser_2(), uses sharedPreUtil.getCoursePorperty() to choose which course rows to
 * show, and posts a request for the online-answer status. onNetSuccess and onNetError handle the
 * reply: they show or hide the online-answer row, and a successful reply is stored in
 * onlineAnswerStatusBean. onViewClicked reads that stored status when the online-answer row is
 * tapped. Every other row opens its screen directly, most of them through CourseListActivity with
 * a title and a list type.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.OnlineAnswerStatusBean;
import com.callerix.cloudclassroom_gxygwypx.ui.AnswerSignActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DownloadManageActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LearnInterestActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LearnRecordActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PersonalInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceDownloadActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.SetActivity;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;

public class LearnCenterFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        // The layout must contain every id bound or listed for clicks in this class, because the
        // binding class throws when any of them is missing.
        return R.layout.fragment_learn_center;
    }

    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.rl_course_obligatory)
    RelativeLayout rlCourseObligatory;
    @BindView(R.id.rl_course_elective)
    RelativeLayout rlCourseElective;
    @BindView(R.id.rl_course_un_complete)
    RelativeLayout rlCourseUnComplete;
    @BindView(R.id.rl_recourse_download)
    RelativeLayout rlRecourseDownload;
    /**
     * Left empty because the header and rows are filled in onStart, which runs again each time the
     * fragment starts, so changes to the user object show up without rebuilding the view.
     */
    @Override
    public void initViewData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        ImageLoaderUtils.skipMemoryCacheLoad(MyApplication.getUser_2().avatar, ivAvatar);
        tvUsername.setText(MyApplication.getUser_2().realname);
        tvUserInfo.setText(MyApplication.getUser_2().position);
        // A course property of 0 shows the obligatory and elective rows and hides the uncompleted
        // row; any other value does the reverse. For example, property 1 leaves only the
        // uncompleted row visible.
        rlCourseObligatory.setVisibility(sharedPreUtil.getCoursePorperty() == 0 ? View.VISIBLE : View.GONE);
        rlCourseElective.setVisibility(sharedPreUtil.getCoursePorperty() == 0 ? View.VISIBLE : View.GONE);
        rlCourseUnComplete.setVisibility(sharedPreUtil.getCoursePorperty() == 0 ? View.GONE : View.VISIBLE);
        // The resource-download row is shown on every start, whatever the course property is.
        rlRecourseDownload.setVisibility(View.VISIBLE);
        tvUsername.setTextColor(MyApplication.getColorResid(R.color.black));
        // The request is sent again on every start, so the online-answer row follows the latest
        // server status. Until the reply arrives, the row keeps its previous visibility.
        getOnlineAnswer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the fragment was only paused and did not pass through onStart,
        // so the avatar is reloaded in that case while the other header fields are not.
        ImageLoaderUtils.skipMemoryCacheLoad(MyApplication.getUser_2().avatar, ivAvatar);
    }

    @BindView(R.id.rl_online_answer)
    RelativeLayout rlOnlineAnswer;

    /**
     * onNetSuccess and onNetError do not check this code on a reply; they treat every reply as the
     * online-answer status.
     */
    public static final int REQUEST_CODE_ANSWER = 0x1002;
    /**
     * Written only by onNetSuccess. The online-answer click reads register, url and group from it,
     * so it always reflects the last successful reply.
     */
    OnlineAnswerStatusBean onlineAnswerStatusBean;
    void getOnlineAnswer() {
        NetXutils.instance().post(REQUEST_CODE_ANSWER,
                RequestParamsFactory.userIDRequestParams(interfacesBean.online_answer_user_status), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        onlineAnswerStatusBean = GsonUtils.gson().fromJson(result.resultString, OnlineAnswerStatusBean.class);
        // Only a status of 1 shows the row; any other value hides it.
        rlOnlineAnswer.setVisibility(onlineAnswerStatusBean.status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        dismissDataOrNet();
        // A failed request hides the row whatever the earlier reply said. The earlier status
        // object is kept in the field.
        rlOnlineAnswer.setVisibility(View.GONE);
    }

    /**
     * One handler serves all listed ids. Each course-list entry passes a title string and its own
     * list type to CourseListActivity; keep each type paired with its title.
     */
    @OnClick({R.id.rl_course_obligatory, R.id.rl_course_elective, R.id.rl_course_un_complete, R.id.rl_recourse_download, R.id.rl_online_answer, R.id.rl_course_finish, R.id.rl_learn_collect, R.id.rl_learn_record, R.id.rl_learn_download, R.id.view_top, R.id.rl_interest, R.id.rl_set, R.id.rl_exam, R.id.rl_cela})
    public void onViewClicked(View view) {
        // The branches that call setClass share this one Intent. The sign-up branch builds its own
        // Intent instead.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_course_obligatory:
                CourseListActivity.startCourseListActivity(ctx,
                        getResources().getString(R.string.learn_bx), CourseListActivity.TYPE_USER_BX_COURSE, null);
                break;
            case R.id.rl_course_elective:
                CourseListActivity.startCourseListActivity(ctx,
                        getResources().getString(R.string.learn_xx), CourseListActivity.TYPE_USER_COURSE, null);
                break;
            case R.id.rl_course_un_complete:
                CourseListActivity.startCourseListActivity(ctx,
                        getResources().getString(R.string.learn_un), CourseListActivity.TYPE_USER_COURSE_UNCOMPLETA, null);
                break;
            case R.id.rl_recourse_download:
                intent.setClass(ctx, ResourceDownloadActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_online_answer:
                // Registered users go straight to the answer page, others sign up first
                if (onlineAnswerStatusBean.register == 1) {
                    intent.setClass(ctx, BaseWebActivity.class);
                    intent.putExtra("url" ,onlineAnswerStatusBean.url);
                    intent.putExtra("title" , getResources().getString(R.string.online_answer));
                    // BaseWebActivity reads the url, title and type extras. This entry passes type
                    // 0, while the exam entry passes -1.
                    intent.putExtra("type" ,0);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(ctx, AnswerSignActivity.class);
                    // The cast lets the group go into the Intent as a Serializable extra. If the
                    // object does not implement Serializable, the cast throws ClassCastException
                    // at tap time.
                    intent1.putExtra("group", (Serializable) onlineAnswerStatusBean.group);
                    startActivity(intent1);
                }
                break;
            case R.id.rl_course_finish:
                CourseListActivity.startCourseListActivity(ctx,
                        getResources().getString(R.string.learn_finish), CourseListActivity.TYPE_COURSE_FINISH, null);
                break;
            case R.id.rl_learn_collect:
                CourseListActivity.startCourseListActivity(ctx,
                        getResources().getString(R.string.learn_collect), CourseListActivity.TYPE_COURSE_FAVORITE, null);
                break;
            case R.id.rl_learn_record:
                intent.setClass(ctx, LearnRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_learn_download:
                intent.setClass(ctx, DownloadManageActivity.class);
                startActivity(intent);
                break;
            case R.id.view_top:
                intent.setClass(ctx, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_interest:
                intent.setClass(ctx, LearnInterestActivity.class);
                // LearnInterestActivity receives a type extra of 1 from this entry.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl_set:
                intent.setClass(ctx, SetActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_exam:
                intent.setClass(ctx, BaseWebActivity.class);
                // The query is added with a plain '?', so the endpoint string must not already
                // carry a query. For example, endpoint E and user id 42 give E?user_id=42.
                intent.putExtra("url" , interfacesBean.exam_user_list + "?user_id=" + MyApplication.getUserId_2());
                intent.putExtra("title" , getResources().getString(R.string.designated_exam));
                intent.putExtra("type" ,-1);
                startActivity(intent);
                break;
        }
    }
}
