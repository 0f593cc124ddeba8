/*
 * An Android screen that shows a paged list of courses, where the integer "type" extra picks which
 * list the server is asked for. getCourseData maps the type to a request builder that posts
 * through NetXutils with a request code. onNetSuccess and onNetError route the reply by that code,
 * adding each page to the shared list and moving currentPage forward. Filter controls reset
 * currentPage to 1 and clear the list before fetching again: the date, year and month dropdown
 * popup, the year tabs and the topic-year popup. Swipe-to-delete goes through a confirmation
 * dialog, and EventBus subscribers sync study progress or drop rows that other screens changed.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JsonCourseSyncBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.CustomDialog;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * One activity serves every course list kind. The mode is held in the type field, read from the
 * intent, and most behaviour branches on it: the fetch, the swipe menu, the header and event
 * handling.
 */
public class CourseListActivity extends BaseActivity {


    /**
     * The list-type constants are also passed to NetXutils.post as request codes, so onNetSuccess
     * and onNetError can tell which request a reply belongs to.
     */
    public static final int TYPE_COURSE_NEW = -1;                //最新课程
    public static final int TYPE_COURSE_NEW_MICRO = -2;          //最新微课
    public static final int TYPE_COURSE_RECOMMEND = 0;          //推荐课程
    public static final int TYPE_COURSE_HOT = 2;                //热门课程
    public static final int TYPE_COURSE_GOOD = 13;              //精品课程

    public static final int TYPE_CLASS_COURSE = 9;              //专题课程
    public static final int TYPE_SELECT_COURSE = 8;             //分类课程
    public static final int TYPE_USER_COURSE = 101;             //我的学习
    public static final int TYPE_USER_BX_COURSE = 102;          //我的课程——必修课程
    public static final int TYPE_USER_UNBX_COURSE = 103;        //我的课程——选修课程

    public static final int TYPE_USER_BX_UNCOURSE = 106;        //我的课程——首页已学课程
    public static final int TYPE_USER_COURSE_UNCOMPLETA = 11;   //本年度未完成
    public static final int TYPE_COURSE_FINISH = 104;           //往年学习记录
    public static final int TYPE_COURSE_FAVORITE = 105;         //收藏课程

    /**
     * These two values are only request codes for the unelect and unfavorite calls. They differ
     * from every list type, so onNetSuccess can keep them apart from list replies, which all go to
     * its default branch.
     */
    public static final int TYPE_UNELECTIVE_COURSE = 4097;         //退选课程
    public static final int TYPE_UNFAVORITE_COURSE = 4098;         //取消收藏

    /**
     * TYPE_USER_OTHER is only the field's starting value. initViewData replaces it with the intent
     * extra, which defaults to TYPE_COURSE_NEW.
     */
    public static final int TYPE_USER_OTHER = -100;             //默认课程列表
    public static final int TYPE_HOME_COURSE_CATEGORY = -3;     //首页——课程目录
    /**
     * 当前页面类型
     */
    public int type = TYPE_USER_OTHER;
    private String title = "";


    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    private CourseListAdapter adapter;
    /**
     * This is the single backing list. The adapter is built with this same instance, each page is
     * appended to it, and every filter change clears it before fetching page 1.
     */
    private List<CourseBean> list = new ArrayList<>();


    @BindView(R.id.ll_Tablayout)
    LinearLayout llTabLayout;

    @BindView(R.id.tv_A)
    TextView tvA;
    /**
     * selectView, dateView and monthView are the three popup contents. showWindow, refreshTab and
     * buildSelectView work out which popup is open by asking whether that exact view object is a
     * child of popupContentView.
     */
    private View selectView;
    @BindView(R.id.tv_B)
    TextView tvB;
    private View dateView;
    @BindView(R.id.tv_C)
    TextView tvC;
    private View monthView;
    @BindView(R.id.split_view)
    View splitView;
    @BindView(R.id.ll_tab_layout)
    LinearLayout llTab;
    @BindView(R.id.rl_tabA)
    RelativeLayout rlTabA;
    @BindView(R.id.rl_tabB)
    RelativeLayout rlTabB;
    @BindView(R.id.rl_tabC)
    RelativeLayout rlTabC;
    @BindView(R.id.ll_new_course_header)
    LinearLayout llNewCourseHeader;
    /**
     * popupWindow and popupContentView are created lazily on the first showWindow call and are
     * then reused for every tab.
     */
    private PopupWindow popupWindow;
    private FrameLayout popupContentView;

    /**
     * 点击位置
     */
    private int yearPosition = 0;
    private int monthPosition = 0;

    //id
    private String subject_id;

    //分页页数
    private int currentPage = 1;

    //上一次选项
    private int indexItem = 0;

    /**
     * adapterPosition holds the swiped row until the unelect or unfavorite reply arrives.
     * onNetSuccess then removes that position.
     */
    private int adapterPosition = 0;


    //标题切换
    private int indexTopicYear = 0;
    /**
     * topicYears is overwritten by the years field of every list reply. indexTopicYear points into
     * it.
     */
    private List<String> topicYears = new ArrayList<>();

    /**
     * 已选、未选
     */
    private List<String> bxList;
    /**
     * mKListPopupwindow stays null until initPopwindow runs. The iv_right click checks for null
     * before showing it.
     */
    private KListPopupwindow mKListPopupwindow;


    /**
     * 专题年份切换
     */
    private KListPopupwindow mTopicsPopupwindow;


    /**
     * Only the three user types get a right-side delete item. Rows of any other type get no swipe
     * menu, so the click listener below never runs for them.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            if (type == TYPE_USER_COURSE || type == TYPE_COURSE_FAVORITE || type == TYPE_USER_COURSE_UNCOMPLETA) {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(CourseListActivity.this)
                        .setBackground(R.color.colorMainTone)
                        .setText(R.string.tv_delete)
                        .setTextColor(Color.WHITE)
                        .setTextSize(20)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(swipeMenuItem);
            }
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge bridge) {

            adapterPosition = bridge.getAdapterPosition();
            bridge.getPosition();

            // The types checked here are the same ones swipeMenuCreator gives a menu, so tip is
            // filled for every row that can be swiped.
            String tip = "";
            if (type == TYPE_USER_COURSE || type == TYPE_USER_COURSE_UNCOMPLETA) {
                tip = getString(R.string.hint_delete_course);
            } else if (type == TYPE_COURSE_FAVORITE) {
                tip = getString(R.string.hint_delete_favorite_course);
            }

            CustomDialog dialog = new CustomDialog.Builder(CourseListActivity.this)
                    .setTitle(R.string.tv_tip)
                    .setMessage(tip)
                    .setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unelecting sends the row's user_course_id, while unfavoriting sends
                            // its course_id. The row itself is removed only later, in
                            // onNetSuccess, when the server confirms.
                            dialog.dismiss();
                            // 删除课程
                            if (type == TYPE_USER_COURSE || type == TYPE_USER_COURSE_UNCOMPLETA) {
                                //退选课程
                                RequestParams request = RequestParamsFactory.unElectiveCourse(interfacesBean.course_unelective, "" + list.get(adapterPosition).user_course_id);
                                NetXutils.instance().post(TYPE_UNELECTIVE_COURSE, request, CourseListActivity.this);
                            } else if (type == TYPE_COURSE_FAVORITE) {
                                //取消收藏
                                RequestParams request = RequestParamsFactory.unFavoriteCourse(interfacesBean.course_unfavorite, "" + list.get(adapterPosition).course_id);
                                NetXutils.instance().post(TYPE_UNFAVORITE_COURSE, request, CourseListActivity.this);
                            }
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            // The dialog can only be closed with its two buttons, so a confirm or cancel choice is
            // always made explicitly.
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    /**
     * Only the two new-course types get the filter header. TYPE_COURSE_FINISH re-shows the year
     * tab layout that initViewData hid, and the other listed cases change nothing.
     */
    void showHearder() {
        switch (type) {
            case TYPE_COURSE_NEW:
            case TYPE_COURSE_NEW_MICRO:
                llNewCourseHeader.setVisibility(View.VISIBLE);
                // showRlTabC runs first and sets dateView, so the null check in initTypeView skips
                // building the date list a second time.
                showRlTabC();
                initTypeView();
                break;
            case TYPE_USER_COURSE_UNCOMPLETA:
                break;
            case TYPE_COURSE_FINISH:
                llTabLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_COURSE_FAVORITE:
                break;
        }
    }

    /**
     * TYPE_DATE and TYPE_YEAR are the two values of newType, which is sent to the server as "2" or
     * "1". showRlTabC also uses them as indexes: types[TYPE_DATE - 2] is types[0] and
     * types[TYPE_YEAR] is types[1].
     */
    public final int TYPE_DATE = 2;
    public final int TYPE_YEAR = 1;
    /**
     * days and dates are parallel arrays. When the date entry at position i is picked, dates[i] is
     * shown and days[i] is sent. For example, position 3 sends "182".
     */
    public String[] days = {"30", "60", "90", "182", "365"};
    public String[] dates = {"30天", "60天", "90天", "半年", "一年"};
    /**
     * Index 0 is date mode and index 1 is year mode. This matches the click handler, where
     * position 1 selects TYPE_YEAR.
     */
    public String[] types = {MyApplication.getStringResid(R.string.tv_new_date), MyApplication.getStringResid(R.string.tv_new_year)};
    /**
     * years is filled by initNewDate, newest year first. months is filled by getMonth or
     * getOldMonth, highest month first.
     */
    private ArrayList<String> years = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();
    private int newType = TYPE_DATE;
    /**
     * date is either a day count from days, or a year and month joined by "-" with the month
     * padded to two digits, so month 5 becomes "05". It is sent with the request and is also part
     * of the cache file name.
     */
    private String date;

    /**
     * 课程完成年份
     */
    private String completeYear;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initViewData() {
        // Registration lets the @Subscribe methods below receive course list events.
        Evs.reg(this);

        type = getIntent().getIntExtra("type", TYPE_COURSE_NEW);
        title = getIntent().getStringExtra("title");

        subject_id = getIntent().getStringExtra("strID");
        category_type = getIntent().getIntExtra("category_type",0);

        // The fallback title is shown only when no title was passed. A non-empty title always
        // wins, even for TYPE_SELECT_COURSE, because the next check runs after this one.
        if (TextUtils.isEmpty(title) || type == TYPE_SELECT_COURSE) {
            tvTitleBar.setText("课程列表");
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitleBar.setText(title);
        }
        // Both headers are hidden first, and showHearder then shows only the one that this type
        // needs.
        llTabLayout.setVisibility(View.GONE);
        llNewCourseHeader.setVisibility(View.GONE);
        if (type == TYPE_COURSE_RECOMMEND) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.learn_interest);
        }


        // Order matters here. type must be set before initRecyclerView, because the adapter and
        // swipe menu read it. initYearTab must run before getCourseData so that completeYear is
        // set for getfinishCourse.
        showHearder();
        // The minimum tab width is a quarter of the screen width, so with five year tabs about
        // four fit on screen at once.
        setTabLayoutMiniWidth(DensityUtil.getScreenWidth() / 4);
        initRecyclerView();

        initYearTab();
        getCourseData();
    }

    void initRecyclerView() {
        // Paging happens only by loading more at the bottom, since pull-to-refresh is disabled.
        // Each load-more asks for whatever page currentPage currently holds.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                getCourseData();

                // The load-more indicator is finished right away, not when the reply arrives,
                // because the request is asynchronous.
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setEnableRefresh(false);

        Y_DividerItemDecoration itemDecoration = new Y_DividerItemDecoration(CourseListActivity.this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // A 5-unit line in the background colour is drawn above every item except the
                // first, which separates the cards without leaving a gap at the top.
                if (itemPosition > 0)
                    builder.setTopSideLine(true, getResources().getColor(R.color.colorBg), 5f, 0f, 0f);
                return builder.create();
            }
        };

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);// 菜单Item点击监听。
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter shares the same list instance, so later changes to list followed by
        // setNewData or notifyDataSetChanged show up on screen.
        adapter = new CourseListAdapter(list, type);
        recyclerView.setAdapter(adapter);
    }

    /**
     * TabLayout offers no public setter for this, so reflection writes its private
     * mRequestedTabMinWidth field. If the field does not exist on the runtime class, the exception
     * is printed and the tabs keep their default width.
     */
    void setTabLayoutMiniWidth(int width) {
        try {
            Class<?> tablayout = tabLayout.getClass();
            Field tabMinWidth = tablayout.getDeclaredField("mRequestedTabMinWidth");
            tabMinWidth.setAccessible(true);
            tabMinWidth.set(tabLayout, width);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type and date lists are built once. showRlTabC may replace dateView later.
     */
    void initTypeView() {
        if (selectView == null) {
            //课程类型选择
            List<String> typeList = Arrays.asList(types);
            selectView = buildSelectView(this, typeList);
        }

        if (dateView == null) {
            //默认30天课程
            List<String> dateList = Arrays.asList(dates);
            dateView = buildSelectView(this, dateList);
        }
    }


    /**
     * 删除课程同时删除本地相关文件
     */
    public static void deleteCheckCourseData(CourseBean course) {
        MyApplication.getDownloadServiceBinder().deleteCourseDownloadTask(course.course_no, 0);

        //删除数据库记录
        DatabaseManage.deleteCourseData(course.course_id, course.user_course_id);
    }


    /**
     * This adds five tabs, from the current year down to four years earlier, because the loop
     * stops once the year reaches currentYear - 5. Each tab's tag is the year as an Integer, so
     * toString gives the year text.
     */
    void initYearTab() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        completeYear = "" + currentYear;
        int minYear = currentYear - 5;

        while (currentYear > minYear) {
            tabLayout.addTab(tabLayout.newTab().setText(currentYear + "年").setTag(currentYear));
            currentYear--;
        }

        // The listener is added after the tabs. Adding the first tab selects it automatically, and
        // this order keeps that automatic selection from triggering an extra fetch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching years restarts paging. The list is cleared and page 1 is fetched for
                // the new year.
                completeYear = tab.getTag().toString();
                currentPage = 1;
                list.clear();
                getCourseData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    @Override
    public void initRetrievingData() {
        getCourseData();
    }

    /**
     * switch(type)
     */
    void getCourseData() {
        switch (type) {
            case TYPE_USER_OTHER:
                getSubjectCourse();
                break;
            case TYPE_SELECT_COURSE:
                // A null topics popup means no years list has arrived yet, so the plain subject
                // request is sent without a year.
                if (mTopicsPopupwindow == null) {
                    getSubjectCourse();
                } else {
                    getTopicSubjectCourse();
                }
                break;
            case TYPE_COURSE_HOT:
                getHotCourse();
                break;
            case TYPE_COURSE_RECOMMEND:
                //首页新版接口，
                getHomeCategoryCourse();
                break;
            case TYPE_COURSE_NEW:
                getNewCourse();
                break;
            case TYPE_USER_COURSE:
                getUserXXCourse();
                break;
            case TYPE_USER_BX_COURSE:
                if (indexItem == 0) {
                    getUserBXCourse();
                } else {
                    getUserUNBXCourse();
                }
                break;
            case TYPE_USER_UNBX_COURSE:
                getUserUNBXCourse();
                break;
            case TYPE_USER_COURSE_UNCOMPLETA:
                getUserUnCompletaCourse();
                break;
            case TYPE_COURSE_FINISH:
                getfinishCourse();
                break;
            case TYPE_COURSE_FAVORITE:
                getFavoriteCourse();
                break;
            case TYPE_COURSE_NEW_MICRO:
                getNewMicroCourse();
                break;
            case TYPE_HOME_COURSE_CATEGORY:
                getHomeCategoryCourse();
                break;
            default:
                break;
        }
    }
    /**
     * category_type comes from the "category_type" extra, defaults to 0, and is sent with the
     * home-category request.
     */
    private int category_type;

    /**
     * int currentPage, int category_type, String category_id
     * 首页——课程目录
     */
    void getHomeCategoryCourse() {
        if (popupWindow != null) popupWindow.dismiss();

        // The category id is sent as an empty string. The reply uses code
        // TYPE_HOME_COURSE_CATEGORY even when type is TYPE_COURSE_RECOMMEND, and both are handled
        // by the default branch of onNetSuccess.
        RequestParams request = RequestParamsFactory.getHomeRecommendCourse(interfacesBean.course_category_recommend, currentPage, category_type, "");
        NetXutils.instance().post(TYPE_HOME_COURSE_CATEGORY, request, this);
    }

    void getNewCourse() {
        // Closing the popup here means a pick in the dropdown also closes it, because every pick
        // ends in this call or in getNewMicroCourse.
        if (popupWindow != null) popupWindow.dismiss();

        // The cache name follows the filter, for example "30_new.json" for the 30-day filter. date
        // is set by showRlTabC, which showHearder runs for both new-course types before the first
        // fetch.
        String cachePath = date + "_new.json";
        RequestParams request = RequestParamsFactory.getNewCourse(interfacesBean.course_newest, "" + newType, date, currentPage, 1, cachePath);
        NetXutils.instance().post(TYPE_COURSE_NEW, request, this);

    }

    void getNewMicroCourse() {
        if (popupWindow != null) popupWindow.dismiss();

        String cachePath = date + "_new_micro.json";
        // This differs from getNewCourse only in the argument 2 instead of 1, the "_new_micro"
        // cache suffix and the request code.
        RequestParams request = RequestParamsFactory.getNewCourse(interfacesBean.course_newest, "" + newType, date, currentPage, 2, cachePath);
        NetXutils.instance().post(TYPE_COURSE_NEW_MICRO, request, this);
    }

    void getHotCourse() {
        String cachePath = "hot.json";
        RequestParams request = RequestParamsFactory.getHotOrRecommendCourse(interfacesBean.course_hot, currentPage, cachePath);
        NetXutils.instance().post(TYPE_COURSE_HOT, request, this);
    }

    void getRecommendCourse() {
        String cachePath = "recommend.json";
        RequestParams request = RequestParamsFactory.getHotOrRecommendCourse(interfacesBean.course_recommend, currentPage, cachePath);
        NetXutils.instance().post(TYPE_COURSE_RECOMMEND, request, this);

    }

    /**
     * 用户必修
     */
    void getUserBXCourse() {
        String cachePath = "userBXcourse.json";
        // The three user-course requests differ only in their argument pairs: "1"/"1" here,
        // "1"/"2" for UNBX and "2"/"1" for XX. Each has its own cache file.
        RequestParams request = RequestParamsFactory.getUserCourse(interfacesBean.course_type, "1", currentPage, cachePath, "1");

        NetXutils.instance().post(TYPE_USER_BX_COURSE, request, this);
    }

    /**
     * 用户未完成选修
     */
    void getUserUNBXCourse() {
        String cachePath = "userUNBXcourse.json";
        RequestParams request = RequestParamsFactory.getUserCourse(interfacesBean.course_type, "1", currentPage, cachePath, "2");
        NetXutils.instance().post(TYPE_USER_UNBX_COURSE, request, this);
    }

    /**
     * 用户选修
     */
    void getUserXXCourse() {
        String cachePath = "userXXcourse.json";
        RequestParams request = RequestParamsFactory.getUserCourse(interfacesBean.course_type, "2", currentPage, cachePath, "1");
        NetXutils.instance().post(TYPE_USER_COURSE, request, this);
    }

    /**
     * 用户本年度未完成
     */
    void getUserUnCompletaCourse() {
        String cachePath = "userUnCompleta.json";
        // This request sends empty strings in place of the two flags that the other user-course
        // requests pass.
        RequestParams request = RequestParamsFactory.getUserCourse(interfacesBean.course_uncomplete, "", currentPage, cachePath, "");
        NetXutils.instance().post(TYPE_USER_COURSE_UNCOMPLETA, request, this);
    }


    /**
     * 课程往年学习
     */
    void getfinishCourse() {
        // Each completion year has its own cache file name.
        String cachePath = completeYear + "_complete.json";
        RequestParams request = RequestParamsFactory.getUserFinishCourse(interfacesBean.course_complete, completeYear, currentPage, cachePath);
        NetXutils.instance().post(TYPE_COURSE_FINISH, request, this);
    }


    /**
     * 获取收藏课程列表
     */
    void getFavoriteCourse() {
        String cachePath = "favorite.json";
        RequestParams request = RequestParamsFactory.getUserFavoriteCourse(interfacesBean.course_collect, currentPage, cachePath);
        NetXutils.instance().post(TYPE_COURSE_FAVORITE, request, this);
    }


    /**
     * 获取课程专题列表
     */
    void getSubjectCourse() {
        String cachePath = subject_id + "_subject.json";
        // An empty string is sent in place of a topic year. getTopicSubjectCourse builds the same
        // request with the selected year.
        RequestParams request = RequestParamsFactory.getSubjectCourse(interfacesBean.course_list, subject_id, "", currentPage, cachePath);
        NetXutils.instance().post(TYPE_SELECT_COURSE, request, this);
    }


    /**
     * Each header tab and its text view share one handler. showWindow toggles or swaps the popup,
     * and refreshTab then updates the arrow and colour of all three tabs.
     */
    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_A, R.id.rl_tabA, R.id.tv_B, R.id.rl_tabB, R.id.tv_C, R.id.rl_tabC, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_A:
            case R.id.rl_tabA:
                showWindow(selectView);
                refreshTab();
                break;
            case R.id.tv_B:
            case R.id.rl_tabB:
                showWindow(dateView);
                refreshTab();
                break;
            case R.id.tv_C:
            case R.id.rl_tabC:
                // rlTabC is visible only in year mode, and by then showRlTabC has built monthView.
                showWindow(monthView);
                refreshTab();
                break;
            case R.id.tv_right:
                if (type == TYPE_COURSE_RECOMMEND) {
                    Intent intent = new Intent();
                    intent.setClass(this, LearnInterestActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (type == TYPE_SELECT_COURSE) {
                    // The topics popup is shown only once a reply has supplied years, with the
                    // current pick pre-selected.
                    if (topicYears != null && topicYears.size() > 0 && mTopicsPopupwindow != null) {
                        mTopicsPopupwindow.selectedListIndex(indexTopicYear);
                        mTopicsPopupwindow.showListPopupwindow();
                    }
                }

                break;
            case R.id.iv_right:
                if (mKListPopupwindow != null) {
                    mKListPopupwindow.selectedListIndex(indexItem);
                    mKListPopupwindow.showListPopupwindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * subjectId is placed in the "strID" extra. This overload leaves "category_type" unset, so the
     * screen reads 0.
     */
    public static void startCourseListActivity(Context context, String title, int type, @Nullable String subjectId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("strID", subjectId);
        context.startActivity(intent);
    }

    public static void startCourseListActivity(Context context, String title, int type,int category_type, @Nullable String subjectId) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("strID", subjectId);
        intent.putExtra("category_type", category_type);
        context.startActivity(intent);
    }

    /**
     * Replies are routed by request code. Delete replies remove the swiped row. Every list reply
     * is parsed as JsonCourseBean and appended.
     */
    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        switch (result.requestCode) {
            case TYPE_UNELECTIVE_COURSE:
                //删除本地存储文件
                CourseListActivity.deleteCheckCourseData(adapter.getItem(adapterPosition));
                adapter.remove(adapterPosition);
                break;
            case TYPE_UNFAVORITE_COURSE:
                adapter.remove(adapterPosition);
                break;

            default:
                JsonCourseBean bean = GsonUtils.gson().fromJson(result.resultString, JsonCourseBean.class);

                topicYears = bean.years;

                // The topics popup is built only once, from the first non-empty years list, and
                // tvRight starts on the first year.
                if (topicYears != null && topicYears.size() > 0 && mTopicsPopupwindow == null) {
                    initTopicsPopwindow();
                    tvRight.setText(topicYears.get(0));
                    tvRight.setVisibility(View.VISIBLE);
                }
                list.addAll(bean.course);
                // The page moves forward only when the reply had courses. After an empty page, the
                // next load-more asks for the same page again.
                if (bean.course.size() > 0) {
                    currentPage++;
                }

                //记录当前课程进度
                for (CourseBean course : list) {
                    DatabaseManage.updateScomStudy(course);
                }

                adapter.setNewData(list);
                // showNoData runs only when the list is still empty after the append, which means
                // page 1 came back empty.
                if (list.size() == 0) showNoData();
                break;
        }

    }

    @Override
    public void onNetError(NetResultBean.ResultError result) {
        super.onNetError(result);
        // Delete failures only show a toast and leave the list unchanged. List failures go to
        // showDataOrNet with the error code.
        switch (result.requestCode) {
            case TYPE_UNELECTIVE_COURSE:
            case TYPE_UNFAVORITE_COURSE:
                ToastUtils.show(result.resultMessage);
                break;
            default:
                showDataOrNet(result.errorCode);
                break;
        }
    }

    /**
     * This applies newType to the header. Date mode hides tab C and resets date to days[0]. Year
     * mode rebuilds the years and months lists and picks their first entries, which are the
     * current year and current month.
     */
    void showRlTabC() {
        tvA.setText(newType == TYPE_DATE ? types[TYPE_DATE - 2] : types[TYPE_YEAR]);


        switch (newType) {
            case TYPE_DATE:
                splitView.setVisibility(View.GONE);
                rlTabC.setVisibility(View.GONE);

                date = days[0];
                tvB.setText(dates[0]);
                // dateView is rebuilt from dates here, replacing any year list left over from year
                // mode.
                dateView = buildSelectView(this, Arrays.asList(dates));
                break;
            case TYPE_YEAR:
            default:
                splitView.setVisibility(View.VISIBLE);
                rlTabC.setVisibility(View.VISIBLE);

                initNewDate();
                tvB.setText(yearLabel(0));
                tvC.setText(monthLabel(0));
                int month = Integer.parseInt(getMonth(0));
                // The month is padded to two digits, so month 3 gives the current year followed by
                // "-03".
                date = getYear(0) + "-" + (month < 10 ? ("0" + month) : month);

                monthView = buildSelectView(this, months);
                //设置年份
                dateView = buildSelectView(this, years);
                break;
        }
    }

    /**
     * This fills seven years, the current year down to six years earlier, since i runs from 0 to
     * 6. It then fills months for the current year.
     */
    void initNewDate() {
        years.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        for (int i = 0; i <= 6; i++) {
            years.add("" + (year - i));
        }
        getMonth();
    }

    /**
     * Calendar.MONTH counts from zero, hence the + 1. The list runs from the current month down to
     * 1; in April it is 4, 3, 2, 1. monthView is rebuilt so the popup shows the new list.
     */
    void getMonth() {
        months.clear();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;

        for (int i = month; i > 0; i--) {
            months.add("" + i);
        }
        monthView = buildSelectView(this, months);
    }

    /**
     * A past year offers all twelve months, from 12 down to 1, and monthView ends up built from
     * the full list.
     */
    void getOldMonth() {
        months.clear();
        for (int i = 12; i > 0; i--) {
            months.add("" + i);
            monthView = buildSelectView(this, months);
        }
    }

    /**
     * This toggles the popup. If it is closed, the view is added and the popup opens below llTab
     * with a 1 px offset. If it is open with another tab's view, the content is swapped and the
     * popup stays open. If it is open with this same view, the popup closes.
     */
    void showWindow(View contentView) {
        if (popupWindow == null) {
            popupContentView = new FrameLayout(this);
            popupContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The popup is full screen width and 70% of screen height. It is focusable and has a
            // background drawable, so a touch outside or the back key dismisses it.
            popupWindow = new PopupWindow(popupContentView, DensityUtil.getScreenWidth(), (int) (DensityUtil.getScreenHeight() * 0.7), false);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismiss listener empties the container so that no tab's view counts as
                    // open. refreshTab then resets all three arrows and colours.
                    popupContentView.removeAllViews();
                    refreshTab();
                }
            });
        }
        if (popupWindow.isShowing()) {
            if (popupContentView.indexOfChild(contentView) == -1) {
                popupContentView.removeAllViews();
                popupContentView.addView(contentView);
                return;
            }
            popupContentView.removeAllViews();
            popupWindow.dismiss();
        } else {
            if (popupContentView.indexOfChild(contentView) == -1) {
                popupContentView.addView(contentView);
            }
            popupWindow.showAsDropDown(llTab, 0, 1);
        }
    }

    /**
     * Each tab RelativeLayout is expected to hold its TextView as child 0. That text shows the up
     * arrow and main colour only while its view is in the popup.
     */
    void refreshTab() {
        TextView aTv = (TextView) rlTabA.getChildAt(0);
        TextView bTv = (TextView) rlTabB.getChildAt(0);
        TextView cTv = (TextView) rlTabC.getChildAt(0);

        refreshTabView(aTv, selectView);
        refreshTabView(bTv, dateView);
        refreshTabView(cTv, monthView);
    }

    void refreshTabView(TextView tabText, View contentView) {
        // Before the first popup, popupContentView is null, so every tab shows the down arrow and
        // grey text.
        if (popupContentView != null && popupContentView.indexOfChild(contentView) != -1) {
            setTextViewRightDrawable(tabText, R.mipmap.iv_point_top);
            tabText.setTextColor(MyApplication.getColorResid(R.color.colorMainTone));
        } else {
            setTextViewRightDrawable(tabText, R.mipmap.iv_point_bottom);
            tabText.setTextColor(MyApplication.getColorResid(R.color.colorGrey));
        }
    }

    void setTextViewRightDrawable(TextView tv, int res) {
        // setCompoundDrawables draws using the drawable's bounds as they are, so the bounds are
        // set to its minimum size first or nothing would show.
        Drawable drawable = tv.getContext().getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /***
     * 创建各个tab的View
     * @return 返回View
     */
    View buildSelectView(final Context context, List<String> data) {
        //选择类型列表
        View layout = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.layout_recyclerview, null);
        BaseViewHolder holder = new BaseViewHolder(layout);

        RecyclerView listView = holder.getView(R.id.recyclerView);

        listView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_text, data) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {

                // Month rows get a month suffix. In year mode the year list gets a year suffix.
                // Type and day labels are shown as they are.
                if (popupContentView.indexOfChild(monthView) == 0) {
                    holder.setText(R.id.tv, item + "月");
                } else if (newType == TYPE_YEAR && popupContentView.indexOfChild(dateView) == 0) {
                    holder.setText(R.id.tv, item + "年");
                } else {
                    holder.setText(R.id.tv, item);
                }
            }
        };
        listView.setAdapter(adapter);
        ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        listView.addItemDecoration(new Y_DividerItemDecoration(context) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder =
                        new Y_DividerBuilder()
                                .setBottomSideLine(true, MyApplication.getColorResid(R.color.colorBg), 1f, 0f, 0f);
                return builder.create();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every pick clears the list and restarts at page 1 before branching. The branches
                // check, in order: the type list, the month list, the date list in date mode, and
                // otherwise the year list.
                list.clear();
                currentPage = 1;
                if (popupContentView.indexOfChild(selectView) == 0) {
                    // Position 1 is the year entry of types. Any other position selects date mode,
                    // and both positions start again from the first year and month.
                    newType = (position == 1 ? TYPE_YEAR : TYPE_DATE);
                    yearPosition = 0;
                    monthPosition = 0;
                    showRlTabC();
                    // Only the two new-course types build these views, so any type other than
                    // TYPE_COURSE_NEW here means micro courses.
                    if (type == TYPE_COURSE_NEW) {
                        getNewCourse();
                    } else {
                        getNewMicroCourse();
                    }
                } else if (popupContentView.indexOfChild(monthView) == 0) {
                    tvC.setText(monthLabel(position));
                    monthPosition = position;
                    int month = Integer.parseInt(getMonth(monthPosition));
                    date = getYear(yearPosition) + "-" + (month < 10 ? ("0" + month) : month);
                    if (type == TYPE_COURSE_NEW) {
                        getNewCourse();
                    } else {
                        getNewMicroCourse();
                    }
                } else if (newType == TYPE_DATE) {
                    tvB.setText(dates[position]);
                    date = days[position];
                    if (type == TYPE_COURSE_NEW) {
                        getNewCourse();
                    } else {
                        getNewMicroCourse();
                    }
                } else {
                    monthPosition = 0;
                    // For the current year, months run only up to the current month. For a past
                    // year all twelve are offered. The month then resets to the first entry, so
                    // picking a past year sends that year with "-12".
                    if (Integer.parseInt(getYear(position)) == Calendar.getInstance().get(Calendar.YEAR)) {
                        getMonth();
                    } else {
                        getOldMonth();
                    }
                    tvC.setText(monthLabel(0));
                    tvB.setText(yearLabel(position));
                    yearPosition = position;
                    int month = Integer.parseInt(getMonth(monthPosition));
                    date = getYear(position) + "-" + (month < 10 ? ("0" + month) : month);
                    if (type == TYPE_COURSE_NEW) {
                        getNewCourse();
                    } else {
                        getNewMicroCourse();
                    }
                }
            }
        });
        return layout;
    }

    /**
     * *Label methods return the value with its unit suffix for display, while get* methods return
     * the raw list value used to build the date.
     */
    String monthLabel(int position) {
        return months.get(position) + "月";
    }

    /**
     * The no-argument getMonth overload rebuilds the months list, while this one only reads an
     * entry.
     */
    String getMonth(int position) {
        return months.get(position);
    }

    String yearLabel(int position) {
        return years.get(position) + "年";
    }

    String getYear(int position) {
        return years.get(position);
    }


    /**
     * This builds the two-entry chooser used by TYPE_USER_BX_COURSE. Picking one stores its index,
     * replaces the title with its label and refetches page 1, and getCourseData uses indexItem to
     * choose the BX or UNBX request.
     */
    void initPopwindow() {
        bxList = new ArrayList<>();
        bxList.add(getString(R.string.selected_course_in_year));
        bxList.add(getString(R.string.unselected_course_in_year));

        mKListPopupwindow = new KListPopupwindow(CourseListActivity.this, bxList, ivRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int index) {
                indexItem = index;
                currentPage = 1;
                list.clear();
                tvTitleBar.setText(bxList.get(index));
                getCourseData();

            }
        });
    }

    /**
     * 监听课程列表操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsCourseListUpdate(IEventBus.EvsCourseListUpdate update) {
        JsonCourseSyncBean bean = update.bean;
        List<JsonCourseSyncBean.Data> dataList = bean.course;
        for (int a = 0; a < list.size(); a++) {
            CourseBean course = list.get(a);
            int id = course.course_id;
            for (JsonCourseSyncBean.Data data : dataList) {
                if (id == data.course_id) {
                    course.study_duration = data.study_duration;
                    course.is_completed = data.is_completed;

                    if (course.is_completed == 1 && (type == TYPE_USER_COURSE || type == TYPE_USER_BX_COURSE || type == TYPE_USER_COURSE_UNCOMPLETA)) {
                        list.remove(course);
                        // After a removal the next course shifts into index a, so stepping back
                        // keeps the loop from skipping it. For example, removing index 2 moves
                        // index 3 into 2, and a-- followed by a++ checks index 2 again.
                        a--;
                    }

                    // Only the first matching event entry is applied to each course.
                    break;
                }
            }
        }
        if (adapter != null) adapter.setNewData(list);
    }

    /**
     * 监听课程列表操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDelCourseListUpdate(IEventBus.EvsDelCourseListUpdate update) {
        CourseBean bean = update.bean;
        for (CourseBean course : list) {
            if (course.course_id != bean.course_id) continue;

            if (type == TYPE_USER_UNBX_COURSE || type == TYPE_USER_COURSE || type == TYPE_USER_COURSE_UNCOMPLETA || type == TYPE_COURSE_FAVORITE) {
                list.remove(course);
            }
            // The loop stops right after the first match. This also means list.remove is never
            // followed by another step of the for-each iterator.
            break;
        }
        if (adapter != null) adapter.setNewData(list);
    }

    /**
     * 监听课程列表操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvsDelSelctCourseListUpdate(IEventBus.EvsDelSelectCourseListUpdate update) {
        CourseBean bean = update.bean;
        for (CourseBean course : list) {
            if (course.course_id != bean.course_id) continue;

            if (type == TYPE_USER_BX_COURSE && indexItem == 1) {
                list.remove(course);
            }
            break;
        }
        if (adapter != null) adapter.setNewData(list);
    }

    /**
     * This builds the topic-year chooser anchored to tvRight. A pick stores the index, clears the
     * list and redraws it at once so that no old rows stay on screen, shows the year, and fetches
     * page 1 for that year.
     */
    void initTopicsPopwindow() {
        mTopicsPopupwindow = new KListPopupwindow(CourseListActivity.this, topicYears, tvRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int index) {
                indexTopicYear = index;
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                tvRight.setText(topicYears.get(index));
                getTopicSubjectCourse();
            }
        });
    }

    void getTopicSubjectCourse() {
        String cachePath = subject_id + "_subject.json";
        // The year sent is the entry at indexTopicYear in the latest topicYears list. The cache
        // name is the same as for the request without a year.
        RequestParams request = RequestParamsFactory.getSubjectCourse(interfacesBean.course_list, subject_id, topicYears.get(indexTopicYear), currentPage, cachePath);
        NetXutils.instance().post(TYPE_SELECT_COURSE, request, this);
    }
}
