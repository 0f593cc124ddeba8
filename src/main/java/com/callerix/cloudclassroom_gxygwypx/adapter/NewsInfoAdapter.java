/*
 * Binds news items into a caller-supplied layout, showing the picture with its top corners rounded
 * and, when built with isName true, the title as well.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.NewsInfoBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;

import java.util.List;

public class NewsInfoAdapter extends BaseQuickAdapter<NewsInfoBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime, so every row shows or hides its title the same way.
     */
    private boolean isName;

    public NewsInfoAdapter(int layoutResId, @Nullable List<NewsInfoBean> data, boolean isName) {
        super(layoutResId, data);
        this.isName=isName;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfoBean item) {
        helper.setText(R.id.tv_name,item.title);
        if(!isName){
            // Only ever hides the title; with isName true the view keeps whatever visibility the
            // layout gives it.
            helper.setVisible(R.id.tv_name,isName);
        }
        ImageView iv = (ImageView) helper.getView(R.id.iv_pic);
        ImageLoaderUtils.loadHalfRoundAngleImg(item.picture,iv,R.mipmap.default_big,R.mipmap.default_big, 5, RoundCornersTransformation.CornerType.TOP);
    }
}
