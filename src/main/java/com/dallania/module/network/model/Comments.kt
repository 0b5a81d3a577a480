/*
 * Moshi-parsed comment settings; each field is null when the JSON leaves it out.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Comments(
    val commentsEnabled: Boolean? = null,
    val commentsNeedApproval: Boolean? = null,
    val categoryID: String? = null,
    val streamID: String? = null,
)
