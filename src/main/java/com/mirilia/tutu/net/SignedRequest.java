/*
 * Carries a request body with its timestamp, nonce and signature. Timestamp and nonce stay null
 * until their generate methods run, and RequestSigner calls those only when the value is still
 * null.
 */
package com.mirilia.tutu.net;

import java.util.UUID;

public class SignedRequest {
    public String nonce;
    public String timestamp ;
    public String content;
    public String signature;

    public SignedRequest(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void generateNonce() {
        this.nonce = UUID.randomUUID().toString();
    }

    public void generateTimestamp() {
        // The timestamp is milliseconds since the epoch as a decimal string.
        this.timestamp = Long.toString(System.currentTimeMillis());
    }
}
