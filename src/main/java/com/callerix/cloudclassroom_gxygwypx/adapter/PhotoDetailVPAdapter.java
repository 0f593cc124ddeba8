/*
 * Pages through photos, inflating one page per position on demand and removing it when the pager
 * discards it. The list is held by reference and swapped by refreshData; type, fixed at
 * construction, chooses between a load that skips the memory cache and a normal load with a
 * default drawable.
 */
package com.callerix.cloudclassroom_gxygwypx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.bean.JPhotosBean;
import com.callerix.cloudclassroom_gxygwypx.util.ImageUtil.ImageLoaderUtils;

import java.util.ArrayList;

public class PhotoDetailVPAdapter extends PagerAdapter {
    private ArrayList<JPhotosBean.Photo> list;
    private int type;

    public PhotoDetailVPAdapter(ArrayList<JPhotosBean.Photo> list, int type) {
        this.list = list;
        this.type=type;
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives a pager with no pages.
        return list.size();
    }

    //比较时必须要实现的方法  否则看不见效果
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    //初始化一个position的位置
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated unattached and then added by hand, because the pager expects instantiateItem to
        // insert the page into the container itself.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_detail, container,false);
        ImageView img = (ImageView) view.findViewById(R.id.img_touch);
        JPhotosBean.Photo bean = list.get(position);
        //加载网络图片
        if (type==0) {
            ImageLoaderUtils.skipMemoryCacheLoad(bean.photo,img);
        }else {
            ImageLoaderUtils.load(bean.photo, img,R.mipmap.default_photo,R.mipmap.default_photo);
        }
        view.setTag(position);
        container.addView(view);

        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts the object back to a View.
        return view;
    }

    //销毁一个
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    //刷新数据
    public void refreshData(ArrayList<JPhotosBean.Photo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
