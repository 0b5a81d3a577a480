/*
 * Function object for common Compose settings whose configure sets nothing, leaving the builder
 * exactly as received.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeSettings

internal object CommonComposeSettingsConfigurator : (AmaliaCommonComposeSettings.Builder) -> Unit {

    fun configure(builder: AmaliaCommonComposeSettings.Builder) {
    }

    override fun invoke(builder: AmaliaCommonComposeSettings.Builder) {
        configure(builder)
    }
}
