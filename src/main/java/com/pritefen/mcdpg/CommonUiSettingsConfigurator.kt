/*
 * Configures common destination UI settings with a spacing provider built from the stored
 * context's resources.
 */
package com.pritefen.mcdpg

import android.content.Context
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings

internal class CommonUiSettingsConfigurator(
    private val context: Context
) : (AmaliaDestinationCommonUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationCommonUiSettings.Builder) {
        // A new DestinationSpacingProvider is created on each invoke call rather than kept in a
        // field.
        val spacingProvider = DestinationSpacingProvider(context.resources)
        builder.setSpacingProvider(spacingProvider)
    }
}
