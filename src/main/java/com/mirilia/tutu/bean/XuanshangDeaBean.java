/*
 * Holds the reply for a single bounty task: code, msg and one detail object, read through getters
 * only.
 */
package com.mirilia.tutu.bean;

/**
 * Bounty task detail: sample image URL, HTML content and price string.
 */
public class XuanshangDeaBean {

    private int code;
    private String msg;
    /**
     * A single object, not a list, unlike the paged task replies.
     */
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

    public static class DataBean {

        private String sampleImage;
        /**
         * Markup, so it has to be rendered as HTML rather than shown as plain text.
         */
        private String content;
        private String price;

        public String getSampleImage() {
            return sampleImage;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }
    }
}
