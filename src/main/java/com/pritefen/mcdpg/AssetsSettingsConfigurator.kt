/*
 * Function object for assets settings; invoking it runs configure, which sets no value on the
 * builder.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsSettings

internal object AssetsSettingsConfigurator : (AmaliaAssetsSettings.Builder) -> Unit {

    fun configure(builder: AmaliaAssetsSettings.Builder) {
    }

    override fun invoke(builder: AmaliaAssetsSettings.Builder) {
        configure(builder)
    }
}
