/*
 * Shows the students of one class in a list loaded from the server, and lets the user filter by
 * group through a popup anchored to the title bar's right icon. On start it reads the box and
 * class beans from the intent, sets up the RecyclerView and posts the list request. onNetSuccess
 * parses the student groups, and showData then builds the group names and the flattened list. The
 * field list is replaced together with the adapter's data, so an item click maps a position
 * straight to a PersonalBean. indexItem records the chosen filter.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.StudentAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JStudentBean;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.util.GetCh;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.callerix.cloudclassroom_gxygwypx.view.KListPopupwindow;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StudentListActivity extends BaseActivity {
    /**
     * Request code that tags the student list post.
     */
    private static final int STUDENT_LIST_CODE = 0x1001;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StudentAdapter studentAdapter;
    private List<PersonalBean> list = new ArrayList<>();
    private List<String> groups = new ArrayList<>();
    private KListPopupwindow mKListPopupwindow;
    private JBoxBean.BoxBean boxBean;
    private ClazzBean clazzBean;
    /**
     * Per-group student lists from the last successful response. Index i matches popup entry i+1,
     * because entry 0 is the all-students item.
     */
    List<JStudentBean.StudentBean> student;
    /**
     * Popup selection: 0 shows everyone, and any other value k shows student.get(k - 1).
     */
    private int indexItem = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_list;
    }

    @Override
    public void initViewData() {
        initView();
        initRecyleView();
        // Order matters here: the adapter must exist before the response arrives, because showData
        // calls setNewData on it.
        initNetData();
    }

    void initView() {
        // Both beans are required, because initNetData dereferences boxBean and clazzBean without
        // checks.
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        ivRight.setImageResource(R.mipmap.person_ico);
        ivRight.setVisibility(View.VISIBLE);
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
    }

    void initRecyleView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        studentAdapter = new StudentAdapter(list);
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(StudentListActivity.this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Every row gets the same bottom line in the background colour, which acts as a
                // separator.
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, getResources().getColor(R.color.colorBg), 2f, 0, 0)
                        .create();
            }
        });
        studentAdapter.openLoadAnimation();
        recyclerView.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the field rather than the adapter. This works because the field is
                // replaced whenever the adapter's data is.
                PersonalBean bean = list.get(position);
                Intent intent = new Intent(StudentListActivity.this, StudentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", bean);
                intent.putExtras(bundle);
                // The detail screen receives the bean under userBean, plus type set to student.
                intent.putExtra("type", "student");
                startActivity(intent);
            }
        });
    }

    void initNetData() {
        // Builds the request from the box's tool URL, the class id and the box id, and asks for
        // classStudent.json.
        RequestParams params = RequestParamsFactory.getStudentOrTeacherList(boxBean.tool_url, clazzBean.id, boxBean.id, "classStudent.json");
        NetXutils.instance().post(STUDENT_LIST_CODE, params, this);
    }

    @Override
    public void initRetrievingData() {
        // A retry simply repeats the same request.
        initNetData();
    }

    void showData() {
        // The all-students label goes first, so popup index 0 means no filter.
        groups.add(getString(R.string.tv_all_stu));
        for (int i = 0; i < student.size(); i++) {
            // Each label is built from the group number as a string; for example, group_no 3
            // becomes "3" before GetCh maps it.
            groups.add(GetCh.getGroupString(student.get(i).group_no + ""));
        }
        initPopwindow();
        list = getList();
        studentAdapter.setNewData(list);
    }

    public List<PersonalBean> getList() {
        // Replaces the field with a fresh list instead of clearing the old one. For example,
        // groups of 2 and 3 students yield a 5-item list in group order.
        list = new ArrayList<>();
        for (int i = 0; i < student.size(); i++) {
            List<PersonalBean> user = student.get(i).user;
            list.addAll(user);
        }
        return list;
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The popup exists only after a successful non-empty load, so the icon does
                // nothing before data arrives.
                if (mKListPopupwindow != null) {
                    // Re-selects the last choice so the popup opens on the current filter.
                    mKListPopupwindow.selectedListIndex(indexItem);
                    mKListPopupwindow.showListPopupwindow();
                }
                break;
        }
    }

    void initPopwindow() {
        mKListPopupwindow = new KListPopupwindow(this, groups, ivRight,
                new KListPopupwindow.OnListenner() {
                    @Override
                    public void onRefreshData(int index) {
                        indexItem = index;
                        if (indexItem == 0) {
                            list = getList();
                        } else {
                            // Shows that group's own user list, so list now refers to the response
                            // data itself.
                            list = student.get(indexItem - 1).user;
                        }
                        studentAdapter.setNewData(list);
                        studentAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Parses only the student array of the response; the rest of the JSON is not read here.
        student = GsonUtils.gson().fromJson(result.resultString, JStudentBean.class).student;
        // An empty array shows the no-data state and leaves the popup unbuilt.
        if (student.size() == 0) {
            showNoData();
        } else {
            showData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // Passes the error code on to the base class's placeholder handling.
        showDataOrNet(e.errorCode);
    }
}
