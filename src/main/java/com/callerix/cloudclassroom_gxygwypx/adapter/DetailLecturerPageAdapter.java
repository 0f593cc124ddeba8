/*
 * Supplies a two-page pager for one lecturer: an introduction page and a course page, both built
 * from the same LecturerBean. Page count and titles come from two parallel arrays, so index 0 is
 * the introduction and index 1 the courses.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.LecturerCourseFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.LecturerIntroFragment;

public class DetailLecturerPageAdapter extends FragmentPagerAdapter {

    /**
     * The order must match fragmentArr, because getPageTitle and getItem share the same index.
     */
    private String[] titleArr = {MyApplication.getStringResid(R.string.detail_intro), MyApplication.getStringResid(R.string.detail_course)};
    private Fragment[] fragmentArr;

    public DetailLecturerPageAdapter(FragmentManager fm, LecturerBean item) {
        super(fm);
        // Both fragments are created once here, and getItem returns these same instances rather
        // than new ones.
        fragmentArr = new Fragment[]{new LecturerIntroFragment(item), new LecturerCourseFragment(item)};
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
}
