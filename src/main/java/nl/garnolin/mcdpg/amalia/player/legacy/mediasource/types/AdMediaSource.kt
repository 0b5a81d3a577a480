package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

import androidx.annotation.Keep

/**
 * A source that plays an ad rather than content: an ad tag from the app, or a game's ad.
 */
@Keep
sealed class AdMediaSource(type: String) : VideoAmaliaMediaSource(type)
