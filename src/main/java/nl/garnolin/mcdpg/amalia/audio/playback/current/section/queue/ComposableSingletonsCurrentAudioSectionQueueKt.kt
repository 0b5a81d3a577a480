/*
 * Provides one shared lazy-list item lambda that adds empty space as tall as the scroll fade.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.current.section.queue

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.audio.playback.current.section.common.fade.CurrentAudioSectionScrollFadeValue

/**
 * The object holds the lambda, so a single instance is shared by every caller instead of being
 * rebuilt on each composition.
 */
object ComposableSingletonsCurrentAudioSectionQueueKt {
    // Queue item that leaves room for the scroll fade
    internal val queueFadeSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(CurrentAudioSectionScrollFadeValue.height))
    }
}
