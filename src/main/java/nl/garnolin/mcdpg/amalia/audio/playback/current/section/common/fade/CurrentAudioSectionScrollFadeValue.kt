/*
 * Holds the fixed 90 dp height used by the scroll fade strip.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade

import androidx.compose.ui.unit.dp

object CurrentAudioSectionScrollFadeValue {
    val height = 90.dp
}
