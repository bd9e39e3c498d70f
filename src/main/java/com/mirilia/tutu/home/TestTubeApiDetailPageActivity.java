/*
 * Opens one channel's content page from the Ks SDK. onCreate reads the channel data and tube
 * parameters from the launching intent. loadContent then builds a scene, loads the tube page and
 * its content page, places the content fragment in the container, and wires the listeners. Items
 * that isNeedBlock reports as locked go through the unlock listener, whose reward chain calls
 * onRewardArrived directly and shows a toast, with no ad step in between.
 */
package com.mirilia.tutu.home;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.mirilia.tutu.R;
import com.mirilia.tutu.AppSettings;
import com.mirilia.tutu.base.BaseActivity;
import com.mirilia.tutu.net.ToastUtils;
import com.mirilia.tutu.utils.SceneFactory;

public class TestTubeApiDetailPageActivity extends BaseActivity {

    public KSTubeChannelData tubeChannelData;
    public KSTubeParam tubeParam;

    public KsTubePage tubePage;
    public KsContentPage contentPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_tube_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher must put the extras under these keys; if one is absent,
        // getSerializableExtra returns null and that null goes straight into the SDK load calls.
        tubeChannelData = (KSTubeChannelData) getIntent().getSerializableExtra("KEY_PARAM");
        tubeParam = (KSTubeParam) getIntent().getSerializableExtra("KEY_PARAM_2");
        loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against teardown before loadContent has assigned tubePage.
        if (tubePage != null) {
            tubePage.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The content page gets the first chance to consume Back, and the activity closes only
        // when it returns false.
        if (contentPage != null && contentPage.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every callback body is empty, so registering this listener does not change behaviour yet.
     */
    public final KsContentPage.PageListener createPageListener() {
        return new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
            }
        };
    }

    /**
     * Same empty-body pattern as the page listener, covering play start, resume, pause, error and
     * completion.
     */
    public final KsContentPage.VideoListener createVideoListener() {
        return new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
            }
        };
    }

    public final void loadContent() {
        //设置场景
        KsScene scene = SceneFactory.newSceneBuilder(AppSettings.feedSceneId).build();
        //进行加载
        tubePage = SceneFactory.getLoadManager().loadTubePage(scene, tubeParam);
        // The content page comes from the tube page, so this call must follow loadTubePage; its
        // fragment then replaces whatever is in R.id.container.
        contentPage = tubePage.loadTubeContentPage(tubeChannelData);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, contentPage.getFragment()).commitAllowingStateLoss();
        // The listeners are set on tubePage, which is only non-null after the lines above, so this
        // call must stay last.
        setupListeners();
    }

    public final void setupListeners() {
        //监听事件
        tubePage.setPageListener(createPageListener());
        tubePage.setVideoListener(createVideoListener());
        //解锁&激励监听
        tubePage.setPageInteractListener(new KsTubePage.InteractListener() {
            @Override
            public void onTubeChannelClick(KSTubeChannelData item) {
            }

            @Override
            public void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, KsTubePage.RewardCallback callback) {
                // The activity argument from the SDK is ignored and this activity is passed
                // instead; the chain showRewardAd, handleReward, grantReward ends in the callback.
                showRewardAd(TestTubeApiDetailPageActivity.this, item, callback);
            }

            @Override
            public boolean isNeedBlock(KsContentPage.ContentItem item) {
                //本集剧集是否为锁集
                return item.tubeData.isLocked();
            }
        });
    }

    /**
     * Static hop that forwards to the instance method on the given activity and adds no logic.
     */
    public static void showRewardAd(TestTubeApiDetailPageActivity activity, KsContentPage.ContentItem item, KsTubePage.RewardCallback callback) {
        activity.handleReward(item, callback);
    }

    public final void handleReward(KsContentPage.ContentItem item, KsTubePage.RewardCallback callback) {
        //发放奖励
        grantReward(item, callback);
    }

    public final void grantReward(KsContentPage.ContentItem item, KsTubePage.RewardCallback callback) {
        // Reports the reward to the SDK first, then shows a toast with the count from
        // getUnlockEpisodeCount, so the message uses the item's own unlock number.
        callback.onRewardArrived();
        ToastUtils.showToastOrDefault(this, "恭喜解锁" + item.tubeData.getUnlockEpisodeCount() + "集剧集");
    }
}
