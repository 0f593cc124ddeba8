/*
 * Binds course rows for several list screens and routes taps on them to the course detail screen.
 * The int type passed to the constructor (or changed by setType(int)) controls two things: which
 * optional parts of a row show (new badge, completion badge, progress bar) and how a tap opens the
 * course. For types 9 and 10, a tap opens the course only when setType(int, String) has set the
 * learnable flag to 1; otherwise it shows that call's message as a toast. Each bind reads the
 * CourseBean fields straight into the views. The new badge uses dateDiff.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.util.CourseStudyUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    private List<CourseBean> list = new ArrayList<>();
    /**
     * Types 101, 102, 11 and 9 show the progress bar, and only 9 can show the completion badge.
     * Taps for 9 and 10 depend on isCourseLearnable, and every other value passes type on to the
     * three-argument startCourseActivity.
     */
    private int type = 0;
    /**
     * Starts at 0, so types 9 and 10 show the toast until setType(int, String) sets this to 1.
     */
    private int isCourseLearnable;
    private String learnableMessage;

    public CourseListAdapter(@Nullable List<CourseBean> data, @Nullable int type) {
        super(R.layout.item_course_add_time, data);
        this.list = data;
        this.type = type;
        // The listener reads type, isCourseLearnable and learnableMessage when the tap happens, so
        // later setType calls take effect without registering the listener again.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBean bean = (CourseBean) adapter.getItem(position);
                // types 9 and 10 may only be opened when the course is learnable
                if (CourseListAdapter.this.type == 10 || CourseListAdapter.this.type == 9) {
                    if (isCourseLearnable == 1) {
                        CourseDetailActivity.startCourseActivity(view.getContext(), bean);
                    } else {
                        ToastUtils.showCenter(learnableMessage);
                    }
                } else {
                    CourseDetailActivity.startCourseActivity(view.getContext(), bean, CourseListAdapter.this.type);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {

        helper.setText(R.id.tv_course_name, item.course_name);
        // A title with is_completed 0 is dark grey; any other value uses the completed colour.
        helper.setTextColor(R.id.tv_course_name, MyApplication.getColorResid(item.is_completed == 0 ? R.color.colorDarkGrey : R.color.colorCompName));
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_course_name));
        helper.setText(R.id.tv_online_date, item.online_date);
        StringUtils.setTextCourseLecturer((TextView) helper.getView(R.id.tv_lecturer), item);
        helper.setText(R.id.tv_introduction, item.lecturer_introduction);
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_introduction));
        helper.setText(R.id.tv_course_date, StringUtils.setTextColor(R.string.tv_course_duration, item.duration + ""));
        helper.setText(R.id.tv_course_period, StringUtils.setTextColor(R.string.tv_course_period, item.learning_hour));
        helper.setText(R.id.tv_course_like, StringUtils.setTextColor(R.string.tv_course_score_all, item.rating_score));
        if (item.completed_count != null) {
            // Counts of ten thousand or more switch to the "num" template with the count divided
            // by 10000. For example, "25000" gives wanNum 2 and shows "2" in that template. "900"
            // gives wanNum 0 and shows "900" in the "count" template.
            int num = Integer.parseInt(item.completed_count);
            int wanNum = num / 10000;
            helper.setText(R.id.tv_course_people, StringUtils.setTextColor(wanNum > 0 ? R.string.tv_course_like_or_completed_num_all : R.string.tv_course_like_or_completed_count_all, wanNum > 0 ? wanNum + "" : num + ""));
        } else {
            helper.setText(R.id.tv_course_people, "");
        }

        ImageView ivCourse = (ImageView) helper.getView(R.id.iv_course);
        ImageView ivType = (ImageView) helper.getView(R.id.iv_type);
        ImageView ivCompleted = (ImageView) helper.getView(R.id.iv_completed);
        LinearLayout llTop = (LinearLayout) helper.getView(R.id.ll_top);
        // The default course image serves both while loading and when the load fails.
        ImageLoaderUtils.load(item.cover_image, ivCourse, R.mipmap.default_course, R.mipmap.default_course);
        if (!TextUtils.isEmpty(item.online_date)) {
            // The badge shows when online_date is within 30 whole days of today in either
            // direction. A date 10 days ago gives 10 and shows it. An unparseable date makes
            // dateDiff return 0, which also shows it.
            if (dateDiff(item.online_date) <= 30) {
                ivType.setVisibility(View.VISIBLE);
            } else {
                ivType.setVisibility(View.GONE);
            }
        } else {
            ivType.setVisibility(View.GONE);
        }
        // The completion badge shows only on type 9 screens. Status 1 picks the completed image,
        // status 2 the overtime image, and any other status hides it.
        if (type == 9 && (item.completed_status == 1 || item.completed_status == 2)) {
            ivCompleted.setVisibility(View.VISIBLE);
            if (item.completed_status == 1) {
                ivCompleted.setImageResource(R.mipmap.iv_course_completed);
            } else if (item.completed_status == 2) {
                ivCompleted.setImageResource(R.mipmap.iv_course_completed_overtime);
            }
        } else {
            ivCompleted.setVisibility(View.GONE);
        }
        if (type == 101 || type == 102 || type == 11 || type == 9) {
            helper.setVisible(R.id.progressBar, true);
            helper.setVisible(R.id.tv_progress, true);
            BigDecimal m = CourseStudyUtil.getProcess(item);
            // BigDecimal.intValue drops the fraction, so 45.6 sets the bar to 45 while the label
            // reads "45.6%".
            helper.setProgress(R.id.progressBar, m.intValue());
            helper.setText(R.id.tv_progress, m.toString() + "%");
        } else {
            helper.setVisible(R.id.progressBar, false);
            helper.setVisible(R.id.tv_progress, false);
        }
    }

    /**
     * Returns the absolute number of whole days between now and a "yyyy-MM-dd" date, or 0 if the
     * text fails to parse.
     */
    public int dateDiff(String addTime) {
        int num = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date now = new Date();
            Date addData = sdf.parse(addTime);
            // The division truncates, so a gap of 36 hours counts as 1 day. Math.abs makes future
            // dates count like past ones.
            long time = Math.abs((now.getTime() - addData.getTime()) / (24 * 60 * 60 * 1000));
            num = (int) time;
            return num;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return num;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Despite the name, this leaves type alone and stores only the gate and toast text used by
     * taps on type 9 and 10 screens.
     */
    public void setType(int isCourseLearnable, String learnableMessage) {
        this.isCourseLearnable = isCourseLearnable;
        this.learnableMessage = learnableMessage;
    }
}
