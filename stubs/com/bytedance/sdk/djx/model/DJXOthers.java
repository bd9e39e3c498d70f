// Stand-in for the DJX drama SDK (not served here): extra data of an answer (none here).
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
