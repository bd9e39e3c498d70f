package com.mirilia.tutu.bean;

/**
 * Plain reply to the send-code and register calls: code 0 means success, msg explains a refusal.
 */
public class ShowAd {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
