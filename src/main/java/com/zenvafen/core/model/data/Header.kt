/*
 * A header's text; @Keep stops code shrinking from removing or renaming the class.
 */
package com.zenvafen.core.model.data

import androidx.annotation.Keep

@Keep
data class Header(
    val text: String?,
)
