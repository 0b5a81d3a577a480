/*
 * Function object for auth core settings; configure sets nothing, so the builder passes through
 * unchanged.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreSettings

internal object AuthCoreSettingsConfigurator : (AmaliaAuthCoreSettings.Builder) -> Unit {

    fun configure(builder: AmaliaAuthCoreSettings.Builder) {
    }

    override fun invoke(builder: AmaliaAuthCoreSettings.Builder) {
        configure(builder)
    }
}
