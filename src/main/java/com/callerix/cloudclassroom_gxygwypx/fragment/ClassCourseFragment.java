/*
 * Lists the courses of one class, fetched with optional filters for elective type and completion
 * state. The class comes from the constructor, from the "bean" argument or from a sticky event.
 * initData uses the class type to choose which filter controls are visible, turns each -1 filter
 * into an empty string and posts the request. Filters change through the top tab strip or through
 * two drop-down panels that share one overlay container; each change clears the list and requests
 * again. Replies refill list and pass each course to DatabaseManage, and progress events later
 * patch study time and completion in place.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.ui.holder.ClassFilterHolder;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ClassCourseFragment extends BaseFragment {
    /**
     * Flags for the two filter headers, recorded in mTabRecorder to know which header was last
     * opened.
     */
    private static final int TAB_A = 1;
    private static final int TAB_B = 2;
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.rl_tabA)
    RelativeLayout mElectiveView;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.rl_tabB)
    RelativeLayout mCompletedView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    Unbinder unbinder;
    @BindView(R.id.rl_customized_two)
    RelativeLayout rlCustomizedTwo;
    @BindView(R.id.rl_tl_top)
    RelativeLayout rlTlTop;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;
    @BindView(R.id.rl_content)
    RelativeLayout mContentLayout;
    /**
     * The container inside the inflated popup view; the two holders' views are swapped into it.
     */
    private RelativeLayout mMainContentLayout;
    private CourseListAdapter adapter;
    /**
     * Holds 1 or 2 (option index plus one). -1 means the filter is sent as an empty string.
     */
    private int ELECTIVE_TYPE = 1;
    /**
     * Holds 0 or 1 (option index). -1 means the filter is sent as an empty string.
     */
    private int IS_COMPLETED = 0;
    private ClazzBean bean;
    private OnMenuSelectDataChangedListener mOnMenuSelectDataChangedListener;
    private List<String> mElectiveList;
    private List<String> mCompletedList;
    /**
     * -1 until a panel is first opened, so popUpWindow has no previous header to reset.
     */
    private int mTabRecorder = -1;//1: 选课  2: 进度

    /**
     * Inflated once in initView and re-added to mContentLayout each time a panel opens.
     */
    private View mPopupWindowView;
    private ClassFilterHolder mElectiveHolder;
    private ClassFilterHolder mCompletedHolder;

    private final int REQUEST_CODE_CLASS_COURSE = 0x1001;

    private List<CourseBean> beans = new ArrayList<>();
    /**
     * The adapter's backing list; it is cleared and refilled in place.
     */
    private List<CourseBean> list = new ArrayList<>();




    /**
     * Android re-creates fragments through a public no-argument constructor. In that case bean
     * comes from the arguments in onAttach or from the sticky event.
     */
    public ClassCourseFragment() {
    }

    public ClassCourseFragment(ClazzBean bean) {
        this.bean = bean;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_course;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A "bean" argument, when present, replaces any bean given to the constructor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = (ClazzBean) bundle.getSerializable("bean");
        }
    }

    @Override
    public void initViewData() {
        Evs.reg(this);
        // init builds the adapter that the tab listener, the panel listeners and onNetSuccess use.
        init();

        initTabLayout();
        initView();

    }

    @Override
    public void initRetrievingData() {
        initData();
    }

    /**
     * bean must be set before this runs, because initshowView and the request read bean.type and
     * bean.id without a null check.
     */
    void initData() {
        initshowView();
        // For example, ELECTIVE_TYPE 2 is sent as "2", and -1 is sent as "".
        String type = ELECTIVE_TYPE == -1 ? "" : ELECTIVE_TYPE + "";
        String isComplete = IS_COMPLETED == -1 ? "" : IS_COMPLETED + "";

        NetXutils.instance().post(REQUEST_CODE_CLASS_COURSE,
                RequestParamsFactory.getClassCourse(interfacesBean.class_course, bean.id, type, isComplete), ClassCourseFragment.this);
    }

    void initshowView() {
        // Type 2 shows the two filter headers. Type 1 shows the tab strip and drops the completion
        // filter. Any other type hides both and drops both filters. A value set to -1 here comes
        // back only through a later tab or panel selection.
        if (bean.type == 2) {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.VISIBLE);
        } else if (bean.type == 1) {
            rlTlTop.setVisibility(View.VISIBLE);
            rlCustomizedTwo.setVisibility(View.GONE);
            IS_COMPLETED = -1;
        } else {
            rlTlTop.setVisibility(View.GONE);
            rlCustomizedTwo.setVisibility(View.GONE);
            ELECTIVE_TYPE = -1;
            IS_COMPLETED = -1;
        }
        setClassType();
    }

    void initTabLayout() {

        tlTopIndicator.removeAllTabs();
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.compulsory_course));
        tlTopIndicator.addTab(tlTopIndicator.newTab().setText(R.string.optional_course));

        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 maps to 1 and tab 1 to 2, the same mapping the elective panel uses.
                ELECTIVE_TYPE = position + 1;
                // Old rows are dropped from the backing list and the adapter is told at once. The
                // adapter shows new rows when onNetSuccess calls setNewData.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        DensityUtil.reflex(tlTopIndicator);
    }


    void init() {
        // Each option's index in these lists is what the selection listeners turn into a filter
        // value.
        mElectiveList = new ArrayList<>();
        mElectiveList.add(getString(R.string.compulsory_course));
        mElectiveList.add(getString(R.string.optional_course));
        mCompletedList = new ArrayList<>();
        mCompletedList.add(getString(R.string.completed_no));
        mCompletedList.add(getString(R.string.completed_yes));
        mElectiveHolder = new ClassFilterHolder(ctx);
        mElectiveHolder.refreshData(mElectiveList, 0);
        mElectiveHolder.setOnItemSelectedListener(new ClassFilterHolder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(int position, String itemText) {
                // The first option gives 1 and the second gives 2. The listener receives the same
                // value as a string with an empty name.
                ELECTIVE_TYPE = position + 1;
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onSubjectChanged(ELECTIVE_TYPE + "", "");
                }
                dismissPopupWindow();
                tvA.setText(itemText);
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

        mCompletedHolder = new ClassFilterHolder(ctx);
        mCompletedHolder.refreshData(mCompletedList, 0);
        mCompletedHolder.setOnItemSelectedListener(new ClassFilterHolder.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(int position, String itemText) {
                // The stored value is the raw index, while the listener gets index plus one. For
                // example, the second option stores 1 but reports "2".
                IS_COMPLETED = position;
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onSubjectChanged((position + 1) + "", "");
                }
                dismissPopupWindow();
                tvB.setText(itemText);
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });

        // Every item except the first gets a 5f top line in colorBg, so lines appear only between
        // items.
        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(ctx) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (itemPosition > 0) {                  //非首项顶部画横线分割
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0, 0);
                }
                return builder.create();
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.addItemDecoration(divider);
        // setClassType runs before the adapter is attached, so the adapter already carries the
        // class's type when bean is known.
        adapter = new CourseListAdapter(list, 10);
        setClassType();
        recyclerView.setAdapter(adapter);
    }

    void initView() {
        // Inflated with no parent so that extendsContent can place it in mContentLayout.
        mPopupWindowView = View.inflate(ctx, R.layout.layout_search_menu_content, null);
        mMainContentLayout = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_main);

        // Tapping the overlay container closes any open panel and resets both headers.
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
    }


    /**
     * The external listener is told about the click before the panel opens.
     */
    @OnClick({R.id.rl_tabA, R.id.rl_tabB})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tabA:
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onViewClicked(mElectiveView);
                }
                handleClickElectiveView();
                break;
            case R.id.rl_tabB:
                if (mOnMenuSelectDataChangedListener != null) {
                    mOnMenuSelectDataChangedListener.onViewClicked(mCompletedView);
                }
                handleClickCompletedView();
                break;
        }
    }

    /**
     * 选修类型选择视图
     */
    private void handleClickElectiveView() {
        // Both holders share mMainContentLayout, so it is emptied before the chosen holder's view
        // goes in.
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(mElectiveHolder.getRootView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_A);
    }

    /**
     * 完成状态选择视图
     */
    private void handleClickCompletedView() {
        mMainContentLayout.removeAllViews();
        mMainContentLayout.addView(mCompletedHolder.getRootView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popUpWindow(TAB_B);
    }

    /**
     * The steps run in order: show the overlay, reset the previously opened header, insert the
     * popup view, then mark this header and record it. For example, opening B after A turns A's
     * arrow grey and pointing down before B's arrow points up.
     */
    private void popUpWindow(int tabFlag) {
        mContentLayout.setVisibility(View.VISIBLE);
        // 修改上一个点击的Tab状态
        if (mTabRecorder != -1) {
            resetTabExtend(mTabRecorder);
        }

        //扩展popwindow内容
        extendsContent();

        //设置当前点击的Tab状态
        setTabExtend(tabFlag);
        mTabRecorder = tabFlag;
    }


    /**
     * The overlay is emptied as well as hidden; extendsContent adds the popup view back next time.
     */
    private void dismissPopupWindow() {
        mContentLayout.setVisibility(View.GONE);
        mContentLayout.removeAllViews();
        setTabClose();
    }

    /**
     * The drawable is placed on the right side. Bounds are set explicitly because
     * setCompoundDrawables does not set them. If the drawable is null, only visibility changes.
     */
    public void settingDrawableRight(TextView textView, int resId, int colorId) {

        textView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(resId);

        if (drawable != null) {

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * 重置点击过的View的状态
     */
    void resetTabExtend(int flag) {
        // Any flag other than TAB_A or TAB_B changes nothing.
        if (flag == TAB_A) {
            settingDrawableRight(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        } else if (flag == TAB_B) {
            settingDrawableRight(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
        }
    }

    /**
     * 设置当前点击的View的状态
     */
    void setTabExtend(int flag) {
        if (flag == TAB_A) {
            settingDrawableRight(tvA, R.mipmap.iv_point_top, R.color.colorMainTone);
        } else if (flag == TAB_B) {
            settingDrawableRight(tvB, R.mipmap.iv_point_top, R.color.colorMainTone);
        }
    }

    /**
     * Both headers are reset whichever one was open.
     */
    void setTabClose() {
        settingDrawableRight(tvA, R.mipmap.iv_point_bottom, R.color.colorGrey);
        settingDrawableRight(tvB, R.mipmap.iv_point_bottom, R.color.colorGrey);
    }

    /**
     * 展开筛选内容
     */
    private void extendsContent() {
        // The popup view is removed first because a view can have only one parent. Adding it again
        // while it is still attached would throw.
        mContentLayout.removeAllViews();
        // FILL_PARENT has the same value as MATCH_PARENT.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        mContentLayout.addView(mPopupWindowView, p);
    }

    public void setOnMenuSelectDataChangedListener(OnMenuSelectDataChangedListener listener) {
        mOnMenuSelectDataChangedListener = listener;
    }

    /**
     * Within this class, only onSubjectChanged and onViewClicked are called.
     */
    public interface OnMenuSelectDataChangedListener {

        void onSelectedChanged(String sourceID, String teacherID);

        /**
         * 筛选项变化
         */
        void onSubjectChanged(String subjectID, String subjectName);

        void onSelectedDismissed(String sourceID, String teacherID);

        void onSortChanged(String sortID);

        /**
         * TabView点击
         */
        void onViewClicked(View view);
    }

    /**
     * As a sticky subscriber, this receives the last posted class-detail event when it registers.
     * It replaces bean and fetches that class's courses.
     */
    @Subscribe(sticky = true)
    public void onEvsClassDetailData(IEventBus.EvsClassDetail data) {
        bean = data.bean;
        initData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // The whole list is replaced with the reply's courses, then each course is passed to
        // updateScomStudy.
        JsonCourseBean courseBean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
        list.clear();
        list.addAll(courseBean.course);

        for (CourseBean courseBean1 : list) {
            DatabaseManage.updateScomStudy(courseBean1);
        }

        // The same list object goes back to the adapter, and setClassType reapplies the
        // registration and learnable state.
        adapter.setNewData(list);
        setClassType();

        if (list.size() == 0) {
            showNoData();
        }
    }

    void setClassType() {
        if (adapter != null && bean != null) {
            // register_status 2 selects adapter type 9 and any other status selects 10. The
            // learnable flag and message are then applied in a separate call.
            if (bean.register_status == 2) {
                adapter.setType(9);
            } else {
                adapter.setType(10);
            }

            if (bean != null) {
                adapter.setType(bean.is_course_learnable, bean.learnable_message);
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(IEventBus.EvsCourseListUpdate data) {
        // For each shown course, the first synced entry with the same course_id supplies
        // study_duration and is_completed. Courses without a match keep their values, and synced
        // entries with no shown course are ignored.
        List<JsonCourseSyncBean.Data> course = data.bean.course;
        for (int i = 0; i < list.size(); i++) {
            int course_id = list.get(i).course_id;
            for (JsonCourseSyncBean.Data synced : course) {
                if (course_id == synced.course_id) {
                    list.get(i).study_duration = synced.study_duration;
                    list.get(i).is_completed = synced.is_completed;
                    break;
                }
            }
        }
        // Registration in initViewData happens before init builds the adapter, so an event can
        // arrive while it is still null.
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

}
