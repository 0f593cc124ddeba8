/*
 * Loads a course box's discussion schedule from the server and shows the discussion entries for
 * one date at a time. initViewData reads the box and class from the intent, sets up the list and
 * then posts the request. On success the JSON is parsed into list, a start index is picked from
 * today's date, and strlist is filled with the date labels for the popup. refreshView then copies
 * that day's entries into detailBeen for the adapter. The popup, the before/after buttons and
 * initNav all change the shared index and then call refreshView.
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
import com.callerix.cloudclassroom_gxygwypx.adapter.DiscussAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.GroupDiscussBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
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
 * 研讨活动
 */
public class DiscussActivity extends BaseActivity {
    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final int DISCUSS_LIST_CODE = 0x1001;
    DiscussAdapter adapter;
    /**
     * Rows shown by the adapter, which holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    List<GroupDiscussBean.DiscussBean.InfoBean> detailBeen = new ArrayList<>();
    List<GroupDiscussBean.DiscussBean> list = new ArrayList<>();
    /**
     * Popup labels, one per entry in list at the same position, so a popup position can be used
     * directly as index.
     */
    List<String> strlist = new ArrayList<>();

    private KListPopupwindow mKListPopupwindow;

    private JBoxBean.BoxBean boxBean;
    private ClazzBean clazzBean;

    /**
     * Position in list of the day being shown; the navigation code keeps it between 0 and
     * list.size() - 1.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss;
    }

    @Override
    public void initViewData() {
        initView();
        initRecyclerView();
        initNetData();
    }

    void initView() {
        // Both extras must be present, since initNetData reads their fields to build the request.
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");

        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.schedule_ico);
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Y_DividerItemDecoration divider = new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.background_gray), 5, 0, 0)
                        .create();
            }
        };
        recyclerView.addItemDecoration(divider);
        // The adapter is created before any data arrives; refreshView later fills detailBeen and
        // notifies it.
        adapter = new DiscussAdapter(detailBeen);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
    }

    void initNetData() {
        // The file name is the box id with "_discuss.json" appended, requested from the box's
        // tool_url for this class.
        NetXutils.instance().post(DISCUSS_LIST_CODE,
                RequestParamsFactory.getSchedule(boxBean.tool_url, clazzBean.id, boxBean.id, boxBean.id + "_discuss.json"), this);
    }

    @Override
    public void initRetrievingData() {
        // A retry re-sends the same request.
        initNetData();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // The status overlay is dismissed before parsing so the list becomes visible.
        dismissDataOrNet();
        parseJson(result.resultString);
    }


    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        showDataOrNet(e.errorCode);
    }

    void parseJson(String josn) {
        GroupDiscussBean bean = GsonUtils.gson().fromJson(josn, GroupDiscussBean.class);
        // list is replaced by whatever the response holds; an empty discuss list shows the no-data
        // state and leaves index and the popup untouched.
        list = bean.discuss;
        if (list.size() > 0) {
            showData();
        } else {
            showNoData();
        }
    }

    void showData() {
        // Today's date in the same yyyy-MM-dd form that initNav compares against.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        initNav(currentDate);
    }

    /**
     * 默认显示当前日期
     */
    void initNav(String date) {
        strlist.clear();
        // Dates are compared as strings, which matches calendar order only when every discuss_date
        // uses the same zero-padded yyyy-MM-dd form; the boundary checks below rely on list being
        // in ascending date order.
        for (int i = 0; i < list.size(); i++) {
            String sDate = list.get(i).discuss_date;
            // The first entry is chosen when it is today or later, that is, every discussion is
            // still ahead.
            if (i == 0) {
                if (sDate.compareTo(date) >= 0) {
                    index = i;
                }
            } else if (i == list.size() - 1) {
                // The last entry is chosen when it is today or already past, or when the one
                // before it is past; for dates D1 < D2 < D3 with today after D3, index ends at 2.
                if (sDate.compareTo(date) <= 0 || list.get(i - 1).discuss_date.compareTo(date) < 0) {
                    index = list.size() - 1;
                }
            } else {
                String before = list.get(i - 1).discuss_date;
                // A middle entry wins when it is the first date on or after today: with D1 < today
                // <= D2 < D3, i = 1 matches and index is 1.
                if (sDate.compareTo(date) >= 0 && before.compareTo(date) < 0) {
                    index = i;
                }
            }
            String title = list.get(i).discuss_date;
            // Each label is the date followed by its weekday in parentheses.
            strlist.add(title + "(" + getWeek(title) + ")");
        }
        // Any popup from an earlier load is hidden before a new one replaces it.
        if (mKListPopupwindow != null) mKListPopupwindow.hideListPopupwindow();
        // The popup must exist before refreshView, which marks the selected row in it.
        initPopwindow();
        refreshView();
    }

    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, strlist, ivRight, new KListPopupwindow.OnListenner() {
            @Override
            public void onRefreshData(int position) {
                // Picking a date in the popup jumps straight to that position.
                index = position;
                refreshView();
            }
        });
    }

    void refreshView() {
        // Needs a non-empty list and a built popup; callers reach here only after showData or when
        // strlist is non-empty.
        String title = list.get(index).discuss_date;
        tvDate.setText(title);
        tvWeek.setText(getWeek(title));
        detailBeen.clear();
        detailBeen.addAll(list.get(index).info);
        adapter.notifyDataSetChanged();
        // Keeps the popup's highlighted row in step with the day shown, including after
        // before/after clicks.
        mKListPopupwindow.selectedListIndex(index);
    }

    public String getWeek(String pTime) {
        String Week = "";
        // Ordered from Sunday so the index matches Calendar.DAY_OF_WEEK minus one.
        String[] weeks = {getValuesString(R.string.tv_Sunday), getValuesString(R.string.tv_Monday), getValuesString(R.string.tv_Tuesday), getValuesString(R.string.tv_Wednesday), getValuesString(R.string.tv_Thursday), getValuesString(R.string.tv_Friday), getValuesString(R.string.tv_Saturday)};
        SimpleDateFormat format;

        // The parse pattern is chosen from the text: the Chinese year mark, then slashes,
        // otherwise dashes.
        if (pTime.contains("年")) {
            format = new SimpleDateFormat("yyyy年MM月dd日");
        } else if (pTime.contains("/")) {
            format = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Calendar cal = Calendar.getInstance();
        // If parsing fails the current time is kept, so today's weekday is returned.
        Date date = new Date();
        try {
            date = format.parse(pTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); a Monday gives 2 - 1 = 1, selecting
        // tv_Monday.
        int wd = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (wd < 0) {
            wd = 0;
        }
        Week += weeks[wd];
        return Week;
    }

    private String getValuesString(int resId) {
        return MyApplication.getContext().getApplicationContext().getResources().getString(resId);
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.tv_after, R.id.tv_before})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the date popup only once data has loaded and the popup exists.
            case R.id.iv_right:
            /*弹出日程*/
                if (strlist.size() > 0 && mKListPopupwindow != null)
                    mKListPopupwindow.showListPopupwindow();
                break;
            case R.id.tv_after:
                // strlist is non-empty only after data has loaded, which keeps refreshView away
                // from an empty list; on the last day a toast is shown instead of moving.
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
                // Mirror of tv_after: steps back one day, or shows a toast on the first day.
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
}
