package nl.garnolin.mcdpg.amalia.player.common.playbackspeed

/**
 * A playback speed, 1.0 being normal speed.
 */
@JvmInline
public value class AmaliaPlayerSpeed(public val value: Float)
