/*
 * Sends bidding outcomes to an IBidding ad object. reportBidResult picks a win or a loss
 * notification from the shared bidStatus field, while reportBidLoss always sends one fixed loss
 * notification.
 */
package com.mirilia.tutu.utils;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.IBiddingLoss;

import java.util.HashMap;
import java.util.Map;

public class BiddingUtils {

    /**
     * Read by reportBidResult; -1, like any code not listed in its switch, makes it send nothing.
     */
    public static int bidStatus = -1;

    public static void reportBidResult(IBidding iBidding) {
        Map<String, Object> extraInfo;

        switch (bidStatus) {
            case 0:
                extraInfo = new HashMap<String, Object>();
                extraInfo.put("expectCostPrice", 200); // 预期上报竞胜价格
                extraInfo.put("highestLossPrice", 199); // 上报最高竞败方出价
                iBidding.sendWinNotification(extraInfo);
                break;
            // Each of these status codes sends a loss notification, with the status itself passed
            // as lossReason.
            case 1:
            case 2:
            case 101:
            case 10001:
                extraInfo = new HashMap<String, Object>();
                extraInfo.put("winPrice", 300);
                extraInfo.put("lossReason", bidStatus);
                extraInfo.put("adnId",
                        "WinAdnID");
                iBidding.sendLossNotification(extraInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike reportBidResult, this ignores bidStatus and always reports loss reason 2.
     */
    public static void reportBidLoss(IBiddingLoss loss) {

        Map<String, Object> extraInfo;
        extraInfo = new HashMap<String, Object>();
        extraInfo.put("winPrice", 300);
        extraInfo.put("lossReason", 2);
        extraInfo.put("adnId", "WinAdnID");
        loss.sendLossNotification(extraInfo);
    }
}
