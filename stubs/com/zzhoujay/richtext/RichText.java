// Stand-in for RichText (not served here): set-up before first use, and from(html) starts rendering HTML into a TextView.
package com.zzhoujay.richtext;

import android.content.Context;

import java.io.File;

public class RichText {
    static File cacheDir;

    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    public static RichTextConfig.RichTextConfigBuild from(String html) { return new RichTextConfig.RichTextConfigBuild(html); }
}
