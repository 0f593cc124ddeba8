/*
 * Binds lecturer entries into a layout chosen by the caller, filling name, course count and short
 * title, then loading the avatar with all corners rounded. The name and title views are handed to
 * a shared text helper after their text is bound.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.LecturerBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

import java.util.List;

public class LecturerAdapter extends BaseQuickAdapter<LecturerBean, BaseViewHolder> {

    /**
     * The caller supplies the layout, so it must contain every view id that convert looks up.
     */
    public LecturerAdapter( int layoutResId, @Nullable List<LecturerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LecturerBean item) {
        helper.setText(R.id.tv_lecturer,item.lecturer_name)
                .setText(R.id.tv_hint,item.total_course)
                .setText(R.id.tv_lecturer_info,item.position_title_short);

        ImageView img = helper.getView(R.id.iv_lecturer);
        ImageLoaderUtils.loadHalfRoundAngleImg(item.avatar, img, R.mipmap.default_tearch,R.mipmap.default_tearch, 5, RoundCornersTransformation.CornerType.ALL);

        helper.setBackgroundColor(R.id.cl_view,Color.TRANSPARENT);
        // Called after setText so the helper works on the text this row has just been given.
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_lecturer));
        StringUtils.setTextview((TextView) helper.getView(R.id.tv_lecturer_info));
    }
}
