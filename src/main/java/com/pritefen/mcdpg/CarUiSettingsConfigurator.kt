/*
 * Configures car UI settings by handing the builder the shared CarFeaturesConfigurator, which
 * registers the radio tab; no other car UI setting is changed here.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiSettings

internal class CarUiSettingsConfigurator : (AmaliaCarUiSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaCarUiSettings.Builder) {
        builder.features(CarFeaturesConfigurator.instance)
    }

    companion object {
        /** Allocated once, passed directly to [AmaliaCarUiModule]. */
        val instance = CarUiSettingsConfigurator()
    }
}
