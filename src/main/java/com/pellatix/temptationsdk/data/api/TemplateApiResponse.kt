package com.pellatix.temptationsdk.data.api

import com.pellatix.temptationsdk.data.model.Position
import com.squareup.moshi.JsonClass

/**
 * A template as the API sends it: an HTML template carries [html], a native one [json].
 */
@JsonClass(generateAdapter = true)
class TemplateApiResponse(
    val id: String,
    val position: Position,
    val html: String?,
    val json: String?,
    val scrollable: Boolean
)
