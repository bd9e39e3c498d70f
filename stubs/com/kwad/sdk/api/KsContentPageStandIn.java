// Stand-in for the Kuaishou content SDK (not served here): five generated items, one shown at a time; a tap moves on.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.tube.KSTubeChannelData;

import java.util.ArrayList;
import java.util.List;

/** Serves both the content page and the tube page: loadTubeContentPage returns the page itself. */
public final class KsContentPageStandIn implements KsContentPage, KsTubePage {
    final boolean tube;
    final List<ContentItem> items = new ArrayList<>();
    PageListener pageListener;
    VideoListener videoListener;
    InteractListener interactListener;
    ExternalViewControlListener externalViewControl;
    private final PageFragment fragment = new PageFragment();

    KsContentPageStandIn(boolean tube) {
        this.tube = tube;
        // The real SDK fetches its items from its server; here there are five fixed ones: odd ids
        // get materialType 1 and even ids 2, and in tube mode every episode after the first starts
        // locked.
        for (int i = 1; i <= 5; i++) {
            ContentItem item = new ContentItem();
            item.id = String.valueOf(i);
            item.materialType = i % 2 == 1 ? 1 : 2;
            item.tubeData = new TubeData(tube && i > 1, 1);
            items.add(item);
        }
        fragment.page = this;
    }

    @Override public Fragment getFragment() { return fragment; }
    @Override public void setPageListener(PageListener listener) { pageListener = listener; }
    @Override public void setVideoListener(VideoListener listener) { videoListener = listener; }
    /**
     * The share listener is dropped here, so no share callback ever fires; the real page reports
     * share actions through the listener it is given.
     */
    @Override public void setShareListener(KsShareListener listener) { }
    @Override public void setExternalViewControlListener(ExternalViewControlListener listener) { externalViewControl = listener; }
    /**
     * This stub always returns false, so the caller handles Back itself; the real page returns
     * true when it consumed the press.
     */
    @Override public boolean onBackPressed() { return false; }
    @Override public KsContentPage loadTubeContentPage(KSTubeChannelData channelData) { return this; }
    @Override public void setPageInteractListener(InteractListener listener) { interactListener = listener; }

    @Override
    public void destroy() {
        pageListener = null;
        videoListener = null;
        interactListener = null;
    }

    public static class PageFragment extends Fragment {
        KsContentPageStandIn page;
        private int position;
        private boolean entered;
        private boolean resumed;
        private TextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setTextColor(Color.WHITE);
            root.addView(text, new FrameLayout.LayoutParams(-1, -1));
            root.setOnClickListener(v -> next());
            render();
            if (page != null && page.externalViewControl != null) page.externalViewControl.addView(root);
            return root;
        }

        @Override
        public void onDestroyView() {
            if (page != null && page.externalViewControl != null && getView() instanceof ViewGroup) {
                page.externalViewControl.removeView((ViewGroup) getView());
            }
            super.onDestroyView();
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null || resumed) return;
            resumed = true;
            if (!entered) {
                enter();
            } else {
                ContentItem item = current();
                if (page.pageListener != null) page.pageListener.onPageResume(item);
                if (page.videoListener != null) page.videoListener.onVideoPlayResume(item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null || !resumed) return;
            resumed = false;
            if (!entered) return;
            ContentItem item = current();
            if (page.videoListener != null) page.videoListener.onVideoPlayPaused(item);
            if (page.pageListener != null) page.pageListener.onPagePause(item);
        }

        /** Leaves the current item and shows the next one (after the last comes the first). */
        void next() {
            if (page == null) return;
            ContentItem item = current();
            if (entered) {
                if (page.videoListener != null) page.videoListener.onVideoPlayCompleted(item);
                if (page.pageListener != null) page.pageListener.onPageLeave(item);
            }
            entered = false;
            position = (position + 1) % page.items.size();
            enter();
        }

        private ContentItem current() {
            return page.items.get(position);
        }

        /** A locked episode plays only once the app's reward callback unlocks it. */
        private void enter() {
            ContentItem item = current();
            InteractListener interact = page.interactListener;
            if (item.tubeData.locked && interact != null && getActivity() != null && interact.isNeedBlock(item)) {
                render();
                interact.showAdIfNeeded(getActivity(), item, () -> {
                    item.tubeData.locked = false;
                    if (item == current() && !entered) enter();
                });
                return;
            }
            entered = true;
            render();
            if (page.pageListener != null) {
                page.pageListener.onPageEnter(item);
                page.pageListener.onPageResume(item);
            }
            if (page.videoListener != null) page.videoListener.onVideoPlayStart(item);
        }

        private void render() {
            if (text == null || page == null) return;
            ContentItem item = current();
            String title = (page.tube ? "第" + item.id + "集" : "内容 " + item.id);
            text.setText(item.tubeData.locked ? title + "（未解锁）" : title);
        }
    }
}
