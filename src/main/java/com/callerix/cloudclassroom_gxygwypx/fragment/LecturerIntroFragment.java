/*
 * Shows a lecturer's detail entries as a fixed list. Each LecturerBean.DetailsBean in bean.details
 * becomes one row with its title and its content. Nothing is fetched over the network; all the
 * data comes from the bean passed to the constructor.
 */
package com.callerix.cloudclassroom_gxygwypx.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

@SuppressLint("ValidFragment")
public class LecturerIntroFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void initViewData() {
        initView();
    }

    void initView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes bean.details directly, so bean must be set through the constructor
        // before initViewData runs.
        BaseQuickAdapter adapter = new BaseQuickAdapter<LecturerBean.DetailsBean, BaseViewHolder>(R.layout.item_lecturer_intro, bean.details){
            @Override
            protected void convert(BaseViewHolder helper, LecturerBean.DetailsBean item) {
                helper.setText(R.id.tv, item.title);
                helper.setText(R.id.tv_content, item.content);
                // Applied to both text views after their text is set, each time a row is bound.
                StringUtils.setTextview((TextView) helper.getView(R.id.tv));
                StringUtils.setTextview((TextView) helper.getView(R.id.tv_content));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private LecturerBean bean;
    public LecturerIntroFragment(LecturerBean bean) {
        this.bean = bean;
    }
}
