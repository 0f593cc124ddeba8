/*
 * Fills the course introduction screen from a CourseBean: name, duration, study hours, rating,
 * completion count, lecturer avatar and text, description, and lecturer details parsed from the
 * lecturer_details JSON. The course comes from the constructor, the "bean" argument read in
 * onAttach, or a sticky EvsCourseDetail replayed when initViewData registers. Both initViewData
 * and each EvsCourseDetail call showDetail, which redraws every view. The button under the
 * lecturer is clickable only when the parsed details list is non-empty, and onViewClicked toggles
 * the details container.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 课程简介
 */
@SuppressLint("ValidFragment")
public class CourseIntroFragment extends BaseFragment {
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_course_date)
    TextView tvCourseDate;
    @BindView(R.id.tv_course_period)
    TextView tvCoursePeriod;
    @BindView(R.id.tv_score)
    TextView tvCourseScore;
    @BindView(R.id.tv_course_people)
    TextView tvCoursePeople;
    @BindView(R.id.iv_logo)
    ImageView ivTeacherAvatar;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturerName;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.tv_detail_course)
    TextView tvDetailCourse;
    @BindView(R.id.rl_recycler)
    RelativeLayout rlRecycler;
    @BindView(R.id.lecturer_recycler)
    RecyclerView lecturerRecycler;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * showDetail reads this directly, so it must be set before initViewData runs.
     */
    private CourseBean bean;
    //讲师
    List<LecturerBean.DetailsBean> list = new ArrayList<>();

    public CourseIntroFragment(CourseBean bean) {
        this.bean = bean;
    }

    public CourseIntroFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_intro;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        showDetail();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Only the course is read from the arguments; without a bundle, the constructor's
            // value stays.
            bean = (CourseBean) bundle.getSerializable("bean");
        }
    }

    void showDetail() {

        tvCourseName.setText(bean.course_name);

        // Appending "" turns the numeric duration into text for the formatter.
        tvCourseDate.setText(StringUtils.setTextColor(R.string.tv_course_duration, bean.duration + ""));

        tvCoursePeriod.setText(StringUtils.setTextColor(R.string.tv_course_period, bean.learning_hour));       //多少学时

        tvCourseScore.setText(StringUtils.setTextColor(R.string.tv_course_score_all, bean.rating_score));

        // A completed_count that is not a decimal integer string is shown as 0.
        int count;
        try {
            // parseInt also throws NumberFormatException for null, so a missing count becomes 0 as
            // well.
            count = Integer.parseInt(bean.completed_count);
        } catch (NumberFormatException e) {
            count = 0;
        }
        // Integer division truncates: 25999 gives 2, and 9999 gives 0.
        int countZon = count / 10000;

        // A quotient above 0 picks the num_all string with the quotient (25000 shows "2");
        // otherwise count_all shows the full count (9999 shows "9999").
        tvCoursePeople.setText(StringUtils.setTextColor(countZon > 0 ? R.string.tv_course_like_or_completed_num_all : R.string.tv_course_like_or_completed_count_all, countZon > 0 ? countZon + "" : count + ""));

        // Both image fallbacks use default_tearch; corners are rounded on all sides with radius 5.
        ImageLoaderUtils.loadHalfRoundAngleImg(bean.lecturer_avatar, ivTeacherAvatar, R.mipmap.default_tearch, R.mipmap.default_tearch,
                5, RoundCornersTransformation.CornerType.ALL);
        tvLecturerName.setText(bean.lecturer);
        tvPositionTitle.setText(bean.lecturer_introduction);


        tvDetailCourse.setText(bean.introduction);

        lecturerRecycler.setHasFixedSize(true);
        lecturerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // list is replaced rather than refilled. A null lecturer_details makes Gson return null,
        // which islecturerDeatils checks.
        list = GsonUtils.gson().fromJson(bean.lecturer_details, new TypeToken<List<LecturerBean.DetailsBean>>() {
        }.getType());
        // A new adapter is built on each showDetail, so it always shows the latest parsed list.
        BaseQuickAdapter lecturerAdapter = new BaseQuickAdapter<LecturerBean.DetailsBean, BaseViewHolder>(R.layout.item_course_lecturer_intro, list) {
            @Override
            protected void convert(BaseViewHolder helper, LecturerBean.DetailsBean item) {
                helper.setText(R.id.tv, item.title);
                helper.setText(R.id.tv_content, item.content);
                StringUtils.setTextview((TextView) helper.getView(R.id.tv));
                StringUtils.setTextview((TextView) helper.getView(R.id.tv_content));
            }
        };
        lecturerRecycler.setAdapter(lecturerAdapter);

        // Without details, the button stays visible but ignores taps and uses the downloadcloor
        // color.
        if (islecturerDeatils()) {
            tvBtn.setClickable(true);
            tvBtn.setTextColor(MyApplication.getColorResid(R.color.colorMainTone));
        } else {
            tvBtn.setClickable(false);
            tvBtn.setTextColor(MyApplication.getColorResid(R.color.downloadcloor));
        }

        StringUtils.setTextview(tvCourseName);
        StringUtils.setTextview(tvPositionTitle);
        StringUtils.setTextview(tvDetailCourse);
    }

    boolean islecturerDeatils() {
        // True only when lecturer_details is non-null and parses to at least one entry; an empty
        // JSON array gives false.
        return !(bean.lecturer_details == null || list == null || list.size() <= 0);
    }

    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseDetail msg) {
        bean = msg.bean;
        showDetail();
    }

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        // rlRecycler's visibility is the only toggle state: visible becomes hidden with
        // tv_unfold_spread, and hidden becomes visible with tv_unfold_retract.
        if (rlRecycler.getVisibility() == View.VISIBLE) {
            tvBtn.setText(getString(R.string.tv_unfold_spread));
            rlRecycler.setVisibility(View.GONE);
        } else {
            tvBtn.setText(getString(R.string.tv_unfold_retract));
            rlRecycler.setVisibility(View.VISIBLE);
        }
    }
}
