// Stand-in for the Tencent GDT ad SDK (not served here): bidding loss report of an ad.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBiddingLoss {
    void sendLossNotification(Map<String, Object> extraInfo);
}
