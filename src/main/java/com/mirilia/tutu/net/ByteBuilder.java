/*
 * Gathers bytes from successive arrays in append order, boxing each into a list, and copies them
 * into one primitive array on request.
 */
package com.mirilia.tutu.net;

import java.util.ArrayList;

/**
 * 自定义byte 类
 *
 */
public class ByteBuilder {
    public ArrayList<Byte> bytes = new ArrayList<Byte>();

    public ByteBuilder append(byte[] in) {
        for (byte b : in) {
            bytes.add(b);
        }
        return this;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            result[i] = bytes.get(i);
        }
        return result;
    }
}
