/*
 * Shows a course's schedule one day at a time, starting with the day nearest today. It fetches the
 * schedule for the class and box passed in, then picks a starting day in initNav. It also builds
 * the labels for the day-picker popup. refreshView then shows that day's date, weekday and course
 * entries in the list. The previous/next buttons and the popup all change the shared index and
 * call refreshView, which keeps the title, list and popup selection in step.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.ScheduleAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JScheduleBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类/模块课程--->课表界面
 */
public class ScheduleActivity extends BaseActivity {
    /**
     * Date of the day currently shown.
     */
    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Bound to detailBeen, which is cleared and refilled in place, so the adapter keeps the same
     * list object.
     */
    ScheduleAdapter adapter;

    /**
     * Entries for the selected day only. This is the adapter's backing list.
     */
    List<JScheduleBean.OfflineCourseBean.OfflineCourseBeanInfoBean> detailBeen = new ArrayList<>();
    /**
     * All days from the last reply, and the range that index moves through.
     */
    List<JScheduleBean.OfflineCourseBean> list = new ArrayList<>();
    /**
     * One "date(weekday)" label per day, parallel to list. Its being non-empty shows that initNav
     * has run.
     */
    List<String> strlist = new ArrayList<>();
    private JBoxBean.BoxBean boxBean;
    private ClazzBean clazzBean;

    private KListPopupwindow mKListPopupwindow;

    private static final int SCHEDULE_LIST_CODE = 0x1001;

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void initViewData() {
        initView();
        initRecyclerView();
        initNetData();
    }

    void initView() {
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        // The title comes from the "moduleName" extra. The right icon opens the day picker.
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.schedule_ico);
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, ScheduleActivity.this.getResources().getColor(R.color.background_gray), 1, 0, 0)
                        .create();
            }
        });
        adapter = new ScheduleAdapter(detailBeen);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }

    void initNetData() {
        // Needs the "box" and "classbean" extras, which are dereferenced here. The file name is
        // the box id with "_schedule.json" appended.
        NetXutils.instance().post(SCHEDULE_LIST_CODE, RequestParamsFactory.getSchedule(boxBean.tool_url, clazzBean.id, boxBean.id, boxBean.id + "_schedule.json"), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // The loading or error placeholder is dismissed before the reply is parsed.
        dismissDataOrNet();
        parseJson(result.resultString);
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // The error code decides which placeholder is shown.
        showDataOrNet(resultError.errorCode);
    }

    void parseJson(String json) {
        JScheduleBean jscheduleBean = GsonUtils.gson().fromJson(json, JScheduleBean.class);
        list = jscheduleBean.course;
        // An empty or null course list shows the no-data state and does not touch index, the popup
        // or the list.
        if (list != null && list.size() > 0) {
            showData();
        } else {
            showNoData();
        }
    }

    void showData() {
        // Today is formatted as yyyy-MM-dd, so string comparison with course dates in that format
        // matches date order.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        initNav(today);
    }


    /**
     * Position in list of the day shown, kept in range 0 to list.size()-1 by initNav, the nav
     * buttons and the popup.
     */
    private int index = 0;

    /**
     * 获取当天课程位置
     */
    void initNav(String today) {
        // With dates in ascending order, index ends at the first day on or after today. It is the
        // first day if all are later, and the last day if all are earlier.
        strlist.clear();
        for (int i = 0; i < list.size(); i++) {
            String courseDate = list.get(i).course_date;
            // Because i == 0 is checked first, a one-day list never reaches the last-day branch.
            // If that day is before today, index keeps its prior value, since it is not reset
            // here.
            if (i == 0) {
                if (courseDate.compareTo(today) >= 0) {
                    index = i;
                }
            } else if (i == list.size() - 1) {
                // Example with days A<B<C and today between A and B: i=1 sets index 1. At i=2,
                // neither C<=today nor B<today holds, so index stays 1.
                if (courseDate.compareTo(today) <= 0 || list.get(i - 1).course_date.compareTo(today) < 0) {
                    index = list.size() - 1;
                }
            } else {
                String s = list.get(i - 1).course_date;
                // The day is chosen where the dates cross today: this date is on or after today
                // and the previous one is before.
                if (courseDate.compareTo(today) >= 0 && s.compareTo(today) < 0) {
                    index = i;
                }
            }
            String string = list.get(i).course_date;
            strlist.add(string + "(" + getWeek(string) + ")");

        }
        // Any open popup is hidden before being replaced, because initPopwindow builds a new one
        // from the refreshed labels.
        if (mKListPopupwindow != null) {
            mKListPopupwindow.hideListPopupwindow();
        }
        initPopwindow();
        // Needs the popup to exist, so initPopwindow must run first.
        refreshView();
    }

    @OnClick({R.id.tv_before, R.id.tv_after, R.id.iv_right, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The picker opens only after a schedule with days has loaded.
                if (strlist.size() > 0 && mKListPopupwindow != null) {
                    mKListPopupwindow.showListPopupwindow();
                }

                break;
            case R.id.tv_after:
                // An empty strlist means no data, so the arrows do nothing. At either end of the
                // list a toast is shown instead of moving.
                if (strlist.size() > 0) {
                    if (index != list.size() - 1) {
                        index++;
                        refreshView();
                    } else {
                        ToastUtils.show(getString(R.string.tv_end_time));
                    }
                }
                break;
            case R.id.tv_before:
                if (strlist.size() > 0) {
                    if (index != 0) {
                        index--;
                        refreshView();
                    } else {
                        ToastUtils.show(getString(R.string.tv_begin_time));
                    }
                }
                break;
        }
    }

    void initPopwindow() {
        // The popup lists strlist and is anchored to ivRight. A pick sets index to the chosen
        // position and redraws.
        mKListPopupwindow = new KListPopupwindow(this, strlist, ivRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int index) {
                ScheduleActivity.this.index = index;
                refreshView();
            }
        });
    }


    void refreshView() {
        // Needs list non-empty, index in range and the popup already built.
        tvDate.setText(list.get(index).course_date);
        tvWeek.setText(getWeek(list.get(index).course_date));
        detailBeen.clear();
        detailBeen.addAll(list.get(index).course_info);
        adapter.notifyDataSetChanged();
        // Keeps the popup's highlight on the day shown, whichever control changed it.
        mKListPopupwindow.selectedListIndex(index);

    }

    public String getWeek(String date) {
        // Ordered from Sunday so that DAY_OF_WEEK - 1, where Sunday is 1 and Saturday is 7,
        // indexes it directly.
        String Week[] = {getValuesString(R.string.tv_Sunday),
                getValuesString(R.string.tv_Monday),
                getValuesString(R.string.tv_Tuesday),
                getValuesString(R.string.tv_Wednesday),
                getValuesString(R.string.tv_Thursday),
                getValuesString(R.string.tv_Friday),
                getValuesString(R.string.tv_Saturday)};

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // The format is chosen from the text: a 年 character selects the yyyy年MM月dd日 format, a
        // slash selects yyyy/MM/dd, and anything else is parsed as yyyy-MM-dd.
        if (date.contains("年")) {
            sf = new SimpleDateFormat("yyyy年MM月dd日");
        } else if (date.contains("/")) {

            sf = new SimpleDateFormat("yyyy/MM/dd");
        }
        Calendar cal = Calendar.getInstance();
        Date dates = new Date();
        try {
            // If parsing fails, dates keeps its current-time value, so the weekday returned is
            // today's.
            dates = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(dates);
        int dayforweek = 0;
        dayforweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayforweek < 0) {
            dayforweek = 0;
        }
        return Week[dayforweek];
    }

    private String getValuesString(int resId) {
        // Uses the application context, so labels resolve the same way no matter which screen
        // calls this.
        return MyApplication.getContext().getApplicationContext().getResources().getString(resId);
    }


}
