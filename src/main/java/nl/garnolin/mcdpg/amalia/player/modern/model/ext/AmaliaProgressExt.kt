/*
 * Null-safe readers of AmaliaProgress. They take progress from a state only when its playback
 * state carries one, and position or duration only from Finite progress. The derived values fall
 * back to 0 when nothing is known.
 */
package nl.garnolin.mcdpg.amalia.player.modern.model.ext

import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressPlaybackState

/**
 * States that do not implement AmaliaProgressPlaybackState, such as the Inactive ones, give null.
 */
public fun AmaliaPlayerPlaybackState.getProgressOrNull(): AmaliaProgress? = (this as? AmaliaProgressPlaybackState)?.progress

public fun AmaliaPlayerState<*>.getProgressOrNull(): AmaliaProgress? = playbackState.getProgressOrNull()

/**
 * The JvmName keeps this getter from clashing on the JVM with the getProgressOrNull function of
 * the same receiver.
 */
public val AmaliaPlayerState<*>.progressOrNull: AmaliaProgress?
    @JvmName("progressOrNullOf") get() = getProgressOrNull()

/**
 * Never null: a state without progress reads as Unknown, the same fallback the state machine uses.
 */
public val AmaliaPlayerPlaybackState.progressOrUnknown: AmaliaProgress
    get() = getProgressOrNull() ?: AmaliaProgress.Unknown

/**
 * Infinite and Unknown progress give null, so callers such as seekBackwards do nothing in those
 * cases.
 */
public fun AmaliaProgress.getPositionOrNull(): Long? = (this as? AmaliaProgress.Finite)?.position

/**
 * Also null for live or unknown progress, so seekForwards then seeks without an upper bound.
 */
public fun AmaliaProgress.getDurationOrNull(): Long? = (this as? AmaliaProgress.Finite)?.duration

/**
 * Milliseconds left to play; 0 for a live stream or unknown progress.
 */
public val AmaliaProgress.remainingMillis: Long
    get() = (this as? AmaliaProgress.Finite)?.let { (it.duration - it.position).coerceAtLeast(0L) } ?: 0L

/**
 * The played part, from 0 to 1; 0 while the duration is not known.
 */
public val AmaliaProgress.fraction: Float
    get() = (this as? AmaliaProgress.Finite)
        ?.takeIf { it.duration > 0 }
        ?.let { (it.position.toFloat() / it.duration).coerceIn(0F, 1F) }
        ?: 0F

/**
 * True once no more than [thresholdMillis] is left to play.
 */
public fun AmaliaProgress.Finite.isDoneIn(thresholdMillis: Long): Boolean =
    duration > 0 && duration - position <= thresholdMillis
