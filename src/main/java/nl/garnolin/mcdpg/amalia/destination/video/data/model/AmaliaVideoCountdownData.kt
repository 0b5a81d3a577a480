package nl.garnolin.mcdpg.amalia.destination.video.data.model

/** A countdown to a moment (epoch millis), shown from the given offset before it. */
data class AmaliaVideoCountdownData(
    val title: String?,
    val offsetMs: Long,
    val timestampMs: Long,
) : AmaliaVideoWidgetComponent
