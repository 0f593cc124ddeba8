/*
 * Binds offline course schedule entries to rows showing course name, lecturer, introduction,
 * begin-end time, location and a signed-in icon. Each row also gets a numbered badge chosen by its
 * position from a fixed list of twenty drawables, which the constructor fills.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JScheduleBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean,BaseViewHolder> {


    /**
     * Badge drawables in order, with index 0 used for the first row.
     */
    private List<Integer> iv_Num = new ArrayList<Integer>();
    public ScheduleAdapter(List<JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean> data) {
        super(R.layout.item_schedule, data);
        addListPic();
    }
    @Override
    protected void convert(BaseViewHolder helper, JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean data) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_course_name,data.course_name);
        helper.setText(R.id.tv_lecturer,data.lecturer);
        helper.setText(R.id.tv_introduction,data.introduction);
        // Joins begin and end with a hyphen, exactly as the strings arrive.
        helper.setText(R.id.tv_time,data.begin_time + "-" +data.end_time);
        helper.setText(R.id.tv_address,data.location);

        // Only 0 counts as not signed in; any other value shows the signed-in icon.
        if ( data.sign == 0) {
            ImageLoaderUtils.loadResourceId(R.mipmap.schedule_no_sign, (ImageView) helper.getView(R.id.iv_sign));
        } else {
            ImageLoaderUtils.loadResourceId(R.mipmap.schedule_signin, (ImageView) helper.getView(R.id.iv_sign));
        }

        // Position 0 gets schedule_no_1. Only 20 badges exist, so a row at position 20 or later
        // shows no badge.
        if (position >= 0 && position < iv_Num.size()) {
            ImageLoaderUtils.loadResourceId(iv_Num.get(position), (ImageView) helper.getView(R.id.iv_num));
        } else {
            ((ImageView) helper.getView(R.id.iv_num)).setImageDrawable(null);
        }
    }

    void addListPic() {
        // Cleared first so that calling this again does not append a second set of twenty.
        iv_Num.clear();
        iv_Num.add(R.mipmap.schedule_no_1);
        iv_Num.add(R.mipmap.schedule_no_2);
        iv_Num.add(R.mipmap.schedule_no_3);
        iv_Num.add(R.mipmap.schedule_no_4);
        iv_Num.add(R.mipmap.schedule_no_5);
        iv_Num.add(R.mipmap.schedule_no_6);
        iv_Num.add(R.mipmap.schedule_no_7);
        iv_Num.add(R.mipmap.schedule_no_8);
        iv_Num.add(R.mipmap.schedule_no_9);
        iv_Num.add(R.mipmap.schedule_no_10);
        iv_Num.add(R.mipmap.schedule_no_11);
        iv_Num.add(R.mipmap.schedule_no_12);
        iv_Num.add(R.mipmap.schedule_no_13);
        iv_Num.add(R.mipmap.schedule_no_14);
        iv_Num.add(R.mipmap.schedule_no_15);
        iv_Num.add(R.mipmap.schedule_no_16);
        iv_Num.add(R.mipmap.schedule_no_17);
        iv_Num.add(R.mipmap.schedule_no_18);
        iv_Num.add(R.mipmap.schedule_no_19);
        iv_Num.add(R.mipmap.schedule_no_20);
    }

}
