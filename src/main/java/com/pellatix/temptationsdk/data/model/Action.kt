package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonClass

/**
 * An action a paywall asks the host app to perform, e.g. open the login or a URL.
 */
@JsonClass(generateAdapter = true)
data class Action(
    val type: ActionType,
    val url: String?,
    val event: Map<String, Any>?,
    val info: MutableMap<String, Any?>?
)
