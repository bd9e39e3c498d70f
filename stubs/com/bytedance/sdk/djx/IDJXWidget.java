// Stand-in for the DJX drama SDK (not served here): a widget the app puts on screen as a fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
    void destroy();
}
