/*
 * Supplies one shared configurator for the car data settings; its invoke returns without touching
 * the builder it is given.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.car.data.AmaliaCarDataSettings

internal class CarDataSettingsConfigurator : (AmaliaCarDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaCarDataSettings.Builder) = Unit

    companion object {
        /** Allocated once, passed directly to [AmaliaCarDataModule]. */
        val instance = CarDataSettingsConfigurator()
    }
}
