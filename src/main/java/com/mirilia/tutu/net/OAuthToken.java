package com.mirilia.tutu.net;

/**
 * Credentials for RequestSigner and OAuthSigner: the access token and secret that key the
 * signature, the Base64 AES key and the app id appended to encrypted bodies.
 */
public class OAuthToken {

    public String accessToken;
    public String tokenSecret;
    public String aesKey;
    public String appId;

    public OAuthToken(String accessToken, String tokenSecret, String aesKey, String appId) {
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
        this.aesKey = aesKey;
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getAppId() {
        return appId;
    }
}
