/*
 * Gives a fragment whose whole view is an empty FrameLayout, created in code with no layout
 * resource.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 空白页：课程详情"考试"与"相关课程"两个标签的占位页。点这两个标签时另开页面，本页不会显示。
 */
public class EmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created from the inflater's context; nothing is added to it.
        return new FrameLayout(inflater.getContext());
    }
}
