package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command

import nl.garnolin.mcdpg.R

/**
 * The audio session's own controls beside play and pause: a skip of ten seconds back or forward,
 * as the legacy audio notification had them.
 */
internal enum class MediaCustomAction(
    val action: String,
    val displayName: String,
    val iconResId: Int,
    val skipMillis: Long,
) {
    Rewind("nl.garnolin.mcdpg.amalia.audio.REWIND", "Rewind", R.drawable.mcdpg_ic_notification_rewind, -SKIP_MILLIS),
    Forward("nl.garnolin.mcdpg.amalia.audio.FORWARD", "Forward", R.drawable.mcdpg_ic_notification_forward, SKIP_MILLIS),
}

private const val SKIP_MILLIS = 10_000L
