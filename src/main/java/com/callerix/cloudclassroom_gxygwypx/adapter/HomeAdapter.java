/*
 * Binds the home screen's list, in which each Multipleitem's item type picks a layout and a branch
 * of convert(). In that branch the item's object is cast to the matching home bean, a nested
 * RecyclerView is filled, and clicks open course, class, lecturer, subject, news or web screens.
 * Per-row UI state lives in fields that survive view recycling. The map fields remember which
 * second-level category tab each course group had selected and which group a recycled TabLayout
 * now shows. subjectBeanList and mSubjectAdapter back the subject row and are replaced on every
 * bind of that row. The footer and the refresh button are reported to the outer adapter's
 * child-click listener.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JHomeBean;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.bean.Multipleitem;
import com.callerix.cloudclassroom_gxygwypx.bean.MySection;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ClassDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeClassActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.HomeSubjectActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.LecturerListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NewsInfoActivity;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 */


public class HomeAdapter extends BaseMultiItemQuickAdapter<Multipleitem, BaseViewHolder> {
    /**
     * Backs the subject row's adapter. It is emptied and refilled in place on each bind of type 4
     * and on each tab change there.
     */
    public List<JHomeBean.SubjectBean> subjectBeanList = new ArrayList<>();
    /**
     * Flattened header-plus-lecturer sections from the most recent type-6 bind. The lecturer click
     * listeners read this field, not a local copy, so positions refer to the list built last.
     */
    List<MySection> lecturerList;

    /**
     * The subject row's adapter, rebuilt on each type-4 bind. The tab listener calls setNewData on
     * whichever instance this field holds at click time.
     */
    BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder> mSubjectAdapter;
    private Context ctx;
    /**
     * Key is a course group bean and value is the index of its last selected tab. It outlives view
     * recycling, so a group scrolled off and back keeps its tab.
     */
    private Map<JHomeBean.RecommendCourseListBean, Integer> map = new HashMap<>();//二级分类位置集合
    /**
     * A recycled TabLayout is reused for different course groups. This tells its listener which
     * group it is bound to now, updated on every type-2 bind.
     */
    private Map<TabLayout, JHomeBean.RecommendCourseListBean> mapTabCourselist = new HashMap<>();//tablayout 分类集合

    /**
     * The item type numbers here must match what Multipleitem.getItemType returns, because
     * convert() switches on the same numbers. Types 1, 3, 9, 10 and 11 share one layout and differ
     * only in how convert() fills it.
     */
    public HomeAdapter(Context ctx, @Nullable List<Multipleitem> data, @Nullable JHomeBean jHomeBean) {
        super(data);
        this.ctx = ctx;

        // Registration only maps type to layout; an item whose type is not registered here has no
        // layout to inflate.
        addItemType(0, R.layout.layout_main_head);//轮播图
        addItemType(1, R.layout.item_recommend);//班级
        addItemType(2, R.layout.item_recommend_category);//二级分类
        addItemType(3, R.layout.item_recommend);//一级分类
        addItemType(4, R.layout.item_recommend_all_subject);//顶部栏目及专题
        addItemType(5, R.layout.layout_recommend_subject);//推荐专题
        addItemType(6, R.layout.item_recommend_lecturer);//推荐讲师
        addItemType(-1, R.layout.layout_main_footer);//底部更多按钮

        // The three news variants reuse the recommend layout, so they have the same title, refresh
        // and more views as the course rows.
        addItemType(9,R.layout.item_recommend);//资讯（TrainingBase）
        addItemType(10,R.layout.item_recommend);//资讯（TrainingStyle）
        addItemType(11,R.layout.item_recommend);//资讯（SourceLink）
    }

    /**
     * Runs for every bind, including when a recycled holder is rebound. Each branch therefore
     * rebuilds nested adapters and listeners rather than relying on what an earlier item left in
     * the views.
     */
    @Override
    protected void convert(BaseViewHolder helper, final Multipleitem item) {
        switch (item.getItemType()) {
            // Only registers the click; the handling is whatever OnItemChildClickListener the
            // owner of this adapter sets.
            case -1:
                //底部
                helper.addOnClickListener(R.id.ll_more);
                break;
            // item.object is a list of banner beans here. A null or empty list gives a banner with
            // no images.
            case 0:
                final List<String> banners = new ArrayList<>();
                final Banner banner = helper.getView(R.id.banner);
                banner.setImageLoader(new ImageLoaderUtils()).setBannerStyle(1);

                banners.clear();
                // Height is kept at 337/880 of the screen width, computed in integers. For
                // example, a width of 1080 gives 1080 * 337 / 880 = 413 pixels.
                helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth() * 337 / 880));
                // Logos are added in list order, so a banner position is also the index into
                // item.object that the click handler reads back.
                if (item.object != null && ((List<JHomeBean.RecommendBigBean>) (item.object)).size() > 0)
                    for (JHomeBean.RecommendBigBean bean : (List<JHomeBean.RecommendBigBean>) (item.object)) {
                        banners.add(bean.logo);
                    }
                // Each bind installs a new listener that closes over this bind's item. A recycled
                // banner therefore opens the bean it now shows.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Banner types: 1 course, 5 subject, 2 second-level category list, 3 web
                        // page, 4 class. Any other value does nothing.
                        JHomeBean.RecommendBigBean bannerBean = ((List<JHomeBean.RecommendBigBean>) (item.object)).get(position);
                        switch (bannerBean.type) {
                            case 1://课程
                            case 5://专题
                                CourseBean courseBean = new CourseBean();
                                // param must be numeric text here, or Integer.parseInt throws
                                // NumberFormatException inside the click.
                                courseBean.course_id = Integer.parseInt(bannerBean.param);
                                courseBean.class_id = 0;
                                courseBean.assign_id = 0;
                                // Only the subject banner sets a course type (8). A type-1 course
                                // keeps the CourseBean default.
                                if (bannerBean.type == 5) courseBean.course_type = 8;
                                CourseDetailActivity.startCourseActivity(ctx, courseBean);
                                break;
                            case 2://二级分类
                                CourseListActivity.startCourseListActivity(ctx, bannerBean.category_name, CourseListActivity.TYPE_SELECT_COURSE, bannerBean.param);
                                break;
                            case 3://H5
                                Intent intent = new Intent(ctx, BaseWebActivity.class);
                                intent.putExtra("url", bannerBean.url);
                                intent.putExtra("title", MyApplication.getStringResid(R.string.tv_html));
                                ctx.startActivity(intent);
                                break;
                            case 4://班级
                                ClazzBean clazzBean = new ClazzBean();
                                clazzBean.id = bannerBean.param;
                                clazzBean.class_name = bannerBean.category_name;
                                ClassDetailActivity.startClazzActivity(ctx, clazzBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
                // start() is called after the listener is set, so the first visible image is
                // already clickable.
                banner.setImages(banners).start();
                break;
            // item.object is a RecommendCategoryBean here. Its course list feeds a two-column grid
            // that is built fresh on each bind.
            case 3:
                //一级分类
                JHomeBean.RecommendCategoryBean recommendCategoryBean = (JHomeBean.RecommendCategoryBean) item.object;
                helper.setText(R.id.tv_main_course_title, recommendCategoryBean.category);
                // The refresh control shows only for category_type 0. Its click goes to the outer
                // adapter's child-click listener.
                helper.setVisible(R.id.ll_refresh, recommendCategoryBean.category_type == 0);
                // This inline adapter always hides the completed count and shows online_date on
                // the right, unlike CourseAdapter, which switches on a category type.
                BaseQuickAdapter<CourseBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_home_course, recommendCategoryBean.course) {
                    @Override
                    protected void convert(BaseViewHolder helper, CourseBean item) {
                        helper.setText(R.id.tv_course_name, item.course_name);
                        helper.setText(R.id.tv_lecturer, item.lecturer);
                        helper.setVisible(R.id.tv_completed_count, false);
                        helper.setText(R.id.tv_course_right, item.online_date);
                        ImageLoaderUtils.loadHalfRoundAngleImg(item.cover_image, (ImageView) helper.getView(R.id.iv_course), R.mipmap.default_course, R.mipmap.default_course, 5, RoundCornersTransformation.CornerType.ALL);
                    }
                };
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // Two columns, so n courses occupy (n + 1) / 2 rows.
                recyclerView.setLayoutManager(new GridLayoutManager(ctx, 2));
                recyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        CourseDetailActivity.startCourseActivity(view.getContext(), (CourseBean) adapter.getItem(position));
                    }
                });

                // ll_refresh is reported to the outer listener with this row's position, so the
                // owner can tell which category row asked to refresh.
                helper.addOnClickListener(R.id.ll_refresh);
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // category_type 0 opens the list with type 0; any other value maps to -3,
                        // with the raw category_type passed alongside.
                        int categoryType = recommendCategoryBean.category_type == 0 ? 0 : -3;
                        CourseListActivity.startCourseListActivity(ctx, recommendCategoryBean.category, categoryType, recommendCategoryBean.category_type, null);
                    }
                });
                break;
            // item.object is a ClassListBean. Its classX list is shown vertically with the refresh
            // control hidden.
            case 1:
                //班级
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.ClassListBean) item.object).class_name);
                helper.setVisible(R.id.ll_refresh, false);
                RecyclerView classRecy = helper.getView(R.id.recyclerView);
                classRecy.setLayoutManager(new LinearLayoutManager(ctx));
                // Turning off focus stops the nested list from taking focus when it is laid out
                // inside the outer list.
                classRecy.setFocusable(false);
                classRecy.setFocusableInTouchMode(false);
                List<ClazzBean> classList = ((JHomeBean.ClassListBean) item.object).classX;
                // The list is handed to the adapter as is. An empty classX gives a row with a
                // title and no classes.
                ClassListAdapter adapter = new ClassListAdapter(R.layout.item_recommend_class, classList);
                classRecy.setAdapter(adapter);

                // More opens the class screen with only the title; no class id or list is passed.
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ctx, HomeClassActivity.class);
                        intent.putExtra("class_title", ((JHomeBean.ClassListBean) item.object).class_name);
                        ctx.startActivity(intent);
                    }
                });
                break;
            // item.object is a RecommendCourseListBean whose recommend_category list becomes tabs.
            // Each tab shows its own course list through one shared CourseAdapter.
            case 2:
                //二级
                TabLayout tlcourse = helper.getView(R.id.tab_layout);
                // recommend_category must be non-empty, because the code below selects a tab and
                // reads the category at the selected position.
                RecyclerView coursRecyc = helper.getView(R.id.recyclerView);
                final JHomeBean.RecommendCourseListBean recommendCourseListBean = (JHomeBean.RecommendCourseListBean) item.object;//对象
                final List<JHomeBean.RecommendCategoryBean> recommend_category = recommendCourseListBean.recommend_category;//分类集合
                // Restores the tab last picked for this group, defaulting to the first. The stored
                // index must still be below the category count, or getTabAt returns null and
                // select() fails.
                int tab = (map.get(recommendCourseListBean) != null ? map.get(recommendCourseListBean) : 0);//tab
                // Done before the listener is added, so the listener always looks up the group
                // this TabLayout currently shows.
                mapTabCourselist.put(tlcourse, recommendCourseListBean);
                // Listeners are cleared before tabs are removed and re-added, so the rebuild does
                // not call the old listener or write stale indexes into map.
                tlcourse.clearOnTabSelectedListeners();
                tlcourse.removeAllTabs();
                // Each tab's tag holds its category index. The listener reads that index instead
                // of the tab's label.
                for (int i = 0; i < recommend_category.size(); i++) {
                    tlcourse.addTab(tlcourse.newTab().setText(recommend_category.get(i).category).setTag(i));
                }
                // No listener is attached yet, so this selection fires nothing. The course list
                // for it is filled directly below.
                tlcourse.getTabAt(tab).select();//选中当前位置

                // With a tab selected above, getSelectedTabPosition equals the restored index.
                List<CourseBean> list = recommend_category.get(tlcourse.getSelectedTabPosition()).course;//分类集合
                // rowCourseList belongs to this row's adapter only. Each tab change replaces all
                // of its contents, and course must not be null because size() is called on it.
                final List<CourseBean> rowCourseList = new ArrayList<>();
                // An empty course list adds nothing, so the row starts empty.
                rowCourseList.addAll(list.size() <= 0 ? new ArrayList<CourseBean>() : list);

                // The adapter wraps rowCourseList itself, so later clear and addAll calls change
                // what it shows.
                CourseAdapter mCategoryAdapter = new CourseAdapter(rowCourseList);
                coursRecyc.setLayoutManager(new GridLayoutManager(ctx, 2));
                coursRecyc.setAdapter(mCategoryAdapter);
                // The type is set after setAdapter, but rows are only drawn on the next layout
                // pass, so the first draw already uses it.
                mCategoryAdapter.setType(recommend_category.get(tlcourse.getSelectedTabPosition()).category_type);
                // Added only after the initial selection, so it reacts to user tab changes alone.
                tlcourse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        rowCourseList.clear();
                        // Reads the group through mapTabCourselist rather than the captured bean,
                        // so a recycled TabLayout shows the group it is bound to now.
                        List<CourseBean> list = mapTabCourselist.get(tlcourse).recommend_category.get((int) tab.getTag()).course;
                        rowCourseList.addAll(list.size() <= 0 ? new ArrayList<CourseBean>() : list);
                        // setType follows setNewData and takes effect when the refreshed rows are
                        // bound on layout. For example, a tab with category_type -11 shows
                        // completed counts instead of dates.
                        mCategoryAdapter.setNewData(rowCourseList);
                        mCategoryAdapter.setType(mapTabCourselist.get(tlcourse).recommend_category.get((int) tab.getTag()).category_type);
                        // Saves the choice so the next bind of this group, for example after
                        // scrolling back, reopens the same tab.
                        map.put(recommendCourseListBean, (int) tab.getTag());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked course is read from the bean's list for the selected tab.
                        // The position therefore counts from the start of that category's course
                        // list.
                        CourseDetailActivity.startCourseActivity(view.getContext(), ((JHomeBean.RecommendCourseListBean) item.object).recommend_category.get(tlcourse.getSelectedTabPosition()).course.get(position));
                    }
                });

                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // More maps category_type -2 to class type -2 and -1 to -1; every other
                        // value uses -3. For example, category_type 7 opens the list with -3 and
                        // 7.
                        int position = tlcourse.getSelectedTabPosition();
                        int categoryType = recommend_category.get(position).category_type;
                        String category = recommend_category.get(position).category;
                        int classType = -3;
                        switch (categoryType) {
                            case -2:
                                classType = -2;
                                break;
                            case -1:
                                classType = -1;
                                break;
                            default:
                                break;
                        }

                        CourseListActivity.startCourseListActivity(ctx, category, classType, categoryType, null);
                    }
                });
                break;
            // item.object is a RecommendLecturerBean. Its categories are flattened into header and
            // lecturer sections in a three-column grid.
            case 6:
                //推荐讲师
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.RecommendLecturerBean) item.object).lecturer_name);
                final List<JHomeBean.RecommendLecturerBean.LecturerCategoryBean> recommend_lecturer = ((JHomeBean.RecommendLecturerBean) item.object).lecturer_category;
                // A new list on each bind replaces the field, so headers are never appended twice.
                lecturerList = new ArrayList<MySection>();
                for (JHomeBean.RecommendLecturerBean.LecturerCategoryBean bean : recommend_lecturer) {
                    List<MySection> s = new ArrayList<>();
                    s.add(new MySection(true, bean.category));//true是头部
                    for (LecturerBean lecturer : bean.lecturer)
                        s.add(new MySection(lecturer));
                    // A section of size 1 is only a header, so categories without lecturers are
                    // left out. For example, categories A (2 lecturers), B (0) and C (1) give A,
                    // a1, a2, C, c1.
                    if (s.size() > 1) lecturerList.addAll(s);
                }
                RecyclerView lecturerRecy = helper.getView(R.id.recyclerView);
                lecturerRecy.setLayoutManager(new GridLayoutManager(ctx, 3));
                // The first layout draws lecturers and the second draws section headers. The
                // headers' more button reports through the child-click listener below.
                BaseSectionQuickAdapter lecturerAdapter = new BaseSectionQuickAdapter<MySection, BaseViewHolder>(R.layout.item_lecturer, R.layout.layout_main_lecturer, lecturerList) {
                    @Override
                    protected void convert(BaseViewHolder helper, MySection item) {
                        LecturerBean listItem = item.t;
                        helper.setText(R.id.tv_lecturer, listItem.lecturer_name);
                        helper.setText(R.id.tv_hint, listItem.total_course);
                        helper.setText(R.id.tv_lecturer_info, listItem.position_title);
                        StringUtils.setTextview((TextView) helper.getView(R.id.tv_lecturer_info));
                        ImageLoaderUtils.loadHalfRoundAngleImg(listItem.avatar, (ImageView) helper.getView(R.id.iv_lecturer), R.mipmap.default_tearch, R.mipmap.default_tearch, 5, RoundCornersTransformation.CornerType.ALL);
                    }

                    @Override
                    protected void convertHead(BaseViewHolder helper, MySection item) {
                        helper.setText(R.id.tv_main_branch_title, item.header);
                        helper.setTextColor(R.id.tv_main_branch_title, MyApplication.getColorResid(R.color.colorDarkGrey));
                        helper.setVisible(R.id.view, true);
                        helper.addOnClickListener(R.id.tv_more);
                    }
                };
                lecturerRecy.setAdapter(lecturerAdapter);
                // Header positions are ignored; only lecturer entries open the detail screen,
                // passing the LecturerBean as an extra.
                lecturerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        MySection mySection = lecturerList.get(position);
                        if (!mySection.isHeader) {//不是头
                            Intent intent = new Intent();
                            intent.putExtra("LecturerBean", mySection.t);
                            intent.setClass(ctx, LecturerDetailActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                });
                // A header click opens the full list for that category. The index is found by
                // name, because leaving out empty categories breaks the match between positions
                // and indexes.
                lecturerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        MySection mySection = lecturerList.get(position);
                        if (mySection.isHeader) {
                            String header = mySection.header;
                            //按标题在全部分类中查找（空分类不显示，位置可能不对应）
                            for (int i = 0; i < recommend_lecturer.size(); i++) {
                                JHomeBean.RecommendLecturerBean.LecturerCategoryBean bean = recommend_lecturer.get(i);
                                // The first category whose name equals the header wins, so with
                                // duplicate names the earliest index is sent.
                                if (bean.category.equals(header)) {
                                    Intent intent = new Intent(ctx, LecturerListActivity.class);
                                    intent.putExtra("title", header);
                                    intent.putExtra("lecturerType", bean.category_id);
                                    // position is the index in the full category list, empty
                                    // categories included.
                                    intent.putExtra("position", i);
                                    ctx.startActivity(intent);
                                    break;
                                }
                            }
                        }
                    }
                });
                break;
            // item.object is a list of RecommendSubjectBean, shown as tabs over a vertical list of
            // subject images.
            case 4:
                //全部
                final TabLayout tl = helper.getView(R.id.tab_layout);
                // The shared subjectBeanList is refilled here for the selected tab.
                RecyclerView allRecy = helper.getView(R.id.recyclerView);
                allRecy.setLayoutManager(new LinearLayoutManager(ctx));
                // removeAll with itself as the argument empties the list in place, so the adapter
                // keeps the same list object.
                subjectBeanList.removeAll(subjectBeanList);
                List<JHomeBean.RecommendSubjectBean> recommend_subject = (List<JHomeBean.RecommendSubjectBean>) (item.object);
                // Tabs are added only when the TabLayout has none. A rebound row therefore keeps
                // its existing tabs and selection, and the list is filled for that tab.
                if (tl.getTabCount() <= 0)
                    for (int i = 0; i < recommend_subject.size(); i++)
                        tl.addTab(tl.newTab().setText(recommend_subject.get(i).subject_name).setTag(i));
                // If tabs already existed, getSelectedTabPosition is the user's last choice, not
                // 0.
                List<JHomeBean.SubjectBean> subjects = ((List<JHomeBean.RecommendSubjectBean>) (item.object)).get(tl.getSelectedTabPosition()).subject;

                // When the tab has no subjects, the empty shared list is added to itself, so it
                // stays empty.
                subjectBeanList.addAll(subjects.size() <= 0 ? subjectBeanList : subjects);
                // Clearing first keeps a single listener on the TabLayout, however many times the
                // row is bound.
                tl.clearOnTabSelectedListeners();
                tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        subjectBeanList.removeAll(subjectBeanList);
                        List<JHomeBean.SubjectBean> subjects = ((List<JHomeBean.RecommendSubjectBean>) (item.object)).get(tl.getSelectedTabPosition()).subject;
                        subjectBeanList.addAll(subjects.size() <= 0 ? subjectBeanList : subjects);
                        mSubjectAdapter.setNewData(subjectBeanList);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                //专题
                mSubjectAdapter = new BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder>(R.layout.item_recommend_subject, subjectBeanList) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        ImageLoaderUtils.loadHalfRoundAngleImg(item.subject_logo, (ImageView) helper.getView(R.id.iv_subject), R.mipmap.default_big, R.mipmap.default_big, 5, RoundCornersTransformation.CornerType.ALL);
                    }

                };
                // The adapter wraps subjectBeanList, so the tab listener's refill and setNewData
                // update this list view.
                allRecy.setAdapter(mSubjectAdapter);
                mSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // A subject tap opens the course list in TYPE_SELECT_COURSE mode for that
                        // subject's id.
                        CourseListActivity.startCourseListActivity(mContext, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_name, CourseListActivity.TYPE_SELECT_COURSE, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_id);
                    }
                });

                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ctx,HomeSubjectActivity.class);
                        // subject_id is sent empty. The selected tab supplies the name and
                        // subject_type.
                        intent.putExtra("subject_id","");
                        intent.putExtra("subject_name",recommend_subject.get(tl.getSelectedTabPosition()).subject_name);
                        intent.putExtra("categoryType",recommend_subject.get(tl.getSelectedTabPosition()).subject_type);
                        ctx.startActivity(intent);
                    }
                });
                break;
            // item.object is a RecommendTsTopicsBean. Its subjects appear as a four-column grid of
            // named images.
            case 5:
                //最新专题
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.RecommendTsTopicsBean) item.object).subject_name);
                RecyclerView topicRecy = helper.getView(R.id.recyclerView);
                // Four columns, so n subjects fill (n + 3) / 4 rows.
                topicRecy.setLayoutManager(new GridLayoutManager(ctx, 4));
                BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder> mTopicsAdapter = new BaseQuickAdapter<JHomeBean.SubjectBean, BaseViewHolder>(R.layout.item_recommend_topics, ((JHomeBean.RecommendTsTopicsBean) item.object).subject) {
                    @Override
                    protected void convert(BaseViewHolder helper, JHomeBean.SubjectBean item) {
                        helper.setText(R.id.tv_iv_name, item.subject_name);
                        ImageLoaderUtils.load(item.subject_logo, (ImageView) helper.getView(R.id.iv_bg), R.mipmap.default_topics, R.mipmap.default_topics);
                    }
                };
                topicRecy.setAdapter(mTopicsAdapter);
                mTopicsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same destination as the subject row: the course list filtered by the
                        // tapped subject's id.
                        CourseListActivity.startCourseListActivity(mContext, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_name, CourseListActivity.TYPE_SELECT_COURSE, ((JHomeBean.SubjectBean) adapter.getItem(position)).subject_id);
                    }
                });
                break;
            // item.object is a TrainingBase. Its info list is shown as a vertical list and each
            // entry opens in a web page.
            case 9:
                //资讯列表

                helper.setText(R.id.tv_main_course_title, ((JHomeBean.TrainingBase) item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);
                RecyclerView mBaseRecyc = helper.getView(R.id.recyclerView);
                mBaseRecyc.setLayoutManager(new LinearLayoutManager(ctx));
                mBaseRecyc.setFocusable(false);
                mBaseRecyc.setFocusableInTouchMode(false);
                final List<NewsInfoBean> baseList = ((JHomeBean.TrainingBase) item.object).info;
                // The list variants (types 9 and 11) pass true and the grid variant (type 10)
                // passes false. The flag is interpreted by NewsInfoAdapter.
                final NewsInfoAdapter baseAdapter = new NewsInfoAdapter(R.layout.item_ll_news, baseList,true);
                mBaseRecyc.setAdapter(baseAdapter);
                baseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // info_url and title come from the tapped entry and are passed to the web
                        // screen under the same keys as the banner's web branch.
                        Intent intent=new Intent(ctx,BaseWebActivity.class);
                        intent.putExtra("url",((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title",((NewsInfoBean) adapter.getItem(position)).title);
                        ctx.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // More passes the category name and infoMore to the news list screen.
                        Intent intent=new Intent(ctx,NewsInfoActivity.class);
                        intent.putExtra("title",((JHomeBean.TrainingBase) item.object).category_name);
                        intent.putExtra("url",((JHomeBean.TrainingBase) item.object).infoMore);
                        ctx.startActivity(intent);
                    }
                });
                break;
            // Same as type 9, but reads a TrainingStyle and lays its entries out in two columns.
            case 10:
                //资讯网格
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.TrainingStyle) item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);

                RecyclerView mStyleRecyc = helper.getView(R.id.recyclerView);
                mStyleRecyc.setLayoutManager(new GridLayoutManager(ctx,2));
                mStyleRecyc.setFocusable(false);
                mStyleRecyc.setFocusableInTouchMode(false);
                final List<NewsInfoBean> styleList = ((JHomeBean.TrainingStyle) item.object).info;
                // Passes false where the list variants pass true.
                final NewsInfoAdapter styleAdapter = new NewsInfoAdapter(R.layout.item_ll_news, styleList,false);
                mStyleRecyc.setAdapter(styleAdapter);
                styleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent=new Intent(ctx,BaseWebActivity.class);
                        intent.putExtra("url",((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title",((NewsInfoBean) adapter.getItem(position)).title);
                        ctx.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ctx,NewsInfoActivity.class);
                        intent.putExtra("title",((JHomeBean.TrainingStyle) item.object).category_name);
                        intent.putExtra("url",((JHomeBean.TrainingStyle) item.object).infoMore);
                        ctx.startActivity(intent);
                    }
                });
                break;
            // Same as type 9 for a SourceLink, using a vertical list and the true flag.
            case 11:
                //链接列表
                helper.setText(R.id.tv_main_course_title, ((JHomeBean.SourceLink) item.object).category_name);
                helper.setVisible(R.id.ll_refresh,false);

                RecyclerView mLinkRecyc = helper.getView(R.id.recyclerView);
                mLinkRecyc.setLayoutManager(new LinearLayoutManager(ctx));
                mLinkRecyc.setFocusable(false);
                mLinkRecyc.setFocusableInTouchMode(false);
                final List<NewsInfoBean> linkList = ((JHomeBean.SourceLink) item.object).info;
                // Clicks and more behave as in type 9, reading the SourceLink's fields.
                final NewsInfoAdapter linklAdapter = new NewsInfoAdapter(R.layout.item_ll_news, linkList,true);
                mLinkRecyc.setAdapter(linklAdapter);
                linklAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent=new Intent(ctx,BaseWebActivity.class);
                        intent.putExtra("url",((NewsInfoBean) adapter.getItem(position)).info_url);
                        intent.putExtra("title",((NewsInfoBean) adapter.getItem(position)).title);
                        ctx.startActivity(intent);
                    }
                });
                helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(ctx,NewsInfoActivity.class);
                        intent.putExtra("title",((JHomeBean.SourceLink) item.object).category_name);
                        intent.putExtra("url",((JHomeBean.SourceLink) item.object).infoMore);
                        ctx.startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    //课程
    class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
        /**
         * Stays 0 until setType is called. Only -11 and -12 switch rows to the completed-count
         * display.
         */
        private int category_type;

        /**
         * Uses the same row layout as the inline course adapter in type 3, so both fill the same
         * view ids.
         */
        public CourseAdapter(@Nullable List<CourseBean> data) {
            super(R.layout.item_home_course, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseBean item) {
            helper.setText(R.id.tv_course_name, item.course_name);
            helper.setText(R.id.tv_lecturer, item.lecturer);
            StringUtils.setTextview((TextView) helper.getView(R.id.tv_course_name));
            // For the two count types, the right-hand label becomes the completed-count caption
            // and the count view is shown. Otherwise online_date is shown and the count is hidden.
            if (category_type == -11 || category_type == -12) {
                helper.setVisible(R.id.tv_completed_count, true);
                // completed_count must be numeric text, or parseInt throws. For example, "35000"
                // gives 3, shown through the count string resource, while "8000" gives 0 and the
                // raw text is shown.
                int count = Integer.parseInt(item.completed_count) / 10000;
                if (count > 0)
                    helper.setText(R.id.tv_completed_count, StringUtils.setTextColor(R.string.tv_course_completed_count, count + ""));
                else
                    helper.setText(R.id.tv_completed_count, item.completed_count);

                // The caption replaces online_date, so for these types no date is shown.
                helper.setText(R.id.tv_course_right, MyApplication.getStringResid(R.string.course_completed_count));
            } else {
                helper.setText(R.id.tv_course_right, item.online_date);
                helper.setVisible(R.id.tv_completed_count, false);
            }
            ImageLoaderUtils.loadHalfRoundAngleImg(item.cover_image, (ImageView) helper.getView(R.id.iv_course), R.mipmap.default_course, R.mipmap.default_course, 5, RoundCornersTransformation.CornerType.ALL);
        }

        /**
         * Affects only rows bound after the call; rows already on screen change only when they are
         * rebound.
         */
        public void setType(int category_type) {
            this.category_type = category_type;
        }
    }

    /**
     * The body is empty, so calling this changes nothing in the adapter.
     */
    public void setJHomeBean(JHomeBean jHomeBean) {

    }
}
