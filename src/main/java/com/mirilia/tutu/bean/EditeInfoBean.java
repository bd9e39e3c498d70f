package com.mirilia.tutu.bean;

/**
 * Upload reply. Success is code 1, and url2 (the absolute URL of the stored file) sits at
 * the top level, not under data.
 */
public class EditeInfoBean {

    private int code;
    private String msg;
    private String url2;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl2() {
        return url2;
    }
}
