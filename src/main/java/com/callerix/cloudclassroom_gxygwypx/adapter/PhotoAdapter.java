/*
 * Shows photo rows, each with its like count and an image loaded from the photo address, using the
 * same small default drawable in both fallback slots of the loader.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<JPhotosBean.Photo, BaseViewHolder> {

    public PhotoAdapter(@Nullable List<JPhotosBean.Photo> data) {
        super(R.layout.item_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JPhotosBean.Photo item) {
        // Appending an empty string turns the count into text; passing the number directly could
        // select the setText overload that treats an int as a string resource id.
        helper.setText(R.id.tv_photo_likes, item.likes + "");
        ImageView img = helper.getView(R.id.img);
        ImageLoaderUtils.load(item.photo, img, R.mipmap.default_photo_sl, R.mipmap.default_photo_sl);
    }
}
