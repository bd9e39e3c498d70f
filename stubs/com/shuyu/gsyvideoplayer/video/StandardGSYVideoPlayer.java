// Stand-in for GSYVideoPlayer (not served here): a player view that shows the video's title and URL; no playback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView titleView;
    private final TextView urlView;
    private final ImageView backButton;
    private String url;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        backButton = new ImageView(context);
        backButton.setBackgroundColor(Color.DKGRAY);
        addView(backButton, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        titleView = label(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        urlView = label(context, Gravity.CENTER);
    }

    private TextView label(Context context, int gravity) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setPadding(16, 16, 16, 16);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return t;
    }

    /** Takes the video to show. */
    public void setUp(String url, String title) {
        this.url = url;
        urlView.setText(url);
        titleView.setText(title);
    }

    public String getUrl() { return url; }

    public TextView getTitleTextView() { return titleView; }

    public ImageView getBackButton() { return backButton; }
}
