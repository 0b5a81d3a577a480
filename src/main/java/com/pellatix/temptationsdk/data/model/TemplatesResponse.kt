/*
 * Moshi model of a templates response: reduced flag, tracking, templates and auth.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TemplatesResponse(
    val reduced: Boolean,
    val tracking: Tracking,
    val templates: Array<Template>,
    val auth: String
)
