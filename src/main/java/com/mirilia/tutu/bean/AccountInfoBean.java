package com.mirilia.tutu.bean;

/**
 * Account details the user saved for withdrawals: real name, id number, Alipay account
 * and the collection-code image URL.
 */
public class AccountInfoBean {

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

        private String truename;
        private String idcard;
        private String account;
        private String collectCode;

        public String getTruename() {
            return truename;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getAccount() {
            return account;
        }

        public String getCollectCode() {
            return collectCode;
        }
    }
}
