/*
 * Shows one titled page fetched from the server by the "id" extra, choosing the source by the
 * "type" extra. When type is "1", the about endpoint is used and the content is rendered with
 * RichText. When type is "2", the article endpoint is used, the content is rendered with
 * Html.fromHtml and the inline video player is shown only when the response carries a video URL.
 * onCreate reads the extras before initViews, because initViews branches on type. initViews must
 * also bind the views before either request is sent, since the response callbacks write into them.
 * The video path needs videoUrl set before the base class's builder mode is started.
 */
package com.mirilia.tutu.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirilia.tutu.R;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.mirilia.tutu.bean.AboutBean;
import com.mirilia.tutu.bean.GonglueBean;
import com.mirilia.tutu.net.CRequestData;
import com.mirilia.tutu.net.GsonHelper;
import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.ResultCallback;
import com.mirilia.tutu.utils.Logger;
import com.mirilia.tutu.utils.StringUtils;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;

import java.util.LinkedHashMap;

/**
 * Extends the GSY detail base class, which asks this activity for its player and its option
 * builder.
 */
public class AboutActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    /**
     * Bound in initViews and returned to the base class through getGSYVideoPlayer.
     */
    public StandardGSYVideoPlayer videoPlayer;

    /**
     * Values other than "1" and "2" make initViews send no request, so the page stays empty.
     */
    public String type;
    public String id;

    /**
     * Null until an article response carries a non-empty video URL; getGSYVideoOptionBuilder reads
     * it each time it is called.
     */
    public String videoUrl;

    public TextView contentView;
    public ImageView backButton;
    public TextView titleView;
    public static String TAG = "AboutActivity";

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Returns true for the base class's automatic orientation handling.
        return true;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A fresh ImageView with no image is passed as the thumbnail, so no cover picture is set.
        ImageView imageView = new ImageView(this);
        // Caches while playing, keeps touch gestures, turns off the player's own auto-rotate and
        // requires lock in full screen; the URL comes from videoUrl at call time.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setCacheWithPlay(true)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain video_player, iv_back, tv_title and tv_content or initViews
        // fails.
        setContentView(R.layout.activity_about);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            id = getIntent().getStringExtra("id");
        }

        initViews();

        bindBackButton();
    }

    public final void initViews() {
        // The player's own title and back button are hidden because the page header supplies its
        // own back button and title.
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);

        // Type "1" sends the about request and type "2" sends the article request; each fills the
        // same title and content views.
        if (type.equals("1")) {
            loadAbout();
        } else if (type.equals("2")) {
            loadArticle();
        }

    }

    public final void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //关于
    public final void loadAbout() {
        // The only request parameter is the "id" taken from the intent extras.
        CRequestData mRequestData = new CRequestData();
        LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();
        mMap.put("id", id);
        mRequestData.setParameterMap(mMap);

        String requestUrl = "https://api.example/api/about/about";
        HttpClient.request(this, requestUrl, new ResultCallback<AboutBean>() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    AboutBean bean = GsonHelper.fromJson(jsonString, AboutBean.class);
                    // Only code 0 is shown; any other code is just logged and the views keep their
                    // layout defaults.
                    if (bean.code == 0) {
                        AboutBean.DataBean data = bean.data;

                        titleView.setText(data.title);

                        // Content is treated as rich text and drawn into contentView, with
                        // embedded images scaled fit_center.
                        RichTextConfig.RichTextConfigBuild builder = RichText.from(data.content);
                        builder.scaleType(ImageHolder.ScaleType.fit_center);
                        builder.into(contentView);

                    } else {
                        Logger.error(TAG, "请求失败,请稍后重试");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "错误========" + e.toString());
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, mRequestData.getParameterMap());
    }

    //玩法攻略
    public final void loadArticle() {
        CRequestData mRequestData = new CRequestData();
        LinkedHashMap<String, Object> mMap = new LinkedHashMap<>();
        mMap.put("id", id);
        mRequestData.setParameterMap(mMap);

        String requestUrl = "https://api.example/api/article/articleDetail";
        // Uses the longer request overload, which also takes the "加载中..." text and three flags;
        // the reply is parsed with the same bean as the about page.
        HttpClient.request(this, requestUrl,true, "加载中...", false, false, new ResultCallback<GonglueBean>() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    AboutBean bean = GsonHelper.fromJson(jsonString, AboutBean.class);
                    if (bean.code == 0) {
                        AboutBean.DataBean data = bean.data;

                        titleView.setText(data.title);
                        // Here the content goes through Html.fromHtml, not RichText as in
                        // loadAbout.
                        contentView.setText(Html.fromHtml(data.content));

                        // With no video URL the player is hidden entirely; otherwise videoUrl is
                        // stored before initVideoBuilderMode() so the option builder picks it up.
                        if (StringUtils.isEmpty(data.videoUrl)) {
                            videoPlayer.setVisibility(View.GONE);
                        } else {
                            videoPlayer.setVisibility(View.VISIBLE);
                            videoUrl = data.videoUrl;
                            initVideoBuilderMode();
                        }
                    } else {
                        Logger.error(TAG, "请求失败,请稍后重试");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "错误========" + e.toString());
                }
            }

            @Override
            public void onError(Exception ex) {

            }
        }, mRequestData.getParameterMap());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
