/*
 * Plain style record that packs its three strings into an Android Bundle under keys matching the
 * property names.
 */
package com.zenvafen.core.model.data

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf

@Keep
data class Style(
    val type: String,
    val textColor: String,
    val backgroundColor: String
) {
    fun toBundle(): Bundle = bundleOf(
        "type" to type,
        "textColor" to textColor,
        "backgroundColor" to backgroundColor
    )
}
