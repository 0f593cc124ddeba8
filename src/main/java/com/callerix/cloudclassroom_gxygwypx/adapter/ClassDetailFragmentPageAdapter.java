/*
 * Builds the tab titles and fragments for a class detail pager once, from the ClazzBean passed to
 * the constructor. Joined classes get a third toolbox tab. Nothing replaces the arrays after
 * construction, so the tabs do not change while the adapter lives.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.fragment.BoxFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.ClassCourseFragment;
import com.callerix.cloudclassroom_gxygwypx.fragment.ClassIntroFragment;

public class ClassDetailFragmentPageAdapter extends FragmentPagerAdapter {

    /**
     * Parallel arrays: titleArr[i] names fragmentArr[i], and getCount uses the fragment array's
     * length.
     */
    private String[] titleArr;
    private Fragment[] fragmentArr;

    public ClassDetailFragmentPageAdapter(FragmentManager fm, ClazzBean bean) {
        super(fm);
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
     * register_status 2 gives three tabs (intro, course, toolbox); any other value, such as 0 or
     * 1, gives only intro and course.
     */
    void showView(ClazzBean bean) {
        // 已加入班级时多显示工具箱
        if (bean.register_status == 2) {
            titleArr = new String[]{MyApplication.getStringResid(R.string.detail_intro),
                    MyApplication.getStringResid(R.string.detail_course),
                    MyApplication.getStringResid(R.string.detail_box)};

            fragmentArr = new Fragment[]{new ClassIntroFragment(bean),
                    new ClassCourseFragment(bean),
                    new BoxFragment(0)
            };
        } else {
            titleArr = new String[]{MyApplication.getStringResid(R.string.detail_intro),
                    MyApplication.getStringResid(R.string.detail_course)};

            fragmentArr = new Fragment[]{new ClassIntroFragment(bean),
                    new ClassCourseFragment(bean)};
        }

    }

    /**
     * Puts the bean, position and type into a new arguments Bundle and returns the same fragment;
     * ClazzBean must be Serializable for putSerializable to compile.
     */
    public static Fragment newInstance(Fragment fragment, ClazzBean bean,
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
