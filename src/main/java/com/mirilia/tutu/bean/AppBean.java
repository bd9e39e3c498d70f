/*
 * Holds a response made of a code, a message and a single DataBean of settings, reached through
 * getters and setters that store and return values unchanged. Unset fields keep Java defaults of
 * 0, false or null, so getData() returns null until data is set.
 */
package com.mirilia.tutu.bean;

public class AppBean {

    /**
     * Nothing in this class interprets the code value; code and msg are returned exactly as
     * stored.
     */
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * setData replaces the whole settings object at once; no field of the previous one carries
     * over.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups flags, integer amounts and counts, and text values. No getter checks or converts
     * anything, so a missing value reads as false, 0 or null.
     */
    public static class DataBean {

        private boolean isApply;
        private boolean isWithdraw;
        private int withdrawMethod;
        private int inviteReward;
        private int adReward;
        private int adInterval;
        private int signReward;
        private int signNumber;
        /**
         * Text fields here default to null, not an empty string, when never set.
         */
        private String wechatEwm;
        private String shareTitle;
        private String shareDescription;
        /**
         * ad1 to ad4 are four independent string slots with identical accessors; none depends on
         * another.
         */
        private String ad1;
        private String ad2;
        private String ad3;
        private String ad4;

        /**
         * Boolean getter formed by prefixing is to the field name isApply, so the bean property it
         * exposes keeps the name isApply.
         */
        public boolean isIsApply() {
            return isApply;
        }

        public boolean isIsWithdraw() {
            return isWithdraw;
        }

        public int getWithdrawMethod() {
            return withdrawMethod;
        }

        public int getInviteReward() {
            return inviteReward;
        }

        public int getAdReward() {
            return adReward;
        }

        public int getAdInterval() {
            return adInterval;
        }

        public int getSignReward() {
            return signReward;
        }

        public int getSignNumber() {
            return signNumber;
        }

        public String getWechatEwm() {
            return wechatEwm;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getAd1() {
            return ad1;
        }

        public String getAd2() {
            return ad2;
        }

        public String getAd3() {
            return ad3;
        }

        public String getAd4() {
            return ad4;
        }

        /**
         * Setters overwrite without validation; calling one twice keeps only the last value.
         */
        public void setIsApply(boolean isApply) {
            this.isApply = isApply;
        }

        public void setIsWithdraw(boolean isWithdraw) {
            this.isWithdraw = isWithdraw;
        }

        public void setWithdrawMethod(int withdrawMethod) {
            this.withdrawMethod = withdrawMethod;
        }

        public void setInviteReward(int inviteReward) {
            this.inviteReward = inviteReward;
        }

        public void setAdReward(int adReward) {
            this.adReward = adReward;
        }

        public void setAdInterval(int adInterval) {
            this.adInterval = adInterval;
        }

        public void setSignReward(int signReward) {
            this.signReward = signReward;
        }

        public void setSignNumber(int signNumber) {
            this.signNumber = signNumber;
        }

        public void setWechatEwm(String wechatEwm) {
            this.wechatEwm = wechatEwm;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public void setAd1(String ad1) {
            this.ad1 = ad1;
        }

        public void setAd2(String ad2) {
            this.ad2 = ad2;
        }

        public void setAd3(String ad3) {
            this.ad3 = ad3;
        }

        public void setAd4(String ad4) {
            this.ad4 = ad4;
        }
    }
}
