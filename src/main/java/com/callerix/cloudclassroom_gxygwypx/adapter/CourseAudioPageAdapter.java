/*
 * Two-page pager for an audio course: a disc page and a catalog page opened at the given position.
 * setCourseBean rebuilds both pages. A generation counter and POSITION_NONE make the ViewPager
 * replace the old fragments instead of reusing them.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseAudioDiscFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.CourseCatalogAudioFragment;

public class CourseAudioPageAdapter extends FragmentPagerAdapter {

    private String[] titleArr;
    private Fragment[] fragmentArr;
    private int position;
    /**
     * Increased on each setCourseBean so that item ids change and the pager treats the rebuilt
     * fragments as new.
     */
    private int generation;

    public CourseAudioPageAdapter(FragmentManager fm, CourseBean bean, int position) {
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
    public long getItemId(int position) {
        // With 2 pages, generation 0 gives ids 0 and 1, and generation 1 gives ids 2 and 3. The
        // new ids stop FragmentPagerAdapter from reattaching fragments cached under the old ids.
        return (long) generation * fragmentArr.length + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone on each notifyDataSetChanged, so the ViewPager requests
        // all of them again through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArr[position];
    }

    public void setCourseBean(CourseBean CourseBean) {
        // The generation must change before notify, or the new fragments would share ids with the
        // old ones.
        generation++;
        showView(CourseBean);
        notifyDataSetChanged();

    }

    void showView(CourseBean bean) {


        fragmentArr = new Fragment[]{
                new CourseAudioDiscFragment(bean),
                new CourseCatalogAudioFragment(bean, position)
        };

    }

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
