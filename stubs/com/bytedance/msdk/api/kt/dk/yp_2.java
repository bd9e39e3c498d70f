// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): bidding/auction callbacks of a mediated ad.
package com.bytedance.msdk.api.kt.dk;

public interface yp_2 {
    void yp();
    void yp(long billingPrice, long biddingPrice, String adnName, String slotId);
    void dk(long billingPrice, long biddingPrice, int auctionType, int ortbBurl, String adnName, String slotId);
    void dk(long weight, long ecpm, String adnName, String slotId);
    void dk(long ortbBurl, String adnName, String slotId);
    void dk(String adnName, String slotId);
    void dk();
}
