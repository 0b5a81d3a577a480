package com.pellatix.temptationsdk.data.network

/**
 * The outcome of a network call: [Success] with its data or [Failure] with its error.
 */
sealed class Result<out T>

data class Success<out T>(val data: T) : Result<T>()

data class Failure(val error: Throwable?) : Result<Nothing>()
