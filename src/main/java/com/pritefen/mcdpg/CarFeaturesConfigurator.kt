/*
 * Registers the car UI features: each time invoke receives the feature registry builder, it adds
 * the shared RadioTabFeature instance and nothing else, so the radio tab is always registered.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

internal class CarFeaturesConfigurator :
    (AmaliaModuleFeatureRegistry.Builder<AmaliaCarUiFeature>) -> Unit {
    override fun invoke(builder: AmaliaModuleFeatureRegistry.Builder<AmaliaCarUiFeature>) {
        builder.feature(RadioTabFeature.instance)
    }

    companion object {
        /** Allocated once, shared by [CarUiSettingsConfigurator]. */
        val instance = CarFeaturesConfigurator()
    }
}
