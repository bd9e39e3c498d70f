// Stand-in for the Douyin OpenSDK (not served here): base of a response read from a Bundle; a() tells whether it is usable (here: the Bundle holds data).
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class b {
    public final Bundle extras;

    protected b(Bundle extras) { this.extras = extras; }

    public boolean a() { return extras != null && !extras.isEmpty(); }
}
