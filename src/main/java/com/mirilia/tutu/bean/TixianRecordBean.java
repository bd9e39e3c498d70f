/*
 * Holds one parsed server reply that lists records: a top-level code, a hasPage flag, a message
 * and a list of DataBean entries, each carrying a nested StatusBean. The classes only store
 * values. Gson fills them by matching JSON keys to field names, so renaming a field changes which
 * key it reads unless a SerializedName annotation pins the key, as StatusBean does for its first
 * field.
 */
package com.mirilia.tutu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TixianRecordBean {

    private int code;
    /**
     * hasPage is stored exactly as the server sent it; nothing here works it out from the size of
     * data.
     */
    private boolean hasPage;
    private String msg;
    /**
     * Stays null when the reply has no data key, so callers must check it before iterating; an
     * empty JSON array gives an empty list instead.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public boolean isHasPage() {
        return hasPage;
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

    public void setHasPage(boolean hasPage) {
        this.hasPage = hasPage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record in the list. Its field names, including cId, cName and platfromId, must match the
     * JSON keys exactly, because none of them carry a SerializedName annotation.
     */
    public static class DataBean {

        private String addtime;
        private int cId;
        private String cName;
        private int id;
        private String ip;
        private int isSuccess;
        /**
         * money and txMoney are Strings, so amounts arrive as text and any arithmetic needs the
         * caller to parse them explicitly.
         */
        private String money;
        private String name;
        private String openId;
        private String orderSn;
        private int platfromId;
        private int scoreReward;
        private StatusBean status;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON: a string becomes String,
         * a number becomes Double, an object becomes a map and null stays null. Callers must check
         * the type before casting.
         */
        private Object successTime;
        /**
         * Deserialized the same loosely typed way as successTime.
         */
        private Object tradeSn;
        private String txMoney;
        private int way;

        public String getAddtime() {
            return addtime;
        }

        public int getCId() {
            return cId;
        }

        public String getCName() {
            return cName;
        }

        public int getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getOpenId() {
            return openId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public int getPlatfromId() {
            return platfromId;
        }

        public int getScoreReward() {
            return scoreReward;
        }

        public StatusBean getStatus() {
            return status;
        }

        public Object getSuccessTime() {
            return successTime;
        }

        public Object getTradeSn() {
            return tradeSn;
        }

        public String getTxMoney() {
            return txMoney;
        }

        public int getWay() {
            return way;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setPlatfromId(int platfromId) {
            this.platfromId = platfromId;
        }

        public void setScoreReward(int scoreReward) {
            this.scoreReward = scoreReward;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public void setSuccessTime(Object successTime) {
            this.successTime = successTime;
        }

        public void setTradeSn(Object tradeSn) {
            this.tradeSn = tradeSn;
        }

        public void setTxMoney(String txMoney) {
            this.txMoney = txMoney;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public static class StatusBean {

            /**
             * The JSON key is class, which cannot be a Java field name, so the annotation maps it
             * onto classX; without it classX would always stay null.
             */
            @SerializedName("class")
            private String classX;
            private String text;

            public String getClassX() {
                return classX;
            }

            public String getText() {
                return text;
            }

            public void setClassX(String classX) {
                this.classX = classX;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
