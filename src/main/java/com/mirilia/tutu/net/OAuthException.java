/*
 * Error type for request signing and encryption failures. The numeric error code is kept, and the
 * message comes from describeError.
 */
package com.mirilia.tutu.net;

public class OAuthException extends Exception {
    private static final long serialVersionUID = 754272556726539444L;

    public static final int VALIDATE_SIGNATURE_ERROR = -40001;// 签名验证错误
    public static final int PARSE_ERROR = -40002;// 解析密文错误
    public static final int COMPUTE_SIGNATURE_ERROR = -40003;// 计算签名错误
    public static final int VALIDATE_CONSUMER_ERROR = -40005;// 校验Consumer Secret错误
    public static final int ENCRYPT_AES_ERROR = -40006;// aes 加密失败
    public static final int TIMESTAMP_ERROR = -40007;

    public int errorCode;

    public OAuthException(int errorCode) {
        // describeError maps each listed constant to a message. Any other code yields a null
        // message.
        super(describeError(errorCode));
        this.errorCode = errorCode;
    }

    public static void main(String[] args) {
        System.out.println(new OAuthException(COMPUTE_SIGNATURE_ERROR).toJSONString());
    }

    public int getCode() {
        return errorCode;
    }

    public String toJSONString() {
        // The message is inserted without escaping. For example, COMPUTE_SIGNATURE_ERROR gives
        // {"errcode":-40003, "errmsg":"计算签名失败"}, and an unknown code gives errmsg "null".
        return String.format("{\"errcode\":%1$s, \"errmsg\":\"%2$s\"}", errorCode, getMessage());
    }

    public static String describeError(int errorCode) {
        switch (errorCode) {
        case VALIDATE_SIGNATURE_ERROR:
            return "校验签名失败";
        case PARSE_ERROR:
            return "解析密文失败";
        case COMPUTE_SIGNATURE_ERROR:
            return "计算签名失败";
        case VALIDATE_CONSUMER_ERROR:
            return "校验ConsumerSecret失败";
        case ENCRYPT_AES_ERROR:
            return "AES加密失败";
        case TIMESTAMP_ERROR:
            return "超时请求";
        default:
            return null;
        }
    }
}
