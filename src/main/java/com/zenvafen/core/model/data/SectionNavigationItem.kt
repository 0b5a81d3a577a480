/*
 * A section navigation entry; every field defaults to null, so a missing JSON key leaves that
 * field null.
 */
package com.zenvafen.core.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionNavigationItem(
    val type: String? = null,
    val title: String? = null,
    val uri: String? = null,
    val trending: Boolean? = null,
)
