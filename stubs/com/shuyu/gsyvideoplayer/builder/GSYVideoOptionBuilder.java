// Stand-in for GSYVideoPlayer (not served here): player options; build applies the URL and title (the rest concern playback).
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private String title;

    public GSYVideoOptionBuilder setUrl(String url) { this.url = url; return this; }
    public GSYVideoOptionBuilder setVideoTitle(String title) { this.title = title; return this; }
    /**
     * These setters ignore their argument here, while the real builder stores each option for
     * build to apply to the player.
     */
    public GSYVideoOptionBuilder setThumbImageView(View thumb) { return this; }
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) { return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean touch) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotate) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lock) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean show) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean lock) { return this; }
    public GSYVideoOptionBuilder setSeekRatio(float ratio) { return this; }

    public void build(StandardGSYVideoPlayer player) { player.setUp(url, title); }
}
