/*
 * Fills the modern player core settings configuration step with a function that changes nothing;
 * the builder passes through an empty apply block unchanged.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreSettings

internal class EmptyModernCoreConfig : (AmaliaPlayerModernCoreSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaPlayerModernCoreSettings.Builder) {
        builder.applyModernCore()
    }

    private fun AmaliaPlayerModernCoreSettings.Builder.applyModernCore() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyModernCoreConfig()
    }
}
