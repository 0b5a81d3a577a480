/*
 * Moshi model for a node's "content" object, holding one required text.
 */
package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TextContent(val text: String)
