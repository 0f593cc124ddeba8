/*
 * Builds the tab titles and fragments for a course detail pager from a CourseBean. Enrolled
 * courses get four tabs, others two. setCourseBean rebuilds both arrays and notifies the pager,
 * which keeps the default position-based item ids.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseCatalogFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseIntroFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.EmptyFragment;

public class CourseDetailFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Public, so outside code can read or replace the titles; its length must stay equal to
     * fragmentArr's.
     */
    public String[] titleArr;
    private Fragment[] fragmentArr;
    private int position;

    public CourseDetailFragmentPageAdapter(FragmentManager fm, CourseBean bean, int position) {
        super(fm);
        this.position = position;
        showView(bean);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArr[position];
    }

    @Override
    public int getCount() {
        return fragmentArr.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArr[position];
    }

    /**
     * Replaces both arrays and then notifies. Both pages keep the same constructor position.
     */
    public void setCourseBean(CourseBean CourseBean) {
        showView(CourseBean);
        notifyDataSetChanged();

    }

    void showView(CourseBean bean) {
        // A non-zero user_course_id gives four tabs (intro, catalog, exam, related); for example 0
        // gives only intro and catalog. The exam and related tabs hold EmptyFragment instances.
        if(bean.user_course_id != 0) {
            //我的课程
            titleArr = new String[]{MyApplication.getStringResid(R.string.detail_intro),
                    MyApplication.getStringResid(R.string.detail_catalog),
                    MyApplication.getStringResid(R.string.detail_exam),
                    MyApplication.getStringResid(R.string.detail_related_course)};

            fragmentArr = new Fragment[]{
                    new CourseIntroFragment(bean),
                    new CourseCatalogFragment(bean, position),
                    new EmptyFragment(),
                    new EmptyFragment()
            };
        } else {
            titleArr = new String[]{MyApplication.getStringResid(R.string.detail_intro),
                    MyApplication.getStringResid(R.string.detail_catalog)};

            fragmentArr = new Fragment[]{
                    new CourseIntroFragment(bean),
                    new CourseCatalogFragment(bean, position)
            };
        }


    }

    /**
     * Same bundle layout as the other pager adapters: serialized "bean", plus "position" and
     * "type" ints.
     */
    public static Fragment newInstance(Fragment fragment, CourseBean bean,
                                       @Nullable int position,
                                       @Nullable int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("position", position);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
