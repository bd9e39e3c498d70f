// Stand-in for RichText (not served here): set-up before first use, under the app's short names (b.o = the cache-dir init).
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class b {
    static File cacheDir;

    public static void o(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }
}
