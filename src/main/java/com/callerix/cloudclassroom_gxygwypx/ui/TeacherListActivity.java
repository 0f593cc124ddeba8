/*
 * Shows the staff of one class as a single list grouped by staff type, with a header row before
 * each group. The box and class beans from the intent extras supply the URL and ids for one POST.
 * The success callback parses the JSON into a map from staff type to that group's rows, sorts the
 * keys, flattens the groups in key order into one list and hands it to the adapter. Tapping any
 * row except a header opens the detail screen for that person. An error shows the error view for
 * its code, and a retry sends the same request again.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.adapter.TeachersAdapter;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JTeacherBean;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.yanzhenjie.recyclerview.swipe.widget.ListItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;

public class TeacherListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Request code sent with the POST; the callbacks here don't check it because this screen sends
     * no other request.
     */
    private static final int Teacher_LIST_CODE = 0x1001;
    private List<PersonalBean> personalBeanList;
    private List<JTeacherBean.StaffBean> staffBeanList;
    private JTeacherBean.StaffBean staffBean;
    private int type;
    private String typeName;
    private ArrayList<PersonalBean> mPersonList;
    private PersonalBean tea_userBean;
    private HashMap<String, List<PersonalBean>> personMap;
    private Object[] keys;
    private List<PersonalBean> list;
    private PersonalBean bean;

    private ClazzBean clazzBean;
    private JBoxBean.BoxBean boxBean;
    private TeachersAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    public void initViewData() {
        initView();

        initNetData();
    }

    void initView(){
        // Both extras must be present before initNetData runs, because it reads fields of each.
        boxBean = (JBoxBean.BoxBean) getIntent().getSerializableExtra("box");
        clazzBean = (ClazzBean) getIntent().getSerializableExtra("classbean");
        tvTitleBar.setText(getIntent().getStringExtra("moduleName"));
        initRecycleView();
    }

    void initRecycleView(){
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListItemDecoration(ContextCompat.getColor(this, R.color.background_gray), getResources().getDimensionPixelSize(R.dimen.dimen_line), -1));

        // The adapter gets the list field as it stands at this point; showData later replaces the
        // adapter's data through setNewData.
        adapter = new TeachersAdapter(R.layout.item_teacher,R.layout.item_teacher_head,list);
        adapter.openLoadAnimation();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list field, which is the same list last handed to
                // setNewData, so rows and positions line up.
                bean = list.get(position);
                // Header rows are built in parseJson with the header flag set and carry only the
                // type name, so tapping them does nothing.
                if (!bean.isHeader){
                    Intent intent = new Intent(TeacherListActivity.this, StudentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean",bean);
                    intent.putExtras(bundle);
                    // Tells the detail screen that this person is a teacher.
                    intent.putExtra("type","teacher");
                    startActivity(intent);
                }
            }
        });
    }

    void initNetData(){
        RequestParams params = RequestParamsFactory.getStudentOrTeacherList(boxBean.tool_url,clazzBean.id,boxBean.id,"classTeacher.json");
        NetXutils.instance().post(Teacher_LIST_CODE, params, this);
    }

    @Override
    public void initRetrievingData() {
        initNetData();
    }

    void parseJson(String jsonString){
        // A fresh map on each parse, so a retry keeps no groups from an earlier answer.
        personMap = new HashMap<>();

        staffBeanList = GsonUtils.gson().fromJson(jsonString,JTeacherBean.class).staff;
        // With no staff groups the no-data view is shown and the adapter keeps whatever rows it
        // had.
        if (staffBeanList.size() == 0){
            showNoData();
        }else {
            for (int i = 0;i < staffBeanList.size();i++){
                staffBean = staffBeanList.get(i);
                type = staffBean.staff_type;
                typeName = staffBean.type_name;
                personalBeanList = staffBean.user;

                mPersonList = new ArrayList<>();
                // The header row is built from the type's name and added first, so it sits above
                // its members.
                tea_userBean = new PersonalBean(true,typeName);
                mPersonList.add(tea_userBean);
                mPersonList.addAll(personalBeanList);
                // Keyed by the type as a string, so a later group with the same type replaces an
                // earlier one. For example, types 1 and 2 give keys "1" and "2".
                personMap.put(type + "",mPersonList);
            }
            showData();
        }

    }


    void showData(){
        keys = personMap.keySet().toArray();
        // The keys are Strings, so they sort as text: keys "2" and "10" come out as "10", "2",
        // which puts type 10 first.
        Arrays.sort(keys);
        list = getList();
        adapter.setNewData(list);
    }


    public List<PersonalBean> getList() {
        // Rebuilds the list field from scratch, group by group in sorted key order, each header
        // followed by its members.
        list = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) {
            List<PersonalBean> mapValues = personMap.get(keys[i]);
            list.addAll(mapValues);
        }
        return list;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        showDataOrNet(resultError.errorCode);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        // Clears any error or empty view before the new rows go in.
        dismissDataOrNet();
        parseJson(result.resultString);
    }
}
