// Stand-in for the Kuaishou content SDK (not served here): a drama page whose locked episodes need a reward.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.tube.KSTubeChannelData;

public interface KsTubePage {
    KsContentPage loadTubeContentPage(KSTubeChannelData channelData);

    void setPageListener(KsContentPage.PageListener listener);

    void setVideoListener(KsContentPage.VideoListener listener);

    void setPageInteractListener(InteractListener listener);

    void destroy();

    interface InteractListener {
        void onTubeChannelClick(KSTubeChannelData channelData);
        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem item, RewardCallback callback);
        boolean isNeedBlock(KsContentPage.ContentItem item);
    }

    interface RewardCallback {
        void onRewardArrived();
    }
}
