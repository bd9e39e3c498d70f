// Stand-in for PhotoViewer (not served here): shows one picture full screen, loaded by the caller's c.a(imageView, url).
// Short names as the app calls them: n = set the picture, o = set the loader, q = show.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoViewer {
    private static String url;
    private static c loader;

    public interface c { void a(ImageView imageView, String url); }

    private PhotoViewer() { }

    /** The clicked view is where the real library zooms from; this one opens without animation. */
    public static void n(String imageUrl, ImageView clicked) { url = imageUrl; }

    public static void o(c imageLoader) { loader = imageLoader; }

    public static void q(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        if (loader != null && url != null) loader.a(image, url);
        dialog.show();
    }
}
