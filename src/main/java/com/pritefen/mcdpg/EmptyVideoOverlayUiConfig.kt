/*
 * Fills the video overlay UI configuration step while changing nothing: the builder goes through
 * an empty apply block, and the stateless class is shared via its instance.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiSettings

internal class EmptyVideoOverlayUiConfig : (AmaliaVideoOverlayUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaVideoOverlayUiSettings.Builder) {
        builder.applyVideoOverlayUi()
    }

    private fun AmaliaVideoOverlayUiSettings.Builder.applyVideoOverlayUi() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyVideoOverlayUiConfig()
    }
}
