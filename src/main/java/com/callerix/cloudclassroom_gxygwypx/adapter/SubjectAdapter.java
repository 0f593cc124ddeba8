/*
 * Binds JSubjectBean.SubjectBean items to item_subject cards and opens a course list when one is
 * tapped. Each card shows the subject name, with its remark styled in grey when one exists, plus
 * the course count and total period formatted through string resources. The logo is loaded with
 * top rounded corners. The click listener is registered in the constructor, so every instance
 * opens CourseListActivity in select-course mode with the tapped subject's name and id.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

import java.util.List;

public class SubjectAdapter extends BaseQuickAdapter<JSubjectBean.SubjectBean, BaseViewHolder> {

    public SubjectAdapter(@Nullable List<JSubjectBean.SubjectBean> data) {
        super(R.layout.item_subject, data);
        // Tapping a subject opens its course list with the subject's name and id.
        setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The item is fetched from the adapter by the clicked position.
                JSubjectBean.SubjectBean subjectBean = (JSubjectBean.SubjectBean) adapter.getItem(position);
                CourseListActivity.startCourseListActivity(mContext, subjectBean.name, CourseListActivity.TYPE_SELECT_COURSE, subjectBean.id);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JSubjectBean.SubjectBean item) {
        // A null remark becomes an empty string, so the TextUtils check below keeps the plain
        // name.
        String description = "";
        if (item.subject_remark != null) {
            description = item.subject_remark;
        }
        CharSequence tv_subject_name = item.name;
        if (!TextUtils.isEmpty(description)) {
            // With a non-empty remark, the name and remark are combined into one styled text using
            // colorGrey.
            tv_subject_name = StringUtils.getTextStyle(item.name, description, R.color.colorGrey);
        }
        helper.setText(R.id.tv_subject_name, tv_subject_name);
        // The course count and total period are each placed into their own string resource
        // template by StringUtils.setTextColor.
        CharSequence content_course_num = StringUtils.setTextColor(R.string.tv_subject_course_num, item.course_count);
        helper.setText(R.id.tv_course_num, content_course_num);
        CharSequence content_course_hours = StringUtils.setTextColor(R.string.tv_subject_course_hours, item.total_period);
        helper.setText(R.id.tv_course_hours, content_course_hours);

        ImageView ivSubject = (ImageView) helper.getView(R.id.iv_subject);
        // default_big fills both fallback image slots, 5 is the corner value, and only the top
        // corners are rounded.
        ImageLoaderUtils.loadHalfRoundAngleImg(item.logo, ivSubject,
                R.mipmap.default_big, R.mipmap.default_big, 5,
                RoundCornersTransformation.CornerType.TOP);
    }
}
