/*
 * Category tab: a CourseCategoryHelper builds the category view into fl_content and requests its
 * data, and network replies are passed through to it. Tapping a content item opens either that
 * category's course list or a child category screen, and the search icon opens search. The helper
 * is released and dropped in callDestroy.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.ui.CategoryChildObjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.Helper.CourseCategoryHelper;
import com.callerix.cloudclassroom_gxygwypx.ui.VariedSearchActivity;
import com.callerix.cloudclassroom_gxygwypx.util.FlashIntentUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;

public class CategoryObjectFragment extends BaseFragment {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private CourseCategoryHelper mkCategoryHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initViewData() {
        // The back arrow is made invisible but keeps its space in the title bar, and the search
        // icon is shown on the right.
        ivBack.setVisibility(View.INVISIBLE);
        tvTitleBar.setText(R.string.tab_category);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.iv_search);
        mkCategoryHelper = new CourseCategoryHelper(getContext(), this);
        flContent.addView(mkCategoryHelper.build());
        mkCategoryHelper.getContentAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full category JSON is handed over through FlashIntentUtils rather than as an
                // intent extra.
                String json = mkCategoryHelper.getJson();
                mkCategoryHelper.getJCategoryBean();
                int leftAdapterIndex = mkCategoryHelper.getLeftAdapterIndex();
                // The item is looked up by the clicked position in the section list of the
                // currently selected left entry.
                MySectionCategoryBean childBean = mkCategoryHelper.getData(leftAdapterIndex).get(position);
                final Intent intent = new Intent(ctx, CategoryChildObjectActivity.class);
                FlashIntentUtils.getInstance().putExtra(json);
                Object obj;
                // Section headers carry their category in the header, while plain rows carry it in
                // t.
                if (childBean.isHeader) {
                    obj = childBean.getHeader();
                } else {
                    obj = childBean.t;
                }
                if (obj instanceof JCategoryBean.CategoryGroupBean.CategoryBean) {
                    JCategoryBean.CategoryGroupBean.CategoryBean courseCategory = (JCategoryBean.CategoryGroupBean.CategoryBean) obj;
                    // type 1: the category opens its course list directly
                    if (courseCategory.type == 1) {
                        CourseListActivity.startCourseListActivity(ctx, courseCategory.category_name, CourseListActivity.TYPE_SELECT_COURSE, courseCategory.id);
                        return;
                    }
                }
                // Anything reaching this point is treated as a CategoryBean; the category, its
                // topic flag and the left index are passed to the child screen.
                JCategoryBean.CategoryGroupBean.CategoryBean categoryBean = (JCategoryBean.CategoryGroupBean.CategoryBean) obj;
                intent.putExtra("item", categoryBean);
                intent.putExtra("categoryType", CategoryChildObjectActivity.CATEGORY_ITEM);
                intent.putExtra("isTopics", categoryBean.is_topics);
                intent.putExtra("leftAdapterIndex", leftAdapterIndex);
                getActivity().startActivity(intent);
            }
        });
        mkCategoryHelper.initView(null);
    }

    @Override
    public void initRetrievingData() {
        // A retry from the hint panel requests the categories again through the helper.
        mkCategoryHelper.requestCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_right:
                intent.setClass(ctx, VariedSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void callDestroy() {
        super.callDestroy();
        // The null check and the reset stop a repeated call from releasing the helper twice.
        if (mkCategoryHelper != null) {
            mkCategoryHelper.release();
            mkCategoryHelper = null;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // The category data is handled by the helper; this fragment only hides the hint.
        mkCategoryHelper.onNetSuccess(result);
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // Failures show the hint panel for the error code, and its retry calls requestCategories.
        showDataOrNet(e.errorCode);
    }
}
