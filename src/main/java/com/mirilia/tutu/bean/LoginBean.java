package com.mirilia.tutu.bean;

/**
 * Login reply. result is the session token; data is the profile snapshot that SpUtil keeps
 * and later reads for the uid, nickname, avatar, balance, circle id and identity.
 */
public class LoginBean {

    private int code;
    private String msg;
    private String result;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String token;
        private String uid;
        private String nickname;
        private String avatar;
        private String balance;
        private int cId;
        private String identity;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getCId() {
            return cId;
        }

        public String getIdentity() {
            return identity;
        }
    }
}
