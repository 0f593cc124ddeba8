/*
 * Shows each answer group as one item_answer_group row whose title is the group's name; other
 * group fields are not shown.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.OnlineAnswerStatusBean;

import java.util.List;

public class AnswerGroupAdapter extends BaseQuickAdapter<OnlineAnswerStatusBean.GroupBean, BaseViewHolder> {

    public AnswerGroupAdapter(List<OnlineAnswerStatusBean.GroupBean> data) {
        super(R.layout.item_answer_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineAnswerStatusBean.GroupBean item) {
        helper.setText(R.id.tv_title, item.name);
    }

}
