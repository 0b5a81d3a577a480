/*
 * Wraps an SDK call's outcome as either Success or Failure, with extension helpers that chain on
 * it. runAmaliaCatching builds a result from a block. The map helpers turn one result into another
 * without unwrapping it, and the run helpers and valueOrNull consume it at the end.
 */
package nl.garnolin.mcdpg.amalia.util.kotlin.result

/**
 * The outcome of an SDK call: a value, or the exception that stopped it.
 */
sealed interface AmaliaResult<out T> {
    data class Success<out T>(val value: T) : AmaliaResult<T>

    data class Failure(val e: Throwable) : AmaliaResult<Nothing>
}

/**
 * The block receives the whole Success wrapper rather than its value, and the receiver is returned
 * unchanged so calls can be chained.
 */
fun <R> AmaliaResult<R>.applyOnSuccess(block: (AmaliaResult.Success<R>) -> Unit): AmaliaResult<R> {
    if (this is AmaliaResult.Success) block(this)
    return this
}

/**
 * A Failure is rebuilt with the same throwable. Only an Exception thrown by transform becomes a
 * Failure, so an Error still propagates.
 */
inline fun <R, T> AmaliaResult<T>.mapCatching(transform: (value: T) -> R): AmaliaResult<R> {
    return when (this) {
        is AmaliaResult.Failure -> AmaliaResult.Failure(e)
        is AmaliaResult.Success ->
            try {
                AmaliaResult.Success(transform(value))
            } catch (e: Exception) {
                AmaliaResult.Failure(e)
            }
    }
}

/**
 * This can replace or wrap the throwable, for example with a domain-specific exception. A Success
 * passes through as the same instance.
 */
inline fun <T> AmaliaResult<T>.mapOnFailure(transform: (value: Throwable) -> Throwable): AmaliaResult<T> {
    return when (this) {
        is AmaliaResult.Failure -> AmaliaResult.Failure(transform(e))
        is AmaliaResult.Success -> this
    }
}

/**
 * Unlike mapCatching, an exception thrown by transform escapes to the caller instead of becoming a
 * Failure.
 */
inline fun <R, T> AmaliaResult<T>.mapOnSuccess(transform: (value: T) -> R): AmaliaResult<R> {
    return when (this) {
        is AmaliaResult.Failure -> this
        is AmaliaResult.Success -> AmaliaResult.Success(transform(value))
    }
}

/**
 * Catches Exception only, so a Throwable that is not an Exception is rethrown rather than wrapped.
 */
inline fun <T> runAmaliaCatching(block: () -> T): AmaliaResult<T> {
    return try {
        AmaliaResult.Success(block())
    } catch (e: Exception) {
        AmaliaResult.Failure(e)
    }
}

inline fun <R> AmaliaResult<R>.runOnSuccess(block: (R) -> Unit) {
    if (this is AmaliaResult.Success) block(value)
}

suspend fun <R> AmaliaResult<R>.runSuspendOnSuccess(block: suspend (R) -> Unit) {
    if (this is AmaliaResult.Success) block(value)
}

/**
 * Returns null both for a Failure and for a Success whose value is null, so callers cannot tell
 * these cases apart.
 */
fun <R> AmaliaResult<R>.valueOrNull(): R? {
    return when (this) {
        is AmaliaResult.Success -> value
        is AmaliaResult.Failure -> null
    }
}
