// Stand-in for the Baidu ad SDK (not served here): ad request options (none are used).
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public RequestParameters build() { return new RequestParameters(); }
    }
}
