package com.pellatix.temptationsdk.data.model

/**
 * The platform sent with each request, as its API value.
 */
enum class Source(val source: String) {
    ANDROID("android")
}
