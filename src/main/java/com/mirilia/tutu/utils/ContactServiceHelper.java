package com.mirilia.tutu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Html;

import com.mirilia.tutu.mine.AboutActivity;

public class ContactServiceHelper {

    /**
     * Opens the service centre page (about page id 15), as the 客服中心 tile does.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("type", "1");
        intent.putExtra("id", "15");
        activity.startActivity(intent);
    }

    /**
     * A notice dialog with a title and HTML content.
     */
    public static void showDialog(Activity activity, String title, String content) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(content == null ? "" : content, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton("知道了", null)
                .show();
    }
}
