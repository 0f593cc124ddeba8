/*
 * Shows one lecturer's profile. initView reads the LecturerBean that the caller put in the intent
 * and fills the title bar, avatar, name, position and course count from it. It then builds a tab
 * pager whose pages come from DetailLecturerPageAdapter, fed the same bean.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.DetailLecturerPageAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.NoScrollViewPager;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

/**
 * 类描述：讲师详情
 */
public class LecturerDetailActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.tv_course_num)
    TextView tvCourseNum;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.page_content)
    NoScrollViewPager pageContent;

    /**
     * Set once from the intent in initView; the page adapter gets the same object.
     */
    private LecturerBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lecturer_detail;
    }

    @Override
    public void initViewData() {
        initView();
    }

    public void initView() {
        // Requires a serializable extra under the key "LecturerBean", as LecturerListActivity
        // supplies; without it bean is null and the next line throws.
        bean = (LecturerBean) getIntent().getSerializableExtra("LecturerBean");

        tvTitleBar.setText(bean.lecturer_name);
        // Loads the avatar with corners rounded by 5 on all sides, with default_tearch used for
        // both image fallbacks.
        ImageLoaderUtils.loadHalfRoundAngleImg(bean.avatar, ivLogo, R.mipmap.default_tearch, R.mipmap.default_tearch, 5, RoundCornersTransformation.CornerType.ALL);
        tvLecturer.setText(bean.lecturer_name);
        tvPositionTitle.setText(bean.position_title);
        tvCourseNum.setText(StringUtils.setTextColor(R.string.tv_subject_course_num,bean.total_course));


        DetailLecturerPageAdapter adapter = new DetailLecturerPageAdapter(getSupportFragmentManager(),bean);
        // Keeping as many off-screen pages as the adapter has keeps every tab's page alive, so
        // switching tabs does not rebuild them.
        pageContent.setOffscreenPageLimit(adapter.getCount());
        pageContent.setNoScroll(true);
        pageContent.setAdapter(adapter);
        // Builds one tab per adapter page, titled from the adapter.
        tabLayout.setupWithViewPager(pageContent);
        DensityUtil.reflex(tabLayout);
        StringUtils.setTextview(tvLecturer);
        StringUtils.setTextview(tvPositionTitle);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
