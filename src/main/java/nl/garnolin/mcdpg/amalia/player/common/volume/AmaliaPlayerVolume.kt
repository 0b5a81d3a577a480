package nl.garnolin.mcdpg.amalia.player.common.volume

/**
 * A player volume from 0.0 (muted) to 1.0 (full).
 */
@JvmInline
public value class AmaliaPlayerVolume(public val value: Float)
