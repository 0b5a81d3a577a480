package com.pellatix.temptationsdk.viewEngine.model

import com.squareup.moshi.JsonClass

/**
 * A native template: its named style classes, its view tree and the analytics events it sends
 * when shown.
 */
@JsonClass(generateAdapter = true)
class TemplateJson(
    val styleClasses: Map<String, TStyleClass>,
    val rootView: TView,
    val events: Array<Map<String, Any>>,
    val metaData: MetaData?
)
