// Stand-in for RichText (not served here): entry point; i(html) starts rendering HTML into a TextView.
package com.zzhoujay.richtext;

public class RichText {
    public static RichTextConfig.RichTextConfigBuild i(String html) { return new RichTextConfig.RichTextConfigBuild(html); }
}
