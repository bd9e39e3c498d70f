/*
 * Holds a response with a status code, a message and one data record whose public fields can also
 * be replaced as a whole through setData.
 */
package com.mirilia.tutu.bean;

public class AboutBean {

    public int code;
    public String msg;
    public DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public int id;
        public String title;
        public String content;
        public String videoUrl;
        public int isRed;
    }
}
