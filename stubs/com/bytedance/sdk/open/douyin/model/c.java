// Stand-in for the Douyin OpenSDK (not served here): authorisation response read from a Bundle.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

public class c extends com.bytedance.sdk.open.aweme.common.model.b {
    public c(Bundle extras) { super(extras); }
}
