/*
 * Holds the seek bar's track and thumb dimensions and its corner style.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import androidx.compose.ui.unit.Dp

data class SeekBarStyle(
    val trackHeight: Dp,
    val thumbSize: Dp,
    val rounded: Boolean,
)
