/*
 * Holds a paged response of a code, a message, a more-pages flag and a list of DataBean records,
 * each a set of plain fields whose getters and setters store and return values unchanged. getData
 * returns the stored list itself and null until set; hasPage is false by default.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class ShouyiListBean {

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
     * One record of fourteen fields: nine int values and five strings, namely rewardName, reward,
     * addtime, ecpm and ip.
     */
    public static class DataBean {

        private int id;
        private String rewardName;
        /**
         * reward is text, so any arithmetic on it needs parsing first, and an empty or malformed
         * string would fail that parse.
         */
        private String reward;
        /**
         * addtime is a String here, while ShouyilunBean keeps its addtime as an int.
         */
        private String addtime;
        private int adModel;
        private int from;
        private int rewardFrom;
        /**
         * ecpm is likewise kept as text rather than as a number.
         */
        private String ecpm;
        private int cId;
        /**
         * isProcessed is an int, not a boolean; this class assigns no meaning to its values.
         */
        private int isProcessed;
        private int wId;
        private String ip;
        private int uId;
        /**
         * platfromId keeps this spelling in the field and in both accessors, so any lookup by name
         * must use the same spelling.
         */
        private int platfromId;

        public int getId() {
            return id;
        }

        public String getRewardName() {
            return rewardName;
        }

        public String getReward() {
            return reward;
        }

        public String getAddtime() {
            return addtime;
        }

        public int getAdModel() {
            return adModel;
        }

        public int getFrom() {
            return from;
        }

        public int getRewardFrom() {
            return rewardFrom;
        }

        public String getEcpm() {
            return ecpm;
        }

        /**
         * Accessors for cId, wId and uId capitalize the whole prefix, giving getCId rather than
         * getcId.
         */
        public int getCId() {
            return cId;
        }

        public int getIsProcessed() {
            return isProcessed;
        }

        public int getWId() {
            return wId;
        }

        public String getIp() {
            return ip;
        }

        public int getUId() {
            return uId;
        }

        public int getPlatfromId() {
            return platfromId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAdModel(int adModel) {
            this.adModel = adModel;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setRewardFrom(int rewardFrom) {
            this.rewardFrom = rewardFrom;
        }

        public void setEcpm(String ecpm) {
            this.ecpm = ecpm;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public void setIsProcessed(int isProcessed) {
            this.isProcessed = isProcessed;
        }

        public void setWId(int wId) {
            this.wId = wId;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public void setPlatfromId(int platfromId) {
            this.platfromId = platfromId;
        }
    }
}
