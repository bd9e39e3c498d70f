// Stand-in for the Douyin OpenSDK (not served here): base of a request read from a Bundle; a() tells whether it is usable (here: the Bundle holds data).
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class a {
    public final Bundle extras;

    protected a(Bundle extras) { this.extras = extras; }

    public boolean a() { return extras != null && !extras.isEmpty(); }
}
