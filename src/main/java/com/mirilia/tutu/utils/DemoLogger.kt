package com.mirilia.tutu.utils

object DemoLogger {

    fun log(message: String) {
        logWithTag("", message)
    }

    fun logWithTag(tag: String, message: String) {
        // Every tag gets the DEMO_ prefix, so "Feed" becomes "DEMO_Feed".
        val formattedTag = "DEMO_$tag"
    }

    fun logWithError(tag: String, message: String, throwable: Throwable? = null) {
        val formattedTag = "DEMO_$tag"
    }
}
