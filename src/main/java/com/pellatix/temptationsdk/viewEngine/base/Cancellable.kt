package com.pellatix.temptationsdk.viewEngine.base

/**
 * A running library call that the caller may stop.
 */
interface Cancellable {
    fun cancel(reason: String)
}
