/*
 * Acts as a no-op configuration function on the client settings object itself rather than on a
 * builder, so applying it changes no client setting.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.client.api.AmaliaClientSettings

internal class EmptyClientSettingsConfig : (AmaliaClientSettings) -> Unit {
    override fun invoke(settings: AmaliaClientSettings) {
        settings.applyClientSettings()
    }

    private fun AmaliaClientSettings.applyClientSettings() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyClientSettingsConfig()
    }
}
