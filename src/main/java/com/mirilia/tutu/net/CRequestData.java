/*
 * Serializable holder for a request's method name, module and parameters. Callers fill it with
 * setters and read the map back when issuing the request.
 */
package com.mirilia.tutu.net;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Description: 请求封装类
 */
public class CRequestData  implements Serializable {
    public static final String MOBILE_TYPE = "android";
    public String methodName = null;
    public String module = null;
    /**
     * A LinkedHashMap keeps parameters in insertion order. The field stays null until
     * setParameterMap is called.
     */
    public LinkedHashMap<String, Object> parameterMap = null;

    /**
     * Get方法的名称
     * @return
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * 逻辑模块名称
     * @return
     */
    public String getModule() {
        return module;
    }

    /**
     * 请求方法参数
     * @return
     */
    public LinkedHashMap<String, Object> getParameterMap() {
        return parameterMap;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setParameterMap(LinkedHashMap<String, Object> parameterMap) {
        this.parameterMap = parameterMap;
    }

    /**
     * A null method name or map is printed as the text "null".
     */
    @Override
    public String toString() {
        return "" + this.methodName + "," + this.parameterMap;
    }

}
