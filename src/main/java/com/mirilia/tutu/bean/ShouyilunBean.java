/*
 * Holds a response of a code, a message and a list of DataBean records, with getData returning the
 * stored list itself or null when unset. Each record is a set of seventeen plain fields whose
 * getters and setters store and return values unchanged.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class ShouyilunBean {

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
     * Eight fields are int and nine are String; none is derived from another inside this class.
     */
    public static class DataBean {

        private int id;
        private int uId;
        private int way;
        /**
         * money and txMoney are both text and nothing here relates the two, so a caller comparing
         * them must parse each first.
         */
        private String money;
        /**
         * isSuccess is an int, 0 when unset; the class gives its values no meaning.
         */
        private int isSuccess;
        /**
         * addtime is an int while successTime is a String, so the two times need different
         * handling when shown or compared.
         */
        private int addtime;
        private String successTime;
        private int cId;
        private int platfromId;
        private String txMoney;
        /**
         * scoreReward is an int, unlike the text amounts above.
         */
        private int scoreReward;
        private String cName;
        /**
         * orderSn and tradeSn are independent strings; neither is checked against the other.
         */
        private String orderSn;
        private String tradeSn;
        private String openId;
        private String name;
        private String ip;

        /**
         * id defaults to 0, so an unset record cannot be told apart by id from one whose id really
         * is 0.
         */
        public int getId() {
            return id;
        }

        /**
         * getUId, getCId and getCName keep the full prefix capitalized in the accessor names.
         */
        public int getUId() {
            return uId;
        }

        public int getWay() {
            return way;
        }

        public String getMoney() {
            return money;
        }

        public int getIsSuccess() {
            return isSuccess;
        }

        public int getAddtime() {
            return addtime;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public int getCId() {
            return cId;
        }

        /**
         * platfromId keeps this spelling in the field and both accessors, matching ShouyiListBean.
         */
        public int getPlatfromId() {
            return platfromId;
        }

        public String getTxMoney() {
            return txMoney;
        }

        public int getScoreReward() {
            return scoreReward;
        }

        public String getCName() {
            return cName;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getTradeSn() {
            return tradeSn;
        }

        public String getOpenId() {
            return openId;
        }

        public String getName() {
            return name;
        }

        public String getIp() {
            return ip;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUId(int uId) {
            this.uId = uId;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        public void setSuccessTime(String successTime) {
            this.successTime = successTime;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public void setPlatfromId(int platfromId) {
            this.platfromId = platfromId;
        }

        public void setTxMoney(String txMoney) {
            this.txMoney = txMoney;
        }

        public void setScoreReward(int scoreReward) {
            this.scoreReward = scoreReward;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setTradeSn(String tradeSn) {
            this.tradeSn = tradeSn;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
