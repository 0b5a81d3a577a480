package nl.garnolin.mcdpg.amalia.one.time.model

/**
 * Whether the hint of [key] has been shown.
 */
public data class OneTimeFlag(
    val key: OneTimeKey,
    val shown: Boolean,
)
