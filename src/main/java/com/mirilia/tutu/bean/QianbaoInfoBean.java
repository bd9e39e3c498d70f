/*
 * Holds a response of a code, a message and one DataBean of reward totals, with getters that
 * return stored values unchanged. getData returns null until data is set.
 */
package com.mirilia.tutu.bean;

public class QianbaoInfoBean {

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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Six reward amounts held as double. None is computed from the others here, so totalReward is
     * whatever was stored, not a sum of the other fields.
     */
    public static class DataBean {

        /**
         * As doubles these amounts carry binary rounding, so a value such as 0.1 is held only
         * approximately and should be formatted before display.
         */
        private double totalReward;
        private double todayMonthReward;
        private double totalShortvideoReward;
        private double totalPlayletReward;
        private double totalOtherReward;
        private double totalMiniReward;

        public double getTotalReward() {
            return totalReward;
        }

        /**
         * Unset amounts read 0.0 rather than null, so a missing total cannot be told apart from a
         * zero one.
         */
        public double getTodayMonthReward() {
            return todayMonthReward;
        }

        public double getTotalShortvideoReward() {
            return totalShortvideoReward;
        }

        public double getTotalPlayletReward() {
            return totalPlayletReward;
        }

        public double getTotalOtherReward() {
            return totalOtherReward;
        }

        public double getTotalMiniReward() {
            return totalMiniReward;
        }

        public void setTotalReward(double totalReward) {
            this.totalReward = totalReward;
        }

        public void setTodayMonthReward(double todayMonthReward) {
            this.todayMonthReward = todayMonthReward;
        }

        public void setTotalShortvideoReward(double totalShortvideoReward) {
            this.totalShortvideoReward = totalShortvideoReward;
        }

        public void setTotalPlayletReward(double totalPlayletReward) {
            this.totalPlayletReward = totalPlayletReward;
        }

        public void setTotalOtherReward(double totalOtherReward) {
            this.totalOtherReward = totalOtherReward;
        }

        public void setTotalMiniReward(double totalMiniReward) {
            this.totalMiniReward = totalMiniReward;
        }
    }
}
