package com.pellatix.temptationsdk.data.model

/**
 * The kind of content a paywall is resolved for, with its API value.
 */
enum class ContentType(val contentType: String) {
    ARTICLE("article"),
    SECTION("section")
}
