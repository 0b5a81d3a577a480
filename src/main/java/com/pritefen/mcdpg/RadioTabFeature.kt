package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiFeature

/**
 * Stateless, so one shared instance can serve every registry that asks for the RadioTab feature.
 */
internal class RadioTabFeature : () -> AmaliaCarUiFeature {
    override fun invoke() = AmaliaCarUiFeature.RadioTab

    companion object {
        /** Allocated once, shared across all [CarFeaturesConfigurator] instances. */
        val instance = RadioTabFeature()
    }
}
