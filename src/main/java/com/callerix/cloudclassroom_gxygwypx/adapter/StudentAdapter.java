/*
 * Binds PersonalBean entries to item_student rows, showing avatar, real name and position. The
 * name is drawn in the main tone colour when the entry's user_id equals
 * MyApplication.getUserId_2(), and in dark grey otherwise. A non-empty class_committee is shown
 * between bracket views; with none, the brackets and label are hidden.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.PersonalBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<PersonalBean, BaseViewHolder> {
    public StudentAdapter(List<PersonalBean> data) {
        super(R.layout.item_student, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonalBean item) {
        // The avatar is loaded through the cache-skipping ImageLoaderUtils call into the rounded
        // image view.
        ImageLoaderUtils.skipMemoryCacheLoad(item.avatar,
                (RoundedImageView) helper.getView(R.id.iv_bg));
        helper.setText(R.id.tv_name, item.realname);
        helper.setText(R.id.tv_post, item.position);
        TextView textView = (TextView) helper.getView(R.id.tv_name);

        // user_id must be non-null here; both branches set a colour, so a recycled row never keeps
        // the previous row's highlight.
        if (item.user_id.equals(MyApplication.getUserId_2())) {
            textView.setTextColor(ContextCompat.getColor(MyApplication.getContext().
                    getApplicationContext(), R.color.colorMainTone));
        } else {
            textView.setTextColor(ContextCompat.getColor(MyApplication.getContext().
                    getApplicationContext(), R.color.colorDarkGrey));
        }
        // The two bracket views and the label are shown or hidden together, so a recycled row
        // without a committee role loses them.
        if(item.class_committee != null && !TextUtils.isEmpty(item.class_committee)) {
            helper.getView(R.id.left_kuohao).setVisibility(View.VISIBLE);
            helper.getView(R.id.right_kuohao).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_leader).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_leader, item.class_committee);
        }else {
            helper.getView(R.id.left_kuohao).setVisibility(View.GONE);
            helper.getView(R.id.right_kuohao).setVisibility(View.GONE);
            helper.getView(R.id.tv_leader).setVisibility(View.GONE);
        }

    }


}
