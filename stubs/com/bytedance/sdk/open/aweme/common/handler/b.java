// Stand-in for the Douyin OpenSDK (not served here): turns a Bundle of the given type into a request or response for the receiver; true when handled.
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

public interface b {
    boolean a(int type, Bundle data, a receiver);
}
