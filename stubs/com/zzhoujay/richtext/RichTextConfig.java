// Stand-in for RichText (not served here): renders the HTML into a TextView with android.text.Html (images not loaded).
// Both the app's short names (c, b) and the long ones (scaleType, into) are called.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public final class RichTextConfig {
    public static final class RichTextConfigBuild {
        private final String html;
        private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.fit_center;

        RichTextConfigBuild(String html) { this.html = html; }

        public RichTextConfigBuild c(ImageHolder.ScaleType type) { scaleType = type; return this; }
        public RichTextConfigBuild scaleType(ImageHolder.ScaleType type) { return c(type); }

        public void b(TextView view) { view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY)); }
        public void into(TextView view) { b(view); }
    }
}
