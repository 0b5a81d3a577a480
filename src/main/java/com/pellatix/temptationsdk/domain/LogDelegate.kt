package com.pellatix.temptationsdk.domain

/**
 * Receives the library's log lines, bound through Temptation.bindLogDelegate.
 */
interface LogDelegate {
    fun log(tag: String, message: String, throwable: Throwable?, level: String)
}
