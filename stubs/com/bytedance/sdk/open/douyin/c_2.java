// Stand-in for the Douyin OpenSDK (not served here): share response read from a Bundle.
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

public class c_2 extends com.bytedance.sdk.open.aweme.common.model.b {
    public c_2(Bundle extras) { super(extras); }
}
