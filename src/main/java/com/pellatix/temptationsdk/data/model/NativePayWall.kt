package com.pellatix.temptationsdk.data.model

/**
 * A natively rendered paywall with the analytics [events] its template carries.
 */
class NativePayWall(
    id: String,
    position: Position,
    view: TemptationView,
    val events: Array<Map<String, Any>>
) : PayWall(id, position, view)
