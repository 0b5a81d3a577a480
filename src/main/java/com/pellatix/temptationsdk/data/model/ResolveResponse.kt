/*
 * What ResolveDelegate.success receives: prepared paywalls, tracking data and the raw response.
 */
package com.pellatix.temptationsdk.data.model

class ResolveResponse(
    val reducedContent: Boolean,
    val tracking: Tracking,
    val payWalls: List<PayWall>,
    val rawResponse: TemplatesResponseRaw,
    val auth: String
)
