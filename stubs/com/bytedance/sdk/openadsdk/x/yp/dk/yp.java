// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): bidding/auction result callback of a mediated ad.
package com.bytedance.sdk.openadsdk.x.yp.dk;

public interface yp {
    void v(long billingPrice, long biddingPrice, String adnName, String slotId);
    void dk(long billingPrice, long biddingPrice, String adnName, String slotId);
    void yp(long weight, long ecpm, String adnName, String slotId);
    void dk(long ortbBurl, String adnName, String slotId);
    void dk(String adnName, String slotId);
    void dk();
}
