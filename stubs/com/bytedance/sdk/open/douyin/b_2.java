// Stand-in for the Douyin OpenSDK (not served here): share request read from a Bundle.
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

public class b_2 extends com.bytedance.sdk.open.aweme.common.model.a {
    public b_2(Bundle extras) { super(extras); }
}
