/*
 * A Glide transformation that rounds a bitmap's corners with a radius fixed in pixels at
 * construction. Its cache key, equality and hash all depend on that radius, so bitmaps with
 * different radii are cached apart.
 */
package com.project.gugu.music.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of an image by a radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.project.gugu.music.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(int radiusDp) {
        // dp become pixels through the system display density: 8 dp at density 2.0 gives 16 px.
        radius = Math.round(Resources.getSystem().getDisplayMetrics().density * radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is not used; only the corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
