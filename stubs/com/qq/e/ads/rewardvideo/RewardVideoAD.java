// Stand-in for the Tencent GDT ad SDK (not served here): a reward video that loads and plays at once and always rewards.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.IBiddingLoss;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD implements IBidding, IBiddingLoss {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();

    /**
     * The context and volumeOn are ignored here, while the real GDT SDK uses volumeOn to start the
     * video with or without sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        extraInfo.put("request_id", posId + "-" + System.currentTimeMillis());
        extraInfo.put("mp", "");
        post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", extraInfo.get("request_id"));
            listener.onReward(reward);
            listener.onADClose();
        });
    }

    public int getRewardAdType() { return 0; }

    public String getECPMLevel() { return "A"; }

    public int getECPM() { return 1000; }

    public int getVideoDuration() { return 15000; }

    public Map<String, Object> getExtraInfo() { return extraInfo; }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
