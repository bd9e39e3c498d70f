// Stand-in for RichText (not served here): how pictures in the HTML are scaled.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType { fit_center }
}
