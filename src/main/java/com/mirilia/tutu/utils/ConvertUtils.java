/*
 * Parses text to an int without throwing; out-of-range text such as "3000000000" also gives 0.
 */
package com.mirilia.tutu.utils;

public class ConvertUtils {

    /**
     * 0 for null or non-numeric text.
     */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
