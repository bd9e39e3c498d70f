/*
 * Holds one page of a mini-program task list reply: a code, a hasPage flag and a list of task
 * entries, read through getters only.
 */
package com.mirilia.tutu.bean;

import java.util.List;

/**
 * Paged list of mini-program tasks with per-user done and remaining counts.
 */
public class XiaochengxuBean {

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

    /**
     * One task entry: three string fields for identifying and showing the task, and three int
     * counts; there are no setters, so its values come only from the parsed reply.
     */
    public static class DataBean {

        private String ghId;
        private String logo;
        private String name;
        /**
         * An int, unlike the string fields, so it can be used in arithmetic or comparisons without
         * parsing.
         */
        private int adValue;
        private int recordNum;
        private int remainNum;

        public String getGhId() {
            return ghId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getAdValue() {
            return adValue;
        }

        public int getRecordNum() {
            return recordNum;
        }

        public int getRemainNum() {
            return remainNum;
        }
    }
}
