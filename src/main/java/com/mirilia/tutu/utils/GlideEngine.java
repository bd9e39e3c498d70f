/*
 * Adapts Glide to the picture library's ImageEngine interface so that library can load full
 * images, album covers and grid thumbnails. It adds two static helpers for circular and rounded
 * images. The engine's load methods return early when assertValidRequest rejects the context, and
 * every request is bound to the given context through Glide.with.
 */
package com.mirilia.tutu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideEngine implements com.luck.picture.lib.engine.ImageEngine {

    public static GlideEngine instance;

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载网络图片
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    /**
     * Pause and resume make no validity check and act on all requests Glide holds for that
     * context.
     */
    @Override
    public void pauseRequests(Context context) {
        com.bumptech.glide.Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        com.bumptech.glide.Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context)
                .asBitmap();
        requestBuilder.load(url);
        // Decodes at 180x180 scaled by 0.5, so about 90x90 pixels, then center-crops and rounds
        // the corners with an 8-pixel radius.
        requestBuilder.override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new com.bumptech.glide.load.resource.bitmap.RoundedCorners(8))
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid cells load at a fixed 200x200 size and are center-cropped to fill the view.
        com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .load(url)
                .override(200, 200);
        requestBuilder.centerCrop().into(imageView);
    }

    /**
     * Overload where width and height are passed to override as given, in pixels.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        if (!com.luck.picture.lib.utils.ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        com.bumptech.glide.Glide.with(context).load(url).override(width, height).into(imageView);
    }


    /**
     * Applies CircleCrop, so the loaded image is shown cut to a circle; the context gets no
     * validity check here.
     */
    public static void loadCenterCropImage(Context context, ImageView imageView, String url) {
        com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
        com.bumptech.glide.Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }


    /**
     * radius passes through DensityUtils.dpToPx before RoundedCorners, which takes a radius in
     * pixels; there is no context validity check.
     */
    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius) {
        com.bumptech.glide.request.RequestOptions requestOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dpToPx(context, radius)));
        com.bumptech.glide.Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
}
