/*
 * Function object for push provider settings whose configure sets no values, leaving the builder
 * exactly as the caller passed it.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderSettings

internal object PushProviderSettingsConfigurator : (AmaliaPushProviderSettings.Builder) -> Unit {

    fun configure(builder: AmaliaPushProviderSettings.Builder) {
    }

    override fun invoke(builder: AmaliaPushProviderSettings.Builder) {
        configure(builder)
    }
}
