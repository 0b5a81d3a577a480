/*
 * A no-op configurer for the one-time settings builder; invoke forwards to an empty extension, so
 * no setting is changed.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.one.time.AmaliaOneTimeSettings

internal class EmptyOneTimeConfig : (AmaliaOneTimeSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaOneTimeSettings.Builder) {
        builder.applyOneTime()
    }

    private fun AmaliaOneTimeSettings.Builder.applyOneTime() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyOneTimeConfig()
    }
}
