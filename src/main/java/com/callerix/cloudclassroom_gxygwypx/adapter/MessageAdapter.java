/*
 * Shows notices as rows of title, type and creation time, and opens a detail screen for the tapped
 * notice. The click listener is installed in the constructor, so every instance navigates the same
 * way without setup by the caller.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JMessageBean;
import com.callerix.cloudclassroom_gxygwypx.ui.MessageDetailActivity;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<JMessageBean.NoticeBean, BaseViewHolder> {

    public MessageAdapter(List<JMessageBean.NoticeBean> data) {
        super(R.layout.item_message, data);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(view.getContext(), MessageDetailActivity.class);
                // The cast picks the putExtra overload for the notice object, which therefore has
                // to be Serializable or Parcelable; it is stored under the key "message".
                intent.putExtra("message", (JMessageBean.NoticeBean)adapter.getItem(position));
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JMessageBean.NoticeBean item) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_type, item.type)
                .setText(R.id.tv_time, item.create_time);
    }
}
