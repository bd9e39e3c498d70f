// Stand-in for the DJX drama SDK (not served here): why a request failed.
package com.bytedance.sdk.djx.model;

public class DJXError {
    public int code;
    public String msg;

    public DJXError(int code, String msg) { this.code = code; this.msg = msg; }

    @Override
    public String toString() { return code + ": " + msg; }
}
