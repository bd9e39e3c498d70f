/*
 * Models a nested response: a code and message wrap a DataBean holding two counts and a ListBean,
 * which holds a DirectChildrenBean and an untyped list. DirectChildrenBean has exactly two fields,
 * bound by @SerializedName to fixed keys, each with its own three-field bean. Every getter returns
 * its field unchanged, so any level can be null and a reader must check each step from getData
 * down.
 */
package com.mirilia.tutu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamBean {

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
     * directNumber and secondNumber are stored counts; nothing here computes them from the list,
     * so they may differ from what the list actually holds.
     */
    public static class DataBean {

        private ListBean list;
        private int directNumber;
        private int secondNumber;

        public ListBean getList() {
            return list;
        }

        public int getDirectNumber() {
            return directNumber;
        }

        public int getSecondNumber() {
            return secondNumber;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public void setDirectNumber(int directNumber) {
            this.directNumber = directNumber;
        }

        public void setSecondNumber(int secondNumber) {
            this.secondNumber = secondNumber;
        }

        public static class ListBean {

            private DirectChildrenBean direct_children;
            /**
             * With Gson, elements of an untyped list come back as generic values such as maps
             * rather than beans, so readers must cast and convert them.
             */
            private List<?> second_level_children;

            public DirectChildrenBean getDirect_children() {
                return direct_children;
            }

            public List<?> getSecond_level_children() {
                return second_level_children;
            }

            public void setDirect_children(DirectChildrenBean direct_children) {
                this.direct_children = direct_children;
            }

            public void setSecond_level_children(List<?> second_level_children) {
                this.second_level_children = second_level_children;
            }

            /**
             * Holds only two entries under fixed keys; by default Gson skips any other key in this
             * object, so further direct children have no field here.
             */
            public static class DirectChildrenBean {

                @SerializedName("296421")
                private _$296421Bean _$296421;
                @SerializedName("296422")
                private _$296422Bean _$296422;

                /**
                 * Accessor names carry the _$ prefix of the field names as they stand.
                 */
                public _$296421Bean get_$296421() {
                    return _$296421;
                }

                public _$296422Bean get_$296422() {
                    return _$296422;
                }

                public void set_$296421(_$296421Bean _$296421) {
                    this._$296421 = _$296421;
                }

                public void set_$296422(_$296422Bean _$296422) {
                    this._$296422 = _$296422;
                }

                /**
                 * Its three fields, username, uId and regTime, match _$296422Bean and
                 * TeamListBean.DataBean in shape, yet they are separate types, so values must be
                 * copied field by field between them.
                 */
                public static class _$296421Bean {

                    private String username;
                    /**
                     * uId is an int and reads 0 when absent.
                     */
                    private int uId;
                    private String regTime;

                    public String getUsername() {
                        return username;
                    }

                    public int getUId() {
                        return uId;
                    }

                    public String getRegTime() {
                        return regTime;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }

                    public void setUId(int uId) {
                        this.uId = uId;
                    }

                    public void setRegTime(String regTime) {
                        this.regTime = regTime;
                    }
                }

                public static class _$296422Bean {

                    private String username;
                    private int uId;
                    private String regTime;

                    public String getUsername() {
                        return username;
                    }

                    public int getUId() {
                        return uId;
                    }

                    public String getRegTime() {
                        return regTime;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }

                    public void setUId(int uId) {
                        this.uId = uId;
                    }

                    public void setRegTime(String regTime) {
                        this.regTime = regTime;
                    }
                }
            }
        }
    }
}
