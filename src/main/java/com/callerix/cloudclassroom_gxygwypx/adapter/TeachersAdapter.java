/*
 * Section list of teachers built on BaseSectionQuickAdapter. Header rows show teach_header and
 * hide their divider at the top of the list, and other rows show the teacher's real name and
 * position.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;

import java.util.List;

public class TeachersAdapter extends BaseSectionQuickAdapter<PersonalBean, BaseViewHolder> {
    public TeachersAdapter(int layoutResId, int sectionHeadResId, List<PersonalBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PersonalBean item) {
        helper.setText(R.id.tv_type, item.teach_header);
        // The divider is hidden only on the row at position 0 and set visible on every other
        // header, so a recycled header view never keeps the wrong state.
        if (helper.getLayoutPosition() == 0) {
            helper.getView(R.id.head_division).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.head_division).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalBean item) {
        helper.setText(R.id.tv_realname, item.realname);
        helper.setText(R.id.tv_introduction, item.position);

    }
}
