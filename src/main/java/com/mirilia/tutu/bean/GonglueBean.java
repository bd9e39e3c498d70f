/*
 * Holds a paged response: a code, a message, a flag for further pages and a list of DataBean
 * entries. getData returns the stored list itself, so changes made through it show in this object,
 * and it is null until set.
 */
package com.mirilia.tutu.bean;

import java.util.List;

public class GonglueBean {

    private int code;
    private String msg;
    /**
     * hasPage defaults to false, so an unset response reads as having no further page.
     */
    private boolean hasPage;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isHasPage() {
        return hasPage;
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

    public void setHasPage(boolean hasPage) {
        this.hasPage = hasPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * isrecommend is a String, not a boolean, so callers compare its text rather than test it.
         */
        private String isrecommend;
        private int id;
        private String title;
        /**
         * hits and likes are plain int counts that read 0 when unset.
         */
        private int hits;
        private int likes;
        /**
         * createtime is an int while title and thumb are text; an unset entry reads 0 for it and
         * null for them.
         */
        private int createtime;
        private String thumb;

        public String getIsrecommend() {
            return isrecommend;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getHits() {
            return hits;
        }

        public int getLikes() {
            return likes;
        }

        public int getCreatetime() {
            return createtime;
        }

        public String getThumb() {
            return thumb;
        }

        public void setIsrecommend(String isrecommend) {
            this.isrecommend = isrecommend;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
