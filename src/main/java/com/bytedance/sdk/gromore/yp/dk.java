/*
 * Singleton that sends string key-value pairs to a static Bridge installed through dk(Bridge).
 * dk(key, value) packs them under keys 20000 and 20001 and calls the bridge with 10000; the pair
 * is dropped when no bridge is set. Its own values and call return null.
 */
package com.bytedance.sdk.gromore.yp;

import com.bykv.dk.dk.dk.dk.b;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * 数据传递桥，把键值数据转发给已设置的 Bridge
 */
public class dk implements Bridge {

    private static Bridge bridge;
    /**
     * volatile, together with the double-checked lock in dk(), keeps another thread from seeing a
     * half-built instance.
     */
    private static volatile dk instance;

    private dk() {
    }

    public static dk dk() {
        if (instance == null) {
            synchronized (dk.class) {
                if (instance == null) {
                    instance = new dk();
                }
            }
        }
        return instance;
    }


    public static void dk(Bridge bridge){
        dk.bridge = bridge;
    }


    public void dk(String key, String value){
        if(bridge !=null){
            b valueSetBuilder = b.a();
            valueSetBuilder.i(20000, key);
            valueSetBuilder.i(20001, value);
            bridge.call(10000, valueSetBuilder.m(), null);
        }

    }


    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
        return null;
    }


}
