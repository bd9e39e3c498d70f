// Stand-in for RichText (not served here): renders the HTML into a TextView with android.text.Html (images not loaded).
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public final class RichTextConfig {
    public static final class RichTextConfigBuild {
        private final String html;
        private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.fit_center;

        RichTextConfigBuild(String html) { this.html = html; }

        public RichTextConfigBuild scaleType(ImageHolder.ScaleType type) { scaleType = type; return this; }

        public void into(TextView view) { view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY)); }
    }
}
