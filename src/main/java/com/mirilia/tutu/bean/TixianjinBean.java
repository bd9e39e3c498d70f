/*
 * Holds a parsed withdrawal-levels reply: code and msg at the top level and a list of entries,
 * each carrying only a price.
 */
package com.mirilia.tutu.bean;

import java.util.List;

/**
 * Withdrawal levels; each price is a numeric string.
 */
public class TixianjinBean {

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

    public static class DataBean {

        private String price;

        public String getPrice() {
            return price;
        }
    }
}
