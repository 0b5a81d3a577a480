package com.pellatix.temptationsdk.data.network

/**
 * A parsed response that checks itself and maps to a [Result].
 */
interface Mappable<T> {
    fun mapToResult(): Result<T>
    fun isValid(): Boolean
}
