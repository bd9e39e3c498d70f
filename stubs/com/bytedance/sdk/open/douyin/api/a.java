// Stand-in for the Douyin OpenSDK (not served here): the API object DouYinOpenApiFactory.create returns (type only).
package com.bytedance.sdk.open.douyin.api;

public interface a {
}
