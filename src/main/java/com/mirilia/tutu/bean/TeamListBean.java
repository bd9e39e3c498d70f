/*
 * Holds a paged response of a code, a message, a more-pages flag and a list of DataBean entries,
 * with getData returning the stored list itself or null when unset.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class TeamListBean {

    private int code;
    private String msg;
    private boolean hasPage;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isHasPage() {
        return hasPage;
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

    public void setHasPage(boolean hasPage) {
        this.hasPage = hasPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry holds username, uId and regTime, the same three fields as the per-key beans in
     * TeamBean, but as one list instead of under fixed keys.
     */
    public static class DataBean {

        private String username;
        /**
         * uId is an int, so an absent value reads 0, while regTime stays text.
         */
        private int uId;
        private String regTime;

        public String getUsername() {
            return username;
        }

        public int getUId() {
            return uId;
        }

        public String getRegTime() {
            return regTime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public void setRegTime(String regTime) {
            this.regTime = regTime;
        }
    }
}
