/*
 * Provides a configuration function for the modern player model settings builder that leaves every
 * setting as it already is.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelSettings

internal class EmptyModernModelConfig : (AmaliaPlayerModernModelSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaPlayerModernModelSettings.Builder) {
        builder.applyModernModel()
    }

    private fun AmaliaPlayerModernModelSettings.Builder.applyModernModel() = apply {
        // Nothing to configure
    }

    companion object {
        /**
         * Shared because the class holds no state.
         */
        val instance = EmptyModernModelConfig()
    }
}
