// Stand-in for the Douyin OpenSDK (not served here): authorisation request read from a Bundle.
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

public class b extends com.bytedance.sdk.open.aweme.common.model.a {
    public b(Bundle extras) { super(extras); }
}
