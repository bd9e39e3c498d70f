package com.mirilia.tutu.bean;

/**
 * Reply to a reward record; only the code is read.
 */
public class UserBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
