/*
 * Receives an enqueued Call's outcome: a possibly null response or a failure.
 */
package com.pellatix.temptationsdk.data.network

internal interface Callback<T> {
    fun onResponse(call: Call<T>, response: TmsResponse<T>?)
    fun onFailure(call: Call<T>, t: Throwable)
}
