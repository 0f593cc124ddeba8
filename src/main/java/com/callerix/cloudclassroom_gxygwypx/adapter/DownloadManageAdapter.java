/*
 * Lists downloaded courses, one row per course. Each row shows the name, cover image and a summary
 * line. The summary combines the number of finished downloads with their total size, both read
 * from DatabaseManage every time the row is bound.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.CourseBean;
import com.callerix.cloudclassroom_gxygwypx.db.DatabaseManage;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.ManageFile;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;

import java.util.List;

public class DownloadManageAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {


    public DownloadManageAdapter(@Nullable List<CourseBean> data) {
        super(R.layout.item_download_finish, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.tv_name, item.course_name);
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        ImageLoaderUtils.load(item.cover_image, iv, R.mipmap.default_course, R.mipmap.default_course);
        // Queried from the database on each bind, not cached on the bean.
        int count = DatabaseManage.getDownloadInfoFinishSize(item);

        String size = ManageFile.fileFormatSize(DatabaseManage.getDownloadFinishSize(item.course_id, 0));
        // The hint template receives the count first and the formatted size second.
        helper.setText(R.id.tv_num, String.format(MyApplication.getStringResid(R.string.tv_downloadManager_hint), count, size));
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_name));
    }

}
