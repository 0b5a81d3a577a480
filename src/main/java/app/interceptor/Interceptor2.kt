/*
 * Declares a suspending interceptor that gets a chain exposing a request and size and returns a
 * RequestResult.
 */
package app.interceptor

import request.Request
import request.RequestResult
import size.Size

interface Interceptor2 {
    suspend fun intercept(chain: Chain): RequestResult

    interface Chain {
        val request: Request

        val size: Size
    }
}
