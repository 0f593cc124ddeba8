/*
 * Shows the subjects for one category item or one year, narrowed by a subject tab and, for a
 * category item, by a year. Three tabs above the list share a single drop-down popup, and each tab
 * puts its own filter view into that popup. Picking an entry updates the shared selection fields,
 * empties the lists and calls initRecyclerViewData, which closes the popup and posts the subject
 * request. onNetSuccess then refills the subject list and replaces the year choices with those
 * from the response. The starting selection comes from intent extras plus a category JSON string,
 * and the adapters and filter views must exist before any response arrives.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.CourseListAdapter;
import com.callerix.cloudclassroom_gxygwypx.adapter.SubjectAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JSubjectBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.MySectionCategoryBean;
import com.callerix.cloudclassroom_gxygwypx.ui.Helper.CourseCategoryHelper;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.FlashIntentUtils;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.SupportPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * tvTitleBar, interfacesBean, showNoData, dismissDataOrNet and showDataOrNet are not declared in
 * this class, so they are inherited from BaseActivity.
 */
public class CategoryChildObjectActivity extends BaseActivity {
    /**
     * tvA holds the current category name or year, tvB the chosen year and tvC the chosen subject
     * tab label.
     */
    @BindView(R.id.tv_A)
    TextView tvA;
    @BindView(R.id.tv_B)
    TextView tvB;
    @BindView(R.id.tv_C)
    TextView tvC;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rv_course)
    RecyclerView recyclerViewCourse;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    /**
     * refreshTab casts child 0 of each tab container to a TextView, so the layouts must keep a
     * TextView first.
     */
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.rl_tabC)
    RelativeLayout rlTabC;
    @BindView(R.id.split_view)
    View splitView;
    @BindView(R.id.split_viewBC)
    View splitViewBC;

    /**
     * Chosen year for category-item mode; it stays empty until a click or the first subject
     * response fills it.
     */
    private String year = "";
    /**
     * Created lazily by showWindow; one instance is shared by all three tabs.
     */
    private SupportPopupWindow popupWindow;
    /**
     * Frame inside the popup that holds the visible filter view; refreshTab checks which filter
     * view is its child to decide each tab's state.
     */
    private FrameLayout popupContentView;
    private View subjectTabsFilterView;
    private View yearFilterView;
    private View categoryView;
    private SubjectAdapter subjectAdapter;
    /**
     * The same list object is passed to SubjectAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<JSubjectBean.SubjectBean> subjectList=new ArrayList<>();
    private CourseListAdapter courseListAdapter;
    private List<CourseBean> courseList=new ArrayList<>();
    /**
     * Request codes tell the two kinds of response apart in onNetSuccess.
     */
    private final int REQUEST_CODE_SUBJECT=4098;
    private final int REQUEST_CODE_COURSE=4864;
    /**
     * Reset to 1 by clearData and advanced after a course response that leaves the course list
     * non-empty.
     */
    private int currentPage = 1;
    JCategoryBean.CategoryGroupBean.CategoryBean categoryBean;
    JCategoryBean jsonCategoryBean;
    /**
     * Never null after initViewData, which falls back to an empty list; size checks guard every
     * get.
     */
    private List<JCategoryBean.SubjectTab> subjectTabs;
    private int leftAdapterIndex = 0;
    private String categoryJson;
    private List<String> yearSelect;
    private CourseCategoryHelper courseCategoryHelper;
    /**
     * Non-zero hides the right-hand filters in showView; a clicked category item supplies its
     * is_topics value.
     */
    private int isTopics = 0;

    /**
     * Static, so its value is shared by every instance of this screen; CATEGORY_ITEM (2) selects
     * category-item mode and CATEGROY_YEAR (0) selects year mode.
     */
    public static int categoryType = 0;
    public static int CATEGORY_ITEM = 2;
    public static int CATEGROY_YEAR = 0;
    /**
     * Index into subjectTabs that initRecyclerViewData reads to pick the catalog type.
     */
    private int subjectTabsItem = 0;
    /**
     * Year label used in year mode as both the request value and the file key; empty in
     * category-item mode.
     */
    private String categoryYearSelect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_child;
    }

    @Override
    public void initViewData() {
        // Tab B starts hidden, and showView turns it on only in category-item mode.
        rlTabB.setVisibility(View.GONE);
        splitView.setVisibility(View.GONE);
        // The category JSON is parsed here and later handed unparsed to
        // CourseCategoryHelper.initView.
        categoryJson = (String) FlashIntentUtils.getInstance().getExtra();
        leftAdapterIndex = getIntent().getIntExtra("leftAdapterIndex", 0);
        isTopics = getIntent().getIntExtra("isTopics", 0);
        categoryType = getIntent().getIntExtra("categoryType", CATEGROY_YEAR);
        // The "item" extra carries a serialized CategoryBean in item mode but a year string in
        // year mode.
        categoryBean = categoryType == CATEGORY_ITEM ? (JCategoryBean.CategoryGroupBean.CategoryBean) getIntent().getSerializableExtra("item") : null;
        categoryYearSelect = categoryType == CATEGORY_ITEM ? "" : getIntent().getStringExtra("item");
        jsonCategoryBean = GsonUtils.gson().fromJson(categoryJson, JCategoryBean.class);
        subjectTabs = jsonCategoryBean!=null&&jsonCategoryBean.subject_type != null && jsonCategoryBean.subject_type.size() > 0 ? jsonCategoryBean.subject_type : new ArrayList<JCategoryBean.SubjectTab>();
        tvTitleBar.setText(getString(R.string.title_subject));

        // In item mode this dereferences categoryBean, so the caller must supply a non-null
        // "item".
        tvA.setText(categoryType == CATEGROY_YEAR ? categoryYearSelect : categoryBean.category_name);
        tvC.setText(subjectTabs.size() > 0 ? subjectTabs.get(0).categorytab : "");

        // initRecyclerView must run before initTypeView and the request, because showView and
        // onNetSuccess use the adapters it creates.
        initRecyclerView();
        initTypeView();

        initRecyclerViewData();
    }

    void initRecyclerView() {
        // Load-more and pull-to-refresh are both disabled here, so the listener below runs only if
        // load-more is enabled elsewhere.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                initRecyclerViewData();
                layout.finishLoadMore();
            }
        });
        refreshLayout.setEnableRefresh(false);
        // Draws a 3.0-wide colorBg line above each row except the first, so the lists show
        // separators between rows but none above the first.
        Y_DividerItemDecoration decoration2 = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                if (itemPosition > 0) {
                    builder.setTopSideLine(true, CategoryChildObjectActivity.this.getResources().getColor(R.color.colorBg), 3.0f, 0.0f, 0.0f);
                }
                return builder.create();
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The same decoration instance is also added to the course list below.
        recyclerView.addItemDecoration(decoration2);
        subjectAdapter = new SubjectAdapter(subjectList);
        recyclerView.setAdapter(subjectAdapter);

        recyclerViewCourse.setHasFixedSize(true);
        recyclerViewCourse.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCourse.addItemDecoration(decoration2);
        courseListAdapter = new CourseListAdapter(courseList, 0);
        recyclerViewCourse.setAdapter(courseListAdapter);
        // Uses categoryType and isTopics already read from the intent to set the starting
        // visibility.
        showView();
    }

    /**
     * The null checks keep the filter views from being rebuilt on repeated calls, so adapter state
     * and click handlers persist.
     */
    void initTypeView() {
        if (yearFilterView == null) {
            // yearSelect is still null when this view is built; onNetSuccess supplies the year
            // list later through setNewData.
            yearFilterView = buildFilterView();
        }
        if (subjectTabsFilterView == null) {
            subjectTabsFilterView = buildSubjectTabsFilterView();
        }
        if (categoryView == null) categoryView = buildCategoryView();

    }

    /**
     * Builds the category picker through CourseCategoryHelper and decides what a click on a header
     * or a child row does.
     */
    View buildCategoryView() {
        courseCategoryHelper = new CourseCategoryHelper(this, this);
        View contentView = courseCategoryHelper.build();
        courseCategoryHelper.getContentAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySectionCategoryBean data = (MySectionCategoryBean) adapter.getItem(position);

                // A section row carries its object in the header for header rows and in t for
                // child rows.
                Object object = data.isHeader ? data.getHeader() : data.t;
                // A category whose type is 1 opens CourseListActivity directly and closes the
                // popup without reloading this screen.
                if (object instanceof JCategoryBean.CategoryGroupBean.CategoryBean && ((JCategoryBean.CategoryGroupBean.CategoryBean) object).type == 1) {
                    CourseListActivity.startCourseListActivity(CategoryChildObjectActivity.this, ((JCategoryBean.CategoryGroupBean.CategoryBean) object).category_name, CourseListActivity.TYPE_SELECT_COURSE, ((JCategoryBean.CategoryGroupBean.CategoryBean) object).id);
                    popupWindow.dismiss();
                } else {
                    // Any other object that is not a CategoryBean is treated as a year, and its
                    // toString serves as both the label and the request key.
                    categoryType = object instanceof JCategoryBean.CategoryGroupBean.CategoryBean ? CATEGORY_ITEM : CATEGROY_YEAR;
                    categoryBean = object instanceof JCategoryBean.CategoryGroupBean.CategoryBean ? (JCategoryBean.CategoryGroupBean.CategoryBean) object : null;
                    categoryYearSelect = object instanceof JCategoryBean.CategoryGroupBean.CategoryBean ? "" : object.toString();

                    isTopics = object instanceof JCategoryBean.CategoryGroupBean.CategoryBean ? ((JCategoryBean.CategoryGroupBean.CategoryBean) object).is_topics : 0;
                    // The lists are emptied and the visibility recomputed for the new mode before
                    // the reload.
                    clearData();
                    showView();
                    tvA.setText(object instanceof JCategoryBean.CategoryGroupBean.CategoryBean ? categoryBean.category_name : object.toString());
                    // A new category or year always resets the subject tab to the first one.
                    subjectTabsItem = 0;
                    tvC.setText(subjectTabs.size() > 0 ? subjectTabs.get(subjectTabsItem).categorytab : "");
                    if (object instanceof JCategoryBean.CategoryGroupBean.CategoryBean) {
                        // Entering item mode takes the first year from the last response; in year
                        // mode year is left unchanged and is not sent anyway.
                        year = yearSelect != null && yearSelect.size() > 0 ? yearSelect.get(0) : "";
                        tvB.setText(year);
                    }
                    initRecyclerViewData();
                }
            }
        });
        // refreshLeftAdapter and showGroup use the same index, so the left list highlight
        // and its scroll position stay in step.
        courseCategoryHelper.initView(categoryJson);
        courseCategoryHelper.refreshLeftAdapter(leftAdapterIndex);
        courseCategoryHelper.showGroup(leftAdapterIndex);
        return contentView;
    }

    /**
     * This adapter is backed directly by subjectTabs, so its positions match the indices used in
     * initRecyclerViewData.
     */
    View buildSubjectTabsFilterView() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) new BaseViewHolder(filterView).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<JCategoryBean.SubjectTab, BaseViewHolder> yearAdapter = new BaseQuickAdapter<JCategoryBean.SubjectTab, BaseViewHolder>(R.layout.layout_category_year, subjectTabs) {
            @Override
            protected void convert(BaseViewHolder helper, JCategoryBean.SubjectTab item) {
                helper.setText(R.id.tv, item.categorytab);
            }
        };
        recyclerView.setAdapter(yearAdapter);
        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorResid(R.color.colorBg), 1f, 0, 0).create();
            }
        };
        recyclerView.addItemDecoration(divider);
        // Stores the tapped index in subjectTabsItem and reloads; initRecyclerViewData then sends
        // that tab's categoryType.
        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clearData();
                subjectTabsItem = position;
                tvC.setText(((JCategoryBean.SubjectTab) adapter.getItem(position)).categorytab);
                initRecyclerViewData();
            }
        });
        return filterView;
    }

    /**
     * Year picker for category-item mode; it shows an empty list when no categoryBean existed at
     * build time.
     */
    View buildFilterView() {
        View filterView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview, null);
        RecyclerView recyclerView = (RecyclerView) new BaseViewHolder(filterView).getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        yearAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_category_year, categoryBean != null ? yearSelect : new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv, item);
            }
        };
        recyclerView.setAdapter(yearAdapter);
        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder().setBottomSideLine(true, MyApplication.getColorResid(R.color.colorBg), 1f, 0, 0).create();
            }
        };
        recyclerView.addItemDecoration(divider);
        yearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clearData();
                // After setNewData, yearSelect is the list this adapter shows, so the tapped
                // position indexes the same entry.
                year = yearSelect.get(position);
                tvB.setText(year);
                initRecyclerViewData();
            }
        });
        return filterView;
    }

    /**
     * Assigned in buildFilterView; onNetSuccess calls setNewData on it, so initTypeView must run
     * before a response arrives.
     */
    BaseQuickAdapter<String, BaseViewHolder> yearAdapter;

    @Override
    public void initRetrievingData() {
        initRecyclerViewData();
    }

    /**
     * The tab container and its label share one case per tab, so a tap on either opens the same
     * filter view.
     */
    @OnClick({R.id.iv_back, R.id.rl_tabB, R.id.rl_tabC, R.id.rl_tabA,
            R.id.tv_A, R.id.tv_B, R.id.tv_C, 2131230958})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_tabA:
            case R.id.tv_A:
                // refreshTab runs after showWindow so the tab arrows match the popup's new
                // content.
                showWindow(categoryView);
                refreshTab();
                break;
            case R.id.rl_tabB:
            case R.id.tv_B:
                showWindow(yearFilterView);
                refreshTab();
                break;
            case R.id.rl_tabC:
            case R.id.tv_C:
                showWindow(subjectTabsFilterView);
                refreshTab();
                break;
        }
    }


    /**
     * A tab whose filter view is in the popup gets the up arrow and colorMainTone; the others get
     * the down arrow and colorGrey. Before the popup exists, all three reset.
     */
    void refreshTab() {
        TextView tvPointA = (TextView) rlTabA.getChildAt(0);
        TextView tvPointB = (TextView) rlTabB.getChildAt(0);
        TextView tvPointC = (TextView) rlTabC.getChildAt(0);
        if (popupContentView != null && popupContentView.indexOfChild(categoryView) != -1) {
            StringUtils.setTextViewRightDrawable(tvPointA, R.mipmap.iv_point_top);
            tvPointA.setTextColor(MyApplication.getColorResid(R.color.colorMainTone));
        } else {
            StringUtils.setTextViewRightDrawable(tvPointA, R.mipmap.iv_point_bottom);
            tvPointA.setTextColor(MyApplication.getColorResid(R.color.colorGrey));
        }

        if (popupContentView != null && popupContentView.indexOfChild(yearFilterView) != -1) {
            StringUtils.setTextViewRightDrawable(tvPointB, R.mipmap.iv_point_top);
            tvPointB.setTextColor(MyApplication.getColorResid(R.color.colorMainTone));
        } else {
            StringUtils.setTextViewRightDrawable(tvPointB, R.mipmap.iv_point_bottom);
            tvPointB.setTextColor(MyApplication.getColorResid(R.color.colorGrey));
        }

        if (popupContentView != null && popupContentView.indexOfChild(subjectTabsFilterView) != -1) {
            StringUtils.setTextViewRightDrawable(tvPointC, R.mipmap.iv_point_top);
            tvPointC.setTextColor(MyApplication.getColorResid(R.color.colorMainTone));
        } else {
            StringUtils.setTextViewRightDrawable(tvPointC, R.mipmap.iv_point_bottom);
            tvPointC.setTextColor(MyApplication.getColorResid(R.color.colorGrey));
        }
    }

    /**
     * Toggles the shared popup: the same tab while open closes it, another tab swaps the content,
     * and a closed popup opens under tabLayout.
     */
    void showWindow(View contentView) {
        if (popupWindow == null) {
            View popView = (LayoutInflater.from(this)).inflate(R.layout.layout_popwindow_category, null, false);
            popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            popupWindow = new SupportPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupContentView = (FrameLayout) popView.findViewById(R.id.fl_view);
            // The content frame is 60% of the screen height; for example, 2000 px gives a 1200 px
            // frame.
            popupContentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenHeight() * 0.6)));
            popupContentView.setBackgroundColor(Color.WHITE);

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A background drawable is set together with outside-touchable and focusable so
            // touches outside the window and the back key can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Emptying the frame on dismiss means the next showWindow finds no child and
                    // adds its view again; refreshTab then resets the arrows.
                    popupContentView.removeAllViews();
                    refreshTab();
                }
            });
            // A tap on the area around the content frame closes the popup.
            popView.findViewById(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupContentView.removeAllViews();
                    refreshTab();
                }
            });
        }
        if (popupWindow.isShowing()) {
            if (popupContentView.indexOfChild(contentView) == -1) {
                popupContentView.removeAllViews();
                popupContentView.addView(contentView);
            } else {
                // The same content tapped again is removed and the popup closes, acting as a
                // toggle.
                popupContentView.removeAllViews();
                popupWindow.dismiss();
            }
        } else {
            if (popupContentView.indexOfChild(contentView) == -1) {

                popupContentView.addView(contentView);
            }
            showAsDropDown(this.popupWindow, tabLayout, 0, 0);
        }

    }

    /**
     * On API 24 and above, sets the popup height to the space below the anchor before showing; for
     * example, heightPixels 1920 with the tab bar bottom at 300 gives 1620.
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchorView, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchorView.getGlobalVisibleRect(visibleFrame);
            int height = anchorView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        }
    }

    /**
     * Loads the subject list for the current category or year plus the selected subject tab. It
     * also closes any open popup; the dismiss listener clears its content and resets the tab
     * arrows. Without subject tabs the type sent is 0.
     */
    void initRecyclerViewData() {
        // The tabs are refreshed here, and dismissing an open popup runs its listener, which
        // clears the frame and refreshes them again.
        refreshTab();
        if (popupWindow != null) popupWindow.dismiss();
        String netType = interfacesBean.subject;
        int catalogtype = subjectTabs.size() > 0 ? subjectTabs.get(subjectTabsItem).categoryType : 0;
        // Item mode sends the category id and the chosen year, while year mode sends an empty id
        // and the year string.
        String id_categroy = categoryType == CATEGORY_ITEM ? categoryBean.id : "";
        String categroy = categoryType == CATEGORY_ITEM ? year : categoryYearSelect;
        // The last argument joins the mode's key with "_subject.json", so category id "12" gives
        // "12_subject.json".
        RequestParams params = RequestParamsFactory.getCategoryChild(netType, catalogtype, id_categroy, categroy, (categoryType == CATEGORY_ITEM ? categoryBean.id : categoryYearSelect) + "_subject.json");
        // The response comes back to onNetSuccess or onNetError, tagged with REQUEST_CODE_SUBJECT.
        NetXutils.instance().post(REQUEST_CODE_SUBJECT, params, this);

    }

    /**
     * The lists are emptied in place because the adapters hold these same list objects.
     */
    void clearData() {
        subjectList.clear();
        courseList.clear();
        currentPage = 1;
    }

    /**
     * Shows tab B only in item mode, and shows the subject list while hiding the course list.
     */
    void showView() {
        rlTabB.setVisibility(categoryType == CATEGORY_ITEM ? View.VISIBLE : View.GONE);
        llRight.setVisibility(rlTabC.getVisibility() == View.VISIBLE || rlTabB.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerViewCourse.setVisibility(View.GONE);
        // This later assignment is the one that decides llRight's final visibility, based on
        // isTopics alone.
        llRight.setVisibility(isTopics == 0 ? View.VISIBLE : View.GONE);
        // The split view appears only in item mode for a category whose isTopics is 0.
        splitView.setVisibility((isTopics == 0 && categoryType == CATEGORY_ITEM) ? View.VISIBLE : View.GONE);

    }


    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Subject response: it replaces the subject list, refreshes the year choices and may
        // default the year.
        if (result.requestCode == REQUEST_CODE_SUBJECT) {
            JSubjectBean bean = GsonUtils.gson().fromJson(result.resultString, JSubjectBean.class);
            // The list is cleared and refilled in place, and scrolling to the top shows the new
            // list from its start.
            subjectList.clear();
            subjectList.addAll(bean.subject);
            recyclerView.scrollToPosition(0);
            subjectAdapter.setNewData(subjectList);
            // yearSelect now points to this response's list, so later year clicks index the same
            // list the adapter shows.
            yearSelect = bean.years;
            yearAdapter.setNewData(yearSelect);
            // A year is only filled in when none is set, so a year already chosen survives later
            // reloads.
            if (year.equals("") && yearSelect != null && yearSelect.size() > 0) {
                year = yearSelect.get(0);
                tvB.setText(year);
            }
            if (subjectList.size() == 0) {
                showNoData();
            }
        } else if (result.requestCode == REQUEST_CODE_COURSE) {
            JsonCourseBean bean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);
            courseList.addAll(bean.course);
            if (courseList.size() > 0) currentPage++;
            courseListAdapter.setNewData(courseList);
            if (courseList.size() == 0) {
                showNoData();
            }
        }
    }


    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        showDataOrNet(error.errorCode);
    }

}
