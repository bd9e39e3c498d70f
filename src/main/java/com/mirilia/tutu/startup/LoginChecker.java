/*
 * Reports login state by handing the whole decision to the CheckManager singleton's check result.
 */
package com.mirilia.tutu.startup;

public class LoginChecker {

    public static boolean isLoggedIn() {
        return CheckManager.getInstance().check();
    }
}
