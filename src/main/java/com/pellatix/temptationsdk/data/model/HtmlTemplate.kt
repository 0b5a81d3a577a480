/*
 * Parcelable, Moshi-readable template carrying HTML that the view engine loads into a web view.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HtmlTemplate(
    override val id: String,
    override val position: Position,
    override val scrollable: Boolean,
    val html: String
) : Template()
