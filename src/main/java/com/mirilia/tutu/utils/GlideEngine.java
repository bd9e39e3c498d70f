package com.mirilia.tutu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class GlideEngine implements com.luck.picture.lib.engine.f {

    public static GlideEngine instance;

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
    public void b(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.c.a(context)) {
            return;
        }
        com.bumptech.glide.c.s(context).m(url).t0(imageView);
    }

    @Override
    public void a(Context context) {
        com.bumptech.glide.c.s(context).n();
    }

    @Override
    public void c(Context context) {
        com.bumptech.glide.c.s(context).o();
    }

    @Override
    public void d(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.c.a(context)) {
            return;
        }
        com.bumptech.glide.f<Bitmap> requestBuilder = com.bumptech.glide.c.s(context)
                .f();
        requestBuilder.x0(url);
        requestBuilder.T(180, 180)
                .a0(0.5f)
                .g0(new com.bumptech.glide.load.resource.bitmap.g(),
                        new com.bumptech.glide.load.resource.bitmap.t(8))
                .t0(imageView);
    }

    @Override
    public void e(Context context, String url, ImageView imageView) {
        if (!com.luck.picture.lib.utils.c.a(context)) {
            return;
        }
        com.bumptech.glide.f<Drawable> requestBuilder = com.bumptech.glide.c.s(context)
                .m(url)
                .T(200, 200);
        requestBuilder.f().t0(imageView);
    }

    @Override
    public void f(Context context, ImageView imageView, String url, int width, int height) {
        if (!com.luck.picture.lib.utils.c.a(context)) {
            return;
        }
        com.bumptech.glide.c.s(context).m(url).T(width, height).t0(imageView);
    }


    public static void loadCenterCropImage(Context context, ImageView imageView, String url) {
        com.bumptech.glide.request.f requestOptions = com.bumptech.glide.request.f.i0(new com.bumptech.glide.load.resource.bitmap.i());
        com.bumptech.glide.c.s(context).m(url).a(requestOptions).t0(imageView);
    }


    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius) {
        com.bumptech.glide.request.f requestOptions = new com.bumptech.glide.request.f();
        requestOptions = com.bumptech.glide.request.f.i0(new com.bumptech.glide.load.resource.bitmap.t(DensityUtils.dpToPx(context, radius)));
        com.bumptech.glide.c.s(context).m(url).a(requestOptions).t0(imageView);
    }
}
