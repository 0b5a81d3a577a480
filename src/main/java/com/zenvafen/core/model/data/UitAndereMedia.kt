/*
 * Wraps a single brand string and exposes it as a Bundle under the key "brand".
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
data class UitAndereMedia(
    val brand: String?
)
{
    fun toBundle() : Bundle {
        return bundleOf(
            "brand" to brand
        )
    }
}
