/*
 * Loads images through Glide's generated GlideApp API. It provides a banner ImageLoader override
 * and static helpers that put URLs or resource ids into ImageViews with placeholder and error
 * images, partial rounded corners, or with caching turned off. Every static helper takes the
 * application context from MyApplication, so those requests follow the application's lifecycle
 * rather than a screen's. The class also fetches a fixed-size Bitmap synchronously, reports
 * Glide's default disk cache folders, and clears the disk and memory caches, each on the thread
 * Glide requires for that operation.
 */
package com.callerix.cloudclassroom_gxygwypx.util.ImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.callerix.cloudclassroom_gxygwypx.MyApplication;
import com.callerix.cloudclassroom_gxygwypx.R;
import com.callerix.cloudclassroom_gxygwypx.util.DensityUtil;
import com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.util.concurrent.ExecutionException;

/***
 * 图片加载工具类
 */

public class ImageLoaderUtils extends ImageLoader {

    private static SimpleTarget target=new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

        }
    };

    /**
     * Wraps the url in a GlideUrl that carries a fixed Referer header, so the server sees that
     * header on the image request; a null or empty url gives null instead of a GlideUrl.
     */
    private GlideUrl buildGlideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        GlideUrl mGlideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Referer", "http://cdn.training-portal.example").build());
        return mGlideUrl;
    }

    //重写displayImage方法，就是一句简单的Glide方法调用。
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Uses the context handed in by the banner, so these requests follow that context's
        // lifecycle. The same default banner image serves as both placeholder and error image.
        GlideApp.with(context).load(path).placeholder(R.mipmap.default_banner_880).error(R.mipmap.default_banner_880).into(imageView);
    }

    /***
     * 加载图片
     *
     * @param path       路径
     * @param view       控件
     * @param defaultImg 默认图片
     * @param errorImg   错误图片
     */
    public static void load(String path, ImageView view, int defaultImg,
                            int errorImg) {
        Context context = MyApplication.getContext().getApplicationContext();
        // dontAnimate shows the loaded image without Glide's transition, so nothing fades in when
        // the view's image is replaced.
        GlideApp.with(context).load(path).placeholder(defaultImg)
                .error(errorImg).dontAnimate().into(view);
    }

    public static void load(int resourceId, ImageView view, int defaultImg,
                            int errorImg) {
        Context context = MyApplication.getContext().getApplicationContext();
        // Same chain as the String overload, but the source is a drawable resource id instead of a
        // path or URL.
        GlideApp.with(context).load(resourceId).placeholder(defaultImg).error(errorImg).dontAnimate().into(view);
    }

    /**
     * 跳过glide缓存
     *
     * @param path
     * @param view
     */
    public static void skipMemoryCacheLoad(String path, ImageView view) {
        Context context = MyApplication.getContext().getApplicationContext();
        // Turning off both caches and keying the request on the current time in milliseconds makes
        // every call fetch the image again, even when the path is unchanged; nothing is reused
        // from an earlier load.
        GlideApp.with(context).load(path)
                .skipMemoryCache(true) //跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE) //跳过磁盘缓存
                .signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(R.mipmap.default_avatar_round).error(R.mipmap.default_avatar_round).dontAnimate().into(view);
    }

    /**
     * 加载圆形图片
     *
     * @param path
     * @param view
     * @param defaultImg
     * @param errorImg
     */
    public static void loadRoundImg(String path, ImageView view, int defaultImg,
                                    int errorImg) {
        Context context = MyApplication.getContext().getApplicationContext();
        GlideApp.with(context).load(path).placeholder(defaultImg).error(errorImg).into(view);
    }

    /**
     * 加载部分圆角图片
     *
     * @param path
     * @param view
     * @param defaultImg
     * @param errorImg
     */
    public static void loadHalfRoundAngleImg(String path, ImageView view, int defaultImg,
                                             int errorImg, int radiusDp, RoundCornersTransformation.CornerType cornerType) {
        Context context = MyApplication.getContext().getApplicationContext();
        // radiusDp is converted to pixels by DensityUtil.dip2px before it reaches the
        // transformation, and cornerType selects which corners are rounded.
        RoundCornersTransformation trans = new RoundCornersTransformation(context, DensityUtil.dip2px(radiusDp), cornerType);
        GlideApp.with(context).load(path).transform(trans).placeholder(defaultImg).error(errorImg).into(view);
    }

    /**
     * 清除图片缓存
     */
    public static void cleanImageCache() {
        // Disk clearing may be handed to a new thread and still be running when this returns.
        // Memory clearing only happens when called on the main thread, so a call from another
        // thread clears the disk cache alone.
        Context context = MyApplication.getContext().getApplicationContext();
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }

    //获取指定大小的课程图片bitmap
    public static Bitmap getCoursePic(String path) throws ExecutionException, InterruptedException {
        Context context = MyApplication.getContext().getApplicationContext();
        // Requests a 500 by 500 target and blocks the calling thread until the Bitmap is ready. A
        // failed load surfaces as ExecutionException, and an interrupted wait surfaces as
        // InterruptedException.
        return GlideApp.with(context).asBitmap().load(path).into(500, 500).get();
    }

    /**
     * Glide 磁盘缓存目录
     */
    public static File getCacheFile() {
        Context context = MyApplication.getContext().getApplicationContext();
        // "image_manager_disk_cache" is Glide's default disk cache folder name, so this points at
        // the folder Glide writes to under the app's internal cache directory.
        String diskCacheDirectoryName = "image_manager_disk_cache";
        File cacheDirectory = new File(context.getCacheDir() + "/" + diskCacheDirectoryName);
        return cacheDirectory;
    }

    public static File getExternalCacheFile() {
        Context context = MyApplication.getContext().getApplicationContext();
        String diskCacheDirectoryName = "image_manager_disk_cache";
        // Same folder name under the external cache directory instead of the internal one.
        File cacheDirectory = new File(context.getExternalCacheDir() + "/" + diskCacheDirectoryName);
        return cacheDirectory;
    }

    public static void loadResourceId(int resourceId, ImageView view) {
        Context context = MyApplication.getContext().getApplicationContext();
        GlideApp.with(context).load(resourceId).into(view);
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread call forks
            // a thread and returns at once without waiting; a background caller clears the cache
            // inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so any other caller gets no
            // clearing and no error.
            if (Looper.myLooper() == Looper.getMainLooper()) { //只能在主线程执行
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
