package nl.garnolin.mcdpg.amalia.common.compose.player

import unit.Dp

/**
 * Track height and thumb size are set separately.
 */
internal data class SeekBarStyle(
    val trackHeight: Dp,
    val thumbSize: Dp,
    val rounded: Boolean,
)
