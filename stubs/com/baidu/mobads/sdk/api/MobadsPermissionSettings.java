// Stand-in for the Baidu ad SDK (not served here): privacy permission switches (the stand-in reads no device data).
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {
    }
}
