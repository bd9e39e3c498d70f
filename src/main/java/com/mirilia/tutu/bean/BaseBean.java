package com.mirilia.tutu.bean;

/**
 * Plain reply carrying only code and msg; code 0 means success.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
