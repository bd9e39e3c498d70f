// Stand-in for the Kuaishou content SDK (not served here): a feed page shown as a Fragment.
package com.kwad.sdk.api;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public interface KsContentPage {
    Fragment getFragment();

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    void setShareListener(KsShareListener listener);

    void setExternalViewControlListener(ExternalViewControlListener listener);

    boolean onBackPressed();

    class ContentItem {
        public String id;
        public int materialType;
        public TubeData tubeData;

        @Override
        public String toString() {
            return "ContentItem{id=" + id + ", materialType=" + materialType + ", tubeData=" + tubeData + "}";
        }
    }

    /** Episode data of a drama item. */
    class TubeData {
        boolean locked;
        final int unlockEpisodeCount;

        public TubeData(boolean locked, int unlockEpisodeCount) {
            this.locked = locked;
            this.unlockEpisodeCount = unlockEpisodeCount;
        }

        public boolean isLocked() { return locked; }

        public int getUnlockEpisodeCount() { return unlockEpisodeCount; }

        @Override
        public String toString() { return "TubeData{locked=" + locked + "}"; }
    }

    interface PageListener {
        void onPageEnter(ContentItem item);
        void onPageLeave(ContentItem item);
        void onPagePause(ContentItem item);
        void onPageResume(ContentItem item);
    }

    interface VideoListener {
        void onVideoPlayStart(ContentItem item);
        void onVideoPlayPaused(ContentItem item);
        void onVideoPlayResume(ContentItem item);
        void onVideoPlayError(ContentItem item, int what, int extra);
        void onVideoPlayCompleted(ContentItem item);
    }

    interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    interface ExternalViewControlListener {
        void addView(ViewGroup rootView);
        void removeView(ViewGroup rootView);
    }
}
