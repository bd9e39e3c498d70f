/*
 * Adapts a cy ad object to the openadsdk base class. The constructor hooks three listener objects
 * onto the ad, and each ad event is forwarded to whichever listener field the caller has set
 * through the dk setters, so events that arrive before a setter runs are dropped. View, size,
 * extra-data and render calls delegate to the wrapped ad, and return null, an empty array or -1
 * when it is absent. The bid-price methods and the second callback overload do nothing.
 */
package com.bytedance.sdk.gromore.dk.dk.wh.md;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bykv.dk.dk.dk.dk.b;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.dk_2;
import com.bytedance.msdk.api.kt.dk.p.a;
import com.bytedance.msdk.api.kt.dk.p.kt;
import com.bytedance.msdk.api.kt.dk.yp_2;
import com.bytedance.msdk.v.kt.cy;
import com.bytedance.sdk.openadsdk.mediation.manager.dk.yp.dk.wh;

import java.util.Map;

/**
 * 将 cy 广告对象适配为 openadsdk 接口，并把其回调转发给已设置的监听器
 */
public class dk extends com.bytedance.sdk.openadsdk.x.yp.yp.yp {

    /**
     * The wrapped ad. The constructor calls it directly, so it must be non-null there, while the
     * later methods still check it for null.
     */
    private cy ad;
    /**
     * The three listener fields start null and are read at event time, so they can be set or
     * replaced in any order after construction.
     */
    private com.bytedance.sdk.openadsdk.kt.dk.yp.dk.v displayListener;
    private com.bytedance.sdk.openadsdk.kt.dk.yp.dk.yp adListener;
    private com.bytedance.sdk.openadsdk.kt.dk.yp.dk.dk closeListener;
    private com.bytedance.sdk.openadsdk.vb.dk.yp.dk.dk mediaInfo ;

    /**
     * Forwards both page callbacks to displayListener: dk passes this wrapper, and yp passes
     * nothing.
     */
    private a pageListener = new a() {
        @Override
        public void dk() {
            if (displayListener != null) {
                displayListener.dk(dk.this);
            }
        }

        @Override
        public void yp() {
            if (displayListener != null) {
                displayListener.yp();
            }
        }
    };

    /**
     * Routes interaction callbacks to adListener, except kt, which goes to displayListener.
     * getActivity always returns null, so the ad gets no Activity from here.
     */
    private kt interactionListener = new kt() {
        @Override
        public void yp() {
            if (adListener != null) {
                adListener.yp();
            }
        }

        // v reaches the no-argument adListener.dk, while dk below passes this wrapper.
        @Override
        public void v() {
            if (adListener != null) {
                adListener.dk();
            }
        }

        @Override
        public void dk() {
            if (adListener != null) {
                adListener.dk(dk.this);
            }
        }

        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void kt() {
            if (displayListener != null) {
                displayListener.dk();
            }
        }
    };

    public dk(cy bannerAd, com.bytedance.sdk.openadsdk.vb.dk.yp.dk.dk mediaInfo) {
        this.ad = bannerAd;
        this.mediaInfo = mediaInfo;
        registerListeners();
    }

    private void registerListeners() {
        ad.dk(new com.bytedance.msdk.api.kt.dk.p.yp() {
            // dk(int) and yp(int) both end in closeListener.dk(this, i), so the listener cannot
            // tell the two apart.
            @Override
            public void dk(int i) {
                if (closeListener != null) {
                    closeListener.dk(dk.this, i);
                }
            }
            @Override
            public void yp(int i) {
                if (closeListener != null) {
                    closeListener.dk(dk.this, i);
                }
            }
            @Override
            public void w_() {
                if (closeListener != null) {
                    closeListener.dk(dk.this);
                }
            }
            // Builds a dk_2 from the helper info's dk and yp fields and reports it to mediaInfo.
            // It is skipped when either is null, so mediaInfo may be null.
            @Override
            public void d_(dk_2 adtHelperInfo) {
                if(mediaInfo != null && adtHelperInfo != null){
                    mediaInfo.dk(dk.this,new com.bytedance.sdk.gromore.dk.dk.dk_2(adtHelperInfo.dk,adtHelperInfo.yp));
                }
            }
            // wh maps to closeListener.yp, not to the dk overloads above.
            @Override
            public void wh() {
                if (closeListener != null) {
                    closeListener.yp(dk.this);
                }
            }
        });
        ad.dk(pageListener);
        ad.dk(interactionListener);
    }

    @Override
    public wh p() {
        return new com.bytedance.sdk.gromore.dk.dk.md.dk(new  yp(ad));
    }

    @Override
    public ValueSet values() {
        // Starts from the parent's values and adds key 1 from init.dk() before building.
        b valueSetBuilder = b.l(super.values());
        valueSetBuilder.e(1, com.bytedance.sdk.gromore.init.dk.dk());
        return valueSetBuilder.m();
    }

    @Override
    public void wh() {
        if (ad != null) {
            ad.kv();
        }
    }

    @Override
    public void yp(ViewGroup adContianer) {
        if (ad != null) {
            ad.yp(adContianer);
        }
    }

    @Override
    public Map<String, Object> a() {
        if (ad != null) {
            return ad.vb();
        }
        return null;
    }

    @Override
    public int[] md() {
        if (ad != null) {
            return ad.wg();
        }
        return new int[0];
    }

    @Override
    public void dk(ViewGroup dynamicView) {
        if (ad != null && dynamicView != null) {
            ad.dk(dynamicView);
        }
    }

    @Override
    public void dk(ViewGroup dynamicView, Activity activity) {
        if (ad != null && dynamicView != null && activity != null) {
            ad.dk(dynamicView,activity);
        }
    }

    @Override
    public void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.dk listener) {
        this.closeListener = listener;
    }

    @Override
    public void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.v listener) {
        this.displayListener = listener;
    }

    @Override
    public void dk(com.bytedance.sdk.openadsdk.kt.dk.yp.dk.yp listener) {
        this.adListener = listener;
    }

    @Override
    public View dk() {
        if (ad != null) {
            return ad.bf();
        }
        return null;
    }

    @Override
    public int kt() {
        if (ad != null) {
            return ad.ox();
        }
        return -1;
    }

    /**
     * The bid-price callbacks are accepted but ignored.
     */
    @Override
    public void dk(Double bidPrice) {
    }

    @Override
    public void dk(Double bidPrice, String s, String s1) {
    }

    @Override
    public void yp(Double aDouble) {
    }

    @Override
    public void la() {
    }


    @Override
    public View v() {
        if (ad != null) {
            return ad.za();
        }
        return null;
    }

    @Override
    public View yp() {
        if(ad != null){
            return ad.fl();
        }
        return null;
    }

    @Override
    public void dk(com.bytedance.sdk.openadsdk.x.yp.dk.yp adCallback) {
        if(ad != null){
            ad.dk(new yp_2(){
                @Override
                public void yp() {

                }

                @Override
                public void yp(long billingAuctionPrice, long biddingAuctionW, @Nullable String adnName, @Nullable String slotId) {
                    if(adCallback != null){
                        adCallback.v(billingAuctionPrice,biddingAuctionW,adnName,slotId);
                    }
                }

                @Override
                public void dk(long billingAuctionPrice, long biddingAuctionW, int biddingAuctionType, int ortbBurl, @Nullable String adnName, @Nullable String slotId) {
                    if(adCallback != null){
                        adCallback.dk(billingAuctionPrice,biddingAuctionW,adnName,slotId);
                    }
                }

                @Override
                public void dk(long weight, long ecpm, @Nullable String adnName, @Nullable String slotId) {
                    if(adCallback != null){
                        adCallback.yp(weight,ecpm,adnName,slotId);
                    }
                }

                @Override
                public void dk(long ortbBurl, @Nullable String adnName, @Nullable String slotId) {
                    if(adCallback != null){
                        adCallback.dk(ortbBurl,adnName,slotId);
                    }
                }

                @Override
                public void dk(@Nullable String adnName, @Nullable String slotId) {
                    if(adCallback != null){
                        adCallback.dk(adnName,slotId);
                    }
                }

                @Override
                public void dk() {
                    if(adCallback != null){
                        adCallback.dk();
                    }
                }

            });
        }
    }

    @Override
    public void dk(com.bytedance.sdk.openadsdk.x.yp.dk.dk adCallback) {

    }


}
