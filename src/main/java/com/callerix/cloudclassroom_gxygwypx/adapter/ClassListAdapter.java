/*
 * Binds ClazzBean items into class list rows: name, course count, period, start date and type as
 * text, plus a logo with rounded top corners. One adapter-wide flag shows or hides the text block
 * for all rows.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.ClazzBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.util.StringUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

import java.util.List;

public class ClassListAdapter  extends BaseQuickAdapter<ClazzBean,BaseViewHolder > {

    /**
     * Shared by all rows and true by default.
     */
    private boolean isText = true;

    public ClassListAdapter(int layoutResId, @Nullable List<ClazzBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClazzBean bean) {
        helper.setText(R.id.tv_class_name, bean.class_name)
                .setText(R.id.tv_class_course_num, StringUtils.setText(R.string.class_course_num, bean.class_course_num))
                .setText(R.id.tv_class_period, StringUtils.setText(R.string.class_course_period, bean.class_period))
                .setText(R.id.tv_class_begin, StringUtils.setText(R.string.class_begin, bean.begin_date))
                .setText(R.id.tv_type, bean.class_type_name);
        ImageView imageView = helper.getView(R.id.iv_class);
        // The logo gets a radius of 5 on its top corners only; default_big is used both while
        // loading and on error.
        ImageLoaderUtils.loadHalfRoundAngleImg(bean.logo, imageView,
                R.mipmap.default_big,
                R.mipmap.default_big, 5, RoundCornersTransformation.CornerType.TOP);
        helper.setVisible(R.id.rl_text, isText);
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old visibility
     * until they are rebound.
     */
    public void setTextVisible(boolean isText) {
        this.isText = isText;
    }
}
