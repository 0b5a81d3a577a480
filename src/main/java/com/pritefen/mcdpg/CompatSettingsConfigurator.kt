/*
 * Function object for player compat settings; invoking it calls configure, which makes no change
 * to the builder.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatSettings

internal object CompatSettingsConfigurator : (AmaliaPlayerCompatSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPlayerCompatSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPlayerCompatSettings.Builder) {
        configure(builder)
    }
}
