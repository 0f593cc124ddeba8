/*
 * Binds group discussion entries: group number, title, time, location and participants. Part of
 * the participants text can be marked with a pair of "$" characters. That part is shown bold in
 * the main tone colour, with the "$" characters removed.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.GroupDiscussBean;

import java.util.List;

public class DiscussAdapter extends BaseQuickAdapter<GroupDiscussBean.DiscussBean.InfoBean, BaseViewHolder> {
    public DiscussAdapter(List<GroupDiscussBean.DiscussBean.InfoBean> list) {
        super(R.layout.item_discuss, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDiscussBean.DiscussBean.InfoBean item) {
        int position = helper.getLayoutPosition();
        // The group number is inserted into the tv_group_num string template.
        helper.setText(R.id.tv_group, String.format(MyApplication.getContext().getResources().getString(R.string.tv_group_num), item.discuss_no + ""));
        helper.setText(R.id.tv_name, item.discuss_title);
        helper.setText(R.id.tv_time, item.discuss_time);
        helper.setText(R.id.tv_location, item.location);
        String s = item.participants;
        // The indexes are taken from the original text and then used on the text with "$" removed.
        // The span runs from the first "$" up to the last "$" minus one. For "ab$cd$ef",
        // startIndex is 2 and endIndex is 5, so in "abcdef" the span covers 2 to 4, which is "cd".
        if (s.contains("$")) {
            int endIndex = s.lastIndexOf("$");
            int startIndex = s.indexOf("$");
            String plainText = s.replace("$", "");
            SpannableStringBuilder builder = new SpannableStringBuilder(plainText);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getContext(), R.color.colorMainTone)), startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_participants, builder);
        } else {
            helper.setText(R.id.tv_participants, s);
        }
    }

}
