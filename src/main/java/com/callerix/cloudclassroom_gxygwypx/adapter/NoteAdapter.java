/*
 * Lists notes with their creation time and text, and exposes the iv_note and iv_del icons in each
 * row as child clicks that the hosting screen tells apart by view id.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JNoteBean;

import java.util.List;

public class NoteAdapter extends BaseQuickAdapter<JNoteBean.NoteBean, BaseViewHolder> {

    public NoteAdapter(@Nullable List<JNoteBean.NoteBean> data) {
        super(R.layout.item_note, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JNoteBean.NoteBean item) {
        helper.addOnClickListener(R.id.iv_note).addOnClickListener(R.id.iv_del);
        helper.setText(R.id.tv_note_time, item.create_time)
                .setText(R.id.tv_content, item.notes);
    }
}
