// Stand-in for PhotoViewer (not served here): shows one picture full screen, loaded by the caller's ShowImageViewInterface.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoViewer {
    private static String url;
    private static ShowImageViewInterface loader;

    public interface ShowImageViewInterface { void show(ImageView imageView, String url); }

    private PhotoViewer() { }

    /** The clicked view is where the real library zooms from; this one opens without animation. */
    public static void setClickSingleImg(String imageUrl, View clicked) { url = imageUrl; }

    public static void setShowImageViewInterface(ShowImageViewInterface imageLoader) { loader = imageLoader; }

    public static void start(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        if (loader != null && url != null) loader.show(image, url);
        dialog.show();
    }
}
