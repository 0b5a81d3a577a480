/*
 * Shared helpers: pixel and density conversions from display metrics, small null and locking
 * helpers, and getResult, which turns a callback-based Call into a suspending Result. The Result
 * helpers branch on Success or Failure, running an action inline or launching it in a given scope;
 * mapOnSuccess, onSuccess and onScopedSuccess return a Result so calls can be chained.
 */
package com.pellatix.temptationsdk.base

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.network.Call
import com.pellatix.temptationsdk.data.network.Callback
import com.pellatix.temptationsdk.data.network.Failure
import com.pellatix.temptationsdk.data.network.HttpException
import com.pellatix.temptationsdk.data.network.Mappable
import com.pellatix.temptationsdk.data.network.Result
import com.pellatix.temptationsdk.data.network.Success
import com.pellatix.temptationsdk.data.network.TmsResponse

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Uses the system display density, not any particular context's. For example, 10 at density 2.75
 * gives 27.5, which is truncated to 27.
 */
internal val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

internal val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

internal fun <T : Any, R> ifNotNull(input: T?, callback: (T) -> R?): R? {
    return if (input != null) callback.invoke(input) else null
}

internal fun <T : Any> T?.notNull(f: (it: T) -> Unit) {
    if (this != null) f(this)
}

/**
 * Returns the receiver when it is non-null; otherwise runs block while holding lock and returns
 * its result, which is not stored here.
 */
internal fun <T : Any> T?.sync(lock: Any, block: () -> T?) = this ?: synchronized(lock, block)


/**
 * Suspends until enqueue reports back. A non-null body becomes Success, while a null response or
 * null body becomes a Failure with PARSE_RESPONSE_ERROR.
 */
internal suspend inline fun <T: Mappable<R>, R: Any> Call<T>.getResult() : Result<T> = suspendCoroutine { cont ->
    enqueue(object : Callback<T> {

        override fun onResponse(call: Call<T>, response: TmsResponse<T>?) {
            response?.body()?.let { body ->
                cont.resume(Success(body))
                // Leaves the callback so the continuation is not resumed a second time, which
                // would throw.
                return
            }


            cont.resume(Failure(HttpException(SdkErrorType.PARSE_RESPONSE_ERROR, "")))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            cont.resume(Failure(t))
        }
    })
}

internal inline fun <T, R> Result<T>.mapOnSuccess(map: (T) -> R): Result<R> {
    return when (this) {
        is Success -> Success(
            map(data)
        )
        is Failure -> this
    }
}

internal inline fun <T> Result<T>.onError(action: (Throwable) -> Unit) {
    if (this is Failure) {
        // A Failure whose error is null runs nothing.
        error?.let { action(it) }
    }
}

internal inline fun <T> Result<T>.onScopedError(scope: CoroutineScope, crossinline action: (Throwable) -> Unit) {
    (this as? Failure)?.error?.let {
        // The action runs later in the launched coroutine; this call neither waits for it nor
        // returns the Result.
        scope.launch { action(it) }
    }
}

internal inline fun <T> Result<T>.onSuccess(action: (T) -> Unit): Result<T> {
    if (this is Success) action(data)
    return this
}

internal inline fun <T> Result<T>.onScopedSuccess(scope: CoroutineScope, crossinline action: (T) -> Unit): Result<T> {
    if (this is Success) scope.launch {
        action(this@onScopedSuccess.data)
    }
    return this
}

internal fun Context?.getScreenWidth() = this.displayMetrics()?.widthPixels

internal fun Context?.getScreenHeight() = this.displayMetrics()?.heightPixels

internal fun Context?.deviceDensity() = this.displayMetrics()?.densityDpi

internal fun Context?.displayMetrics(): DisplayMetrics? {
    return this?.resources?.displayMetrics
}

/**
 * Returns null when the context is null or its dpi has no bucket below.
 */
internal fun Context?.getDynamicDeviceDensity() = this?.deviceDensity()?.getDeviceDensityString()

internal fun String.getDeviceDensityInt() = when (this) {
    "ldpi" -> DisplayMetrics.DENSITY_LOW
    "hdpi" -> DisplayMetrics.DENSITY_HIGH
    "mdpi" -> DisplayMetrics.DENSITY_DEFAULT
    "xhdpi" -> DisplayMetrics.DENSITY_XHIGH
    "xxhdpi" -> DisplayMetrics.DENSITY_XXHIGH
    "xxxhdpi" -> DisplayMetrics.DENSITY_XXXHIGH
    else -> null
}

/**
 * Matches exact dpi values only. For example, 320 gives xhdpi and 420 gives xxhdpi, and any
 * unlisted value gives null.
 */
internal fun Int.getDeviceDensityString() = when (this) {
    DisplayMetrics.DENSITY_LOW -> "ldpi"
    DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV -> "hdpi"
    DisplayMetrics.DENSITY_DEFAULT -> "mdpi"
    DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_260, DisplayMetrics.DENSITY_280, DisplayMetrics.DENSITY_300 -> "xhdpi"
    DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_340, DisplayMetrics.DENSITY_360, DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420, DisplayMetrics.DENSITY_440 -> "xxhdpi"
    DisplayMetrics.DENSITY_XXXHIGH, DisplayMetrics.DENSITY_560 -> "xxxhdpi"
    else -> null
}
