// Stand-in for the DJX drama SDK (not served here): how episodes are paid for.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod { METHOD_AD }
