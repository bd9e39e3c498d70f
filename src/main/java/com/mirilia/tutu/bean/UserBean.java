package com.mirilia.tutu.bean;

/**
 * Reply to a reward record; only the code is read.
 */
public class UserBean {

    private int code;

    public int getCode() {
        return code;
    }
}
