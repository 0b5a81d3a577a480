package com.pellatix.temptationsdk.data.model

/**
 * A template made ready to show: its [view] holds the rendered paywall.
 */
open class PayWall(
    val id: String,
    val position: Position,
    val view: TemptationView
)
