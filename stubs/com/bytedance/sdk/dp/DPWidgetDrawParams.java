// Stand-in for the DP content SDK (not served here): options of a video-feed widget (none here).
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
}
