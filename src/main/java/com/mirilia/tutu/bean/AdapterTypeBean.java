/*
 * Pairs an item type with a feed ad slot and a story slot for one list entry. Nothing ties type to
 * which slot is filled, so readers must check type and null themselves.
 */
package com.mirilia.tutu.bean;

import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class AdapterTypeBean {

    public TTFeedAd feedData;
    public NovStory storyData;
    public int type;

    public TTFeedAd getFeedData() {
        return feedData;
    }

    public NovStory getStoryData() {
        return storyData;
    }

    public int getType() {
        return type;
    }

    public void setFeedData(TTFeedAd feedData) {
        this.feedData = feedData;
    }

    public void setStoryData(NovStory storyData) {
        this.storyData = storyData;
    }

    public void setType(int type) {
        this.type = type;
    }
}
