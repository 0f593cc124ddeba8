/*
 * Shows a class's name, date range and introduction from a ClazzBean. The bean comes from the
 * constructor, or from the "bean" entry in onAttach if the fragment has arguments. initViewData
 * registers with Evs and renders. Each later sticky EvsClassDetail replaces the bean and renders
 * again.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.Evs;
import com.callerix.cloudclassroom_gxygwypx.util.Eventbus.IEventBus;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 班级介绍
 */
@SuppressLint("ValidFragment")
public class ClassIntroFragment extends BaseFragment {
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_time)
    TextView tvClassTime;
    @BindView(R.id.tv_class_introduction)
    TextView tvClassIntroduction;

    private ClazzBean bean;

    /**
     * The bean passed here is replaced in onAttach whenever arguments are set.
     */
    public ClassIntroFragment(ClazzBean bean) {
        this.bean = bean;
    }

    public ClassIntroFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (ClazzBean) arguments.getSerializable("bean");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_intro;
    }

    @Override
    public void initViewData() {
        Evs.reg(this);

        showData();
    }

    /**
     * Because the subscription is sticky, the latest class detail posted before this fragment
     * registered is also delivered, not only later ones.
     */
    @Subscribe(sticky = true) public void onEvsClassDetailData(IEventBus.EvsClassDetail d) {
        bean = d.bean;
        showData();
    }

    void showData() {
        String format = MyApplication.getStringResid(R.string.tv_class_date);
        // The time line is written only when both dates are present, passed to the tv_class_date
        // format as begin then end; otherwise the view keeps its current text.
        if (bean!=null&& bean.begin_date!=null && bean.end_date!=null ){
            String text = String.format(format,bean.begin_date,bean.end_date);
            tvClassTime.setText(text);
        }
        if (bean!=null&&bean.class_name!=null){
            tvClassName.setText(bean.class_name);
        }
        if (bean!=null&&bean.introduction!=null){
            tvClassIntroduction.setText(bean.introduction);
        }

        // These run on both views even when bean or its fields were null, so they act on whatever
        // text the views already hold.
        StringUtils.setTextview(tvClassName);
        StringUtils.setTextview(tvClassIntroduction);

    }
}
