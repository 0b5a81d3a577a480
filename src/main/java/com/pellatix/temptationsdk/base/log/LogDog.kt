package com.pellatix.temptationsdk.base.log

import com.pellatix.temptationsdk.Temptation

/**
 * Library-wide log switches and entry points. Nothing is logged until [logger] is set, which
 * Temptation's init does.
 */
internal object LogDog {

    var logger: ProdLogDog? = null
    var shouldLogToConsole = true
    var shouldLogBreadCrumbs = true
    var shouldLogToDelegate = true

    /**
     * A null tag falls back to [Temptation.TAG]; a Throwable message is logged by its text and
     * passed on as the throwable when none is given.
     */
    fun log(logger: ProdLogDog, tag: String?, message: Any?, throwable: Throwable?, level: LogDogLevel) {
        val cause = throwable ?: message as? Throwable
        val text = if (message is Throwable) message.message ?: message.toString() else message.toString()
        logger.log(tag ?: Temptation.TAG, text, cause, level)
    }

    fun breadCrumb(message: String) {
        val logger = logger ?: return
        if (shouldLogBreadCrumbs) log(logger, "${Temptation.TAG}breadcrumb", message, null, LogDogLevel.Verbose)
    }
}
