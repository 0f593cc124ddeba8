/*
 * Binds user comments with name, text, time and avatar. Each comment also has delete and modify
 * buttons. Taps on those buttons go to the adapter's child-click listener, and both buttons are
 * hidden when verify_status is 1.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JEvaluateBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<JEvaluateBean.CommentBean, BaseViewHolder> {

    public EvaluateAdapter(@Nullable List<JEvaluateBean.CommentBean> data) {
        super(R.layout.item_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JEvaluateBean.CommentBean item) {
        helper.setText(R.id.tv_username, item.realname);
        helper.setText(R.id.tv_content, item.comment);
        helper.setText(R.id.tv_time, item.create_time);
        // Registering these ids sends taps on the two buttons to the child-click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_modify);
        // Only verify_status 1 hides the buttons; every other value shows them.
        helper.setVisible(R.id.iv_del, item.verify_status == 1 ? false : true);
        helper.setVisible(R.id.iv_modify, item.verify_status == 1 ? false : true);

        RoundedImageView iv = (RoundedImageView) helper.getView(R.id.iv_avatar);
        // Unlike the course covers, the avatar goes through skipMemoryCacheLoad and has no
        // placeholder or error image.
        ImageLoaderUtils.skipMemoryCacheLoad(item.avatar, iv);
    }
}
