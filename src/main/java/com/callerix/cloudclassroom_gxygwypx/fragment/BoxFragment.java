/*
 * Shows a three-column grid of toolbox entries, for a class when type is 0 or for a course
 * otherwise, and opens the screen that matches each entry's tool_type. The class and course beans
 * arrive as sticky event-bus events once initViewData registers the fragment, and the event
 * matching type starts the toolbox POST. onNetSuccess parses the JSON reply into the list the
 * adapter shows. Failures and empty lists show the base hint panel, whose retry calls initData
 * again.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.bean.JBoxBean;
import com.callerix.cloudclassroom_gxygwypx.ui.BaseWebActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CertificateActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.CourseDetailActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.DiscussActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.EvaluateActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.NoteActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.PhotoActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ResourceAActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScannerActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.ScheduleActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.StudentListActivity;
import com.callerix.cloudclassroom_gxygwypx.ui.TeacherListActivity;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.GsonUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ToastUtils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetResultBean;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.NetXutils;
import com.callerix.cloudclassroom_gxygwypx.util.XutilsUtil.RequestParamsFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.util.LogUtil;

@SuppressLint("ValidFragment")
public class BoxFragment extends BaseFragment {

    /**
     * Request code sent with every toolbox POST.
     */
    public static final int REQUEST_CODE_TOOLBOX = 0x1001;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BaseQuickAdapter<JBoxBean.BoxBean, BaseViewHolder> adapter;
    private List<JBoxBean.BoxBean> list = new ArrayList<>();
    private ClazzBean bean;
    private CourseBean courseBean;
    /**
     * 0 selects the class toolbox and any other value the course toolbox; 1 also requires the host
     * to be CourseDetailActivity.
     */
    private int type;

    public BoxFragment() {
    }

    /**
     * When the framework re-creates the fragment it uses the no-argument constructor and drops
     * this value, so onAttach also reads type from the arguments bundle.
     */
    public BoxFragment(int type) {
        this.type = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments override the constructor value; a bundle without "type" gives 0, which
            // selects the class toolbox.
            type = getArguments().getInt("type");
            LogUtil.e("type==" + type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_box;
    }

    @Override
    public void initViewData() {
        // Registering delivers any stored sticky class or course event at once, which can start
        // the first request.
        Evs.reg(this);
        initRecyclerView();
    }

    void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new BaseQuickAdapter<JBoxBean.BoxBean, BaseViewHolder>(R.layout.item_box, list) {
            @Override
            protected void convert(BaseViewHolder helper, JBoxBean.BoxBean item) {
                // Clicks are reported as child clicks on item_view, which the listener set below
                // handles.
                helper.addOnClickListener(R.id.item_view);
                helper.setText(R.id.tv_iv_name, item.tool_name);
                ImageView imageView = helper.getView(R.id.iv_bg);
                // The toolbox icon is passed for both fallback image arguments.
                ImageLoaderUtils.load(item.tool_logo, imageView, R.mipmap.toolbox, R.mipmap.toolbox);
            }
        };
        adapter.openLoadAnimation();
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // With type 1 the host activity is cast to CourseDetailActivity, so this type is
                // valid only inside that activity.
                if (type == 1) {
                    ((CourseDetailActivity) getActivity()).cancelNotifiction();
                    ((CourseDetailActivity) getActivity()).ortherFragmentClick();
                }

                Intent intent = new Intent();
                final JBoxBean.BoxBean item = (JBoxBean.BoxBean) adapter.getItem(position);
                // Evaluation and notes are of the course last opened; before any, there is none.
                if ((item.tool_type == 16 || item.tool_type == 17) && courseBean == null) {
                    ToastUtils.show(getString(R.string.hint_open_course_first));
                    return;
                }
                // Every started screen receives the entry, the class bean and the course bean;
                // either bean is still null if its event has not arrived.
                intent.putExtra("box", item);
                intent.putExtra("classbean", bean);
                intent.putExtra("coursebean", courseBean);
                intent.putExtra("moduleName", item.tool_name);
                switch (item.tool_type) {
                    // Type 3 starts no screen; it only shows the waiting dialog, and only when a
                    // network is available.
                    case 3:
                        if (NetXutils.isNetworkAvailable()) {
                            showWaitingDialog();
                        }
                        break;
                    case 4:
                        intent.setClass(view.getContext(), ResourceAActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 5:// TOOL_TYPE_PHOTO:
                        intent.setClass(view.getContext(), PhotoActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 8:// TOOL_TYPE_CERTIFICATE:
                        intent.setClass(view.getContext(), CertificateActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 9:// TOOL_TYPE_SCHEDULE:
                        intent.setClass(view.getContext(), ScheduleActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 10:// TOOL_TYPE_STUDENTLIST:
                        intent.setClass(view.getContext(), StudentListActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 11:// TOOL_TYPE_TEACHERLIST:
                        intent.setClass(view.getContext(), TeacherListActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 12:// TOOL_TYPE_SANCODE:
                        // The scanner receives its data as arguments rather than through this
                        // intent.
                        ScannerActivity.startActivity(view.getContext(), item.tool_name, 1, bean, item);
                        break;
                    case 16:// TOOL_TYPE_EVALUATE:
                        intent.setClass(view.getContext(), EvaluateActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 17:// TOOL_TYPE_NOTE:
                        intent.setClass(view.getContext(), NoteActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    case 18:// TOOL_TYPE_DISCUSS:
                        intent.setClass(view.getContext(), DiscussActivity.class);
                        view.getContext().startActivity(intent);
                        break;
                    default:
                        // Any other type opens the entry's URL in BaseWebActivity; types 14 and 7
                        // also pass type 2, so tool_type 7 gets it while tool_type 6 does not.
                        intent.setClass(view.getContext(), BaseWebActivity.class);
                        intent.putExtra("url", item.tool_url);
                        intent.putExtra("title", item.tool_name);
                        if (item.tool_type == 14 || item.tool_type == 7) {
                            intent.putExtra("type", 2);
                        }
                        view.getContext().startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void initRetrievingData() {
        initData();
    }

    void initData() {
        // Type 0 needs the class bean and any other type needs the course bean. For class id 42,
        // the last argument is "42_class_toolbox.json".
        if (type == 0) {
            NetXutils.instance().post(REQUEST_CODE_TOOLBOX, RequestParamsFactory.getToolBox(interfacesBean.toolbox, bean.id, "", bean.id + "_class_toolbox.json"), this);
        } else {
            // The course id becomes text through string concatenation, so course_id 7 gives "7"
            // and "7_course_toolbox.json".
            NetXutils.instance().post(REQUEST_CODE_TOOLBOX, RequestParamsFactory.getToolBox(interfacesBean.toolbox, "", courseBean.course_id + "", courseBean.course_id + "_course_toolbox.json"), this);
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismissDataOrNet();
        JBoxBean boxBean = GsonUtils.gson().fromJson(result.resultString, JBoxBean.class);
        // The old list is emptied and then replaced by the parsed toolbox list, which the adapter
        // takes over through setNewData.
        list.clear();
        list = boxBean.toolbox;
        adapter.setNewData(list);
        // An empty toolbox shows the no-data hint over the empty grid.
        if (list.size() == 0) {
            showNoData();
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError e) {
        super.onNetError(e);
        // The base call hides the hint and this shows it again for the error code; ERROR_NO_NET,
        // for example, gives the no-connection icon.
        showDataOrNet(e.errorCode);
    }

    /**
     * As a sticky subscriber, this also gets the last posted event on registration. Only the event
     * of the toolbox that type selects requests it; the other one just keeps its bean.
     */
    @Subscribe(sticky = true)
    public void onEvsClassDetailData(IEventBus.EvsClassDetail data) {
        bean = data.bean;
        if (type == 0) {
            initData();
        }
    }

    /**
     * The course bean is stored even for the class toolbox, so that the evaluation and note
     * entries can use it.
     */
    @Subscribe(sticky = true)
    public void onEvsCourseDetailData(IEventBus.EvsCourseDetail data) {
        courseBean = data.bean;
        if (type != 0) {
            initData();
        }
    }

}
