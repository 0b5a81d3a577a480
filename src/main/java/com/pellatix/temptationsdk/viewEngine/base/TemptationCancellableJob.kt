/*
 * Adapts a coroutine Job to Cancellable; cancel(reason) cancels the job, passing reason as the
 * cancellation message.
 */
package com.pellatix.temptationsdk.viewEngine.base

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

internal class TemptationCancellableJob(private val job: Job) : Cancellable {
    override fun cancel(reason: String) {
        job.cancel(reason)
    }
}
