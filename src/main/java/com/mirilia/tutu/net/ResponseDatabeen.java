/*
 * Generic response envelope: a message, a numeric status code, a payload of type T and a paging
 * flag. Gson can fill each of these fields from JSON by name.
 */
package com.mirilia.tutu.net;

import java.io.Serializable;

public class ResponseDatabeen<T> implements Serializable {
    public String msg;
    public int code;
    public T data;
    public boolean hasPage;



    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }



    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean getHasPage() {
        return hasPage;
    }

    public void setHasPage(boolean hasPage) {
        this.hasPage = hasPage;
    }
}
