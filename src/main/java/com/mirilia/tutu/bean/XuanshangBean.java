/*
 * Holds one page of bounty tasks: a reply code, a hasPage flag and entries with an id, thumbnail,
 * name, price and two int counts.
 */
package com.mirilia.tutu.bean;

import java.util.List;

/**
 * Paged list of bounty tasks; id is an int because it travels as an int extra.
 */
public class XuanshangBean {

    private int code;
    private boolean hasPage;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public boolean isHasPage() {
        return hasPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String thumb;
        private String name;
        /**
         * Text rather than a number, so it keeps whatever formatting the reply used; callers parse
         * it before any arithmetic.
         */
        private String price;
        /**
         * total and remainNum are ints and can be compared directly.
         */
        private int total;
        private int remainNum;

        public int getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getTotal() {
            return total;
        }

        public int getRemainNum() {
            return remainNum;
        }
    }
}
