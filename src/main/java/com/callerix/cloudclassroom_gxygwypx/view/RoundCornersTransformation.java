/*
 * Glide transformation that center-crops the image to the requested size, then fills a
 * rounded-rectangle path with it so the chosen corners come out transparent. equals, hashCode and
 * updateDiskCacheKey all depend on radius and cornerType, so Glide's memory and disk caches keep
 * differently rounded versions apart.
 */
package com.callerix.cloudclassroom_gxygwypx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片圆角：先居中裁剪到目标大小，再把所选的角 (全部或上边两个) 切成半径 radius (px) 的圆角。
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        /**
         * 四个角
         */
        ALL,
        /**
         * 上边两个角
         */
        TOP
    }

    /**
     * A fixed identifier mixed into hashCode and the disk cache key.
     */
    private static final String ID = "com.callerix.cloudclassroom_gxygwypx.view.RoundCornersTransformation";

    private final int radius;
    private final CornerType cornerType;

    /**
     * context is not kept, and radius is used directly as pixels of the output bitmap.
     */
    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping comes first, so the radius applies at the output size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The bitmap comes from Glide's pool, which hands it back cleared to transparent.
        // setHasAlpha keeps the uncovered corners transparent instead of treating the bitmap as
        // opaque.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels to the same coordinates, so the path shows the image
        // exactly where it is filled.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // 顺序：左上、右上、右下、左下，每个角两个半径
        float[] radii = cornerType == CornerType.TOP
                ? new float[]{r, r, r, r, 0, 0, 0, 0}
                : new float[]{r, r, r, r, r, r, r, r};
        Path path = new Path();
        // The rectangle spans the whole bitmap, so only the pixels outside the corner arcs are
        // left undrawn.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof RoundCornersTransformation)) return false;
        RoundCornersTransformation other = (RoundCornersTransformation) o;
        return other.radius == radius && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Only ID, radius and cornerType go in, so equal objects hash alike; for example, radius 8
        // with TOP adds 80 + 1 to ID's hash.
        return ID.hashCode() + radius * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, radius and the enum name, as in ID followed by 8TOP, so each
        // setting gets its own disk cache entry.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
