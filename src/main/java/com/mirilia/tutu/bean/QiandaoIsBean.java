package com.mirilia.tutu.bean;

/**
 * Sign-in reply; isLookAd says whether the reward ad for the chosen network should be shown.
 */
public class QiandaoIsBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean isLookAd;

        public boolean isIsLookAd() {
            return isLookAd;
        }
    }
}
