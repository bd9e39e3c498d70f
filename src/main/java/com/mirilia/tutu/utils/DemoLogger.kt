/*
 * Logging calls with empty bodies; log forwards to logWithTag with an empty tag, so no call
 * produces output.
 */
package com.mirilia.tutu.utils

object DemoLogger {

    fun log(message: String) {
        logWithTag("", message)
    }

    fun logWithTag(tag: String, message: String) {
    }

    fun logWithError(tag: String, message: String, throwable: Throwable? = null) {
    }
}
