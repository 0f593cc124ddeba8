package com.callerix.cloudclassroom_gxygwypx.fragment;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;

/**
 * Exam centre tab of MainActivity: the user's exam list page (exam_user_list) in the web view of
 * BaseWebFragment, whose binding also binds this class.
 */
public class ExamCenterFragment extends BaseWebFragment {

    @Override
    public void initViewData() {
        super.initViewData();
        tvTitleBar.setText(R.string.tab_test_center);
        // Same address as the "set exam" entry of MyLearningActivity.
        webView.loadUrl(interfacesBean.exam_user_list + "?user_id=" + MyApplication.getUserId_2());
    }
}
