/*
 * Shows a learning-center screen: a header with the current user's avatar, name and position, and
 * a three-column grid of entry tiles that open other screens. initViewData waits for the first
 * layout pass, then initRecyclerView creates the adapter and sizes tiles from the measured width.
 * Each onStart refreshes the header and posts a status request, and either network callback
 * rebuilds the tile list through getModule, which relies on the adapter already existing. Taps are
 * dispatched by tile label. The click handler reads onlineAnswerStatusBean, which the success
 * callback fills.
 */
package com.callerix.cloudclassroom_gxygwypx.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.MyLearnModule;
import com.callerix.cloudclassroom_gxygwypx.bean.OnlineAnswerStatusBean;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLearningActivity extends BaseActivity {
    /**
     * Passed with the status request in getOnlineAnswer so the reply can be matched to this call.
     */
    public static final int REQUEST_CODE_ANSWER = 0x1002;
    @BindView(R.id.root_title)
    RelativeLayout rootTitle;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.home_rv)
    RecyclerView recyclerView;
    /**
     * Tiles currently shown; starts empty and is replaced wholesale by getModule rather than
     * edited in place.
     */
    private List<MyLearnModule> list = new ArrayList<>();
    /**
     * Parallel to names: index i gives the icon and label of tile i, and getModule walks
     * images.length while reading names[i], so both arrays must keep the same length (14) and
     * order.
     */
    private int[] images = new int[]{R.mipmap.iv_learn_center_annual_compulsory, R.mipmap.iv_learn_center_required, R.mipmap.iv_learn_center_selected, R.mipmap.iv_learn_center_special_class,
                                     R.mipmap.iv_learn_center_complete, R.mipmap.iv_learn_center_collection, R.mipmap.iv_learn_center_answer, R.mipmap.iv_learn_center_archives, R.mipmap.iv_learn_center_form, R.mipmap.iv_learn_center_interest,
                                     R.mipmap.iv_learn_center_course_download, R.mipmap.iv_learn_center_data_download, R.mipmap.iv_learn_center_examination, R.mipmap.iv_learn_center_setting};
    /**
     * These labels double as the switch keys in onItemChildClick and the filter literal in
     * getModule, so changing one means changing those too.
     */
    private String[] names = new String[]{"年度必修课", "我的必修课", "我的选修课", "我的专题班", "已完成课程", "收藏课程", "组工答题", "学习档案", "学习报表", "学习兴趣", "课程下载管理", "资料下载管理", "指定考试", "设置"};
    private BaseQuickAdapter<MyLearnModule, BaseViewHolder> adapter ;
    /**
     * Holds the latest successful status reply; stays null until one arrives and is not cleared by
     * a failed request.
     */
    OnlineAnswerStatusBean onlineAnswerStatusBean;
    @Override
    public void initViewData() {

        tvTitleBar.setText(getIntent().getStringExtra("title"));
        // Item height depends on the measured width, so build the grid after the first layout pass
        rootTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The measured ll_home width in pixels becomes the basis for tile height; for
                // example, 1080 gives tiles 270 px tall.
                initRecyclerView(ll_home.getWidth());
            }
        });
    }
    void initRecyclerView(final int width){
        recyclerView.setHasFixedSize(true);
        // Three columns: 14 tiles fill five rows with two in the last, and 13 tiles leave one in
        // the last row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new BaseQuickAdapter<MyLearnModule, BaseViewHolder>(R.layout.item_home_box, list) {

            @Override
            protected void convert(BaseViewHolder helper, MyLearnModule item) {
                // Tile height is width / 4 with integer division, so a width of 1078 gives 269.
                helper.getView(R.id.item_view).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 4));
                // The icon is fixed at 100 by 100 raw pixels, not density-scaled units.
                helper.getView(R.id.iv_bg).setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                // Registers item_view as a child click target; without this the listener set below
                // receives no taps for the tile.
                helper.addOnClickListener(R.id.item_view);
                helper.setText(R.id.tv_iv_name, item.name);
                ImageView imageView = helper.getView(R.id.iv_bg);
                // item.img is a drawable resource id taken from images.
                ImageLoaderUtils.load(item.img, imageView, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        recyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the filtered list, whose length varies with the status, so the
                // branch is chosen by label rather than by index.
                MyLearnModule module = (MyLearnModule) adapter.getItem(position);

                Intent intent = new Intent();
                // A string switch compares with equals; a label matching no case does nothing.
                switch (module.name){
                    case "年度必修课":
                        // The first two entries share the learn_bx title and differ only in the
                        // type passed (TYPE_USER_UNBX_COURSE and TYPE_USER_BX_COURSE).
                        CourseListActivity.startCourseListActivity(MyLearningActivity.this,getResources().getString(R.string.learn_bx),CourseListActivity.TYPE_USER_UNBX_COURSE,null);
                        break;
                    case "我的必修课":
                        CourseListActivity.startCourseListActivity(MyLearningActivity.this,getResources().getString(R.string.learn_bx),CourseListActivity.TYPE_USER_BX_COURSE,null);
                        break;
                    case "我的选修课":
                        CourseListActivity.startCourseListActivity(MyLearningActivity.this,getResources().getString(R.string.learn_un),CourseListActivity.TYPE_USER_COURSE_UNCOMPLETA,null);
                        break;
                    case "我的专题班":
                        intent.setClass(MyLearningActivity.this, MainActivity.class);
                        intent.putExtra("title",
                                "移动学习");
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "已完成课程":
                        CourseListActivity.startCourseListActivity(MyLearningActivity.this,getResources().getString(R.string.learn_finish),CourseListActivity.TYPE_COURSE_FINISH,null);
                        break;
                    case "收藏课程":
                        CourseListActivity.startCourseListActivity(MyLearningActivity.this,getResources().getString(R.string.learn_collect),CourseListActivity.TYPE_COURSE_FAVORITE,null);
                        break;
                    case "组工答题":

                            // register comes from the last status reply: 1 opens the web page at
                            // its url, and any other value opens AnswerSignActivity with the
                            // reply's group.
                            if(onlineAnswerStatusBean.register == 1){

                                intent.setClass(MyLearningActivity.this,BaseWebActivity.class);
                                intent.putExtra("url", onlineAnswerStatusBean.url);
                                intent.putExtra("title",
                                        getResources().getString(R.string.online_answer));
                                intent.putExtra("type",0);
                                startActivity(intent);

                            }else {
                                Intent intent1 = new Intent(MyLearningActivity.this, AnswerSignActivity.class);
                                // The cast makes group fit the Serializable overload of putExtra.
                                intent1.putExtra("group", (Serializable) onlineAnswerStatusBean.group);
                                startActivity(intent1);
                            }

                        break;
                    case "学习档案":
                        intent.setClass(MyLearningActivity.this, LearnRecordActivity.class);
                        startActivity(intent);
                        break;
                    case "学习报表":
                        intent.setClass(MyLearningActivity.this,BaseWebActivity.class);
                        // The report address is the configured endpoint with a user_id query
                        // parameter appended; for a user id of 42 it ends in "?user_id=42".
                        intent.putExtra("url", interfacesBean.user_record_report+"?user_id="+ MyApplication.getUserId_2());
                        intent.putExtra("title","学习报表");
                        intent.putExtra("type",3);
                        startActivity(intent);
                        break;
                    case "学习兴趣":
                        intent.setClass(MyLearningActivity.this, LearnInterestActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                        break;
                    case "课程下载管理":
                        intent.setClass(MyLearningActivity.this,DownloadManageActivity.class);
                        startActivity(intent);

                        break;
                    case "资料下载管理":
                        intent.setClass(MyLearningActivity.this, ResourceDownloadActivity.class);
                        startActivity(intent);
                        break;
                    case "指定考试":
                        intent.setClass(MyLearningActivity.this,BaseWebActivity.class);
                        // The exam list address is built the same way as the report address, from
                        // a different endpoint.
                        intent.putExtra("url", interfacesBean.exam_user_list+"?user_id="+ MyApplication.getUserId_2());
                        intent.putExtra("title",
                                getResources().getString(R.string.designated_exam));
                        intent.putExtra("type",-1);
                        startActivity(intent);
                        break;
                    case "设置":
                        intent.setClass(MyLearningActivity.this, SetActivity.class);
                        startActivity(intent);
                        break;
                }

            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than once means that returning from another screen, such as
        // PersonalInfoActivity, shows current avatar, name and position.
        ImageLoaderUtils.skipMemoryCacheLoad(MyApplication.getUser_2().avatar, ivAvatar);
        tvUsername.setText(MyApplication.getUser_2().realname);
        tvUserInfo.setText(MyApplication.getUser_2().position);
        // Reposting on every start rebuilds the grid each time the screen becomes visible.
        getOnlineAnswer();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_learning;
    }

    @OnClick({ R.id.iv_back, R.id.view_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.view_top:
                startActivity(new Intent(this,PersonalInfoActivity.class));
                break;
        }
    }
    void getOnlineAnswer(){
        // Posts the user-id parameters to the status endpoint with this activity as the callback,
        // so the result arrives in onNetSuccess or onNetError.
        NetXutils.instance().post(REQUEST_CODE_ANSWER,RequestParamsFactory.userIDRequestParams(interfacesBean.online_answer_user_status),this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        // Gson fills the bean from the raw response; status feeds getModule here, while register,
        // url and group are read later on tap.
        onlineAnswerStatusBean =  GsonUtils.gson().fromJson(result.resultString, OnlineAnswerStatusBean.class);
        getModule(onlineAnswerStatusBean.status);
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        dismissDataOrNet();
        // Passing 0 drops the "组工答题" tile; the earlier bean, if any, stays in place.
        getModule(0);
    }

    // The online answer entry is only listed when status is 1
    void getModule(int status){
        // Example: status 1 keeps all 14 tiles, and any other status yields 13.
        list = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            MyLearnModule module = new MyLearnModule();
            module.img = images[i];
            module.name = names[i];
            if(status == 1){
                list.add(module);
            }else {
                // Filters by the label literal, which must match its entry in names exactly.
                if(!module.name.equals("组工答题")){
                    list.add(module);
                }
            }
        }
        // Swaps the adapter's data for the fresh list and redraws the grid.
        adapter.setNewData(list);
    }
}
