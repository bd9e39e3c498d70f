// Stand-in for the DJX drama SDK (not served here): the drama player widget, a fragment showing the drama and its
// episode with a "下一集" button; episodes past the config's freeSet are unlocked through the app's IDJXDramaUnlockListener,
// a continuous-mode unlock offering the next run of locked episodes at once.
package com.bytedance.sdk.djx;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXUnlockModeType;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shows the drama and episode as plain text with one button to step forward, and plays no video,
 * unlike the SDK's player.
 */
public class DramaDetailFragment extends Fragment implements IDJXWidget {
    private DJXDrama drama;
    private DJXDramaDetailConfig config;
    /**
     * Unlocks are held only in this fragment, so a new widget for the same drama starts with every
     * episode past freeSet locked again.
     */
    private final Set<Integer> unlocked = new HashSet<>();
    private TextView titleView, episodeView, nextView;

    static IDJXWidget create(DJXWidgetDramaDetailParams params) {
        DramaDetailFragment f = new DramaDetailFragment();
        f.config = params.config;
        try {
            f.drama = DJXSdk.find(DJXSdk.catalogue(), params.id);
        } catch (IOException e) {
            f.drama = null;
        }
        if (f.drama != null) f.drama.index = Math.max(1, Math.min(params.index, f.drama.total));
        return f;
    }

    @Override
    public Fragment getFragment() { return this; }

    /**
     * Only the config is dropped; with it null, locked() answers false, so every episode then
     * counts as free and no unlock flow starts.
     */
    @Override
    public void destroy() { config = null; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        titleView = text(root, 20);
        episodeView = text(root, 16);
        nextView = text(root, 16);
        nextView.setText("下一集");
        nextView.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        nextView.setPadding(48, 16, 48, 16);
        nextView.setOnClickListener(v -> next());
        render();
        if (drama != null && locked(drama.index)) startUnlock();
        return root;
    }

    private static TextView text(LinearLayout root, int sp) {
        TextView t = new TextView(root.getContext());
        t.setTextColor(Color.WHITE);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        root.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }

    private boolean locked(int episode) {
        return config != null && episode > config.freeSet && !unlocked.contains(episode);
    }

    private void render() {
        if (titleView == null) return;
        if (drama == null) { titleView.setText("短剧不存在"); nextView.setVisibility(View.GONE); return; }
        titleView.setText("《" + drama.title + "》");
        episodeView.setText("第" + drama.index + "集" + (locked(drama.index) ? "（未解锁）" : ""));
        nextView.setText(drama.index >= drama.total ? "已是最后一集" : "下一集");
    }

    /** A locked episode stays until it is unlocked; the button then asks again. */
    private void next() {
        if (drama == null) return;
        if (!locked(drama.index)) {
            if (drama.index >= drama.total) return;
            drama.index++;
            render();
            if (!locked(drama.index)) return;
        }
        startUnlock();
    }

    private void startUnlock() {
        startUnlock(drama.index, drama.index, false);
    }

    /**
     * One unlock flow from episode first. A continuity flow follows a continuous-mode unlock of the episodes from
     * shownFrom and offers the next run; it passes the drama at index shownFrom, as the app's dialog names that run.
     */
    private void startUnlock(int shownFrom, int first, boolean continuity) {
        if (config == null || config.unlockListener == null) return;
        IDJXDramaUnlockListener listener = config.unlockListener;
        DJXDrama flowDrama = continuity ? drama.copy() : drama;
        flowDrama.index = shownFrom;
        Map<String, Object> info = new HashMap<>();
        info.put("is_continuity_unlock", continuity);
        info.put("first_unlock_index", first);
        listener.unlockFlowStart(flowDrama, unlockInfo -> listener.showCustomAd(flowDrama, new IDJXDramaUnlockListener.CustomAdCallback() {
            private boolean ended;

            @Override
            public void onError() { end(UnlockErrorStatus.AD_FAILED); }

            @Override
            public void onShow(String ecpm) { info.put("ecpm", ecpm); }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                if (result != null && result.isVerify) {
                    int count = Math.max(1, unlockInfo == null ? 1 : unlockInfo.lockSet);
                    int last = Math.min(first + count - 1, drama.total);
                    for (int i = first; i <= last; i++) unlocked.add(i);
                    render();
                    end(null);
                    if (unlockInfo != null && unlockInfo.modeType == DJXUnlockModeType.UNLOCKTYPE_CONTINUES
                            && last < drama.total && locked(last + 1)) {
                        startUnlock(first, last + 1, true);
                    }
                } else {
                    end(UnlockErrorStatus.NOT_REWARDED);
                }
            }

            private void end(UnlockErrorStatus status) {
                if (ended) return;
                ended = true;
                listener.unlockFlowEnd(flowDrama, status, info);
            }
        }), info);
    }
}
