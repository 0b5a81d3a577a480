/*
 * Turns OkHttp's callback-based call into a suspending function: the call is enqueued, the
 * coroutine resumes with the response or the IOException, and cancelling the coroutine cancels the
 * HTTP call.
 */
package app.http2

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { continuation ->
    this.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            if (!continuation.isCancelled) continuation.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // If the coroutine was cancelled before resuming, the onCancellation lambda closes the
            // response so it is not leaked.
            continuation.resume(response) { response.close() }
        }
    })
    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (e: Throwable) {
        }
    }
}
