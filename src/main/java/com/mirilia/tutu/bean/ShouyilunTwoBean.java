/*
 * Holds a response of a code, a message and a list of DataBean rows. getData returns the stored
 * list directly, and null when it was never set.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class ShouyilunTwoBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each row keeps totalMoney, username and addtime, all as text.
     */
    public static class DataBean {

        /**
         * totalMoney is a String, so summing or sorting by amount needs parsing first, and an
         * empty value would fail to parse.
         */
        private String totalMoney;
        private String username;
        private String addtime;

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getUsername() {
            return username;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
