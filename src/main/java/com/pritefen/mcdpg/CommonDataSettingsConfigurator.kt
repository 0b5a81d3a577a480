/*
 * Supplies one shared configurator for the common destination data settings; its invoke returns
 * without touching the builder it is given.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataSettings

internal class CommonDataSettingsConfigurator : (AmaliaDestinationCommonDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaDestinationCommonDataSettings.Builder) = Unit

    companion object {
        val instance = CommonDataSettingsConfigurator()
    }
}
