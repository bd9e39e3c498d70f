// Stand-in for the Tencent GDT ad SDK (not served here): bidding result reports of an ad.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    void sendWinNotification(Map<String, Object> extraInfo);

    void sendLossNotification(Map<String, Object> extraInfo);
}
