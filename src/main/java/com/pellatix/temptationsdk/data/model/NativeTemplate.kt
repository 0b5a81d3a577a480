package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * [json] holds the view tree that the native view engine renders.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class NativeTemplate(
    override val id: String,
    override val position: Position,
    override val scrollable: Boolean,
    val json: String
) : Template()
