/*
 * Asynchronous call that reports its outcome to a Callback once enqueued.
 */
package com.pellatix.temptationsdk.data.network

internal interface Call<T> {
    fun enqueue(callback: Callback<T>)
}
