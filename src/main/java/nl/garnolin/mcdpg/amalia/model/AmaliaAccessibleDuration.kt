package nl.garnolin.mcdpg.amalia.model

/**
 * A duration as shown ("1:05") and as read out by accessibility services.
 */
public data class AmaliaAccessibleDuration(
    val millis: Long,
    val compactString: String,
    val contentDescription: String,
)
