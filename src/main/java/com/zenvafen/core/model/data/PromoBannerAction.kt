/*
 * A promo banner's action: its label and url, both nullable, kept through code shrinking.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class PromoBannerAction(
    val label: String?,
    val url: String?,
)
