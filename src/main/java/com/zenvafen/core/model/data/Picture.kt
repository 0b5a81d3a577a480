/*
 * A picture's url, with an optional caption and credit, which toBundle copies into an Android
 * Bundle.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
data class Picture(
    val url: String?,
    val caption: String? = null,
    val credit: String? = null,
) {
    /**
     * Each value goes in under its property name as a String entry, null values included.
     */
    fun toBundle(): Bundle = bundleOf(
        "url" to url,
        "caption" to caption,
        "credit" to credit,
    )
}
