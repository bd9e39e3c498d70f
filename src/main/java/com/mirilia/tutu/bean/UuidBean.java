package com.mirilia.tutu.bean;

/**
 * Reply to the install init call, carrying the uuid sent in the x-app-client header.
 */
public class UuidBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
