// Stand-in for the Douyin OpenSDK (not served here): the app's client key.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public String clientKey;

    public DouYinOpenConfig(String clientKey) { this.clientKey = clientKey; }
}
