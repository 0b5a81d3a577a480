package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * A tracking event the SDK hands to the host app: its name, category and source, and its values
 * by name.
 */
public data class MCDPGTrackingEvent(
    val name: String,
    val category: String,
    val source: String,
    val parameters: Map<String, String> = emptyMap(),
)
