// Stand-in for the Douyin OpenSDK (not served here): receives the requests and responses a bundle handler accepted.
package com.bytedance.sdk.open.aweme.common.handler;

public interface a {
    void c(com.bytedance.sdk.open.aweme.common.model.a request);
    void a(com.bytedance.sdk.open.aweme.common.model.b response);
}
