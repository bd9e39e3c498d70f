/*
 * Encrypts a request body with an AES key decoded from the credentials' Base64 text, then signs
 * the result. encryptParam builds the plaintext from a 16-character random prefix, the 4-byte
 * length of the body, the body itself and the app id. It AES-encrypts that plaintext and returns
 * it as Base64. signRequest puts this ciphertext into the request, fills in any missing timestamp
 * and nonce, and signs timestamp, nonce and ciphertext through OAuthSigner.
 */
package com.mirilia.tutu.net;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RequestSigner {
    public OAuthToken credentials;
    public byte[] aesKey;
    public static Charset UTF8 = Charset.forName("utf-8");

    public RequestSigner(OAuthToken credentials) {
        this.credentials = credentials;
        // A decode failure is only printed, which leaves aesKey null.
        try {
            this.aesKey = Base64Util.decode(credentials.getAesKey());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密<br>
     * 
     * @param randomStr
     *            16位随机字符串，
     * @param param
     *            实际请求消息体内容
     * @return String 加密后的参数
     * @throws Exception
     *             加密异常
     */
    public final String encryptParam(String randomStr, String param) throws Exception {
        // A null body passes through as null, so signRequest then signs a request whose content is
        // null.
        if(param == null) {
            return null;
        }
        ByteBuilder byteCollector = new ByteBuilder();

        byteCollector.append(randomStr.getBytes(UTF8));

        byte[] paramBytes = param.getBytes(UTF8);
        // network byte order
        byteCollector.append(intToBytes(paramBytes.length));
        byteCollector.append(paramBytes);

        byteCollector.append(credentials.getAppId().getBytes(UTF8));

        byte[] padBytes = byteCollector.toByteArray();
        // 加密
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] original = cipher.doFinal(padBytes);
        String ciphertext = Base64Util.encode(original);
        return ciphertext;
    }

    /**
     * 附加签名到HTTP请求
     * 
     * 
     * @param request
     *            待处理的HTTP请求
     */
    public void signRequest(SignedRequest request) throws OAuthException {
        if (request == null) {
            return;
        }

        try {
            // The random prefix here is separate from the request's own nonce, which is a UUID.
            // Any exception from encryption is rethrown as ENCRYPT_AES_ERROR.
            request.setContent(encryptParam(randomNonce(), request.getContent()));
        } catch (Exception e) {
            throw new OAuthException(OAuthException.ENCRYPT_AES_ERROR);
        }

        if (request.getTimestamp() == null) {
            request.generateTimestamp();
        }
        if (request.getNonce() == null) {
            request.generateNonce();
        }

        // The signature covers the encrypted content, so it is computed only after setContent has
        // replaced the plain body.
        request.setSignature(OAuthSigner.sign(credentials, request.getTimestamp(), request.getNonce(), request.getContent()));
    }

    public final String randomNonce() {
        SecureRandom rd = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        int nonceLength = 16;

        for (int i = 0; i < nonceLength; i++) {
            // The bound 62 equals the length of chars, so every index from 0 to 61 maps to a
            // letter or digit.
            int index = rd.nextInt(62);
            stringBuffer.append(chars.charAt(index));
        }

        return stringBuffer.toString();
    }

    public final byte[] intToBytes(int value) {
        byte[] ret = new byte[4];
        // For example, 300 becomes the bytes 00 00 01 2C, with the most significant byte first.
        ret[3] = (byte) (value & 0xFF);
        ret[2] = (byte) ((value >> 8) & 0xFF);
        ret[1] = (byte) ((value >> 16) & 0xFF);
        ret[0] = (byte) ((value >> 24) & 0xFF);
        return ret;
    }
}
