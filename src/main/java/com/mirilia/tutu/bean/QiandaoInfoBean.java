/*
 * Holds a response of a code, a message and a list of DataBean entries. getData returns the stored
 * list directly, and null when it was never set.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class QiandaoInfoBean {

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
     * Each entry keeps count, adModel and signNumber as int, the same three numbers QiandaoBean
     * takes besides its name and pic, and each reads 0 when unset.
     */
    public static class DataBean {

        private int count;
        private int adModel;
        private int signNumber;

        public int getCount() {
            return count;
        }

        public int getAdModel() {
            return adModel;
        }

        public int getSignNumber() {
            return signNumber;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setAdModel(int adModel) {
            this.adModel = adModel;
        }

        public void setSignNumber(int signNumber) {
            this.signNumber = signNumber;
        }
    }
}
