/*
 * Callback base that receives either a raw response string or an exception.
 */
package com.mirilia.tutu.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {
    public ResultCallback() {
        // The cast requires the direct superclass to be ResultCallback with a type argument;
        // otherwise it throws ClassCastException.
        Type superclass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(String obj);

    public abstract void onError(Exception e);

}
