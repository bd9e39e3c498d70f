/*
 * Validates the format first, then the last character against a weighted sum of the first 17
 * digits taken mod 11.
 */
package com.mirilia.tutu.utils;

/**
 * Checks an 18-character resident id number: 17 digits and the GB 11643 check character.
 */
public class IdCardUtils {

    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    public static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes CHECK_CODES: remainder 0 needs '1', remainder 2 needs 'X' (a
        // lowercase x passes through toUpperCase), remainder 10 needs '2'.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
